/*
 * Wraps a single int, iFaqType, which is written and read under tag 0.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FaqRsp
  extends h
  implements Cloneable
{
  public int iFaqType = 0;
  
  public FaqRsp() {}
  
  public FaqRsp(int iFaqType)
  {
    setIFaqType(iFaqType);
  }
  
  public String className()
  {
    return "TIRI.FaqRsp";
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      FaqRsp rsp = (FaqRsp)super.clone();
      copy = rsp;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  /**
   * Returns false early on null; otherwise the result is the single i.a check on iFaqType.
   */
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    FaqRsp rsp = (FaqRsp)other;
    return i.a(this.iFaqType, rsp.iFaqType);
  }
  
  public String fullClassName()
  {
    return "TIRI.FaqRsp";
  }
  
  public int getIFaqType()
  {
    return this.iFaqType;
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
   * Passes the current iFaqType along with tag 0, then stores the returned value through the
   * setter.
   */
  public void readFrom(e input)
  {
    setIFaqType(input.a(this.iFaqType, 0, false));
  }
  
  public void setIFaqType(int iFaqType)
  {
    this.iFaqType = iFaqType;
  }
  
  /**
   * The int is always handed to output.a, so even a default instance passes value 0 under tag 0.
   */
  public void writeTo(g output)
  {
    output.a(this.iFaqType, 0);
  }
  
  public void display(StringBuilder builder, int level)
  {
    new c(builder, level).a(this.iFaqType, "iFaqType");
  }
}
