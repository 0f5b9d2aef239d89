/*
 * Carries an int, a UserInfo, a QubePhoneInfo, a long and a string. writeTo passes them to
 * output.a with numbers 0 to 4 and skips the two objects and the string when they are null.
 * readFrom requests the same five numbers in that order. For the two object fields it passes
 * static sample instances that are built on the first read and shared by every instance. equals
 * requires all five fields to pass i.a, while hashCode returns 0 for every object.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class QubePhoneInfoReq extends h
  implements Cloneable
{
  /**
   * Shared by every instance. It is created on the first readFrom and passed to input.a with
   * number 1.
   */
  static UserInfo cache_stUserInfo;
  /**
   * Shared by every instance. It is created on the first readFrom and passed to input.a with
   * number 2.
   */
  static QubePhoneInfo cache_stQubePhoneInfo;
  public int iRet = 0;

  /**
   * Null by default. While it is null, writeTo makes no call for number 1.
   */
  public UserInfo stUserInfo = null;

  public QubePhoneInfo stQubePhoneInfo = null;

  public long lWebId = 0L;

  public String sKeyMd5 = "";

  public final String className()
  {
    return "OPT.QubePhoneInfoReq";
  }

  public final String fullClassName()
  {
    return "OPT.QubePhoneInfoReq";
  }

  public QubePhoneInfoReq()
  {
    setIRet(this.iRet);
    setStUserInfo(this.stUserInfo);
    setStQubePhoneInfo(this.stQubePhoneInfo);
    setLWebId(this.lWebId);
    setSKeyMd5(this.sKeyMd5);
  }

  public QubePhoneInfoReq(int iRet, UserInfo stUserInfo, QubePhoneInfo stQubePhoneInfo, long lWebId, String sKeyMd5)
  {
    setIRet(iRet);
    setStUserInfo(stUserInfo);
    setStQubePhoneInfo(stQubePhoneInfo);
    setLWebId(lWebId);
    setSKeyMd5(sKeyMd5);
  }

  public final int getIRet()
  {
    return this.iRet;
  }

  public final void setIRet(int iRet)
  {
    this.iRet = iRet;
  }

  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }

  public final void setStUserInfo(UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }

  public final QubePhoneInfo getStQubePhoneInfo()
  {
    return this.stQubePhoneInfo;
  }

  public final void setStQubePhoneInfo(QubePhoneInfo stQubePhoneInfo)
  {
    this.stQubePhoneInfo = stQubePhoneInfo;
  }

  public final long getLWebId()
  {
    return this.lWebId;
  }

  public final void setLWebId(long lWebId)
  {
    this.lWebId = lWebId;
  }

  public final String getSKeyMd5()
  {
    return this.sKeyMd5;
  }

  public final void setSKeyMd5(String sKeyMd5)
  {
    this.sKeyMd5 = sKeyMd5;
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj != null)
    {
      // Any non-null argument of another type throws ClassCastException here.
      QubePhoneInfoReq other = (QubePhoneInfoReq)obj;
      if ((i.a(this.iRet, other.iRet)) && (i.a(this.stUserInfo, other.stUserInfo)) && (i.a(this.stQubePhoneInfo, other.stQubePhoneInfo)) && (i.a(this.lWebId, other.lWebId)) && (i.a((Object)this.sKeyMd5, (Object)other.sKeyMd5)))
        equal = true;
    }
    return equal;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      // Each call prints this exception and returns 0, so all instances hash the same.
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
      // Fires only with assertions enabled. Otherwise a failed super.clone makes clone return
      // null.
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(g output)
  {
    // The int at 0 and the long at 3 are always passed. Numbers 1, 2 and 4 appear only for
    // non-null fields.
    output.a(this.iRet, 0);
    if (this.stUserInfo != null)
      output.a(this.stUserInfo, 1);
    if (this.stQubePhoneInfo != null)
      output.a(this.stQubePhoneInfo, 2);
    output.a(this.lWebId, 3);
    if (this.sKeyMd5 != null)
      output.a(this.sKeyMd5, 4);
  }

  @Override
  public final void readFrom(e input)
  {
    setIRet(input.a(this.iRet, 0, false));
    // Each sample is created only while its static field is null, so later reads reuse the same
    // objects.
    if (cache_stUserInfo == null)
      cache_stUserInfo = new UserInfo();
    setStUserInfo((UserInfo)input.a(cache_stUserInfo, 1, false));
    if (cache_stQubePhoneInfo == null)
      cache_stQubePhoneInfo = new QubePhoneInfo();
    setStQubePhoneInfo((QubePhoneInfo)input.a(cache_stQubePhoneInfo, 2, false));
    setLWebId(input.a(this.lWebId, 3, false));
    // The string is requested by number alone, unlike the int and long reads, which also pass
    // their current values.
    setSKeyMd5(input.a(4, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.iRet, "iRet");
    displayer.a(this.stUserInfo, "stUserInfo");
    displayer.a(this.stQubePhoneInfo, "stQubePhoneInfo");
    displayer.a(this.lWebId, "lWebId");
    displayer.a(this.sKeyMd5, "sKeyMd5");
  }
}
