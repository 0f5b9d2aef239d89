/*
 * Holds three strings, a double score and an int version code at indexes 0 to 4, which writeTo and
 * readFrom share. writeTo passes each string only when it is non-null, then always passes iScore
 * and iVersionCode. readFrom fetches all five by index and stores them through the setters. equals
 * compares every field through i.a, including the double, in the same order that display uses.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class SoftShowInfos extends h
  implements Cloneable
{
  public String sIconUrl = "";
  public String sPackageName = "";
  public String sSoftSize = "";
  /**
   * Declared double, so readFrom and writeTo resolve to the overloads of a that take a double.
   */
  public double iScore = 0.0D;
  public int iVersionCode = 0;

  /**
   * The setters keep the defaults: three empty strings, a score of 0.0 and a version code of 0.
   */
  public SoftShowInfos()
  {
    setSSoftSize(this.sSoftSize);
    setSPackageName(this.sPackageName);
    setSIconUrl(this.sIconUrl);
    setIScore(this.iScore);
    setIVersionCode(this.iVersionCode);
  }

  /**
   * Argument order is index order: sSoftSize 0, sPackageName 1, sIconUrl 2, iScore 3, iVersionCode
   * 4.
   */
  public SoftShowInfos(String sSoftSize, String sPackageName, String sIconUrl, double iScore, int iVersionCode)
  {
    setSSoftSize(sSoftSize);
    setSPackageName(sPackageName);
    setSIconUrl(sIconUrl);
    setIScore(iScore);
    setIVersionCode(iVersionCode);
  }

  public final String className()
  {
    return "TIRI.SoftShowInfos";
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
    displayer.a(this.sSoftSize, "sSoftSize");
    displayer.a(this.sPackageName, "sPackageName");
    displayer.a(this.sIconUrl, "sIconUrl");
    displayer.a(this.iScore, "iScore");
    displayer.a(this.iVersionCode, "iVersionCode");
  }

  @Override
  public final boolean equals(Object other)
  {
    // A null argument gives false; otherwise all five fields must match.
    if (other == null)
      return false;
    SoftShowInfos infos = (SoftShowInfos)other;
    return (i.a((Object)this.sSoftSize, (Object)infos.sSoftSize)) && (i.a((Object)this.sPackageName, (Object)infos.sPackageName)) && (i.a((Object)this.sIconUrl, (Object)infos.sIconUrl)) && (i.a(this.iScore, infos.iScore)) && (i.a(this.iVersionCode, infos.iVersionCode));
  }

  public final String fullClassName()
  {
    return "TIRI.SoftShowInfos";
  }

  public final double getIScore()
  {
    return this.iScore;
  }

  public final int getIVersionCode()
  {
    return this.iVersionCode;
  }

  public final String getSIconUrl()
  {
    return this.sIconUrl;
  }

  public final String getSPackageName()
  {
    return this.sPackageName;
  }

  public final String getSSoftSize()
  {
    return this.sSoftSize;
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
    setSSoftSize(in.a(0, false));
    setSPackageName(in.a(1, false));
    setSIconUrl(in.a(2, false));
    // iScore is read with its current value and index 3, while the strings above pass only their
    // index.
    setIScore(in.a(this.iScore, 3, false));
    setIVersionCode(in.a(this.iVersionCode, 4, false));
  }

  public final void setIScore(double iScore)
  {
    this.iScore = iScore;
  }

  public final void setIVersionCode(int iVersionCode)
  {
    this.iVersionCode = iVersionCode;
  }

  public final void setSIconUrl(String sIconUrl)
  {
    this.sIconUrl = sIconUrl;
  }

  public final void setSPackageName(String sPackageName)
  {
    this.sPackageName = sPackageName;
  }

  public final void setSSoftSize(String sSoftSize)
  {
    this.sSoftSize = sSoftSize;
  }

  @Override
  public final void writeTo(g out)
  {
    // The strings are checked one by one; with all three null, only indexes 3 and 4 are written.
    if (this.sSoftSize != null)
      out.a(this.sSoftSize, 0);
    if (this.sPackageName != null)
      out.a(this.sPackageName, 1);
    if (this.sIconUrl != null)
      out.a(this.sIconUrl, 2);
    out.a(this.iScore, 3);
    out.a(this.iVersionCode, 4);
  }
}
