/*
 * Holds six request fields (a UserInfo, page number, page size, a version number, an
 * Integer-to-Integer map and a boolean) and moves them to and from the stream objects under
 * numbers 0 to 5. writeTo skips stUserInfo and mClientTheme when they are null and passes the four
 * primitives on every call. readFrom reads the same numbers back, relying on two static samples it
 * creates on first use and shares across all instances.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.HashMap;
import java.util.Map;

public final class ThemeReq extends h implements Cloneable {
	public UserInfo stUserInfo;
	public int iPageNo;
	public int iPageSize;
	public int iBigVersion;

	public Map<Integer, Integer> mClientTheme;
	public boolean isPush;

	public String className() {
		return "OPT.ThemeReq";
	}

	public String fullClassName() {
		return "OPT.ThemeReq";
	}

	/**
	 * Page size defaults to 50 and both object fields to null, so a fresh request given to writeTo
	 * passes only numbers 1, 2, 3 and 5.
	 */
	public ThemeReq() {
		this.stUserInfo = null;

		this.iPageNo = 0;

		this.iPageSize = 50;

		this.iBigVersion = 0;

		this.mClientTheme = null;

		this.isPush = false;
	}

	public ThemeReq(UserInfo stUserInfo, int iPageNo, int iPageSize,
			int iBigVersion, Map<Integer, Integer> mClientTheme, boolean isPush) {
		this.stUserInfo = stUserInfo;
		this.iPageNo = iPageNo;
		this.iPageSize = iPageSize;
		this.iBigVersion = iBigVersion;
		this.mClientTheme = mClientTheme;
		this.isPush = isPush;
	}

	public UserInfo getStUserInfo() {
		return this.stUserInfo;
	}

	public void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public int getIPageNo() {
		return this.iPageNo;
	}

	public void setIPageNo(int iPageNo) {
		this.iPageNo = iPageNo;
	}

	public int getIPageSize() {
		return this.iPageSize;
	}

	public void setIPageSize(int iPageSize) {
		this.iPageSize = iPageSize;
	}

	public int getIBigVersion() {
		return this.iBigVersion;
	}

	public void setIBigVersion(int iBigVersion) {
		this.iBigVersion = iBigVersion;
	}

	public Map<Integer, Integer> getMClientTheme() {
		return this.mClientTheme;
	}

	public void setMClientTheme(Map<Integer, Integer> mClientTheme) {
		this.mClientTheme = mClientTheme;
	}

	public boolean getIsPush() {
		return this.isPush;
	}

	public void setIsPush(boolean isPush) {
		this.isPush = isPush;
	}

	/**
	 * Passes the six field pairs to i.a in declaration order; && stops at the first pair for which
	 * i.a returns false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;

		ThemeReq t = (ThemeReq) o;
		return (i.a(this.stUserInfo, t.stUserInfo)
				&& i.a(this.iPageNo, t.iPageNo)
				&& i.a(this.iPageSize, t.iPageSize)
				&& i.a(this.iBigVersion, t.iBigVersion)
				&& i.a(this.mClientTheme, t.mClientTheme) && i.a(this.isPush,
				t.isPush));
	}

	public int hashCode() {
		int result = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(g _os) {
		if (this.stUserInfo != null)
			_os.a(this.stUserInfo, 0);
		_os.a(this.iPageNo, 1);
		_os.a(this.iPageSize, 2);
		_os.a(this.iBigVersion, 3);
		if (this.mClientTheme != null)
			_os.a(this.mClientTheme, 4);
		_os.a(this.isPush, 5);
	}

	public void readFrom(e _is) {
		// cache_stUserInfo is one static UserInfo created on the first read and handed to every
		// later read; readFrom assigns whatever the call returns, cast to UserInfo.
		if (cache_stUserInfo == null)
			cache_stUserInfo = new UserInfo();
		this.stUserInfo = ((UserInfo) _is.a(cache_stUserInfo, 0, false));

		this.iPageNo = _is.a(this.iPageNo, 1, false);

		this.iPageSize = _is.a(this.iPageSize, 2, false);

		this.iBigVersion = _is.a(this.iBigVersion, 3, false);
		// sample entry that tells the reader the map's key and value types
		if (cache_mClientTheme == null) {
			cache_mClientTheme = new HashMap<Integer, Integer>();
			Integer key = Integer.valueOf(0);
			Integer value = Integer.valueOf(0);
			cache_mClientTheme.put(key, value);
		}
		// The result is cast to Map<Integer, Integer> with no runtime check of its keys or values.
		this.mClientTheme = ((Map<Integer, Integer>) _is.a_5(
				cache_mClientTheme, 4, false));

		// The current isPush value, false after the no-argument constructor, is passed in with
		// number 5.
		this.isPush = _is.a(this.isPush, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.stUserInfo, "stUserInfo");
		_ds.a(this.iPageNo, "iPageNo");
		_ds.a(this.iPageSize, "iPageSize");
		_ds.a(this.iBigVersion, "iBigVersion");
		_ds.a(this.mClientTheme, "mClientTheme");
		_ds.a(this.isPush, "isPush");
	}

	/**
	 * Both are static and shared by every ThemeReq; they stay null until the first readFrom.
	 */
	static UserInfo cache_stUserInfo;
	static Map<Integer, Integer> cache_mClientTheme;
}
