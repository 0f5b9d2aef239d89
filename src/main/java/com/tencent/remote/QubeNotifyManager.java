/*
 * Lazily created singleton that registers with the TCM push service and passes incoming push
 * payloads to message processors. start2 stores the context and, while not registered, starts the
 * push handler, creates the TCM manager on first use, registers with it and reloads the heartbeat
 * config. reconnect and network-change events run start2 again until the register callback sets
 * registered. QubeMsg bytes are decoded in two stages into PushData, which is posted to
 * pushMessageHandler; TRom messages go straight to tRomMessageHandler. release unregisters with
 * the stored token and clears the callbacks.
 */
package com.tencent.remote;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.remote.heartbeat.HeartbeatEtcInfo;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.msgHelper.NotifyMsgProcessor;
import com.tencent.remote.wup.net.NetworkUtil;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.WupCallback;
import com.tencent.qube.asset.FileNameUtils;

import OPT.PushData;

import TRom.QubeMsg;

import middle.tcm.TCMServiceImpl;

import qrom.component.log.QRomLog;
import qrom.component.push.TCMManager;
import qrom.component.push.TCMRegisterCallback;
import qrom.component.push.TCMUnRegisterCallback;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;

public final class QubeNotifyManager implements WupCallback{
	
	private static QubeNotifyManager sInstance = null;

	private int startState = 0;

	private Context context = null;
	/**
	 * Null until a registration callback returns a non-empty token. release passes this value to
	 * unRegister.
	 */
	String token = null;
	/**
	 * Set true only when a non-empty token arrives. Cleared on registration failure or release.
	 * start2, reconnect and onNetWorkChanged skip reconnecting while it is true.
	 */
	boolean registered = false;
	
	private SparseArray callbacks = new SparseArray(3);

	private HeartbeatEtcInfo etcConfig = new HeartbeatEtcInfo();

	private NotifyMsgProcessor pushMessageHandler = new NotifyMsgProcessor();
	
	private com.tencent.remote.msgtromhelper.NotifyMsgProcessor tRomMessageHandler = new com.tencent.remote.msgtromhelper.NotifyMsgProcessor();

	private TCMManager tcmManager = null;
	
	private QubeNotifyManager() {
	}

	public static QubeNotifyManager getInstance() {
		if (sInstance == null) {
			sInstance = new QubeNotifyManager();
		}
		return sInstance;
	}

	public void start2(Context context) {
		RemoteLogger.trace("QubeNotifyManager", "start() ");
		this.context = context;
		if (!registered) {
			QRomLog.w("QubeNotifyManager", "notifymanager -> init remote Threads");

			initRemoteConnection();
		}
	}
	
	
	/**
	 * Creates the manager lazily with double-checked locking on LauncherApp.class. It returns null
	 * while no context has been stored, so every caller checks for null.
	 */
	private TCMManager getTcmManager() {
		QRomLog.w("QubeNotifyManager", "getTCMManager()");
		if (tcmManager == null) {
			synchronized (LauncherApp.class) {
				QRomLog.w("QubeNotifyManager", "getTCMManager() mTCMManager: "
						+ tcmManager + ", mContext: " + context);
				// The check is repeated inside the lock so only one thread creates the manager.
				// With a null context it stays null, and a later call tries again.
				if (tcmManager == null && context != null) {
					QRomLog.w("QubeNotifyManager", "getTCMManager() init TCM ");
					String qua = QRomQuaFactory.buildQua(context);
					tcmManager = TCMManager.initInstance(context, qua);
					TCMServiceImpl.init(context);
				}
			}
		}
		return tcmManager;
	}

	/**
	 * The message handler is started first. TCM registration is skipped when
	 * FileNameUtils.isNetworkAvailable is false or there is no manager. Etc info is reloaded in every
	 * case.
	 */
	private void initRemoteConnection() {
		RemoteLogger.trace("QubeNotifyManager",
				" init 初始化远程连接线程######### ");
		// Started before registration, so the handler is running even when the network check below
		// skips TCM.
		pushMessageHandler.start(); 
		TCMManager tcm = getTcmManager();
		// 注册TCM推送服务
		if (FileNameUtils.isNetworkAvailable(context) && tcm != null) {
			tcm.register(new TCMRegisterCallback() {
				@Override
				public void onSuccess(String token) {
					// A null or empty token is ignored and registered stays false. The next
					// reconnect or network change therefore registers again.
					if (token != null && !token.equals("")) {
						RemoteLogger.trace("QubeNotifyManager",
								"init 注册TCM SDK成功，得到token: " + token);
						// 注册成功
						QubeNotifyManager.this.token = token;
						registered = true;
					}
				}

				@Override
				public void onFailed(int error) {
					RemoteLogger.trace("QubeNotifyManager",
							"init 注册TCM SDK失败！ ERROR: " + error);
					registered = false;
				}
			});
		}
		// Runs whether or not registration was attempted, so isServiceEnabled sees fresh config
		// after each start.
		reloadEtcInfo();
	}

	/**
	 * Only re-runs start2 while unregistered, using the context stored by the last start2 call.
	 */
	public synchronized void reconnect() {
		if (!registered) {
			start2(context);
		}

	}

	public synchronized void onPaused() {
		RemoteLogger.trace("QubeNotifyManager", "  paused() ");
	}

	/**
	 * 网络状态变化/重新验证注册
	 */
	public synchronized void onNetWorkChanged(int netChangeFlg, int isNetWorkOk) {
		// Availability comes from NetworkUtil rather than from the two arguments.
		if (NetworkUtil.isNetworkAvailable()) {
			if (!shouldHandleNetworkChange()) {
				RemoteLogger
						.trace(
								"QubeNotifyManager",
								"  onNetWorkChanged 网络改变频繁，暂不响应######### ");
			} else {
				RemoteLogger.trace("QubeNotifyManager",
						"onNetWorkChanged 网络改变 -- 重新验证请求######### ");
				if (!registered) {
					start2(context);
				}
			}
		}
	}

	/**
	 * Starts at construction time, so a network change within the first second after the singleton
	 * is created is also ignored.
	 */
	private long lastNetworkChangeTime = System.currentTimeMillis();
	// 距上次处理的网络变化不超过1秒时忽略本次变化
	private boolean shouldHandleNetworkChange() {
		boolean shouldHandleNetworkChange = true;
		long curTime = System.currentTimeMillis();
		// Example: if the last handled change was at 10000 ms, a change at 10600 gives a
		// difference of 600 and is ignored without moving the timestamp. A change at 11200 gives
		// 1200, is handled, and resets the timestamp. A negative difference, such as after the
		// clock is set back, is also handled.
		if (curTime - lastNetworkChangeTime >= 0
				&& curTime - lastNetworkChangeTime <= 1000) {
			shouldHandleNetworkChange = false;
		} else {
			shouldHandleNetworkChange = true;
			lastNetworkChangeTime = curTime;
		}
		return shouldHandleNetworkChange;
	}

	public void release() {
		RemoteLogger.trace("QubeNotifyManager", "release ######### ");
		// getTcmManager may create the TCM manager here if it was never created and a context is
		// set.
		TCMManager tcm = getTcmManager();
		if (tcm != null) {
			tcm.unRegister(token, new TCMUnRegisterCallback() {
				@Override
				public void onSuccess() {
					RemoteLogger
							.trace("QubeNotifyManager", "release 注销TCM SDK成功");
				}

				@Override
				public void onFailed(int error) {
					RemoteLogger
							.trace("QubeNotifyManager", "release 注销TCM SDK失败！");
				}
			});
			// Cleared at once, without waiting for the unregister callback, so a later start2
			// registers again.
			registered = false;
		}

		callbacks.clear();
	}

	private void handlePushData(PushData pushData) {
		if (null == pushData) {
			RemoteLogger.trace("QubeNotifyManager",
					"onReceiverSuccessData  数据解析失败");
		} else {
			pushMessageHandler.postPushData(pushData);
		}
	}

	private static void onDataReceiverErr(int errType) {
		RemoteLogger.trace("QubeNotifyManager",
				"onDataReceiverErr   接收数据错误 type =-4");
		QRomLog.d("QubeNotifyManager", "onDataReceiverErr errtype = -4");
	}

	private void onDataReceiverEnd(PushData pushRsp) {
		RemoteLogger.trace("QubeNotifyManager", "----++++onDataReceiverEnd   接收数据 成功");
		if (null == pushRsp) {
			RemoteLogger.trace("QubeNotifyManager",
					"onDataReceiverEnd   数据为空 5分钟重练");
		} else {
			QRomLog.i(
					"QubeNotifyManager",
					"onDataReceiverEnd -> pushRsp: Message Type = "
							+ pushRsp.cMsgType + ", data: "
							+ QRomWupDataBuilder.byteToHexString(pushRsp.vbData));
			// Reached only with a non-null PushData; handlePushData's null branch covers any other
			// caller.
			handlePushData(pushRsp);
		}
	}

	
	
	
	
	@Override
	public boolean dispatchWupData(int type, byte[] sData, int errCode,
			QRomWupReqExtraData extraData) {
		// WUP results are forwarded unchanged to the push handler, and its return value is passed
		// back to the caller.
		return this.pushMessageHandler.onDispatchWupEndData(type, sData,
				errCode, extraData);
	}

	@Override
	public boolean dispatchWupError(int type, int errorCode, int appErrorCode,
			String sData, QRomWupReqExtraData extraData) {
		return this.pushMessageHandler.onDispatchWupError(type, errorCode,
				appErrorCode, sData, extraData);
	}


	public int getStartState() {
		return startState;
	}

	public int refreshAndCheckRegistered() {
		reloadEtcInfo();
		// Maps the enabled check to 1 or 0 after forcing a config reload.
		return isServiceEnabled() ? 1 : 0;
	}

	private void reloadEtcInfo() {
		QRomLog.d("QubeNotifyManager", "reloadEtcInfo");
		HeartbeatEtcInfo heartbeatEtcInfo = this.etcConfig;
		RemoteServiceEngine.getInstance();
		// The config is loaded from RemoteServiceEngine's static app context, not from the context
		// stored by start2.
		heartbeatEtcInfo.load(RemoteServiceEngine.getAppContext());
	}

	public boolean isServiceEnabled() {
		boolean enabled = true;
		int hbEnv = this.etcConfig.getHbEnv();
		// A value of -1 is treated as not yet loaded and triggers one reload. Any value other than
		// 1, including -1 after the reload, disables the service.
		if (hbEnv == -1) {
			reloadEtcInfo();
			hbEnv = this.etcConfig.getHbEnv();
		}
		if (hbEnv != 1) {
			enabled = false;
		}
		return enabled;
	}

	public void onReceiveMessage2(byte[] qubeMsgData) {
		QRomLog.d("QubeNotifyManager", "onReceiveMessage() Received msg.");
		PushData pushRsp;
		QubeMsg qubeMsg = new QubeMsg();
		// The outer QubeMsg is decoded first, then its vQubeData as UTF-8 PushData. A null result
		// at either stage is logged as error -4 and stops processing.
		if (WupDataFactory.decodeJce(qubeMsgData, qubeMsg) == null) {
			QRomLog.w("QubeNotifyManager", "Parse QubeMsg data err. ");
			onDataReceiverErr(-4);
			return;
		}
		pushRsp = new PushData();
		if (WupDataFactory.decodeJceUtf8(qubeMsg.vQubeData, pushRsp) == null) {
			QRomLog.w("QubeNotifyManager", "Parse PushData data err. ");
			onDataReceiverErr(-4);
			return;
		}
		QRomLog.d("QubeNotifyManager", "rsp pushRsp paras ok ");
		onDataReceiverEnd(pushRsp);
	}

	public void onReceiveTRomNotifyMessage2(int TRomMsgType, int TRomMsgSubType, byte[] TRomMsgData, boolean isImmediate) {
		QRomLog.d("QubeNotifyManager", "onReceiveTRomNotifyMessage() Received msg.");
		// TRom messages are not decoded here. The type, subtype, raw bytes and immediacy flag are
		// handed over as received.
		tRomMessageHandler.pushMessage(TRomMsgType, TRomMsgSubType, TRomMsgData, isImmediate);
	}
}
