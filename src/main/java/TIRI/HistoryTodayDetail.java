/*
 * Holds one detail item, a title string and a body string, and converts it to and from the JCE
 * tagged binary format under tags 0 and 1. writeTo leaves out a null string's tag and readFrom
 * reads both as optional, so either may be absent. HistoryTodayRsp uses it as the element type of
 * its tag 3 list, and display prints both fields by name.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HistoryTodayDetail extends JceStruct
  implements Cloneable
{
  public String sDetailTitle = "";

  public String sDetail = "";

  public final String className()
  {
    return "TIRI.HistoryTodayDetail";
  }

  public final String fullClassName() {
    return "TIRI.HistoryTodayDetail";
  }

  public HistoryTodayDetail() {
    setSDetailTitle(this.sDetailTitle);
    setSDetail(this.sDetail);
  }
  public HistoryTodayDetail(String sDetailTitle, String sDetail) {
    setSDetailTitle(sDetailTitle);
    setSDetail(sDetail);
  }
  public final String getSDetailTitle() {
    return this.sDetailTitle;
  }
  public final void setSDetailTitle(String sDetailTitle) {
    this.sDetailTitle = sDetailTitle;
  }
  public final String getSDetail() {
    return this.sDetail;
  }
  public final void setSDetail(String sDetail) {
    this.sDetail = sDetail;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      // Expects a HistoryTodayDetail argument, since the cast throws ClassCastException otherwise;
      // title and body must both match.
      HistoryTodayDetail t = (HistoryTodayDetail)o;
      return (JceUtil.equals(this.sDetailTitle, t.sDetailTitle)) && (JceUtil.equals(this.sDetail, t.sDetail));
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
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
      // A failed super.clone() trips the assert only when assertions are enabled; otherwise null
      // is returned.
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  @Override
  public final void writeTo(JceOutputStream _os) {
    if (null != this.sDetailTitle) {
      _os.write(this.sDetailTitle, 0);
    }

    if (null != this.sDetail)
      _os.write(this.sDetail, 1);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    setSDetailTitle(_is.readString(0, false));

    setSDetail(_is.readString(1, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sDetailTitle, "sDetailTitle");
    _ds.display(this.sDetail, "sDetail");
  }
}
