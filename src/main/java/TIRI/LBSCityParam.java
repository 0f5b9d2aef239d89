/*
 * Wraps one untyped list, vcCityInfo, that readFrom fills and writeTo sends under the number 0.
 * The static cache_vcCityInfo, built on the first read with a single CityInfo, is passed to
 * _is.a_5 each time a list is read.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class LBSCityParam extends h implements Cloneable {

	static ArrayList cache_vcCityInfo;
	public ArrayList vcCityInfo;

	public final String className() {
		return "TIRI.LBSCityParam";
	}

	public final String fullClassName() {
		return "TIRI.LBSCityParam";
	}

	public LBSCityParam() {
		vcCityInfo = null;
		setVcCityInfo(vcCityInfo);
	}

	public LBSCityParam(ArrayList vcCityInfo) {
		this.vcCityInfo = null;
		setVcCityInfo(vcCityInfo);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		new c(sb, iLevel).a(vcCityInfo, "vcCityInfo");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		LBSCityParam tmpObj = (LBSCityParam) obj;
		return i.a(vcCityInfo, tmpObj.vcCityInfo);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final ArrayList getVcCityInfo() {
		return vcCityInfo;
	}

	public final void setVcCityInfo(ArrayList vcCityInfo) {
		this.vcCityInfo = vcCityInfo;
	}

	@Override
	public final void writeTo(g _os) {
		// A null list makes writeTo pass nothing at all to _os.
		if (vcCityInfo != null) {
			_os.a(vcCityInfo, 0);
		}
	}

	@Override
	public final void readFrom(e _is) {
		// Built only once, on the first read by any instance. Later reads reuse the same list,
		// whose one CityInfo element this class never changes.
		if (cache_vcCityInfo == null) {
			cache_vcCityInfo = new ArrayList();
			CityInfo cityInfo = new CityInfo();
			cache_vcCityInfo.add(cityInfo);
		}
		setVcCityInfo((ArrayList) _is.a_5(cache_vcCityInfo, 0, false));
	}
}
