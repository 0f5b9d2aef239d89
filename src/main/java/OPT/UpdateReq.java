/*
 * Describes one update request, a nested UserInfo plus a data type, three flags and a client MD5
 * string, and serializes it with JCE tags 0 to 5. writeTo always writes the int and the three
 * booleans and writes the UserInfo and the string only when non-null; readFrom reads every tag as
 * optional in the same order. Tag numbers in the two methods must stay paired, since a peer
 * decodes by tag.
 */
package OPT;

public final class UpdateReq extends com.qq.taf.jce.JceStruct implements Cloneable {

	public UserInfo stUserInfo;
	public int iDataType;
	public boolean isPushReq;
	public boolean bSimpleInfo;
	public boolean bPatch;
	public String sClientMd5;

	public String className() {
		return "OPT.UpdateReq";
	}

	public String fullClassName() {
		return "OPT.UpdateReq";
	}

	/**
	 * Defaults differ per field: isPushReq starts true while the other flags start false, and
	 * sClientMd5 starts as an empty string rather than null, so a default-built request still
	 * writes tag 5.
	 */
	public UpdateReq() { this.stUserInfo = null; this.iDataType = 0; this.isPushReq = true; this.bSimpleInfo = false; this.bPatch = false; this.sClientMd5 = ""; }
	public UpdateReq(UserInfo stUserInfo, int iDataType, boolean isPushReq, boolean bSimpleInfo, boolean bPatch, String sClientMd5) { this.stUserInfo = stUserInfo; this.iDataType = iDataType; this.isPushReq = isPushReq; this.bSimpleInfo = bSimpleInfo; this.bPatch = bPatch; this.sClientMd5 = sClientMd5; }

	public UserInfo getStUserInfo() { return this.stUserInfo; }
	public void setStUserInfo(UserInfo stUserInfo) { this.stUserInfo = stUserInfo; }

	public int getIDataType() { return this.iDataType; }
	public void setIDataType(int iDataType) { this.iDataType = iDataType; }

	public boolean getIsPushReq() { return this.isPushReq; }
	public void setIsPushReq(boolean isPushReq) { this.isPushReq = isPushReq; }

	public boolean getBSimpleInfo() { return this.bSimpleInfo; }
	public void setBSimpleInfo(boolean bSimpleInfo) { this.bSimpleInfo = bSimpleInfo; }

	public boolean getBPatch() { return this.bPatch; }
	public void setBPatch(boolean bPatch) { this.bPatch = bPatch; }

	public String getSClientMd5() { return this.sClientMd5; }
	public void setSClientMd5(String sClientMd5) { this.sClientMd5 = sClientMd5; }

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		UpdateReq t = (UpdateReq) o;
		return (com.qq.taf.jce.JceUtil.equals(this.stUserInfo, t.stUserInfo)) && (com.qq.taf.jce.JceUtil.equals(this.iDataType, t.iDataType)) && (com.qq.taf.jce.JceUtil.equals(this.isPushReq, t.isPushReq)) && (com.qq.taf.jce.JceUtil.equals(this.bSimpleInfo, t.bSimpleInfo)) && (com.qq.taf.jce.JceUtil.equals(this.bPatch, t.bPatch)) && (com.qq.taf.jce.JceUtil.equals(this.sClientMd5, t.sClientMd5));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares the UserInfo with the original;
	 * the primitive fields and the immutable String need no deeper copy.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ce) {
			assert (false);
		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		if (null != stUserInfo) _os.write(stUserInfo, 0);
		_os.write(iDataType, 1);
		_os.write(isPushReq, 2);
		_os.write(bSimpleInfo, 3);
		_os.write(bPatch, 4);
		if (null != sClientMd5) _os.write(sClientMd5, 5);
	}

	/**
	 * Created on the first readFrom and then shared by all instances as the UserInfo type to
	 * decode tag 0 into.
	 */
	static UserInfo cache_stUserInfo;

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0, false));
		// Each primitive read passes the field's current value with its tag, so on a fresh object
		// that is the constructor default, for example true for isPushReq at tag 2.
		this.setIDataType((int) _is.read(iDataType, 1, false));
		this.setIsPushReq((boolean) _is.read(isPushReq, 2, false));
		this.setBSimpleInfo((boolean) _is.read(bSimpleInfo, 3, false));
		this.setBPatch((boolean) _is.read(bPatch, 4, false));
		this.setSClientMd5(_is.readString(5, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(stUserInfo, "stUserInfo");
		_ds.display(iDataType, "iDataType");
		_ds.display(isPushReq, "isPushReq");
		_ds.display(bSimpleInfo, "bSimpleInfo");
		_ds.display(bPatch, "bPatch");
		_ds.display(sClientMd5, "sClientMd5");
	}
}
