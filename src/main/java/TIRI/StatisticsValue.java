/*
 * Holds three ints, iSceneID, iCmdID and iSubCmdID, at indexes 0, 1 and 2. writeTo passes all
 * three to out with no null checks, as none is a reference. readFrom fetches them back by the same
 * indexes through the setters. display and equals follow the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class StatisticsValue extends h
  implements Cloneable
{
  public int iCmdID = 0;
  public int iSceneID = 0;
  public int iSubCmdID = 0;

  /**
   * The fields start at zero and the setters keep them there.
   */
  public StatisticsValue()
  {
    setISceneID(this.iSceneID);
    setICmdID(this.iCmdID);
    setISubCmdID(this.iSubCmdID);
  }

  /**
   * Argument order is index order: iSceneID 0, iCmdID 1, iSubCmdID 2.
   */
  public StatisticsValue(int iSceneID, int iCmdID, int iSubCmdID)
  {
    setISceneID(iSceneID);
    setICmdID(iCmdID);
    setISubCmdID(iSubCmdID);
  }

  public final String className()
  {
    return "TIRI.StatisticsValue";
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
    displayer.a(this.iSceneID, "iSceneID");
    displayer.a(this.iCmdID, "iCmdID");
    displayer.a(this.iSubCmdID, "iSubCmdID");
  }

  @Override
  public final boolean equals(Object other)
  {
    // A null argument gives false; otherwise all three ints must match.
    if (other == null)
      return false;
    StatisticsValue value = (StatisticsValue)other;
    return (i.a(this.iSceneID, value.iSceneID)) && (i.a(this.iCmdID, value.iCmdID)) && (i.a(this.iSubCmdID, value.iSubCmdID));
  }

  public final String fullClassName()
  {
    return "TIRI.StatisticsValue";
  }

  public final int getICmdID()
  {
    return this.iCmdID;
  }

  public final int getISceneID()
  {
    return this.iSceneID;
  }

  public final int getISubCmdID()
  {
    return this.iSubCmdID;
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
    // Each read passes the field's current value with its index, in the order 0, 1, 2.
    setISceneID(in.a(this.iSceneID, 0, false));
    setICmdID(in.a(this.iCmdID, 1, false));
    setISubCmdID(in.a(this.iSubCmdID, 2, false));
  }

  public final void setICmdID(int iCmdID)
  {
    this.iCmdID = iCmdID;
  }

  public final void setISceneID(int iSceneID)
  {
    this.iSceneID = iSceneID;
  }

  public final void setISubCmdID(int iSubCmdID)
  {
    this.iSubCmdID = iSubCmdID;
  }

  @Override
  public final void writeTo(g out)
  {
    // Every index is written even when its value is zero, so a default instance passes 0 at
    // indexes 0, 1 and 2.
    out.a(this.iSceneID, 0);
    out.a(this.iCmdID, 1);
    out.a(this.iSubCmdID, 2);
  }
}
