/*
 * Wraps a single int status at tag 0 as a JCE struct, with a getter and setter, field equality,
 * display and a shallow clone.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MsgReq extends JceStruct implements Cloneable {

	/**
	 * Passes the field's initial value to the setter, so the status starts at 0.
	 */
	public MsgReq() {

		setIStatus(iStatus);
	}

	public MsgReq(int iStatus) {

		setIStatus(iStatus);
	}

	public final String className() {

		return "TIRI.MsgReq";
	}

	public final String fullClassName() {

		return "TIRI.MsgReq";
	}

	public final int getIStatus() {
		return iStatus;
	}

	public final void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	@Override
	public final boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		MsgReq t = (MsgReq) o;
		return (JceUtil.equals(iStatus, t.iStatus));
	}

	@Override
	public final int hashCode() {

		// Always prints a stack trace and returns 0, so every instance has the same hash.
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
			assert false; // 不可能走到这里!
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {

		// The int is always written at tag 0, and readFrom reads that same tag as optional,
		// passing the current iStatus as its default.
		_os.write(iStatus, 0);
	}

	@Override
	public final void readFrom(JceInputStream _is) {

		this.setIStatus(_is.read(iStatus, 0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {

		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iStatus, "iStatus");
	}

	public int iStatus = 0;
}
