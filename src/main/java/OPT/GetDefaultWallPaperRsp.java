/*
 * Holds a total count, a list of class entries, a list of WallPaperInfo entries and a type integer
 * under tags 0 to 3. writeTo always passes both ints and passes each list only when it is
 * non-null. readFrom reads tags 0 to 3 in order and builds a shared one-element sample list for
 * each list tag the first time. equals covers all four fields, and hashCode returns 0 for every
 * instance.
 */
package OPT;

import java.util.ArrayList;

public final class GetDefaultWallPaperRsp extends com.qq.taf.a.h implements Cloneable
{
  public int iTotalNum;
  public ArrayList vWallPaperClass;
  public ArrayList vWallPaperInfo;
  public int eWPType;
  public String className()
  {
    return "OPT.GetDefaultWallPaperRsp";
  }
  public String fullClassName()
  {
    return "OPT.GetDefaultWallPaperRsp";
  }
  public GetDefaultWallPaperRsp()
  {
    this.iTotalNum = 0;
    this.vWallPaperClass = null;
    this.vWallPaperInfo = null;
    // eWPType defaults to the literal 0 here, while GetDefaultWallPaperReq defaults to the NORMAL
    // code.
    this.eWPType = 0;
    setITotalNum(this.iTotalNum);
    setVWallPaperClass(this.vWallPaperClass);
    setVWallPaperInfo(this.vWallPaperInfo);
    setEWPType(eWPType);
  }
  public GetDefaultWallPaperRsp(int iTotalNum, ArrayList vWallPaperClass, ArrayList vWallPaperInfo, int eWPType)
  {
    this.iTotalNum = 0;
    this.vWallPaperClass = null;
    this.vWallPaperInfo = null;
    this.eWPType = 0;
    setITotalNum(iTotalNum);
    setVWallPaperClass(vWallPaperClass);
    setVWallPaperInfo(vWallPaperInfo);
    setEWPType(eWPType);
  }
  public int getITotalNum()
  {
    return this.iTotalNum;
  }
  public void setITotalNum(int iTotalNum)
  {
    this.iTotalNum = iTotalNum;
  }
  public ArrayList getVWallPaperClass()
  {
    return this.vWallPaperClass;
  }
  public void setVWallPaperClass(ArrayList vWallPaperClass)
  {
    this.vWallPaperClass = vWallPaperClass;
  }
  public ArrayList getVWallPaperInfo()
  {
    return this.vWallPaperInfo;
  }
  public void setVWallPaperInfo(ArrayList vWallPaperInfo)
  {
    this.vWallPaperInfo = vWallPaperInfo;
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
    GetDefaultWallPaperRsp t = (GetDefaultWallPaperRsp)o;
    // A null argument returns false; all four field pairs must pass com.qq.taf.a.i.a, checked in
    // field order.
    return (com.qq.taf.a.i.a(this.iTotalNum, t.iTotalNum)) && (com.qq.taf.a.i.a(this.vWallPaperClass, t.vWallPaperClass)) && (com.qq.taf.a.i.a(this.vWallPaperInfo, t.vWallPaperInfo)) && (com.qq.taf.a.i.a(this.eWPType, t.eWPType));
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
    _os.a(this.iTotalNum, 0);
    // A null list writes nothing for tag 1 or 2, while tags 0 and 3 are always written.
    if (null != this.vWallPaperClass)
    {
      _os.a(this.vWallPaperClass, 1);
    }
    if (null != this.vWallPaperInfo)
    {
      _os.a(this.vWallPaperInfo, 2);
    }
    _os.a(this.eWPType, 3);
  }
  static int cache_eWPType ;
  static ArrayList cache_vWallPaperClass ;
  static ArrayList cache_vWallPaperInfo ;
  @Override
  public void readFrom(com.qq.taf.a.e _is)
  {
    // The int reads pass the current field value with the tag; for a default instance that value
    // is 0 for both tag 0 and tag 3.
    this.setITotalNum(_is.a(this.iTotalNum, 0, false));
    // Each sample list holds exactly one element of its tag's element type, here
    // WallPaperClassInfo for tag 1, and is created once for all instances.
    if (null == cache_vWallPaperClass)
    {
      cache_vWallPaperClass = new ArrayList();
      OPT.WallPaperClassInfo classInfo = new  OPT.WallPaperClassInfo();
      cache_vWallPaperClass.add(classInfo);
    }
    this.setVWallPaperClass((ArrayList) _is.a_5(cache_vWallPaperClass, 1, false));
    if (null == cache_vWallPaperInfo)
    {
      cache_vWallPaperInfo = new ArrayList();
      OPT.WallPaperInfo wallPaperInfo = new  OPT.WallPaperInfo();
      cache_vWallPaperInfo.add(wallPaperInfo);
    }
    this.setVWallPaperInfo((ArrayList) _is.a_5(cache_vWallPaperInfo, 2, false));
    this.setEWPType(_is.a(this.eWPType, 3, false));
  }
  @Override
  public void display(StringBuilder _os, int _level)
  {
    com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
    _ds.a(this.iTotalNum, "iTotalNum");
    _ds.a(this.vWallPaperClass, "vWallPaperClass");
    _ds.a(this.vWallPaperInfo, "vWallPaperInfo");
    _ds.a(this.eWPType, "eWPType");
  }
}
