/*
 * Holds a single int and passes it through the base class's writeTo, readFrom and display methods
 * at number 0. equals depends only on that int through i.a, and hashCode returns 0 for every
 * instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class QubePhoneInfoRsp extends h
  implements Cloneable
{
  public int iRet = 0;

  public final String className()
  {
    return "OPT.QubePhoneInfoRsp";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneInfoRsp";
  }

  public QubePhoneInfoRsp()
  {
    setIRet(this.iRet);
  }

  public QubePhoneInfoRsp(int iRet)
  {
    setIRet(iRet);
  }

  public final int getIRet()
  {
    return this.iRet;
  }

  public final void setIRet(int iRet)
  {
    this.iRet = iRet;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal;
    if (obj == null)
      equal = false;
    else
    {
      // A non-null argument that is not a QubePhoneInfoRsp makes this cast throw
      // ClassCastException.
      QubePhoneInfoRsp other = (QubePhoneInfoRsp)obj;
      equal = i.a(this.iRet, other.iRet);
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Printed on every call before the method returns 0.
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }

  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      // With assertions disabled, clone returns null if super.clone throws.
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    // Always passed, including when iRet is 0. readFrom must keep asking for the same number 0.
    output.a(this.iRet, 0);
  }

  @Override
  public final void readFrom(e input)
  {
    setIRet(input.a(this.iRet, 0, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.iRet, "iRet");
  }
}
