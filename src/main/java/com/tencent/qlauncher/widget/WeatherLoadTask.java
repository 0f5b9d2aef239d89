/*
 * Fills the owner's weather cache from the database on a background thread, holding requestState
 * at 0 while loading and setting it to 1 afterwards. It then calls the listener's
 * onCachedWeatherLoaded on the main thread.
 */
package com.tencent.qlauncher.widget;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class WeatherLoadTask extends CompatAsyncTask<Void, Void, Void>
{
  final WeatherWidgetManager owner;

  WeatherLoadTask(WeatherWidgetManager owner)
  {
    this.owner = owner;
  }

  @Override
  protected final void onPreExecute()
  {
    this.owner.requestState = 0;
  }

  @Override
  protected final Void doInBackground(Void... params)
  {
    // Skipped once a cache exists, so the database is read again only after clearCache sets it
    // back to null.
    if (this.owner.cachedWeatherInfos == null)
      this.owner.loadCachedWeather();
    return null;
  }

  @Override
  protected final void onPostExecute(Void result)
  {
    this.owner.requestState = 1;
    if (this.owner.listener != null)
      this.owner.listener.onCachedWeatherLoaded();
  }
}
