/*
 * Holds one list of AppUrl entries and moves it through the com.qq.taf.a streams under number 0.
 * writeTo passes the list only when it is not null. readFrom fetches it using a shared one-item
 * AppUrl prototype list and stores the result through the raw-typed setter.
 */
package OPT;

import java.util.ArrayList;

public final class PullAppUrlRsp extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.PullAppUrlRsp";
	}

	public String fullClassName() {
		return "OPT.PullAppUrlRsp";
	}

	public ArrayList<AppUrl> vtPullAppUrl = null;

	public PullAppUrlRsp() {
		setVtPullAppUrl(vtPullAppUrl);
	}

	/**
	 * Takes a raw ArrayList, so the AppUrl element type of the field is not checked here.
	 */
	public PullAppUrlRsp(ArrayList vtPullAppUrl) {
		setVtPullAppUrl(vtPullAppUrl);
	}

	public ArrayList getVtPullAppUrl() {
		return vtPullAppUrl;
	}

	public void setVtPullAppUrl(ArrayList vtPullAppUrl) {
		this.vtPullAppUrl = vtPullAppUrl;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		PullAppUrlRsp t = (PullAppUrlRsp) o;
		return (com.qq.taf.a.i.a(vtPullAppUrl, t.vtPullAppUrl));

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
			// Shallow copy: the list is shared between this response and its clone.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		if (null != vtPullAppUrl) {
			_os.a(vtPullAppUrl, 0);

		}
	}

	/**
	 * Static prototype list, created on the first readFrom call and then reused by every instance.
	 */
	static ArrayList cache_vtPullAppUrl;

	public void readFrom(com.qq.taf.a.e _is) {
		// lazily built prototype list handed to the decoder
		if (cache_vtPullAppUrl == null) {
			cache_vtPullAppUrl = new ArrayList();
			AppUrl item;
			item = new AppUrl();
			cache_vtPullAppUrl.add(item);
		}
		setVtPullAppUrl((ArrayList) _is.a_5(cache_vtPullAppUrl, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		new com.qq.taf.a.c(_os, _level)
				.a(vtPullAppUrl, "vtPullAppUrl");
	}

}
