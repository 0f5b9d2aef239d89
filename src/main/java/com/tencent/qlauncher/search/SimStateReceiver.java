/*
 * Watches SIM state broadcasts in order to load SIM contacts for search. On SIM_STATE_CHANGED, the
 * static simState becomes 0 if SimDeviceUtils reports the SIM ready or SimManager.isAvailable(1)
 * holds, and 1 otherwise. After any broadcast, state 0 with contacts not loaded and no sync
 * running starts a SimStateAsyncTask on the thread pool. Otherwise a task held by this receiver
 * instance is cancelled.
 */
package com.tencent.qlauncher.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.AdnUris;
import com.tencent.qlauncher.dualsim.SimManager;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.utils.ContentProviderHelper;

import qrom.component.log.QRomLog;

public class SimStateReceiver extends BroadcastReceiver {

	// 0: SIM contacts can be queried, 1: no usable SIM
	private static int simState = 1;
	private SimStateAsyncTask queryTask;
	static boolean contactsLoaded = false;
	static boolean syncRunning=false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction()) ) {
			if (SimDeviceUtils.isSimReady()
					|| SimManager.getInstance().isAvailable(1)) {
				simState = 0;
			} else {
				simState = 1;
			}				
		} 
		
		if(simState == 0 && !contactsLoaded && !syncRunning){
			queryTask = new SimStateAsyncTask(this);
			queryTask.executeOnThreadPool();
		}else if( queryTask!=null && !queryTask.isCancelled()){
			queryTask.cancel(true);
		}

	}
	
	/**
	 * Queries the ADN URI, then SimManager's URI for 1 only when it is set and differs, so the
	 * same table is not read twice. Logs the elapsed milliseconds.
	 */
	static void querySimContacts(){
		long time = System.currentTimeMillis();
		
		Uri uri = AdnUris.adnUri;
		queryContacts(uri);		
		
		uri = SimManager.getInstance().getUri(1);
		if (uri != null && !uri.equals(AdnUris.adnUri)) 
			queryContacts(uri);
		
		QRomLog.i("SimStateReceiver", "initSimSearch,querySimContacts cost:"+(System.currentTimeMillis()-time));
		
	}
	
    /**
     * Opens a cursor on contact_id, display_name and data1, and closes any cursor it got. A
     * failure is printed, not thrown.
     */
    private static void queryContacts(Uri uri){
        Cursor c = null;
        try {
            c = ContentProviderHelper.queryProvider(LauncherApp.getInstance(), uri, new String[]{"contact_id", "display_name", "data1"}, null, null, null);
            if(c == null)
                return;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null)
                try {
                    c.close();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            c = null;
        }
    }
}
