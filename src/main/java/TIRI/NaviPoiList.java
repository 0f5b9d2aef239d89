/*
 * Describes one point as three strings (uid, name, addr) and three ints (lon, lat, poitype),
 * encoded under JCE tags 0 to 5 in that order. The full constructor, display, equals, readFrom and
 * writeTo all follow the same order. Instances are the list elements read by NaviBusOrDiveListRsp
 * and NaviPointRsp, whose readFrom methods each create one default NaviPoiList as the decoding
 * template.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NaviPoiList extends JceStruct
  implements Cloneable
{
  public String addr = "";
  /**
   * lat and lon are plain ints, stored and sent exactly as given. This class applies no scaling or
   * range check to them.
   */
  public int lat = 0;
  public int lon = 0;
  public String name = "";
  public int poitype = 0;
  public String uid = "";

  public NaviPoiList()
  {
    setUid(this.uid);
    setName(this.name);
    setAddr(this.addr);
    setLon(this.lon);
    setLat(this.lat);
    setPoitype(this.poitype);
  }

  /**
   * Arguments go in tag order, lon before lat, while the fields declare lat first. Passing them as
   * lat, lon would swap the coordinates without any error.
   */
  public NaviPoiList(String uid, String name, String addr, int lon, int lat, int poitype)
  {
    setUid(uid);
    setName(name);
    setAddr(addr);
    setLon(lon);
    setLat(lat);
    setPoitype(poitype);
  }

  public final String className()
  {
    return "TIRI.NaviPoiList";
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
    displayer.display(this.uid, "uid");
    displayer.display(this.name, "name");
    displayer.display(this.addr, "addr");
    displayer.display(this.lon, "lon");
    displayer.display(this.lat, "lat");
    displayer.display(this.poitype, "poitype");
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      NaviPoiList other = (NaviPoiList)obj;
      if ((JceUtil.equals(this.uid, other.uid)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.addr, other.addr)) && (JceUtil.equals(this.lon, other.lon)) && (JceUtil.equals(this.lat, other.lat)) && (JceUtil.equals(this.poitype, other.poitype)))
        equal = true;
    }
    return equal;
  }

  public final String fullClassName()
  {
    return "TIRI.NaviPoiList";
  }

  public final String getAddr()
  {
    return this.addr;
  }

  public final int getLat()
  {
    return this.lat;
  }

  public final int getLon()
  {
    return this.lon;
  }

  public final String getName()
  {
    return this.name;
  }

  public final int getPoitype()
  {
    return this.poitype;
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
    setUid(in.readString(0, false));
    setName(in.readString(1, false));
    setAddr(in.readString(2, false));
    // For the ints, the current field value is handed to the reader as its fallback. A missing
    // optional tag therefore leaves lon, lat or poitype unchanged, for example 0 on a fresh
    // instance.
    setLon(in.read(this.lon, 3, false));
    setLat(in.read(this.lat, 4, false));
    setPoitype(in.read(this.poitype, 5, false));
  }

  public final void setAddr(String addr)
  {
    this.addr = addr;
  }

  public final void setLat(int lat)
  {
    this.lat = lat;
  }

  public final void setLon(int lon)
  {
    this.lon = lon;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setPoitype(int poitype)
  {
    this.poitype = poitype;
  }

  public final void setUid(String uid)
  {
    this.uid = uid;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    if (this.uid != null)
      out.write(this.uid, 0);
    if (this.name != null)
      out.write(this.name, 1);
    if (this.addr != null)
      out.write(this.addr, 2);
    // The ints have no null state and are written unconditionally. Tags 3 to 5 appear in every
    // encoded point, even when the values are zero.
    out.write(this.lon, 3);
    out.write(this.lat, 4);
    out.write(this.poitype, 5);
  }
}
