/*
 * Holds an update response as a Jce struct: writeTo encodes each field under a fixed numeric tag
 * and readFrom decodes the fields back by the same tags, so the field list, both methods and
 * display must change together when a field is added. Int fields are always written, while a
 * string field that is null is left out of the stream. The class is a plain mutable record: the
 * constructors and setters fill it, readFrom overwrites all seventeen fields through the setters,
 * and equals compares all seventeen of them.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateRsp extends JceStruct implements Cloneable {

	public int iDataType = 0;

	public int iStatus = 0;

	/**
	 * Strings start as empty rather than null, so a fresh instance writes every string tag; only
	 * an explicit null drops one from writeTo's output.
	 */
	public String sURL = "";

	public String sText = "";

	public String sMark = "";

	public String sFileSize = "";

	public String sReleaseTime = "";

	public String sTitle = "";
	
	/**最大支持rom版本*/
	public int iMaxRomVersion = 0;
	
	/**最小支持rom版本*/
	public int iMinRomVersion = 0;
	
	/**升级包的核心版本*/
	public int iCoreVersion = 0;
	
	/**Md5刷机包校验串*/
	public String sMd5 = "";
	
	/**刷机包类型*/
	public int ePackageType = 0;
	
	/**该刷机包版本号*/
	public int iVersion = 0;
	
	
	/**差分包下载地址*/
	public String sPatchURL = "";
	/**差分文件包大小*/
	public String sPatchFileSize = "";
	/**差分包MD5校验码*/
	public String sPatchMd5 = "";
	
	
	public UpdateRsp() {
	}

	/**
	 * Sets all seventeen fields in one call with no checks; the arguments follow the wire tag
	 * order, so a null string passed here is later skipped by writeTo.
	 */
	public UpdateRsp(int iDataType, int iStatus, String sURL, String sText, 
			String sMark, String sFileSize, String sReleaseTime, String sTitle,
			int iMaxRomVersion,
			int iMinRomVersion,
			int iCoreVersion,
			String sMd5,
			int ePackageType,
			int iVersion,
			String sPatchURL,
			String sPatchFileSize,
			String sPatchMd5) {
		this.iDataType = iDataType;
		this.iStatus = iStatus;
		this.sURL = sURL;
		this.sText = sText;
		this.sMark = sMark;
		this.sFileSize = sFileSize;
		this.sReleaseTime = sReleaseTime;
		this.sTitle = sTitle;
		this.iMaxRomVersion = iMaxRomVersion;
		this.iMinRomVersion = iMinRomVersion;
		this.iCoreVersion = iCoreVersion;
		this.sMd5 = sMd5;
		this.ePackageType = ePackageType;
		this.iVersion = iVersion;
		this.sPatchURL = sPatchURL;
		this.sPatchFileSize = sPatchFileSize;
		this.sPatchMd5 = sPatchMd5;
	}

	/**
	 * Both name methods return the same package-qualified name, because the class sits in package
	 * OPT.
	 */
	public final String className() {
		return "OPT.UpdateRsp";
	}

	public final String fullClassName() {
		return "OPT.UpdateRsp";
	}

	public final int getIDataType() {
		return this.iDataType;
	}

	public final void setIDataType(int iDataType) {
		this.iDataType = iDataType;
	}

	public final int getIStatus() {
		return this.iStatus;
	}

	public final void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public final String getSURL() {
		return this.sURL;
	}

	public final void setSURL(String sURL) {
		this.sURL = sURL;
	}

	public final String getSText() {
		return this.sText;
	}

	public final void setSText(String sText) {
		this.sText = sText;
	}

	public final String getSMark() {
		return this.sMark;
	}

	public final void setSMark(String sMark) {
		this.sMark = sMark;
	}

	public final String getSFileSize() {
		return this.sFileSize;
	}

	public final void setSFileSize(String sFileSize) {
		this.sFileSize = sFileSize;
	}

	public final String getSReleaseTime() {
		return this.sReleaseTime;
	}

	public final void setSReleaseTime(String sReleaseTime) {
		this.sReleaseTime = sReleaseTime;
	}

	public final String getSTitle() {
		return this.sTitle;
	}

	public final void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	
	public final int getIMaxRomVersion(){
		return this.iMaxRomVersion;
	}
	
	public final void setIMaxRomVersion(int iMaxRomVersion){
		this.iMaxRomVersion = iMaxRomVersion;
	}
	
	public final int getIMinRomVersion(){
		return this.iMinRomVersion;
	}
	
	public final void setIMinRomVersion(int iMinRomVersion){
		this.iMinRomVersion = iMinRomVersion;
	}
	
	public final int getICoreVersion(){
		return this.iCoreVersion;
	}
	
	public final void setICoreVersion(int iCoreVersion){
		this.iCoreVersion = iCoreVersion;
	}
	
	public final String getSMd5(){
		return this.sMd5;
	}
	
	public final void setSMd5(String sMd5){
		this.sMd5 = sMd5;
	}
	
	public final int getEPackageType(){
		return this.ePackageType;
	}
	
	public final void setEPackageType(int iPackageType){
		this.ePackageType = iPackageType;
	}
	
	public final int getIVersion(){
		return this.iVersion;
	}
	
	public final void setIVersion(int iVersion){
		this.iVersion = iVersion;
	}
	
	public final String getSPatchURL(){
		return this.sPatchURL;
	}
	
	public final void setSPatchURL(String sPatchURL) {
		this.sPatchURL = sPatchURL;
	}
	
	public final String getSPatchFileSize(){
		return this.sPatchFileSize;
	}
	
	public final void setSPatchFileSize(String sPatchFileSize) {
		this.sPatchFileSize = sPatchFileSize;
	}
	
	public final String getSPatchMd5(){
		return this.sPatchMd5;
	}
	
	public final void setSPatchMd5(String sPatchMd5) {
		this.sPatchMd5 = sPatchMd5;
	}

	/**
	 * Compares the fields in tag order with JceUtil.equals and stops at the first pair that
	 * differs; a null argument gives false before any field is read.
	 */
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		UpdateRsp that = (UpdateRsp) o;
		return (
        JceUtil.equals(this.iDataType,
				that.iDataType)
				&& JceUtil.equals(this.iStatus, that.iStatus)
				&& JceUtil.equals(this.sURL, that.sURL)
				&& JceUtil.equals(this.sText, that.sText)
				&& JceUtil.equals(this.sMark, that.sMark)
				&& JceUtil.equals(this.sFileSize, that.sFileSize)
				&& JceUtil.equals(this.sReleaseTime, that.sReleaseTime)
				&& JceUtil.equals(this.sTitle, that.sTitle)
				&& JceUtil.equals(this.iMaxRomVersion, that.iMaxRomVersion)
				&& JceUtil.equals(this.iMinRomVersion, that.iMinRomVersion)
				&& JceUtil.equals(this.iCoreVersion, that.iCoreVersion)
				&& JceUtil.equals(this.sMd5, that.sMd5)
				&& JceUtil.equals(this.ePackageType, that.ePackageType)
				&& JceUtil.equals(this.iVersion, that.iVersion)
				&& JceUtil.equals(this.sPatchURL, that.sPatchURL)
				&& JceUtil.equals(this.sPatchFileSize, that.sPatchFileSize)
				&& JceUtil.equals(this.sPatchMd5, that.sPatchMd5)
		                );
			}

   public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

  
	/**
	 * Delegates to the superclass clone; the catch only runs if cloning is refused, and then, with
	 * assertions disabled, the method returns null instead of failing.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Writes fields in ascending tag order from 0 to 17, and tag 8 is never used, so the numbers
	 * jump from 7 to 9. Each tag here must match the tag readFrom uses for the same field, or
	 * values land in the wrong field on the other side.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.iDataType, 0);
		_os.write(this.iStatus, 1);
		// A null string is skipped, so its tag is absent from the stream and a reader sees that
		// field as missing.
		if (null != this.sURL) {
			_os.write(this.sURL, 2);
		}
		if (null != this.sText) {
			_os.write(this.sText, 3);
		}
		if (null != this.sMark) {
			_os.write(this.sMark, 4);
		}
		if (null != this.sFileSize) {
			_os.write(this.sFileSize, 5);
		}
		if (null != this.sReleaseTime) {
			_os.write(this.sReleaseTime, 6);
		}
		if (null != this.sTitle) {
			_os.write(this.sTitle, 7);
		}
		// Int fields have no null check and are always written, even when they still hold 0.
		_os.write(this.iMaxRomVersion, 9);
		_os.write(this.iMinRomVersion, 10);
		_os.write(this.iCoreVersion, 11);
		if (null != this.sMd5) {
			_os.write(this.sMd5, 12);
		}
		_os.write(this.ePackageType, 13);
		_os.write(this.iVersion, 14);
		if (null != this.sPatchURL) {
			_os.write(this.sPatchURL, 15);
		}
		if (null != this.sPatchFileSize) {
			_os.write(this.sPatchFileSize, 16);
		}
		if (null != this.sPatchMd5) {
			_os.write(this.sPatchMd5, 17);
		}
	}

	static int cache_ePackageType;

	static int cache_iDataType;

	/**
	 * Reads every field with the required flag set to false, so a stream that lacks a tag does not
	 * fail on it. For int fields the current value is passed in as the fallback, so an absent int
	 * tag keeps what the object already held, for example 0 on a newly built instance.
	 */
	public final void readFrom(JceInputStream _is) {
		this.setIDataType(_is.read(this.iDataType, 0, false));
		this.setIStatus(_is.read(this.iStatus, 1, false));
		// Strings are read with no fallback value, so an absent string tag yields whatever the Jce
		// reader returns, not the field's empty default.
		this.setSURL(_is.readString(2, false));
		this.setSText(_is.readString(3, false));
		this.setSMark(_is.readString(4, false));
		this.setSFileSize(_is.readString(5, false));
		this.setSReleaseTime(_is.readString(6, false));
		this.setSTitle(_is.readString(7, false));
		this.setIMaxRomVersion(_is.read(this.iMaxRomVersion, 9 , false));
		this.setIMinRomVersion(_is.read(this.iMinRomVersion, 10 , false));
		this.setICoreVersion(_is.read(this.iCoreVersion, 11 , false));
		this.setSMd5(_is.readString(12, false));
		this.setEPackageType(_is.read(this.ePackageType, 13 , false));
		this.setIVersion(_is.read(this.iVersion, 14 , false));
		this.setSPatchURL(_is.readString(15, false));
		this.setSPatchFileSize(_is.readString(16, false));
		this.setSPatchMd5(_is.readString(17, false));
	}

	/**
	 * Appends each field with its name to the builder through a JceDisplayer at depth _level, in
	 * the same order as the tags.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(
				_os, _level);
		_ds.display(this.iDataType, "iDataType");
		_ds.display(this.iStatus, "iStatus");
		_ds.display(this.sURL, "sURL");
		_ds.display(this.sText, "sText");
		_ds.display(this.sMark, "sMark");
		_ds.display(this.sFileSize, "sFileSize");
		_ds.display(this.sReleaseTime, "sReleaseTime");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.iMaxRomVersion, "iMaxRomVersion");
		_ds.display(this.iMinRomVersion, "iMinRomVersion");
		_ds.display(this.iCoreVersion, "iCoreVersion");
		_ds.display(this.sMd5, "sMd5");
		_ds.display(this.ePackageType, "ePackageType");
		_ds.display(this.iVersion, "iVersion");
		_ds.display(this.sPatchURL, "sPatchURL");
		_ds.display(this.sPatchFileSize, "sPatchFileSize");
		_ds.display(this.sPatchMd5, "sPatchMd5");
		
	}
}
