package com.tencent.qlauncher.widget;

import java.util.Comparator;

/**
 * Orders the days of a forecast by their date (mDay, "yyyy-MM-dd"); days without one go last.
 */
final class WeatherInfoComparator implements Comparator<WeatherInfo>
{
    @Override
    public final int compare(final WeatherInfo a, final WeatherInfo b)
    {
        if (a.mDay == null) {
            return b.mDay == null ? 0 : 1;
        }
        if (b.mDay == null) {
            return -1;
        }
        return a.mDay.compareTo(b.mDay);
    }
}
