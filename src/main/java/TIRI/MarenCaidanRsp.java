/*
 * Holds two ints, iSubCmd and eCaidanNo, passed to the stream under the numbers 0 and 1 and read
 * back in that order. Both are primitives, so writeTo has no null checks and clone gives a fully
 * separate copy.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class MarenCaidanRsp extends h implements Cloneable {

	static int cache_eCaidanNo;
	public int iSubCmd;
	public int eCaidanNo;

	public final String className() {
		return "TIRI.MarenCaidanRsp";
	}

	public final String fullClassName() {
		return "TIRI.MarenCaidanRsp";
	}

	/**
	 * The setters are called with the values just assigned, so both fields simply end at 0.
	 */
	public MarenCaidanRsp() {
		iSubCmd = 0;
		eCaidanNo = 0;
		setISubCmd(iSubCmd);
		setECaidanNo(eCaidanNo);
	}

	public MarenCaidanRsp(int iSubCmd, int eCaidanNo) {
		this.iSubCmd = 0;
		this.eCaidanNo = 0;
		setISubCmd(iSubCmd);
		setECaidanNo(eCaidanNo);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		c repWriter = new c(sb, iLevel);
		repWriter.a(iSubCmd, "iSubCmd");
		repWriter.a(eCaidanNo, "eCaidanNo");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		MarenCaidanRsp tmpObj = (MarenCaidanRsp) obj;
		// Both ints must match. An object of any other class fails the cast with
		// ClassCastException rather than returning false.
		return i.a(iSubCmd, tmpObj.iSubCmd) && i.a(eCaidanNo, tmpObj.eCaidanNo);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final int getISubCmd() {
		return iSubCmd;
	}

	public final void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}

	public final int getECaidanNo() {
		return eCaidanNo;
	}

	public final void setECaidanNo(int eCaidanNo) {
		this.eCaidanNo = eCaidanNo;
	}

	@Override
	public final void writeTo(g _os) {
		_os.a(iSubCmd, 0);
		_os.a(eCaidanNo, 1);
	}

	@Override
	public final void readFrom(e _is) {
		// Each current field value is handed to _is.a as its first argument, along with the number
		// it was written under.
		setISubCmd(_is.a(iSubCmd, 0, false));
		setECaidanNo(_is.a(eCaidanNo, 1, false));
	}
}
