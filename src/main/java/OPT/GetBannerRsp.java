/*
 * Wraps one BannerInfo, stBanner. writeTo sends it under number 0 only when it is not null, and
 * readFrom fetches it back under that number. The sample passed to _is is a static blank
 * BannerInfo, created on the first readFrom and shared by all instances afterward.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetBannerRsp extends h implements Cloneable {

	public final String className() {
		return "OPT.GetBannerRsp";
	}


	public final String fullClassName() {
		return "OPT.GetBannerRsp";
	}


	public GetBannerRsp() {
		this.setStBanner(stBanner);
	}


	public GetBannerRsp(BannerInfo stBanner) {
		this.setStBanner(stBanner);
	}

	public final BannerInfo getStBanner() {
		return stBanner;
	}

	public final void setStBanner(BannerInfo stBanner) {
		this.stBanner = stBanner;
	}
	/**
	 * Null by default, so a fresh object's writeTo writes nothing.
	 */
	public BannerInfo stBanner = null;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		GetBannerRsp t = (GetBannerRsp) o;
		return (i.a(stBanner, t.stBanner));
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
		if (null != stBanner) {
			_os.a(stBanner, 0);
		}
	}
	static BannerInfo cache_stBanner;

	@Override
	public final void readFrom(e _is) {
		if (cache_stBanner == null) {
			cache_stBanner = new BannerInfo();
		}
		// The value from _is is cast to BannerInfo before it is stored, so any other type returned
		// there throws ClassCastException.
		this.setStBanner((BannerInfo) _is.a(cache_stBanner, 0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(stBanner, "stBanner");

	}

}
