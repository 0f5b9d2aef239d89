/*
 * Carries a call response made of a name, an int type, an int result code and a tips string,
 * encoded as a JCE struct. The fields map to tags 0 to 3 in that order, and writeTo, readFrom and
 * display walk them in the same order. The tag numbers tie written and read data together, so
 * writeTo and readFrom must change together.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CallRsp extends JceStruct implements Cloneable
{
  public final String className()
  {
    return "TIRI.CallRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.CallRsp";
  }

  /**
   * Each setter receives its field's initializer value, which leaves the name and tips empty and
   * both ints at 0.
   */
  public CallRsp()
  {
    setSName(this.sName);
    setEType(this.eType);
    setIResult(this.iResult);
    setSTipsContent(this.sTipsContent);
  }

  public CallRsp(String sName, int eType, int iResult, String sTipsContent)
  {
    setSName(sName);
    setEType(eType);
    setIResult(iResult);
    setSTipsContent(sTipsContent);
  }

  public final String getSName()
  {
    return this.sName;
  }

  public final void setSName(String sName)
  {
    this.sName = sName;
  }

  public final int getEType()
  {
    return this.eType;
  }

  public final void setEType(int eType)
  {
    this.eType = eType;
  }

  public final int getIResult()
  {
    return this.iResult;
  }

  public final void setIResult(int iResult)
  {
    this.iResult = iResult;
  }

  public final String getSTipsContent()
  {
    return this.sTipsContent;
  }

  public final void setSTipsContent(String sTipsContent)
  {
    this.sTipsContent = sTipsContent;
  }

  @Override
  public final boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      CallRsp rsp = (CallRsp)other;
      // All four fields must match; the chain stops at the first difference, and every comparison
      // goes through JceUtil.
      if ((JceUtil.equals(this.sName, rsp.sName)) && (JceUtil.equals(this.eType, rsp.eType)) && (JceUtil.equals(this.iResult, rsp.iResult)) && (JceUtil.equals(this.sTipsContent, rsp.sTipsContent)))
        result = true;
    }
    return result;
  }

  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }

  @Override
  public final Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
      return result;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return result;
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // The two strings are skipped when null, while the ints at tags 1 and 2 are always written, so
    // the smallest encoding of an instance is just those two ints.
    if (this.sName != null)
      out.write(this.sName, 0);
    out.write(this.eType, 1);
    out.write(this.iResult, 2);
    if (this.sTipsContent != null)
      out.write(this.sTipsContent, 3);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Every tag is optional on read; the strings come from readString, and the ints take the
    // current field values as their defaults.
    setSName(in.readString(0, false));
    setEType(in.read(this.eType, 1, false));
    setIResult(in.read(this.iResult, 2, false));
    setSTipsContent(in.readString(3, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sName, "sName");
    displayer.display(this.eType, "eType");
    displayer.display(this.iResult, "iResult");
    displayer.display(this.sTipsContent, "sTipsContent");
  }

  public String sName = "";
  public int eType = 0;
  public int iResult = 0;
  public String sTipsContent = "";
  static int cache_eType;
}
