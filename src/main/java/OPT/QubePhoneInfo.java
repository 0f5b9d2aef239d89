/*
 * Pairs an int with a string. writeTo passes the int at number 0 and the string at number 1 when
 * it is non-null, and readFrom requests the same numbers in the same order. equals needs both
 * fields to pass i.a. QubePhoneInfoReq uses a default instance of this class as its sample for
 * number 2.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class QubePhoneInfo extends h
  implements Cloneable
{
  public int eQubePhoneInfoType = 0;

  static int cache_eQubePhoneInfoType = 0;
  /**
   * Empty by default. Setting it to null makes writeTo skip number 1.
   */
  public String sData = "";

  public final String className()
  {
    return "OPT.QubePhoneInfo";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneInfo";
  }

  public QubePhoneInfo()
  {
    setEQubePhoneInfoType(this.eQubePhoneInfoType);
    setSData(this.sData);
  }

  public QubePhoneInfo(int eQubePhoneInfoType, String sData)
  {
    setEQubePhoneInfoType(eQubePhoneInfoType);
    setSData(sData);
  }

  public final int getEQubePhoneInfoType()
  {
    return this.eQubePhoneInfoType;
  }

  public final void setEQubePhoneInfoType(int eQubePhoneInfoType)
  {
    this.eQubePhoneInfoType = eQubePhoneInfoType;
  }

  public final String getSData()
  {
    return this.sData;
  }

  public final void setSData(String sData)
  {
    this.sData = sData;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      // A non-null argument that is not a QubePhoneInfo makes this cast throw ClassCastException.
      QubePhoneInfo other = (QubePhoneInfo)obj;
      if ((i.a(this.eQubePhoneInfoType, other.eQubePhoneInfoType)) && (i.a((Object)this.sData, (Object)other.sData)))
        equal = true;
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Printed on each call, after which the method returns 0 for every instance.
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
      // With assertions off, clone returns null when super.clone throws.
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    // The int at number 0 is always passed, even when it is 0.
    output.a(this.eQubePhoneInfoType, 0);
    if (this.sData != null)
      output.a(this.sData, 1);
  }

  @Override
  public final void readFrom(e input)
  {
    setEQubePhoneInfoType(input.a(this.eQubePhoneInfoType, 0, false));
    setSData(input.a(1, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.eQubePhoneInfoType, "eQubePhoneInfoType");
    displayer.a(this.sData, "sData");
  }
}
