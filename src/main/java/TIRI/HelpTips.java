/*
 * Carries one help tip (an integer id, its text and an icon address) and converts it to and from
 * the JCE tagged binary format under tags 0 to 2. HelpOfScene uses a HelpTips instance as its list
 * element sample, so this class's writeTo and readFrom define how each tip in such a list is
 * encoded.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HelpTips extends JceStruct
  implements Cloneable
{
  public int iID = 0;

  public String sContent = "";

  public String sIconUrl = "";

  public final String className()
  {
    return "TIRI.HelpTips";
  }

  public final String fullClassName() {
    return "TIRI.HelpTips";
  }

  /**
   * Sends each initializer through its setter, giving id 0 and empty strings. HelpOfScene relies
   * on this no-argument constructor for its sample element.
   */
  public HelpTips() {
    setIID(this.iID);
    setSContent(this.sContent);
    setSIconUrl(this.sIconUrl);
  }
  public HelpTips(int iID, String sContent, String sIconUrl) {
    setIID(iID);
    setSContent(sContent);
    setSIconUrl(sIconUrl);
  }
  public final int getIID() {
    return this.iID;
  }
  public final void setIID(int iID) {
    this.iID = iID;
  }
  public final String getSContent() {
    return this.sContent;
  }
  public final void setSContent(String sContent) {
    this.sContent = sContent;
  }
  public final String getSIconUrl() {
    return this.sIconUrl;
  }
  public final void setSIconUrl(String sIconUrl) {
    this.sIconUrl = sIconUrl;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      HelpTips t = (HelpTips)o;
      return (JceUtil.equals(this.iID, t.iID)) && (JceUtil.equals(this.sContent, t.sContent)) && (JceUtil.equals(this.sIconUrl, t.sIconUrl));
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    // Every tip hashes to 0, after the stack trace of the exception thrown and caught here is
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
    _os.write(this.iID, 0);

    // The id is always written, while a null content or icon string leaves its tag out.
    if (null != this.sContent) {
      _os.write(this.sContent, 1);
    }

    if (null != this.sIconUrl)
      _os.write(this.sIconUrl, 2);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    // The current iID is the fallback when tag 0 is absent, so a fresh tip keeps 0.
    setIID(_is.read(this.iID, 0, false));

    setSContent(_is.readString(1, false));

    setSIconUrl(_is.readString(2, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iID, "iID");
    _ds.display(this.sContent, "sContent");
    _ds.display(this.sIconUrl, "sIconUrl");
  }
}
