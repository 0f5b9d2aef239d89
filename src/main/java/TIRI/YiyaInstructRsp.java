/*
 * Carries an instruction response with the integer iSubCmd under number 0 and the byte array
 * vcReserved under number 1. writeTo and readFrom handle the two fields in that order with those
 * numbers, and display lists them under their names. readFrom uses a static one-byte template made
 * on its first call and kept for all later calls.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaInstructRsp extends h
  implements Cloneable
{
  static byte[] cache_vcReserved;
  public int iSubCmd = 0;

  public byte[] vcReserved = null;

  public final String className()
  {
    return "TIRI.YiyaInstructRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.YiyaInstructRsp";
  }

  /**
   * Leaves the object with iSubCmd 0 and a null vcReserved.
   */
  public YiyaInstructRsp()
  {
    setISubCmd(this.iSubCmd);
    setVcReserved(this.vcReserved);
  }

  public YiyaInstructRsp(int iSubCmd, byte[] vcReserved)
  {
    setISubCmd(iSubCmd);
    setVcReserved(vcReserved);
  }

  public final int getISubCmd()
  {
    return this.iSubCmd;
  }

  public final void setISubCmd(int iSubCmd)
  {
    this.iSubCmd = iSubCmd;
  }

  public final byte[] getVcReserved()
  {
    return this.vcReserved;
  }

  public final void setVcReserved(byte[] vcReserved)
  {
    this.vcReserved = vcReserved;
  }

  public final boolean equals(Object o)
  {
    if (o != null)
    {
      YiyaInstructRsp other = (YiyaInstructRsp)o;
      if ((i.a(this.iSubCmd, other.iSubCmd)) && (i.a(this.vcReserved, other.vcReserved)))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Every call prints a stack trace to standard error and returns 0, so all instances share one
   * hash value.
   */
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
    output.a(this.iSubCmd, 0);
    // A null vcReserved is left out, so in that case only number 0 is handed over.
    if (this.vcReserved != null)
      output.a(this.vcReserved, 1);
  }

  public final void readFrom(e input)
  {
    setISubCmd(input.a(this.iSubCmd, 0, false));

    if (cache_vcReserved == null) {
      byte[] bytes = new byte[1];
      bytes[0] = 0;
      cache_vcReserved = bytes;
    }

    setVcReserved((byte[])input.a(cache_vcReserved, 1, false));
  }

  public final void display(StringBuilder builder, int indent)
  {
    c displayer = new c(builder, indent);
    displayer.a(this.iSubCmd, "iSubCmd");
    displayer.a(this.vcReserved, "vcReserved");
  }
}
