/*
 * Carries a three-field reply, an int subcommand and two strings, and converts it to and from JCE
 * tags 0, 1 and 2. readFrom mirrors the tags that writeTo uses, and display prints the same fields
 * by name.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YiyaMemorandumRsp extends JceStruct implements Cloneable {

	public String className() {
		return "TIRI.YiyaMemorandumRsp";
	}

	public String fullClassName() {
		return "TIRI.YiyaMemorandumRsp";
	}

	/**
	 * Field initializers have already run, so these setters store the defaults back: 0, "" and "".
	 */
	public YiyaMemorandumRsp() {
		this.setISubCmd(iSubCmd);
		this.setSTips(sTips);
		this.setSContent(sContent);
	}

	public YiyaMemorandumRsp(int iSubCmd, String sTips, String sContent) {
		this.setISubCmd(iSubCmd);
		this.setSTips(sTips);
		this.setSContent(sContent);
	}

	public int iSubCmd = 0;

	public int getISubCmd() {
		return this.iSubCmd;
	}

	public void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}

	public String sTips = "";

	public String getSTips() {
		return this.sTips;
	}

	public void setSTips(String sTips) {
		this.sTips = sTips;
	}

	public String sContent = "";

	public String getSContent() {
		return this.sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		YiyaMemorandumRsp t = (YiyaMemorandumRsp) o;
		return (JceUtil.equals(this.iSubCmd, t.iSubCmd)
				&& JceUtil.equals(this.sTips, t.sTips)
				&& JceUtil.equals(this.sContent, t.sContent));
	}

	/**
	 * Every instance hashes to 0, and each call prints the stack trace of an exception it creates
	 * and catches itself.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * iSubCmd is always written under tag 0. Either string is left out when null, so its tag is
	 * absent from the output.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iSubCmd, 0);
		if (null != this.sTips) {
			_os.write(this.sTips, 1);
		}
		if (null != this.sContent) {
			_os.write(this.sContent, 2);
		}
	}

	/**
	 * All three tags are optional. A missing tag 0 keeps the current iSubCmd, because that value
	 * is passed to the read as the value to use when the tag is absent.
	 */
	public void readFrom(JceInputStream _is) {
		this.setISubCmd(_is.read(this.iSubCmd, 0, false));
		this.setSTips(_is.readString(1, false));
		this.setSContent(_is.readString(2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iSubCmd, "iSubCmd");
		_ds.display(this.sTips, "sTips");
		_ds.display(this.sContent, "sContent");
	}

}
