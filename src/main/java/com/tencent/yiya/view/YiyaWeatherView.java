/*
 * Builds the weather answer as plain text rows stacked vertically: a 20sp city title, then one row
 * per day.
 */
package com.tencent.yiya.view;

import TIRI.WeatherSimple;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The weather answer: the city, then one row a day (date, week day, weather, lowest~highest).
 */
public class YiyaWeatherView extends LinearLayout
{
    public YiyaWeatherView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setWeather(String city, List<?> days)
    {
        // Clears the earlier rows, so a second call to setWeather replaces the answer instead of
        // adding to it.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(city);
        title.setTextSize(20);
        addView(title);
        for (Object item : days)
        {
            // Each item must be a WeatherSimple, or the cast throws. Example: a day with lowest 3
            // and highest 9 ends its row with 3~9℃.
            WeatherSimple day = (WeatherSimple) item;
            TextView row = new TextView(getContext());
            row.setText(day.sTim + " " + day.sWeek + "  " + day.sDweather + "  " + day.sMinT + "~" + day.sMaxT + "\u2103");
            addView(row);
        }
    }
}
