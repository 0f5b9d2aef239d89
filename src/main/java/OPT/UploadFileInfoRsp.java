/*
 * Carries the reply to a file-info request: a result code at JCE tag 0 and a maximum block count
 * at tag 1. Both are plain ints, so writeTo always writes both tags. readFrom reads them back as
 * optional and keeps the current field value when a tag is missing. equals compares the two
 * fields, and display prints them by name.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadFileInfoRsp extends JceStruct implements Cloneable
{
  public int iRet = 0;

  public int iMaxBlockNum = 0;

  public final String className()
  {
    return "OPT.UploadFileInfoRsp";
  }

  public final String fullClassName()
  {
    return "OPT.UploadFileInfoRsp";
  }

  public UploadFileInfoRsp()
  {
    setIRet(this.iRet);
    setIMaxBlockNum(this.iMaxBlockNum);
  }
  /**
   * Sets both fields through their setters with no range check, so negative values are stored as
   * given.
   */
  public UploadFileInfoRsp(int iRet, int iMaxBlockNum) {
    setIRet(iRet);
    setIMaxBlockNum(iMaxBlockNum);
  }

  public final int getIRet() {
    return this.iRet;
  }
  public final void setIRet(int iRet) {
    this.iRet = iRet;
  }

  public final int getIMaxBlockNum() {
    return this.iMaxBlockNum;
  }
  public final void setIMaxBlockNum(int iMaxBlockNum) {
    this.iMaxBlockNum = iMaxBlockNum;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    UploadFileInfoRsp t = (UploadFileInfoRsp)o;
    return (JceUtil.equals(this.iRet, t.iRet)) && (JceUtil.equals(this.iMaxBlockNum, t.iMaxBlockNum));
  }

  // No key fields are defined, so hashing is unsupported.
  @Override
  public final int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public final Object clone()
  {
    // The result of super.clone() is returned as it is. If that call throws, the assert fires only
    // when assertions are enabled, and null comes back.
    Object o = null;
    try {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return o;
  }

  @Override
  public final void writeTo(JceOutputStream _os)
  {
    _os.write(this.iRet, 0);
    _os.write(this.iMaxBlockNum, 1);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    setIRet(_is.read(this.iRet, 0, false));
    setIMaxBlockNum(_is.read(this.iMaxBlockNum, 1, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iRet, "iRet");
    _ds.display(this.iMaxBlockNum, "iMaxBlockNum");
  }
}
