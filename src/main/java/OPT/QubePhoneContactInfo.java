/*
 * Holds a contact record: two strings, a long and a list whose elements are sampled as
 * QubePhoneContactMobileInfo. writeTo passes the fields to output.a with numbers 0 to 3, and it
 * skips null strings and a null list. readFrom requests the same four numbers, and readFrom and
 * writeTo must keep the same number for each field. The list read at number 3 uses a static sample
 * list built on the first read. QubePhoneContact's readFrom uses a default instance of this class
 * as the sample element for its own list.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class QubePhoneContactInfo extends h
  implements Cloneable
{
  /**
   * Shared by every instance and created only while it is still null. It holds one default
   * QubePhoneContactMobileInfo that is passed to input.a_5 with number 3.
   */
  static ArrayList cache_vQubePhoneContactMobileList;
  /**
   * Starts as an empty string. If it is set to null, writeTo leaves out number 0.
   */
  public String sContactId = "";

  public String sContactName = "";

  /**
   * Always passed to output.a at number 2, whatever its value, including 0.
   */
  public long iLastContactTime = 0L;

  public ArrayList vQubePhoneContactMobileList = null;

  public final String className()
  {
    return "OPT.QubePhoneContactInfo";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneContactInfo";
  }

  public QubePhoneContactInfo()
  {
    setSContactId(this.sContactId);
    setSContactName(this.sContactName);
    setILastContactTime(this.iLastContactTime);
    setVQubePhoneContactMobileList(this.vQubePhoneContactMobileList);
  }

  public QubePhoneContactInfo(String sContactId, String sContactName, long iLastContactTime, ArrayList vQubePhoneContactMobileList)
  {
    setSContactId(sContactId);
    setSContactName(sContactName);
    setILastContactTime(iLastContactTime);
    setVQubePhoneContactMobileList(vQubePhoneContactMobileList);
  }

  public final String getSContactId()
  {
    return this.sContactId;
  }

  public final void setSContactId(String sContactId)
  {
    this.sContactId = sContactId;
  }

  public final String getSContactName()
  {
    return this.sContactName;
  }

  public final void setSContactName(String sContactName)
  {
    this.sContactName = sContactName;
  }

  public final long getILastContactTime()
  {
    return this.iLastContactTime;
  }

  public final void setILastContactTime(long iLastContactTime)
  {
    this.iLastContactTime = iLastContactTime;
  }

  public final ArrayList getVQubePhoneContactMobileList()
  {
    return this.vQubePhoneContactMobileList;
  }

  public final void setVQubePhoneContactMobileList(ArrayList vQubePhoneContactMobileList)
  {
    this.vQubePhoneContactMobileList = vQubePhoneContactMobileList;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      // Any non-null argument that is not a QubePhoneContactInfo throws ClassCastException here.
      QubePhoneContactInfo other = (QubePhoneContactInfo)obj;
      if ((i.a((Object)this.sContactId, (Object)other.sContactId)) && (i.a((Object)this.sContactName, (Object)other.sContactName)) && (i.a(this.iLastContactTime, other.iLastContactTime)) && (i.a(this.vQubePhoneContactMobileList, other.vQubePhoneContactMobileList)))
        equal = true;
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Each call prints this exception and falls through to return 0, so equal and unequal
      // instances hash alike.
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
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      // Only fires when assertions are enabled. Otherwise clone returns null.
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    // Only the two strings and the list are null-checked. The long at number 2 is always passed.
    if (this.sContactId != null)
      output.a(this.sContactId, 0);
    if (this.sContactName != null)
      output.a(this.sContactName, 1);
    output.a(this.iLastContactTime, 2);
    if (this.vQubePhoneContactMobileList != null)
      output.a(this.vQubePhoneContactMobileList, 3);
  }

  @Override
  public final void readFrom(e input)
  {
    // The strings are requested by number and flag alone, while the long read below also passes
    // its current value.
    setSContactId(input.a(0, false));
    setSContactName(input.a(1, false));
    setILastContactTime(input.a(this.iLastContactTime, 2, false));
    // The sample list is built here only once, on the first read by any instance.
    if (cache_vQubePhoneContactMobileList == null)
    {
      cache_vQubePhoneContactMobileList = new ArrayList();
      QubePhoneContactMobileInfo mobileInfo = new QubePhoneContactMobileInfo();
      cache_vQubePhoneContactMobileList.add(mobileInfo);
    }
    setVQubePhoneContactMobileList((ArrayList)input.a_5(cache_vQubePhoneContactMobileList, 3, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.sContactId, "sContactId");
    displayer.a(this.sContactName, "sContactName");
    displayer.a(this.iLastContactTime, "iLastContactTime");
    displayer.a(this.vQubePhoneContactMobileList, "vQubePhoneContactMobileList");
  }
}
