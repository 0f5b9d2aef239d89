/*
 * Turns a latitude/longitude pair into a comma-joined place name, then asks for weather at that
 * spot. doInBackground runs the owner's reverse-geocoding lookup off the main thread.
 * onPostExecute picks one name per component type from the returned list, saves and toasts that
 * name when notifyUser is set, and then sends a weather request carrying the coordinates and the
 * same component list. The owner's calendar and dateFormat are shared with it to stamp the request
 * time.
 */
package com.tencent.qlauncher.widget;

import OPT.QubeLocation;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

final class AddressQueryTask extends CompatAsyncTask<Void, Void, ArrayList>
{
  final WeatherWidgetManager owner;
  /**
   * True only for lookups started by setCoordinates; then the derived name is saved as the city
   * and shown in a toast.
   */
  final boolean notifyUser;
  final double latitude;
  final double longitude;

  AddressQueryTask(WeatherWidgetManager owner, boolean notifyUser, double latitude, double longitude)
  {
    this.owner = owner;
    this.notifyUser = notifyUser;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  protected final ArrayList doInBackground(Void... params)
  {
    // Blocks on a network call and returns null when the lookup fails or finds no known component
    // type.
    return this.owner.parseAddressComponents(this.latitude, this.longitude);
  }

  @Override
  protected final void onPostExecute(ArrayList result)
  {
    QRomLog.e("cdd", "time=" + this.owner.dateFormat.format(this.owner.calendar.getTime()) + ",onpostexecute=" + this.notifyUser);
    String cityName = "";
    if (result != null)
    {
      StringBuilder sb = new StringBuilder();
      String localityName = null;
      String provinceName = null;
      String countryName = null;
      String subLocalityName = null;
      // Type codes are the indexes parseAddressComponents assigns: 5 sublocality, 1 locality, 3
      // administrative_area_level_2, 2 administrative_area_level_1, while 4 (country) and 0
      // (route) are ignored. For each type the long name wins over the short one, and a later
      // entry of the same type overwrites an earlier one.
      for (QubeLocation qubeLocation : (ArrayList<QubeLocation>) result)
        switch (qubeLocation.eQubeLocationType)
        {
        case 5:
          if (!TextUtils.isEmpty(qubeLocation.sLongName))
          {
            subLocalityName = qubeLocation.sLongName;
          }
          else
          {
            if (TextUtils.isEmpty(qubeLocation.sShortName))
              break;
            subLocalityName = qubeLocation.sShortName;
          }
          break;
        case 1:
          if (!TextUtils.isEmpty(qubeLocation.sLongName))
          {
            localityName = qubeLocation.sLongName;
          }
          else
          {
            if (TextUtils.isEmpty(qubeLocation.sShortName))
              break;
            localityName = qubeLocation.sShortName;
          }
          break;
        case 3:
          if (!TextUtils.isEmpty(qubeLocation.sLongName))
          {
            countryName = qubeLocation.sLongName;
          }
          else
          {
            if (TextUtils.isEmpty(qubeLocation.sShortName))
              break;
            countryName = qubeLocation.sShortName;
          }
          break;
        case 2:
          if (!TextUtils.isEmpty(qubeLocation.sLongName))
          {
            provinceName = qubeLocation.sLongName;
          }
          else
          {
            if (TextUtils.isEmpty(qubeLocation.sShortName))
              break;
            provinceName = qubeLocation.sShortName;
          }
        case 4:
        }
      // A province alone gives just that name; otherwise the parts are joined as sublocality,
      // locality, then the type-3 name or, if that is empty, the province, so "A", "B", "C" gives
      // "A,B,C," before the trailing comma is removed below.
      if ((TextUtils.isEmpty(subLocalityName)) && (TextUtils.isEmpty(localityName)) && (TextUtils.isEmpty(countryName)) && (!TextUtils.isEmpty(provinceName)))
      {
        sb.append(provinceName);
      }
      else
      {
        if (!TextUtils.isEmpty(subLocalityName))
          sb.append(subLocalityName).append(",");
        if (!TextUtils.isEmpty(localityName))
          sb.append(localityName).append(",");
        if (!TextUtils.isEmpty(countryName))
          sb.append(countryName).append(",");
        else if (!TextUtils.isEmpty(provinceName))
          sb.append(provinceName).append(",");
      }
      cityName = sb.toString();
      // For example "A,B,C," becomes "A,B,C"; an empty builder stays "" and takes the failure
      // toast below.
      if ((cityName.length() > 0) && (',' == cityName.charAt(cityName.length() - 1)))
        cityName = (String)cityName.subSequence(0, cityName.length() - 1);
    }
    if (this.notifyUser)
      if (!TextUtils.isEmpty(cityName))
      {
        WeatherWidgetManager.saveCity(cityName);
        Toast.makeText(LauncherApp.getInstance(), "get city:" + cityName, Toast.LENGTH_LONG).show();
      }
      else
      {
        Toast.makeText(LauncherApp.getInstance(), "get city fail.", Toast.LENGTH_LONG).show();
      }
    // Runs whatever the lookup gave: a null list still sends the request, placed only by the
    // coordinate strings, and the timestamp is refreshed first so it carries the current time.
    LauncherWupManager mgr = LauncherWupManager.getInstance();
    this.owner.calendar.setTimeInMillis(System.currentTimeMillis());
    mgr.requestWupWithTimeout(100, WupDataFactory.weatherReqByLocation(mgr.getUserInfo(), mgr.getGuidBytes(), null, result, this.owner.dateFormat.format(this.owner.calendar.getTime()), String.valueOf(this.latitude), String.valueOf(this.longitude)), 20000L);
  }
}
