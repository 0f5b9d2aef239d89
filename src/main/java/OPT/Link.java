/*
 * Describes one link by three strings, sUrl, sAppId and sTitle, carried as tags 0, 1 and 2 of a
 * subclass of h. Line's readFrom uses a Link as its list prototype. Each string starts non-null,
 * but the setters accept null, and writeTo then leaves that tag out.
 */
package OPT;

public final class Link
  extends com.qq.taf.a.h
  implements Cloneable
{
  public String sUrl = "";
  public String sAppId = "";
  public String sTitle = "";
  
  public final String className()
  {
    return "OPT.Link";
  }
  
  public final String fullClassName()
  {
    return "OPT.Link";
  }
  
  public Link()
  {
    setSUrl(this.sUrl);
    setSAppId(this.sAppId);
    setSTitle(this.sTitle);
  }
  
  public Link(String url, String appId, String title)
  {
    setSUrl(url);
    setSAppId(appId);
    setSTitle(title);
  }
  
  public final String getSUrl()
  {
    return this.sUrl;
  }
  
  public final void setSUrl(String url)
  {
    this.sUrl = url;
  }
  
  public final String getSAppId()
  {
    return this.sAppId;
  }
  
  public final void setSAppId(String appId)
  {
    this.sAppId = appId;
  }
  
  public final String getSTitle()
  {
    return this.sTitle;
  }
  
  public final void setSTitle(String title)
  {
    this.sTitle = title;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    Link link = (Link)object;
    // Passes the three string pairs to i.a in tag order. The && stops at the first false result.
    return (com.qq.taf.a.i.a((Object)this.sUrl, (Object)link.sUrl)) && (com.qq.taf.a.i.a((Object)this.sAppId, (Object)link.sAppId)) && (com.qq.taf.a.i.a((Object)this.sTitle, (Object)link.sTitle));
  }
  
  @Override
  public final int hashCode()
  {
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
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }
  
  @Override
  public final void writeTo(com.qq.taf.a.g out)
  {
    if (this.sUrl != null) {
      out.a(this.sUrl, 0);
    }
    if (this.sAppId != null) {
      out.a(this.sAppId, 1);
    }
    if (this.sTitle != null) {
      out.a(this.sTitle, 2);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    // Unlike the list and struct fields, the string fields need no prototype. Each setter receives
    // what input returns for tag 0, 1 or 2 with the flag false.
    setSUrl(input.a(0, false));
    setSAppId(input.a(1, false));
    setSTitle(input.a(2, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    // One c over the caller's builder and level is reused, so the three fields are printed in tag
    // order.
    com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
    displayer.a(this.sUrl, "sUrl");
    displayer.a(this.sAppId, "sAppId");
    displayer.a(this.sTitle, "sTitle");
  }
}
