/*
 * Wraps a list of SettingItemDetail entries as JCE tag 0. writeTo omits the tag when the list is
 * null. readFrom reads the tag as optional, using a static one-element prototype list built on its
 * first call to tell the stream the element type. equals compares the lists. clone is shallow, so
 * the list is shared with the copy.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class SettingItemDetailList extends JceStruct
  implements Cloneable
{
  public ArrayList vSettingItemDetail = null;

  public SettingItemDetailList()
  {
    this.vSettingItemDetail = null;
  }

  public SettingItemDetailList(ArrayList list)
  {
    this.vSettingItemDetail = null;

    this.vSettingItemDetail = list;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    SettingItemDetailList other = (SettingItemDetailList)obj;
    return JceUtil.equals(this.vSettingItemDetail, other.vSettingItemDetail);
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
    if (null != this.vSettingItemDetail)
      out.write(this.vSettingItemDetail, 0);
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    if (null == cache_vSettingItemDetail)
    {
      // The single SettingItemDetail in the prototype only marks the element type. The list is
      // created once and reused by every instance.
      cache_vSettingItemDetail = new ArrayList();
      SettingItemDetail detail = new SettingItemDetail();
      cache_vSettingItemDetail.add(detail);
    }
    // The cast relies on tag 0 decoding to the same type as the ArrayList prototype.
    this.vSettingItemDetail = ((ArrayList)in.read(cache_vSettingItemDetail, 0, false));
  }

  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.vSettingItemDetail, "vSettingItemDetail");
  }

  public ArrayList getVSettingItemDetail()
  {
    return this.vSettingItemDetail;
  }

  public void setVSettingItemDetail(ArrayList list)
  {
    this.vSettingItemDetail = list;
  }

  public String className()
  {
    return "OPT.SettingItemDetailList";
  }

  public String fullClassName()
  {
    return "OPT.SettingItemDetailList";
  }

  /**
   * Static and set lazily by readFrom, which is the only code here that writes it.
   */
  static ArrayList<SettingItemDetail> cache_vSettingItemDetail;
}
