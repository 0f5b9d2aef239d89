/*
 * Describes a downloadable item made of a type code, a URL, a file name, a size and a file path,
 * carried as JCE tags 0 to 4. writeTo always writes the two ints at tags 0 and 3, and writes each
 * of the three strings only when it is non-null. readFrom reads all five tags as optional, in the
 * same order. equals compares all five fields through JceUtil.equals, and display lists them in
 * tag order.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UrlCtrl extends JceStruct implements Cloneable
{
  static int cacheEUrlType;

  public int eUrlType = 0;

  public String sUrl = "";

  public String sFileName = "";

  public int iFileSize = 0;

  public String sFilePath = "";

  public final String className()
  {
    return "OPT.UrlCtrl";
  }

  public final String fullClassName()
  {
    return "OPT.UrlCtrl";
  }

  /**
   * Passes each initializer through its setter, so the three strings start as empty strings, not
   * null, and the two ints start at 0.
   */
  public UrlCtrl()
  {
    setEUrlType(this.eUrlType);
    setSUrl(this.sUrl);
    setSFileName(this.sFileName);
    setIFileSize(this.iFileSize);
    setSFilePath(this.sFilePath);
  }
  /**
   * Stores each argument through its setter unchanged. A null string passed here is later skipped
   * by writeTo.
   */
  public UrlCtrl(int eUrlType, String sUrl, String sFileName, int iFileSize, String sFilePath) {
    setEUrlType(eUrlType);
    setSUrl(sUrl);
    setSFileName(sFileName);
    setIFileSize(iFileSize);
    setSFilePath(sFilePath);
  }

  public final int getEUrlType() {
    return this.eUrlType;
  }
  public final void setEUrlType(int eUrlType) {
    this.eUrlType = eUrlType;
  }

  public final String getSUrl() {
    return this.sUrl;
  }
  public final void setSUrl(String sUrl) {
    this.sUrl = sUrl;
  }

  public final String getSFileName() {
    return this.sFileName;
  }
  public final void setSFileName(String sFileName) {
    this.sFileName = sFileName;
  }

  public final int getIFileSize() {
    return this.iFileSize;
  }
  public final void setIFileSize(int iFileSize) {
    this.iFileSize = iFileSize;
  }

  public final String getSFilePath() {
    return this.sFilePath;
  }
  public final void setSFilePath(String sFilePath) {
    this.sFilePath = sFilePath;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    UrlCtrl t = (UrlCtrl)o;
    return (JceUtil.equals(this.eUrlType, t.eUrlType)) && (JceUtil.equals(this.sUrl, t.sUrl)) && (JceUtil.equals(this.sFileName, t.sFileName)) && (JceUtil.equals(this.iFileSize, t.iFileSize)) && (JceUtil.equals(this.sFilePath, t.sFilePath));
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
    _os.write(this.eUrlType, 0);
    // Null strings are skipped, so a reader sees those tags as absent. Tags 0 and 3 are written
    // every time.
    if (this.sUrl != null) {
      _os.write(this.sUrl, 1);
    }
    if (this.sFileName != null) {
      _os.write(this.sFileName, 2);
    }
    _os.write(this.iFileSize, 3);
    if (this.sFilePath != null)
      _os.write(this.sFilePath, 4);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    // The int fields fall back to their current values when their tags are absent. The three
    // strings come straight from readString.
    setEUrlType(_is.read(this.eUrlType, 0, false));
    setSUrl(_is.readString(1, false));
    setSFileName(_is.readString(2, false));
    setIFileSize(_is.read(this.iFileSize, 3, false));
    setSFilePath(_is.readString(4, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level)
  {
    // Prints the fields in the same order as their tags, each labelled with its field name.
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.eUrlType, "eUrlType");
    _ds.display(this.sUrl, "sUrl");
    _ds.display(this.sFileName, "sFileName");
    _ds.display(this.iFileSize, "iFileSize");
    _ds.display(this.sFilePath, "sFilePath");
  }
}
