/*
 * Holds a batch upload reply made of an integer result code and a list of per-file results,
 * carried in the JCE tagged binary format. writeTo puts the code at tag 0 and the list at tag 1,
 * and readFrom decodes the same two tags, so the tag numbers in both methods must stay matched.
 * readFrom decodes the list through a static prototype list that is built on the first read and
 * reused after that.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class UploadFileBatchRsp extends JceStruct implements Cloneable
{
  public int iRet = 0;

  public ArrayList vResult = null;

  public final String className()
  {
    return "OPT.UploadFileBatchRsp";
  }

  public final String fullClassName()
  {
    return "OPT.UploadFileBatchRsp";
  }

  public UploadFileBatchRsp()
  {
    setIRet(this.iRet);
    setVResult(this.vResult);
  }
  public UploadFileBatchRsp(int iRet, ArrayList vResult) {
    setIRet(iRet);
    setVResult(vResult);
  }

  public final int getIRet() {
    return this.iRet;
  }
  public final void setIRet(int iRet) {
    this.iRet = iRet;
  }

  public final ArrayList getVResult() {
    return this.vResult;
  }
  public final void setVResult(ArrayList vResult) {
    this.vResult = vResult;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    UploadFileBatchRsp t = (UploadFileBatchRsp)o;
    return (JceUtil.equals(this.iRet, t.iRet)) && (JceUtil.equals(this.vResult, t.vResult));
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
    // A null list is left out of the stream, so a reader finds tag 1 absent.
    if (this.vResult != null)
      _os.write(this.vResult, 1);
  }

  /**
   * Shared by all instances and created lazily in readFrom. Its single UploadResult element is the
   * template the JCE reader uses to decode each list item.
   */
  static ArrayList cacheVResult;
  @Override
  public final void readFrom(JceInputStream _is)
  {
    setIRet(_is.read(this.iRet, 0, false));
    if (cacheVResult == null) {
      cacheVResult = new ArrayList();
      UploadResult result = new UploadResult();
      cacheVResult.add(result);
    }
    // Tag 1 is optional, and the decoded list replaces vResult on this instance.
    setVResult((ArrayList)_is.read(cacheVResult, 1, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iRet, "iRet");
    _ds.display(this.vResult, "vResult");
  }
}
