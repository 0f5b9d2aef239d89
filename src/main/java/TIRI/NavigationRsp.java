/*
 * Holds a navigation response (sub-command, address, raw byte data, traffic flag, longitude,
 * latitude, city and a parameter list) and moves it through writeTo and readFrom under fixed tags
 * 0 to 7. readFrom fetches the same tags back in the same order and stores each value through its
 * setter. display lists every field by name. The two static cache fields are created lazily on the
 * first readFrom and then shared by every instance. Tag numbers in writeTo and readFrom must stay
 * paired, since that number is the only link between a written value and the field it is read
 * into.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 导航类返回协议数据体
 */
public final class NavigationRsp extends h
        implements Cloneable {

    /**
     * Built on the first readFrom as a one-byte array holding 0, then handed to in.a for tag 2 on
     * that call and every later one. Because it is static, it is shared across instances and never
     * reset.
     */
    static byte[] cache_vNaviData;
    /**
     * Built on the first readFrom as a list holding one empty String, then handed to in.a_5 for
     * tag 7 on every read. It is shared by all instances and never rebuilt.
     */
    static ArrayList cache_vsParam;
    public int iSubCmd = 0;
    public String sAddr = "";
    public byte[] vNaviData = null;
    /**
     * The only field whose default is not zero, empty or null. readFrom passes its current value
     * to in.a for tag 3.
     */
    public boolean bTraffic = true;
    public int lon = 0;
    public int lat = 0;
    public String sCity = "";
    public ArrayList vsParam = null;

    public final String className() {
        return "TIRI.NavigationRsp";
    }

    public final String fullClassName() {
        return "TIRI.NavigationRsp";
    }

    /**
     * Runs each field's declared initializer back through its setter. A new object therefore
     * starts with iSubCmd, lon and lat at 0, sAddr and sCity empty, vNaviData and vsParam null,
     * and bTraffic true.
     */
    public NavigationRsp() {
        setISubCmd(this.iSubCmd);
        setSAddr(this.sAddr);
        setVNaviData(this.vNaviData);
        setBTraffic(this.bTraffic);
        setLon(this.lon);
        setLat(this.lat);
        setSCity(this.sCity);
        setVsParam(this.vsParam);
    }

    /**
     * Stores each argument through its setter as given. Null reference arguments are kept, and
     * writeTo then leaves out their tags.
     */
    public NavigationRsp(int iSubCmd, String sAddr, byte[] vNaviData, boolean bTraffic, int lon, int lat, String sCity, ArrayList vsParam) {
        setISubCmd(iSubCmd);
        setSAddr(sAddr);
        setVNaviData(vNaviData);
        setBTraffic(bTraffic);
        setLon(lon);
        setLat(lat);
        setSCity(sCity);
        setVsParam(vsParam);
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final String getSAddr() {
        return this.sAddr;
    }

    public final void setSAddr(String sAddr) {
        this.sAddr = sAddr;
    }

    public final byte[] getVNaviData() {
        return this.vNaviData;
    }

    public final void setVNaviData(byte[] vNaviData) {
        this.vNaviData = vNaviData;
    }

    public final boolean getBTraffic() {
        return this.bTraffic;
    }

    public final void setBTraffic(boolean bTraffic) {
        this.bTraffic = bTraffic;
    }

    public final int getLon() {
        return this.lon;
    }

    public final void setLon(int lon) {
        this.lon = lon;
    }

    public final int getLat() {
        return this.lat;
    }

    public final void setLat(int lat) {
        this.lat = lat;
    }

    public final String getSCity() {
        return this.sCity;
    }

    public final void setSCity(String sCity) {
        this.sCity = sCity;
    }

    public final ArrayList getVsParam() {
        return this.vsParam;
    }

    public final void setVsParam(ArrayList vsParam) {
        this.vsParam = vsParam;
    }

    /**
     * Returns false for null. Otherwise it checks the eight fields in declaration order with i.a
     * and stops at the first pair that fails.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            NavigationRsp other = (NavigationRsp) obj;
            return i.a(this.iSubCmd, other.iSubCmd) && i.a((Object) this.sAddr, (Object) other.sAddr) && i.a(this.vNaviData, other.vNaviData) && i.a(this.bTraffic, other.bTraffic) && i.a(this.lon, other.lon) && i.a(this.lat, other.lat) && i.a((Object) this.sCity, (Object) other.sCity) && i.a(this.vsParam, other.vsParam);
        }
    }

    /**
     * Every call creates and prints an exception, then returns 0, so all instances hash alike.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns whatever super.clone() yields. If that throws CloneNotSupportedException, the assert
     * trips when assertions are enabled; otherwise null is returned.
     */
    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return copy;
    }

    /**
     * Primitive fields are always written, while the four reference fields are skipped when null.
     * A default-constructed object therefore writes tags 0, 1, 3, 4, 5 and 6 but not 2 or 7.
     */
    public final void writeTo(g out) {
        out.a(this.iSubCmd, 0);
        if (this.sAddr != null) {
            out.a(this.sAddr, 1);
        }

        if (this.vNaviData != null) {
            out.a(this.vNaviData, 2);
        }

        out.a(this.bTraffic, 3);
        out.a(this.lon, 4);
        out.a(this.lat, 5);
        if (this.sCity != null) {
            out.a(this.sCity, 6);
        }

        if (this.vsParam != null) {
            out.a(this.vsParam, 7);
        }

    }

    public final void readFrom(e in) {
        // For primitive tags the current field value goes to in.a alongside the tag; the string
        // tags pass only the tag number.
        this.setISubCmd(in.a(this.iSubCmd, 0, false));
        this.setSAddr(in.a(1, false));
        // The null check makes the byte array a one-time allocation for the whole class rather
        // than one per read.
        if (cache_vNaviData == null) {
            cache_vNaviData = new byte[1];
            cache_vNaviData[0] = 0;
        }

        this.setVNaviData((byte[]) in.a(cache_vNaviData, 2, false));
        this.setBTraffic(in.a(this.bTraffic, 3, false));
        this.setLon(in.a(this.lon, 4, false));
        this.setLat(in.a(this.lat, 5, false));
        this.setSCity(in.a(6, false));
        // Same one-time pattern as the byte cache, here for the tag 7 list.
        if (cache_vsParam == null) {
            cache_vsParam = new ArrayList();
            cache_vsParam.add("");
        }

        this.setVsParam((ArrayList) in.a_5(cache_vsParam, 7, false));
    }

    /**
     * Emits the fields in writeTo order, each labelled with its field name, into builder at the
     * given level through c.
     */
    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iSubCmd, "iSubCmd");
        displayer.a(this.sAddr, "sAddr");
        displayer.a(this.vNaviData, "vNaviData");
        displayer.a(this.bTraffic, "bTraffic");
        displayer.a(this.lon, "lon");
        displayer.a(this.lat, "lat");
        displayer.a(this.sCity, "sCity");
        displayer.a(this.vsParam, "vsParam");
    }
}
