/*
 * Holds a guide-session entry: a string parameter, a list of reply strings and two integer
 * commands. It converts the entry to and from the JCE tagged binary format. writeTo emits the
 * fields under tags 0 to 3, and readFrom reads the same tags back, all as optional, so the two
 * must change together.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GuideSessionNode extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance and built once, on the first readFrom. It is only passed to the
   * reader as a type sample for tag 1.
   */
  static ArrayList cache_vecReply;
  public String sSrcParam = "";

  public ArrayList vecReply = null;

  public int iCmd = 0;

  public int iSubCmd = 0;

  public final String className()
  {
    return "TIRI.GuideSessionNode";
  }

  public final String fullClassName() {
    return "TIRI.GuideSessionNode";
  }

  /**
   * Passes each field's initializer back through its setter, so a new node starts with an empty
   * string, a null list and zero commands.
   */
  public GuideSessionNode() {
    setSSrcParam(this.sSrcParam);
    setVecReply(this.vecReply);
    setICmd(this.iCmd);
    setISubCmd(this.iSubCmd);
  }
  public GuideSessionNode(String sSrcParam, ArrayList vecReply, int iCmd, int iSubCmd) {
    setSSrcParam(sSrcParam);
    setVecReply(vecReply);
    setICmd(iCmd);
    setISubCmd(iSubCmd);
  }
  public final String getSSrcParam() {
    return this.sSrcParam;
  }
  public final void setSSrcParam(String sSrcParam) {
    this.sSrcParam = sSrcParam;
  }
  public final ArrayList getVecReply() {
    return this.vecReply;
  }
  public final void setVecReply(ArrayList vecReply) {
    this.vecReply = vecReply;
  }
  public final int getICmd() {
    return this.iCmd;
  }
  public final void setICmd(int iCmd) {
    this.iCmd = iCmd;
  }
  public final int getISubCmd() {
    return this.iSubCmd;
  }
  public final void setISubCmd(int iSubCmd) {
    this.iSubCmd = iSubCmd;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      GuideSessionNode t = (GuideSessionNode)o;
      // Expects o to be a GuideSessionNode, since the cast throws ClassCastException for any other
      // type. All four fields must match.
      return (JceUtil.equals(this.sSrcParam, t.sSrcParam)) && (JceUtil.equals(this.vecReply, t.vecReply)) && (JceUtil.equals(this.iCmd, t.iCmd)) && (JceUtil.equals(this.iSubCmd, t.iSubCmd));
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    // Every node hashes to 0, after the stack trace of the exception thrown and caught here is
    // printed.
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace(); }
    return 0;
  }

  @Override
  public final Object clone()
  {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  @Override
  public final void writeTo(JceOutputStream _os) {
    // A null sSrcParam or vecReply is skipped, which leaves its tag out of the stream; readFrom
    // reads both as optional.
    if (null != this.sSrcParam) {
      _os.write(this.sSrcParam, 0);
    }

    if (null != this.vecReply) {
      _os.write(this.vecReply, 1);
    }
    _os.write(this.iCmd, 2);

    _os.write(this.iSubCmd, 3);
  }

  @Override
  public final void readFrom(JceInputStream _is) {
    setSSrcParam(_is.readString(0, false));

    // the sample element tells the reader which element type to decode
    if (null == cache_vecReply) {
      cache_vecReply = new ArrayList();
      cache_vecReply.add("");
    }
    setVecReply((ArrayList)_is.read(cache_vecReply, 1, false));

    // The current value is the fallback if tag 2 is absent, so a fresh node keeps 0.
    setICmd(_is.read(this.iCmd, 2, false));

    setISubCmd(_is.read(this.iSubCmd, 3, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sSrcParam, "sSrcParam");
    _ds.display(this.vecReply, "vecReply");
    _ds.display(this.iCmd, "iCmd");
    _ds.display(this.iSubCmd, "iSubCmd");
  }
}
