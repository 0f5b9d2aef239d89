/*
 * Holds a request made of a UserInfo, a list whose sample element is an ApkDesc, a push flag and a
 * density, and moves it to and from a stream through writeTo and readFrom. writeTo emits the
 * fields under the numeric tags 0 to 3, and readFrom reads them back under the same tags, so the
 * two methods must change together. readFrom creates the static cache fields on its first call,
 * and every instance shares them after that. equals compares all four fields, while hashCode gives
 * 0 for every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class HDIconReq
  extends h
  implements Cloneable
{
  static UserInfo cache_stUserInfo;
  static ArrayList cache_vApkDesc;
  public boolean isTriggerByPush = false;
  /**
   * -1.0F stays in place until a setter or readFrom replaces it, because readFrom passes the
   * current value into the read call.
   */
  public float fDensity = -1.0F;
  public ArrayList vApkDesc = null;
  public UserInfo stUserInfo = null;
  
  public HDIconReq() {}
  
  public HDIconReq(UserInfo stUserInfo, ArrayList vApkDesc, boolean isTriggerByPush, float fDensity)
  {
    setStUserInfo(stUserInfo);
    setVApkDesc(vApkDesc);
    setIsTriggerByPush(isTriggerByPush);
    setFDensity(fDensity);
  }
  
  public final String className()
  {
    return "OPT.HDIconReq";
  }
  
  public final String fullClassName()
  {
    return "OPT.HDIconReq";
  }
  
  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }
  
  public final void setStUserInfo(UserInfo stUserInfo)
  {
    this.stUserInfo = stUserInfo;
  }
  
  public final ArrayList getVApkDesc()
  {
    return this.vApkDesc;
  }
  
  public final void setVApkDesc(ArrayList vApkDesc)
  {
    this.vApkDesc = vApkDesc;
  }
  
  public final boolean getIsTriggerByPush()
  {
    return this.isTriggerByPush;
  }
  
  public final void setIsTriggerByPush(boolean isTriggerByPush)
  {
    this.isTriggerByPush = isTriggerByPush;
  }
  
  public final float getFDensity()
  {
    return this.fDensity;
  }
  
  public final void setFDensity(float fDensity)
  {
    this.fDensity = fDensity;
  }
  
  public final Object clone()
  {
    try
    {
      // If super.clone() throws, the assert fires only when assertions are enabled; otherwise the
      // method falls through and returns null.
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
    displayer.a(this.stUserInfo, "stUserInfo");
    displayer.a(this.vApkDesc, "vApkDesc");
    displayer.a(this.isTriggerByPush, "isTriggerByPush");
    displayer.a(this.fDensity, "fDensity");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    // Any non-null argument is cast to HDIconReq, so callers must pass an object of this class.
    HDIconReq other = (HDIconReq)obj;
    return (i.a(this.stUserInfo, other.stUserInfo)) && (i.a(this.vApkDesc, other.vApkDesc)) && (i.a(this.isTriggerByPush, other.isTriggerByPush)) && (i.a(this.fDensity, other.fDensity));
  }
  
  public final int hashCode()
  {
    try
    {
      // Every call builds and prints a fresh exception and then returns 0, so all instances share
      // one hash value; equal objects therefore still hash alike.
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
    // The sample is built lazily, once per class rather than per instance, and later reads reuse
    // it.
    if (cache_stUserInfo == null) {
      cache_stUserInfo = new UserInfo();
    }
    this.stUserInfo = ((UserInfo)in.a(cache_stUserInfo, 0, false));
    if (cache_vApkDesc == null)
    {
      // The list holds a single ApkDesc, which is the element type the read result is then cast
      // around.
      cache_vApkDesc = new ArrayList();
      ApkDesc desc = new ApkDesc();
      cache_vApkDesc.add(desc);
    }
    this.vApkDesc = ((ArrayList)in.a_5(cache_vApkDesc, 1, false));
    this.isTriggerByPush = in.a(this.isTriggerByPush, 2, false);
    this.fDensity = in.a(this.fDensity, 3, false);
  }
  
  public final void writeTo(g out)
  {
    // Reference fields are written only when non-null, and the primitives under tags 2 and 3 are
    // always written.
    if (this.stUserInfo != null) {
      out.a(this.stUserInfo, 0);
    }
    if (this.vApkDesc != null) {
      out.a(this.vApkDesc, 1);
    }
    out.a(this.isTriggerByPush, 2);
    out.a(this.fDensity, 3);
  }
}
