/*
 * Carries a dynamic search request made of a type, a keyword, a count and two nested structures,
 * and converts it to and from a tagged stream. writeTo and readFrom agree on tags 0 to 4. Unlike
 * the item class, its constructor and readFrom assign fields directly instead of going through the
 * setters. The two nested-type templates are static; they are built on the first readFrom and
 * reused by every instance after that.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class DynamicSearchReq
  extends h
  implements Cloneable
{
  static TermCtrlInfo cacheStTermCtrlInfo;
  static UserCommInfo cacheStUserCommInfo;
  public int iNum = 0;
  public int iType = 0;
  public String sKeyWord = "";
  public TermCtrlInfo stTermCtrlInfo = null;
  public UserCommInfo stUserCommInfo = null;
  
  public DynamicSearchReq() {}
  
  /**
   * Stores both nested objects by reference, so later changes the caller makes to them are visible
   * through this request.
   */
  public DynamicSearchReq(int iType, UserCommInfo stUserCommInfo, String sKeyWord, int iNum, TermCtrlInfo stTermCtrlInfo)
  {
    this.iType = iType;
    this.stUserCommInfo = stUserCommInfo;
    this.sKeyWord = sKeyWord;
    this.iNum = iNum;
    this.stTermCtrlInfo = stTermCtrlInfo;
  }
  
  public String className()
  {
    return "TIRI.DynamicSearchReq";
  }
  
  /**
   * Shallow copy through Object.clone: the clone points at the same UserCommInfo and TermCtrlInfo
   * objects as the original.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      DynamicSearchReq req = (DynamicSearchReq)super.clone();
      copy = req;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      DynamicSearchReq req = (DynamicSearchReq)other;
      result = i.a(this.iType, req.iType) && i.a(this.stUserCommInfo, req.stUserCommInfo) && i.a((Object)this.sKeyWord, (Object)req.sKeyWord) && i.a(this.iNum, req.iNum) && i.a(this.stTermCtrlInfo, req.stTermCtrlInfo);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "TIRI.DynamicSearchReq";
  }
  
  public int getINum()
  {
    return this.iNum;
  }
  
  public int getIType()
  {
    return this.iType;
  }
  
  public String getSKeyWord()
  {
    return this.sKeyWord;
  }
  
  public TermCtrlInfo getStTermCtrlInfo()
  {
    return this.stTermCtrlInfo;
  }
  
  public UserCommInfo getStUserCommInfo()
  {
    return this.stUserCommInfo;
  }
  
  public int hashCode()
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
  
  /**
   * Stream layout: iType under tag 0, stUserCommInfo under 1, sKeyWord under 2, iNum under 3 and
   * stTermCtrlInfo under 4, matching writeTo. Each int read is given the field's current value
   * along with its tag.
   */
  public void readFrom(e input)
  {
    this.iType = input.a(this.iType, 0, false);
    // Each template is only passed to the read call; the field receives whatever that call
    // returns.
    if (cacheStUserCommInfo == null) {
      cacheStUserCommInfo = new UserCommInfo();
    }
    this.stUserCommInfo = ((UserCommInfo)input.a(cacheStUserCommInfo, 1, false));
    this.sKeyWord = input.a(2, false);
    this.iNum = input.a(this.iNum, 3, false);
    if (cacheStTermCtrlInfo == null) {
      cacheStTermCtrlInfo = new TermCtrlInfo();
    }
    this.stTermCtrlInfo = ((TermCtrlInfo)input.a(cacheStTermCtrlInfo, 4, false));
  }
  
  public void setINum(int iNum)
  {
    this.iNum = iNum;
  }
  
  public void setIType(int iType)
  {
    this.iType = iType;
  }
  
  public void setSKeyWord(String sKeyWord)
  {
    this.sKeyWord = sKeyWord;
  }
  
  public void setStTermCtrlInfo(TermCtrlInfo stTermCtrlInfo)
  {
    this.stTermCtrlInfo = stTermCtrlInfo;
  }
  
  public void setStUserCommInfo(UserCommInfo stUserCommInfo)
  {
    this.stUserCommInfo = stUserCommInfo;
  }
  
  /**
   * iType and iNum are always written, and each null reference is skipped. A request made with the
   * no-arg constructor therefore writes only tags 0, 2 and 3, because sKeyWord defaults to an
   * empty string rather than null.
   */
  public void writeTo(g output)
  {
    output.a(this.iType, 0);
    if (this.stUserCommInfo != null) {
      output.a(this.stUserCommInfo, 1);
    }
    if (this.sKeyWord != null) {
      output.a(this.sKeyWord, 2);
    }
    output.a(this.iNum, 3);
    if (this.stTermCtrlInfo != null) {
      output.a(this.stTermCtrlInfo, 4);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.iType, "iType");
    displayer.a(this.stUserCommInfo, "stUserCommInfo");
    displayer.a(this.sKeyWord, "sKeyWord");
    displayer.a(this.iNum, "iNum");
    displayer.a(this.stTermCtrlInfo, "stTermCtrlInfo");
  }
}
