/*
 * Holds a response of two int codes and four tip strings at indexes 0 to 5. writeTo and readFrom
 * use these indexes in the same order that the constructors, display and equals use. writeTo
 * always passes the ints to out, but passes each tip only when it is non-null, so a null tip
 * leaves its index out. readFrom fetches each index and stores the value through the matching
 * setter. equals compares all six fields through i.a.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class SetFunctionRsp extends h
  implements Cloneable
{
  static int cache_eFuncType;
  static int cache_eOPCode;
  public int eFuncType = 0;
  public int eOPCode = 0;
  public String sOpFailTips = "";
  public String sOpInProcTips = "";
  public String sOpNoNeedTips = "";
  public String sOpSuccTips = "";

  /**
   * Defaults are zero codes and empty, non-null tips, so writeTo on a fresh instance passes all
   * six indexes.
   */
  public SetFunctionRsp()
  {
    setEOPCode(this.eOPCode);
    setEFuncType(this.eFuncType);
    setSOpSuccTips(this.sOpSuccTips);
    setSOpFailTips(this.sOpFailTips);
    setSOpInProcTips(this.sOpInProcTips);
    setSOpNoNeedTips(this.sOpNoNeedTips);
  }

  /**
   * Argument order is index order: eOPCode 0, eFuncType 1, then the success, fail, in-process and
   * no-need tips at 2 to 5.
   */
  public SetFunctionRsp(int eOPCode, int eFuncType, String sOpSuccTips, String sOpFailTips, String sOpInProcTips, String sOpNoNeedTips)
  {
    setEOPCode(eOPCode);
    setEFuncType(eFuncType);
    setSOpSuccTips(sOpSuccTips);
    setSOpFailTips(sOpFailTips);
    setSOpInProcTips(sOpInProcTips);
    setSOpNoNeedTips(sOpNoNeedTips);
  }

  public final String className()
  {
    return "TIRI.SetFunctionRsp";
  }

  @Override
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

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.eOPCode, "eOPCode");
    displayer.a(this.eFuncType, "eFuncType");
    displayer.a(this.sOpSuccTips, "sOpSuccTips");
    displayer.a(this.sOpFailTips, "sOpFailTips");
    displayer.a(this.sOpInProcTips, "sOpInProcTips");
    displayer.a(this.sOpNoNeedTips, "sOpNoNeedTips");
  }

  @Override
  public final boolean equals(Object other)
  {
    // A null argument gives false; otherwise all six fields must match.
    if (other == null)
      return false;
    SetFunctionRsp rsp = (SetFunctionRsp)other;
    return (i.a(this.eOPCode, rsp.eOPCode)) && (i.a(this.eFuncType, rsp.eFuncType)) && (i.a((Object)this.sOpSuccTips, (Object)rsp.sOpSuccTips)) && (i.a((Object)this.sOpFailTips, (Object)rsp.sOpFailTips)) && (i.a((Object)this.sOpInProcTips, (Object)rsp.sOpInProcTips)) && (i.a((Object)this.sOpNoNeedTips, (Object)rsp.sOpNoNeedTips));
  }

  public final String fullClassName()
  {
    return "TIRI.SetFunctionRsp";
  }

  public final int getEFuncType()
  {
    return this.eFuncType;
  }

  public final int getEOPCode()
  {
    return this.eOPCode;
  }

  public final String getSOpFailTips()
  {
    return this.sOpFailTips;
  }

  public final String getSOpInProcTips()
  {
    return this.sOpInProcTips;
  }

  public final String getSOpNoNeedTips()
  {
    return this.sOpNoNeedTips;
  }

  public final String getSOpSuccTips()
  {
    return this.sOpSuccTips;
  }

  // No key fields are defined, so hashing is reported as unsupported
  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Every instance hashes to 0, after a stack trace is printed.
    return 0;
  }

  @Override
  public final void readFrom(e in)
  {
    // The two codes pass their current values along with indexes 0 and 1; the four strings below
    // pass only their index.
    setEOPCode(in.a(this.eOPCode, 0, false));
    setEFuncType(in.a(this.eFuncType, 1, false));
    setSOpSuccTips(in.a(2, false));
    setSOpFailTips(in.a(3, false));
    setSOpInProcTips(in.a(4, false));
    setSOpNoNeedTips(in.a(5, false));
  }

  public final void setEFuncType(int eFuncType)
  {
    this.eFuncType = eFuncType;
  }

  public final void setEOPCode(int eOPCode)
  {
    this.eOPCode = eOPCode;
  }

  public final void setSOpFailTips(String sOpFailTips)
  {
    this.sOpFailTips = sOpFailTips;
  }

  public final void setSOpInProcTips(String sOpInProcTips)
  {
    this.sOpInProcTips = sOpInProcTips;
  }

  public final void setSOpNoNeedTips(String sOpNoNeedTips)
  {
    this.sOpNoNeedTips = sOpNoNeedTips;
  }

  public final void setSOpSuccTips(String sOpSuccTips)
  {
    this.sOpSuccTips = sOpSuccTips;
  }

  @Override
  public final void writeTo(g out)
  {
    out.a(this.eOPCode, 0);
    out.a(this.eFuncType, 1);
    // Each tip is checked on its own; for example, with only sOpFailTips null, out receives
    // indexes 0, 1, 2, 4 and 5.
    if (this.sOpSuccTips != null)
      out.a(this.sOpSuccTips, 2);
    if (this.sOpFailTips != null)
      out.a(this.sOpFailTips, 3);
    if (this.sOpInProcTips != null)
      out.a(this.sOpInProcTips, 4);
    if (this.sOpNoNeedTips != null)
      out.a(this.sOpNoNeedTips, 5);
  }
}
