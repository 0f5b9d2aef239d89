/*
 * Holds two strings, sQUA and sPkgName, as a JCE struct. writeTo encodes them under tags 0 and 1,
 * readFrom decodes the same tags, and display and displaySimple render them as text. Both fields
 * start as empty strings, and equality compares them pair by pair through JceUtil.equals.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class APPInfo extends JceStruct implements Cloneable
{
	public String sQUA = "";

	public String sPkgName = "";

	public final String className() {
		return "TRom.APPInfo";
	}

	public final String fullClassName() {
		return "TRom.APPInfo";
	}

	public APPInfo() {
	}

	public APPInfo(String sQUA, String sPkgName) {
		this.sQUA = sQUA;
		this.sPkgName = sPkgName;
	}

	public final String getSQUA() {
		return this.sQUA;
	}

	public final void setSQUA(String sQUA) {
		this.sQUA = sQUA;
	}

	public final String getSPkgName() {
		return this.sPkgName;
	}

	public final void setSPkgName(String sPkgName) {
		this.sPkgName = sPkgName;
	}

	/**
	 * Compares both strings through JceUtil.equals; a null argument returns false.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj != null) {
			APPInfo t = (APPInfo) obj;
			return (JceUtil.equals(this.sQUA, t.sQUA))
					&& (JceUtil.equals(this.sPkgName, t.sPkgName));
		}
		return false;
	}

	/**
	 * Every call prints a stack trace and then returns 0.
	 */
	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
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
	 * A null field is left out of the output rather than written, so the encoding then holds only
	 * the other tag.
	 */
	@Override
	public final void writeTo(JceOutputStream _os) {
		if (null != this.sQUA) {
			_os.write(this.sQUA, 0);
		}
		if (null != this.sPkgName)
			_os.write(this.sPkgName, 1);
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		// The false flag marks each tag optional; the tag numbers must match the ones writeTo
		// uses.
		this.sQUA = _is.readString(0, false);
		this.sPkgName = _is.readString(1, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sQUA, "sQUA");
		_ds.display(this.sPkgName, "sPkgName");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		// Only the last field passes false, so separators fall between fields and not after the
		// final one.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sQUA, true);
		_ds.displaySimple(this.sPkgName, false);
	}
}
