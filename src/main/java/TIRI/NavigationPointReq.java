/*
 * Request wrapping a single string, sGuid, as JCE tag 0. writeTo emits it when it is non-null, and
 * readFrom reads it back as an optional tag. display prints it, and equals compares only that
 * string.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NavigationPointReq extends JceStruct
  implements Cloneable
{
  public String sGuid = "";

  /**
   * sGuid starts as a non-null string, so a fresh request still writes tag 0.
   */
  public NavigationPointReq()
  {
    setSGuid(this.sGuid);
  }

  public NavigationPointReq(String sGuid)
  {
    setSGuid(sGuid);
  }

  public final String className()
  {
    return "TIRI.NavigationPointReq";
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
    displayer.display(this.sGuid, "sGuid");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NavigationPointReq other = (NavigationPointReq)obj;
      if (JceUtil.equals(this.sGuid, other.sGuid))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NavigationPointReq";
  }

  public final String getSGuid()
  {
    return this.sGuid;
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
    // Read as optional, so decoding does not fail when tag 0 is absent from the message.
    setSGuid(in.readString(0, false));
  }

  public final void setSGuid(String sGuid)
  {
    this.sGuid = sGuid;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // A null sGuid produces an empty encoding, since this is the only field.
    if (this.sGuid != null)
      out.write(this.sGuid, 0);
  }
}
