/*
 * Carries a UserInfo and a byte array as tags 0 and 1 of a subclass of h. writeTo passes only the
 * non-null fields to out, in tag order. readFrom rebuilds both fields from input, using static
 * prototypes made on first use, and stores them through the setters.
 */
package OPT;

public final class KeyReq
  extends com.qq.taf.a.h
  implements Cloneable
{
  static UserInfo cacheStUserInfo;
  /**
   * A one-byte array shared by all instances. It is created lazily in readFrom and passed to input
   * as the prototype for tag 1.
   */
  static byte[] cacheVKeyType;
  public UserInfo stUserInfo = null;
  public byte[] vKeyType = null;
  
  public final String className()
  {
    return "OPT.KeyReq";
  }
  
  public final String fullClassName()
  {
    return "OPT.KeyReq";
  }
  
  public KeyReq()
  {
    setStUserInfo(this.stUserInfo);
    setVKeyType(this.vKeyType);
  }
  
  public KeyReq(UserInfo userInfo, byte[] keyType)
  {
    setStUserInfo(userInfo);
    setVKeyType(keyType);
  }
  
  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }
  
  public final void setStUserInfo(UserInfo userInfo)
  {
    this.stUserInfo = userInfo;
  }
  
  public final byte[] getVKeyType()
  {
    return this.vKeyType;
  }
  
  public final void setVKeyType(byte[] keyType)
  {
    this.vKeyType = keyType;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    KeyReq keyReq = (KeyReq)object;
    return (com.qq.taf.a.i.a(this.stUserInfo, keyReq.stUserInfo)) && (com.qq.taf.a.i.a(this.vKeyType, keyReq.vKeyType));
  }
  
  @Override
  public final int hashCode()
  {
    // Every instance hashes to 0. Each call also creates and catches an exception only to print
    // its stack trace.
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
    // A null field is skipped. With stUserInfo null, only vKeyType is passed to out, under tag 1.
    if (this.stUserInfo != null) {
      out.a(this.stUserInfo, 0);
    }
    if (this.vKeyType != null) {
      out.a(this.vKeyType, 1);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    if (cacheStUserInfo == null) {
      cacheStUserInfo = new UserInfo();
    }
    setStUserInfo((UserInfo)input.a(cacheStUserInfo, 0, false));
    if (cacheVKeyType == null)
    {
      cacheVKeyType = new byte[1];
      cacheVKeyType[0] = 0;
    }
    setVKeyType((byte[])input.a(cacheVKeyType, 1, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
    displayer.a(this.stUserInfo, "stUserInfo");
    displayer.a(this.vKeyType, "vKeyType");
  }
}
