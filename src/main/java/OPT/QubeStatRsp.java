/*
 * Holds a list, vInfo, as tag 0 of a subclass of h. writeTo passes the list to out only when it is
 * non-null. readFrom gives input a static one-element prototype list and stores whatever list
 * input hands back.
 */
package OPT;

import java.util.ArrayList;

public final class QubeStatRsp
  extends com.qq.taf.a.h
  implements Cloneable
{
  /**
   * Created on the first readFrom with one default QubeStatRspInfo. Every later call and instance
   * reuses it.
   */
  static ArrayList cacheVInfo;
  public ArrayList vInfo = null;
  
  public final String className()
  {
    return "OPT.QubeStatRsp";
  }
  
  public final String fullClassName()
  {
    return "OPT.QubeStatRsp";
  }
  
  public QubeStatRsp()
  {
    // The default constructor leaves vInfo null, so getVInfo returns null until a list is set or
    // read.
    setVInfo(this.vInfo);
  }
  
  public QubeStatRsp(ArrayList list)
  {
    setVInfo(list);
  }
  
  public final ArrayList getVInfo()
  {
    return this.vInfo;
  }
  
  public final void setVInfo(ArrayList list)
  {
    this.vInfo = list;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    QubeStatRsp qubeStatRsp = (QubeStatRsp)object;
    return com.qq.taf.a.i.a(this.vInfo, qubeStatRsp.vInfo);
  }
  
  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }
  
  @Override
  public final void writeTo(com.qq.taf.a.g out)
  {
    if (this.vInfo != null) {
      out.a(this.vInfo, 0);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    if (cacheVInfo == null)
    {
      cacheVInfo = new ArrayList();
      QubeStatRspInfo info = new QubeStatRspInfo();
      cacheVInfo.add(info);
    }
    setVInfo((ArrayList)input.a_5(cacheVInfo, 0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.vInfo, "vInfo");
  }
}
