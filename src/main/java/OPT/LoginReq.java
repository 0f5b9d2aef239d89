/*
 * Carries a UserInfo, stUserInfo, as tag 0 of a subclass of h. It starts null, and writeTo leaves
 * it out while it is null. readFrom builds a static UserInfo prototype on its first call, then
 * sets the field from what input returns.
 */
package OPT;

public final class LoginReq
  extends com.qq.taf.a.h
  implements Cloneable
{
  /**
   * Shared by all LoginReq instances. It is assigned only inside the null check, so it is never
   * replaced after it is first created.
   */
  static UserInfo cacheStUserInfo;
  public UserInfo stUserInfo = null;
  
  public final String className()
  {
    return "OPT.LoginReq";
  }
  
  public final String fullClassName()
  {
    return "OPT.LoginReq";
  }
  
  public LoginReq()
  {
    setStUserInfo(this.stUserInfo);
  }
  
  public LoginReq(UserInfo userInfo)
  {
    setStUserInfo(userInfo);
  }
  
  public final UserInfo getStUserInfo()
  {
    return this.stUserInfo;
  }
  
  public final void setStUserInfo(UserInfo userInfo)
  {
    this.stUserInfo = userInfo;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    LoginReq loginReq = (LoginReq)object;
    // A null argument gives false; otherwise the two stUserInfo values are passed to i.a.
    return com.qq.taf.a.i.a(this.stUserInfo, loginReq.stUserInfo);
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
    if (this.stUserInfo != null) {
      out.a(this.stUserInfo, 0);
    }
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    if (cacheStUserInfo == null) {
      cacheStUserInfo = new UserInfo();
    }
    // The cast assumes input returns a UserInfo for this prototype.
    setStUserInfo((UserInfo)input.a(cacheStUserInfo, 0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.stUserInfo, "stUserInfo");
  }
}
