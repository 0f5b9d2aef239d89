/*
 * Bundles three int fields and a list, and carries them through the base class's writeTo, readFrom
 * and display methods. writeTo hands each field to output.a with a fixed number from 0 to 3, and
 * readFrom asks input for the same numbers in the same order, so the two methods must be changed
 * together. For the list, readFrom passes a static one-element sample list of
 * QubePhoneContactInfo. equals needs all four fields to pass i.a, while hashCode returns 0 for
 * every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class QubePhoneContact extends h
  implements Cloneable
{
  /**
   * Shared by every instance. The first readFrom call builds it and later calls reuse it. It holds
   * one default QubePhoneContactInfo and is the value handed to input.a_5 with number 3.
   */
  static ArrayList cache_vQubePhoneContactList;
  public int iStartPos = 0;
  public int iEndPos = 0;
  public int iTotal = 0;
  /**
   * Null by default. While it is null, writeTo makes no call for number 3.
   */
  public ArrayList vQubePhoneContactList = null;

  public final String className()
  {
    return "OPT.QubePhoneContact";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneContact";
  }

  /**
   * Runs each field's own initial value back through its setter, so a new object holds 0, 0, 0 and
   * a null list.
   */
  public QubePhoneContact()
  {
    setIStartPos(this.iStartPos);
    setIEndPos(this.iEndPos);
    setITotal(this.iTotal);
    setVQubePhoneContactList(this.vQubePhoneContactList);
  }

  public QubePhoneContact(int iStartPos, int iEndPos, int iTotal, ArrayList vQubePhoneContactList)
  {
    setIStartPos(iStartPos);
    setIEndPos(iEndPos);
    setITotal(iTotal);
    setVQubePhoneContactList(vQubePhoneContactList);
  }

  public final int getIStartPos()
  {
    return this.iStartPos;
  }

  public final void setIStartPos(int iStartPos)
  {
    this.iStartPos = iStartPos;
  }

  public final int getIEndPos()
  {
    return this.iEndPos;
  }

  public final void setIEndPos(int iEndPos)
  {
    this.iEndPos = iEndPos;
  }

  public final int getITotal()
  {
    return this.iTotal;
  }

  public final void setITotal(int iTotal)
  {
    this.iTotal = iTotal;
  }

  public final ArrayList getVQubePhoneContactList()
  {
    return this.vQubePhoneContactList;
  }

  public final void setVQubePhoneContactList(ArrayList vQubePhoneContactList)
  {
    this.vQubePhoneContactList = vQubePhoneContactList;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      // A non-null argument of any other type makes this cast throw ClassCastException instead of
      // returning false.
      QubePhoneContact other = (QubePhoneContact)obj;
      if ((i.a(this.iStartPos, other.iStartPos)) && (i.a(this.iEndPos, other.iEndPos)) && (i.a(this.iTotal, other.iTotal)) && (i.a(this.vQubePhoneContactList, other.vQubePhoneContactList)))
        equal = true;
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // This exception is thrown and printed on every call, and the method then returns 0. All
      // instances therefore share one hash value.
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
      // With assertions disabled this failure is silent and clone returns null.
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    output.a(this.iStartPos, 0);
    output.a(this.iEndPos, 1);
    output.a(this.iTotal, 2);
    if (this.vQubePhoneContactList != null)
      output.a(this.vQubePhoneContactList, 3);
  }

  @Override
  public final void readFrom(e input)
  {
    setIStartPos(input.a(this.iStartPos, 0, false));
    setIEndPos(input.a(this.iEndPos, 1, false));
    setITotal(input.a(this.iTotal, 2, false));
    // The null check builds the sample list once and lets every later readFrom call reuse it. The
    // sample is never stored in this object's own field.
    if (cache_vQubePhoneContactList == null)
    {
      cache_vQubePhoneContactList = new ArrayList();
      QubePhoneContactInfo contactInfo = new QubePhoneContactInfo();
      cache_vQubePhoneContactList.add(contactInfo);
    }
    setVQubePhoneContactList((ArrayList)input.a_5(cache_vQubePhoneContactList, 3, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.iStartPos, "iStartPos");
    displayer.a(this.iEndPos, "iEndPos");
    displayer.a(this.iTotal, "iTotal");
    displayer.a(this.vQubePhoneContactList, "vQubePhoneContactList");
  }
}
