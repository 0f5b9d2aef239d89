/*
 * Builds a request from a byte array, a list of integers, an integer type, a string and a flag,
 * and moves it to and from a stream under the tags 0 to 4. readFrom fills the fields in tag order
 * and creates static sample values for the array and list fields on first use; every instance then
 * shares them. writeTo skips the three reference fields when null and always writes the int and
 * the boolean. equals compares all five fields, while hashCode returns 0.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class IPListReq
  extends h
  implements Cloneable
{
  static int cache_eApnType;
  static byte[] cache_vGUID;
  static ArrayList cache_vIPType;
  public int eApnType = 0;
  public boolean bAll = false;
  public String sApn = "";
  public ArrayList vIPType = null;
  public byte[] vGUID = null;
  
  public IPListReq() {}
  
  /**
   * The parameter order follows the tags 0 to 4, not the order in which the fields are declared.
   */
  public IPListReq(byte[] vGUID, ArrayList vIPType, int eApnType, String sApn, boolean bAll)
  {
    setVGUID(vGUID);
    setVIPType(vIPType);
    setEApnType(eApnType);
    setSApn(sApn);
    setBAll(bAll);
  }
  
  public final String className()
  {
    return "OPT.IPListReq";
  }
  
  public final String fullClassName()
  {
    return "OPT.IPListReq";
  }
  
  public final byte[] getVGUID()
  {
    return this.vGUID;
  }
  
  public final void setVGUID(byte[] vGUID)
  {
    this.vGUID = vGUID;
  }
  
  public final ArrayList getVIPType()
  {
    return this.vIPType;
  }
  
  public final void setVIPType(ArrayList vIPType)
  {
    this.vIPType = vIPType;
  }
  
  public final int getEApnType()
  {
    return this.eApnType;
  }
  
  public final void setEApnType(int eApnType)
  {
    this.eApnType = eApnType;
  }
  
  public final String getSApn()
  {
    return this.sApn;
  }
  
  public final void setSApn(String sApn)
  {
    this.sApn = sApn;
  }
  
  public final boolean getBAll()
  {
    return this.bAll;
  }
  
  public final void setBAll(boolean bAll)
  {
    this.bAll = bAll;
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
    displayer.a(this.vGUID, "vGUID");
    displayer.a(this.vIPType, "vIPType");
    displayer.a(this.eApnType, "eApnType");
    displayer.a(this.sApn, "sApn");
    displayer.a(this.bAll, "bAll");
  }
  
  public final boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    IPListReq other = (IPListReq)obj;
    // vGUID goes through the array overload of i.a, and sApn through the Object overload chosen by
    // the casts.
    return (i.a(this.vGUID, other.vGUID)) && (i.a(this.vIPType, other.vIPType)) && (i.a(this.eApnType, other.eApnType)) && (i.a((Object)this.sApn, (Object)other.sApn)) && (i.a(this.bAll, other.bAll));
  }
  
  public final int hashCode()
  {
    try
    {
      // Every instance hashes to 0, and each call prints a stack trace before returning.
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
    if (cache_vGUID == null)
    {
      // A one-byte array holding 0 serves as the sample passed to the array read.
      cache_vGUID = new byte[1];
      cache_vGUID[0] = 0;
    }
    this.vGUID = ((byte[])in.a(cache_vGUID, 0, false));
    if (cache_vIPType == null)
    {
      // The list sample holds one Integer 0, matching the integer elements the list is cast to
      // hold.
      cache_vIPType = new ArrayList();
      Integer ipType = Integer.valueOf(0);
      cache_vIPType.add(ipType);
    }
    this.vIPType = ((ArrayList)in.a_5(cache_vIPType, 1, false));
    this.eApnType = in.a(this.eApnType, 2, false);
    this.sApn = in.a(3, false);
    this.bAll = in.a(this.bAll, 4, false);
  }
  
  public final void writeTo(g out)
  {
    // If vGUID, vIPType or sApn is null, its tag is left out of the output entirely.
    if (this.vGUID != null) {
      out.a(this.vGUID, 0);
    }
    if (this.vIPType != null) {
      out.a(this.vIPType, 1);
    }
    out.a(this.eApnType, 2);
    if (this.sApn != null) {
      out.a(this.sApn, 3);
    }
    out.a(this.bAll, 4);
  }
}
