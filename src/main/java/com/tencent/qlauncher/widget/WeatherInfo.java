/*
 * Holds one day's weather for one city in public fields that callers read and write directly.
 * getWeatherInfo builds it from a server QubeWeather, onAddToDatabase turns it into weather_info
 * columns, and writeToParcel flattens it for WeatherInfoCreator to rebuild. mWind, mWindPower and
 * mWeatherDescription travel in the parcel but get no table column.
 */
package com.tencent.qlauncher.widget;

import OPT.QubeWeather;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The weather of one day in one city, as the weather widget shows it and the weather_info table
 * stores it.
 */
public final class WeatherInfo implements Parcelable
{
    /**
     * Android finds this static field by its name, CREATOR, when it unparcels the class.
     */
    public static final Parcelable.Creator CREATOR = new WeatherInfoCreator();

    public String mCityName;
    public String mMaxT;
    public String mMinT;
    public String mWeatherIndex;
    public String mWeather;
    public String mWind;
    public String mWindPower;
    public String mWeatherDescription;
    public String mDay;
    public String mWeek;
    public String mLunarYear;
    /**
     * Local wall-clock milliseconds taken when the object was built from the server data.
     */
    public long mQueryTime;
    public String mAQIDes;
    public String mAQI;
    public String mCurrentT;
    public String mClothes;
    /**
     * mWeatherIndex parsed as a number, or 0 when it does not parse.
     */
    public int mDayWeaIndex;
    public int mNightWeaIndex;

    /**
     * The day the server sent, for the given city; the day's weather index also serves as the
     * day and night icon index.
     */
    public static WeatherInfo getWeatherInfo(final QubeWeather weather, final String city)
    {
        final WeatherInfo info = new WeatherInfo();
        info.mCityName = city;
        info.mMaxT = weather.sMaxT;
        info.mMinT = weather.sMinT;
        info.mWeatherIndex = weather.sDWeaIndex;
        info.mWeather = weather.sDweather;
        info.mWind = weather.sWind;
        info.mWindPower = weather.sWindPower;
        // The server's sHoliday text is what fills the description.
        info.mWeatherDescription = weather.sHoliday;
        info.mDay = weather.sTim;
        info.mWeek = weather.sWeek;
        info.mLunarYear = weather.sLunarYear;
        info.mQueryTime = System.currentTimeMillis();
        info.mAQIDes = weather.sAQIDes;
        info.mAQI = weather.sAQI;
        info.mCurrentT = weather.sCurrentT;
        info.mClothes = weather.sClothing;
        try {
            // "12" gives 12. A null or non-numeric index throws NumberFormatException and falls
            // back to 0.
            info.mDayWeaIndex = Integer.parseInt(weather.sDWeaIndex);
        } catch (NumberFormatException e) {
            info.mDayWeaIndex = 0;
        }
        // Night always equals day here, because the server data gives only the day index.
        info.mNightWeaIndex = info.mDayWeaIndex;
        return info;
    }

    /**
     * The columns of the weather_info table, as LauncherFunctionDataHelper.saveWeatherInfos writes them.
     */
    public final void onAddToDatabase(final ContentValues values)
    {
        values.put("query_time", mQueryTime);
        values.put("city_name", mCityName);
        values.put("AQI", mAQI);
        values.put("AQIDes", mAQIDes);
        values.put("day", mDay);
        values.put("lunar_year", mLunarYear);
        values.put("max_t", mMaxT);
        values.put("min_t", mMinT);
        values.put("weather_index", mWeatherIndex);
        values.put("weather_text", mWeather);
        values.put("week", mWeek);
        values.put("current_t", mCurrentT);
        values.put("clothes", mClothes);
        // Both indices go in as integers, while weather_index keeps the raw string.
        values.put("day_weather_index", mDayWeaIndex);
        values.put("night_weather_index", mNightWeaIndex);
    }

    @Override
    public final int describeContents()
    {
        // Nothing written holds a file descriptor, so no content flags apply.
        return 0;
    }

    // the order WeatherInfoCreator reads back
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags)
    {
        // The reader depends on position alone, so a field added or moved here must be read at the
        // same position in WeatherInfoCreator.
        parcel.writeString(mCityName);
        parcel.writeString(mMaxT);
        parcel.writeString(mMinT);
        parcel.writeString(mWeatherIndex);
        parcel.writeString(mWeather);
        parcel.writeString(mWind);
        parcel.writeString(mWindPower);
        parcel.writeString(mWeatherDescription);
        parcel.writeString(mDay);
        parcel.writeString(mWeek);
        parcel.writeString(mLunarYear);
        // This is the only long among the strings, so the reader must call readLong at exactly
        // this point.
        parcel.writeLong(mQueryTime);
        parcel.writeString(mAQIDes);
        parcel.writeString(mAQI);
        parcel.writeString(mCurrentT);
        parcel.writeString(mClothes);
        parcel.writeInt(mDayWeaIndex);
        parcel.writeInt(mNightWeaIndex);
    }
}
