/*
 * Holds two ArrayLists, one of EggInfo entries and one of Integer ids, under tags 1 and 2; no tag
 * 0 is written or read. writeTo skips a list that is null. readFrom fills both lists from a
 * com.qq.taf.a.e, using static one-element sample lists built on the first read.
 */
package OPT;

import java.util.ArrayList;

public final class GetEggRsp extends com.qq.taf.a.h implements Cloneable
{
  public ArrayList vEggInfo;
  public ArrayList vDeleteList;
  public String className()
  {
    return "OPT.GetEggRsp";
  }
  public String fullClassName()
  {
    return "OPT.GetEggRsp";
  }
  public GetEggRsp()
  {
    this.vEggInfo = null;
    this.vDeleteList = null;
    setVEggInfo(this.vEggInfo);
    setVDeleteList(this.vDeleteList);
  }
  public GetEggRsp(ArrayList vEggInfo, ArrayList vDeleteList)
  {
    this.vEggInfo = null;
    this.vDeleteList = null;
    setVEggInfo(vEggInfo);
    setVDeleteList(vDeleteList);
  }
  public ArrayList getVEggInfo()
  {
    return this.vEggInfo;
  }
  public void setVEggInfo(ArrayList vEggInfo)
  {
    this.vEggInfo = vEggInfo;
  }
  public ArrayList getVDeleteList()
  {
    return this.vDeleteList;
  }
  public void setVDeleteList(ArrayList vDeleteList)
  {
    this.vDeleteList = vDeleteList;
  }
  @Override
  public boolean equals(Object o)
  {
    // A null argument yields false; otherwise both list pairs must pass com.qq.taf.a.i.a.
    if (o == null) return false;
    GetEggRsp t = (GetEggRsp)o;
    return (com.qq.taf.a.i.a(this.vEggInfo, t.vEggInfo)) && (com.qq.taf.a.i.a(this.vDeleteList, t.vDeleteList));
  }
  @Override
  public int hashCode()
  {
    // Prints the stack trace of an exception it throws itself and returns 0 every time.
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
    // An instance with both lists null passes nothing to _os.
    if (null != this.vEggInfo)
    {
      _os.a(this.vEggInfo, 1);
    }
    if (null != this.vDeleteList)
    {
      _os.a(this.vDeleteList, 2);
    }
  }
  static ArrayList cache_vEggInfo ;
  static ArrayList cache_vDeleteList ;
  @Override
  public void readFrom(com.qq.taf.a.e _is)
  {
    // The EggInfo sample list is created on the first read by any instance and reused by all later
    // reads.
    if (null == cache_vEggInfo)
    {
      cache_vEggInfo = new ArrayList();
      OPT.EggInfo eggInfo = new  OPT.EggInfo();
      cache_vEggInfo.add(eggInfo);
    }
    this.setVEggInfo((ArrayList) _is.a_5(cache_vEggInfo, 1, false));
    if (null == cache_vDeleteList)
    {
      // The delete-list sample holds a single Integer, so _is.a_5 receives an Integer-typed sample
      // for tag 2.
      cache_vDeleteList = new ArrayList();
      Integer sampleId = 0;
      cache_vDeleteList.add(sampleId);
    }
    this.setVDeleteList((ArrayList) _is.a_5(cache_vDeleteList, 2, false));
  }
  @Override
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
    _ds.a(this.vEggInfo, "vEggInfo");
    _ds.a(this.vDeleteList, "vDeleteList");
  }
}
