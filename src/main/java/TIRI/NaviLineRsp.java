/*
 * Pairs a string, sLine, under JCE tag 0 with a list of NaviLineList entries, vstLine, under tag
 * 1. readFrom decodes the string first and then the list, building a shared element template on
 * first use. writeTo writes the same two tags and skips either one when it is null. display and
 * equals cover both fields in tag order.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NaviLineRsp extends JceStruct
  implements Cloneable
{
  /**
   * Class-wide and created once, on the first readFrom of any instance. Later reads from any
   * instance reuse it.
   */
  static ArrayList cache_vstLine;
  public String sLine = "";
  public ArrayList vstLine = null;

  /**
   * sLine starts as a non-null string and vstLine as null, so a default instance writes only tag
   * 0.
   */
  public NaviLineRsp()
  {
    setSLine(this.sLine);
    setVstLine(this.vstLine);
  }

  public NaviLineRsp(String sLine, ArrayList vstLine)
  {
    setSLine(sLine);
    setVstLine(vstLine);
  }

  public final String className()
  {
    return "TIRI.NaviLineRsp";
  }

  @Override
  public final Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      assert false;
    }
    return cloned;
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sLine, "sLine");
    displayer.display(this.vstLine, "vstLine");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NaviLineRsp other = (NaviLineRsp)obj;
      if ((JceUtil.equals(this.sLine, other.sLine)) && (JceUtil.equals(this.vstLine, other.vstLine)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NaviLineRsp";
  }

  public final String getSLine()
  {
    return this.sLine;
  }

  public final ArrayList getVstLine()
  {
    return this.vstLine;
  }

  // No key fields are defined, so every instance hashes to 0.
  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    setSLine(in.readString(0, false));
    // The cached list holds one sample element that tells the reader the element type.
    if (cache_vstLine == null)
    {
      cache_vstLine = new ArrayList();
      NaviLineList lineSample = new NaviLineList();
      cache_vstLine.add(lineSample);
    }
    // The decoded list replaces vstLine by reference; nothing is merged into a previously held
    // list.
    setVstLine((ArrayList)in.read(cache_vstLine, 1, false));
  }

  public final void setSLine(String sLine)
  {
    this.sLine = sLine;
  }

  public final void setVstLine(ArrayList vstLine)
  {
    this.vstLine = vstLine;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    if (this.sLine != null)
      out.write(this.sLine, 0);
    // The list is written after the string, so output order matches the tag numbers used by
    // readFrom.
    if (this.vstLine != null)
      out.write(this.vstLine, 1);
  }
}
