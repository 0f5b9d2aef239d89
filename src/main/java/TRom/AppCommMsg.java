/*
 * Carries a one-byte type and an opaque byte payload as a JCE struct, with iType under tag 0 and
 * vAppMsgData under tag 1. readFrom decodes them with the help of a static prototype array shared
 * by every instance. display and displaySimple print both fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppCommMsg extends JceStruct implements Cloneable
{
	public byte iType = 0;

	public byte[] vAppMsgData = null;

	public final String className() {
		return "TRom.AppCommMsg";
	}

	public final String fullClassName() {
		return "TRom.AppCommMsg";
	}

	public AppCommMsg() {
	}

	public AppCommMsg(byte iType, byte[] vAppMsgData) {
		this.iType = iType;
		this.vAppMsgData = vAppMsgData;
	}

	public final byte getIType() {
		return this.iType;
	}

	public final void setIType(byte iType) {
		this.iType = iType;
	}

	public final byte[] getVAppMsgData() {
		return this.vAppMsgData;
	}

	public final void setVAppMsgData(byte[] vAppMsgData) {
		this.vAppMsgData = vAppMsgData;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj != null) {
			AppCommMsg t = (AppCommMsg) obj;
			return (JceUtil.equals(this.iType, t.iType))
					&& (JceUtil.equals(this.vAppMsgData, t.vAppMsgData));
		}
		return false;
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

	/**
	 * Object.clone copies fields shallowly, so the clone shares the payload array with this
	 * object.
	 */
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

	@Override
	public final void writeTo(JceOutputStream _os) {
		// iType is a primitive and is always written, even when 0; the payload is skipped when
		// null.
		_os.write(this.iType, 0);
		if (null != this.vAppMsgData)
			_os.write(this.vAppMsgData, 1);
	}

	/**
	 * One-element byte array kept across all instances; readFrom passes it to the stream only so
	 * that the byte-array read is chosen, and keeps the array the stream returns.
	 */
	static byte[] cache_vAppMsgData;

	@Override
	public final void readFrom(JceInputStream _is) {
		// The current iType is passed in as the value kept when tag 0 is absent.
		this.iType = ((byte) _is.read(this.iType, 0, false));

		// Built on the first read only; later reads reuse the same prototype.
		if (cache_vAppMsgData == null) {
			cache_vAppMsgData = (new byte[1]);
			byte[] tmp_cache_vAppMsgData = (byte[]) null;
			tmp_cache_vAppMsgData = (new byte[1]);
			tmp_cache_vAppMsgData[0] = 0;
			cache_vAppMsgData = tmp_cache_vAppMsgData;
		}

		this.vAppMsgData = ((byte[]) _is.read(cache_vAppMsgData, 1, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iType, "iType");
		_ds.display(this.vAppMsgData, "vAppMsgData");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iType, true);
		_ds.displaySimple(this.vAppMsgData, false);
	}
}
