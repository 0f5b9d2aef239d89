/*
 * Started-only service that hands three icon-update actions to the IconUpdateManager singleton and
 * stops for each non-null intent, whatever its action; START_NOT_STICKY keeps the system from
 * restarting it after it is killed.
 */
package com.tencent.qlauncher.theme;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IconUpdateServiceDispatcher extends Service {

	
	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
		    String action = intent.getAction();
		    if("IconUpdateService.ACTION.QUERY_UPDATE".equals(action) ||
		            "IconUpdateService.ACTION.QUERY_UPDATE_RESULT".equals(action) ||
		            "IconUpdateService.ACTION.DOWNLOAD_UPDATE".equals(action) ) {
		        IconUpdateManager.getInstance().handleIntent(intent, flags, startId);
		    }
		    stopSelf(startId);
		}
		return Service.START_NOT_STICKY; 
	}

}
