/*
 * Holds a short weather summary for one place as a JCE struct in which all fifteen fields are
 * strings: conditions, temperatures, update time, weekday, place name, wind, lunar year, holiday,
 * jump URL and air-quality text. writeTo encodes the fields under tags 0 to 14 in declaration
 * order, and readFrom decodes the same tags back through the setters. display prints them by name,
 * so adding or reordering a field means changing all three together. Because there are no
 * primitive fields, a field is left out of the encoding exactly when it is null.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 天气简单搜索
 */
public final class WeatherSimple extends JceStruct implements Cloneable {

    /**
     * 天气，小雨
     */
    public String sDWeaIndex;

    /**
     * 最高温度
     */
    public String sMaxT;

    /**
     * 最低温度
     */
    public String sMinT;

    /**
     * 更新时间
     */
    public String sTim;

    /**
     * 星期几，星期六
     */
    public String sWeek;

    /**
     * 天气
     */
    public String sDweather;

    /**
     * 位置名称
     */
    public String sName;

    /**
     * 风向， 东北风
     */
    public String sWind;

    /**
     * 风力，2级～3级
     */
    public String sWindPower;

    /**
     * 农历，庚寅年
     */
    public String sLunarYear;

    /**
     * 节假日
     */
    public String sHoliday;

    /**
     * 跳转地址
     */
    public String sJumpUrl;

    /**
     * 现在气温
     */
    public String sCurrentT;

    /**
     * AQI描述
     */
    public String sAQIDes;

    /**
     * AQI
     */
    public String sAQI;

    /**
     * All fifteen fields start as empty strings, not null. A default instance therefore still
     * writes every tag from 0 to 14.
     */
    public WeatherSimple() {
        this.sDWeaIndex = "";

        this.sMaxT = "";

        this.sMinT = "";

        this.sTim = "";

        this.sWeek = "";

        this.sDweather = "";

        this.sName = "";

        this.sWind = "";

        this.sWindPower = "";

        this.sLunarYear = "";

        this.sHoliday = "";

        this.sJumpUrl = "";

        this.sCurrentT = "";

        this.sAQIDes = "";

        this.sAQI = "";

    }

    /**
     * Defaults are assigned first and then replaced by the arguments. The parameter order matches
     * the tag order 0 to 14. A null argument stays null, and its tag is skipped on write.
     */
    public WeatherSimple(String sDWeaIndex, String sMaxT, String sMinT, String sTim, String sWeek, String sDweather, String sName, String sWind, String sWindPower, String sLunarYear, String sHoliday, String sJumpUrl, String sCurrentT, String sAQIDes, String sAQI) {
        this.sDWeaIndex = "";

        this.sMaxT = "";

        this.sMinT = "";

        this.sTim = "";

        this.sWeek = "";

        this.sDweather = "";

        this.sName = "";

        this.sWind = "";

        this.sWindPower = "";

        this.sLunarYear = "";

        this.sHoliday = "";

        this.sJumpUrl = "";

        this.sCurrentT = "";

        this.sAQIDes = "";

        this.sAQI = "";

        this.sDWeaIndex = sDWeaIndex;
        this.sMaxT = sMaxT;
        this.sMinT = sMinT;
        this.sTim = sTim;
        this.sWeek = sWeek;
        this.sDweather = sDweather;
        this.sName = sName;
        this.sWind = sWind;
        this.sWindPower = sWindPower;
        this.sLunarYear = sLunarYear;
        this.sHoliday = sHoliday;
        this.sJumpUrl = sJumpUrl;
        this.sCurrentT = sCurrentT;
        this.sAQIDes = sAQIDes;
        this.sAQI = sAQI;
    }

    public final String className() {
        return "TIRI.WeatherSimple";
    }

    public final String fullClassName() {
        return "TIRI.WeatherSimple";
    }

    public final String getSDWeaIndex() {
        return this.sDWeaIndex;
    }

    public final void setSDWeaIndex(String sDWeaIndex) {
        this.sDWeaIndex = sDWeaIndex;
    }

    public final String getSMaxT() {
        return this.sMaxT;
    }

    public final void setSMaxT(String sMaxT) {
        this.sMaxT = sMaxT;
    }

    public final String getSMinT() {
        return this.sMinT;
    }

    public final void setSMinT(String sMinT) {
        this.sMinT = sMinT;
    }

    public final String getSTim() {
        return this.sTim;
    }

    public final void setSTim(String sTim) {
        this.sTim = sTim;
    }

    public final String getSWeek() {
        return this.sWeek;
    }

    public final void setSWeek(String sWeek) {
        this.sWeek = sWeek;
    }

    public final String getSDweather() {
        return this.sDweather;
    }

    public final void setSDweather(String sDweather) {
        this.sDweather = sDweather;
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSWind() {
        return this.sWind;
    }

    public final void setSWind(String sWind) {
        this.sWind = sWind;
    }

    public final String getSWindPower() {
        return this.sWindPower;
    }

    public final void setSWindPower(String sWindPower) {
        this.sWindPower = sWindPower;
    }

    public final String getSLunarYear() {
        return this.sLunarYear;
    }

    public final void setSLunarYear(String sLunarYear) {
        this.sLunarYear = sLunarYear;
    }

    public final String getSHoliday() {
        return this.sHoliday;
    }

    public final void setSHoliday(String sHoliday) {
        this.sHoliday = sHoliday;
    }

    public final String getSJumpUrl() {
        return this.sJumpUrl;
    }

    public final void setSJumpUrl(String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }

    public final String getSCurrentT() {
        return this.sCurrentT;
    }

    public final void setSCurrentT(String sCurrentT) {
        this.sCurrentT = sCurrentT;
    }

    public final String getSAQIDes() {
        return this.sAQIDes;
    }

    public final void setSAQIDes(String sAQIDes) {
        this.sAQIDes = sAQIDes;
    }

    public final String getSAQI() {
        return this.sAQI;
    }

    public final void setSAQI(String sAQI) {
        this.sAQI = sAQI;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else {
            WeatherSimple other = (WeatherSimple)obj;
            // Compares all fifteen strings in declaration order with the Object overload of
            // JceUtil.equals. It stops at the first field that differs.
            return JceUtil.equals((Object)this.sDWeaIndex, (Object)other.sDWeaIndex) && JceUtil.equals((Object)this.sMaxT, (Object)other.sMaxT) && JceUtil.equals((Object)this.sMinT, (Object)other.sMinT) && JceUtil.equals((Object)this.sTim, (Object)other.sTim) && JceUtil.equals((Object)this.sWeek, (Object)other.sWeek) && JceUtil.equals((Object)this.sDweather, (Object)other.sDweather) && JceUtil.equals((Object)this.sName, (Object)other.sName) && JceUtil.equals((Object)this.sWind, (Object)other.sWind) && JceUtil.equals((Object)this.sWindPower, (Object)other.sWindPower) && JceUtil.equals((Object)this.sLunarYear, (Object)other.sLunarYear) && JceUtil.equals((Object)this.sHoliday, (Object)other.sHoliday) && JceUtil.equals((Object)this.sJumpUrl, (Object)other.sJumpUrl) && JceUtil.equals((Object)this.sCurrentT, (Object)other.sCurrentT) && JceUtil.equals((Object)this.sAQIDes, (Object)other.sAQIDes) && JceUtil.equals((Object)this.sAQI, (Object)other.sAQI);
        }
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone. The catch exists only because clone declares a checked
     * exception; the class implements Cloneable. If the catch were reached with assertions off,
     * copy would stay null.
     */
    @Override
    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    /**
     * Every tag is guarded by a null check, since all fields are references. Example: a default
     * instance given setSJumpUrl(null) writes tags 0 to 10 and 12 to 14 but not 11. Tags are
     * emitted in ascending order, the same order readFrom consumes them.
     */
    @Override
    public final void writeTo(JceOutputStream out) {
        if(null != this.sDWeaIndex) {
            out.write(this.sDWeaIndex, 0);
        }

        if(null != this.sMaxT) {
            out.write(this.sMaxT, 1);
        }

        if(null != this.sMinT) {
            out.write(this.sMinT, 2);
        }

        if(null != this.sTim) {
            out.write(this.sTim, 3);
        }

        if(null != this.sWeek) {
            out.write(this.sWeek, 4);
        }

        if(null != this.sDweather) {
            out.write(this.sDweather, 5);
        }

        if(null != this.sName) {
            out.write(this.sName, 6);
        }

        if(null != this.sWind) {
            out.write(this.sWind, 7);
        }

        if(null != this.sWindPower) {
            out.write(this.sWindPower, 8);
        }

        if(null != this.sLunarYear) {
            out.write(this.sLunarYear, 9);
        }

        if(null != this.sHoliday) {
            out.write(this.sHoliday, 10);
        }

        if(null != this.sJumpUrl) {
            out.write(this.sJumpUrl, 11);
        }

        if(null != this.sCurrentT) {
            out.write(this.sCurrentT, 12);
        }

        if(null != this.sAQIDes) {
            out.write(this.sAQIDes, 13);
        }

        if(null != this.sAQI) {
            out.write(this.sAQI, 14);
        }

    }

    /**
     * Reads tags 0 to 14 with readString, none required, in the order writeTo emits them. Unlike
     * the primitive reads in the other structs, no current value is passed in. Each field is
     * reassigned from the readString result whether or not its tag was present.
     */
    @Override
    public final void readFrom(JceInputStream in) {
        this.setSDWeaIndex(in.readString(0, false));
        this.setSMaxT(in.readString(1, false));
        this.setSMinT(in.readString(2, false));
        this.setSTim(in.readString(3, false));
        this.setSWeek(in.readString(4, false));
        this.setSDweather(in.readString(5, false));
        this.setSName(in.readString(6, false));
        this.setSWind(in.readString(7, false));
        this.setSWindPower(in.readString(8, false));
        this.setSLunarYear(in.readString(9, false));
        this.setSHoliday(in.readString(10, false));
        this.setSJumpUrl(in.readString(11, false));
        this.setSCurrentT(in.readString(12, false));
        this.setSAQIDes(in.readString(13, false));
        this.setSAQI(in.readString(14, false));
    }

    /**
     * Appends all fifteen fields with their names to sb at the given indent level, in tag order,
     * through one JceDisplayer.
     */
    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sDWeaIndex, "sDWeaIndex");
        displayer.display(this.sMaxT, "sMaxT");
        displayer.display(this.sMinT, "sMinT");
        displayer.display(this.sTim, "sTim");
        displayer.display(this.sWeek, "sWeek");
        displayer.display(this.sDweather, "sDweather");
        displayer.display(this.sName, "sName");
        displayer.display(this.sWind, "sWind");
        displayer.display(this.sWindPower, "sWindPower");
        displayer.display(this.sLunarYear, "sLunarYear");
        displayer.display(this.sHoliday, "sHoliday");
        displayer.display(this.sJumpUrl, "sJumpUrl");
        displayer.display(this.sCurrentT, "sCurrentT");
        displayer.display(this.sAQIDes, "sAQIDes");
        displayer.display(this.sAQI, "sAQI");
    }
}
