/*
 * Wraps one list whose sample element is a JoinIPInfo and moves it to and from a stream under tag
 * 0. readFrom builds a static sample list on its first call and shares it across instances.
 * writeTo writes nothing when the list is null.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class IPListRsp
  extends h
  implements Cloneable
{
  static ArrayList cache_vJoinIPInfo;
  public ArrayList vJoinIPInfo = null;
  
  public IPListRsp() {}
  
  public IPListRsp(ArrayList vJoinIPInfo)
  {
    setVJoinIPInfo(vJoinIPInfo);
  }
  
  public final String className()
  {
    return "OPT.IPListRsp";
  }
  
  public final String fullClassName()
  {
    return "OPT.IPListRsp";
  }
  
  public final ArrayList getVJoinIPInfo()
  {
    return this.vJoinIPInfo;
  }
  
  public final void setVJoinIPInfo(ArrayList vJoinIPInfo)
  {
    this.vJoinIPInfo = vJoinIPInfo;
  }
  
  public final Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return null;
  }
  
  public final void display(StringBuilder builder, int level)
  {
    // A single field needs no local variable, so the displayer is used inline.
    new c(builder, level).a(this.vJoinIPInfo, "vJoinIPInfo");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    IPListRsp other = (IPListRsp)obj;
    // Equality rests only on the list, compared through i.a.
    return i.a(this.vJoinIPInfo, other.vJoinIPInfo);
  }
  
  public final int hashCode()
  {
    try
    {
      Exception ex = new Exception("Need define key first!");
      throw ex;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }
  
  public final void readFrom(e in)
  {
    if (cache_vJoinIPInfo == null)
    {
      // The sample list holds one JoinIPInfo, the element type expected in vJoinIPInfo.
      cache_vJoinIPInfo = new ArrayList();
      JoinIPInfo info = new JoinIPInfo();
      cache_vJoinIPInfo.add(info);
    }
    this.vJoinIPInfo = ((ArrayList)in.a_5(cache_vJoinIPInfo, 0, false));
  }
  
  public final void writeTo(g out)
  {
    // A null list makes writeTo produce no fields at all.
    if (this.vJoinIPInfo != null) {
      out.a(this.vJoinIPInfo, 0);
    }
  }
}
