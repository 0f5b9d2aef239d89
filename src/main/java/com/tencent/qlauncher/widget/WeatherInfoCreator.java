/*
 * Rebuilds a WeatherInfo from a Parcel by reading its fields one after another.
 */
package com.tencent.qlauncher.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherInfoCreator implements Parcelable.Creator {
    WeatherInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The reads must match the writer's order and types exactly: eleven strings, a long, four
        // strings, then two ints. Any mismatch shifts every later field.
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.mCityName = parcel.readString();
        weatherInfo.mMaxT = parcel.readString();
        weatherInfo.mMinT = parcel.readString();
        weatherInfo.mWeatherIndex = parcel.readString();
        weatherInfo.mWeather = parcel.readString();
        weatherInfo.mWind = parcel.readString();
        weatherInfo.mWindPower = parcel.readString();
        weatherInfo.mWeatherDescription = parcel.readString();
        weatherInfo.mDay = parcel.readString();
        weatherInfo.mWeek = parcel.readString();
        weatherInfo.mLunarYear = parcel.readString();
        weatherInfo.mQueryTime = parcel.readLong();
        weatherInfo.mAQIDes = parcel.readString();
        weatherInfo.mAQI = parcel.readString();
        weatherInfo.mCurrentT = parcel.readString();
        weatherInfo.mClothes = parcel.readString();
        // The day and night indexes are read as ints, unlike the string weather index above.
        weatherInfo.mDayWeaIndex = parcel.readInt();
        weatherInfo.mNightWeaIndex = parcel.readInt();
        return weatherInfo;
    }

    @Override
    public final Object[] newArray(int i) {
        return null;
    }
}
