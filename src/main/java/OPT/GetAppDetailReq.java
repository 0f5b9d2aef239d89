/*
 * Pairs a UserInfo with a list of Strings, numbered 0 and 1 in that order across writeTo, readFrom
 * and display. writeTo skips either field when it is null. readFrom decodes with two static
 * samples: a blank UserInfo and a list holding one String. Each sample is created on the first
 * call and then reused by all instances.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetAppDetailReq extends h implements Cloneable {

	public final String className() {
		return "OPT.GetAppDetailReq";
	}


	public final String fullClassName() {
		return "OPT.GetAppDetailReq";
	}


	public GetAppDetailReq() {
		this.setStUserInfo(stUserInfo);
		this.setVtPackage(vtPackage);
	}


	public GetAppDetailReq(UserInfo stUserInfo, ArrayList vtPackage) {
		this.setStUserInfo(stUserInfo);
		this.setVtPackage(vtPackage);
	}

	public final UserInfo getStUserInfo() {
		return stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}
	public UserInfo stUserInfo = null;

	public final ArrayList getVtPackage() {
		return vtPackage;
	}

	public final void setVtPackage(ArrayList vtPackage) {
		this.vtPackage = vtPackage;
	}
	/**
	 * Null by default, so unless it is set, writeTo emits only number 0, and only if stUserInfo is
	 * set.
	 */
	public ArrayList vtPackage = null;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		GetAppDetailReq t = (GetAppDetailReq) o;
		return (i.a(stUserInfo, t.stUserInfo)
				&& i.a(vtPackage, t.vtPackage)
		);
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(g _os) {
		if (null != stUserInfo) {
			_os.a(stUserInfo, 0);
		}
		if (null != vtPackage) {
			_os.a(vtPackage, 1);
		}
	}
	static UserInfo cache_stUserInfo;
	static ArrayList cache_vtPackage;

	@Override
	public final void readFrom(e _is) {
		// The blank UserInfo is handed to _is for number 0, and the result is cast to UserInfo
		// before it is stored in stUserInfo.
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		// sample list telling the reader which element type to decode
		if (cache_vtPackage == null) {
			cache_vtPackage = new ArrayList();
			// A single String element marks String as the element type. readFrom stores the list
			// returned by _is in vtPackage.
			cache_vtPackage.add("");
		}
		this.setVtPackage((ArrayList) _is.a_5(cache_vtPackage, 1, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(vtPackage, "vtPackage");

	}

}
