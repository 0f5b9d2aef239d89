/*
 * Holds one node record as a JCE struct, with three strings at tags 0 to 2 and four ints at tags 3
 * to 6. writeTo emits them in tag order and skips any null string, and readFrom reads the same
 * tags back through the setters, so the two lists of tag numbers must stay in step. equals
 * compares all seven fields, and display prints them under their field names.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 车次点详细信息
 * 提供沿途经停站站名、到时、开时、停站时间、里程
 */
public final class CheciNodeInfo extends JceStruct implements Cloneable
{
  public final String className()
  {
    return "TIRI.CheciNodeInfo";
  }

  public final String fullClassName()
  {
    return "TIRI.CheciNodeInfo";
  }

  /**
   * Re-sets each field to its declared initializer through the setters: three empty strings and
   * four zeros.
   */
  public CheciNodeInfo()
  {
    setSZhanming(this.sZhanming);
    setSArriveTime(this.sArriveTime);
    setSDepartureTime(this.sDepartureTime);
    setISequenceNO(this.iSequenceNO);
    setIDistance(this.iDistance);
    setIDay(this.iDay);
    setIStayMinutes(this.iStayMinutes);
  }

  /**
   * Arguments arrive in tag order, from the string at tag 0 to iStayMinutes at tag 6.
   */
  public CheciNodeInfo(String sZhanming, String sArriveTime, String sDepartureTime, int iSequenceNO, int iDistance, int iDay, int iStayMinutes)
  {
    setSZhanming(sZhanming);
    setSArriveTime(sArriveTime);
    setSDepartureTime(sDepartureTime);
    setISequenceNO(iSequenceNO);
    setIDistance(iDistance);
    setIDay(iDay);
    setIStayMinutes(iStayMinutes);
  }

  public final String getSZhanming()
  {
    return this.sZhanming;
  }

  public final void setSZhanming(String sZhanming)
  {
    this.sZhanming = sZhanming;
  }

  public final String getSArriveTime()
  {
    return this.sArriveTime;
  }

  public final void setSArriveTime(String sArriveTime)
  {
    this.sArriveTime = sArriveTime;
  }

  public final String getSDepartureTime()
  {
    return this.sDepartureTime;
  }

  public final void setSDepartureTime(String sDepartureTime)
  {
    this.sDepartureTime = sDepartureTime;
  }

  public final int getISequenceNO()
  {
    return this.iSequenceNO;
  }

  public final void setISequenceNO(int iSequenceNO)
  {
    this.iSequenceNO = iSequenceNO;
  }

  public final int getIDistance()
  {
    return this.iDistance;
  }

  public final void setIDistance(int iDistance)
  {
    this.iDistance = iDistance;
  }

  public final int getIDay()
  {
    return this.iDay;
  }

  public final void setIDay(int iDay)
  {
    this.iDay = iDay;
  }

  public final int getIStayMinutes()
  {
    return this.iStayMinutes;
  }

  public final void setIStayMinutes(int iStayMinutes)
  {
    this.iStayMinutes = iStayMinutes;
  }

  @Override
  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      CheciNodeInfo info = (CheciNodeInfo)other;
      // All seven fields are compared in order, and a difference in any one makes the result
      // false; for example, iDay values of 1 and 2.
      if ((JceUtil.equals(this.sZhanming, info.sZhanming)) && (JceUtil.equals(this.sArriveTime, info.sArriveTime)) && (JceUtil.equals(this.sDepartureTime, info.sDepartureTime)) && (JceUtil.equals(this.iSequenceNO, info.iSequenceNO)) && (JceUtil.equals(this.iDistance, info.iDistance)) && (JceUtil.equals(this.iDay, info.iDay)) && (JceUtil.equals(this.iStayMinutes, info.iStayMinutes)))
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
    // On CloneNotSupportedException the assert triggers only when assertions are enabled;
    // otherwise null is returned.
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
    // The string fields come first, and each is skipped when null. For example, a record with only
    // sArriveTime null writes tags 0, 2, 3, 4, 5 and 6.
    if (this.sZhanming != null)
      out.write(this.sZhanming, 0);
    if (this.sArriveTime != null)
      out.write(this.sArriveTime, 1);
    if (this.sDepartureTime != null)
      out.write(this.sDepartureTime, 2);
    // The four ints are written unconditionally, zero included.
    out.write(this.iSequenceNO, 3);
    out.write(this.iDistance, 4);
    out.write(this.iDay, 5);
    out.write(this.iStayMinutes, 6);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Reading mirrors writeTo tag for tag, with each tag marked optional by the false flag; the
    // ints use their current values as the default.
    setSZhanming(in.readString(0, false));
    setSArriveTime(in.readString(1, false));
    setSDepartureTime(in.readString(2, false));
    setISequenceNO(in.read(this.iSequenceNO, 3, false));
    setIDistance(in.read(this.iDistance, 4, false));
    setIDay(in.read(this.iDay, 5, false));
    setIStayMinutes(in.read(this.iStayMinutes, 6, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    // The names given here are the labels in the debug text, so renaming a field does not change
    // the output unless these strings change too.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sZhanming, "sZhanming");
    displayer.display(this.sArriveTime, "sArriveTime");
    displayer.display(this.sDepartureTime, "sDepartureTime");
    displayer.display(this.iSequenceNO, "iSequenceNO");
    displayer.display(this.iDistance, "iDistance");
    displayer.display(this.iDay, "iDay");
    displayer.display(this.iStayMinutes, "iStayMinutes");
  }

  public String sZhanming = "";
  public String sArriveTime = "";
  public String sDepartureTime = "";
  public int iSequenceNO = 0;
  public int iDistance = 0;
  public int iDay = 0;
  public int iStayMinutes = 0;
}
