/*
 * Describes one app entry: name, package, download and icon addresses, size, version text, version
 * code and a score. It converts the entry to and from the JCE tagged binary format. writeTo emits
 * the eight fields under tags 0 to 7 in declaration order, and readFrom decodes the same tags, so
 * any change to a tag number must be made in both. Unlike the optional fields, tags 0 to 2 are
 * always written and are read as required.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HainaAppInfo extends JceStruct
  implements Cloneable
{
  public String sAppName = "";

  public String sPackageName = "";

  public String sDownUrl = "";

  public String sSoftSize = "";

  public String sIconUrl = "";

  /**
   * A double, written and read under tag 5 through the double overloads; 0.0 is kept when the tag
   * is absent.
   */
  public double iScore = 0.0D;
  public String sAppVersion = "";
  public int iVersionCode = 0;

  public final String className()
  {
    return "TIRI.HainaAppInfo";
  }

  public final String fullClassName() {
    return "TIRI.HainaAppInfo";
  }

  /**
   * Routes each field initializer through its setter, so a new entry has empty strings, a 0.0
   * score and version code 0.
   */
  public HainaAppInfo() {
    setSAppName(this.sAppName);
    setSPackageName(this.sPackageName);
    setSDownUrl(this.sDownUrl);
    setSSoftSize(this.sSoftSize);
    setSIconUrl(this.sIconUrl);
    setIScore(this.iScore);
    setSAppVersion(this.sAppVersion);
    setIVersionCode(this.iVersionCode);
  }
  public HainaAppInfo(String sAppName, String sPackageName, String sDownUrl, String sSoftSize, String sIconUrl, double iScore, String sAppVersion, int iVersionCode) {
    setSAppName(sAppName);
    setSPackageName(sPackageName);
    setSDownUrl(sDownUrl);
    setSSoftSize(sSoftSize);
    setSIconUrl(sIconUrl);
    setIScore(iScore);
    setSAppVersion(sAppVersion);
    setIVersionCode(iVersionCode);
  }
  public final String getSAppName() {
    return this.sAppName;
  }
  public final void setSAppName(String sAppName) {
    this.sAppName = sAppName;
  }
  public final String getSPackageName() {
    return this.sPackageName;
  }
  public final void setSPackageName(String sPackageName) {
    this.sPackageName = sPackageName;
  }
  public final String getSDownUrl() {
    return this.sDownUrl;
  }
  public final void setSDownUrl(String sDownUrl) {
    this.sDownUrl = sDownUrl;
  }
  public final String getSSoftSize() {
    return this.sSoftSize;
  }
  public final void setSSoftSize(String sSoftSize) {
    this.sSoftSize = sSoftSize;
  }
  public final String getSIconUrl() {
    return this.sIconUrl;
  }
  public final void setSIconUrl(String sIconUrl) {
    this.sIconUrl = sIconUrl;
  }
  public final double getIScore() {
    return this.iScore;
  }
  public final void setIScore(double iScore) {
    this.iScore = iScore;
  }
  public final String getSAppVersion() {
    return this.sAppVersion;
  }
  public final void setSAppVersion(String sAppVersion) {
    this.sAppVersion = sAppVersion;
  }
  public final int getIVersionCode() {
    return this.iVersionCode;
  }
  public final void setIVersionCode(int iVersionCode) {
    this.iVersionCode = iVersionCode;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      HainaAppInfo t = (HainaAppInfo)o;
      // Expects o to be a HainaAppInfo, since the cast throws ClassCastException otherwise.
      // Equality needs all eight fields to match, including iScore.
      return (JceUtil.equals(this.sAppName, t.sAppName)) && (JceUtil.equals(this.sPackageName, t.sPackageName)) && (JceUtil.equals(this.sDownUrl, t.sDownUrl)) && (JceUtil.equals(this.sSoftSize, t.sSoftSize)) && (JceUtil.equals(this.sIconUrl, t.sIconUrl)) && (JceUtil.equals(this.iScore, t.iScore)) && (JceUtil.equals(this.sAppVersion, t.sAppVersion)) && (JceUtil.equals(this.iVersionCode, t.iVersionCode));
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    // Every instance hashes to 0, after the stack trace of the exception thrown and caught here is
    // printed.
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace(); }
    return 0;
  }

  @Override
  public final Object clone()
  {
    // If super.clone() throws, the assert fails only when assertions are enabled; otherwise null
    // is returned.
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  @Override
  public final void writeTo(JceOutputStream _os) {
    // Name, package name and download address are written without a null check, matching readFrom,
    // which requires tags 0 to 2.
    _os.write(this.sAppName, 0);

    _os.write(this.sPackageName, 1);

    _os.write(this.sDownUrl, 2);

    // Null optional strings are skipped so their tags are left out; the primitives at tags 5 and 7
    // are always written.
    if (null != this.sSoftSize) {
      _os.write(this.sSoftSize, 3);
    }

    if (null != this.sIconUrl) {
      _os.write(this.sIconUrl, 4);
    }
    _os.write(this.iScore, 5);

    if (null != this.sAppVersion) {
      _os.write(this.sAppVersion, 6);
    }
    _os.write(this.iVersionCode, 7);
  }

  @Override
  public final void readFrom(JceInputStream _is) {
    // The true flag marks tags 0 to 2 as required by the reader, while tags 3 to 7 are read as
    // optional.
    setSAppName(_is.readString(0, true));

    setSPackageName(_is.readString(1, true));

    setSDownUrl(_is.readString(2, true));

    setSSoftSize(_is.readString(3, false));

    setSIconUrl(_is.readString(4, false));

    // Passing the current field as the default keeps 0.0 when tag 5 is missing; tag 7 does the
    // same for the version code.
    setIScore(_is.read(this.iScore, 5, false));

    setSAppVersion(_is.readString(6, false));

    setIVersionCode(_is.read(this.iVersionCode, 7, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sAppName, "sAppName");
    _ds.display(this.sPackageName, "sPackageName");
    _ds.display(this.sDownUrl, "sDownUrl");
    _ds.display(this.sSoftSize, "sSoftSize");
    _ds.display(this.sIconUrl, "sIconUrl");
    _ds.display(this.iScore, "iScore");
    _ds.display(this.sAppVersion, "sAppVersion");
    _ds.display(this.iVersionCode, "iVersionCode");
  }
}
