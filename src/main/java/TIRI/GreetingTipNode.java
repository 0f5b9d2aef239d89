/*
 * Pairs an int node type with a byte array, serialized under tags 0 and 1. GreetingTipRsp places a
 * fresh instance in its list template as the sample element.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GreetingTipNode
  extends h
  implements Cloneable
{
  // Template value handed to the decoder for tag 1
  static byte[] cacheVNode;
  public int iNodeType = 0;
  public byte[] vNode = null;
  
  /**
   * Passes the field defaults (0 and null) back through the setters, so the fields keep those
   * values.
   */
  public GreetingTipNode()
  {
    setINodeType(this.iNodeType);
    setVNode(this.vNode);
  }
  
  public GreetingTipNode(int iNodeType, byte[] vNode)
  {
    setINodeType(iNodeType);
    setVNode(vNode);
  }
  
  public String className()
  {
    return "TIRI.GreetingTipNode";
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      GreetingTipNode node = (GreetingTipNode)super.clone();
      copy = node;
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
      GreetingTipNode node = (GreetingTipNode)other;
      result = i.a(this.iNodeType, node.iNodeType) && i.a(this.vNode, node.vNode);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "TIRI.GreetingTipNode";
  }
  
  public int getINodeType()
  {
    return this.iNodeType;
  }
  
  public byte[] getVNode()
  {
    return this.vNode;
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
   * Reads tag 0 and then tag 1, the order in which writeTo emits them, passing the current
   * iNodeType with the first read.
   */
  public void readFrom(e input)
  {
    setINodeType(input.a(this.iNodeType, 0, false));
    // The one-byte template is built on the first read and kept for all instances.
    if (cacheVNode == null)
    {
      cacheVNode = new byte[1];
      cacheVNode[0] = 0;
    }
    setVNode((byte[])input.a(cacheVNode, 1, false));
  }
  
  public void setINodeType(int iNodeType)
  {
    this.iNodeType = iNodeType;
  }
  
  public void setVNode(byte[] vNode)
  {
    this.vNode = vNode;
  }
  
  /**
   * A null vNode leaves tag 1 out, while iNodeType is always written.
   */
  public void writeTo(g output)
  {
    output.a(this.iNodeType, 0);
    if (this.vNode != null) {
      output.a(this.vNode, 1);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    c displayer = new c(builder, level);
    displayer.a(this.iNodeType, "iNodeType");
    displayer.a(this.vNode, "vNode");
  }
}
