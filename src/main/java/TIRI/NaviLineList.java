/*
 * Holds seven string fields for one line entry and encodes them under JCE tags 0 to 6, in the
 * order etime, from, name, price, stime, uid, to. The full constructor's parameters, display,
 * equals, readFrom and writeTo all use that same sequence, so a field's position in it is its wire
 * tag. Instances are the list elements of NaviLineRsp.vstLine, whose readFrom creates one default
 * instance as the element template.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NaviLineList extends JceStruct
  implements Cloneable
{
  /**
   * Fields are declared alphabetically, which is not the tag order. The tag is the number passed
   * in readFrom and writeTo, not the declaration position.
   */
  public String etime = "";
  public String from = "";
  public String name = "";
  public String price = "";
  public String stime = "";
  public String to = "";
  public String uid = "";

  public NaviLineList()
  {
    setEtime(this.etime);
    setFrom(this.from);
    setName(this.name);
    setPrice(this.price);
    setStime(this.stime);
    setUid(this.uid);
    setTo(this.to);
  }

  /**
   * Parameters follow the tag order, so uid comes before to even though to is declared earlier.
   * Swapping those two same-typed arguments silently exchanges their values.
   */
  public NaviLineList(String etime, String from, String name, String price, String stime, String uid, String to)
  {
    setEtime(etime);
    setFrom(from);
    setName(name);
    setPrice(price);
    setStime(stime);
    setUid(uid);
    setTo(to);
  }

  public final String className()
  {
    return "TIRI.NaviLineList";
  }

  @Override
  public final Object clone()
  {
    // If super.clone throws, the result stays null. The assert only stops execution when
    // assertions are enabled.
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
    displayer.display(this.etime, "etime");
    displayer.display(this.from, "from");
    displayer.display(this.name, "name");
    displayer.display(this.price, "price");
    displayer.display(this.stime, "stime");
    displayer.display(this.uid, "uid");
    displayer.display(this.to, "to");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NaviLineList other = (NaviLineList)obj;
      if ((JceUtil.equals(this.etime, other.etime)) && (JceUtil.equals(this.from, other.from)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.price, other.price)) && (JceUtil.equals(this.stime, other.stime)) && (JceUtil.equals(this.uid, other.uid)) && (JceUtil.equals(this.to, other.to)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NaviLineList";
  }

  public final String getEtime()
  {
    return this.etime;
  }

  public final String getFrom()
  {
    return this.from;
  }

  public final String getName()
  {
    return this.name;
  }

  public final String getPrice()
  {
    return this.price;
  }

  public final String getStime()
  {
    return this.stime;
  }

  public final String getTo()
  {
    return this.to;
  }

  public final String getUid()
  {
    return this.uid;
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
    // Each string is read as an optional tag, so a message missing one does not raise an error.
    // The tags must stay aligned with writeTo for a write followed by a read to restore the same
    // fields.
    setEtime(in.readString(0, false));
    setFrom(in.readString(1, false));
    setName(in.readString(2, false));
    setPrice(in.readString(3, false));
    setStime(in.readString(4, false));
    setUid(in.readString(5, false));
    setTo(in.readString(6, false));
  }

  public final void setEtime(String etime)
  {
    this.etime = etime;
  }

  public final void setFrom(String from)
  {
    this.from = from;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setPrice(String price)
  {
    this.price = price;
  }

  public final void setStime(String stime)
  {
    this.stime = stime;
  }

  public final void setTo(String to)
  {
    this.to = to;
  }

  public final void setUid(String uid)
  {
    this.uid = uid;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // A null string is omitted. Every non-null value is written, so a default-built instance emits
    // all seven tags.
    if (this.etime != null)
      out.write(this.etime, 0);
    if (this.from != null)
      out.write(this.from, 1);
    if (this.name != null)
      out.write(this.name, 2);
    if (this.price != null)
      out.write(this.price, 3);
    if (this.stime != null)
      out.write(this.stime, 4);
    if (this.uid != null)
      out.write(this.uid, 5);
    if (this.to != null)
      out.write(this.to, 6);
  }
}
