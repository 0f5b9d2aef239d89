/*
 * Holds five text fields describing a page and converts them to and from the tagged JCE format
 * under tags 0 to 4. sTitle and sContent, at tags 1 and 2, are the mandatory pair: writeTo always
 * emits them and readFrom reads them as required, while the other three are optional in both
 * directions. writeTo and readFrom must keep the same tag numbering.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TiriSmartPageInfo extends JceStruct
  implements Cloneable
{
  public String sUrl = "";
  public String sTitle = "";
  public String sContent = "";
  public String sTime = "";
  public String sAuthor = "";

  public final String className()
  {
    return "TIRI.TiriSmartPageInfo";
  }

  public final String fullClassName()
  {
    return "TIRI.TiriSmartPageInfo";
  }

  /**
   * Runs the setters over the initializer values, leaving all five fields as empty strings.
   */
  public TiriSmartPageInfo()
  {
    setSUrl(this.sUrl);
    setSTitle(this.sTitle);
    setSContent(this.sContent);
    setSTime(this.sTime);
    setSAuthor(this.sAuthor);
  }

  public TiriSmartPageInfo(String url, String title, String content, String time, String author)
  {
    setSUrl(url);
    setSTitle(title);
    setSContent(content);
    setSTime(time);
    setSAuthor(author);
  }

  public final String getSUrl()
  {
    return this.sUrl;
  }

  public final void setSUrl(String sUrl)
  {
    this.sUrl = sUrl;
  }

  public final String getSTitle()
  {
    return this.sTitle;
  }

  public final void setSTitle(String sTitle)
  {
    this.sTitle = sTitle;
  }

  public final String getSContent()
  {
    return this.sContent;
  }

  public final void setSContent(String sContent)
  {
    this.sContent = sContent;
  }

  public final String getSTime()
  {
    return this.sTime;
  }

  public final void setSTime(String sTime)
  {
    this.sTime = sTime;
  }

  public final String getSAuthor()
  {
    return this.sAuthor;
  }

  public final void setSAuthor(String sAuthor)
  {
    this.sAuthor = sAuthor;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj != null)
    {
      // The cast assumes obj is a TiriSmartPageInfo; other types throw ClassCastException.
      TiriSmartPageInfo other = (TiriSmartPageInfo)obj;
      if ((JceUtil.equals(this.sUrl, other.sUrl)) && (JceUtil.equals(this.sTitle, other.sTitle)) && (JceUtil.equals(this.sContent, other.sContent)) && (JceUtil.equals(this.sTime, other.sTime)) && (JceUtil.equals(this.sAuthor, other.sAuthor)))
        return true;
    }
    return false;
  }

  // No key fields are defined, so no hash is computed
  @Override
  public final int hashCode()
  {
    // Prints a stack trace on every call and returns 0, so all instances hash alike.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      // The shallow copy shares only immutable strings, so the copy can be changed through its
      // setters without touching the original.
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // sUrl, sTime and sAuthor are skipped when null, but sTitle and sContent at tags 1 and 2 are
    // written with no null check.
    if (this.sUrl != null)
      out.write(this.sUrl, 0);
    out.write(this.sTitle, 1);
    out.write(this.sContent, 2);
    if (this.sTime != null)
      out.write(this.sTime, 3);
    if (this.sAuthor != null)
      out.write(this.sAuthor, 4);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    setSUrl(in.readString(0, false));
    // The true flag marks tags 1 and 2 as required, so a stream lacking either one fails to decode
    // instead of yielding a value.
    setSTitle(in.readString(1, true));
    setSContent(in.readString(2, true));
    setSTime(in.readString(3, false));
    setSAuthor(in.readString(4, false));
  }

  @Override
  public final void display(StringBuilder sb, int level)
  {
    // Appends the five fields by name to sb at the given indent level.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.sUrl, "sUrl");
    displayer.display(this.sTitle, "sTitle");
    displayer.display(this.sContent, "sContent");
    displayer.display(this.sTime, "sTime");
    displayer.display(this.sAuthor, "sAuthor");
  }
}
