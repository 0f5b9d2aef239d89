/*
 * Holds one response record and converts it to and from the tagged JCE binary format. writeTo
 * emits nine fields under tags 0 to 8, and readFrom reads the same tags in the same order, so a
 * tag change in one must be mirrored in the other. Every field is optional on read: the ints keep
 * their current value when their tag is missing, while the strings and the byte array take
 * whatever the stream yields. The static cache_vcResVec template, built on the first readFrom and
 * shared by all instances, selects byte-array decoding for tag 6.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TiriRsp extends JceStruct
  implements Cloneable
{
  // Template telling the input stream to read tag 6 as a byte array
  static byte[] cache_vcResVec;
  public int iOpCMD = 0;
  public String sResStr = "";
  public String sOStr = "";
  public String sSessionID = "";
  public int iScene;
  public int iVersion;
  public byte[] vcResVec = null;
  public String sReadStr = "";
  public String sPopStr = "";

  public final String className()
  {
    return "TIRI.TiriRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.TiriRsp";
  }

  /**
   * Passes each field its own initializer value through the setters, so the result is zeros, empty
   * strings and a null vcResVec.
   */
  public TiriRsp()
  {
    setIOpCMD(this.iOpCMD);
    setSResStr(this.sResStr);
    setSOStr(this.sOStr);
    setSSessionID(this.sSessionID);
    this.iScene = 0;
    setIScene(this.iScene);
    this.iVersion = 0;
    setIVersion(this.iVersion);
    setVcResVec(this.vcResVec);
    setSReadStr(this.sReadStr);
    setSPopStr(this.sPopStr);
  }

  /**
   * Assigns the arguments without checks; null strings or a null resVec are allowed and are then
   * omitted by writeTo.
   */
  public TiriRsp(int opCmd, String resStr, String oStr, String sessionId, int scene, int version, byte[] resVec, String readStr, String popStr)
  {
    setIOpCMD(opCmd);
    setSResStr(resStr);
    setSOStr(oStr);
    setSSessionID(sessionId);
    setIScene(scene);
    setIVersion(version);
    setVcResVec(resVec);
    setSReadStr(readStr);
    setSPopStr(popStr);
  }

  public final int getIOpCMD()
  {
    return this.iOpCMD;
  }

  public final void setIOpCMD(int iOpCMD)
  {
    this.iOpCMD = iOpCMD;
  }

  public final String getSResStr()
  {
    return this.sResStr;
  }

  public final void setSResStr(String sResStr)
  {
    this.sResStr = sResStr;
  }

  public final String getSOStr()
  {
    return this.sOStr;
  }

  public final void setSOStr(String sOStr)
  {
    this.sOStr = sOStr;
  }

  public final String getSSessionID()
  {
    return this.sSessionID;
  }

  public final void setSSessionID(String sSessionID)
  {
    this.sSessionID = sSessionID;
  }

  public final int getIScene()
  {
    return this.iScene;
  }

  public final void setIScene(int iScene)
  {
    this.iScene = iScene;
  }

  public final int getIVersion()
  {
    return this.iVersion;
  }

  public final void setIVersion(int iVersion)
  {
    this.iVersion = iVersion;
  }

  public final byte[] getVcResVec()
  {
    return this.vcResVec;
  }

  public final void setVcResVec(byte[] vcResVec)
  {
    this.vcResVec = vcResVec;
  }

  public final String getSReadStr()
  {
    return this.sReadStr;
  }

  public final void setSReadStr(String sReadStr)
  {
    this.sReadStr = sReadStr;
  }

  public final String getSPopStr()
  {
    return this.sPopStr;
  }

  public final void setSPopStr(String sPopStr)
  {
    this.sPopStr = sPopStr;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj != null)
    {
      // The cast assumes obj is a TiriRsp; any other type throws ClassCastException rather than
      // yielding false.
      TiriRsp other = (TiriRsp)obj;
      if ((JceUtil.equals(this.iOpCMD, other.iOpCMD)) && (JceUtil.equals(this.sResStr, other.sResStr)) && (JceUtil.equals(this.sOStr, other.sOStr)) && (JceUtil.equals(this.sSessionID, other.sSessionID)) && (JceUtil.equals(this.iScene, other.iScene)) && (JceUtil.equals(this.iVersion, other.iVersion)) && (JceUtil.equals(this.vcResVec, other.vcResVec)) && (JceUtil.equals(this.sReadStr, other.sReadStr)) && (JceUtil.equals(this.sPopStr, other.sPopStr)))
        return true;
    }
    return false;
  }

  // No key fields are defined, so no hash is computed
  @Override
  public final int hashCode()
  {
    // Every call prints a stack trace and returns 0, so equal objects share a hash but all
    // instances collide.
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
      // The shallow copy from Object.clone shares the vcResVec array with the original, so
      // changing its bytes affects both.
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.iOpCMD, 0);
    // Five strings and the array are written only when non-null, leaving their tags out otherwise;
    // iOpCMD, iScene and iVersion are always written.
    if (this.sResStr != null)
      out.write(this.sResStr, 1);
    if (this.sOStr != null)
      out.write(this.sOStr, 2);
    if (this.sSessionID != null)
      out.write(this.sSessionID, 3);
    out.write(this.iScene, 4);
    out.write(this.iVersion, 5);
    if (this.vcResVec != null)
      out.write(this.vcResVec, 6);
    if (this.sReadStr != null)
      out.write(this.sReadStr, 7);
    if (this.sPopStr != null)
      out.write(this.sPopStr, 8);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // A stream carrying only tags 0 and 1 sets iOpCMD and sResStr, keeps iScene and iVersion at
    // their current values because those reads fall back to them, and treats tags 2 through 8 as
    // absent.
    setIOpCMD(in.read(this.iOpCMD, 0, false));
    setSResStr(in.readString(1, false));
    setSOStr(in.readString(2, false));
    setSSessionID(in.readString(3, false));
    setIScene(in.read(this.iScene, 4, false));
    setIVersion(in.read(this.iVersion, 5, false));
    // Built once and reused; it only tells read to decode tag 6 as bytes, and the returned array
    // becomes vcResVec.
    if (cache_vcResVec == null)
    {
      cache_vcResVec = new byte[1];
      cache_vcResVec[0] = 0;
    }
    setVcResVec((byte[])in.read(cache_vcResVec, 6, false));
    setSReadStr(in.readString(7, false));
    setSPopStr(in.readString(8, false));
  }

  @Override
  public final void display(StringBuilder sb, int level)
  {
    // Appends the nine fields by name to sb at the given indent level, following tag order.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iOpCMD, "iOpCMD");
    displayer.display(this.sResStr, "sResStr");
    displayer.display(this.sOStr, "sOStr");
    displayer.display(this.sSessionID, "sSessionID");
    displayer.display(this.iScene, "iScene");
    displayer.display(this.iVersion, "iVersion");
    displayer.display(this.vcResVec, "vcResVec");
    displayer.display(this.sReadStr, "sReadStr");
    displayer.display(this.sPopStr, "sPopStr");
  }
}
