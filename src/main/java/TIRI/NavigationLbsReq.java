/*
 * Request carrying a list of strings, vsParam, under JCE tag 0 and a byte array, vLBSKeyData,
 * under tag 1. readFrom decodes both using class-wide type samples built on first use. writeTo
 * writes each field only when it is non-null. equals and display cover both fields in tag order.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NavigationLbsReq extends JceStruct
  implements Cloneable
{
  /**
   * Both static caches are shared by all instances. They exist only to give the reader the
   * list-element type and the array type.
   */
  static byte[] cache_vLBSKeyData;
  static ArrayList cache_vsParam;
  public byte[] vLBSKeyData = null;
  public ArrayList vsParam = null;

  /**
   * Both fields start null, so a default instance writes no tags at all.
   */
  public NavigationLbsReq()
  {
    setVsParam(this.vsParam);
    setVLBSKeyData(this.vLBSKeyData);
  }

  public NavigationLbsReq(ArrayList vsParam, byte[] vLBSKeyData)
  {
    setVsParam(vsParam);
    setVLBSKeyData(vLBSKeyData);
  }

  public final String className()
  {
    return "TIRI.NavigationLbsReq";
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
    displayer.display(this.vsParam, "vsParam");
    displayer.display(this.vLBSKeyData, "vLBSKeyData");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NavigationLbsReq other = (NavigationLbsReq)obj;
      if ((JceUtil.equals(this.vsParam, other.vsParam)) && (JceUtil.equals(this.vLBSKeyData, other.vLBSKeyData)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NavigationLbsReq";
  }

  public final byte[] getVLBSKeyData()
  {
    return this.vLBSKeyData;
  }

  public final ArrayList getVsParam()
  {
    return this.vsParam;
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
    // The cached values are samples that tell the reader the expected types.
    if (cache_vsParam == null)
    {
      cache_vsParam = new ArrayList();
      cache_vsParam.add("");
    }
    // The returned list replaces vsParam by reference; nothing from an earlier value is kept.
    setVsParam((ArrayList)in.read(cache_vsParam, 0, false));
    if (cache_vLBSKeyData == null)
    {
      cache_vLBSKeyData = new byte[1];
      cache_vLBSKeyData[0] = 0;
    }
    // Tag 1 is read against a byte-array template, so the payload comes back as raw bytes. This
    // class never interprets them.
    setVLBSKeyData((byte[])in.read(cache_vLBSKeyData, 1, false));
  }

  public final void setVLBSKeyData(byte[] vLBSKeyData)
  {
    this.vLBSKeyData = vLBSKeyData;
  }

  public final void setVsParam(ArrayList vsParam)
  {
    this.vsParam = vsParam;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // Writes follow the tag numbers, list first and then bytes, matching the order in readFrom.
    if (this.vsParam != null)
      out.write(this.vsParam, 0);
    if (this.vLBSKeyData != null)
      out.write(this.vLBSKeyData, 1);
  }
}
