/*
 * Holds one string, sLocalIpPort, as tag 0 of a subclass of h, and the string starts non-null.
 * writeTo passes it to out only when it is non-null. readFrom sets it from what input returns for
 * tag 0, and display prints it under its own name.
 */
package OPT;

public final class LocalServerInfo
  extends com.qq.taf.a.h
  implements Cloneable
{
  public String sLocalIpPort = "";
  
  public final String className()
  {
    return "OPT.LocalServerInfo";
  }
  
  public final String fullClassName()
  {
    return "OPT.LocalServerInfo";
  }
  
  /**
   * Passes the field's own initial value back through the setter, so a default instance keeps that
   * starting string.
   */
  public LocalServerInfo()
  {
    setSLocalIpPort(this.sLocalIpPort);
  }
  
  public LocalServerInfo(String ipPort)
  {
    setSLocalIpPort(ipPort);
  }
  
  public final String getSLocalIpPort()
  {
    return this.sLocalIpPort;
  }
  
  public final void setSLocalIpPort(String ipPort)
  {
    this.sLocalIpPort = ipPort;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    LocalServerInfo localServerInfo = (LocalServerInfo)object;
    return com.qq.taf.a.i.a((Object)this.sLocalIpPort, (Object)localServerInfo.sLocalIpPort);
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
    // copy stays null if super.clone() fails while assertions are off, so callers can get null
    // back.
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
    if (this.sLocalIpPort != null) {
      out.a(this.sLocalIpPort, 0);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    setSLocalIpPort(input.a(0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.sLocalIpPort, "sLocalIpPort");
  }
}
