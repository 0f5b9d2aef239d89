/*
 * Describes one icon by an id, a name and raw bytes, and moves it to and from a stream under the
 * tags 0 to 2. Here readFrom passes true as the third argument for every field, where most of
 * these classes pass false, and writeTo passes all three fields without null checks. readFrom
 * creates a one-byte sample for the byte field on first use, and every instance shares it.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class IconInfo
  extends h
  implements Cloneable
{
  static byte[] cache_vIconData;
  public int iIconId = 0;
  public String sIconName = "";
  /**
   * Starts as null, and writeTo passes it on unchanged; set it or read it before writing.
   */
  public byte[] vIconData = null;
  
  public IconInfo() {}
  
  public IconInfo(int iIconId, String sIconName, byte[] vIconData)
  {
    setIIconId(iIconId);
    setSIconName(sIconName);
    setVIconData(vIconData);
  }
  
  public final String className()
  {
    return "OPT.IconInfo";
  }
  
  public final String fullClassName()
  {
    return "OPT.IconInfo";
  }
  
  public final int getIIconId()
  {
    return this.iIconId;
  }
  
  public final void setIIconId(int iIconId)
  {
    this.iIconId = iIconId;
  }
  
  public final String getSIconName()
  {
    return this.sIconName;
  }
  
  public final void setSIconName(String sIconName)
  {
    this.sIconName = sIconName;
  }
  
  public final byte[] getVIconData()
  {
    return this.vIconData;
  }
  
  public final void setVIconData(byte[] vIconData)
  {
    this.vIconData = vIconData;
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
    displayer.a(this.iIconId, "iIconId");
    displayer.a(this.sIconName, "sIconName");
    displayer.a(this.vIconData, "vIconData");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    IconInfo other = (IconInfo)obj;
    // The argument must be an IconInfo; the name goes through the Object overload chosen by the
    // casts.
    return (i.a(this.iIconId, other.iIconId)) && (i.a((Object)this.sIconName, (Object)other.sIconName)) && (i.a(this.vIconData, other.vIconData));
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
    // true is passed for each field in this method.
    this.iIconId = in.a(this.iIconId, 0, true);
    this.sIconName = in.a(1, true);
    if (cache_vIconData == null)
    {
      // A one-byte array holding 0 serves as the sample for reading tag 2.
      cache_vIconData = new byte[1];
      cache_vIconData[0] = 0;
    }
    this.vIconData = ((byte[])in.a(cache_vIconData, 2, true));
  }
  
  public final void writeTo(g out)
  {
    // All three fields are written unconditionally, in tag order.
    out.a(this.iIconId, 0);
    out.a(this.sIconName, 1);
    out.a(this.vIconData, 2);
  }
}
