/*
 * Receiver held by QubeRemoteService that routes broadcasts by action string. Screen on and off go
 * to RemoteServiceEngine, and screen off also goes to ScreenStateHelper. Launcher resume goes to
 * the engine, weather query results are handed back to the service, and the trace-log action
 * uploads logs with the engine's WUP user info. The checks are exclusive because each match
 * returns, and unmatched actions are ignored.
 */
package com.tencent.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.channel.ScreenStateHelper;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.remote.common.RemoteLog;

import qrom.component.log.QRomLog;

class QubeRemoteService$RemoteBroadCast extends BroadcastReceiver
{
  final QubeRemoteService service;

  QubeRemoteService$RemoteBroadCast(QubeRemoteService service)
  {
    this.service = service;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("android.intent.action.SCREEN_ON".equals(action))
    {
      RemoteLog.trace(6, "QubeRemoteService", "====== Remote service  屏幕亮======");
      RemoteServiceEngine.getInstance().onScreenOn();
      return;
    }
    if ("android.intent.action.SCREEN_OFF".equals(action))
    {
      RemoteLog.trace(6, "QubeRemoteService", "====== Remote service  黑屏======");
      RemoteServiceEngine.getInstance().onScreenOff();
      ScreenStateHelper.onScreenOff(context);
      return;
    }
    if (Launcher.LAUNCHER_ON_RESUME_ACTION.equals(action))
    {
      RemoteServiceEngine.getInstance().onLauncherResumed();
      return;
    }
    if (WeatherWidgetManager.ACTION_QUERY_WEATHER_RESULT.equals(action))
    {
      // Passes the service this receiver was built with, since the static dispatcher takes both
      // the service and the intent.
      QubeRemoteService.dispatchWeatherResult(this.service, intent);
      return;
    }
    if (TraceLogUploader.uploadTraceLogAction.equals(action))
    {
      QRomLog.d("QubeRemoteService", "RemoteBroadCast-> ACTION_UPLOAD_TRACELOG");
      TraceLogUploader.upload(RemoteServiceEngine.getInstance().getWupManager().getUserInfo());
    }
  }
}
