/*
 * Carries two lists of NaviPoiList records, vstStart under JCE tag 0 and vstDest under tag 1, and
 * moves them to and from the JCE stream. writeTo emits each list only when it is non-null.
 * readFrom reads the same two tags back, using class-wide sample lists to tell the stream what to
 * build for each element. display prints both lists in tag order, and equals compares both through
 * JceUtil.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NaviBusOrDiveListRsp extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance. It is built on the first readFrom call and reused by every later
   * read, and it is only ever passed to the stream as a type template.
   */
  static ArrayList cache_vstDest;
  static ArrayList cache_vstStart;
  public ArrayList vstDest = null;
  public ArrayList vstStart = null;

  /**
   * Passes the field defaults through the setters, which leaves both lists null, so writeTo emits
   * nothing for a fresh instance.
   */
  public NaviBusOrDiveListRsp()
  {
    setVstStart(this.vstStart);
    setVstDest(this.vstDest);
  }

  public NaviBusOrDiveListRsp(ArrayList vstStart, ArrayList vstDest)
  {
    setVstStart(vstStart);
    setVstDest(vstDest);
  }

  public final String className()
  {
    return "TIRI.NaviBusOrDiveListRsp";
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
    displayer.display(this.vstStart, "vstStart");
    displayer.display(this.vstDest, "vstDest");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NaviBusOrDiveListRsp other = (NaviBusOrDiveListRsp)obj;
      if ((JceUtil.equals(this.vstStart, other.vstStart)) && (JceUtil.equals(this.vstDest, other.vstDest)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NaviBusOrDiveListRsp";
  }

  public final ArrayList getVstDest()
  {
    return this.vstDest;
  }

  public final ArrayList getVstStart()
  {
    return this.vstStart;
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
    // The cached lists hold one sample element that tells the reader the element type.
    if (cache_vstStart == null)
    {
      cache_vstStart = new ArrayList();
      NaviPoiList startSample = new NaviPoiList();
      cache_vstStart.add(startSample);
    }
    // Tags 0 and 1 here mirror the tags in writeTo. Changing either one on only one side means
    // fields written by one side are no longer found by the other.
    setVstStart((ArrayList)in.read(cache_vstStart, 0, false));
    if (cache_vstDest == null)
    {
      cache_vstDest = new ArrayList();
      NaviPoiList destSample = new NaviPoiList();
      cache_vstDest.add(destSample);
    }
    setVstDest((ArrayList)in.read(cache_vstDest, 1, false));
  }

  public final void setVstDest(ArrayList vstDest)
  {
    this.vstDest = vstDest;
  }

  public final void setVstStart(ArrayList vstStart)
  {
    this.vstStart = vstStart;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // A null list is skipped rather than written, so its tag is simply absent from the encoded
    // message.
    if (this.vstStart != null)
      out.write(this.vstStart, 0);
    if (this.vstDest != null)
      out.write(this.vstDest, 1);
  }
}
