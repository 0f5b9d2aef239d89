/*
 * Carries a UserInfo, a banner id String and two paging ints, numbered 0 to 3 in the same order in
 * writeTo, readFrom and display. writeTo skips references that are null but writes both ints every
 * time. A static blank UserInfo serves as the sample for number 0; it is made on the first
 * readFrom and kept for all instances.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetBannerReq extends h implements Cloneable {

	public final String className() {
		return "OPT.GetBannerReq";
	}


	public final String fullClassName() {
		return "OPT.GetBannerReq";
	}


	public GetBannerReq() {
		this.setStUserInfo(stUserInfo);
		this.setSBannerId(sBannerId);
		this.setIPageNo(iPageNo);
		this.setIPageSize(iPageSize);
	}


	public GetBannerReq(UserInfo stUserInfo, String sBannerId, int iPageNo,
			int iPageSize) {
		this.setStUserInfo(stUserInfo);
		this.setSBannerId(sBannerId);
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

	public final String getSBannerId() {
		return sBannerId;
	}

	public final void setSBannerId(String sBannerId) {
		this.sBannerId = sBannerId;
	}
	public String sBannerId = "";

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
	 * Defaults to 30, while iPageNo starts at 0. An object made by the no-argument constructor
	 * therefore writes 0 under number 2 and 30 under number 3. The four-argument constructor
	 * overwrites both with its arguments.
	 */
	public int iPageSize = 30;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		GetBannerReq t = (GetBannerReq) o;
		return (i.a(stUserInfo, t.stUserInfo)
				&& i.a(sBannerId, t.sBannerId) && i.a(iPageNo, t.iPageNo) && i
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
		if (null != sBannerId) {
			_os.a(sBannerId, 1);
		}
		// The ints go out unconditionally, so numbers 2 and 3 follow whichever of stUserInfo and
		// sBannerId were written.
		_os.a(iPageNo, 2);
		_os.a(iPageSize, 3);
	}
	static UserInfo cache_stUserInfo;

	@Override
	public final void readFrom(e _is) {
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		this.setSBannerId(_is.a(1, false));
		this.setIPageNo(_is.a(iPageNo, 2, false));
		// The current iPageSize, 30 on a fresh object, is passed to _is along with number 3 before
		// the result replaces it.
		this.setIPageSize(_is.a(iPageSize, 3, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(sBannerId, "sBannerId");
		_ds.a(iPageNo, "iPageNo");
		_ds.a(iPageSize, "iPageSize");

	}

}
