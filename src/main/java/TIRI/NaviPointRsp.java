/*
 * Pairs a string, sPoint, under JCE tag 0 with a list of NaviPoiList entries, vstPoint, under tag
 * 1. readFrom decodes the string first and then the list, creating a class-wide element template
 * on first use. writeTo writes the same tags and skips a field that is null. display and equals
 * cover both fields in that same order.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NaviPointRsp extends JceStruct
  implements Cloneable
{
  /**
   * Static, so one template serves all instances. It is created lazily by the first readFrom and
   * never rebuilt.
   */
  static ArrayList cache_vstPoint;
  public String sPoint = "";
  public ArrayList vstPoint = null;

  /**
   * vstPoint defaults to null, so a fresh instance encodes only tag 0.
   */
  public NaviPointRsp()
  {
    setSPoint(this.sPoint);
    setVstPoint(this.vstPoint);
  }

  public NaviPointRsp(String sPoint, ArrayList vstPoint)
  {
    setSPoint(sPoint);
    setVstPoint(vstPoint);
  }

  public final String className()
  {
    return "TIRI.NaviPointRsp";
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
    displayer.display(this.sPoint, "sPoint");
    displayer.display(this.vstPoint, "vstPoint");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NaviPointRsp other = (NaviPointRsp)obj;
      if ((JceUtil.equals(this.sPoint, other.sPoint)) && (JceUtil.equals(this.vstPoint, other.vstPoint)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NaviPointRsp";
  }

  public final String getSPoint()
  {
    return this.sPoint;
  }

  public final ArrayList getVstPoint()
  {
    return this.vstPoint;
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
    setSPoint(in.readString(0, false));
    // The cached list holds one sample element that tells the reader the element type.
    if (cache_vstPoint == null)
    {
      cache_vstPoint = new ArrayList();
      NaviPoiList pointSample = new NaviPoiList();
      cache_vstPoint.add(pointSample);
    }
    // The decoded list replaces vstPoint by reference rather than being added to any list already
    // held.
    setVstPoint((ArrayList)in.read(cache_vstPoint, 1, false));
  }

  public final void setSPoint(String sPoint)
  {
    this.sPoint = sPoint;
  }

  public final void setVstPoint(ArrayList vstPoint)
  {
    this.vstPoint = vstPoint;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    if (this.sPoint != null)
      out.write(this.sPoint, 0);
    // A null list is left out entirely, which a reader sees as an absent tag 1.
    if (this.vstPoint != null)
      out.write(this.vstPoint, 1);
  }
}
