/*
 * Holds one int and two strings, and passes them through the base class's writeTo, readFrom and
 * display methods. writeTo gives output.a the int at number 0 and each non-null string at 1 and 2.
 * readFrom requests the same numbers in the same order. equals requires all three fields to pass
 * i.a, and hashCode is fixed at 0. QubePhoneContactInfo uses a default instance of this class as
 * the sample element for its list.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class QubePhoneContactMobileInfo extends h
  implements Cloneable
{
  static int cache_eMobileType;
  public int eMobileType = 0;

  /**
   * Empty by default. When it is null, writeTo makes no call for number 1.
   */
  public String sMobileTypeName = "";

  public String sMobileNum = "";

  public final String className()
  {
    return "OPT.QubePhoneContactMobileInfo";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneContactMobileInfo";
  }

  public QubePhoneContactMobileInfo()
  {
    setEMobileType(this.eMobileType);
    setSMobileTypeName(this.sMobileTypeName);
    setSMobileNum(this.sMobileNum);
  }

  public QubePhoneContactMobileInfo(int eMobileType, String sMobileTypeName, String sMobileNum)
  {
    setEMobileType(eMobileType);
    setSMobileTypeName(sMobileTypeName);
    setSMobileNum(sMobileNum);
  }

  public final int getEMobileType()
  {
    return this.eMobileType;
  }

  public final void setEMobileType(int eMobileType)
  {
    this.eMobileType = eMobileType;
  }

  public final String getSMobileTypeName()
  {
    return this.sMobileTypeName;
  }

  public final void setSMobileTypeName(String sMobileTypeName)
  {
    this.sMobileTypeName = sMobileTypeName;
  }

  public final String getSMobileNum()
  {
    return this.sMobileNum;
  }

  public final void setSMobileNum(String sMobileNum)
  {
    this.sMobileNum = sMobileNum;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      // A non-null argument of another type throws ClassCastException here rather than returning
      // false.
      QubePhoneContactMobileInfo other = (QubePhoneContactMobileInfo)obj;
      if ((i.a(this.eMobileType, other.eMobileType)) && (i.a((Object)this.sMobileTypeName, (Object)other.sMobileTypeName)) && (i.a((Object)this.sMobileNum, (Object)other.sMobileNum)))
        equal = true;
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Printed on every call before the method returns 0, so every instance gets the same hash.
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
      // With assertions off, a failed super.clone leaves clone returning null.
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    // The int is passed unconditionally, but either string is skipped when it is null.
    output.a(this.eMobileType, 0);
    if (this.sMobileTypeName != null)
      output.a(this.sMobileTypeName, 1);
    if (this.sMobileNum != null)
      output.a(this.sMobileNum, 2);
  }

  @Override
  public final void readFrom(e input)
  {
    setEMobileType(input.a(this.eMobileType, 0, false));
    // The strings are requested by number alone. Only the int read above passes its current value.
    setSMobileTypeName(input.a(1, false));
    setSMobileNum(input.a(2, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.eMobileType, "eMobileType");
    displayer.a(this.sMobileTypeName, "sMobileTypeName");
    displayer.a(this.sMobileNum, "sMobileNum");
  }
}
