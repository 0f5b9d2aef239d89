/*
 * Carries a report reply as a two-field JCE struct, with the return code at tag 0 and a version
 * number at tag 1. writeTo and readFrom use the same tags.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 上报应答
public final class ReportRsp extends JceStruct implements Cloneable {

	// 返回码，必填
	public int iOK = 0;

	// tiri version
	public int iVersion = 0;

	/**
	 * Starts with both fields at 0.
	 */
	public ReportRsp() {
		setIOK(this.iOK);
		setIVersion(this.iVersion);
	}

	public ReportRsp(int iOK, int iVersion) {
		setIOK(iOK);
		setIVersion(iVersion);
	}

	public final String className() {
		return "TIRI.ReportRsp";
	}

	public final String fullClassName() {
		return "TIRI.ReportRsp";
	}

	public final int getIOK() {
		return iOK;
	}

	public final void setIOK(int iOK) {
		this.iOK = iOK;
	}

	public final int getIVersion() {
		return iVersion;
	}

	public final void setIVersion(int iVersion) {
		this.iVersion = iVersion;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		ReportRsp other = (ReportRsp) o;
		return (JceUtil.equals(this.iOK, other.iOK))
				&& (JceUtil.equals(this.iVersion, other.iVersion));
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
	 * Both fields are ints, so both tags are always written.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.iOK, 0);
		_os.write(this.iVersion, 1);
	}

	/**
	 * Tag 0 is read as required, so decoding fails if the return code is missing. Tag 1 is
	 * optional and keeps the current iVersion when absent.
	 */
	public final void readFrom(JceInputStream _is) {
		setIOK(_is.read(this.iOK, 0, true));
		setIVersion(_is.read(this.iVersion, 1, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iOK, "iOK");
		_ds.display(this.iVersion, "iVersion");
	}
}
