/*
 * Records a usage status made of a byte counter, a default-desktop flag, a status code and an
 * activity flag, carried as JCE tags 0 to 3. All four fields are primitives, so writeTo writes
 * every tag each time. readFrom reads each tag as optional, with the current value as its
 * fallback. equals compares the four fields, and display prints them by name.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UsedStatusMsg extends JceStruct implements Cloneable
{
  static int cacheEUseStatus;

  /**
   * Stored as a byte, so values are limited to -128 through 127 and are written with the byte form
   * of JceOutputStream.write.
   */
  public byte iTimes = 0;

  public boolean isDefaultDesktop = false;

  /**
   * Defaults to the code of UseType.DEFAULT rather than 0. A fresh object that reads a stream
   * without tag 2 therefore keeps that code.
   */
  public int eUseStatus = UseType.DEFAULT.getCode();

  /**
   * Defaults to true, unlike the other flag. A fresh object that reads a stream without tag 3
   * stays true.
   */
  public boolean isActivity = true;

  public final String className()
  {
    return "OPT.UsedStatusMsg";
  }

  public final String fullClassName()
  {
    return "OPT.UsedStatusMsg";
  }

  public UsedStatusMsg()
  {
    setITimes(this.iTimes);
    setIsDefaultDesktop(this.isDefaultDesktop);
    setEUseStatus(this.eUseStatus);
    setIsActivity(this.isActivity);
  }
  public UsedStatusMsg(byte iTimes, boolean isDefaultDesktop, int eUseStatus, boolean isActivity) {
    setITimes(iTimes);
    setIsDefaultDesktop(isDefaultDesktop);
    setEUseStatus(eUseStatus);
    setIsActivity(isActivity);
  }

  public final byte getITimes() {
    return this.iTimes;
  }
  public final void setITimes(byte iTimes) {
    this.iTimes = iTimes;
  }

  public final boolean getIsDefaultDesktop() {
    return this.isDefaultDesktop;
  }
  public final void setIsDefaultDesktop(boolean isDefaultDesktop) {
    this.isDefaultDesktop = isDefaultDesktop;
  }

  public final int getEUseStatus() {
    return this.eUseStatus;
  }
  public final void setEUseStatus(int eUseStatus) {
    this.eUseStatus = eUseStatus;
  }

  public final boolean getIsActivity() {
    return this.isActivity;
  }
  public final void setIsActivity(boolean isActivity) {
    this.isActivity = isActivity;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    UsedStatusMsg t = (UsedStatusMsg)o;
    return (JceUtil.equals(this.iTimes, t.iTimes)) && (JceUtil.equals(this.isDefaultDesktop, t.isDefaultDesktop)) && (JceUtil.equals(this.eUseStatus, t.eUseStatus)) && (JceUtil.equals(this.isActivity, t.isActivity));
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
    // Written in tag order 0 to 3. readFrom must use the same tag numbers for the two sides to
    // agree.
    _os.write(this.iTimes, 0);
    _os.write(this.isDefaultDesktop, 1);
    _os.write(this.eUseStatus, 2);
    _os.write(this.isActivity, 3);
  }

  @Override
  public final void readFrom(JceInputStream _is)
  {
    // The current value of each field is passed in as the fallback. On a reused instance, a
    // missing tag keeps whatever that field already held, not the initializer value.
    setITimes(_is.read(this.iTimes, 0, false));
    setIsDefaultDesktop(_is.read(this.isDefaultDesktop, 1, false));
    setEUseStatus(_is.read(this.eUseStatus, 2, false));
    setIsActivity(_is.read(this.isActivity, 3, false));
  }

  @Override
  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iTimes, "iTimes");
    _ds.display(this.isDefaultDesktop, "isDefaultDesktop");
    _ds.display(this.eUseStatus, "eUseStatus");
    _ds.display(this.isActivity, "isActivity");
  }
}
