/*
 * Wraps one Map, mAppDetail. writeTo passes it under number 0 when it is not null, and readFrom
 * fetches it back under that number. The shared sample map pairs a String key with an AppDetail
 * value and is built once, on the first readFrom of any instance. display passes the map with its
 * name to c.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.HashMap;
import java.util.Map;

public final class GetAppDetailRsp extends h implements Cloneable {

	public final String className() {
		return "OPT.GetAppDetailRsp";
	}


	public final String fullClassName() {
		return "OPT.GetAppDetailRsp";
	}


	public GetAppDetailRsp() {
		this.setMAppDetail(mAppDetail);
	}


	public GetAppDetailRsp(Map mAppDetail) {
		this.setMAppDetail(mAppDetail);
	}

	public final Map getMAppDetail() {
		return mAppDetail;
	}

	public final void setMAppDetail(Map mAppDetail) {
		this.mAppDetail = mAppDetail;
	}

	/**
	 * Null by default, so a fresh object writes nothing under number 0.
	 */
	public Map mAppDetail = null;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		GetAppDetailRsp t = (GetAppDetailRsp) o;
		return (i.a(mAppDetail, t.mAppDetail));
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
		if (null != mAppDetail) {
			_os.a(mAppDetail, 0);
		}
	}
	static Map cache_mAppDetail;

	@Override
	public final void readFrom(e _is) {
		// sample map telling the reader which key and value types to decode
		if (cache_mAppDetail == null) {
			// HashMap is only the sample's container; the Map stored comes from _is, so its
			// concrete class is whatever _is returns.
			cache_mAppDetail = new HashMap();
			AppDetail detail = new AppDetail();
			cache_mAppDetail.put("", detail);
		}
		this.setMAppDetail((Map) _is.a_5(cache_mAppDetail, 0, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(mAppDetail, "mAppDetail");

	}

}
