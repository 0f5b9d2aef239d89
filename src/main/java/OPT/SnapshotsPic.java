/*
 * Wraps a single URL string as JCE tag 0, written only when non-null and read back as an optional
 * tag. equals compares the string, and clone copies the object field by field.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SnapshotsPic extends JceStruct
  implements Cloneable
{
  public String sUrl;

  public SnapshotsPic()
  {
    this.sUrl = "";
  }

  /**
   * The field is set to the empty default and then to the argument, so passing null leaves it null
   * and writeTo emits nothing.
   */
  public SnapshotsPic(String url)
  {
    this.sUrl = "";

    this.sUrl = url;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    SnapshotsPic other = (SnapshotsPic)obj;
    return JceUtil.equals(this.sUrl, other.sUrl);
  }

  @Override
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public Object clone()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return obj;
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    if (null != this.sUrl)
      out.write(this.sUrl, 0);
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    // No prototype is needed because the only field is a string.
    this.sUrl = in.readString(0, false);
  }

  @Override
  public void display(StringBuilder builder, int level)
  {
    // Appends the URL with its name at the given indent level.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sUrl, "sUrl");
  }

  public String getSUrl()
  {
    return this.sUrl;
  }

  public void setSUrl(String url)
  {
    this.sUrl = url;
  }

  public String className()
  {
    return "OPT.SnapshotsPic";
  }

  public String fullClassName()
  {
    return "OPT.SnapshotsPic";
  }
}
