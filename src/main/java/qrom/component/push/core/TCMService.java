/*
 * Sticky Android service that hosts the push core. On creation it publishes itself as the static
 * instance, announces startup on the EventDispatcher, creates and starts a TCMServiceCore, and
 * schedules a repeating check broadcast. Start intents carry their triggering action in a bundle,
 * and only a connectivity change with the network up produces an event. Binding and incoming
 * messages are passed to an optional TCMServiceObserver, which must be set before onCreate to
 * receive its onCreate callback.
 */
package qrom.component.push.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import qrom.component.push.TCMServiceObserver;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

public class TCMService extends Service implements TcmMessageCallback {
	public static TCMService instance = null;

	public static final String className = TCMService.class.getCanonicalName();

	private TCMServiceObserver observer = null;
	private TCMServiceCore helper = null;

	public static TCMService getInstance() {
		return instance;
	}

	public final void setObserver(TCMServiceObserver observer) {
		this.observer = observer;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return observer != null ? observer.getStatisticBinder() : null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.LogD("TCMService", "TCMService onStartCommand get call, intent is:" + intent+" , startId is: "+startId);
		String action = null;
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("Key_Bundle");
			if (bundle != null) {
				// The key is spelled orignalAction and must match what the sender puts in the
				// bundle exactly.
				action = bundle.getString("orignalAction");
			}
		}

		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			if (NetworkUtil.isNetworkAvailable(ContextHolder.getInstance()
					.getContext())) {
				LogUtil.LogD("TCMService", "sys net is ok");
				EventMessage msg = new EventMessage(
						EventConstans.ID.EVENT_SYSNET_CONNECTED, null, 0);
				EventDispatcher.getInstance().dispatchEvent(
						EventConstans.ID.EVENT_SYSNET_CONNECTED, msg);
			} else {
				LogUtil.LogD("TCMService", "sys net is not work");
			}
		} 
			
		// START_STICKY asks the system to recreate the service after it is killed and to call this
		// method with a null intent, which the null check above handles.
		return TCMService.START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LogUtil.LogD("TCMService", "TCMService is running...");
		EventMessage msg = new EventMessage(EventConstans.ID.EVENT_TCMSERVICE_STARTUP,
				null, 0);
		EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_TCMSERVICE_STARTUP, msg);
		
		if (this.helper == null) {
			helper = new TCMServiceCore(this);
		}
		this.helper.onCreate(getApplicationContext());
		
		//发送定时检查广播
		Intent intent = new Intent("qrom.compoent.tcm.CHECK_TCM");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am;
		am = (AlarmManager) getSystemService(ALARM_SERVICE); 
		// Fires immediately and then every 30 minutes (30*60*1000 = 1,800,000 ms), waking the
		// device. The same request code and intent give the same PendingIntent, so each new
		// setRepeating call replaces the earlier alarm instead of adding another.
		am.setRepeating( AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30*60*1000, sender); 
		
		
        
		if (observer != null) {
			observer.onCreate();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TCMServiceCore helper = this.helper;
		Log.d("TCMServiceCore", "TCMService is stopped...");
		// helper is set because onCreate creates it. The receiver registered by the core is
		// unregistered from the core's stored context, and the field is cleared so a second pass
		// does not unregister it again.
		Context context = helper.context;
		if (helper.receiver != null) {
			context.unregisterReceiver(helper.receiver);
			helper.receiver = null;
		}

	}

	/**
	 * Returns false when no observer is set.
	 */
	@Override
	public boolean onMessage(Context context, String packageName, int msgId,
			int msgType, byte[] data, boolean needExecResult) {
		return observer != null ? observer.onMessage(context, packageName, msgId,
				msgType, data, needExecResult) : false;
	}
}
