package com.tencent.smtt.video;

public class WonderInit
{
  // Decodes the bit flags reported by the native CPU probe into a CPU type code.
  public static int getCpuArchitecture()
  {
    int architecture = 1;
    int cpuFlags = nativeGetCPUType();
    // When bit 0 is clear, the default of 1 is returned.
    if ((cpuFlags & 0x1) != 0)
    {
      if ((cpuFlags & 0x1) == 1)
        switch ((cpuFlags >> 1 & 0x3))
        {
        case 0:
          architecture = 2;
          break;
        case 1:
          // Bit 3 takes precedence over bit 4. For example, cpuFlags = 11 has bit 0 set, case 1 and bit 3
          // set, giving 5.
          if ((cpuFlags >> 3 & 0x1) == 1)
            architecture = 5;
          else if ((cpuFlags >> 4 & 0x1) == 1)
            architecture = 6;
          else
            architecture = 0;
          break;
        case 2:
        default:
          architecture = 7;
          break;
        case 3:
          architecture = 4;
        }
      else
        architecture = 0;
    }
    return architecture;
  }

  private static native int nativeGetCPUType();
}
