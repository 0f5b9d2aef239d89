/*
 * Wraps a single int status as a JCE struct that can be serialized, compared, cloned and
 * displayed; writeTo and readFrom both use tag 0 for it, so changing the tag in one means changing
 * it in the other.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CallReq extends JceStruct implements Cloneable
{
  public final String className()
  {
    return "TIRI.CallReq";
  }

  public final String fullClassName()
  {
    return "TIRI.CallReq";
  }

  /**
   * Re-applies the field's default of 0 through the setter.
   */
  public CallReq()
  {
    setIStatus(this.iStatus);
  }

  public CallReq(int iStatus)
  {
    setIStatus(iStatus);
  }

  public final int getIStatus()
  {
    return this.iStatus;
  }

  public final void setIStatus(int iStatus)
  {
    this.iStatus = iStatus;
  }

  @Override
  public final boolean equals(Object other)
  {
    boolean result;
    if (other == null)
    {
      result = false;
    }
    else
    {
      CallReq req = (CallReq)other;
      // Two requests are equal exactly when their status values match.
      result = JceUtil.equals(this.iStatus, req.iStatus);
    }
    return result;
  }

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
  public final Object clone()
  {
    // If the superclass clone throws CloneNotSupportedException, the assert fires only when
    // assertions are enabled; otherwise null is returned.
    Object result = null;
    try
    {
      result = super.clone();
      return result;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return result;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.iStatus, 0);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // The current iStatus is handed in as the fallback for an optional tag 0.
    setIStatus(in.read(this.iStatus, 0, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.iStatus, "iStatus");
  }

  public int iStatus = 0;
}
