/*
 * Holds one list, whose prototype element is an AppDownInfo, and moves it through the com.qq.taf.a
 * stream types under number 0. writeTo passes the list only when it is not null. readFrom fetches
 * number 0 using a shared one-item prototype list and stores the result through the setter.
 * equals, clone and display all work on this single field.
 */
package OPT;

import java.util.ArrayList;

public final class PullAppDownRsp extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.PullAppDownRsp";
	}

	public String fullClassName() {
		return "OPT.PullAppDownRsp";
	}

	public ArrayList vtAppDownInfo = null;

	/**
	 * Passes the field's own null default through the setter, so a new instance starts with no
	 * list.
	 */
	public PullAppDownRsp() {
		setVtAppDownInfo(vtAppDownInfo);
	}

	public PullAppDownRsp(ArrayList vtAppDownInfo) {
		setVtAppDownInfo(vtAppDownInfo);
	}

	public ArrayList getVtAppDownInfo() {
		return vtAppDownInfo;
	}

	public void setVtAppDownInfo(ArrayList vtAppDownInfo) {
		this.vtAppDownInfo = vtAppDownInfo;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		PullAppDownRsp t = (PullAppDownRsp) o;
		return (com.qq.taf.a.i.a(vtAppDownInfo, t.vtAppDownInfo));

	}

	/**
	 * Prints a stack trace on each call and returns 0 for every instance, whatever the list holds.
	 */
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
			// Object.clone makes a shallow copy, so the clone shares the same list object with
			// this instance.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		if (null != vtAppDownInfo) {
			_os.a(vtAppDownInfo, 0);

		}
	}

	/**
	 * Built once, then shared by every instance's readFrom; it serves only as a prototype and is
	 * never passed to writeTo.
	 */
	static ArrayList cache_vtAppDownInfo;

	public void readFrom(com.qq.taf.a.e _is) {
		// lazily built prototype list handed to the decoder
		if (cache_vtAppDownInfo == null) {
			cache_vtAppDownInfo = new ArrayList();
			AppDownInfo item;
			item = new AppDownInfo();
			cache_vtAppDownInfo.add(item);
		}
		setVtAppDownInfo((ArrayList) _is.a_5(cache_vtAppDownInfo, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		new com.qq.taf.a.c(_os, _level)
				.a(vtAppDownInfo, "vtAppDownInfo");
	}

}
