/*
 * Singleton that drives the launcher's weather: finding where the user is, requesting a forecast,
 * caching it and announcing the outcome. startWeatherFetch uses a saved city if there is one;
 * otherwise it posts LbsLocateRunnable to a worker thread, whose locator calls back a(byte[]),
 * which sends a location request. Coordinates from a(SOSOMapLBSApiResult) or setCoordinates go
 * instead through AddressQueryTask for reverse geocoding. Replies arrive in onWupResponse or
 * onWupError, which store the sorted forecasts, broadcast the first one and post to uiHandler so
 * that handleMessage calls the WeatherListener on the main thread.
 */
package com.tencent.qlauncher.widget;

import OPT.QubeLocation;
import OPT.QubeWeather;
import OPT.QubeWeatherRes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.map.lbsapi.api.SOSOMapLBSApi;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.common.CityInfo;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.remote.AppInfoManager;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.settings.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONArray;
import org.json.JSONObject;

import qrom.component.log.QRomLog;

/**
 * 插件的管理类，统一管理插件的天气数据获取和LBS定位获取
 * 
 */
public final class WeatherWidgetManager
  implements Handler.Callback, com.tencent.lbsapi.core.a_2
{
  /**
   * Created lazily by getInstance; the tasks and runnable here receive this object as their owner.
   */
  private static WeatherWidgetManager instance;
  /**
   * Sent by notifyWeatherResult when a request ends, whether or not it returned data.
   */
  public static final String ACTION_QUERY_WEATHER_RESULT = AppConstants.PACKAGE_NAME + ".action.ACTION_QUERY_WEATHER_RESULT";
  /**
   * Shared by every request path to stamp the send time: set to now just before formatting, and
   * replaced by clearCache and resetCalendar.
   */
  Calendar calendar = null;
  SimpleDateFormat dateFormat = null;
  /**
   * 0 while WeatherLoadTask reads the database and 1 once it has finished; isRequestSucceeded
   * compares against 1.
   */
  int requestState;
  WeatherListener listener;
  /**
   * Created by startWeatherFetch only when a location lookup is needed, and torn down by
   * stopWorkers.
   */
  private HandlerThread workThread;
  private Handler workHandler;
  private Runnable locateRunnable;
  /**
   * Bound to the main looper with this object as callback, so messages 1, 2 and 3 posted from
   * other threads reach the listener on the UI thread.
   */
  Handler uiHandler;
  private LauncherFunctionDataHelper weatherDb;
  /**
   * Address component types kept from geocoding replies; an entry's index is the type code that
   * AddressQueryTask switches on.
   */
  private List addressTypeNames;
  /**
   * Counts location results that were not geocoded; reset when locating starts, on a geocoded hit,
   * and after 15 misses.
   */
  int locateRetryCount;
  /**
   * Set by LbsLocateRunnable and cleared by a(byte[]) once it has reported, so each locator
   * delivers one result.
   */
  com.tencent.yiya.YiyaLocator locator;
  /**
   * Forecasts sorted by WeatherInfoComparator; null means not loaded yet, which makes
   * WeatherLoadTask read the database.
   */
  ArrayList cachedWeatherInfos;
  Integer[] locationTypes;
  /** The extras (wupdata, extra) of the remote command that asked for the fetch under way; its result carries them back. */
  private Bundle commandExtras;

  private WeatherWidgetManager()
  {
    // Holds 0 to 5 at the matching indexes, so a type's code equals its index in addressTypeNames.
    this.locationTypes = new Integer[] { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5) };
    this.addressTypeNames = new ArrayList();
    this.addressTypeNames.add("route");
    this.addressTypeNames.add("locality");
    this.addressTypeNames.add("administrative_area_level_1");
    this.addressTypeNames.add("administrative_area_level_2");
    this.addressTypeNames.add("country");
    this.addressTypeNames.add("sublocality");
    this.locateRunnable = new LbsLocateRunnable(this);
    this.locateRetryCount = 0;
    this.uiHandler = new Handler(Looper.getMainLooper(), this);
    this.weatherDb = new LauncherFunctionDataHelper();
    this.calendar = Calendar.getInstance();
    this.dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy 'GMT'Z");
  }

  public static synchronized WeatherWidgetManager getInstance()
  {
    if (instance == null) {
      instance = new WeatherWidgetManager();
    }
    return instance;
  }

  public final void refreshWeather()
  {
    new WeatherLoadTask(this).executeOnThreadPool(new Void[0]);
  }

  public final void setListener(WeatherListener listener)
  {
    this.listener = listener;
  }

  public final boolean isRequestSucceeded()
  {
    return this.requestState == 1;
  }

  public final void startWeatherFetch()
  {
    QRomLog.trace("WeatherWidgetManager", "启动天气抓取");
    String city = getSavedCity();
    if (TextUtils.isEmpty(city))
    {
      QRomLog.trace("WeatherWidgetManager", "启动LBS定位");
      if (this.workThread == null)
      {
        // The thread keeps running after this call; stopWorkers is what quits it.
        this.workThread = new HandlerThread("launcher_weather_service");
        this.workThread.start();
      }
      if (this.workHandler == null)
        this.workHandler = new Handler(this.workThread.getLooper());
      else
        this.workHandler.removeCallbacksAndMessages(null);
      this.workHandler.post(this.locateRunnable);
    }
    else
    {
      QRomLog.trace("WeatherWidgetManager", "根据用户设置抓取天气: " + city);
      // When isChineseLocale() is true the saved name is looked up as a CityInfo; otherwise the
      // raw name is sent.
      if (ChannelBranchManager.isChineseLocale())
        sendWeatherRequestWithUserSetting(CityInfo.findCity(city));
      else
        sendWeatherRequestWithCity(city);
      // This path needs no location lookup, so a worker left by an earlier fetch is shut down.
      stopWorkers();
    }
  }

  public final void startWeatherFetch(Bundle commandExtras)
  {
    // Stored before the fetch so notifyWeatherResult can attach these extras to the result
    // broadcast.
    this.commandExtras = commandExtras;
    startWeatherFetch();
  }

  public final void stopWorkers()
  {
    if (this.workHandler != null)
    {
      this.workHandler.removeCallbacksAndMessages(null);
      // Quitting the looper ends the worker's loop; both fields are nulled so startWeatherFetch
      // builds fresh ones.
      if (this.workHandler.getLooper() != null)
        this.workHandler.getLooper().quit();
      this.workHandler = null;
    }
    if (this.workThread != null)
    {
      this.workThread.quit();
      this.workThread = null;
    }
  }

  @Override
  public final boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Messages 1 and 2 carry the locate and weather outcomes as a Boolean in obj; message 3 only
    // shows a toast when isChineseLocale() is false.
    case 1:
      if (this.listener != null)
      {
        boolean located = ((Boolean)msg.obj).booleanValue();
        this.listener.onLocateResult(located);
      }
      break;
    case 3:
      if (!ChannelBranchManager.isChineseLocale())
        Toast.makeText(LauncherApp.getInstance(), "get weather fail.", Toast.LENGTH_SHORT).show();
      break;
    case 2:
      if (this.listener != null)
      {
        boolean succeeded = ((Boolean)msg.obj).booleanValue();
        this.listener.onWeatherResult(succeeded);
      }
      break;
    default:
      break;
    }
    // Returning false lets the Handler's own handleMessage run as well, which does nothing for a
    // plain Handler.
    return false;
  }

  private void sendWeatherRequestWithLbs(byte[] location)
  {
    QRomLog.e("cdd", "=====sendWeatherWupRequestWithLBS===");
    LauncherWupManager mgr = LauncherWupManager.getInstance();
    this.calendar.setTimeInMillis(System.currentTimeMillis());
    // Sends the raw location bytes with no address list and empty coordinate strings, the reverse
    // of what AddressQueryTask sends.
    mgr.requestWupWithTimeout(100, WupDataFactory.weatherReqByLocation(mgr.getUserInfo(), mgr.getGuidBytes(), location, null, this.dateFormat.format(this.calendar.getTime()), "", ""), 20000L);
  }

  private void sendWeatherRequestWithUserSetting(CityInfo city)
  {
    QRomLog.e("cdd", "=====sendWeatherWupRequestWithUserSetting===");
    LauncherWupManager mgr = LauncherWupManager.getInstance();
    this.calendar.setTimeInMillis(System.currentTimeMillis());
    mgr.requestWupWithTimeout(100, WupDataFactory.weatherReqByCity(mgr.getUserInfo(), mgr.getGuidBytes(), null, city, this.dateFormat.format(this.calendar.getTime())), 20000L);
  }

  private void sendWeatherRequestWithCity(String city)
  {
    QRomLog.e("cdd", "=====sendWeatherWupRequestWithUserSetting===");
    LauncherWupManager mgr = LauncherWupManager.getInstance();
    this.calendar.setTimeInMillis(System.currentTimeMillis());
    mgr.requestWupWithTimeout(100, WupDataFactory.weatherReqByCityName(mgr.getUserInfo(), mgr.getGuidBytes(), null, city, this.dateFormat.format(this.calendar.getTime())), 20000L);
  }

  @Override
  public final void a(byte[] location)
  {
    // An empty array counts as a failed locate, just like null.
    boolean hasLocation = (location != null) && (location.length > 0);
    if (hasLocation)
    {
      QRomLog.trace("WeatherWidgetManager", "LBS定位成功");
      sendWeatherRequestWithLbs(location);
    }
    else
    {
      QRomLog.trace("WeatherWidgetManager", "LBS定位失败");
      Message msg = this.uiHandler.obtainMessage(1);
      msg.obj = Boolean.valueOf(false);
      this.uiHandler.sendMessage(msg);
    }
    // Runs on both outcomes: the listener is detached and the locator stopped, so it cannot call
    // back again.
    if (this.locator != null)
    {
      this.locator.removeListener(this);
      this.locator.stop();
      this.locator = null;
    }
  }

  public final void onWupResponse(int reqId, byte[] data)
  {
    QRomLog.e("cdd", "======onDispatchWupEndData======");
    QRomLog.trace("WeatherWidgetManager", "网络请求成功");
    // A null response or an empty forecast list leaves weatherInfos null, which takes the failure
    // branch below.
    QubeWeatherRes resp = (QubeWeatherRes)WupDataFactory.parseResponseWithEncoding(data, "stRsp");
    WeatherInfo[] weatherInfos = null;
    if (resp != null)
    {
      String city = resp.getSCityStr();
      ArrayList weatherInfoList = resp.getVcQubeWeather();
      if ((weatherInfoList != null) && (!weatherInfoList.isEmpty()))
      {
        // A saved city name replaces the server's, so the cached entries match what
        // getCachedWeather compares against.
        String savedCity = getSavedCity();
        if (!TextUtils.isEmpty(savedCity))
          city = savedCity;
        weatherInfos = new WeatherInfo[weatherInfoList.size()];
        for (int i = 0; i < weatherInfoList.size(); i++)
          weatherInfos[i] = WeatherInfo.getWeatherInfo((QubeWeather)weatherInfoList.get(i), city);
        // Sorting puts at index 0 the entry that notifyWeatherResult broadcasts.
        Arrays.sort(weatherInfos, new WeatherInfoComparator());
      }
    }
    if ((weatherInfos == null) || (weatherInfos.length <= 0))
    {
      Message msgArr = this.uiHandler.obtainMessage(3);
      this.uiHandler.sendMessage(msgArr);
      QRomLog.trace("WeatherWidgetManager", "网络请求返回数据出错");
    }
    if ((weatherInfos != null) && (weatherInfos.length > 0))
    {
      // The memory cache is updated only when the database save reports success, so the two stay
      // in step.
      if (LauncherFunctionDataHelper.saveWeatherInfos(LauncherApp.getInstance(), weatherInfos))
        cacheWeatherInfos(weatherInfos);
      try
      {
        AppInfoManager.uploadAppInfoOnce(LauncherApp.getInstance());
      }
      catch (Exception e)
      {
        QRomLog.e("WeatherWidgetManager", "发起上报app信息出错！");
      }
    }
    // Also runs for replies without entries, which broadcast no data; the listener is told true
    // for any reply here, while onWupError tells it false.
    notifyWeatherResult(reqId, weatherInfos);
    Message msg = this.uiHandler.obtainMessage(2);
    msg.obj = Boolean.valueOf(true);
    this.uiHandler.sendMessage(msg);
  }

  public final void onWupError(int reqId)
  {
    QRomLog.e("cdd", "======onDispatchWupErr======");
    QRomLog.trace("WeatherWidgetManager", "网络请求失败");
    // The failure broadcast carries only the request id and any command extras.
    notifyWeatherResult(reqId, (WeatherInfo[])null);
    Message msg = this.uiHandler.obtainMessage(2);
    msg.obj = Boolean.valueOf(false);
    this.uiHandler.sendMessage(msg);
  }

  public final ArrayList getCachedWeather()
  {
    // Returns a copy, so callers cannot alter the cache; null stands for both an unloaded and an
    // empty cache.
    if ((this.cachedWeatherInfos == null) || (this.cachedWeatherInfos.size() <= 0))
      return null;
    ArrayList array = new ArrayList(this.cachedWeatherInfos);
    if (array.size() > 0)
    {
      String cityName = ((WeatherInfo)array.get(0)).mCityName;
      String savedCity = getSavedCity();
      // A cache built for another city is withheld: with "X" saved and entries naming "Y", the
      // result is null.
      if ((!TextUtils.isEmpty(savedCity)) && (!TextUtils.equals(savedCity, cityName)))
        return null;
      return array;
    }
    return null;
  }

  private synchronized void cacheWeatherInfos(WeatherInfo[] weatherInfos)
  {
    // Null clears the cache; an empty array leaves an empty list, which getCachedWeather still
    // reports as null.
    if (weatherInfos == null)
    {
      this.cachedWeatherInfos = null;
    }
    else
    {
      if (this.cachedWeatherInfos == null)
        this.cachedWeatherInfos = new ArrayList(0);
      else
        this.cachedWeatherInfos.clear();
      for (int i = 0; i < weatherInfos.length; i++)
        this.cachedWeatherInfos.add(weatherInfos[i]);
    }
  }

  public final synchronized void clearCache()
  {
    if (this.cachedWeatherInfos != null)
    {
      this.cachedWeatherInfos.clear();
      this.cachedWeatherInfos = null;
    }
    // Also forgets the saved city, so the next startWeatherFetch falls back to locating.
    saveCity(null);
    this.calendar = Calendar.getInstance();
    this.dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy 'GMT'Z");
  }

  private void notifyWeatherResult(int reqId, WeatherInfo[] weather)
  {
    QRomLog.e("cdd", "====notifyWeatherResult====");
    Intent intent = new Intent(ACTION_QUERY_WEATHER_RESULT);
    intent.putExtra("WeatherWidgetDataService.EXTRA_REQ_ID", reqId);
    if (this.commandExtras != null)
      intent.putExtras(this.commandExtras);
    // Cleared after one use, so a later fetch not started by a command does not inherit these
    // extras.
    this.commandExtras = null;
    // Only the first entry after sorting is broadcast. On failure the intent carries just the
    // request id (and a command's extras).
    if ((weather != null) && (weather.length > 0))
    {
      intent.putExtra("WeatherWidgetDataService.EXTRA_DATA", (Parcelable)weather[0]);
      QRomLog.trace("WeatherWidgetManager", "抓取天气成功");
    }
    else
    {
      QRomLog.trace("WeatherWidgetManager", "抓取天气失败");
    }
    QRomLog.trace("WeatherWidgetManager", "----------流程结束----------");
    LauncherApp.getInstance().sendBroadcast(intent);
  }

  final void loadCachedWeather()
  {
    ArrayList infoList = LauncherFunctionDataHelper.getWeatherInfos(LauncherApp.getInstance());
    WeatherInfo[] infos;
    // Null from the database becomes a null cache, while an empty list becomes an empty cache, so
    // WeatherLoadTask will not query again.
    if (infoList == null)
      infos = null;
    else if (infoList.isEmpty())
      infos = new WeatherInfo[0];
    else
    {
      infos = (WeatherInfo[])infoList.toArray(new WeatherInfo[0]);
      Arrays.sort(infos, new WeatherInfoComparator());
    }
    cacheWeatherInfos(infos);
  }

  public static void saveCity(String city)
  {
    // A null value clears the setting; a non-empty value makes startWeatherFetch skip locating.
    SettingsManager.getInstance().launcherModule.putString("weather_current_city", city);
  }

  private static String getSavedCity()
  {
    return SettingsManager.getInstance().launcherModule.getString("weather_current_city");
  }

  @Override
  public final void a(SOSOMapLBSApiResult result)
  {
    QRomLog.e("cdd", "=================onLocationEndWithLocresult=======");
    // Info 0 is the only result treated as a fix; anything else shows the GPS hint when
    // isChineseLocale() is false and stops location updates.
    if ((result != null) && (result.Info == 0))
    {
      QRomLog.trace("WeatherWidgetManager", "onLocationEndWithLocresult:latitude=" + result.Latitude + ",longtitude" + result.Longitude);
      // When isChineseLocale() is true, or the fix is exactly 0,0, nothing is geocoded; such
      // results only count up, and the 15th stops updates and resets the count.
      if ((ChannelBranchManager.isChineseLocale()) || ((result.Latitude == 0.0D) && (result.Longitude == 0.0D)))
      {
        this.locateRetryCount += 1;
        if (this.locateRetryCount >= 15)
        {
          SOSOMapLBSApi.getInstance().removeLocationUpdate();
          this.locateRetryCount = 0;
        }
      }
      else
      {
        // Passed false, so AddressQueryTask neither saves the city nor shows a toast.
        queryAddressByLocation(result.Latitude, result.Longitude, false);
        SOSOMapLBSApi.getInstance().removeLocationUpdate();
        this.locateRetryCount = 0;
      }
    }
    else
    {
      if (!ChannelBranchManager.isChineseLocale())
        Toast.makeText(LauncherApp.getInstance(), R.string.turn_on_gps_tip, Toast.LENGTH_SHORT).show();
      SOSOMapLBSApi.getInstance().removeLocationUpdate();
    }
  }

  private void queryAddressByLocation(double latitude, double longitude, boolean isUserSetting)
  {
    QRomLog.e("cdd", "==========queryWeatherAddr==========lati=" + latitude + ",longtitude=" + longitude);
    // A new task per call; each one ends with its own weather request.
    new AddressQueryTask(this, isUserSetting, latitude, longitude).execute(new Void[0]);
  }

  ArrayList parseAddressComponents(double lat, double lng)
  {
    // Asks the public geocoding JSON endpoint for English names at these coordinates.
    String weatherURL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&sensor=false&language=en";
    CloseableHttpClient httpClient = HttpClients.createDefault();
    try
    {
      HttpGet httpGet = new HttpGet(weatherURL);
      JSONObject result = new JSONObject(httpClient.execute(httpGet, new BasicResponseHandler()));
      JSONArray results = (JSONArray)result.get("results");
      // Only the first result holding address_components is used; if it yields no known type the
      // method returns null without trying later results.
      for (int i = 0; i < results.length(); i++)
      {
        JSONObject item = results.getJSONObject(i);
        if (item.has("address_components"))
        {
          ArrayList qubeLocationArray = new ArrayList();
          JSONArray address_components = item.getJSONArray("address_components");
          for (int j = 0; j < address_components.length(); j++)
          {
            JSONObject address = address_components.getJSONObject(j);
            if (item.has("types"))
            {
              JSONArray types = address.getJSONArray("types");
              for (int k = 0; k < types.length(); k++)
              {
                String type = types.getString(k);
                // A component listing two known types adds two entries; types such as "locality"
                // and "political" give one entry with code 1.
                if (this.addressTypeNames.contains(type))
                {
                  QubeLocation qubeLocation = new QubeLocation();
                  // The code equals the type's index, so "sublocality" at index 5 gives 5.
                  qubeLocation.eQubeLocationType = this.locationTypes[this.addressTypeNames.indexOf(type)].intValue();
                  if (address.has("long_name"))
                    qubeLocation.sLongName = address.getString("long_name");
                  if (address.has("short_name"))
                    qubeLocation.sShortName = address.getString("short_name");
                  qubeLocationArray.add(qubeLocation);
                }
              }
            }
          }
          if (qubeLocationArray.size() <= 0)
            return null;
          for (int j = 0; j < qubeLocationArray.size(); j++)
          {
            QubeLocation qubeLocation = (QubeLocation)qubeLocationArray.get(j);
            QRomLog.e("cdd", "type=" + (String)this.addressTypeNames.get(qubeLocation.eQubeLocationType) + "," + qubeLocation.sShortName + "," + qubeLocation.sLongName);
          }
          return qubeLocationArray;
        }
      }
    }
    catch (Exception e)
    {
      // Network failures, non-2xx HTTP statuses and JSON errors all end here and the method
      // returns null.
      e.printStackTrace();
    }
    finally
    {
      // The client is closed on every path; a failure to close is ignored.
      if (httpClient != null)
        try { httpClient.close(); } catch (java.io.IOException e) { }
    }
    return null;
  }

  public final void setCoordinates(String latitudeString, String longitudeString)
  {
    double lat = 0.0D;
    double lng = 0.0D;
    boolean latAndLngSet = (!TextUtils.isEmpty(latitudeString)) && (!TextUtils.isEmpty(longitudeString));
    if (latAndLngSet)
    {
      // A colon is taken as the decimal mark, so "22:54" becomes "22.54".
      latitudeString = latitudeString.replaceAll(":", ".");
      longitudeString = longitudeString.replaceAll(":", ".");
      try
      {
        // If parsing throws, any value not yet parsed stays 0.0 and the lookup below still runs.
        lat = Double.valueOf(latitudeString).doubleValue();
        lng = Double.valueOf(longitudeString).doubleValue();
      }
      catch (Exception e)
      {
      }
      // True marks this as a user setting, so the resulting name is saved and shown in a toast.
      queryAddressByLocation(lat, lng, true);
    }
  }

  public final void resetCalendar()
  {
    this.calendar = Calendar.getInstance();
    this.dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy 'GMT'Z");
  }

  public final void notifyListenerRefresh()
  {
    // Does nothing until setListener has supplied a listener.
    if (this.listener != null)
      this.listener.onRefresh();
  }
}
