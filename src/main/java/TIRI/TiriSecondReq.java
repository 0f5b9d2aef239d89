/*
 * Holds a follow-up request record and converts it to and from the tagged JCE binary format under
 * tags 0 to 8. writeTo and readFrom walk the same tag sequence, so renumbering in one requires the
 * same change in the other. Two byte-array fields sit at tags 5 and 8, and each has its own static
 * template, created lazily on the first readFrom and shared by all instances. All tags are
 * optional on read, with the ints falling back to their current values.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TiriSecondReq extends JceStruct
  implements Cloneable
{
  // Templates telling the input stream to read tags 5 and 8 as byte arrays
  static byte[] cache_vLBSKeyData;
  static byte[] cache_vcParam;
  public int iScene;
  public String sGUID = "";
  public String sSessionID = "";
  public int iOpCmd;
  public byte[] vLBSKeyData = null;
  public String sParam = "";
  public String sOStr = "";
  public int iVersion;
  public byte[] vcParam = null;

  public final String className()
  {
    return "TIRI.TiriSecondReq";
  }

  public final String fullClassName()
  {
    return "TIRI.TiriSecondReq";
  }

  /**
   * Re-applies the initializer defaults through the setters, in an order that differs from
   * declaration order; since the setters only assign, the result is zeros, empty strings and two
   * null arrays.
   */
  public TiriSecondReq()
  {
    this.iScene = 0;
    setIScene(this.iScene);
    setSGUID(this.sGUID);
    setSSessionID(this.sSessionID);
    this.iOpCmd = 0;
    setIOpCmd(this.iOpCmd);
    setSOStr(this.sOStr);
    setVLBSKeyData(this.vLBSKeyData);
    setSParam(this.sParam);
    this.iVersion = 0;
    setIVersion(this.iVersion);
    setVcParam(this.vcParam);
  }

  /**
   * Parameters follow tag order from 0 to 8 and are stored without checks; null strings or arrays
   * are accepted and skipped later by writeTo.
   */
  public TiriSecondReq(int scene, String guid, String sessionId, int opCmd, String oStr, byte[] lbsKeyData, String param, int version, byte[] paramData)
  {
    setIScene(scene);
    setSGUID(guid);
    setSSessionID(sessionId);
    setIOpCmd(opCmd);
    setSOStr(oStr);
    setVLBSKeyData(lbsKeyData);
    setSParam(param);
    setIVersion(version);
    setVcParam(paramData);
  }

  public final int getIScene()
  {
    return this.iScene;
  }

  public final void setIScene(int iScene)
  {
    this.iScene = iScene;
  }

  public final String getSGUID()
  {
    return this.sGUID;
  }

  public final void setSGUID(String sGUID)
  {
    this.sGUID = sGUID;
  }

  public final String getSSessionID()
  {
    return this.sSessionID;
  }

  public final void setSSessionID(String sSessionID)
  {
    this.sSessionID = sSessionID;
  }

  public final int getIOpCmd()
  {
    return this.iOpCmd;
  }

  public final void setIOpCmd(int iOpCmd)
  {
    this.iOpCmd = iOpCmd;
  }

  public final String getSOStr()
  {
    return this.sOStr;
  }

  public final void setSOStr(String sOStr)
  {
    this.sOStr = sOStr;
  }

  public final byte[] getVLBSKeyData()
  {
    return this.vLBSKeyData;
  }

  public final void setVLBSKeyData(byte[] vLBSKeyData)
  {
    this.vLBSKeyData = vLBSKeyData;
  }

  public final String getSParam()
  {
    return this.sParam;
  }

  public final void setSParam(String sParam)
  {
    this.sParam = sParam;
  }

  public final int getIVersion()
  {
    return this.iVersion;
  }

  public final void setIVersion(int iVersion)
  {
    this.iVersion = iVersion;
  }

  public final byte[] getVcParam()
  {
    return this.vcParam;
  }

  public final void setVcParam(byte[] vcParam)
  {
    this.vcParam = vcParam;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj != null)
    {
      // The cast assumes obj is a TiriSecondReq; another type throws ClassCastException instead of
      // returning false.
      TiriSecondReq other = (TiriSecondReq)obj;
      if ((JceUtil.equals(this.iScene, other.iScene)) && (JceUtil.equals(this.sGUID, other.sGUID)) && (JceUtil.equals(this.sSessionID, other.sSessionID)) && (JceUtil.equals(this.iOpCmd, other.iOpCmd)) && (JceUtil.equals(this.sOStr, other.sOStr)) && (JceUtil.equals(this.vLBSKeyData, other.vLBSKeyData)) && (JceUtil.equals(this.sParam, other.sParam)) && (JceUtil.equals(this.iVersion, other.iVersion)) && (JceUtil.equals(this.vcParam, other.vcParam)))
        return true;
    }
    return false;
  }

  // No key fields are defined, so no hash is computed
  @Override
  public final int hashCode()
  {
    // Each call prints a stack trace and returns 0, which keeps equal objects at equal hashes but
    // puts every instance in one bucket.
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
      // The shallow copy shares both vLBSKeyData and vcParam arrays with the original.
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
    out.write(this.iScene, 0);
    // Four strings and two arrays are written only when non-null; iScene, iOpCmd and iVersion are
    // always written.
    if (this.sGUID != null)
      out.write(this.sGUID, 1);
    if (this.sSessionID != null)
      out.write(this.sSessionID, 2);
    out.write(this.iOpCmd, 3);
    if (this.sOStr != null)
      out.write(this.sOStr, 4);
    if (this.vLBSKeyData != null)
      out.write(this.vLBSKeyData, 5);
    if (this.sParam != null)
      out.write(this.sParam, 6);
    out.write(this.iVersion, 7);
    if (this.vcParam != null)
      out.write(this.vcParam, 8);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Int reads use the current value as fallback; for example, a stream holding only tag 3 set to
    // 2 sets iOpCmd to 2 and leaves iScene and iVersion untouched, while the string and array tags
    // come back as absent.
    setIScene(in.read(this.iScene, 0, false));
    setSGUID(in.readString(1, false));
    setSSessionID(in.readString(2, false));
    setIOpCmd(in.read(this.iOpCmd, 3, false));
    setSOStr(in.readString(4, false));
    // Template for tag 5, made once as a one-element array; it selects the byte-array type and is
    // not itself stored in the field.
    if (cache_vLBSKeyData == null)
    {
      cache_vLBSKeyData = new byte[1];
      cache_vLBSKeyData[0] = 0;
    }
    setVLBSKeyData((byte[])in.read(cache_vLBSKeyData, 5, false));
    setSParam(in.readString(6, false));
    setIVersion(in.read(this.iVersion, 7, false));
    // A separate template for tag 8, created lazily in the same way and shared by all instances.
    if (cache_vcParam == null)
    {
      cache_vcParam = new byte[1];
      cache_vcParam[0] = 0;
    }
    setVcParam((byte[])in.read(cache_vcParam, 8, false));
  }

  @Override
  public final void display(StringBuilder sb, int level)
  {
    // Appends all nine fields by name to sb at the given indent level, in tag order.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iScene, "iScene");
    displayer.display(this.sGUID, "sGUID");
    displayer.display(this.sSessionID, "sSessionID");
    displayer.display(this.iOpCmd, "iOpCmd");
    displayer.display(this.sOStr, "sOStr");
    displayer.display(this.vLBSKeyData, "vLBSKeyData");
    displayer.display(this.sParam, "sParam");
    displayer.display(this.iVersion, "iVersion");
    displayer.display(this.vcParam, "vcParam");
  }
}
