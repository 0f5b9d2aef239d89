/*
 * Holds one request record and converts it to and from the tagged JCE binary format. writeTo emits
 * each field under a fixed numeric tag from 0 to 7, and readFrom reads the same tags back in the
 * same order, so the two methods must change together. Tag numbers, not the order of field
 * declarations, fix the wire layout: eCompressCode is declared first but travels as tag 5.
 * Decoding tag 6 relies on the static cache_vcData template, created on the first readFrom and
 * then shared by all instances.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TiriReq extends JceStruct
  implements Cloneable
{
  static int cache_eCompressCode;
  static int cache_ePrecision;
  static int cache_eRate;
  // Template telling the input stream to read tag 6 as a byte array
  static byte[] cache_vcData;
  public int eCompressCode = 0;
  public String sGUID = "";
  public String sSessionID = "";
  public byte[] vcData = null;
  public int eRate;
  public int iScene;
  public int iVersion;
  public int ePrecision;

  public final String className()
  {
    return "TIRI.TiriReq";
  }

  public final String fullClassName()
  {
    return "TIRI.TiriReq";
  }

  /**
   * Calls each setter with the value the field already holds, and the setters only assign, so the
   * object ends with the initializer defaults: zeros, empty strings and a null vcData.
   */
  public TiriReq()
  {
    this.iScene = 0;
    setIScene(this.iScene);
    setSGUID(this.sGUID);
    setSSessionID(this.sSessionID);
    this.ePrecision = 0;
    setEPrecision(this.ePrecision);
    this.eRate = 0;
    setERate(this.eRate);
    setECompressCode(this.eCompressCode);
    setVcData(this.vcData);
    this.iVersion = 0;
    setIVersion(this.iVersion);
  }

  /**
   * Stores the arguments without checks; null strings or null data are accepted, and writeTo then
   * leaves those tags out.
   */
  public TiriReq(int scene, String guid, String sessionId, int precision, int rate, int compressCode, byte[] data, int version)
  {
    setIScene(scene);
    setSGUID(guid);
    setSSessionID(sessionId);
    setEPrecision(precision);
    setERate(rate);
    setECompressCode(compressCode);
    setVcData(data);
    setIVersion(version);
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

  public final int getEPrecision()
  {
    return this.ePrecision;
  }

  public final void setEPrecision(int ePrecision)
  {
    this.ePrecision = ePrecision;
  }

  public final int getERate()
  {
    return this.eRate;
  }

  public final void setERate(int eRate)
  {
    this.eRate = eRate;
  }

  public final int getECompressCode()
  {
    return this.eCompressCode;
  }

  public final void setECompressCode(int eCompressCode)
  {
    this.eCompressCode = eCompressCode;
  }

  public final byte[] getVcData()
  {
    return this.vcData;
  }

  public final void setVcData(byte[] vcData)
  {
    this.vcData = vcData;
  }

  public final int getIVersion()
  {
    return this.iVersion;
  }

  public final void setIVersion(int iVersion)
  {
    this.iVersion = iVersion;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj != null)
    {
      // The cast assumes obj is a TiriReq; an argument of any other type throws ClassCastException
      // instead of returning false.
      TiriReq other = (TiriReq)obj;
      if ((JceUtil.equals(this.iScene, other.iScene)) && (JceUtil.equals(this.sGUID, other.sGUID)) && (JceUtil.equals(this.sSessionID, other.sSessionID)) && (JceUtil.equals(this.ePrecision, other.ePrecision)) && (JceUtil.equals(this.eRate, other.eRate)) && (JceUtil.equals(this.eCompressCode, other.eCompressCode)) && (JceUtil.equals(this.vcData, other.vcData)) && (JceUtil.equals(this.iVersion, other.iVersion)))
        return true;
    }
    return false;
  }

  // No key fields are defined, so no hash is computed
  @Override
  public final int hashCode()
  {
    // Each call prints a stack trace and returns 0, so all instances land in one hash bucket,
    // which still agrees with equals.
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
      // Object.clone makes a shallow copy, so the copy and the original share the same vcData
      // array.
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
    // Null strings and a null array are skipped rather than written, so their tags are absent from
    // the output; the five int fields are always written.
    if (this.sGUID != null)
      out.write(this.sGUID, 1);
    if (this.sSessionID != null)
      out.write(this.sSessionID, 2);
    out.write(this.ePrecision, 3);
    out.write(this.eRate, 4);
    out.write(this.eCompressCode, 5);
    if (this.vcData != null)
      out.write(this.vcData, 6);
    out.write(this.iVersion, 7);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Each int read passes the current field value as the fallback, so a missing optional tag
    // leaves that field unchanged; for example, a stream holding only tag 0 set to 3 changes
    // iScene to 3 and keeps ePrecision, eRate, eCompressCode and iVersion as they were.
    setIScene(in.read(this.iScene, 0, false));
    setSGUID(in.readString(1, false));
    setSSessionID(in.readString(2, false));
    setEPrecision(in.read(this.ePrecision, 3, false));
    setERate(in.read(this.eRate, 4, false));
    setECompressCode(in.read(this.eCompressCode, 5, false));
    // The one-element array only serves as a type template for tag 6; the array that read returns
    // replaces vcData.
    if (cache_vcData == null)
    {
      cache_vcData = new byte[1];
      cache_vcData[0] = 0;
    }
    setVcData((byte[])in.read(cache_vcData, 6, false));
    setIVersion(in.read(this.iVersion, 7, false));
  }

  @Override
  public final void display(StringBuilder sb, int level)
  {
    // Appends each field under its name to sb at the given indent level, in tag order.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.iScene, "iScene");
    displayer.display(this.sGUID, "sGUID");
    displayer.display(this.sSessionID, "sSessionID");
    displayer.display(this.ePrecision, "ePrecision");
    displayer.display(this.eRate, "eRate");
    displayer.display(this.eCompressCode, "eCompressCode");
    displayer.display(this.vcData, "vcData");
    displayer.display(this.iVersion, "iVersion");
  }
}
