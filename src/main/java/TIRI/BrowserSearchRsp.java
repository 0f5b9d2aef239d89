/*
 * Holds a search response of two fields, an int option and a string content, and moves it to and
 * from the JCE tagged binary format. writeTo puts each field under a fixed tag (option at 0,
 * content at 1), and readFrom reads the same tags back through the setters, so the two methods
 * must keep matching tag numbers; display prints the same fields as debug text.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BrowserSearchRsp extends JceStruct implements Cloneable
{
  public final String className()
  {
    return "TIRI.BrowserSearchRsp";
  }

  public final String fullClassName()
  {
    return "TIRI.BrowserSearchRsp";
  }

  /**
   * Runs each setter on the field's own declared initializer, so a new instance starts with option
   * 0 and empty content.
   */
  public BrowserSearchRsp()
  {
    setEnumSearchOption(this.enumSearchOption);
    setSContent(this.sContent);
  }

  public BrowserSearchRsp(int enumSearchOption, String sContent)
  {
    setEnumSearchOption(enumSearchOption);
    setSContent(sContent);
  }

  public final int getEnumSearchOption()
  {
    return this.enumSearchOption;
  }

  public final void setEnumSearchOption(int enumSearchOption)
  {
    this.enumSearchOption = enumSearchOption;
  }

  public final String getSContent()
  {
    return this.sContent;
  }

  public final void setSContent(String sContent)
  {
    this.sContent = sContent;
  }

  @Override
  public final boolean equals(Object other)
  {
    boolean result = false;
    // Equality needs both fields to match through JceUtil; a null argument gives false.
    if (other != null)
    {
      BrowserSearchRsp rsp = (BrowserSearchRsp)other;
      if ((JceUtil.equals(this.enumSearchOption, rsp.enumSearchOption)) && (JceUtil.equals(this.sContent, rsp.sContent)))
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
    out.write(this.enumSearchOption, 0);
    // A null content is left out of the output rather than written, so tag 1 is simply absent from
    // the stream.
    if (this.sContent != null)
      out.write(this.sContent, 1);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // Both reads are optional (the false flag); the current option value is passed in as the
    // default for tag 0.
    setEnumSearchOption(in.read(this.enumSearchOption, 0, false));
    setSContent(in.readString(1, false));
  }

  @Override
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.enumSearchOption, "enumSearchOption");
    displayer.display(this.sContent, "sContent");
  }

  public int enumSearchOption = 0;
  public String sContent = "";
  static int cache_enumSearchOption;
}
