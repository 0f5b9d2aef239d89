/*
 * Holds one dynamic search entry of seven fields (four strings, two ints and a byte array) and
 * moves it to and from a tagged stream. writeTo emits the fields under tags 0 to 6, and readFrom
 * reads those same tags back, so the tag numbers in the two methods must stay in step. Both the
 * full constructor and readFrom assign every field through its setter. The static byte-array
 * template is created on the first readFrom by any instance and is then shared by every later
 * read.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class DynamicSearchItem
  extends h
  implements Cloneable
{
  // Template value handed to the decoder for tag 5
  static byte[] cacheVShowMoreInfos;
  public int iPriority = 0;
  public int iUrlType = 0;
  public String sAssociationalWordName = "";
  public String sBtnShowText = "";
  public String sShowWord = "";
  public String sUrl = "";
  public byte[] vShowMoreInfos = null;
  
  public DynamicSearchItem() {}
  
  /**
   * Routes each argument through its setter, so the fields hold exactly the references passed in;
   * the byte array is kept by reference, and changes the caller makes to it later show through
   * this item.
   */
  public DynamicSearchItem(String sAssociationalWordName, String sUrl, int iUrlType, int iPriority, String sBtnShowText, byte[] vShowMoreInfos, String sShowWord)
  {
    setSAssociationalWordName(sAssociationalWordName);
    setSUrl(sUrl);
    setIUrlType(iUrlType);
    setIPriority(iPriority);
    setSBtnShowText(sBtnShowText);
    setVShowMoreInfos(vShowMoreInfos);
    setSShowWord(sShowWord);
  }
  
  public String className()
  {
    return "TIRI.DynamicSearchItem";
  }
  
  /**
   * Relies on Object.clone, which makes a shallow copy: the clone shares this item's byte array
   * and String references rather than holding its own copies.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      DynamicSearchItem item = (DynamicSearchItem)super.clone();
      copy = item;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  /**
   * A null argument yields false; otherwise the result is true only when all seven i.a checks on
   * paired fields succeed, and the && chain stops at the first check that fails.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      DynamicSearchItem item = (DynamicSearchItem)other;
      result = i.a((Object)this.sAssociationalWordName, (Object)item.sAssociationalWordName) && i.a((Object)this.sUrl, (Object)item.sUrl) && i.a(this.iUrlType, item.iUrlType) && i.a(this.iPriority, item.iPriority) && i.a((Object)this.sBtnShowText, (Object)item.sBtnShowText) && i.a(this.vShowMoreInfos, item.vShowMoreInfos) && i.a((Object)this.sShowWord, (Object)item.sShowWord);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "TIRI.DynamicSearchItem";
  }
  
  public int getIPriority()
  {
    return this.iPriority;
  }
  
  public int getIUrlType()
  {
    return this.iUrlType;
  }
  
  public String getSAssociationalWordName()
  {
    return this.sAssociationalWordName;
  }
  
  public String getSBtnShowText()
  {
    return this.sBtnShowText;
  }
  
  public String getSShowWord()
  {
    return this.sShowWord;
  }
  
  public String getSUrl()
  {
    return this.sUrl;
  }
  
  public byte[] getVShowMoreInfos()
  {
    return this.vShowMoreInfos;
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
   * Reads tags 0 to 6 in ascending order, the same order writeTo uses, and passes false as the
   * last argument of every read. For the two int tags, 2 and 3, the current field value is handed
   * to the read call along with the tag.
   */
  public void readFrom(e input)
  {
    setSAssociationalWordName(input.a(0, false));
    setSUrl(input.a(1, false));
    setIUrlType(input.a(this.iUrlType, 2, false));
    setIPriority(input.a(this.iPriority, 3, false));
    setSBtnShowText(input.a(4, false));
    // The one-element template is built only on the first read and kept in the static field, so
    // later reads by any instance reuse the same array.
    if (cacheVShowMoreInfos == null)
    {
      cacheVShowMoreInfos = new byte[1];
      cacheVShowMoreInfos[0] = 0;
    }
    setVShowMoreInfos((byte[])input.a(cacheVShowMoreInfos, 5, false));
    setSShowWord(input.a(6, false));
  }
  
  public void setIPriority(int iPriority)
  {
    this.iPriority = iPriority;
  }
  
  public void setIUrlType(int iUrlType)
  {
    this.iUrlType = iUrlType;
  }
  
  public void setSAssociationalWordName(String sAssociationalWordName)
  {
    this.sAssociationalWordName = sAssociationalWordName;
  }
  
  public void setSBtnShowText(String sBtnShowText)
  {
    this.sBtnShowText = sBtnShowText;
  }
  
  public void setSShowWord(String sShowWord)
  {
    this.sShowWord = sShowWord;
  }
  
  public void setSUrl(String sUrl)
  {
    this.sUrl = sUrl;
  }
  
  public void setVShowMoreInfos(byte[] vShowMoreInfos)
  {
    this.vShowMoreInfos = vShowMoreInfos;
  }
  
  /**
   * Each null reference field is skipped, so no tag is written for it, while the ints at tags 2
   * and 3 are always written. Example: an item whose sUrl was set to null, with every other field
   * non-null, writes tags 0, 2, 3, 4, 5 and 6.
   */
  public void writeTo(g output)
  {
    if (this.sAssociationalWordName != null) {
      output.a(this.sAssociationalWordName, 0);
    }
    if (this.sUrl != null) {
      output.a(this.sUrl, 1);
    }
    output.a(this.iUrlType, 2);
    output.a(this.iPriority, 3);
    if (this.sBtnShowText != null) {
      output.a(this.sBtnShowText, 4);
    }
    if (this.vShowMoreInfos != null) {
      output.a(this.vShowMoreInfos, 5);
    }
    if (this.sShowWord != null) {
      output.a(this.sShowWord, 6);
    }
  }
  
  /**
   * Lists the fields in writeTo's order, each labelled with its own field name, through one c
   * built from the caller's builder and level.
   */
  public void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.sAssociationalWordName, "sAssociationalWordName");
    displayer.a(this.sUrl, "sUrl");
    displayer.a(this.iUrlType, "iUrlType");
    displayer.a(this.iPriority, "iPriority");
    displayer.a(this.sBtnShowText, "sBtnShowText");
    displayer.a(this.vShowMoreInfos, "vShowMoreInfos");
    displayer.a(this.sShowWord, "sShowWord");
  }
}
