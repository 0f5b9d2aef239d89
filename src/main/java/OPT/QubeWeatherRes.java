/*
 * Holds a weather list, an update time and a city string. writeTo passes them to the output stream
 * as fields 0, 1 and 2, skipping the list or string when null. readFrom reads the same numbers in
 * order through the setters, using one static sample list shared by every instance. equals
 * compares all three fields, and hashCode returns 0.
 */
package OPT;

import java.util.ArrayList;

public final class QubeWeatherRes extends com.qq.taf.a.h implements Cloneable {
	public ArrayList vcQubeWeather = null;
	public long iUpdateTime = 0L;
	public String sCityStr = "";

	public final String className() {
		return "OPT.QubeWeatherRes";
	}

	public final String fullClassName() {
		return "OPT.QubeWeatherRes";
	}

	/**
	 * Each setter call stores the value the field already holds, so a new instance has a null
	 * list, 0 and an empty string.
	 */
	public QubeWeatherRes() {
		setVcQubeWeather(vcQubeWeather);
		setIUpdateTime(iUpdateTime);
		setSCityStr(sCityStr);
	}

	public QubeWeatherRes(ArrayList vcQubeWeather, long iUpdateTime,
			String sCityStr) {
		setVcQubeWeather(vcQubeWeather);
		setIUpdateTime(iUpdateTime);
		setSCityStr(sCityStr);
	}

	public final ArrayList getVcQubeWeather() {
		return vcQubeWeather;
	}

	public final void setVcQubeWeather(ArrayList vcQubeWeather) {
		this.vcQubeWeather = vcQubeWeather;
	}

	public final long getIUpdateTime() {
		return iUpdateTime;
	}

	public final void setIUpdateTime(long iUpdateTime) {
		this.iUpdateTime = iUpdateTime;
	}

	public final String getSCityStr() {
		return sCityStr;
	}

	public final void setSCityStr(String sCityStr) {
		this.sCityStr = sCityStr;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if (o == null)
			return result;
		// Any non-null object of another type throws ClassCastException here.
		QubeWeatherRes qubeweatherres = (QubeWeatherRes) o;
		if (com.qq.taf.a.i.a(vcQubeWeather, qubeweatherres.vcQubeWeather)
				&& com.qq.taf.a.i.a(iUpdateTime, qubeweatherres.iUpdateTime)
				&& com.qq.taf.a.i.a((Object) sCityStr, (Object) qubeweatherres.sCityStr)) {
			result = true;
		}

		return result;
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(com.qq.taf.a.g iceoutputstream) {
		// With the defaults the list is null, so only fields 1 and 2 are written; the empty string
		// still counts as non-null.
		if (vcQubeWeather != null) {
			iceoutputstream.a(vcQubeWeather, 0);
		}
		iceoutputstream.a(iUpdateTime, 1);
		if (sCityStr != null) {
			iceoutputstream.a(sCityStr, 2);
		}
	}

	static ArrayList cache_vcQubeWeather;

	@Override
	public final void readFrom(com.qq.taf.a.e iceinputstream) {
		if (cache_vcQubeWeather == null) {
			// Built once on the first readFrom with a single QubeWeather element, then reused by
			// every later call on any instance.
			cache_vcQubeWeather = new ArrayList();
			cache_vcQubeWeather.add(new QubeWeather());
		}
		setVcQubeWeather((ArrayList) iceinputstream.a_5(cache_vcQubeWeather, 0,
				false));
		// The current iUpdateTime is passed as the first argument together with field number 1.
		setIUpdateTime(iceinputstream.a(iUpdateTime, 1, false));
		setSCityStr(iceinputstream.a(2, false));
	}

	@Override
	public final void display(StringBuilder stringbuilder, int i) {
		com.qq.taf.a.c icedisplaystream = new com.qq.taf.a.c(stringbuilder, i);
		icedisplaystream.a(vcQubeWeather, "vcQubeWeather");
		icedisplaystream.a(iUpdateTime, "iUpdateTime");
		icedisplaystream.a(sCityStr, "sCityStr");
	}
}
