/*
 * Holds a list, vLink, as tag 0 of a subclass of h. writeTo skips it when null. readFrom replaces
 * it with what input returns for a one-Link prototype list. display prints it under the name
 * vLink.
 */
package OPT;

import java.util.ArrayList;

public final class Line
  extends com.qq.taf.a.h
  implements Cloneable
{
  /**
   * Static, so every Line shares it. It is filled with one default Link on the first readFrom.
   */
  static ArrayList cacheVLink;
  public ArrayList vLink = null;
  
  public final String className()
  {
    return "OPT.Line";
  }
  
  public final String fullClassName()
  {
    return "OPT.Line";
  }
  
  public Line()
  {
    setVLink(this.vLink);
  }
  
  public Line(ArrayList list)
  {
    setVLink(list);
  }
  
  public final ArrayList getVLink()
  {
    return this.vLink;
  }
  
  public final void setVLink(ArrayList list)
  {
    this.vLink = list;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    // Null gives false. Any other object is cast to Line, and the two vLink lists are passed to
    // i.a.
    if (object == null) {
      return false;
    }
    Line line = (Line)object;
    return com.qq.taf.a.i.a(this.vLink, line.vLink);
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
    if (this.vLink != null) {
      out.a(this.vLink, 0);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    if (cacheVLink == null)
    {
      cacheVLink = new ArrayList();
      Link link = new Link();
      cacheVLink.add(link);
    }
    setVLink((ArrayList)input.a_5(cacheVLink, 0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.vLink, "vLink");
  }
}
