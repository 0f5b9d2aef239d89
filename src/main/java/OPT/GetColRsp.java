/*
 * Wraps one ArrayList of column entries under tag 0. writeTo passes it to a com.qq.taf.a.g only
 * when it is non-null, and readFrom refills it from a com.qq.taf.a.e. equals, display and clone
 * all work on that single field, and hashCode returns 0 for every instance.
 */
package OPT;

import java.util.ArrayList;

public final class GetColRsp extends com.qq.taf.a.h implements Cloneable
{
  public ArrayList vtColInfo;
  public String className()
  {
    return "OPT.GetColRsp";
  }
  public String fullClassName()
  {
    return "OPT.GetColRsp";
  }
  public GetColRsp()
  {
    this.vtColInfo = null;
    setVtColInfo(this.vtColInfo);
  }
  public GetColRsp(ArrayList vtColInfo)
  {
    this.vtColInfo = null;
    setVtColInfo(vtColInfo);
  }
  public ArrayList getVtColInfo()
  {
    return this.vtColInfo;
  }
  public void setVtColInfo(ArrayList vtColInfo)
  {
    this.vtColInfo = vtColInfo;
  }
  @Override
  public boolean equals(Object o)
  {
    if (o == null) return false;
    GetColRsp t = (GetColRsp)o;
    return (com.qq.taf.a.i.a(this.vtColInfo, t.vtColInfo));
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
      // If super.clone throws and assertions are off, o stays null and null is returned.
      assert false; // impossible
    }
    return o;
  }
  @Override
  public void writeTo(com.qq.taf.a.g _os)
  {
    if (null != this.vtColInfo)
    {
      _os.a(this.vtColInfo, 0);
    }
  }
  static ArrayList cache_vtColInfo ;
  @Override
  public void readFrom(com.qq.taf.a.e _is)
  {
    // On the first read by any instance, the shared static list is seeded with one new ColumnInfo
    // and passed to _is.a_5 for tag 0; later reads reuse it.
    if (null == cache_vtColInfo)
    {
      cache_vtColInfo = new ArrayList();
      OPT.ColumnInfo columnInfo = new  OPT.ColumnInfo();
      cache_vtColInfo.add(columnInfo);
    }
    this.setVtColInfo((ArrayList) _is.a_5(cache_vtColInfo, 0, false));
  }
  @Override
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
    _ds.a(this.vtColInfo, "vtColInfo");
  }
}
