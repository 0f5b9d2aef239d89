/*
 * Wraps a single list whose elements are sampled as QubePhoneDelResult. writeTo passes the list at
 * number 0 only when it is non-null, and readFrom requests number 0 using a static one-element
 * sample list. equals depends on that list alone through i.a.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class QubePhoneDelResultSet extends h
  implements Cloneable
{
  /**
   * Shared by every instance and built on the first readFrom call. It holds one default
   * QubePhoneDelResult.
   */
  static ArrayList cache_vtDelResult;
  /**
   * Null by default. In that state writeTo makes no call on output at all.
   */
  public ArrayList vtDelResult = null;

  public final String className()
  {
    return "OPT.QubePhoneDelResultSet";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneDelResultSet";
  }

  public QubePhoneDelResultSet()
  {
    setVtDelResult(this.vtDelResult);
  }

  public QubePhoneDelResultSet(ArrayList vtDelResult)
  {
    setVtDelResult(vtDelResult);
  }

  public final ArrayList getVtDelResult()
  {
    return this.vtDelResult;
  }

  public final void setVtDelResult(ArrayList vtDelResult)
  {
    this.vtDelResult = vtDelResult;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal;
    if (obj == null)
      equal = false;
    else
    {
      // A non-null argument of another type throws ClassCastException here.
      QubePhoneDelResultSet other = (QubePhoneDelResultSet)obj;
      equal = i.a(this.vtDelResult, other.vtDelResult);
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Every call prints this exception and returns 0.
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
    if (this.vtDelResult != null)
      output.a(this.vtDelResult, 0);
  }

  @Override
  public final void readFrom(e input)
  {
    // Checked on each read, but the list is only created the first time.
    if (cache_vtDelResult == null)
    {
      cache_vtDelResult = new ArrayList();
      QubePhoneDelResult delResult = new QubePhoneDelResult();
      cache_vtDelResult.add(delResult);
    }
    setVtDelResult((ArrayList)input.a_5(cache_vtDelResult, 0, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.vtDelResult, "vtDelResult");
  }
}
