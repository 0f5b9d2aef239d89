/*
 * Holds a greeting tip made of a title, a list whose template element is a GreetingTipNode, and a
 * content-type int, exchanged with a tagged stream under tags 0 to 2. Both constructors and
 * readFrom assign every field through the setters. readFrom lazily builds a shared one-element
 * list template.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class GreetingTipRsp
  extends h
  implements Cloneable
{
  static ArrayList cacheVGTNode;
  public int iContentType = 0;
  public String sTitle = "";
  public ArrayList vGTNode = null;
  
  /**
   * Passes each field's own default back through its setter, leaving sTitle empty, vGTNode null
   * and iContentType at 0.
   */
  public GreetingTipRsp()
  {
    setSTitle(this.sTitle);
    setVGTNode(this.vGTNode);
    setIContentType(this.iContentType);
  }
  
  public GreetingTipRsp(String sTitle, ArrayList vGTNode, int iContentType)
  {
    setSTitle(sTitle);
    setVGTNode(vGTNode);
    setIContentType(iContentType);
  }
  
  public String className()
  {
    return "TIRI.GreetingTipRsp";
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      GreetingTipRsp rsp = (GreetingTipRsp)super.clone();
      copy = rsp;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  /**
   * True only when the title, node-list and content-type checks all succeed, tested in that order.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GreetingTipRsp rsp = (GreetingTipRsp)other;
      result = i.a((Object)this.sTitle, (Object)rsp.sTitle) && i.a(this.vGTNode, rsp.vGTNode) && i.a(this.iContentType, rsp.iContentType);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "TIRI.GreetingTipRsp";
  }
  
  public int getIContentType()
  {
    return this.iContentType;
  }
  
  public String getSTitle()
  {
    return this.sTitle;
  }
  
  public ArrayList getVGTNode()
  {
    return this.vGTNode;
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
   * Order: title under tag 0, node list under tag 1 through a_5, and content type under tag 2,
   * with its current value passed in.
   */
  public void readFrom(e input)
  {
    setSTitle(input.a(0, false));
    if (cacheVGTNode == null)
    {
      // A sample element tells the decoder the list's element type
      cacheVGTNode = new ArrayList();
      GreetingTipNode node = new GreetingTipNode();
      cacheVGTNode.add(node);
    }
    setVGTNode((ArrayList)input.a_5(cacheVGTNode, 1, false));
    setIContentType(input.a(this.iContentType, 2, false));
  }
  
  public void setIContentType(int iContentType)
  {
    this.iContentType = iContentType;
  }
  
  public void setSTitle(String sTitle)
  {
    this.sTitle = sTitle;
  }
  
  public void setVGTNode(ArrayList vGTNode)
  {
    this.vGTNode = vGTNode;
  }
  
  /**
   * Only iContentType is written unconditionally. With the defaults (empty title, null list), tags
   * 0 and 2 are written and tag 1 is skipped.
   */
  public void writeTo(g output)
  {
    if (this.sTitle != null) {
      output.a(this.sTitle, 0);
    }
    if (this.vGTNode != null) {
      output.a(this.vGTNode, 1);
    }
    output.a(this.iContentType, 2);
  }
  
  public void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.sTitle, "sTitle");
    displayer.a(this.vGTNode, "vGTNode");
    displayer.a(this.iContentType, "iContentType");
  }
}
