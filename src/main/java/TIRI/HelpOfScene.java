/*
 * Groups a scene name, an icon address and a list of HelpTips for that scene, and converts the
 * group to and from the JCE tagged binary format. writeTo emits the three fields under tags 0 to
 * 2, each only when non-null, and readFrom reads all three back as optional from the same tags. A
 * static sample list holding one HelpTips is shared across instances, so the reader decodes tag 2
 * elements as HelpTips structs.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HelpOfScene extends JceStruct
  implements Cloneable
{
  /**
   * Built once, on the first readFrom, and shared by every instance. It is never written; it is
   * only passed to the reader as a type sample.
   */
  static ArrayList cache_vcHelpContet;
  public String sScene = "";

  public String sIconUrl = "";

  public ArrayList vcHelpContet = null;

  public final String className()
  {
    return "TIRI.HelpOfScene";
  }

  public final String fullClassName() {
    return "TIRI.HelpOfScene";
  }

  /**
   * Re-applies the initializers through the setters, giving empty scene and icon strings and a
   * null tip list.
   */
  public HelpOfScene() {
    setSScene(this.sScene);
    setSIconUrl(this.sIconUrl);
    setVcHelpContet(this.vcHelpContet);
  }
  public HelpOfScene(String sScene, String sIconUrl, ArrayList vcHelpContet) {
    setSScene(sScene);
    setSIconUrl(sIconUrl);
    setVcHelpContet(vcHelpContet);
  }
  public final String getSScene() {
    return this.sScene;
  }
  public final void setSScene(String sScene) {
    this.sScene = sScene;
  }
  public final String getSIconUrl() {
    return this.sIconUrl;
  }
  public final void setSIconUrl(String sIconUrl) {
    this.sIconUrl = sIconUrl;
  }
  public final ArrayList getVcHelpContet() {
    return this.vcHelpContet;
  }
  public final void setVcHelpContet(ArrayList vcHelpContet) {
    this.vcHelpContet = vcHelpContet;
  }
  @Override
  public final boolean equals(Object o) {
    if (null != o) {
      HelpOfScene t = (HelpOfScene)o;
      // Expects a HelpOfScene argument, since the cast throws ClassCastException for other types.
      // The tip lists are compared through JceUtil along with both strings.
      return (JceUtil.equals(this.sScene, t.sScene)) && (JceUtil.equals(this.sIconUrl, t.sIconUrl)) && (JceUtil.equals(this.vcHelpContet, t.vcHelpContet));
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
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
    if (null != this.sScene) {
      _os.write(this.sScene, 0);
    }

    if (null != this.sIconUrl) {
      _os.write(this.sIconUrl, 1);
    }

    // A null tip list leaves tag 2 out, which readFrom accepts as optional.
    if (null != this.vcHelpContet) {
      _os.write(this.vcHelpContet, 2);
    }
  }

  @Override
  public final void readFrom(JceInputStream _is) {
    setSScene(_is.readString(0, false));

    setSIconUrl(_is.readString(1, false));

    // the sample element tells the reader which element type to decode
    if (null == cache_vcHelpContet) {
      cache_vcHelpContet = new ArrayList();
      HelpTips tipsPrototype = new HelpTips();
      cache_vcHelpContet.add(tipsPrototype);
    }
    setVcHelpContet((ArrayList)_is.read(cache_vcHelpContet, 2, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.sScene, "sScene");
    _ds.display(this.sIconUrl, "sIconUrl");
    _ds.display(this.vcHelpContet, "vcHelpContet");
  }
}
