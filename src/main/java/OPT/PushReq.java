/*
 * Groups a byte array, a one-byte value and a list of PushData items, and moves them through the
 * com.qq.taf.a streams as numbers 0, 1 and 2. writeTo skips the array and the list when they are
 * null and always passes the byte. readFrom reads the three numbers in order, using static
 * prototypes built on first use, and stores each result through its setter. A default PushData
 * supplies the element prototype for the list.
 */
package OPT;

import java.util.ArrayList;

public final class PushReq extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.PushReq";
	}

	public String fullClassName() {
		return "OPT.PushReq";
	}

	public byte[] vGUID = null;

	public byte cNetType = 0;

	public ArrayList vMsgData = null;

	/**
	 * The no-argument form keeps the defaults: a null array, 0 for the byte and a null list.
	 */
	public PushReq() {
		setVGUID(vGUID);
		setCNetType(cNetType);
		setVMsgData(vMsgData);
	}

	public PushReq(byte[] vGUID, byte cNetType, ArrayList vMsgData) {
		setVGUID(vGUID);
		setCNetType(cNetType);
		setVMsgData(vMsgData);
	}

	public byte[] getVGUID() {
		return vGUID;
	}

	public void setVGUID(byte[] vGUID) {
		this.vGUID = vGUID;
	}

	public byte getCNetType() {
		return cNetType;
	}

	public void setCNetType(byte cNetType) {
		this.cNetType = cNetType;
	}

	public ArrayList getVMsgData() {
		return vMsgData;
	}

	public void setVMsgData(ArrayList vMsgData) {
		this.vMsgData = vMsgData;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		PushReq t = (PushReq) o;
		return (com.qq.taf.a.i.a(vGUID, t.vGUID)
				&& com.qq.taf.a.i.a(cNetType, t.cNetType) && com.qq.taf.a.i
				.a(vMsgData, t.vMsgData));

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
			// Shallow copy: the array and list objects are shared with the clone.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		if (null != vGUID) {
			_os.a(vGUID, 0);

		}
		// A byte has no null case, so number 1 is passed on every call, as 0 if it was never set.
		_os.a(cNetType, 1);

		if (null != vMsgData) {
			_os.a(vMsgData, 2);

		}
	}

	static byte[] cache_vGUID;

	static ArrayList cache_vMsgData;

	public void readFrom(com.qq.taf.a.e _is) {
		// lazily built prototypes handed to the decoder
		if (cache_vGUID == null) {
			// A one-element zero array, created once and shared, used only as the prototype for
			// number 0.
			cache_vGUID = new byte[1];
			cache_vGUID[0] = 0;
		}
		setVGUID((byte[]) _is.a(cache_vGUID, 0, false));
		// The current cNetType value is passed in along with number 1.
		setCNetType(_is.a(cNetType, 1, false));
		if (cache_vMsgData == null) {
			cache_vMsgData = new ArrayList();
			PushData item;
			// A default PushData serves as the element prototype for the list under number 2.
			item = new PushData();
			cache_vMsgData.add(item);
		}
		setVMsgData((ArrayList) _is.a_5(cache_vMsgData, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(vGUID, "vGUID");
		_ds.a(cNetType, "cNetType");
		_ds.a(vMsgData, "vMsgData");
	}

}
