/*
 * Holds one reminder record as a JCE struct and moves it to and from the JCE wire format. Each of
 * the ten fields has a fixed numeric tag from 0 to 9. writeTo emits the fields in tag order and
 * readFrom reads the same tags back, so the two methods must change together. Both constructors
 * and readFrom store values through the setters, and display prints every field by name.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 提醒信息
public final class ReminderInfo extends JceStruct implements Cloneable {

	// 子命令
	public int iSubCmd = 0;

	// 提示语或者提醒内容
	public String sTips = "";

	// 提醒触发时间
	public int tTime = 0;

	// 重复档位
	public short ucRepeateBit = 0;

	// 重复周期类型
	public int enmCycleType = 0;

	// 提醒数据
	public String sRemindInfo = "";

	// 提醒修正时间
	public int tModifiedTime = 0;

	// 提醒修正数据
	public String sModifiedRemindInfo = "";

	// 当前时间
	public int iNow = 0;

	public int iCalcFlag = 0;

	/**
	 * Passes each field's initializer back through its setter, so a new instance holds 0 for every
	 * number and an empty string for every text field.
	 */
	public ReminderInfo() {
		setISubCmd(this.iSubCmd);
		setSTips(this.sTips);
		setTTime(this.tTime);
		setUcRepeateBit(this.ucRepeateBit);
		setEnmCycleType(this.enmCycleType);
		setSRemindInfo(this.sRemindInfo);
		setTModifiedTime(this.tModifiedTime);
		setSModifiedRemindInfo(this.sModifiedRemindInfo);
		setINow(this.iNow);
		setICalcFlag(this.iCalcFlag);
	}

	/**
	 * Arguments follow tag order 0 to 9. Strings are stored as given, including null, and writeTo
	 * then leaves that field's tag out.
	 */
	public ReminderInfo(int iSubCmd, String sTips, int tTime,
			short ucRepeateBit, int enmCycleType, String sRemindInfo,
			int tModifiedTime, String sModifiedRemindInfo, int iNow,
			int iCalcFlag) {
		setISubCmd(iSubCmd);
		setSTips(sTips);
		setTTime(tTime);
		setUcRepeateBit(ucRepeateBit);
		setEnmCycleType(enmCycleType);
		setSRemindInfo(sRemindInfo);
		setTModifiedTime(tModifiedTime);
		setSModifiedRemindInfo(sModifiedRemindInfo);
		setINow(iNow);
		setICalcFlag(iCalcFlag);
	}

	public final String className() {
		return "TIRI.ReminderInfo";
	}

	public final String fullClassName() {
		return "TIRI.ReminderInfo";
	}

	public final int getISubCmd() {
		return iSubCmd;
	}

	public final void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}

	public final String getSTips() {
		return sTips;
	}

	public final void setSTips(String sTips) {
		this.sTips = sTips;
	}

	public final int getTTime() {
		return tTime;
	}

	public final void setTTime(int tTime) {
		this.tTime = tTime;
	}

	public final short getUcRepeateBit() {
		return ucRepeateBit;
	}

	public final void setUcRepeateBit(short ucRepeateBit) {
		this.ucRepeateBit = ucRepeateBit;
	}

	public final int getEnmCycleType() {
		return enmCycleType;
	}

	public final void setEnmCycleType(int enmCycleType) {
		this.enmCycleType = enmCycleType;
	}

	public final String getSRemindInfo() {
		return sRemindInfo;
	}

	public final void setSRemindInfo(String sRemindInfo) {
		this.sRemindInfo = sRemindInfo;
	}

	public final int getTModifiedTime() {
		return tModifiedTime;
	}

	public final void setTModifiedTime(int tModifiedTime) {
		this.tModifiedTime = tModifiedTime;
	}

	public final String getSModifiedRemindInfo() {
		return sModifiedRemindInfo;
	}

	public final void setSModifiedRemindInfo(String sModifiedRemindInfo) {
		this.sModifiedRemindInfo = sModifiedRemindInfo;
	}

	public final int getINow() {
		return iNow;
	}

	public final void setINow(int iNow) {
		this.iNow = iNow;
	}

	public final int getICalcFlag() {
		return iCalcFlag;
	}

	public final void setICalcFlag(int iCalcFlag) {
		this.iCalcFlag = iCalcFlag;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		ReminderInfo other = (ReminderInfo) o;
		return (JceUtil.equals(this.iSubCmd, other.iSubCmd))
				&& (JceUtil.equals(this.sTips, other.sTips))
				&& (JceUtil.equals(this.tTime, other.tTime))
				&& (JceUtil.equals(this.ucRepeateBit, other.ucRepeateBit))
				&& (JceUtil.equals(this.enmCycleType, other.enmCycleType))
				&& (JceUtil.equals(this.sRemindInfo, other.sRemindInfo))
				&& (JceUtil.equals(this.tModifiedTime, other.tModifiedTime))
				&& (JceUtil.equals(this.sModifiedRemindInfo, other.sModifiedRemindInfo))
				&& (JceUtil.equals(this.iNow, other.iNow))
				&& (JceUtil.equals(this.iCalcFlag, other.iCalcFlag));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Numeric fields are always written, while a null string field is skipped and its tag is
	 * absent from the output. For example, with sTips null and the other strings set, the stream
	 * carries tags 0 and 2 through 9 only.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.iSubCmd, 0);
		if (this.sTips != null) {
			_os.write(this.sTips, 1);
		}
		_os.write(this.tTime, 2);
		_os.write(this.ucRepeateBit, 3);
		_os.write(this.enmCycleType, 4);
		if (this.sRemindInfo != null) {
			_os.write(this.sRemindInfo, 5);
		}
		_os.write(this.tModifiedTime, 6);
		if (this.sModifiedRemindInfo != null) {
			_os.write(this.sModifiedRemindInfo, 7);
		}
		_os.write(this.iNow, 8);
		_os.write(this.iCalcFlag, 9);
	}

	static int cache_enmCycleType;

	/**
	 * Every tag is read as optional. For each numeric tag the current field value is passed as the
	 * default, so a missing tag leaves that field as it was. The cycle type at tag 4 is read as a
	 * plain int.
	 */
	public final void readFrom(JceInputStream _is) {
		setISubCmd(_is.read(this.iSubCmd, 0, false));
		setSTips(_is.readString(1, false));
		setTTime(_is.read(this.tTime, 2, false));
		setUcRepeateBit(_is.read(this.ucRepeateBit, 3, false));
		setEnmCycleType(_is.read(this.enmCycleType, 4, false));
		setSRemindInfo(_is.readString(5, false));
		setTModifiedTime(_is.read(this.tModifiedTime, 6, false));
		setSModifiedRemindInfo(_is.readString(7, false));
		setINow(_is.read(this.iNow, 8, false));
		setICalcFlag(_is.read(this.iCalcFlag, 9, false));
	}

	/**
	 * Prints the fields in tag order under their field names, indented by _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iSubCmd, "iSubCmd");
		_ds.display(this.sTips, "sTips");
		_ds.display(this.tTime, "tTime");
		_ds.display(this.ucRepeateBit, "ucRepeateBit");
		_ds.display(this.enmCycleType, "enmCycleType");
		_ds.display(this.sRemindInfo, "sRemindInfo");
		_ds.display(this.tModifiedTime, "tModifiedTime");
		_ds.display(this.sModifiedRemindInfo, "sModifiedRemindInfo");
		_ds.display(this.iNow, "iNow");
		_ds.display(this.iCalcFlag, "iCalcFlag");
	}
}
