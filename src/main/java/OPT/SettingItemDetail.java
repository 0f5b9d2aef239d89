/*
 * Holds a key, a data-type code, a value, a source string and an action-type code, and serializes
 * them to JCE tags 0 through 4 in that order. The three strings are written only when non-null,
 * while the two int codes are always written. readFrom reads every tag as optional and needs no
 * prototypes, because all fields are strings or ints. equals compares all five fields, and clone
 * makes a field-by-field copy.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SettingItemDetail extends JceStruct
  implements Cloneable
{
  /**
   * The fields are public, so callers may bypass the setters. Tag numbers follow the declaration
   * order.
   */
  public String sKey;
  public int eSettingDataType;
  public String sValue;
  public String sFrom;
  public int eSettingActionType;

  public SettingItemDetail()
  {
    this.sKey = "";

    this.eSettingDataType = 0;

    this.sValue = "";

    this.sFrom = "";

    this.eSettingActionType = 0;
  }

  /**
   * Defaults are set first and then replaced, so a null argument stays null and its tag is omitted
   * on write.
   */
  public SettingItemDetail(String key, int dataType, String value, String from, int actionType)
  {
    this.sKey = "";

    this.eSettingDataType = 0;

    this.sValue = "";

    this.sFrom = "";

    this.eSettingActionType = 0;

    this.sKey = key;

    this.eSettingDataType = dataType;

    this.sValue = value;

    this.sFrom = from;

    this.eSettingActionType = actionType;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    SettingItemDetail other = (SettingItemDetail)obj;
    return (JceUtil.equals(this.sKey, other.sKey)) && (JceUtil.equals(this.eSettingDataType, other.eSettingDataType)) && (JceUtil.equals(this.sValue, other.sValue)) && (JceUtil.equals(this.sFrom, other.sFrom)) && (JceUtil.equals(this.eSettingActionType, other.eSettingActionType));
  }

  @Override
  public int hashCode()
  {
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
  public Object clone()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return obj;
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    if (null != this.sKey)
      out.write(this.sKey, 0);
    // The int codes are always written, for example 0 on a fresh object, so tags 1 and 4 appear in
    // every output.
    out.write(this.eSettingDataType, 1);
    if (null != this.sValue)
      out.write(this.sValue, 2);
    if (null != this.sFrom)
      out.write(this.sFrom, 3);
    out.write(this.eSettingActionType, 4);
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    // The string tags are read without a fallback. The int reads pass the current value as the
    // fallback for a missing tag.
    this.sKey = in.readString(0, false);
    this.eSettingDataType = in.read(this.eSettingDataType, 1, false);
    this.sValue = in.readString(2, false);
    this.sFrom = in.readString(3, false);
    this.eSettingActionType = in.read(this.eSettingActionType, 4, false);
  }

  /**
   * Appends each field with its name to the builder at the given indent level, in tag order.
   */
  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sKey, "sKey");
    displayer.display(this.eSettingDataType, "eSettingDataType");
    displayer.display(this.sValue, "sValue");
    displayer.display(this.sFrom, "sFrom");
    displayer.display(this.eSettingActionType, "eSettingActionType");
  }

  public String getSKey()
  {
    return this.sKey;
  }

  public void setSKey(String key)
  {
    this.sKey = key;
  }

  public int getESettingDataType()
  {
    return this.eSettingDataType;
  }

  public void setESettingDataType(int dataType)
  {
    this.eSettingDataType = dataType;
  }

  public String getSValue()
  {
    return this.sValue;
  }

  public void setSValue(String value)
  {
    this.sValue = value;
  }

  public String getSFrom()
  {
    return this.sFrom;
  }

  public void setSFrom(String from)
  {
    this.sFrom = from;
  }

  public int getESettingActionType()
  {
    return this.eSettingActionType;
  }

  public void setESettingActionType(int actionType)
  {
    this.eSettingActionType = actionType;
  }

  public String className()
  {
    return "OPT.SettingItemDetail";
  }

  public String fullClassName()
  {
    return "OPT.SettingItemDetail";
  }
}
