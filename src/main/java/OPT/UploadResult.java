/*
 * Pairs a per-file result code with a file name, and is the item type the batch reply uses as its
 * list template. writeTo puts the code at tag 0 and the name at tag 1, skipping a null name.
 * readFrom reads the same two tags as optional.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadResult extends JceStruct implements Cloneable
{
  public int iRet = 0;

  public String sFileName = "";

  public final String className()
  {
    return "OPT.UploadResult";
  }

  public final String fullClassName()
  {
    return "OPT.UploadResult";
  }

  public UploadResult()
  {
    setIRet(this.iRet);
    setSFileName(this.sFileName);
  }
  public UploadResult(int iRet, String sFileName) {
    setIRet(iRet);
    setSFileName(sFileName);
  }

  public final int getIRet() {
    return this.iRet;
  }
  public final void setIRet(int iRet) {
    this.iRet = iRet;
  }

  public final String getSFileName() {
    return this.sFileName;
  }
  public final void setSFileName(String sFileName) {
    this.sFileName = sFileName;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    UploadResult t = (UploadResult)o;
    // The code is compared first and the name second, both through JceUtil.equals. A null argument
    // returns false at once.
    return (JceUtil.equals(this.iRet, t.iRet)) && (JceUtil.equals(this.sFileName, t.sFileName));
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
    // A null name leaves tag 1 out of the stream instead of writing an empty string.
    if (this.sFileName != null)
      _os.write(this.sFileName, 1);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    setIRet(_is.read(this.iRet, 0, false));
    // Unlike iRet, no current value is passed in for the name, so the name comes entirely from
    // what readString returns for tag 1.
    setSFileName(_is.readString(1, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iRet, "iRet");
    _ds.display(this.sFileName, "sFileName");
  }
}
