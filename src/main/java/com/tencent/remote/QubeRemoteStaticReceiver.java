/*
 * Manifest receiver that maps connectivity changes to start mode 3 and the wake-up interval action
 * to mode 5. It then starts QubeRemoteService with that mode in the extra "remote_start_model".
 * Any other action still starts the service, with mode -1.
 */
package com.tencent.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.remote.common.RemoteConstants;
import com.tencent.remote.common.RemoteLog;

public class QubeRemoteStaticReceiver extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    int startMode = -1;
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
    {
      // The extras are only logged and do not change the start mode.
      RemoteLog.trace(6, "QubeRemoteStaticReceiver", " extraInfo = " + intent.getStringExtra("extraInfo") + "   noConnectivity = " + intent.getBooleanExtra("noConnectivity", false));
      startMode = 3;
    }
    else if (RemoteConstants.wakeupIntervalAction.equals(action))
    {
      startMode = 5;
    }
    startRemoteService(context, startMode);
  }

  /**
   * A null context does nothing. Any exception from building or starting the intent is printed and
   * traced, so it does not reach the caller, whether that is this receiver or other code starting
   * the service with its own mode.
   */
  public static void startRemoteService(Context context, int startMode)
  {
    RemoteLog.trace(6, "QubeRemoteStaticReceiver", " startRemoteServiceForWakeup startFlg = " + startMode);
    if (context != null)
    {
      try
      {
        Intent serviceIntent = new Intent(context, QubeRemoteService.class);
        serviceIntent.putExtra("remote_start_model", startMode);
        context.startService(serviceIntent);
        RemoteLog.trace(6, "QubeRemoteStaticReceiver", " startService end");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        RemoteLog.traceThrowable(6, "QubeRemoteStaticReceiver", e);
      }
    }
  }
}
