/*
 * Pairs a string with an int. writeTo passes the string at number 0 only when it is non-null and
 * always passes the int at number 1, and readFrom requests those numbers in that order.
 * QubePhoneDelResultSet uses a default instance of this class as the sample element of its list.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class QubePhoneDelResult extends h
  implements Cloneable
{
  public String sUid = "";

  public int iRet = 0;

  public final String className()
  {
    return "OPT.QubePhoneDelResult";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneDelResult";
  }

  public QubePhoneDelResult()
  {
    setSUid(this.sUid);
    setIRet(this.iRet);
  }

  public QubePhoneDelResult(String sUid, int iRet)
  {
    setSUid(sUid);
    setIRet(iRet);
  }

  public final String getSUid()
  {
    return this.sUid;
  }

  public final void setSUid(String sUid)
  {
    this.sUid = sUid;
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
    boolean equal = false;
    if (obj != null)
    {
      // Any non-null argument that is not a QubePhoneDelResult throws ClassCastException at this
      // cast.
      QubePhoneDelResult other = (QubePhoneDelResult)obj;
      if ((i.a((Object)this.sUid, (Object)other.sUid)) && (i.a(this.iRet, other.iRet)))
        equal = true;
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Thrown and printed on every call, and the method then returns 0 for all instances.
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
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    // A null sUid means output.a is never called for number 0.
    if (this.sUid != null)
      output.a(this.sUid, 0);
    output.a(this.iRet, 1);
  }

  @Override
  public final void readFrom(e input)
  {
    setSUid(input.a(0, false));
    setIRet(input.a(this.iRet, 1, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.sUid, "sUid");
    displayer.a(this.iRet, "iRet");
  }
}
