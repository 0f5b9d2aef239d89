/*
 * Holds one history entry as a text string and a command string, and converts it to and from the
 * JCE tagged binary format under tags 0 and 1. Both fields are optional on the wire: writeTo skips
 * a null one, and readFrom requires neither. HistoryTodayRsp uses it as the element type of its
 * tag 2 list.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HistoryNode extends JceStruct
  implements Cloneable
{
  public String sText = "";

  public String sCmd = "";

  public final String className()
  {
    return "TIRI.HistoryNode";
  }

  public final String fullClassName() {
    return "TIRI.HistoryNode";
  }

  public HistoryNode() {
    setSText(this.sText);
    setSCmd(this.sCmd);
  }
  public HistoryNode(String sText, String sCmd) {
    setSText(sText);
    setSCmd(sCmd);
  }
  public final String getSText() {
    return this.sText;
  }
  public final void setSText(String sText) {
    this.sText = sText;
  }
  public final String getSCmd() {
    return this.sCmd;
  }
  public final void setSCmd(String sCmd) {
    this.sCmd = sCmd;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      // Expects a HistoryNode argument, since the cast throws ClassCastException otherwise; both
      // strings must match.
      HistoryNode t = (HistoryNode)o;
      return (JceUtil.equals(this.sText, t.sText)) && (JceUtil.equals(this.sCmd, t.sCmd));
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
    if (null != this.sText) {
      _os.write(this.sText, 0);
    }

    if (null != this.sCmd)
      _os.write(this.sCmd, 1);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    setSText(_is.readString(0, false));

    setSCmd(_is.readString(1, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sText, "sText");
    _ds.display(this.sCmd, "sCmd");
  }
}
