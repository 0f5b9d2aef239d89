/*
 * Request holding a start and a destination (sStart, sDest), a guid for each (sGuidStart,
 * sGuidDest) and an int type, encoded under JCE tags 0 to 4 in that order. The full constructor,
 * display, equals, readFrom and writeTo all share this order, so an argument's position matches
 * its wire tag. Null strings are omitted from the output, and the int is always written.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NaviTermBusOrDiveReq extends JceStruct
  implements Cloneable
{
  /**
   * This class attaches no meaning or range check to the number. Whatever value is set, including
   * the default 0, goes out under tag 4.
   */
  public int iTermReqType = 0;
  public String sDest = "";
  public String sGuidDest = "";
  public String sGuidStart = "";
  public String sStart = "";

  public NaviTermBusOrDiveReq()
  {
    setSStart(this.sStart);
    setSDest(this.sDest);
    setSGuidStart(this.sGuidStart);
    setSGuidDest(this.sGuidDest);
    setITermReqType(this.iTermReqType);
  }

  /**
   * Four same-typed strings make a mix-up easy to miss. The order is start, dest, start guid, dest
   * guid, then the type.
   */
  public NaviTermBusOrDiveReq(String sStart, String sDest, String sGuidStart, String sGuidDest, int iTermReqType)
  {
    setSStart(sStart);
    setSDest(sDest);
    setSGuidStart(sGuidStart);
    setSGuidDest(sGuidDest);
    setITermReqType(iTermReqType);
  }

  public final String className()
  {
    return "TIRI.NaviTermBusOrDiveReq";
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
    displayer.display(this.sStart, "sStart");
    displayer.display(this.sDest, "sDest");
    displayer.display(this.sGuidStart, "sGuidStart");
    displayer.display(this.sGuidDest, "sGuidDest");
    displayer.display(this.iTermReqType, "iTermReqType");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NaviTermBusOrDiveReq other = (NaviTermBusOrDiveReq)obj;
      if ((JceUtil.equals(this.sStart, other.sStart)) && (JceUtil.equals(this.sDest, other.sDest)) && (JceUtil.equals(this.sGuidStart, other.sGuidStart)) && (JceUtil.equals(this.sGuidDest, other.sGuidDest)) && (JceUtil.equals(this.iTermReqType, other.iTermReqType)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NaviTermBusOrDiveReq";
  }

  public final int getITermReqType()
  {
    return this.iTermReqType;
  }

  public final String getSDest()
  {
    return this.sDest;
  }

  public final String getSGuidDest()
  {
    return this.sGuidDest;
  }

  public final String getSGuidStart()
  {
    return this.sGuidStart;
  }

  public final String getSStart()
  {
    return this.sStart;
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
    // All five fields are optional on read, so a partial message decodes without error as long as
    // the tags match writeTo.
    setSStart(in.readString(0, false));
    setSDest(in.readString(1, false));
    setSGuidStart(in.readString(2, false));
    setSGuidDest(in.readString(3, false));
    // The current iTermReqType is the reader's fallback. An absent tag 4 keeps the value the
    // instance already had, which is 0 for a fresh one.
    setITermReqType(in.read(this.iTermReqType, 4, false));
  }

  public final void setITermReqType(int iTermReqType)
  {
    this.iTermReqType = iTermReqType;
  }

  public final void setSDest(String sDest)
  {
    this.sDest = sDest;
  }

  public final void setSGuidDest(String sGuidDest)
  {
    this.sGuidDest = sGuidDest;
  }

  public final void setSGuidStart(String sGuidStart)
  {
    this.sGuidStart = sGuidStart;
  }

  public final void setSStart(String sStart)
  {
    this.sStart = sStart;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    if (this.sStart != null)
      out.write(this.sStart, 0);
    if (this.sDest != null)
      out.write(this.sDest, 1);
    if (this.sGuidStart != null)
      out.write(this.sGuidStart, 2);
    if (this.sGuidDest != null)
      out.write(this.sGuidDest, 3);
    // Written even when zero, unlike the strings, which are skipped when null.
    out.write(this.iTermReqType, 4);
  }
}
