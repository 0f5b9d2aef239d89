/*
 * Holds four int fields, iCpuHz, iCoreCount, iMaxMemForApp and iDeviceMemCanUse, on a subclass of
 * h. They use tags 1 through 4, not starting at 0. writeTo always passes every field to out, since
 * ints cannot be null. readFrom passes each field's current value to input with its tag and false,
 * and stores the result through the matching setter, in the same tag order.
 */
package OPT;

public final class MachineInfo
  extends com.qq.taf.a.h
  implements Cloneable
{
  /**
   * All four fields default to 0. No setter checks the range, so negative values are kept as
   * given.
   */
  public int iCpuHz = 0;
  public int iCoreCount = 0;
  public int iMaxMemForApp = 0;
  public int iDeviceMemCanUse = 0;
  
  public final String className()
  {
    return "OPT.MachineInfo";
  }
  
  public final String fullClassName()
  {
    return "OPT.MachineInfo";
  }
  
  public MachineInfo()
  {
    setICpuHz(this.iCpuHz);
    setICoreCount(this.iCoreCount);
    setIMaxMemForApp(this.iMaxMemForApp);
    setIDeviceMemCanUse(this.iDeviceMemCanUse);
  }
  
  public MachineInfo(int cpuHz, int coreCount, int maxMemForApp, int deviceMemCanUse)
  {
    setICpuHz(cpuHz);
    setICoreCount(coreCount);
    setIMaxMemForApp(maxMemForApp);
    setIDeviceMemCanUse(deviceMemCanUse);
  }
  
  public final int getICpuHz()
  {
    return this.iCpuHz;
  }
  
  public final void setICpuHz(int cpuHz)
  {
    this.iCpuHz = cpuHz;
  }
  
  public final int getICoreCount()
  {
    return this.iCoreCount;
  }
  
  public final void setICoreCount(int coreCount)
  {
    this.iCoreCount = coreCount;
  }
  
  public final int getIMaxMemForApp()
  {
    return this.iMaxMemForApp;
  }
  
  public final void setIMaxMemForApp(int maxMemForApp)
  {
    this.iMaxMemForApp = maxMemForApp;
  }
  
  public final int getIDeviceMemCanUse()
  {
    return this.iDeviceMemCanUse;
  }
  
  public final void setIDeviceMemCanUse(int deviceMemCanUse)
  {
    this.iDeviceMemCanUse = deviceMemCanUse;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    MachineInfo machineInfo = (MachineInfo)object;
    // The four ints are compared in tag order, and the first mismatch ends the check.
    return (com.qq.taf.a.i.a(this.iCpuHz, machineInfo.iCpuHz)) && (com.qq.taf.a.i.a(this.iCoreCount, machineInfo.iCoreCount)) && (com.qq.taf.a.i.a(this.iMaxMemForApp, machineInfo.iMaxMemForApp)) && (com.qq.taf.a.i.a(this.iDeviceMemCanUse, machineInfo.iDeviceMemCanUse));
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
    // These tag numbers must match those in readFrom: iCpuHz is 1, iCoreCount 2, iMaxMemForApp 3
    // and iDeviceMemCanUse 4.
    out.a(this.iCpuHz, 1);
    out.a(this.iCoreCount, 2);
    out.a(this.iMaxMemForApp, 3);
    out.a(this.iDeviceMemCanUse, 4);
  }
  
  @Override
  public final void readFrom(com.qq.taf.a.e input)
  {
    setICpuHz(input.a(this.iCpuHz, 1, false));
    setICoreCount(input.a(this.iCoreCount, 2, false));
    setIMaxMemForApp(input.a(this.iMaxMemForApp, 3, false));
    setIDeviceMemCanUse(input.a(this.iDeviceMemCanUse, 4, false));
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    // One c is shared, so the fields are printed in the same order as their tags.
    com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
    displayer.a(this.iCpuHz, "iCpuHz");
    displayer.a(this.iCoreCount, "iCoreCount");
    displayer.a(this.iMaxMemForApp, "iMaxMemForApp");
    displayer.a(this.iDeviceMemCanUse, "iDeviceMemCanUse");
  }
}
