/*
 * Describes one entry of the IP list response: an integer type, a list of strings and an integer
 * type value, moved to and from a stream under the tags 0 to 2. readFrom reads in tag order and,
 * on its first call, builds a static sample list holding one empty string that every instance then
 * shares. writeTo always writes both integers but skips the list when it is null. equals compares
 * all three fields, and hashCode returns 0.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class JoinIPInfo
  extends h
  implements Cloneable
{
  static int cache_eApnType;
  static int cache_eIPType;
  static ArrayList cache_vIPList;
  public int eIPType = 0;
  /**
   * Starts as null, so writeTo leaves out tag 1 until a list is set or read.
   */
  public ArrayList vIPList = null;
  public int eApnType = 0;
  
  public JoinIPInfo() {}
  
  /**
   * The parameter order matches the tags 0 to 2.
   */
  public JoinIPInfo(int eIPType, ArrayList vIPList, int eApnType)
  {
    setEIPType(eIPType);
    setVIPList(vIPList);
    setEApnType(eApnType);
  }
  
  public final String className()
  {
    return "OPT.JoinIPInfo";
  }
  
  public final String fullClassName()
  {
    return "OPT.JoinIPInfo";
  }
  
  public final int getEIPType()
  {
    return this.eIPType;
  }
  
  public final void setEIPType(int eIPType)
  {
    this.eIPType = eIPType;
  }
  
  public final ArrayList getVIPList()
  {
    return this.vIPList;
  }
  
  public final void setVIPList(ArrayList vIPList)
  {
    this.vIPList = vIPList;
  }
  
  public final int getEApnType()
  {
    return this.eApnType;
  }
  
  public final void setEApnType(int eApnType)
  {
    this.eApnType = eApnType;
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
    displayer.a(this.eIPType, "eIPType");
    displayer.a(this.vIPList, "vIPList");
    displayer.a(this.eApnType, "eApnType");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    JoinIPInfo other = (JoinIPInfo)obj;
    // The argument must be a JoinIPInfo, since it is cast without checking its type.
    return (i.a(this.eIPType, other.eIPType)) && (i.a(this.vIPList, other.vIPList)) && (i.a(this.eApnType, other.eApnType));
  }
  
  public final int hashCode()
  {
    try
    {
      // Each call prints a stack trace and returns 0, so every instance shares one hash bucket.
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
    this.eIPType = in.a(this.eIPType, 0, false);
    if (cache_vIPList == null)
    {
      // The empty string element shows the list holds strings; readFrom builds it only once per
      // class.
      cache_vIPList = new ArrayList();
      cache_vIPList.add("");
    }
    this.vIPList = ((ArrayList)in.a_5(cache_vIPList, 1, false));
    this.eApnType = in.a(this.eApnType, 2, false);
  }
  
  public final void writeTo(g out)
  {
    out.a(this.eIPType, 0);
    // Only the list needs a null guard; both ints are primitives and always go out.
    if (this.vIPList != null) {
      out.a(this.vIPList, 1);
    }
    out.a(this.eApnType, 2);
  }
}
