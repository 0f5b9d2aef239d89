/*
 * Holds one list field, vData, on a subclass of h. writeTo passes the list to out under tag 0, and
 * only when it is non-null. readFrom gives input a shared prototype list with tag 0 and false,
 * then stores the returned list through setVData. display passes the list and its name to a c
 * built over the caller's builder and level.
 */
package OPT;

import java.util.ArrayList;

public final class KeyData
  extends com.qq.taf.a.h
  implements Cloneable
{
  /**
   * Built once, on the first readFrom, and shared by every instance after that. It holds a single
   * String element and is the prototype handed to input.
   */
  static ArrayList cacheVData;
  public ArrayList vData = null;
  
  public final String className()
  {
    return "OPT.KeyData";
  }
  
  public final String fullClassName()
  {
    return "OPT.KeyData";
  }
  
  public KeyData()
  {
    setVData(this.vData);
  }
  
  public KeyData(ArrayList list)
  {
    setVData(list);
  }
  
  public final ArrayList getVData()
  {
    return this.vData;
  }
  
  public final void setVData(ArrayList list)
  {
    this.vData = list;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    KeyData keyData = (KeyData)object;
    return com.qq.taf.a.i.a(this.vData, keyData.vData);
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
    if (this.vData != null) {
      out.a(this.vData, 0);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    if (cacheVData == null)
    {
      cacheVData = new ArrayList();
      cacheVData.add("");
    }
    setVData((ArrayList)input.a_5(cacheVData, 0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.vData, "vData");
  }
}
