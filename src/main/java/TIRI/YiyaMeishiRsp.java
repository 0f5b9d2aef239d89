/*
 * Holds a shop search response of four fields, numbered 0 to 3: the integer iSubCmd, a list of
 * YiyaMeishiShopInfo entries, the string sOriginStr and the integer iDataFromType. writeTo,
 * readFrom, display and the full constructor all take them in that number order, though the field
 * declarations list them differently. readFrom builds a shared one-element template list on its
 * first call and reuses it for every later read.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class YiyaMeishiRsp extends h
  implements Cloneable
{
  /**
   * A lazily built list holding a single empty YiyaMeishiShopInfo, shared by all instances and
   * passed with number 1 in readFrom.
   */
  static ArrayList cache_vecShopInfo;
  public int iSubCmd = 0;

  public int iDataFromType = 0;

  public ArrayList vecShopInfo = null;
  public String sOriginStr = "";

  public final String className()
  {
    return "TIRI.YiyaMeishiRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.YiyaMeishiRsp";
  }

  public YiyaMeishiRsp()
  {
    setISubCmd(this.iSubCmd);
    setVecShopInfo(this.vecShopInfo);
    setSOriginStr(this.sOriginStr);
    setIDataFromType(this.iDataFromType);
  }

  /**
   * Arguments follow field-number order, so vecShopInfo is second and iDataFromType is last.
   */
  public YiyaMeishiRsp(int iSubCmd, ArrayList vecShopInfo, String sOriginStr, int iDataFromType)
  {
    setISubCmd(iSubCmd);
    setVecShopInfo(vecShopInfo);
    setSOriginStr(sOriginStr);
    setIDataFromType(iDataFromType);
  }

  public final int getISubCmd()
  {
    return this.iSubCmd;
  }

  public final void setISubCmd(int iSubCmd)
  {
    this.iSubCmd = iSubCmd;
  }

  public final ArrayList getVecShopInfo()
  {
    return this.vecShopInfo;
  }

  public final void setVecShopInfo(ArrayList vecShopInfo)
  {
    this.vecShopInfo = vecShopInfo;
  }

  public final String getSOriginStr()
  {
    return this.sOriginStr;
  }

  public final void setSOriginStr(String sOriginStr)
  {
    this.sOriginStr = sOriginStr;
  }

  public final int getIDataFromType()
  {
    return this.iDataFromType;
  }

  public final void setIDataFromType(int iDataFromType)
  {
    this.iDataFromType = iDataFromType;
  }

  public final boolean equals(Object o)
  {
    if (o != null)
    {
      YiyaMeishiRsp other = (YiyaMeishiRsp)o;
      if ((i.a(this.iSubCmd, other.iSubCmd)) && (i.a(this.vecShopInfo, other.vecShopInfo)) && (i.a((Object)this.sOriginStr, (Object)other.sOriginStr)) && (i.a(this.iDataFromType, other.iDataFromType)))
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

  /**
   * The two int fields are always handed over under 0 and 3; the list and string are skipped when
   * null, which leaves a gap in the numbers.
   */
  public final void writeTo(g output)
  {
    output.a(this.iSubCmd, 0);
    if (this.vecShopInfo != null) {
      output.a(this.vecShopInfo, 1);
    }
    if (this.sOriginStr != null) {
      output.a(this.sOriginStr, 2);
    }
    output.a(this.iDataFromType, 3);
  }

  public final void readFrom(e input)
  {
    setISubCmd(input.a(this.iSubCmd, 0, false));

    if (cache_vecShopInfo == null) {
      cache_vecShopInfo = new ArrayList();
      YiyaMeishiShopInfo shopInfo = new YiyaMeishiShopInfo();
      cache_vecShopInfo.add(shopInfo);
    }

    setVecShopInfo((ArrayList)input.a_5(cache_vecShopInfo, 1, false));

    setSOriginStr(input.a(2, false));

    // iDataFromType is read last under number 3, after the string under 2, mirroring writeTo.
    setIDataFromType(input.a(this.iDataFromType, 3, false));
  }

  /**
   * Prints the fields in the same 0 to 3 order used by writeTo, each under its field name.
   */
  public final void display(StringBuilder builder, int indent)
  {
    c displayer = new c(builder, indent);
    displayer.a(this.iSubCmd, "iSubCmd");
    displayer.a(this.vecShopInfo, "vecShopInfo");
    displayer.a(this.sOriginStr, "sOriginStr");
    displayer.a(this.iDataFromType, "iDataFromType");
  }
}
