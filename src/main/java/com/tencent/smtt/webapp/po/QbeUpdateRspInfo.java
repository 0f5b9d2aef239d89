/*
 * A mutable holder with a getter and setter for each field of one update entry: package name,
 * name, id, type, version, summary, icon URL, update URL, category, score, size and submit time.
 * Nothing is validated or converted, so unset fields stay null or zero. Size and submit time are
 * kept as strings, and id and type as ints.
 */
package com.tencent.smtt.webapp.po;

public class QbeUpdateRspInfo {

	private String mSize;
	private String mPackageName;

	private String mVersion;
	/**
	 * The id here is an int, unlike the string ids that QbeSource and QbeBase take.
	 */
	private int mId;

	private int mType;
	private String mName;
	private String mSummary;
	private String mIconUrl;
	private String mUpdateUrl;
	private String mCategory;
	private float mScore;

	private String mSubmitTime;

	public String getCategory() {
		return mCategory;
	}

	/**
	 * The icon accessors read and write mIconUrl; there is no field named icon.
	 */
	public String getIcon() {
		return mIconUrl;
	}

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public float getScore() {
		return mScore;
	}

	public String getSize() {
		return mSize;
	}

	public String getSubmitTime() {
		return mSubmitTime;
	}

	public String getSummary() {
		return mSummary;
	}

	public int getType() {
		return mType;
	}

	public String getUpdateUrl() {
		return mUpdateUrl;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setCategory(String category) {
		mCategory = category;
	}

	public void setIcon(String icon) {
		mIconUrl = icon;
	}

	public void setId(int id) {
		mId = id;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	/**
	 * The score is stored as given, with no range check.
	 */
	public void setScore(float score) {
		mScore = score;
	}

	public void setSize(String size) {
		mSize = size;
	}

	public void setSubmitTime(String submitTime) {
		mSubmitTime = submitTime;
	}

	public void setSummary(String summary) {
		mSummary = summary;
	}

	public void setType(int type) {
		mType = type;
	}

	public void setUpdateUrl(String updateUrl) {
		mUpdateUrl = updateUrl;
	}

	public void setVersion(String version) {
		mVersion = version;
	}
}
