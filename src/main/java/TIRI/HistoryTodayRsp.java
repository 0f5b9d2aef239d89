/*
 * Carries a response: a sub-command, a list title, a list of HistoryNode entries, a list of
 * HistoryTodayDetail items and a request type. It converts the response to and from the JCE tagged
 * binary format. writeTo emits the fields under tags 0 to 4 and readFrom reads the same tags back,
 * all as optional, so tag numbers must stay in step between the two. Two static sample lists,
 * shared by all instances and built on the first readFrom, tell the reader which struct type each
 * list holds.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HistoryTodayRsp extends JceStruct
  implements Cloneable
{
  static int cache_eSubCmd;
  static ArrayList cache_vHistoryNode;
  static ArrayList cache_vHistoryDetail;
  static int cache_eRequestType;
  public int eSubCmd = 0;

  public String sListTitle = "";

  public ArrayList vHistoryNode = null;

  public ArrayList vHistoryDetail = null;

  /**
   * Defaults to the code of FlagCode.RICH_FAQ_CLICK rather than 0; readFrom keeps this value when
   * tag 4 is absent.
   */
  public int eRequestType = FlagCode.RICH_FAQ_CLICK.getCode();

  public final String className()
  {
    return "TIRI.HistoryTodayRsp";
  }

  public final String fullClassName() {
    return "TIRI.HistoryTodayRsp";
  }

  /**
   * Passes each initializer through its setter, so a fresh response has sub-command 0, an empty
   * title, null lists and the FlagCode default request type.
   */
  public HistoryTodayRsp() {
    setESubCmd(this.eSubCmd);
    setSListTitle(this.sListTitle);
    setVHistoryNode(this.vHistoryNode);
    setVHistoryDetail(this.vHistoryDetail);
    setERequestType(this.eRequestType);
  }
  public HistoryTodayRsp(int eSubCmd, String sListTitle, ArrayList vHistoryNode, ArrayList vHistoryDetail, int eRequestType) {
    setESubCmd(eSubCmd);
    setSListTitle(sListTitle);
    setVHistoryNode(vHistoryNode);
    setVHistoryDetail(vHistoryDetail);
    setERequestType(eRequestType);
  }
  public final int getESubCmd() {
    return this.eSubCmd;
  }
  public final void setESubCmd(int eSubCmd) {
    this.eSubCmd = eSubCmd;
  }
  public final String getSListTitle() {
    return this.sListTitle;
  }
  public final void setSListTitle(String sListTitle) {
    this.sListTitle = sListTitle;
  }
  public final ArrayList getVHistoryNode() {
    return this.vHistoryNode;
  }
  public final void setVHistoryNode(ArrayList vHistoryNode) {
    this.vHistoryNode = vHistoryNode;
  }
  public final ArrayList getVHistoryDetail() {
    return this.vHistoryDetail;
  }
  public final void setVHistoryDetail(ArrayList vHistoryDetail) {
    this.vHistoryDetail = vHistoryDetail;
  }
  public final int getERequestType() {
    return this.eRequestType;
  }
  public final void setERequestType(int eRequestType) {
    this.eRequestType = eRequestType;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      HistoryTodayRsp t = (HistoryTodayRsp)o;
      // Expects a HistoryTodayRsp argument, since the cast throws ClassCastException otherwise.
      // Both lists are compared through JceUtil along with the three scalar fields.
      return (JceUtil.equals(this.eSubCmd, t.eSubCmd)) && (JceUtil.equals(this.sListTitle, t.sListTitle)) && (JceUtil.equals(this.vHistoryNode, t.vHistoryNode)) && (JceUtil.equals(this.vHistoryDetail, t.vHistoryDetail)) && (JceUtil.equals(this.eRequestType, t.eRequestType));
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
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  @Override
  public final void writeTo(JceOutputStream _os) {
    // The two ints at tags 0 and 4 are always written; the title and the lists are skipped when
    // null, which leaves their tags out.
    _os.write(this.eSubCmd, 0);

    if (null != this.sListTitle) {
      _os.write(this.sListTitle, 1);
    }

    if (null != this.vHistoryNode) {
      _os.write(this.vHistoryNode, 2);
    }

    if (null != this.vHistoryDetail) {
      _os.write(this.vHistoryDetail, 3);
    }
    _os.write(this.eRequestType, 4);
  }

  @Override
  public final void readFrom(JceInputStream _is) {
    // Each int read passes the current field as its fallback, so an absent tag keeps 0 for eSubCmd
    // and the FlagCode default for eRequestType.
    setESubCmd(_is.read(this.eSubCmd, 0, false));

    setSListTitle(_is.readString(1, false));

    // the sample elements tell the reader which element types to decode
    if (null == cache_vHistoryNode) {
      cache_vHistoryNode = new ArrayList();
      HistoryNode nodePrototype = new HistoryNode();
      cache_vHistoryNode.add(nodePrototype);
    }
    setVHistoryNode((ArrayList)_is.read(cache_vHistoryNode, 2, false));

    // Tag 3 needs its own sample list because its elements are HistoryTodayDetail structs, not
    // HistoryNode.
    if (null == cache_vHistoryDetail) {
      cache_vHistoryDetail = new ArrayList();
      HistoryTodayDetail detailPrototype = new HistoryTodayDetail();
      cache_vHistoryDetail.add(detailPrototype);
    }
    setVHistoryDetail((ArrayList)_is.read(cache_vHistoryDetail, 3, false));

    setERequestType(_is.read(this.eRequestType, 4, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.eSubCmd, "eSubCmd");
    _ds.display(this.sListTitle, "sListTitle");
    _ds.display(this.vHistoryNode, "vHistoryNode");
    _ds.display(this.vHistoryDetail, "vHistoryDetail");
    _ds.display(this.eRequestType, "eRequestType");
  }
}
