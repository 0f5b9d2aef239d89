/*
 * Pairs an integer status with a session string and moves both to and from a stream under the tags
 * 0 and 1. readFrom fills both fields in tag order, and writeTo writes the status every time but
 * the session only when it is non-null.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class HeartBeatCtrl
  extends h
  implements Cloneable
{
  static int cache_eHeartBeatStatus;
  public int eHeartBeatStatus = 0;
  /**
   * Starts as an empty string, not null, so a fresh instance writes tag 1 unless the setter stores
   * null.
   */
  public String sSession = "";
  
  public HeartBeatCtrl() {}
  
  public HeartBeatCtrl(int eHeartBeatStatus, String sSession)
  {
    setEHeartBeatStatus(eHeartBeatStatus);
    setSSession(sSession);
  }
  
  public final String className()
  {
    return "OPT.HeartBeatCtrl";
  }
  
  public final String fullClassName()
  {
    return "OPT.HeartBeatCtrl";
  }
  
  public final int getEHeartBeatStatus()
  {
    return this.eHeartBeatStatus;
  }
  
  public final void setEHeartBeatStatus(int eHeartBeatStatus)
  {
    this.eHeartBeatStatus = eHeartBeatStatus;
  }
  
  public final String getSSession()
  {
    return this.sSession;
  }
  
  public final void setSSession(String sSession)
  {
    this.sSession = sSession;
  }
  
  public final Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return null;
  }
  
  public final void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.eHeartBeatStatus, "eHeartBeatStatus");
    displayer.a(this.sSession, "sSession");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    HeartBeatCtrl other = (HeartBeatCtrl)obj;
    // The string is compared through the Object overload, which the explicit casts select.
    return (i.a(this.eHeartBeatStatus, other.eHeartBeatStatus)) && (i.a((Object)this.sSession, (Object)other.sSession));
  }
  
  public final int hashCode()
  {
    try
    {
      Exception ex = new Exception("Need define key first!");
      throw ex;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }
  
  public final void readFrom(e in)
  {
    this.eHeartBeatStatus = in.a(this.eHeartBeatStatus, 0, false);
    // Unlike the int read, the string read takes no current value, so the field is replaced by
    // whatever the call returns.
    this.sSession = in.a(1, false);
  }
  
  public final void writeTo(g out)
  {
    // The status is a primitive and so is always written; only the reference field needs a null
    // guard.
    out.a(this.eHeartBeatStatus, 0);
    if (this.sSession != null) {
      out.a(this.sSession, 1);
    }
  }
}
