/*
 * Holds a list of AppSimpleInfo entries and an int page count, numbered 0 and 1 for writeTo,
 * readFrom and display. writeTo skips vtApps when it is null but writes iPageCount on every call.
 * A static sample list holding one blank AppSimpleInfo is built on the first readFrom and reused
 * by every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetAppListRsp extends h implements Cloneable {

	public final String className() {
		return "OPT.GetAppListRsp";
	}


	public final String fullClassName() {
		return "OPT.GetAppListRsp";
	}


	public GetAppListRsp() {
		this.setVtApps(vtApps);
		this.setIPageCount(iPageCount);
	}


	public GetAppListRsp(ArrayList vtApps, int iPageCount) {
		this.setVtApps(vtApps);
		this.setIPageCount(iPageCount);
	}

	public final ArrayList getVtApps() {
		return vtApps;
	}

	public final void setVtApps(ArrayList vtApps) {
		this.vtApps = vtApps;
	}
	/**
	 * Null by default, so a fresh object's writeTo outputs only the count under number 1.
	 */
	public ArrayList vtApps = null;

	public final int getIPageCount() {
		return iPageCount;
	}

	public final void setIPageCount(int iPageCount) {
		this.iPageCount = iPageCount;
	}
	/**
	 * Starts at 0. readFrom passes this current value with number 1, so a fresh object passes 0.
	 */
	public int iPageCount = 0;

	@Override
	public final boolean equals(Object o) {
		if (o == null)
			return false;

		GetAppListRsp t = (GetAppListRsp) o;
		return (i.a(vtApps, t.vtApps) && i.a(iPageCount, t.iPageCount));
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
		if (null != vtApps) {
			_os.a(vtApps, 0);
		}
		_os.a(iPageCount, 1);
	}
	static ArrayList cache_vtApps;

	@Override
	public final void readFrom(e _is) {
		// sample list telling the reader which element type to decode
		if (cache_vtApps == null) {
			cache_vtApps = new ArrayList();
			AppSimpleInfo element = new AppSimpleInfo();
			cache_vtApps.add(element);
		}
		// The list is read before the count, matching the 0-then-1 order of writeTo.
		this.setVtApps((ArrayList) _is.a_5(cache_vtApps, 0, false));
		this.setIPageCount(_is.a(iPageCount, 1, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(vtApps, "vtApps");
		_ds.a(iPageCount, "iPageCount");

	}

}
