/*
 * Wraps one optional byte array as a JCE struct with a single tag, 0. writeTo omits the tag when
 * vData is null, and readFrom decodes it using a static one-byte prototype array created on the
 * first read.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserLBSInfo extends JceStruct implements Cloneable {

	public final String className() {
		return "TIRI.UserLBSInfo";
	}

	public final String fullClassName() {
		return "TIRI.UserLBSInfo";
	}

	public UserLBSInfo() {
		setVData(vData);
	}

	public UserLBSInfo(byte[] vData) {

		setVData(vData);
	}

	public byte[] vData = null;
	/**
	 * Shared across instances and filled once with a single zero byte before its first use in
	 * readFrom.
	 */
	static byte[] cache_vData;

	public final byte[] getVData() {
		return vData;
	}

	public final void setVData(byte[] vData) {
		this.vData = vData;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		UserLBSInfo t = (UserLBSInfo) o;
		// Equality depends on vData alone; a null argument gives false, and an argument of another
		// class throws from the cast.
		return (JceUtil.equals(this.vData, t.vData));
	}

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
			// Shallow copy: the clone points at the same vData array.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {

		if (null != this.vData) {
			_os.write(this.vData, 0);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		if (cache_vData == null) {
			cache_vData = new byte[1];
			byte _elem;
			_elem = (byte) 0;
			cache_vData[0] = _elem;
		}
		this.setVData((byte[]) _is.read(cache_vData, 0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vData, "vData");
	}

}
