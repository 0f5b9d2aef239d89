/*
 * Holds a request carrying two byte arrays and a string, numbered 0, 1 and 2 in the order
 * vLBSKeyData, sOriginStr, vLBSKeyDataPoi. writeTo hands each non-null field to an output object
 * under its number, and readFrom takes them back from an input object in the same order. readFrom
 * uses two static one-byte templates that are made on its first call and shared afterwards.
 * display prints the fields with their names in that order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaMeishiReq extends h
  implements Cloneable
{
  /**
   * Both static arrays start null and are filled in by readFrom with one element each; writeTo and
   * display never touch them.
   */
  static byte[] cache_vLBSKeyData;
  static byte[] cache_vLBSKeyDataPoi;
  public String sOriginStr = "";
  public byte[] vLBSKeyData = null;
  public byte[] vLBSKeyDataPoi = null;

  public final String className() {
    return "TIRI.YiyaMeishiReq"; } 
  public final String fullClassName() { return "TIRI.YiyaMeishiReq"; }

  /**
   * Assigns the declared defaults again in field-number order: null, empty string, null.
   */
  public YiyaMeishiReq()
  {
    setVLBSKeyData(this.vLBSKeyData);
    setSOriginStr(this.sOriginStr);
    setVLBSKeyDataPoi(this.vLBSKeyDataPoi);
  }

  public YiyaMeishiReq(byte[] vLBSKeyData, String sOriginStr, byte[] vLBSKeyDataPoi)
  {
    setVLBSKeyData(vLBSKeyData);
    setSOriginStr(sOriginStr);
    setVLBSKeyDataPoi(vLBSKeyDataPoi);
  }

  public final byte[] getVLBSKeyData()
  {
    return this.vLBSKeyData;
  }

  public final void setVLBSKeyData(byte[] vLBSKeyData)
  {
    this.vLBSKeyData = vLBSKeyData;
  }

  public final String getSOriginStr()
  {
    return this.sOriginStr;
  }

  public final void setSOriginStr(String sOriginStr)
  {
    this.sOriginStr = sOriginStr;
  }

  public final byte[] getVLBSKeyDataPoi()
  {
    return this.vLBSKeyDataPoi;
  }

  public final void setVLBSKeyDataPoi(byte[] vLBSKeyDataPoi)
  {
    this.vLBSKeyDataPoi = vLBSKeyDataPoi;
  }

  /**
   * Checks the fields in number order and stops at the first pair that fails.
   */
  public final boolean equals(Object o)
  {
    if (o != null)
    {
      YiyaMeishiReq other = (YiyaMeishiReq)o;
      if ((i.a(this.vLBSKeyData, other.vLBSKeyData)) && (i.a((Object)this.sOriginStr, (Object)other.sOriginStr)) && (i.a(this.vLBSKeyDataPoi, other.vLBSKeyDataPoi)))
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
   * All three fields are references, so each is skipped when null; an object built with the
   * no-argument constructor hands over only the empty sOriginStr.
   */
  public final void writeTo(g output)
  {
    if (this.vLBSKeyData != null) {
      output.a(this.vLBSKeyData, 0);
    }
    if (this.sOriginStr != null) {
      output.a(this.sOriginStr, 1);
    }
    if (this.vLBSKeyDataPoi != null)
      output.a(this.vLBSKeyDataPoi, 2);
  }

  public final void readFrom(e input)
  {
    if (cache_vLBSKeyData == null) {
      byte[] keyDataBytes = new byte[1];
      keyDataBytes[0] = 0;
      cache_vLBSKeyData = keyDataBytes;
    }

    setVLBSKeyData((byte[])input.a(cache_vLBSKeyData, 0, false));

    setSOriginStr(input.a(1, false));

    if (cache_vLBSKeyDataPoi == null) {
      byte[] keyDataPoiBytes = new byte[1];
      keyDataPoiBytes[0] = 0;
      cache_vLBSKeyDataPoi = keyDataPoiBytes;
    }

    setVLBSKeyDataPoi((byte[])input.a(cache_vLBSKeyDataPoi, 2, false));
  }

  public final void display(StringBuilder builder, int indent)
  {
    c displayer = new c(builder, indent);
    displayer.a(this.vLBSKeyData, "vLBSKeyData");
    displayer.a(this.sOriginStr, "sOriginStr");
    displayer.a(this.vLBSKeyDataPoi, "vLBSKeyDataPoi");
  }
}
