/*
 * Holds a dynamic search response: a list whose decode template holds DynamicSearchItem, the
 * keyword, and a DomainExtraInfo. writeTo serializes these under tags 0 to 2, and readFrom reads
 * them back. On first use, readFrom builds two static templates, a one-element list and an empty
 * DomainExtraInfo, and all instances share them after that.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class DynamicSearchRsp
  extends h
  implements Cloneable
{
  static DomainExtraInfo cacheStDomainExtraInfo;
  /**
   * Raw list template whose single element is a fresh DynamicSearchItem; it is filled in readFrom.
   */
  static ArrayList cacheVItemList;
  public String sKeyWord = "";
  public DomainExtraInfo stDomainExtraInfo = null;
  public ArrayList vItemList = null;
  
  public DynamicSearchRsp() {}
  
  /**
   * Keeps the list and the extra info by reference; neither is copied.
   */
  public DynamicSearchRsp(ArrayList vItemList, String sKeyWord, DomainExtraInfo stDomainExtraInfo)
  {
    this.vItemList = vItemList;
    this.sKeyWord = sKeyWord;
    this.stDomainExtraInfo = stDomainExtraInfo;
  }
  
  public String className()
  {
    return "TIRI.DynamicSearchRsp";
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      DynamicSearchRsp rsp = (DynamicSearchRsp)super.clone();
      copy = rsp;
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
      DynamicSearchRsp rsp = (DynamicSearchRsp)other;
      // True only when the list check, the keyword check and the extra-info check all pass, tested
      // in that order.
      result = i.a(this.vItemList, rsp.vItemList) && i.a((Object)this.sKeyWord, (Object)rsp.sKeyWord) && i.a(this.stDomainExtraInfo, rsp.stDomainExtraInfo);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "TIRI.DynamicSearchRsp";
  }
  
  public String getSKeyWord()
  {
    return this.sKeyWord;
  }
  
  public DomainExtraInfo getStDomainExtraInfo()
  {
    return this.stDomainExtraInfo;
  }
  
  public ArrayList getVItemList()
  {
    return this.vItemList;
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
  
  public void readFrom(e input)
  {
    if (cacheVItemList == null)
    {
      // A sample element tells the decoder the list's element type
      cacheVItemList = new ArrayList();
      DynamicSearchItem item = new DynamicSearchItem();
      cacheVItemList.add(item);
    }
    // The list is read through a_5, unlike the string and struct fields, which use a.
    this.vItemList = ((ArrayList)input.a_5(cacheVItemList, 0, false));
    this.sKeyWord = input.a(1, false);
    if (cacheStDomainExtraInfo == null) {
      cacheStDomainExtraInfo = new DomainExtraInfo();
    }
    this.stDomainExtraInfo = ((DomainExtraInfo)input.a(cacheStDomainExtraInfo, 2, false));
  }
  
  public void setSKeyWord(String sKeyWord)
  {
    this.sKeyWord = sKeyWord;
  }
  
  public void setStDomainExtraInfo(DomainExtraInfo stDomainExtraInfo)
  {
    this.stDomainExtraInfo = stDomainExtraInfo;
  }
  
  public void setVItemList(ArrayList vItemList)
  {
    this.vItemList = vItemList;
  }
  
  /**
   * No field is written unconditionally, so a response whose three fields are all null writes
   * nothing. With the defaults (list null, keyword empty, info null), only tag 1 is written.
   */
  public void writeTo(g output)
  {
    if (this.vItemList != null) {
      output.a(this.vItemList, 0);
    }
    if (this.sKeyWord != null) {
      output.a(this.sKeyWord, 1);
    }
    if (this.stDomainExtraInfo != null) {
      output.a(this.stDomainExtraInfo, 2);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.vItemList, "vItemList");
    displayer.a(this.sKeyWord, "sKeyWord");
    displayer.a(this.stDomainExtraInfo, "stDomainExtraInfo");
  }
}
