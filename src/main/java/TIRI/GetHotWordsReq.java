/*
 * Describes a hot-words request made of an int type code, a version string and a SearchCtrlInfo,
 * converted to and from a tagged stream under tags 0 to 2. display labels each field with its
 * name, while displaySimple passes a boolean per field instead. The static SearchCtrlInfo template
 * is created on the first readFrom and shared afterwards.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetHotWordsReq
  extends h
  implements Cloneable
{
  static int cacheEType;
  static SearchCtrlInfo cacheStSearchCtrlInfo;
  /**
   * Defaults to the code of a WeatherSource constant rather than 0, so a no-arg instance writes
   * that code under tag 0.
   */
  public int eType = WeatherSource.BAIDU.getCode();
  public String sVer = "";
  public SearchCtrlInfo stSearchCtrlInfo = null;
  
  public GetHotWordsReq() {}
  
  public GetHotWordsReq(int eType, String sVer, SearchCtrlInfo stSearchCtrlInfo)
  {
    this.eType = eType;
    this.sVer = sVer;
    this.stSearchCtrlInfo = stSearchCtrlInfo;
  }
  
  public String className()
  {
    return "TIRI.GetHotWordsReq";
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      GetHotWordsReq req = (GetHotWordsReq)super.clone();
      copy = req;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetHotWordsReq req = (GetHotWordsReq)other;
      result = i.a(this.eType, req.eType) && i.a((Object)this.sVer, (Object)req.sVer) && i.a(this.stSearchCtrlInfo, req.stSearchCtrlInfo);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "TIRI.GetHotWordsReq";
  }
  
  public int getEType()
  {
    return this.eType;
  }
  
  public String getSVer()
  {
    return this.sVer;
  }
  
  public SearchCtrlInfo getStSearchCtrlInfo()
  {
    return this.stSearchCtrlInfo;
  }
  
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
  
  /**
   * The current eType is passed along with tag 0; on a fresh instance, that is the WeatherSource
   * default.
   */
  public void readFrom(e input)
  {
    this.eType = input.a(this.eType, 0, false);
    this.sVer = input.a(1, false);
    if (cacheStSearchCtrlInfo == null) {
      cacheStSearchCtrlInfo = new SearchCtrlInfo();
    }
    this.stSearchCtrlInfo = ((SearchCtrlInfo)input.a(cacheStSearchCtrlInfo, 2, false));
  }
  
  public void setEType(int eType)
  {
    this.eType = eType;
  }
  
  public void setSVer(String sVer)
  {
    this.sVer = sVer;
  }
  
  public void setStSearchCtrlInfo(SearchCtrlInfo stSearchCtrlInfo)
  {
    this.stSearchCtrlInfo = stSearchCtrlInfo;
  }
  
  /**
   * eType is always written, while sVer and stSearchCtrlInfo are written only when they are
   * non-null.
   */
  public void writeTo(g output)
  {
    output.a(this.eType, 0);
    if (this.sVer != null) {
      output.a(this.sVer, 1);
    }
    if (this.stSearchCtrlInfo != null) {
      output.a(this.stSearchCtrlInfo, 2);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.eType, "eType");
    displayer.a(this.sVer, "sVer");
    displayer.a(this.stSearchCtrlInfo, "stSearchCtrlInfo");
  }
  
  /**
   * Same field order as display, but booleans take the place of the names: true for eType and
   * sVer, false for the last field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.eType, true);
    displayer.a(this.sVer, true);
    displayer.a(this.stSearchCtrlInfo, false);
  }
}
