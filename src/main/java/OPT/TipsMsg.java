/*
 * Holds nine values (three ints, two bytes, three strings and a byte array) and exchanges them by
 * numeric tag. writeTo hands each field to _os under tags 0 to 8, and readFrom asks _is for the
 * same tags and stores each result through the matching setter. display passes every field and its
 * name to a c. The static cache_vIconData is shared by all instances and is filled on the first
 * readFrom call.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

public final class TipsMsg extends h implements Cloneable {
	/**
	 * Shared by every TipsMsg and built only once, as a one-element array holding 0. readFrom
	 * passes it to _is.a for tag 4 and casts the result to byte[].
	 */
	static byte[] cache_vIconData;
	public int iMsgId = 0;
	public byte bCanClose = 0;
	public String sContent = "";
	public String sOpenUrl = "";
	/**
	 * Null by default, so writeTo leaves tag 4 out until an array is set. The setter and getter
	 * keep the caller's array reference, so later changes to that array show up here.
	 */
	public byte[] vIconData = null;
	public int iShowTime = 0;
	public byte bTipsType = 0;
	public int iAppId = 0;
	public String sTitle = "";

	public final String className() {
		return "OPT.TipsMsg";
	}

	public final String fullClassName() {
		return "OPT.TipsMsg";
	}

	/**
	 * Routes each field initializer through its setter. Every setter only assigns, so the object
	 * still holds empty strings, zero numbers and a null vIconData.
	 */
	public TipsMsg() {
		this.setIMsgId(this.iMsgId);
		this.setBCanClose(this.bCanClose);
		this.setSContent(this.sContent);
		this.setSOpenUrl(this.sOpenUrl);
		this.setVIconData(this.vIconData);
		this.setIShowTime(this.iShowTime);
		this.setBTipsType(this.bTipsType);
		this.setIAppId(this.iAppId);
		this.setSTitle(this.sTitle);
	}

	/**
	 * Sets all nine fields in declaration order. Nothing is checked or copied, so a null string or
	 * array is stored as given and later skipped by writeTo.
	 */
	public TipsMsg(int iMsgId, byte bCanClose, String sContent, String sOpenUrl, byte[] vIconData, int iShowTime,
			byte bTipsType, int iAppId, String sTitle) {
		this.setIMsgId(iMsgId);
		this.setBCanClose(bCanClose);
		this.setSContent(sContent);
		this.setSOpenUrl(sOpenUrl);
		this.setVIconData(vIconData);
		this.setIShowTime(iShowTime);
		this.setBTipsType(bTipsType);
		this.setIAppId(iAppId);
		this.setSTitle(sTitle);
	}

	public final int getIMsgId() {
		return this.iMsgId;
	}

	public final void setIMsgId(int iMsgId) {
		this.iMsgId = iMsgId;
	}

	public final byte getBCanClose() {
		return this.bCanClose;
	}

	public final void setBCanClose(byte bCanClose) {
		this.bCanClose = bCanClose;
	}

	public final String getSContent() {
		return this.sContent;
	}

	public final void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public final String getSOpenUrl() {
		return this.sOpenUrl;
	}

	public final void setSOpenUrl(String sOpenUrl) {
		this.sOpenUrl = sOpenUrl;
	}

	public final byte[] getVIconData() {
		return this.vIconData;
	}

	public final void setVIconData(byte[] vIconData) {
		this.vIconData = vIconData;
	}

	public final int getIShowTime() {
		return this.iShowTime;
	}

	public final void setIShowTime(int iShowTime) {
		this.iShowTime = iShowTime;
	}

	public final byte getBTipsType() {
		return this.bTipsType;
	}

	public final void setBTipsType(byte bTipsType) {
		this.bTipsType = bTipsType;
	}

	public final int getIAppId() {
		return this.iAppId;
	}

	public final void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	public final String getSTitle() {
		return this.sTitle;
	}

	public final void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TipsMsg other = (TipsMsg) o;
		if (!com.qq.taf.a.i.a(this.iMsgId, other.iMsgId) || !com.qq.taf.a.i.a(this.bCanClose, other.bCanClose)
				|| !com.qq.taf.a.i.a((Object) this.sContent, (Object) other.sContent)
				|| !com.qq.taf.a.i.a((Object) this.sOpenUrl, (Object) other.sOpenUrl)
				|| !com.qq.taf.a.i.a(this.vIconData, other.vIconData) || !com.qq.taf.a.i.a(this.iShowTime, other.iShowTime)
				|| !com.qq.taf.a.i.a(this.bTipsType, other.bTipsType) || !com.qq.taf.a.i.a(this.iAppId, other.iAppId)
				|| !com.qq.taf.a.i.a((Object) this.sTitle, (Object) other.sTitle)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(g _os) {
		_os.a(this.iMsgId, 0);
		_os.a(this.bCanClose, 1);
		if (this.sContent != null) {
			_os.a(this.sContent, 2);
		}
		if (this.sOpenUrl != null) {
			_os.a(this.sOpenUrl, 3);
		}
		if (this.vIconData != null) {
			_os.a(this.vIconData, 4);
		}
		_os.a(this.iShowTime, 5);
		_os.a(this.bTipsType, 6);
		_os.a(this.iAppId, 7);
		if (this.sTitle != null) {
			_os.a(this.sTitle, 8);
		}
	}

	@Override
	public final void readFrom(e _is) {
		this.setIMsgId(_is.a(this.iMsgId, 0, false));
		this.setBCanClose(_is.a(this.bCanClose, 1, false));
		this.setSContent(_is.a(2, false));
		this.setSOpenUrl(_is.a(3, false));
		if (cache_vIconData == null) {
			cache_vIconData = new byte[1];
			cache_vIconData[0] = (byte) 0;
		}
		this.setVIconData((byte[]) _is.a(cache_vIconData, 4, false));
		this.setIShowTime(_is.a(this.iShowTime, 5, false));
		this.setBTipsType(_is.a(this.bTipsType, 6, false));
		this.setIAppId(_is.a(this.iAppId, 7, false));
		this.setSTitle(_is.a(8, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.iMsgId, "iMsgId");
		_ds.a(this.bCanClose, "bCanClose");
		_ds.a(this.sContent, "sContent");
		_ds.a(this.sOpenUrl, "sOpenUrl");
		_ds.a(this.vIconData, "vIconData");
		_ds.a(this.iShowTime, "iShowTime");
		_ds.a(this.bTipsType, "bTipsType");
		_ds.a(this.iAppId, "iAppId");
		_ds.a(this.sTitle, "sTitle");
	}
}
