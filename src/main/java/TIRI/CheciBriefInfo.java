/*
 * Holds a brief record of twelve mixed fields (ints, strings and one float discount) as a JCE
 * struct. The fields carry tags 0 to 11 in declaration order, and writeTo, readFrom, equals and
 * display all visit them in that same order. Null strings are left out when writing, while every
 * numeric field is always written. A new field needs a new, unused tag in both writeTo and
 * readFrom, or data written by one side will not line up with what the other reads.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 车次极简版信息
 */
public final class CheciBriefInfo extends JceStruct implements Cloneable
{
  public final String className()
  {
    return "TIRI.CheciBriefInfo";
  }

  public final String fullClassName()
  {
    return "TIRI.CheciBriefInfo";
  }

  /**
   * Passes every field's declared initializer back through its setter, so a fresh instance has
   * zero numbers, empty strings and a 0.0 discount.
   */
  public CheciBriefInfo()
  {
    setIId(this.iId);
    setSName(this.sName);
    setIType(this.iType);
    setSDepartureAndDestination(this.sDepartureAndDestination);
    setIDistance(this.iDistance);
    setSDepartureTime(this.sDepartureTime);
    setSArriveTime(this.sArriveTime);
    setIDayCount(this.iDayCount);
    setSPrice(this.sPrice);
    setIXg(this.iXg);
    setIKt(this.iKt);
    setFDiscount(this.fDiscount);
  }

  /**
   * Takes all twelve values in tag order; null strings are accepted here and are later skipped by
   * writeTo.
   */
  public CheciBriefInfo(int iId, String sName, int iType, String sDepartureAndDestination, int iDistance, String sDepartureTime, String sArriveTime, int iDayCount, String sPrice, int iXg, int iKt, float fDiscount)
  {
    setIId(iId);
    setSName(sName);
    setIType(iType);
    setSDepartureAndDestination(sDepartureAndDestination);
    setIDistance(iDistance);
    setSDepartureTime(sDepartureTime);
    setSArriveTime(sArriveTime);
    setIDayCount(iDayCount);
    setSPrice(sPrice);
    setIXg(iXg);
    setIKt(iKt);
    setFDiscount(fDiscount);
  }

  public final int getIId()
  {
    return this.iId;
  }

  public final void setIId(int iId)
  {
    this.iId = iId;
  }

  public final String getSName()
  {
    return this.sName;
  }

  public final void setSName(String sName)
  {
    this.sName = sName;
  }

  public final int getIType()
  {
    return this.iType;
  }

  public final void setIType(int iType)
  {
    this.iType = iType;
  }

  public final String getSDepartureAndDestination()
  {
    return this.sDepartureAndDestination;
  }

  public final void setSDepartureAndDestination(String sDepartureAndDestination)
  {
    this.sDepartureAndDestination = sDepartureAndDestination;
  }

  public final int getIDistance()
  {
    return this.iDistance;
  }

  public final void setIDistance(int iDistance)
  {
    this.iDistance = iDistance;
  }

  public final String getSDepartureTime()
  {
    return this.sDepartureTime;
  }

  public final void setSDepartureTime(String sDepartureTime)
  {
    this.sDepartureTime = sDepartureTime;
  }

  public final String getSArriveTime()
  {
    return this.sArriveTime;
  }

  public final void setSArriveTime(String sArriveTime)
  {
    this.sArriveTime = sArriveTime;
  }

  public final int getIDayCount()
  {
    return this.iDayCount;
  }

  public final void setIDayCount(int iDayCount)
  {
    this.iDayCount = iDayCount;
  }

  public final String getSPrice()
  {
    return this.sPrice;
  }

  public final void setSPrice(String sPrice)
  {
    this.sPrice = sPrice;
  }

  public final int getIXg()
  {
    return this.iXg;
  }

  public final void setIXg(int iXg)
  {
    this.iXg = iXg;
  }

  public final int getIKt()
  {
    return this.iKt;
  }

  public final void setIKt(int iKt)
  {
    this.iKt = iKt;
  }

  public final float getFDiscount()
  {
    return this.fDiscount;
  }

  public final void setFDiscount(float fDiscount)
  {
    this.fDiscount = fDiscount;
  }

  @Override
  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      CheciBriefInfo info = (CheciBriefInfo)other;
      // The chain stops at the first differing field, so two records are equal only when all
      // twelve fields match, including the float discount.
      if ((JceUtil.equals(this.iId, info.iId)) && (JceUtil.equals(this.sName, info.sName)) && (JceUtil.equals(this.iType, info.iType)) && (JceUtil.equals(this.sDepartureAndDestination, info.sDepartureAndDestination)) && (JceUtil.equals(this.iDistance, info.iDistance)) && (JceUtil.equals(this.sDepartureTime, info.sDepartureTime)) && (JceUtil.equals(this.sArriveTime, info.sArriveTime)) && (JceUtil.equals(this.iDayCount, info.iDayCount)) && (JceUtil.equals(this.sPrice, info.sPrice)) && (JceUtil.equals(this.iXg, info.iXg)) && (JceUtil.equals(this.iKt, info.iKt)) && (JceUtil.equals(this.fDiscount, info.fDiscount)))
        result = true;
    }
    return result;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }

  @Override
  public final Object clone()
  {
    // The copy comes from the superclass clone; if that throws CloneNotSupportedException, the
    // result stays null.
    Object result = null;
    try
    {
      result = super.clone();
      return result;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return result;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // Tags follow declaration order. For example, with sName null, tag 1 is skipped but iType
    // still goes out under tag 2, because tags are fixed numbers, not positions.
    out.write(this.iId, 0);
    if (this.sName != null)
      out.write(this.sName, 1);
    out.write(this.iType, 2);
    if (this.sDepartureAndDestination != null)
      out.write(this.sDepartureAndDestination, 3);
    // Numeric fields need no null check and are written even when they are 0.
    out.write(this.iDistance, 4);
    if (this.sDepartureTime != null)
      out.write(this.sDepartureTime, 5);
    if (this.sArriveTime != null)
      out.write(this.sArriveTime, 6);
    out.write(this.iDayCount, 7);
    if (this.sPrice != null)
      out.write(this.sPrice, 8);
    out.write(this.iXg, 9);
    out.write(this.iKt, 10);
    out.write(this.fDiscount, 11);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Each tag is read as optional, and numeric reads pass the current field value as the default.
    // The tags must match those used in writeTo, for example iDayCount at 7 and sPrice at 8.
    setIId(in.read(this.iId, 0, false));
    setSName(in.readString(1, false));
    setIType(in.read(this.iType, 2, false));
    setSDepartureAndDestination(in.readString(3, false));
    setIDistance(in.read(this.iDistance, 4, false));
    setSDepartureTime(in.readString(5, false));
    setSArriveTime(in.readString(6, false));
    setIDayCount(in.read(this.iDayCount, 7, false));
    setSPrice(in.readString(8, false));
    setIXg(in.read(this.iXg, 9, false));
    setIKt(in.read(this.iKt, 10, false));
    // The float overload of read is selected because fDiscount, a float, is passed as the default.
    setFDiscount(in.read(this.fDiscount, 11, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    // One displayer appends every field under its name at the given nesting level, in the same
    // order as the tags.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iId, "iId");
    displayer.display(this.sName, "sName");
    displayer.display(this.iType, "iType");
    displayer.display(this.sDepartureAndDestination, "sDepartureAndDestination");
    displayer.display(this.iDistance, "iDistance");
    displayer.display(this.sDepartureTime, "sDepartureTime");
    displayer.display(this.sArriveTime, "sArriveTime");
    displayer.display(this.iDayCount, "iDayCount");
    displayer.display(this.sPrice, "sPrice");
    displayer.display(this.iXg, "iXg");
    displayer.display(this.iKt, "iKt");
    displayer.display(this.fDiscount, "fDiscount");
  }

  /**
   * These initializers are the defaults that the no-argument constructor re-applies.
   */
  public int iId = 0;
  public String sName = "";
  public int iType = 0;
  public String sDepartureAndDestination = "";
  public int iDistance = 0;
  public String sDepartureTime = "";
  public String sArriveTime = "";
  public int iDayCount = 0;
  public String sPrice = "";
  public int iXg = 0;
  public int iKt = 0;
  public float fDiscount = 0.0F;
}
