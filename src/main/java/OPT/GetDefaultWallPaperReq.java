/*
 * Carries a UserInfo plus start, size and type integers under tags 0 to 3. writeTo passes all four
 * fields to a com.qq.taf.a.g with no null checks. readFrom fills them back from a com.qq.taf.a.e
 * in the same tag order, and stUserInfo is the one field read with true as its last argument.
 */
package OPT;

public final class GetDefaultWallPaperReq extends com.qq.taf.a.h implements Cloneable
{
  public OPT.UserInfo stUserInfo;
  public int iReqStart;
  public int iReqSize;
  public int eWPType;
  public String className()
  {
    return "OPT.GetDefaultWallPaperReq";
  }
  public String fullClassName()
  {
    return "OPT.GetDefaultWallPaperReq";
  }
  public GetDefaultWallPaperReq()
  {
    // The defaults are start 0, size 10 and the code of WallPaperType.NORMAL; the setter calls
    // below reassign those same values.
    this.stUserInfo = null;
    this.iReqStart = 0;
    this.iReqSize = 10;
    this.eWPType = OPT.WallPaperType.NORMAL.getCode();
    setStUserInfo(this.stUserInfo);
    setIReqStart(this.iReqStart);
    setIReqSize(this.iReqSize);
    setEWPType(eWPType);
  }
  public GetDefaultWallPaperReq(OPT.UserInfo stUserInfo, int iReqStart, int iReqSize, int eWPType)
  {
    // The defaults are set first and then replaced by the arguments, so every field ends with the
    // caller's value.
    this.stUserInfo = null;
    this.iReqStart = 0;
    this.iReqSize = 10;
    this.eWPType = OPT.WallPaperType.NORMAL.getCode();
    setStUserInfo(stUserInfo);
    setIReqStart(iReqStart);
    setIReqSize(iReqSize);
    setEWPType(eWPType);
  }
  public OPT.UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }
  public void setStUserInfo(OPT.UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }
  public int getIReqStart()
  {
    return this.iReqStart;
  }
  public void setIReqStart(int iReqStart)
  {
    this.iReqStart = iReqStart;
  }
  public int getIReqSize()
  {
    return this.iReqSize;
  }
  public void setIReqSize(int iReqSize)
  {
    this.iReqSize = iReqSize;
  }
  public int getEWPType()
  {
    return this.eWPType;
  }
  public void setEWPType(int eWPType)
  {
    this.eWPType = eWPType;
  }
  @Override
  public boolean equals(Object o)
  {
    if (o == null) return false;
    GetDefaultWallPaperReq t = (GetDefaultWallPaperReq)o;
    return (com.qq.taf.a.i.a(this.stUserInfo, t.stUserInfo)) && (com.qq.taf.a.i.a(this.iReqStart, t.iReqStart)) && (com.qq.taf.a.i.a(this.iReqSize, t.iReqSize)) && (com.qq.taf.a.i.a(this.eWPType, t.eWPType));
  }
  @Override
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }
  @Override
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      assert false; // impossible
    }
    return o;
  }
  @Override
  public void writeTo(com.qq.taf.a.g _os)
  {
    // Unlike the fields in the other classes here, stUserInfo is passed even when it is null.
    _os.a(this.stUserInfo, 0);
    _os.a(this.iReqStart, 1);
    _os.a(this.iReqSize, 2);
    _os.a(this.eWPType, 3);
  }
  static int cache_eWPType ;
  static OPT.UserInfo cache_stUserInfo ;
  @Override
  public void readFrom(com.qq.taf.a.e _is)
  {
    // The static UserInfo sample is built once, on the first read by any instance, and shared
    // after that.
    if (null == cache_stUserInfo)
    {
      cache_stUserInfo = new OPT.UserInfo();
    }
    this.setStUserInfo((OPT.UserInfo) _is.a(cache_stUserInfo, 0, true));
    // Each int read passes the field's current value along with its tag; on a fresh instance those
    // values are 0, 10 and the NORMAL code.
    this.setIReqStart(_is.a(this.iReqStart, 1, false));
    this.setIReqSize(_is.a(this.iReqSize, 2, false));
    this.setEWPType(_is.a(this.eWPType, 3, false));
  }
  @Override
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
    _ds.a(this.stUserInfo, "stUserInfo");
    _ds.a(this.iReqStart, "iReqStart");
    _ds.a(this.iReqSize, "iReqSize");
    _ds.a(this.eWPType, "eWPType");
  }
}
