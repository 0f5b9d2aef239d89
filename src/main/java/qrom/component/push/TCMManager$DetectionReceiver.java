/*
 * Turns the screen-on and connectivity-change broadcasts that TCMManager registers it for into
 * statistics. It counts whether this app is the proxy host package and whether the network is
 * available, then reports the GUID as user state.
 */
package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.PushWupManager;

/**
 * 网络变化广播接收器
 */
public  class TCMManager$DetectionReceiver extends BroadcastReceiver{
	final TCMManager manager;

	@Override
	public void onReceive(Context broadcastContext, Intent intent) {
		try {
			Context context = ContextHolder.getInstance().getContext();
			if (context != null)
			{
				// isHost is true only when a proxy package name is set and equals this app's
				// package. When no proxy name is set, neither host counter is touched.
				boolean isHost = (TCMBroadcastProtocol.pkgProxyApk != null && TCMBroadcastProtocol.pkgProxyApk.equals(context.getPackageName()));
				if (TCMBroadcastProtocol.pkgProxyApk != null)
				{
					if (isHost)
						PushStat.getInstance().countHost();												
					else
						PushStat.getInstance().countNonHost();					
				}
				 if (NetworkUtil.isNetworkAvailable(context)) 
				 {
					LogUtil.LogD("TCMManager", "DetectionReceiver net is ok");
					PushStat.getInstance().countNet();
				 }
			}	
			// This runs even when ContextHolder holds no context, so the GUID report does not
			// depend on the counts above.
			PushStat.getInstance().reportUserState("PUSH_STATE_STAT_KEY_GUID", PushWupManager.getInstance().getGUIDStr());
		}catch(Exception e){
		}
	}
    	
    	public TCMManager$DetectionReceiver(TCMManager manager) {
			this.manager = manager;
    	}	   
}
