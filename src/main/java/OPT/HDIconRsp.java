/*
 * Carries a response made of a map, a push flag and a total count, and moves it to and from a
 * stream under the tags 0 to 2. The map is read with the help of a static sample map that the
 * first readFrom call builds and every instance then shares. writeTo leaves out the map when it is
 * null but always writes the flag and the count. equals compares all three fields, and hashCode
 * returns 0 for every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.HashMap;
import java.util.Map;

public final class HDIconRsp
  extends h
  implements Cloneable
{
  static Map cache_mHDIcon;
  public Map mHDIcon = null;
  public boolean isTriggerByPush = false;
  public int iTotal = 0;
  
  public HDIconRsp() {}
  
  public HDIconRsp(Map mHDIcon, boolean isTriggerByPush, int iTotal)
  {
    setMHDIcon(mHDIcon);
    setIsTriggerByPush(isTriggerByPush);
    setITotal(iTotal);
  }
  
  public final String className()
  {
    return "OPT.HDIconRsp";
  }
  
  public final String fullClassName()
  {
    return "OPT.HDIconRsp";
  }
  
  public final Map getMHDIcon()
  {
    return this.mHDIcon;
  }
  
  public final void setMHDIcon(Map mHDIcon)
  {
    this.mHDIcon = mHDIcon;
  }
  
  public final boolean getIsTriggerByPush()
  {
    return this.isTriggerByPush;
  }
  
  public final void setIsTriggerByPush(boolean isTriggerByPush)
  {
    this.isTriggerByPush = isTriggerByPush;
  }
  
  public final int getITotal()
  {
    return this.iTotal;
  }
  
  public final void setITotal(int iTotal)
  {
    this.iTotal = iTotal;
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
    displayer.a(this.mHDIcon, "mHDIcon");
    displayer.a(this.isTriggerByPush, "isTriggerByPush");
    displayer.a(this.iTotal, "iTotal");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    HDIconRsp other = (HDIconRsp)obj;
    // The argument must be an HDIconRsp, since it is cast without a type check; null alone returns
    // false.
    return (i.a(this.mHDIcon, other.mHDIcon)) && (i.a(this.isTriggerByPush, other.isTriggerByPush)) && (i.a(this.iTotal, other.iTotal));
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
    if (cache_mHDIcon == null)
    {
      // The sample map holds one entry, an ApkDesc key mapped to an ApkIcon value, which shows the
      // key and value types of the map that is read.
      cache_mHDIcon = new HashMap();
      ApkDesc desc = new ApkDesc();
      ApkIcon icon = new ApkIcon();
      cache_mHDIcon.put(desc, icon);
    }
    this.mHDIcon = ((Map)in.a_5(cache_mHDIcon, 0, false));
    this.isTriggerByPush = in.a(this.isTriggerByPush, 1, false);
    // The current iTotal, 0 on a fresh object, is passed into the read call along with tag 2.
    this.iTotal = in.a(this.iTotal, 2, false);
  }
  
  public final void writeTo(g out)
  {
    // A null map is skipped, so a reader meets no tag 0 and keeps whatever readFrom falls back to.
    if (this.mHDIcon != null) {
      out.a(this.mHDIcon, 0);
    }
    out.a(this.isTriggerByPush, 1);
    out.a(this.iTotal, 2);
  }
}
