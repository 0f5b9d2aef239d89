package com.tencent.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.remote.common.RemoteConstants;
import com.tencent.remote.common.RemoteLog;

/**
 * Manifest receiver that starts the service with a mode. A connectivity change gives 3 and the
 * wake-up interval action gives 5. Any other action gives -1, which still starts the service but
 * selects no wake-up handling.
 */
public class QubeRemoteStaticReceiver extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    int i = -1;
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str))
    {
      // These extras are only logged; losing connectivity still yields mode 3.
      RemoteLog.trace(6, "QubeRemoteStaticReceiver", " extraInfo = " + paramIntent.getStringExtra("extraInfo") + "   noConnectivity = " + paramIntent.getBooleanExtra("noConnectivity", false));
      i = 3;
    }
    else if (RemoteConstants.wakeupIntervalAction.equals(str))
    {
      i = 5;
    }
    startRemoteService(paramContext, i);
  }

  public static void startRemoteService(Context paramContext, int paramInt)
  {
    RemoteLog.trace(6, "QubeRemoteStaticReceiver", " startRemoteServiceForWakeup startFlg = " + paramInt);
    // A null context does nothing. Failures to start the service are logged and swallowed rather
    // than thrown to the broadcast.
    if (paramContext != null)
    {
      try
      {
        Intent localIntent = new Intent(paramContext, QubeRemoteService.class);
        localIntent.putExtra("remote_start_model", paramInt);
        paramContext.startService(localIntent);
        RemoteLog.trace(6, "QubeRemoteStaticReceiver", " startService end");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        RemoteLog.traceThrowable(6, "QubeRemoteStaticReceiver", localException);
      }
    }
  }
}
