/*
 * Packs a request number, a byte array and a CityInfo for the overridden h methods, with writeTo
 * and readFrom using numbers 0, 1 and 2 for the three fields in that order. A null array or city
 * is skipped on write, and readFrom passes static cached objects to _is.a for them.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class YiyaWeatherReq
        extends h
        implements Cloneable {

    public int iReq;
    public byte vLBSKeyData[];
    public CityInfo stCityInfo;

    public final String className() {
        return "TIRI.YiyaWeatherReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaWeatherReq";
    }

    /**
     * Only iReq has a value by default, so writeTo on a fresh object sends just number 0.
     */
    public YiyaWeatherReq() {
        // Initialize fields:
        this.iReq = 0;
        this.vLBSKeyData = null;
        this.stCityInfo = null;
        this.setIReq(iReq);
        this.setVLBSKeyData(vLBSKeyData);
        this.setStCityInfo(stCityInfo);
    }

    public YiyaWeatherReq(int iReq, byte vLBSKeyData[], CityInfo stCityInfo) {
        this.setIReq(iReq);
        this.setVLBSKeyData(vLBSKeyData);
        this.setStCityInfo(stCityInfo);
    }

    public final int getIReq() {
        return this.iReq;
    }

    public final void setIReq(int iReq) {
        this.iReq = iReq;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes show up in this
     * request.
     */
    public final byte[] getVLBSKeyData() {
        return this.vLBSKeyData;
    }

    public final void setVLBSKeyData(byte vLBSKeyData[]) {
        this.vLBSKeyData = vLBSKeyData;
    }

    public final CityInfo getStCityInfo() {
        return this.stCityInfo;
    }

    public final void setStCityInfo(CityInfo stCityInfo) {
        this.stCityInfo = stCityInfo;
    }

    /**
     * i.a is applied to the two byte arrays in the same way as to the other fields; a null
     * argument gives false.
     */
    @Override
    public final boolean equals(Object other) {
        boolean ret = false;
        if (other != null) {
            YiyaWeatherReq _yiyaWeatherReq = (YiyaWeatherReq) other;
            ret = i.a(iReq, _yiyaWeatherReq.iReq)
                    && i.a(vLBSKeyData, _yiyaWeatherReq.vLBSKeyData)
                    && i.a(stCityInfo, _yiyaWeatherReq.stCityInfo);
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

    @Override
    public final void writeTo(g _os) {
        _os.a(iReq, 0);
        if (null != vLBSKeyData) {
            _os.a(vLBSKeyData, 1);
        }
        if (null != stCityInfo) {
            _os.a(stCityInfo, 2);
        }

    }

    /**
     * Shared by all instances and created only once, by the first readFrom that needs them.
     */
    static byte cachedLbsKeyData[];
    static CityInfo cachedCityInfo;

    @Override
    public final void readFrom(e _is) {
        iReq = _is.a(iReq, 0, false);
        this.setIReq(iReq);
        // Builds a one-element array holding 0 only once, then reuses it for every later read of
        // field 1.
        if (null == cachedLbsKeyData) {
            cachedLbsKeyData = new byte[1];
            byte zero = 0;
            cachedLbsKeyData[0] = zero;
        }
        // The result of _is.a is cast to byte[], so whatever it returns for field 1 must be a byte
        // array or null.
        vLBSKeyData = (byte[]) _is.a(cachedLbsKeyData, 1, false);
        this.setVLBSKeyData(vLBSKeyData);
        if (null == cachedCityInfo) {
            cachedCityInfo = new CityInfo();
        }
        stCityInfo = (CityInfo) _is.a(cachedCityInfo, 2, false);
        this.setStCityInfo(stCityInfo);

    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(iReq, "iReq");
        _ds.a(vLBSKeyData, "vLBSKeyData");
        _ds.a(stCityInfo, "stCityInfo");
    }
}
