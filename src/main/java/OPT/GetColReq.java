/*
 * Holds a UserInfo and a string id. writeTo hands them to a com.qq.taf.a.g under tags 0 and 1, and
 * readFrom refills them from a com.qq.taf.a.e under the same tags. equals compares both fields
 * pair by pair, display prints each field by name, and hashCode gives the same value for every
 * instance.
 */
package OPT;

public final class GetColReq extends com.qq.taf.a.h implements Cloneable
{
  public OPT.UserInfo stUserInfo;
  public String sColId;
  public String className()
  {
    return "OPT.GetColReq";
  }
  public String fullClassName()
  {
    return "OPT.GetColReq";
  }
  public GetColReq()
  {
    // sColId starts as the empty string and stUserInfo as null; the setters only assign, so the
    // calls below leave these values as they are.
    this.stUserInfo = null;
    this.sColId = "";
    setStUserInfo(this.stUserInfo);
    setSColId(this.sColId);
  }
  public GetColReq(OPT.UserInfo stUserInfo, String sColId)
  {
    this.stUserInfo = null;
    this.sColId = "";
    setStUserInfo(stUserInfo);
    setSColId(sColId);
  }
  public OPT.UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }
  public void setStUserInfo(OPT.UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }
  public String getSColId()
  {
    return this.sColId;
  }
  public void setSColId(String sColId)
  {
    this.sColId = sColId;
  }
  @Override
  public boolean equals(Object o)
  {
    // A null argument yields false; otherwise both field pairs must pass com.qq.taf.a.i.a.
    if (o == null) return false;
    GetColReq t = (GetColReq)o;
    return (com.qq.taf.a.i.a(this.stUserInfo, t.stUserInfo)) && (com.qq.taf.a.i.a((Object) this.sColId, (Object) t.sColId));
  }
  @Override
  public int hashCode()
  {
    // Throws and catches its own exception only to print a stack trace, then returns 0 for every
    // instance.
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
    // A null field is skipped, so an instance built with nulls passes nothing for that tag.
    if (null != this.stUserInfo)
    {
      _os.a(this.stUserInfo, 0);
    }
    if (null != this.sColId)
    {
      _os.a(this.sColId, 1);
    }
  }
  static OPT.UserInfo cache_stUserInfo ;
  @Override
  public void readFrom(com.qq.taf.a.e _is)
  {
    // The static sample is created on the first readFrom of any instance and then shared by all
    // later reads as the tag 0 argument.
    if (null == cache_stUserInfo)
    {
      cache_stUserInfo = new OPT.UserInfo();
    }
    this.setStUserInfo((OPT.UserInfo) _is.a(cache_stUserInfo, 0, false));
    this.setSColId(_is.a(1, false));
  }
  @Override
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
    _ds.a(this.stUserInfo, "stUserInfo");
    _ds.a(this.sColId, "sColId");
  }
}
