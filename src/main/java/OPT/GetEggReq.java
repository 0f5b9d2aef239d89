/*
 * Bundles a UserInfo, a Map and a MachineInfo under tags 0, 1 and 2. writeTo always passes
 * stUserInfo and skips the other two when they are null. readFrom reads them back from a
 * com.qq.taf.a.e in tag order, building each static sample once and sharing it across instances.
 * display prints each field by name, and hashCode returns 0 for every instance.
 */
package OPT;

import java.util.HashMap;
import java.util.Map;

public final class GetEggReq extends com.qq.taf.a.h implements Cloneable
{
  public OPT.UserInfo stUserInfo;
  public Map mLocalApkInfo;
  public OPT.MachineInfo stMachineInfo;
  public String className()
  {
    return "OPT.GetEggReq";
  }
  public String fullClassName()
  {
    return "OPT.GetEggReq";
  }
  public GetEggReq()
  {
    // All three fields start as null; the setter calls below reassign those nulls.
    this.stUserInfo = null;
    this.mLocalApkInfo = null;
    this.stMachineInfo = null;
    setStUserInfo(this.stUserInfo);
    setMLocalApkInfo(this.mLocalApkInfo);
    setStMachineInfo(this.stMachineInfo);
  }
  public GetEggReq(OPT.UserInfo stUserInfo, Map mLocalApkInfo, OPT.MachineInfo stMachineInfo)
  {
    this.stUserInfo = null;
    this.mLocalApkInfo = null;
    this.stMachineInfo = null;
    setStUserInfo(stUserInfo);
    setMLocalApkInfo(mLocalApkInfo);
    setStMachineInfo(stMachineInfo);
  }
  public OPT.UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }
  public void setStUserInfo(OPT.UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }
  public Map getMLocalApkInfo()
  {
    return this.mLocalApkInfo;
  }
  public void setMLocalApkInfo(Map mLocalApkInfo)
  {
    this.mLocalApkInfo = mLocalApkInfo;
  }
  public OPT.MachineInfo getStMachineInfo()
  {
    return this.stMachineInfo;
  }
  public void setStMachineInfo(OPT.MachineInfo stMachineInfo)
  {
    this.stMachineInfo = stMachineInfo;
  }
  @Override
  public boolean equals(Object o)
  {
    if (o == null) return false;
    GetEggReq t = (GetEggReq)o;
    return (com.qq.taf.a.i.a(this.stUserInfo, t.stUserInfo)) && (com.qq.taf.a.i.a(this.mLocalApkInfo, t.mLocalApkInfo)) && (com.qq.taf.a.i.a(this.stMachineInfo, t.stMachineInfo));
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
      // When assertions are off, reaching this line leaves o null, and null is what the method
      // returns.
      assert false; // impossible
    }
    return o;
  }
  @Override
  public void writeTo(com.qq.taf.a.g _os)
  {
    _os.a(this.stUserInfo, 0);
    if (null != this.mLocalApkInfo)
    {
      _os.a(this.mLocalApkInfo, 1);
    }
    if (null != this.stMachineInfo)
    {
      _os.a(this.stMachineInfo, 2);
    }
  }
  static OPT.UserInfo cache_stUserInfo ;
  static Map cache_mLocalApkInfo ;
  static OPT.MachineInfo cache_stMachineInfo ;
  @Override
  public void readFrom(com.qq.taf.a.e _is)
  {
    if (null == cache_stUserInfo)
    {
      cache_stUserInfo = new OPT.UserInfo();
    }
    // Tag 0 is the only one read with true; tags 1 and 2 pass false.
    this.setStUserInfo((OPT.UserInfo) _is.a(cache_stUserInfo, 0, true));
    if (null == cache_mLocalApkInfo)
    {
      cache_mLocalApkInfo = new HashMap();
      Integer sampleKey = 0;
      Long sampleValue = 0L;
      cache_mLocalApkInfo.put(sampleKey, sampleValue);
    }
    this.setMLocalApkInfo((Map) _is.a_5(cache_mLocalApkInfo, 1, false));
    if (null == cache_stMachineInfo)
    {
      cache_stMachineInfo = new OPT.MachineInfo();
    }
    this.setStMachineInfo((OPT.MachineInfo) _is.a(cache_stMachineInfo, 2, false));
  }
  @Override
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
    _ds.a(this.stUserInfo, "stUserInfo");
    _ds.a(this.mLocalApkInfo, "mLocalApkInfo");
    _ds.a(this.stMachineInfo, "stMachineInfo");
  }
}
