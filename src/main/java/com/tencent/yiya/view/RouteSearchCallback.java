/*
 * Handler callback that runs a map route search between the fragment's start and end points:
 * message 1 searches a bus route and message 2 a drive route, both within the fragment's city.
 * Each result is handed to the fragment and, if not null, posted to the fragment's handler with
 * the same what code. Nothing happens once the fragment has no activity.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.tencentmap.mapsdk.route.QPlaceInfo;
import com.tencent.tencentmap.mapsdk.route.QRouteSearchResult;
import com.tencent.tencentmap.mapsdk.route.RouteSearch;

final class RouteSearchCallback
  implements Handler.Callback
{
  final YiyaSosoMapFragment fragment;
  
  RouteSearchCallback(YiyaSosoMapFragment paramYiyaSosoMapFragment)
  {
    fragment = paramYiyaSosoMapFragment;
  }
  
  public final boolean handleMessage(Message paramMessage)
  {
    Activity localActivity = fragment.getActivity();
    if (localActivity != null)
    {
      QPlaceInfo startPlace = new QPlaceInfo();
      startPlace.point = fragment.startPoint;
      QPlaceInfo endPlace = new QPlaceInfo();
      endPlace.point = fragment.endPoint;
      QRouteSearchResult localQRouteSearchResult = null;
      // A RouteSearch is created from the activity for each message, and the search runs on the
      // thread whose Handler uses this callback.
      RouteSearch localRouteSearch = new RouteSearch(localActivity);
      switch (paramMessage.what)
      {
      case 1: 
        try
        {
          localQRouteSearchResult = localRouteSearch.searchBusRoute(fragment.city, startPlace, endPlace);
          YiyaSosoMapFragment.access$600(fragment, localQRouteSearchResult);
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
        // When the search throws, the result stays null and no message is sent.
        if (localQRouteSearchResult != null)
        {
          fragment.handler.obtainMessage(1, localQRouteSearchResult).sendToTarget();
        }
        break;
      case 2: 
        try
        {
          localQRouteSearchResult = localRouteSearch.searchDriveRoute(fragment.city, startPlace, fragment.city, endPlace);
          YiyaSosoMapFragment.access$600(fragment, localQRouteSearchResult);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
        if (localQRouteSearchResult != null)
        {
          fragment.handler.obtainMessage(2, localQRouteSearchResult).sendToTarget();
        }
        break;
      }
    }
    // Returning true marks every message as handled, including unknown what codes.
    return true;
  }
}
