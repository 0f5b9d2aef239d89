package com.tencent.qlauncher.widget;

/**
 * Told by WeatherWidgetManager how locating and fetching the weather went.
 */
public interface WeatherListener
{
    void onLocateResult(boolean located);

    void onWeatherResult(boolean succeeded);

    void onCachedWeatherLoaded();

    void onRefresh();
}
