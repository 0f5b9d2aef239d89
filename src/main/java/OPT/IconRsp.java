/*
 * Carries a list whose sample element is an IconInfo, together with an integer time value, and
 * moves both to and from a stream under the tags 0 and 1. readFrom passes true for both fields and
 * builds a shared static sample list on its first call. writeTo writes both fields with no null
 * check, and hashCode returns 0 for every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class IconRsp
  extends h
  implements Cloneable
{
  static ArrayList cache_vIconInfo;
  public int iIconTime = 0;
  public ArrayList vIconInfo = null;
  
  public IconRsp() {}
  
  /**
   * The list comes first, matching tag 0, even though iIconTime is declared before it.
   */
  public IconRsp(ArrayList vIconInfo, int iIconTime)
  {
    setVIconInfo(vIconInfo);
    setIIconTime(iIconTime);
  }
  
  public final String className()
  {
    return "OPT.IconRsp";
  }
  
  public final String fullClassName()
  {
    return "OPT.IconRsp";
  }
  
  public final ArrayList getVIconInfo()
  {
    return this.vIconInfo;
  }
  
  public final void setVIconInfo(ArrayList vIconInfo)
  {
    this.vIconInfo = vIconInfo;
  }
  
  public final int getIIconTime()
  {
    return this.iIconTime;
  }
  
  public final void setIIconTime(int iIconTime)
  {
    this.iIconTime = iIconTime;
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
    c displayer = new c(builder, level);
    displayer.a(this.vIconInfo, "vIconInfo");
    displayer.a(this.iIconTime, "iIconTime");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    IconRsp other = (IconRsp)obj;
    // Both the list and the time must match through i.a for equality to hold.
    return (i.a(this.vIconInfo, other.vIconInfo)) && (i.a(this.iIconTime, other.iIconTime));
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
    if (cache_vIconInfo == null)
    {
      // The sample list carries one IconInfo, the element type of vIconInfo.
      cache_vIconInfo = new ArrayList();
      IconInfo info = new IconInfo();
      cache_vIconInfo.add(info);
    }
    // Both reads pass true, and the list is read before the time, following tag order.
    this.vIconInfo = ((ArrayList)in.a_5(cache_vIconInfo, 0, true));
    this.iIconTime = in.a(this.iIconTime, 1, true);
  }
  
  public final void writeTo(g out)
  {
    // vIconInfo is passed even when null, since there is no guard here.
    out.a(this.vIconInfo, 0);
    out.a(this.iIconTime, 1);
  }
}
