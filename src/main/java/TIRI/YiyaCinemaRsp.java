/*
 * Holds a cinema response with three fields, each paired with a fixed number: a list of CinemaInfo
 * entries under 0, the integer iSubCmd under 1 and the byte array vcNerResult under 2. writeTo
 * hands the fields to an output object under those numbers, and readFrom takes them back from an
 * input object in the same order with the same numbers, so the two must change together. readFrom
 * relies on static templates that are made on its first call and then shared by every instance.
 * display walks the same fields in the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class YiyaCinemaRsp extends h
  implements Cloneable
{
  /**
   * Made on the first readFrom as a list holding one empty CinemaInfo, then reused by every later
   * call on any instance.
   */
  static ArrayList cache_vcCinemaInfo;
  static byte[] cache_vcNerResult;
  public int iSubCmd = 0;

  public byte[] vcNerResult = null;

  public ArrayList vcCinemaInfo = null;

  public final String className()
  {
    return "TIRI.YiyaCinemaRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.YiyaCinemaRsp";
  }

  /**
   * Re-applies each field's declared default through its setter, so a new object holds a null
   * list, 0 and a null array.
   */
  public YiyaCinemaRsp()
  {
    setVcCinemaInfo(this.vcCinemaInfo);
    setISubCmd(this.iSubCmd);
    setVcNerResult(this.vcNerResult);
  }

  public YiyaCinemaRsp(ArrayList vcCinemaInfo, int iSubCmd, byte[] vcNerResult)
  {
    setVcCinemaInfo(vcCinemaInfo);
    setISubCmd(iSubCmd);
    setVcNerResult(vcNerResult);
  }

  public final ArrayList getVcCinemaInfo()
  {
    return this.vcCinemaInfo;
  }

  public final void setVcCinemaInfo(ArrayList vcCinemaInfo)
  {
    this.vcCinemaInfo = vcCinemaInfo;
  }

  public final int getISubCmd() {
    return this.iSubCmd; }

  public final void setISubCmd(int iSubCmd) {
    this.iSubCmd = iSubCmd; }

  public final byte[] getVcNerResult() {
    return this.vcNerResult; }

  public final void setVcNerResult(byte[] vcNerResult) {
    this.vcNerResult = vcNerResult; }

  public final boolean equals(Object o) {
    if (o != null) {
      YiyaCinemaRsp other = (YiyaCinemaRsp)o;
      // Returns true only when all three pairwise checks succeed; a null argument skips them and
      // yields false.
      if ((i.a(this.vcCinemaInfo, other.vcCinemaInfo)) && (i.a(this.iSubCmd, other.iSubCmd)) && (i.a(this.vcNerResult, other.vcNerResult)))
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
    // Null reference fields are left out, while iSubCmd is always handed over under number 1.
    if (this.vcCinemaInfo != null) {
      output.a(this.vcCinemaInfo, 0);
    }
    output.a(this.iSubCmd, 1);
    if (this.vcNerResult != null)
      output.a(this.vcNerResult, 2);
  }

  public final void readFrom(e input)
  {
    if (cache_vcCinemaInfo == null) {
      cache_vcCinemaInfo = new ArrayList();
      CinemaInfo cinemaInfo = new CinemaInfo();
      cache_vcCinemaInfo.add(cinemaInfo);
    }

    setVcCinemaInfo((ArrayList)input.a_5(cache_vcCinemaInfo, 0, false));

    setISubCmd(input.a(this.iSubCmd, 1, false));

    if (cache_vcNerResult == null) {
      byte[] bytes = new byte[1];
      bytes[0] = 0;
      cache_vcNerResult = bytes;
    }

    setVcNerResult((byte[])input.a(cache_vcNerResult, 2, false));
  }

  public final void display(StringBuilder builder, int indent)
  {
    c displayer = new c(builder, indent);
    displayer.a(this.vcCinemaInfo, "vcCinemaInfo");
    displayer.a(this.iSubCmd, "iSubCmd");
    displayer.a(this.vcNerResult, "vcNerResult");
  }
}
