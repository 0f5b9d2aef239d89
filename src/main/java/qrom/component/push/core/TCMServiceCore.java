/*
 * Sets up the service side of push. The constructor keeps the message callback, and onCreate
 * stores the context, may end the ':tcm_service' process in Framework mode, registers one
 * StatusReceiver for screen, connectivity and push control actions, starts statistics and gives
 * PushManager a PushDataReceiver bound to this core.
 */
package qrom.component.push.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import qrom.component.log.QRomLog;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.stat.PushStat;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.statistic.QStatExecutor;

public final class TCMServiceCore {
	StatusReceiver receiver = null;
	Context context = null;
	TcmMessageCallback listener = null;

	// 同时写入跟踪日志和调试日志
	static void logD(String tag, String msg) {
		TraceLog.log(msg);
		LogUtil.LogD(tag, msg);
	}

	public TCMServiceCore(TcmMessageCallback callback) {
		listener = callback;
	}

	public final void onCreate(Context context) {
		try {
			// Failures registering the log receiver are ignored, so service creation goes on.
			QRomLog.registerLogReceiver(context);
		} catch (Exception e) {
		}
		this.context = context;
		ContextHolder.getInstance().setContext(context);
		LogUtil.LogD("TCMServiceCore", "TCMService onCreate tcmmode = "
				+ ContextHolder.getInstance().getTcmMode().ordinal());
		// Runs before the receiver is registered, so a process that ends here never registers it.
		TCMBroadcastProtocol.killSelfIfNeeded(context);
		// The null check stops repeated onCreate calls on this instance from registering a second
		// receiver.
		if (receiver == null) {
			receiver = new StatusReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			intentFilter.addAction("qrom.compoent.tcm.action.req");
			intentFilter.addAction("qrom.component.push.action.closeLc");
			intentFilter.addAction("com.component.push.netflg.release");
			intentFilter.addAction("com.component.push.netflg.test");
			context.registerReceiver(receiver, intentFilter);
		}
		// 上报
		QStatExecutor.init(context);
		PushManager.getInstance().setReceiver(new PushDataReceiver(this));
		PushStat.getInstance();
		PushStat.countActive();
	}
}
