/*
 * Holds one weather record as eighteen public fields (seventeen Strings and one nested
 * QubeWeatherDetail), each with a plain getter and setter, and moves them through the writeTo,
 * readFrom and display hooks of the h base type. writeTo emits every non-null field under a fixed
 * numeric tag from 0 to 17 in declaration order. readFrom pulls the same tags back through the
 * setters, and display lists each field with its name. The static cache_stDetail is the only state
 * shared across instances; readFrom creates it on first use and hands it to the stream when
 * decoding tag 16.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 天气信息
 */
public final class QubeWeather extends h implements Cloneable {
    /**
     * 天气ID
     */
    public String sDWeaIndex = "";
    /**
     * 最高温度
     */
    public String sMaxT = "";
    /**
     * 最低温度
     */
    public String sMinT = "";
    /**
     * 日期字符串
     */
    public String sTim = "";
    /**
     * 周信息
     */
    public String sWeek = "";
    /**
     * 天气说明
     */
    public String sDweather = "";
    /**
     * 城市名
     */
    public String sName = "";
    /**
     * 风向
     */
    public String sWind = "";
    /**
     * 风速
     */
    public String sWindPower = "";
    /**
     * 农历信息
     */
    public String sLunarYear = "";
    /**
     * 节日信息
     */
    public String sHoliday = "";
    /**
     * 跳转页面|不跳
     */
    public String sJumpUrl = "";
    /**
     * 实时温度
     */
    public String sCurrentT = "";
    /**
     * 空气质量描述
     */
    public String sAQIDes = "";
    /**
     * 空气质量指数
     */
    public String sAQI = "";
    /**
     * 实时温度
     */
    public String sNewCurT = "";
    /**
     * Nested detail record and the one non-String field; it starts null, so writeTo leaves out tag
     * 16 until a value is set, and readFrom fills it from tag 16.
     */
    public QubeWeatherDetail stDetail = null;
    /**
     * 穿衣指数描述
     */
    public String sClothing = "";

    /**
     * Returns the same literal as fullClassName; both give the package-qualified name, so moving
     * or renaming the class means editing both strings.
     */
    public final String className() {
        return "OPT.QubeWeather";
    }

    public final String fullClassName() {
        return "OPT.QubeWeather";
    }

    /**
     * Passes each field's own initializer back through its setter, so a new instance has every
     * String set to "" and stDetail set to null.
     */
    public QubeWeather() {
        setSDWeaIndex(this.sDWeaIndex);
        setSMaxT(this.sMaxT);
        setSMinT(this.sMinT);
        setSTim(this.sTim);
        setSWeek(this.sWeek);
        setSDweather(this.sDweather);
        setSName(this.sName);
        setSWind(this.sWind);
        setSWindPower(this.sWindPower);
        setSLunarYear(this.sLunarYear);
        setSHoliday(this.sHoliday);
        setSJumpUrl(this.sJumpUrl);
        setSCurrentT(this.sCurrentT);
        setSAQIDes(this.sAQIDes);
        setSAQI(this.sAQI);
        setSNewCurT(this.sNewCurT);
        setStDetail(this.stDetail);
        setSClothing(this.sClothing);
    }

    /**
     * Assigns all eighteen arguments through the setters in declaration order without checks, so
     * null is accepted for any of them; a null field is later skipped by writeTo rather than
     * written.
     */
    public QubeWeather(final String sDWeaIndex, final String sMaxT, final String sMinT, final String sTim, final String sWeek, final String sDweather, final String sName, final String sWind, final String sWindPower, final String sLunarYear, final String sHoliday, final String sJumpUrl, final String sCurrentT, final String sAQIDes, final String sAQI, final String sNewCurT, final QubeWeatherDetail stDetail, final String sClothing) {
        setSDWeaIndex(sDWeaIndex);
        setSMaxT(sMaxT);
        setSMinT(sMinT);
        setSTim(sTim);
        setSWeek(sWeek);
        setSDweather(sDweather);
        setSName(sName);
        setSWind(sWind);
        setSWindPower(sWindPower);
        setSLunarYear(sLunarYear);
        setSHoliday(sHoliday);
        setSJumpUrl(sJumpUrl);
        setSCurrentT(sCurrentT);
        setSAQIDes(sAQIDes);
        setSAQI(sAQI);
        setSNewCurT(sNewCurT);
        setStDetail(stDetail);
        setSClothing(sClothing);
    }

    /**
     * 天气ID
     */
    public final String getSDWeaIndex() {
        return this.sDWeaIndex;
    }

    /**
     * 天气ID
     */
    public final void setSDWeaIndex(final String sDWeaIndex) {
        this.sDWeaIndex = sDWeaIndex;
    }

    /**
     * 最高温度
     */
    public final String getSMaxT() {
        return this.sMaxT;
    }

    /**
     * 最高温度
     */
    public final void setSMaxT(final String sMaxT) {
        this.sMaxT = sMaxT;
    }

    /**
     * 最低温度
     */
    public final String getSMinT() {
        return this.sMinT;
    }

    /**
     * 最低温度
     */
    public final void setSMinT(final String sMinT) {
        this.sMinT = sMinT;
    }

    /**
     * 日期字符串
     */
    public final String getSTim() {
        return this.sTim;
    }

    /**
     * 日期字符串
     */
    public final void setSTim(final String sTim) {
        this.sTim = sTim;
    }

    /**
     * 周信息
     */
    public final String getSWeek() {
        return this.sWeek;
    }

    /**
     * 周信息
     */
    public final void setSWeek(final String sWeek) {
        this.sWeek = sWeek;
    }

    /**
     * 天气说明
     */
    public final String getSDweather() {
        return this.sDweather;
    }

    /**
     * 天气说明
     */
    public final void setSDweather(final String sDweather) {
        this.sDweather = sDweather;
    }

    /**
     * 城市名
     */
    public final String getSName() {
        return this.sName;
    }

    /**
     * 城市名
     */
    public final void setSName(final String sName) {
        this.sName = sName;
    }

    /**
     * 风向
     */
    public final String getSWind() {
        return this.sWind;
    }

    /**
     * 风向
     */
    public final void setSWind(final String sWind) {
        this.sWind = sWind;
    }

    /**
     * 风速
     */
    public final String getSWindPower() {
        return this.sWindPower;
    }

    /**
     * 风速
     */
    public final void setSWindPower(final String sWindPower) {
        this.sWindPower = sWindPower;
    }

    /**
     * 农历信息
     */
    public final String getSLunarYear() {
        return this.sLunarYear;
    }

    /**
     * 农历信息
     */
    public final void setSLunarYear(final String sLunarYear) {
        this.sLunarYear = sLunarYear;
    }

    /**
     * 节日信息
     */
    public final String getSHoliday() {
        return this.sHoliday;
    }

    /**
     * 节日信息
     */
    public final void setSHoliday(final String sHoliday) {
        this.sHoliday = sHoliday;
    }

    /**
     * 跳转页面|不跳
     */
    public final String getSJumpUrl() {
        return this.sJumpUrl;
    }

    /**
     * 跳转页面|不跳
     */
    public final void setSJumpUrl(final String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }

    /**
     * 实时温度
     */
    public final String getSCurrentT() {
        return this.sCurrentT;
    }

    /**
     * 实时温度
     */
    public final void setSCurrentT(final String sCurrentT) {
        this.sCurrentT = sCurrentT;
    }

    /**
     * 空气质量描述
     */
    public final String getSAQIDes() {
        return this.sAQIDes;
    }

    /**
     * 空气质量描述
     */
    public final void setSAQIDes(final String sAQIDes) {
        this.sAQIDes = sAQIDes;
    }

    /**
     * 空气质量指数
     */
    public final String getSAQI() {
        return this.sAQI;
    }

    /**
     * 空气质量指数
     */
    public final void setSAQI(final String sAQI) {
        this.sAQI = sAQI;
    }

    /**
     * 实时温度
     */
    public final String getSNewCurT() {
        return this.sNewCurT;
    }

    /**
     * 实时温度
     */
    public final void setSNewCurT(final String sNewCurT) {
        this.sNewCurT = sNewCurT;
    }

    /**
     * Returns the stored reference itself, so changes made through it are visible in this record.
     */
    public final QubeWeatherDetail getStDetail() {
        return this.stDetail;
    }

    /**
     * Stores the reference as given; assigning it does not copy the detail object.
     */
    public final void setStDetail(final QubeWeatherDetail stDetail) {
        this.stDetail = stDetail;
    }

    /**
     * 穿衣指数描述
     */
    public final String getSClothing() {
        return this.sClothing;
    }

    /**
     * 穿衣指数描述
     */
    public final void setSClothing(final String sClothing) {
        this.sClothing = sClothing;
    }

    /**
     * A null argument yields false. Otherwise obj is cast to QubeWeather, and the result is the &&
     * of i.a over the eighteen field pairs, evaluated in declaration order and stopping at the
     * first false.
     */
    @Override
    public final boolean equals(final Object obj) {
        boolean ret = false;
        if (obj != null) {
            final QubeWeather o = (QubeWeather) obj;
            ret = (i.a((Object) this.sDWeaIndex, (Object) o.sDWeaIndex) && i.a((Object) this.sMaxT, (Object) o.sMaxT) && i.a((Object) this.sMinT, (Object) o.sMinT) && i.a((Object) this.sTim, (Object) o.sTim) && i.a((Object) this.sWeek, (Object) o.sWeek) && i.a((Object) this.sDweather, (Object) o.sDweather) && i.a((Object) this.sName, (Object) o.sName) && i.a((Object) this.sWind, (Object) o.sWind) && i.a((Object) this.sWindPower, (Object) o.sWindPower) && i.a((Object) this.sLunarYear, (Object) o.sLunarYear) && i.a((Object) this.sHoliday, (Object) o.sHoliday) && i.a((Object) this.sJumpUrl, (Object) o.sJumpUrl) && i.a((Object) this.sCurrentT, (Object) o.sCurrentT) && i.a((Object) this.sAQIDes, (Object) o.sAQIDes) && i.a((Object) this.sAQI, (Object) o.sAQI) && i.a((Object) this.sNewCurT, (Object) o.sNewCurT) && i.a(this.stDetail, o.stDetail) && i.a((Object) this.sClothing, (Object) o.sClothing));
        }
        return ret;
    }

    /**
     * Each call creates, throws and catches an Exception so that its stack trace is printed, then
     * returns 0, so every instance has the same hash whatever its fields hold.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException, the method returns
     * null unless assertions are enabled, so callers cannot count on a non-null result.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // assert false has no effect unless the JVM runs with assertions enabled; in that case
            // it throws AssertionError instead of letting null be returned.
            assert false;
        }
        return o;
    }

    /**
     * Each field goes to _os.a with its tag, from 0 for sDWeaIndex up to 17 for sClothing, and
     * these are the same numbers readFrom uses, so a tag changed here must change there too. Null
     * fields are skipped rather than written; for example, after setSAQI(null) nothing is emitted
     * for tag 14.
     */
    @Override
    public final void writeTo(final g _os) {
        if (this.sDWeaIndex != null) {
            _os.a(this.sDWeaIndex, 0);
        }
        if (this.sMaxT != null) {
            _os.a(this.sMaxT, 1);
        }
        if (this.sMinT != null) {
            _os.a(this.sMinT, 2);
        }
        if (this.sTim != null) {
            _os.a(this.sTim, 3);
        }
        if (this.sWeek != null) {
            _os.a(this.sWeek, 4);
        }
        if (this.sDweather != null) {
            _os.a(this.sDweather, 5);
        }
        if (this.sName != null) {
            _os.a(this.sName, 6);
        }
        if (this.sWind != null) {
            _os.a(this.sWind, 7);
        }
        if (this.sWindPower != null) {
            _os.a(this.sWindPower, 8);
        }
        if (this.sLunarYear != null) {
            _os.a(this.sLunarYear, 9);
        }
        if (this.sHoliday != null) {
            _os.a(this.sHoliday, 10);
        }
        if (this.sJumpUrl != null) {
            _os.a(this.sJumpUrl, 11);
        }
        if (this.sCurrentT != null) {
            _os.a(this.sCurrentT, 12);
        }
        if (this.sAQIDes != null) {
            _os.a(this.sAQIDes, 13);
        }
        if (this.sAQI != null) {
            _os.a(this.sAQI, 14);
        }
        if (this.sNewCurT != null) {
            _os.a(this.sNewCurT, 15);
        }
        // stDetail is the only non-String value written; with its default of null it adds nothing
        // at tag 16.
        if (this.stDetail != null) {
            _os.a(this.stDetail, 16);
        }
        if (this.sClothing != null) {
            _os.a(this.sClothing, 17);
        }
    }

    /**
     * Static, so a single QubeWeatherDetail serves every QubeWeather; it stays null until the
     * first readFrom call on any instance creates it.
     */
    static QubeWeatherDetail cache_stDetail = null;

    /**
     * Reads tags 0 to 17 with the same numbering writeTo uses and stores each result through its
     * setter, so all eighteen fields are reassigned by this call, each to whatever _is.a returns
     * for its tag.
     */
    @Override
    public final void readFrom(final e _is) {
        this.setSDWeaIndex(_is.a(0, false));
        this.setSMaxT(_is.a(1, false));
        this.setSMinT(_is.a(2, false));
        this.setSTim(_is.a(3, false));
        this.setSWeek(_is.a(4, false));
        this.setSDweather(_is.a(5, false));
        this.setSName(_is.a(6, false));
        this.setSWind(_is.a(7, false));
        this.setSWindPower(_is.a(8, false));
        this.setSLunarYear(_is.a(9, false));
        this.setSHoliday(_is.a(10, false));
        this.setSJumpUrl(_is.a(11, false));
        this.setSCurrentT(_is.a(12, false));
        this.setSAQIDes(_is.a(13, false));
        this.setSAQI(_is.a(14, false));
        this.setSNewCurT(_is.a(15, false));
        // shared prototype used to decode the nested detail struct
        if (QubeWeather.cache_stDetail == null) {
            // Created lazily on the first decode, then reused by all later readFrom calls whatever
            // the instance.
            QubeWeather.cache_stDetail = new QubeWeatherDetail();
        }
        // The cached instance is passed in with tag 16, and the return value is cast to
        // QubeWeatherDetail before being stored, so the cast relies on _is.a returning that type
        // here.
        this.setStDetail((QubeWeatherDetail) _is.a(QubeWeather.cache_stDetail, 16, false));
        this.setSClothing(_is.a(17, false));
    }

    /**
     * Wraps the caller's StringBuilder and indent level in a c, then hands each field to _ds.a
     * with its own name as the label, in the same order writeTo uses for its tags.
     */
    @Override
    public final void display(final StringBuilder _os, final int _level) {
        c _ds = new c(_os, _level);
        _ds.a(this.sDWeaIndex, "sDWeaIndex");
        _ds.a(this.sMaxT, "sMaxT");
        _ds.a(this.sMinT, "sMinT");
        _ds.a(this.sTim, "sTim");
        _ds.a(this.sWeek, "sWeek");
        _ds.a(this.sDweather, "sDweather");
        _ds.a(this.sName, "sName");
        _ds.a(this.sWind, "sWind");
        _ds.a(this.sWindPower, "sWindPower");
        _ds.a(this.sLunarYear, "sLunarYear");
        _ds.a(this.sHoliday, "sHoliday");
        _ds.a(this.sJumpUrl, "sJumpUrl");
        _ds.a(this.sCurrentT, "sCurrentT");
        _ds.a(this.sAQIDes, "sAQIDes");
        _ds.a(this.sAQI, "sAQI");
        _ds.a(this.sNewCurT, "sNewCurT");
        // stDetail is passed like the Strings, including when it is still null.
        _ds.a(this.stDetail, "stDetail");
        _ds.a(this.sClothing, "sClothing");
    }
}
