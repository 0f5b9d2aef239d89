/*
 * Carries the twenty fields of one novel entry and converts them to and from the JCE tagged binary
 * format, with one tag per field from 0 to 19 in declaration order. writeTo always writes the int
 * fields and writes a string field only when it is not null. readFrom reads every tag as optional
 * and assigns it through the matching setter. equals and display walk the same twenty fields in
 * the same order. The tag numbers must stay identical in writeTo and readFrom, and identical to
 * the peer's definition, or fields land in the wrong slots.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * String fields default to empty and int fields to 0, so a freshly built instance writes all
 * twenty tags, 0 through 19.
 */
public final class YiyaNovelInfo extends JceStruct implements
		Cloneable {
	
	
	public String strResourceID = "";
	public String strResourceName = "";
	public int iResourceTypeID = 0;
	public int iSiteID = 0;
	public String strSite = "";
	public String strOwner = "";
	public String strPublishnumber = "";
	public String strPublishhouse = "";
	public String strSubject = "";
	public int iContentsize = 0;
	public int isfree = 0;
	public int iLastUpdatetime = 0;
	public int iLastSerialid = 0;
	public String strLastSerialname = "";
	public String strLastSerialurl = "";
	public String strPicurl = "";
	public String strSummary = "";
	public int iDatanum = 0;
	public int iOnShelf = 0;
	public String sJumpUrl = "";
	
	public final String className()
	{
		return "TIRI.YiyaNovelInfo";
	}
	public final String fullClassName()
	{
		return "TIRI.YiyaNovelInfo";
	}

	/**
	 * Reassigns each declared default through its setter, so the fields keep their initial values:
	 * empty strings and zeros.
	 */
	public YiyaNovelInfo() {
		setStrResourceID(strResourceID);
		setStrResourceName(strResourceName);
		setIResourceTypeID(iResourceTypeID);
		setISiteID(iSiteID);
		setStrSite(strSite);
		setStrOwner(strOwner);
		setStrPublishnumber(strPublishnumber);
		setStrPublishhouse(strPublishhouse);
		setStrSubject(strSubject);
		setIContentsize(iContentsize);
		setIsfree(isfree);
		setILastUpdatetime(iLastUpdatetime);
		setILastSerialid(iLastSerialid);
		setStrLastSerialname(strLastSerialname);
		setStrLastSerialurl(strLastSerialurl);
		setStrPicurl(strPicurl);
		setStrSummary(strSummary);
		setIDatanum(iDatanum);
		setIOnShelf(iOnShelf);
		setSJumpUrl(sJumpUrl);
	}
	
	/**
	 * Takes the twenty values in tag order 0 to 19 and stores them through the setters without
	 * checks. A null string is kept as null and later drops its tag from writeTo.
	 */
	public YiyaNovelInfo(String strResourceID, String strResourceName, int iResourceTypeID, int iSiteID, String strSite, String strOwner, String strPublishnumber, String strPublishhouse, String strSubject, int iContentsize, int isfree, int iLastUpdatetime, int iLastSerialid, String strLastSerialname, String strLastSerialurl, String strPicurl, String strSummary, int iDatanum, int iOnShelf, String sJumpUrl) {
		setStrResourceID(strResourceID);
		setStrResourceName(strResourceName);
		setIResourceTypeID(iResourceTypeID);
		setISiteID(iSiteID);
		setStrSite(strSite);
		setStrOwner(strOwner);
		setStrPublishnumber(strPublishnumber);
		setStrPublishhouse(strPublishhouse);
		setStrSubject(strSubject);
		setIContentsize(iContentsize);
		setIsfree(isfree);
		setILastUpdatetime(iLastUpdatetime);
		setILastSerialid(iLastSerialid);
		setStrLastSerialname(strLastSerialname);
		setStrLastSerialurl(strLastSerialurl);
		setStrPicurl(strPicurl);
		setStrSummary(strSummary);
		setIDatanum(iDatanum);
		setIOnShelf(iOnShelf);
		setSJumpUrl(sJumpUrl);
	}
	
	public final String getStrResourceID() {
		return strResourceID;
	}
	/**
	 * Like every setter here, this stores the argument unchanged. readFrom also assigns through
	 * these setters, so any logic added to one would run on decode as well.
	 */
	public final void setStrResourceID(String strResourceID) {
		this.strResourceID = strResourceID;
	}
	
	public final String getStrResourceName() {
		return strResourceName;
	}
	public final void setStrResourceName(String strResourceName) {
		this.strResourceName = strResourceName;
	}
	
	public final int getIResourceTypeID() {
		return iResourceTypeID;
	}
	public final void setIResourceTypeID(int iResourceTypeID) {
		this.iResourceTypeID = iResourceTypeID;
	}
	
	public final int getISiteID() {
		return iSiteID;
	}
	public final void setISiteID(int iSiteID) {
		this.iSiteID = iSiteID;
	}
	
	public final String getStrSite() {
		return strSite;
	}
	public final void setStrSite(String strSite) {
		this.strSite = strSite;
	}
	
	public final String getStrOwner() {
		return strOwner;
	}
	public final void setStrOwner(String strOwner) {
		this.strOwner = strOwner;
	}
	
	public final String getStrPublishnumber() {
		return strPublishnumber;
	}
	public final void setStrPublishnumber(String strPublishnumber) {
		this.strPublishnumber = strPublishnumber;
	}
	
	public final String getStrPublishhouse() {
		return strPublishhouse;
	}
	public final void setStrPublishhouse(String strPublishhouse) {
		this.strPublishhouse = strPublishhouse;
	}
	
	public final String getStrSubject() {
		return strSubject;
	}
	public final void setStrSubject(String strSubject) {
		this.strSubject = strSubject;
	}
	
	public final int getIContentsize() {
		return iContentsize;
	}
	public final void setIContentsize(int iContentsize) {
		this.iContentsize = iContentsize;
	}
	
	public final int getIsfree() {
		return isfree;
	}
	public final void setIsfree(int isfree) {
		this.isfree = isfree;
	}
	
	public final int getILastUpdatetime() {
		return iLastUpdatetime;
	}
	public final void setILastUpdatetime(int iLastUpdatetime) {
		this.iLastUpdatetime = iLastUpdatetime;
	}
	
	public final int getILastSerialid() {
		return iLastSerialid;
	}
	public final void setILastSerialid(int iLastSerialid) {
		this.iLastSerialid = iLastSerialid;
	}
	
	public final String getStrLastSerialname() {
		return strLastSerialname;
	}
	public final void setStrLastSerialname(String strLastSerialname) {
		this.strLastSerialname = strLastSerialname;
	}
	
	public final String getStrLastSerialurl() {
		return strLastSerialurl;
	}
	public final void setStrLastSerialurl(String strLastSerialurl) {
		this.strLastSerialurl = strLastSerialurl;
	}
	
	public final String getStrPicurl() {
		return strPicurl;
	}
	public final void setStrPicurl(String strPicurl) {
		this.strPicurl = strPicurl;
	}
	
	public final String getStrSummary() {
		return strSummary;
	}
	public final void setStrSummary(String strSummary) {
		this.strSummary = strSummary;
	}
	
	public final int getIDatanum() {
		return iDatanum;
	}
	public final void setIDatanum(int iDatanum) {
		this.iDatanum = iDatanum;
	}
	
	public final int getIOnShelf() {
		return iOnShelf;
	}
	public final void setIOnShelf(int iOnShelf) {
		this.iOnShelf = iOnShelf;
	}
	
	public final String getSJumpUrl() {
		return sJumpUrl;
	}
	public final void setSJumpUrl(String sJumpUrl) {
		this.sJumpUrl = sJumpUrl;
	}
	
	/**
	 * Compares all twenty fields pairwise through JceUtil.equals in tag order, and the && chain
	 * stops at the first difference.
	 */
	@Override
	public final boolean equals(Object o) {
		if ( o == null ) return false;
		YiyaNovelInfo oo = (YiyaNovelInfo)o;
		return ( JceUtil.equals(this.strResourceID, oo.strResourceID) && JceUtil.equals(this.strResourceName, oo.strResourceName) && JceUtil.equals(this.iResourceTypeID, oo.iResourceTypeID) && JceUtil.equals(this.iSiteID, oo.iSiteID) && JceUtil.equals(this.strSite, oo.strSite) && JceUtil.equals(this.strOwner, oo.strOwner) && JceUtil.equals(this.strPublishnumber, oo.strPublishnumber) && JceUtil.equals(this.strPublishhouse, oo.strPublishhouse) && JceUtil.equals(this.strSubject, oo.strSubject) && JceUtil.equals(this.iContentsize, oo.iContentsize) && JceUtil.equals(this.isfree, oo.isfree) && JceUtil.equals(this.iLastUpdatetime, oo.iLastUpdatetime) && JceUtil.equals(this.iLastSerialid, oo.iLastSerialid) && JceUtil.equals(this.strLastSerialname, oo.strLastSerialname) && JceUtil.equals(this.strLastSerialurl, oo.strLastSerialurl) && JceUtil.equals(this.strPicurl, oo.strPicurl) && JceUtil.equals(this.strSummary, oo.strSummary) && JceUtil.equals(this.iDatanum, oo.iDatanum) && JceUtil.equals(this.iOnShelf, oo.iOnShelf) && JceUtil.equals(this.sJumpUrl, oo.sJumpUrl) );
	}
	
	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * Every field is an int or an immutable String, so the shallow copy from super.clone gives a
	 * clone whose fields can be reassigned without touching the original.
	 */
	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}
	
	@Override
	public final void writeTo(JceOutputStream _os) {
		// A string is written only when non-null, while the ints at tags 2, 3, 9 to 12, 17 and 18
		// are always written, even when 0.
		if ( null != strResourceID ) {
			_os.write(strResourceID, 0);
		}
		if ( null != strResourceName ) {
			_os.write(strResourceName, 1);
		}
		// Tags follow declaration order rather than type, so these ints sit between the string
		// tags 1 and 4.
		_os.write(iResourceTypeID, 2);
		_os.write(iSiteID, 3);
		if ( null != strSite ) {
			_os.write(strSite, 4);
		}
		if ( null != strOwner ) {
			_os.write(strOwner, 5);
		}
		if ( null != strPublishnumber ) {
			_os.write(strPublishnumber, 6);
		}
		if ( null != strPublishhouse ) {
			_os.write(strPublishhouse, 7);
		}
		if ( null != strSubject ) {
			_os.write(strSubject, 8);
		}
		_os.write(iContentsize, 9);
		_os.write(isfree, 10);
		_os.write(iLastUpdatetime, 11);
		_os.write(iLastSerialid, 12);
		if ( null != strLastSerialname ) {
			_os.write(strLastSerialname, 13);
		}
		if ( null != strLastSerialurl ) {
			_os.write(strLastSerialurl, 14);
		}
		if ( null != strPicurl ) {
			_os.write(strPicurl, 15);
		}
		if ( null != strSummary ) {
			_os.write(strSummary, 16);
		}
		_os.write(iDatanum, 17);
		_os.write(iOnShelf, 18);
		// sJumpUrl ends the struct at tag 19. Another field would need a new tag above 19, added
		// to writeTo, readFrom and the peer's definition together.
		if ( null != sJumpUrl ) {
			_os.write(sJumpUrl, 19);
		}
	}
	
	@Override
	public final void readFrom(JceInputStream _is) {
		// Reads in the same tag order as writeTo. Each string comes from readString, and each int
		// comes from read with the current field value as its default, so an absent int tag leaves
		// that field as it was.
		setStrResourceID(_is.readString(0, false));
		setStrResourceName(_is.readString(1, false));
		// For example, if the stream holds tag 2 with value 5 but no tag 3, iResourceTypeID
		// becomes 5 and iSiteID keeps its prior value, which is 0 on a fresh object.
		setIResourceTypeID(_is.read(this.iResourceTypeID, 2, false));
		setISiteID(_is.read(this.iSiteID, 3, false));
		setStrSite(_is.readString(4, false));
		setStrOwner(_is.readString(5, false));
		setStrPublishnumber(_is.readString(6, false));
		setStrPublishhouse(_is.readString(7, false));
		setStrSubject(_is.readString(8, false));
		setIContentsize(_is.read(this.iContentsize, 9, false));
		setIsfree(_is.read(this.isfree, 10, false));
		setILastUpdatetime(_is.read(this.iLastUpdatetime, 11, false));
		setILastSerialid(_is.read(this.iLastSerialid, 12, false));
		setStrLastSerialname(_is.readString(13, false));
		setStrLastSerialurl(_is.readString(14, false));
		setStrPicurl(_is.readString(15, false));
		setStrSummary(_is.readString(16, false));
		setIDatanum(_is.read(this.iDatanum, 17, false));
		setIOnShelf(_is.read(this.iOnShelf, 18, false));
		// Every read passes false, so no missing tag from 0 to 19 stops the decode.
		setSJumpUrl(_is.readString(19, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) {
		// Appends all twenty fields with their names at the given indent level, in tag order,
		// matching the sequence used by writeTo and readFrom.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strResourceID, "strResourceID");
		_ds.display(strResourceName, "strResourceName");
		_ds.display(iResourceTypeID, "iResourceTypeID");
		_ds.display(iSiteID, "iSiteID");
		_ds.display(strSite, "strSite");
		_ds.display(strOwner, "strOwner");
		_ds.display(strPublishnumber, "strPublishnumber");
		_ds.display(strPublishhouse, "strPublishhouse");
		_ds.display(strSubject, "strSubject");
		_ds.display(iContentsize, "iContentsize");
		_ds.display(isfree, "isfree");
		_ds.display(iLastUpdatetime, "iLastUpdatetime");
		_ds.display(iLastSerialid, "iLastSerialid");
		_ds.display(strLastSerialname, "strLastSerialname");
		_ds.display(strLastSerialurl, "strLastSerialurl");
		_ds.display(strPicurl, "strPicurl");
		_ds.display(strSummary, "strSummary");
		_ds.display(iDatanum, "iDatanum");
		_ds.display(iOnShelf, "iOnShelf");
		_ds.display(sJumpUrl, "sJumpUrl");
	}
	
	
	
}
