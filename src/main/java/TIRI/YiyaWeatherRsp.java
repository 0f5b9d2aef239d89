/*
 * Groups a sub-command number, a CityInfo, a raw ArrayList, a CityInfoVec, a day index and a time
 * string, and carries them through the overridden h methods under numbers 0 to 5. writeTo always
 * sends the two ints but sends the four reference fields only when they are non-null, while
 * readFrom reads all six back with false flags. Three static cached objects, filled on the first
 * readFrom, are passed to _is.a for the object fields and shared by every instance.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class YiyaWeatherRsp
        extends h
        implements Cloneable {

    public int iSubCmd;
    public CityInfo stWeatherCity;
    /**
     * This is a raw ArrayList, so its element type is unchecked; the sample list that readFrom
     * uses holds one WeatherSimple.
     */
    public ArrayList vcWeatherInfo;
    public CityInfoVec stCityInfoVec;
    public int iDayIndex;
    public String sTimeStr;

    public final String className() {
        return "TIRI.YiyaWeatherRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaWeatherRsp";
    }

    /**
     * sTimeStr defaults to an empty string rather than null, so a fresh object writes it as field
     * 5 along with the two ints.
     */
    public YiyaWeatherRsp() {
        // Initialize fields:
        this.iSubCmd = 0;
        this.stWeatherCity = null;
        this.vcWeatherInfo = null;
        this.stCityInfoVec = null;
        this.iDayIndex = 0;
        this.sTimeStr = "";
        this.setISubCmd(iSubCmd);
        this.setStWeatherCity(stWeatherCity);
        this.setVcWeatherInfo(vcWeatherInfo);
        this.setStCityInfoVec(stCityInfoVec);
        this.setIDayIndex(iDayIndex);
        this.setSTimeStr(sTimeStr);
    }

    public YiyaWeatherRsp(int iSubCmd, CityInfo stWeatherCity, ArrayList vcWeatherInfo, CityInfoVec stCityInfoVec, int iDayIndex, String sTimeStr) {
        this.setISubCmd(iSubCmd);
        this.setStWeatherCity(stWeatherCity);
        this.setVcWeatherInfo(vcWeatherInfo);
        this.setStCityInfoVec(stCityInfoVec);
        this.setIDayIndex(iDayIndex);
        this.setSTimeStr(sTimeStr);
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final CityInfo getStWeatherCity() {
        return this.stWeatherCity;
    }

    public final void setStWeatherCity(CityInfo stWeatherCity) {
        this.stWeatherCity = stWeatherCity;
    }

    public final ArrayList getVcWeatherInfo() {
        return this.vcWeatherInfo;
    }

    public final void setVcWeatherInfo(ArrayList vcWeatherInfo) {
        this.vcWeatherInfo = vcWeatherInfo;
    }

    public final CityInfoVec getStCityInfoVec() {
        return this.stCityInfoVec;
    }

    public final void setStCityInfoVec(CityInfoVec stCityInfoVec) {
        this.stCityInfoVec = stCityInfoVec;
    }

    public final int getIDayIndex() {
        return this.iDayIndex;
    }

    public final void setIDayIndex(int iDayIndex) {
        this.iDayIndex = iDayIndex;
    }

    public final String getSTimeStr() {
        return this.sTimeStr;
    }

    public final void setSTimeStr(String sTimeStr) {
        this.sTimeStr = sTimeStr;
    }

    /**
     * Fields are compared in the order of their numbers, 0 to 5, and the chain stops at the first
     * pair i.a rejects; a null argument gives false.
     */
    @Override
    public final boolean equals(Object other) {
        boolean ret = false;
        if (other != null) {
            YiyaWeatherRsp _yiyaWeatherRsp = (YiyaWeatherRsp) other;
            ret = i.a(iSubCmd, _yiyaWeatherRsp.iSubCmd)
                    && i.a(stWeatherCity, _yiyaWeatherRsp.stWeatherCity)
                    && i.a(vcWeatherInfo, _yiyaWeatherRsp.vcWeatherInfo)
                    && i.a(stCityInfoVec, _yiyaWeatherRsp.stCityInfoVec)
                    && i.a(iDayIndex, _yiyaWeatherRsp.iDayIndex)
                    && i.a((Object) sTimeStr, (Object) _yiyaWeatherRsp.sTimeStr);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * A null city, list, city vector or string is not passed to _os.a at all, while iDayIndex is
     * written even when it is 0.
     */
    @Override
    public final void writeTo(g _os) {
        _os.a(iSubCmd, 0);
        if (null != stWeatherCity) {
            _os.a(stWeatherCity, 1);
        }
        if (null != vcWeatherInfo) {
            _os.a(vcWeatherInfo, 2);
        }
        if (null != stCityInfoVec) {
            _os.a(stCityInfoVec, 3);
        }
        _os.a(iDayIndex, 4);
        if (null != sTimeStr) {
            _os.a(sTimeStr, 5);
        }

    }

    /**
     * Static and created only once each by readFrom, then reused by every later read on any
     * instance.
     */
    static CityInfo cachedWeatherCity;
    static ArrayList cachedWeatherInfo;
    static CityInfoVec cachedCityInfoVec;

    @Override
    public final void readFrom(e _is) {
        iSubCmd = _is.a(iSubCmd, 0, false);
        this.setISubCmd(iSubCmd);
        if (null == cachedWeatherCity) {
            cachedWeatherCity = new CityInfo();
        }
        stWeatherCity = (CityInfo) _is.a(cachedWeatherCity, 1, false);
        this.setStWeatherCity(stWeatherCity);
        // The list is built with exactly one WeatherSimple element; _is.a_5 receives this
        // one-element list for field 2, and its result is cast to ArrayList.
        if (null == cachedWeatherInfo) {
            cachedWeatherInfo = new ArrayList();
            WeatherSimple weatherSimple = new WeatherSimple();
            cachedWeatherInfo.add(weatherSimple);
        }
        vcWeatherInfo = (ArrayList) _is.a_5(cachedWeatherInfo, 2, false);
        this.setVcWeatherInfo(vcWeatherInfo);
        if (null == cachedCityInfoVec) {
            cachedCityInfoVec = new CityInfoVec();
        }
        stCityInfoVec = (CityInfoVec) _is.a(cachedCityInfoVec, 3, false);
        this.setStCityInfoVec(stCityInfoVec);
        // iDayIndex is read after the CityInfoVec, following the number order 3 then 4, and its
        // current value is passed in with it.
        iDayIndex = _is.a(iDayIndex, 4, false);
        this.setIDayIndex(iDayIndex);
        // The string form of _is.a takes only the number and the flag, so sTimeStr is replaced by
        // whatever it returns, even over the empty-string default.
        sTimeStr = _is.a(5, false);
        this.setSTimeStr(sTimeStr);

    }

    /**
     * Hands each field and its name to a c built on the given StringBuilder and level, in the
     * order 0 to 5.
     */
    @Override
    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(iSubCmd, "iSubCmd");
        _ds.a(stWeatherCity, "stWeatherCity");
        _ds.a(vcWeatherInfo, "vcWeatherInfo");
        _ds.a(stCityInfoVec, "stCityInfoVec");
        _ds.a(iDayIndex, "iDayIndex");
        _ds.a(sTimeStr, "sTimeStr");
    }
}
