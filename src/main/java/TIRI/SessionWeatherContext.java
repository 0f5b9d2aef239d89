/*
 * Wraps a single String, sProvince, at index 0. writeTo passes it to out only when it is non-null,
 * and readFrom stores whatever in.a returns for index 0. equals compares just that field through
 * i.a.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class SessionWeatherContext extends h
  implements Cloneable
{
  public String sProvince = "";

  /**
   * sProvince stays the empty string rather than null, so a fresh instance always writes index 0.
   */
  public SessionWeatherContext()
  {
    setSProvince(this.sProvince);
  }

  public SessionWeatherContext(String sProvince)
  {
    setSProvince(sProvince);
  }

  public final String className()
  {
    return "TIRI.SessionWeatherContext";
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
    displayer.a(this.sProvince, "sProvince");
  }

  @Override
  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    // A null argument gives false; otherwise equality rests on sProvince alone, so two instances
    // holding empty strings match.
    return i.a((Object)this.sProvince, (Object)((SessionWeatherContext)other).sProvince);
  }

  public final String fullClassName()
  {
    return "TIRI.SessionWeatherContext";
  }

  public final String getSProvince()
  {
    return this.sProvince;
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
    // The field is replaced even if the read returns null, and after that writeTo would skip index
    // 0.
    setSProvince(in.a(0, false));
  }

  public final void setSProvince(String sProvince)
  {
    this.sProvince = sProvince;
  }

  @Override
  public final void writeTo(g out)
  {
    if (this.sProvince != null)
      out.a(this.sProvince, 0);
  }
}
