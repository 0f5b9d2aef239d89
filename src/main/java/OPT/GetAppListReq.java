/*
 * Bundles a UserInfo, an id String and three ints, eGetType, iPageNo and iPageSize, numbered 0 to
 * 4 in that order across writeTo, readFrom and display. writeTo skips a null stUserInfo or sId but
 * writes the three ints every time. An object from the no-argument constructor therefore writes
 * numbers 1 to 4, with 0 for each int. readFrom builds one static blank UserInfo on first use and
 * reuses it as the sample for number 0.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetAppListReq extends h implements Cloneable {
	static int cache_eGetType;

	public final String className() {
		return "OPT.GetAppListReq";
	}


	public final String fullClassName() {
		return "OPT.GetAppListReq";
	}


	public GetAppListReq() {
		this.setStUserInfo(stUserInfo);
		this.setSId(sId);
		this.setEGetType(eGetType);
		this.setIPageNo(iPageNo);
		this.setIPageSize(iPageSize);
	}


	public GetAppListReq(UserInfo stUserInfo, String sId, int eGetType,
			int iPageNo, int iPageSize) {
		this.setStUserInfo(stUserInfo);
		this.setSId(sId);
		this.setEGetType(eGetType);
		this.setIPageNo(iPageNo);
		this.setIPageSize(iPageSize);
	}

	public final UserInfo getStUserInfo() {
		return stUserInfo;
	}

	public final void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}
	public UserInfo stUserInfo = null;

	public final String getSId() {
		return sId;
	}

	public final void setSId(String sId) {
		this.sId = sId;
	}
	/**
	 * Defaults to a non-null value, so writeTo includes it under number 1 unless it is set to
	 * null.
	 */
	public String sId = "";

	public final int getEGetType() {
		return eGetType;
	}

	public final void setEGetType(int eGetType) {
		this.eGetType = eGetType;
	}
	public int eGetType = 0;

	public final int getIPageNo() {
		return iPageNo;
	}

	public final void setIPageNo(int iPageNo) {
		this.iPageNo = iPageNo;
	}
	public int iPageNo = 0;

	public final int getIPageSize() {
		return iPageSize;
	}

	public final void setIPageSize(int iPageSize) {
		this.iPageSize = iPageSize;
	}
	/**
	 * Starts at 0 here, while GetBannerReq starts its iPageSize at 30.
	 */
	public int iPageSize = 0;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		GetAppListReq t = (GetAppListReq) o;
		return (i.a(stUserInfo, t.stUserInfo) && i.a(sId, t.sId)
				&& i.a(eGetType, t.eGetType) && i.a(iPageNo, t.iPageNo) && i
				.a(iPageSize, t.iPageSize));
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
		if (null != sId) {
			_os.a(sId, 1);
		}
		// The three ints have no null check and are written on every call, at numbers 2, 3 and 4.
		_os.a(eGetType, 2);
		_os.a(iPageNo, 3);
		_os.a(iPageSize, 4);
	}
	static UserInfo cache_stUserInfo;

	@Override
	public final void readFrom(e _is) {
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		this.setSId(_is.a(1, false));
		// Each int read passes the field's current value along with its number. On a fresh object
		// that value is 0 for all three.
		this.setEGetType(_is.a(eGetType, 2, false));
		this.setIPageNo(_is.a(iPageNo, 3, false));
		this.setIPageSize(_is.a(iPageSize, 4, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(sId, "sId");
		_ds.a(eGetType, "eGetType");
		_ds.a(iPageNo, "iPageNo");
		_ds.a(iPageSize, "iPageSize");

	}

}
