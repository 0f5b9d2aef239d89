/*
 * Holds three identifier and name strings, a list of BannerInfo entries, a list of GroupInfo
 * entries and a type code, and maps them to JCE tags 0 to 5 in declaration order. writeTo skips
 * any null string or list and always writes the int. readFrom reads every tag as optional and
 * lazily builds one static prototype list per list tag, so the stream knows which element type to
 * decode. equals compares all six fields. clone is shallow, so both lists are shared with the
 * copy.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class SmallColumn extends JceStruct
  implements Cloneable
{
  public String sSmallColId;
  public String sColId;
  public String sSmallName;
  public ArrayList vtBanners;
  public ArrayList vtGroups;
  public int eColType;

  public SmallColumn()
  {
    this.sSmallColId = "";

    this.sColId = "";

    this.sSmallName = "";

    this.vtBanners = null;

    this.vtGroups = null;

    this.eColType = 0;
  }

  /**
   * Every field gets its default before the arguments are copied in, so null arguments stay null
   * and writeTo drops their tags.
   */
  public SmallColumn(String smallColId, String colId, String smallName, ArrayList banners, ArrayList groups, int colType)
  {
    this.sSmallColId = "";

    this.sColId = "";

    this.sSmallName = "";

    this.vtBanners = null;

    this.vtGroups = null;

    this.eColType = 0;

    this.sSmallColId = smallColId;

    this.sColId = colId;

    this.sSmallName = smallName;

    this.vtBanners = banners;

    this.vtGroups = groups;

    this.eColType = colType;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    SmallColumn other = (SmallColumn)obj;
    return (JceUtil.equals(this.sSmallColId, other.sSmallColId)) && (JceUtil.equals(this.sColId, other.sColId)) && (JceUtil.equals(this.sSmallName, other.sSmallName)) && (JceUtil.equals(this.vtBanners, other.vtBanners)) && (JceUtil.equals(this.vtGroups, other.vtGroups)) && (JceUtil.equals(this.eColType, other.eColType));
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
    if (null != this.sSmallColId)
      out.write(this.sSmallColId, 0);
    if (null != this.sColId)
      out.write(this.sColId, 1);
    if (null != this.sSmallName)
      out.write(this.sSmallName, 2);
    if (null != this.vtBanners)
      out.write(this.vtBanners, 3);
    if (null != this.vtGroups)
      out.write(this.vtGroups, 4);
    // The type code is written unconditionally, so a default object still emits tag 5 with the
    // value 0.
    out.write(this.eColType, 5);
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    this.sSmallColId = in.readString(0, false);
    this.sColId = in.readString(1, false);
    this.sSmallName = in.readString(2, false);
    // Each prototype holds one default element purely as a type template. It is created on the
    // first readFrom and then shared across all instances.
    if (null == cache_vtBanners)
    {
      cache_vtBanners = new ArrayList();
      BannerInfo bannerInfo = new BannerInfo();
      cache_vtBanners.add(bannerInfo);
    }
    this.vtBanners = ((ArrayList)in.read(cache_vtBanners, 3, false));
    // The GroupInfo prototype is built independently of the banner one, so each list tag decodes
    // with its own element type.
    if (null == cache_vtGroups)
    {
      cache_vtGroups = new ArrayList();
      GroupInfo groupInfo = new GroupInfo();
      cache_vtGroups.add(groupInfo);
    }
    this.vtGroups = ((ArrayList)in.read(cache_vtGroups, 4, false));
    // The current eColType is the fallback when tag 5 is absent, so a missing tag leaves the value
    // unchanged.
    this.eColType = in.read(this.eColType, 5, false);
  }

  @Override
  public void display(StringBuilder builder, int level)
  {
    // Appends the six fields with their names at the given indent level, in tag order.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sSmallColId, "sSmallColId");
    displayer.display(this.sColId, "sColId");
    displayer.display(this.sSmallName, "sSmallName");
    displayer.display(this.vtBanners, "vtBanners");
    displayer.display(this.vtGroups, "vtGroups");
    displayer.display(this.eColType, "eColType");
  }

  public String getSSmallColId()
  {
    return this.sSmallColId;
  }

  public void setSSmallColId(String smallColId)
  {
    this.sSmallColId = smallColId;
  }

  public String getSColId()
  {
    return this.sColId;
  }

  public void setSColId(String colId)
  {
    this.sColId = colId;
  }

  public String getSSmallName()
  {
    return this.sSmallName;
  }

  public void setSSmallName(String smallName)
  {
    this.sSmallName = smallName;
  }

  public ArrayList getVtBanners()
  {
    return this.vtBanners;
  }

  public void setVtBanners(ArrayList banners)
  {
    this.vtBanners = banners;
  }

  public ArrayList getVtGroups()
  {
    return this.vtGroups;
  }

  public void setVtGroups(ArrayList groups)
  {
    this.vtGroups = groups;
  }

  public int getEColType()
  {
    return this.eColType;
  }

  public void setEColType(int colType)
  {
    this.eColType = colType;
  }

  public String className()
  {
    return "OPT.SmallColumn";
  }

  public String fullClassName()
  {
    return "OPT.SmallColumn";
  }

  /**
   * Both caches are static and are filled only by readFrom.
   */
  static ArrayList<BannerInfo> cache_vtBanners;
  static ArrayList<GroupInfo> cache_vtGroups;
}
