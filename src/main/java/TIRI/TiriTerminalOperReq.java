/*
 * Holds a short request made of two identifier strings and two ints, and converts it to and from
 * the tagged JCE format. Here the strings take tags 0 and 1 and iScene and iOperRes take tags 2
 * and 3, so iScene travels under a different tag than in TiriReq. writeTo and readFrom must keep
 * this numbering in step.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TiriTerminalOperReq extends JceStruct
  implements Cloneable
{
  public int iScene;
  public int iOperRes;
  public String sGUID = "";
  public String sSessionID = "";

  public final String className()
  {
    return "TIRI.TiriTerminalOperReq";
  }

  public final String fullClassName()
  {
    return "TIRI.TiriTerminalOperReq";
  }

  /**
   * Re-applies the defaults through the setters, giving two empty strings and two zeros.
   */
  public TiriTerminalOperReq()
  {
    setSGUID(this.sGUID);
    setSSessionID(this.sSessionID);
    this.iScene = 0;
    setIScene(this.iScene);
    this.iOperRes = 0;
    setIOperRes(this.iOperRes);
  }

  public TiriTerminalOperReq(String guid, String sessionId, int scene, int operRes)
  {
    setSGUID(guid);
    setSSessionID(sessionId);
    setIScene(scene);
    setIOperRes(operRes);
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

  public final int getIScene()
  {
    return this.iScene;
  }

  public final void setIScene(int iScene)
  {
    this.iScene = iScene;
  }

  public final int getIOperRes()
  {
    return this.iOperRes;
  }

  public final void setIOperRes(int iOperRes)
  {
    this.iOperRes = iOperRes;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj != null)
    {
      // The cast assumes obj is a TiriTerminalOperReq; any other type throws ClassCastException.
      TiriTerminalOperReq other = (TiriTerminalOperReq)obj;
      if ((JceUtil.equals(this.sGUID, other.sGUID)) && (JceUtil.equals(this.sSessionID, other.sSessionID)) && (JceUtil.equals(this.iScene, other.iScene)) && (JceUtil.equals(this.iOperRes, other.iOperRes)))
        return true;
    }
    return false;
  }

  // No key fields are defined, so no hash is computed
  @Override
  public final int hashCode()
  {
    // Prints a stack trace and returns 0 every time, so all instances share one hash.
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
    // Null strings are left out of the output, while both ints are always written.
    if (this.sGUID != null)
      out.write(this.sGUID, 0);
    if (this.sSessionID != null)
      out.write(this.sSessionID, 1);
    out.write(this.iScene, 2);
    out.write(this.iOperRes, 3);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Int reads fall back to the current values; for example, a stream holding only tag 3 set to 1
    // sets iOperRes to 1 and keeps iScene as it was.
    setSGUID(in.readString(0, false));
    setSSessionID(in.readString(1, false));
    setIScene(in.read(this.iScene, 2, false));
    setIOperRes(in.read(this.iOperRes, 3, false));
  }

  @Override
  public final void display(StringBuilder sb, int level)
  {
    // Appends the four fields by name to sb at the given indent level, in tag order.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.sGUID, "sGUID");
    displayer.display(this.sSessionID, "sSessionID");
    displayer.display(this.iScene, "iScene");
    displayer.display(this.iOperRes, "iOperRes");
  }
}
