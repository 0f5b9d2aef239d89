/*
 * Wraps one map, mKeyData, as tag 0 of a subclass of h; writeTo, readFrom and display each handle
 * only that field. Reading needs a prototype map, which is built once and kept in a static field.
 */
package OPT;

import java.util.HashMap;
import java.util.Map;

public final class KeyRsp
  extends com.qq.taf.a.h
  implements Cloneable
{
  /**
   * Prototype for readFrom, with one entry mapping Integer 0 to a fresh KeyData. That gives input
   * an Integer key and a KeyData value as the entry shape.
   */
  static Map cacheMKeyData;
  public Map mKeyData = null;
  
  public final String className()
  {
    return "OPT.KeyRsp";
  }
  
  public final String fullClassName()
  {
    return "OPT.KeyRsp";
  }
  
  public KeyRsp()
  {
    setMKeyData(this.mKeyData);
  }
  
  public KeyRsp(Map map)
  {
    setMKeyData(map);
  }
  
  public final Map getMKeyData()
  {
    return this.mKeyData;
  }
  
  public final void setMKeyData(Map map)
  {
    this.mKeyData = map;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    KeyRsp keyRsp = (KeyRsp)object;
    return com.qq.taf.a.i.a(this.mKeyData, keyRsp.mKeyData);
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
    // If super.clone() throws, the assert fires only when assertions are enabled. Otherwise copy
    // stays null and null is returned.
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
    if (this.mKeyData != null) {
      out.a(this.mKeyData, 0);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    if (cacheMKeyData == null)
    {
      cacheMKeyData = new HashMap();
      Integer key = Integer.valueOf(0);
      KeyData keyData = new KeyData();
      cacheMKeyData.put(key, keyData);
    }
    setMKeyData((Map)input.a_5(cacheMKeyData, 0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.mKeyData, "mKeyData");
  }
}
