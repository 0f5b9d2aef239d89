/*
 * Carries one int, iUriTemplateVer, at index 0, which writeTo always passes to out and readFrom
 * fetches back. Unlike the int fields of the other classes here, it starts at -1 rather than 0.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class TermCtrlInfo extends h
  implements Cloneable
{
  public int iUriTemplateVer = -1;

  /**
   * No setter is called, so the field keeps its initial value of -1.
   */
  public TermCtrlInfo()
  {
  }

  public TermCtrlInfo(int iUriTemplateVer)
  {
    this.iUriTemplateVer = iUriTemplateVer;
  }

  public final String className()
  {
    return "TIRI.TermCtrlInfo";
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
    new c(builder, level).a(this.iUriTemplateVer, "iUriTemplateVer");
  }

  @Override
  public final boolean equals(Object other)
  {
    // A null argument gives false; otherwise only iUriTemplateVer is compared.
    if (other == null)
      return false;
    return i.a(this.iUriTemplateVer, ((TermCtrlInfo)other).iUriTemplateVer);
  }

  public final String fullClassName()
  {
    return "TIRI.TermCtrlInfo";
  }

  public final int getIUriTemplateVer()
  {
    return this.iUriTemplateVer;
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
    return 0;
  }

  @Override
  public final void readFrom(e in)
  {
    // Assigns the field directly instead of through setIUriTemplateVer; the setter only assigns as
    // well, so the effect is the same.
    this.iUriTemplateVer = in.a(this.iUriTemplateVer, 0, false);
  }

  public final void setIUriTemplateVer(int iUriTemplateVer)
  {
    this.iUriTemplateVer = iUriTemplateVer;
  }

  @Override
  public final void writeTo(g out)
  {
    // The value is passed even when it is -1, so a default instance still writes index 0.
    out.a(this.iUriTemplateVer, 0);
  }
}
