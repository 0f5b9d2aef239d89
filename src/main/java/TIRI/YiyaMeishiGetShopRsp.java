/*
 * Holds the answer to a shop lookup: an integer result, a tips string and a YiyaMeishiShopInfo
 * record, numbered 0, 1 and 2. writeTo and readFrom visit the fields in that order under those
 * numbers, so a field added or renumbered in one must be matched in the other. display prints the
 * same three fields with their names.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaMeishiGetShopRsp extends h
  implements Cloneable
{
  /**
   * An empty YiyaMeishiShopInfo made on the first readFrom and passed as the template for number 2
   * on every later read, across all instances.
   */
  static YiyaMeishiShopInfo cache_stShopInfo;
  public int iResult = 0;
  public String sTips = "";
  public YiyaMeishiShopInfo stShopInfo = null;

  public final String className()
  {
    return "TIRI.YiyaMeishiGetShopRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.YiyaMeishiGetShopRsp";
  }

  public YiyaMeishiGetShopRsp()
  {
    setIResult(this.iResult);
    setSTips(this.sTips);
    setStShopInfo(this.stShopInfo);
  }

  public YiyaMeishiGetShopRsp(int iResult, String sTips, YiyaMeishiShopInfo stShopInfo)
  {
    setIResult(iResult);
    setSTips(sTips);
    setStShopInfo(stShopInfo);
  }

  public final int getIResult()
  {
    return this.iResult;
  }

  public final void setIResult(int iResult)
  {
    this.iResult = iResult;
  }

  public final String getSTips()
  {
    return this.sTips;
  }

  public final void setSTips(String sTips)
  {
    this.sTips = sTips;
  }

  public final YiyaMeishiShopInfo getStShopInfo()
  {
    return this.stShopInfo;
  }

  public final void setStShopInfo(YiyaMeishiShopInfo stShopInfo)
  {
    this.stShopInfo = stShopInfo;
  }

  public final boolean equals(Object o)
  {
    if (o != null)
    {
      YiyaMeishiGetShopRsp other = (YiyaMeishiGetShopRsp)o;
      if ((i.a(this.iResult, other.iResult)) && (i.a((Object)this.sTips, (Object)other.sTips)) && (i.a(this.stShopInfo, other.stShopInfo)))
      {
        return true;
      }
    }

    return false;
  }

  public final int hashCode() {
    try {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return 0;
  }

  public final Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
    }
    assert false;
    return null;
  }

  public final void writeTo(g output)
  {
    output.a(this.iResult, 0);
    // sTips starts as an empty string but can be set to null, in which case number 1 is skipped;
    // iResult is always handed over.
    if (this.sTips != null) {
      output.a(this.sTips, 1);
    }
    if (this.stShopInfo != null)
      output.a(this.stShopInfo, 2);
  }

  public final void readFrom(e input)
  {
    setIResult(input.a(this.iResult, 0, false));

    // Unlike the other two fields, the string read takes no current value or template, only its
    // number 1.
    setSTips(input.a(1, false));

    if (cache_stShopInfo == null) {
      cache_stShopInfo = new YiyaMeishiShopInfo();
    }
    setStShopInfo((YiyaMeishiShopInfo)input.a(cache_stShopInfo, 2, false));
  }

  public final void display(StringBuilder builder, int indent)
  {
    c displayer = new c(builder, indent);
    displayer.a(this.iResult, "iResult");
    displayer.a(this.sTips, "sTips");
    displayer.a(this.stShopInfo, "stShopInfo");
  }
}
