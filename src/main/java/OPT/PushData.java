/*
 * Pairs an int message type with a byte array and moves both through the com.qq.taf.a streams, the
 * type as number 0 and the bytes as number 1. writeTo always passes the type but skips the array
 * when it is null. readFrom reads both back, passing the current type value and a shared one-byte
 * prototype array.
 */
package OPT;

public final class PushData extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.PushData";
	}

	public String fullClassName() {
		return "OPT.PushData";
	}

	public int cMsgType = 0;

	public byte[] vbData = null;

	public PushData() {
		setCMsgType(cMsgType);
		setVbData(vbData);
	}

	public PushData(int cMsgType, byte[] vbData) {
		setCMsgType(cMsgType);
		setVbData(vbData);
	}

	public int getCMsgType() {
		return cMsgType;
	}

	public void setCMsgType(int cMsgType) {
		this.cMsgType = cMsgType;
	}

	public byte[] getVbData() {
		return vbData;
	}

	/**
	 * Stores the given array itself with no copy, so later changes to that array show in this
	 * object.
	 */
	public void setVbData(byte[] vbData) {
		this.vbData = vbData;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		PushData t = (PushData) o;
		return (com.qq.taf.a.i.a(cMsgType, t.cMsgType) && com.qq.taf.a.i.a(
				vbData, t.vbData));

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// Shallow copy: the byte array is shared with the clone.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		_os.a(cMsgType, 0);

		if (null != vbData) {
			_os.a(vbData, 1);

		}
	}

	static int cache_cMsgType;

	static byte[] cache_vbData;

	public void readFrom(com.qq.taf.a.e _is) {
		setCMsgType(_is.a(cMsgType, 0, false));
		if (cache_vbData == null) {
			// A single zero byte is the prototype for number 1; it is created once and shared by
			// all instances.
			cache_vbData = new byte[] { 0 };
		}
		setVbData((byte[]) _is.a(cache_vbData, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(cMsgType, "cMsgType");
		_ds.a(vbData, "vbData");
	}

}
