/*
 * Holds a single int, eLocalServerCtrlType, as tag 0 of a subclass of h. It starts at
 * ELocalServerCtrlType.DEFAULT.value() and is stored as a plain int, so any int can be set.
 * writeTo always passes it to out, since an int cannot be null.
 */
package OPT;

public final class LocalServerCtrl
  extends com.qq.taf.a.h
  implements Cloneable
{
  static int cacheELocalServerCtrlType;
  public int eLocalServerCtrlType = ELocalServerCtrlType.DEFAULT.value();
  
  public final String className()
  {
    return "OPT.LocalServerCtrl";
  }
  
  public final String fullClassName()
  {
    return "OPT.LocalServerCtrl";
  }
  
  public LocalServerCtrl()
  {
    setELocalServerCtrlType(this.eLocalServerCtrlType);
  }
  
  /**
   * Takes the raw int. Nothing checks that it matches an ELocalServerCtrlType value.
   */
  public LocalServerCtrl(int ctrlType)
  {
    setELocalServerCtrlType(ctrlType);
  }
  
  public final int getELocalServerCtrlType()
  {
    return this.eLocalServerCtrlType;
  }
  
  public final void setELocalServerCtrlType(int ctrlType)
  {
    this.eLocalServerCtrlType = ctrlType;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    LocalServerCtrl localServerCtrl = (LocalServerCtrl)object;
    // Null gives false; otherwise the two ints are passed to i.a.
    return com.qq.taf.a.i.a(this.eLocalServerCtrlType, localServerCtrl.eLocalServerCtrlType);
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
    out.a(this.eLocalServerCtrlType, 0);
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    // The current value goes to input along with tag 0 and false, and the result becomes the new
    // value.
    setELocalServerCtrlType(input.a(this.eLocalServerCtrlType, 0, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    new com.qq.taf.a.c(builder, level).a(this.eLocalServerCtrlType, "eLocalServerCtrlType");
  }
}
