/*
 * Carries a UserInfo, a list whose prototype element is an Integer, and a flag that starts true,
 * and moves them through the com.qq.taf.a streams under numbers 0, 1 and 2. writeTo skips the two
 * reference fields when they are null but always passes the flag. readFrom reads the same numbers
 * in the same order, building shared prototypes on first use, and stores each result through its
 * setter.
 */
package OPT;

import java.util.ArrayList;

public final class PullAppUrlReq extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.PullAppUrlReq";
	}

	public String fullClassName() {
		return "OPT.PullAppUrlReq";
	}

	public UserInfo stUserInfo = null;

	public ArrayList vtAppType = null;

	/**
	 * Defaults to true; readFrom passes this current value in when it asks for number 2.
	 */
	public boolean bFirstReq = true;

	/**
	 * Re-applies the field defaults through the setters, so a new request has no user info, no
	 * list and the flag set.
	 */
	public PullAppUrlReq() {
		setStUserInfo(stUserInfo);
		setVtAppType(vtAppType);
		setBFirstReq(bFirstReq);
	}

	public PullAppUrlReq(UserInfo stUserInfo, ArrayList vtAppType,
			boolean bFirstReq) {
		setStUserInfo(stUserInfo);
		setVtAppType(vtAppType);
		setBFirstReq(bFirstReq);
	}

	public UserInfo getStUserInfo() {
		return stUserInfo;
	}

	public void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public ArrayList getVtAppType() {
		return vtAppType;
	}

	public void setVtAppType(ArrayList vtAppType) {
		this.vtAppType = vtAppType;
	}

	public boolean getBFirstReq() {
		return bFirstReq;
	}

	public void setBFirstReq(boolean bFirstReq) {
		this.bFirstReq = bFirstReq;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		PullAppUrlReq t = (PullAppUrlReq) o;
		return (com.qq.taf.a.i.a(stUserInfo, t.stUserInfo)
				&& com.qq.taf.a.i.a(vtAppType, t.vtAppType) && com.qq.taf.a.i
				.a(bFirstReq, t.bFirstReq));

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
			// Shallow copy: the clone shares the UserInfo and list objects with this request.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		if (null != stUserInfo) {
			_os.a(stUserInfo, 0);

		}
		if (null != vtAppType) {
			_os.a(vtAppType, 1);

		}
		// A boolean has no null case, so number 2 is passed on every call.
		_os.a(bFirstReq, 2);

	}

	/**
	 * Both prototypes are static, created on the first readFrom and reused by all later calls on
	 * any instance.
	 */
	static UserInfo cache_stUserInfo;

	static ArrayList cache_vtAppType;

	public void readFrom(com.qq.taf.a.e _is) {
		// lazily built prototypes handed to the decoder
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		if (cache_vtAppType == null) {
			cache_vtAppType = new ArrayList();
			Integer item;
			// The prototype list holds a single Integer 0 as the element example for number 1.
			item = 0;
			cache_vtAppType.add(item);
		}
		setVtAppType((ArrayList) _is.a_5(cache_vtAppType, 1, false));
		setBFirstReq(_is.a(bFirstReq, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(vtAppType, "vtAppType");
		_ds.a(bFirstReq, "bFirstReq");
	}

}
