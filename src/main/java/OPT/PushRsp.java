/*
 * Carries two ints and a list of PushData items and moves them through the com.qq.taf.a streams as
 * numbers 0, 1 and 2. writeTo always passes both ints and passes the list only when it is not
 * null. readFrom reads the numbers in the same order and stores each result through its setter. On
 * first use it builds a shared one-item PushData prototype list.
 */
package OPT;

import java.util.ArrayList;

public final class PushRsp extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.PushRsp";
	}

	public String fullClassName() {
		return "OPT.PushRsp";
	}

	public int eRtnCode = 0;

	public int iNextInterval = 0;

	public ArrayList vMsgData = null;

	/**
	 * Re-applies the defaults, so a new response starts with both ints at 0 and no list.
	 */
	public PushRsp() {
		setERtnCode(eRtnCode);
		setINextInterval(iNextInterval);
		setVMsgData(vMsgData);
	}

	public PushRsp(int eRtnCode, int iNextInterval, ArrayList vMsgData) {
		setERtnCode(eRtnCode);
		setINextInterval(iNextInterval);
		setVMsgData(vMsgData);
	}

	public int getERtnCode() {
		return eRtnCode;
	}

	public void setERtnCode(int eRtnCode) {
		this.eRtnCode = eRtnCode;
	}

	public int getINextInterval() {
		return iNextInterval;
	}

	public void setINextInterval(int iNextInterval) {
		this.iNextInterval = iNextInterval;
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

		PushRsp t = (PushRsp) o;
		return (com.qq.taf.a.i.a(eRtnCode, t.eRtnCode)
				&& com.qq.taf.a.i.a(iNextInterval, t.iNextInterval) && com.qq.taf.a.i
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
			// Shallow copy: the clone and this response share one list.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		_os.a(eRtnCode, 0);

		_os.a(iNextInterval, 1);

		if (null != vMsgData) {
			_os.a(vMsgData, 2);

		}
	}

	static int cache_eRtnCode;

	/**
	 * Static and shared across instances; only readFrom fills it, and only once.
	 */
	static ArrayList cache_vMsgData;

	public void readFrom(com.qq.taf.a.e _is) {
		// Number 0 is the only field in this class read with true as the last argument; the other
		// two reads pass false.
		setERtnCode(_is.a(eRtnCode, 0, true));
		// The current iNextInterval value is passed in along with number 1.
		setINextInterval(_is.a(iNextInterval, 1, false));
		// lazily built prototype list handed to the decoder
		if (cache_vMsgData == null) {
			cache_vMsgData = new ArrayList();
			PushData item;
			item = new PushData();
			cache_vMsgData.add(item);
		}
		setVMsgData((ArrayList) _is.a_5(cache_vMsgData, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(eRtnCode, "eRtnCode");
		_ds.a(iNextInterval, "iNextInterval");
		_ds.a(vMsgData, "vMsgData");
	}

}
