/*
 * Runs the push client: it builds the long- and short-connection managers, the link configuration,
 * registration and heartbeat components, and reacts to network, screen and control events from the
 * event dispatcher. Mode changes and (un)registration requests are queued on a "PushWork" handler
 * thread started on first use. Mode 1 reloads the environment and starts link configuration, whose
 * success or failure callbacks move to mode 2, which starts the heartbeat. Received bytes are
 * posted to the same thread, where onRawData checks the frame header and handleResponse delivers
 * new messages and sends acknowledgements back through the heartbeat manager.
 */
package qrom.component.push.core;

import TRom.CmdMsg;
import TRom.FeedBackInfo;
import TRom.ProcessResult;
import TRom.PushData;
import TRom.PushRsp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.qrom.tcm.QRomTCMService;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import qrom.component.push.TCMConfigBase;
import qrom.component.push.base.events.EventConstans.ID;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.timer.TimeoutHandler;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.DeviceInfo;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.ByteCipher;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.PushWupManager;
import qrom.component.push.wup.WupFactory;
import qrom.component.push.common.storage.PushMsgCache;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.ConnCallback;
import qrom.component.push.net.ConnManager;
import qrom.component.push.net.NetConnCallback;
import qrom.component.push.net.ShortConnManager;
import qrom.component.push.net.cnet.LongConnMgr;
import qrom.component.push.net.cnet.ShortConnMgr;
import qrom.component.statistic.QStatExecutor;
import qrom.component.wup.QRomWupBaseConfig;

public class PushManager implements Handler.Callback, EventListener, NetEventCallback,
		RecvCallback {
	/**
	 * Singleton created on first getInstance call.
	 */
	private static PushManager instance;
	final static String TAG = PushManager.class.getSimpleName();

	/**
	 * Current push mode: 1 queues reconfiguration and 2 queues heartbeat start; it is published as
	 * EVENT_PUSH_STATUS.
	 */
	private int pushMode = 0;
	/**
	 * Counts accepted raw responses for the debug log only.
	 */
	static int respCount = 0;
	static int unusedCount = 0;

	private ConnCallback connCallback = null;
	private ConnManager longConnMgr = null;
	private ShortConnManager shortConnMgr = null;

	private PushReceiver receiver = null;
	/**
	 * Holds the callback from setConnCallback weakly so this long-lived singleton does not keep it
	 * reachable.
	 */
	WeakReference connListener = null;

	private HandlerThread workThread = null;
	Handler workHandler = null;

	private HeartbeatManager heartbeatMgr = null;
	private LinkController linkController = null;
	private RegistrationManager registerMgr = null;

	private TCMConfigBase tcmConfig = null;

	/**
	 * Timestamps of server failures since the last inbound data; onSvrCrash uses its size to pick
	 * retryDelay, and onRawData clears it.
	 */
	private SessionList retryState = null;
	private boolean networkBroken = false;
	/**
	 * Milliseconds before the retry timer fires; defaults to 240000 (four minutes).
	 */
	private int retryDelay=1000 * 60 * 4;

	/**
	 * Runs ConnStateCallback once retryDelay has elapsed after startDelayed.
	 */
	private TimeoutHandler delayedExecutor = new TimeoutHandler(new ConnStateCallback(this), false);
	/**
	 * Acknowledgements for the response being handled; cleared at the start of each handleResponse
	 * that carries message data and sent as one packet at its end.
	 */
	ArrayList feedBackList = new ArrayList();

	/**
	 * Order matters: connCallback must exist before LongConnMgr, shortConnMgr before the link
	 * controller and registration manager, and the heartbeat manager needs both connection
	 * managers; finishInitial then queues the first mode change.
	 */
	private PushManager() {
		LogUtil.LogD(TAG, "PushManager create()...");
		ContextHolder.getInstance().setContext(ContextHolder.getInstance().getContext());
		connCallback = new ConnCallbackImpl(this);
		longConnMgr = new LongConnMgr(connCallback);
		shortConnMgr = new ShortConnMgr();
		linkController = new GuidIpConfigManager(shortConnMgr, this);
		registerMgr = new RegistrationManager(shortConnMgr);
		retryState = new SessionList(this);
	
		// Subscribes to the six events handled in onNotify; finalize removes the same set.
		EventDispatcher.getInstance().addListener(new ID[] {
				ID.EVENT_SYSNET_CONNECTED, ID.EVENT_REFRESH_PUSH_STATUS,
				ID.EVENT_SCREEN_ON, ID.EVENT_SEND_EXEC_RESULT,
				ID.EVENT_UPDATE_GUID,ID.EVENT_FORCE_RECONN}, this);
		heartbeatMgr = new HeartbeatManager(this, longConnMgr, shortConnMgr);
		finishInitial();
	}

	private String startTime;
	/**
	 * setPushMode runs before startTime is assigned, so the start-time event it sends carries
	 * null; the dispatch below sends the formatted value (month, day, time).
	 */
	private void finishInitial() {
		setPushMode(1);
		startTime = new SimpleDateFormat("MM月dd日   HH:mm:ss",
				Locale.getDefault()).format(new Date(
				System.currentTimeMillis()));
		EventMessage msg = new EventMessage(ID.EVENT_PUSH_STARTTIME, startTime,
				0);
		EventDispatcher.getInstance().dispatchEvent(ID.EVENT_PUSH_STARTTIME,
				msg);
	}

	/**
	 * Double-checked creation under the class lock; the first call builds every component and
	 * starts the work thread through the constructor.
	 */
	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null)
					instance = new PushManager();
			}
		}
		return instance;
	}

	/**
	 * Adds the given address as a TYPE_GUIDIP_USER customer, then re-enters mode 1 so
	 * configuration runs again.
	 */
	public final void setGuidIp(String ipPort) {
		CustomersManager.getInstance().addCustomer(ipPort,
				CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		setPushMode(1);
	}

	/**
	 * When no WUPPROXY server is known, it queues a mode-1 reconfiguration and blocks the caller
	 * for 2000 ms before queueing the registration, which then sits behind the configuration
	 * message on the work thread.
	 */
	public final void register(int reqId, String packageName, String qua) {
		logAndSave(TAG, "pushManager doRegister...");

		if (isWupProxyMissing()) {
			setPushMode(1);
			try {
				logAndSave(TAG, "pushManager Thread.sleep(2000)...");
				Thread.sleep(2000);
			} catch (Exception e) {
				LogUtil.LogE(TAG, e);
			}
		}
		RegistrationInfo rInfo = new RegistrationInfo();
		rInfo.packageName = packageName;
		rInfo.messenger = null;
		rInfo.qua = qua;
		rInfo.reqId = reqId;
		sendMessage(PUSH_ACTIONS_DO_REGISTER, rInfo);
	}

	/**
	 * Same wait as register. When handleResponse calls this for an uninstalled app it runs on the
	 * work thread itself, so the 2000 ms sleep stalls that thread.
	 */
	public final void unregister(int reqId, String packageName, String quaString) {
		if (isWupProxyMissing()) {
			setPushMode(1);
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				LogUtil.LogE(TAG, e);
			}
		}
		RegistrationInfo rInfo = new RegistrationInfo();
		rInfo.packageName = packageName;
		rInfo.messenger = null;
		rInfo.reqId = reqId;
		rInfo.qua = quaString;

		sendMessage(PUSH_ACTIONS_DO_UNREGISTER, rInfo);
	}

	/**
	 * True when the stored WUPPROXY server list is null or empty.
	 */
	private static boolean isWupProxyMissing(){
		ArrayList svrInfoArr = UserInfo.getInstance().getServerList(UserInfo.eSvrType.WUPPROXY);
		return svrInfoArr == null || svrInfoArr.size() == 0;
	}

	public final void setReceiver(PushReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * The first call starts the HandlerThread and binds a Handler that routes messages to
	 * handleMessage; later calls reuse it. arg1 is always 0.
	 */
	private void sendMessage(int what, Object obj) {
		if (null == workThread) {
			workThread = new HandlerThread("PushWork");
			workThread.start();

			workHandler = new Handler(workThread.getLooper(), this);
		}

		Message msg = workHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = 0;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * Message codes for handleMessage; setPushMode maps mode 1 to CHANGE_MODE and mode 2 to
	 * DO_HEARTBEAT.
	 */
	private static final int PUSH_ACTIONS_CHANGE_MODE = 0;
	private static final int PUSH_ACTIONS_DO_HEARTBEAT = 1;
	private static final int PUSH_ACTIONS_DO_REGISTER = 2;
	private static final int PUSH_ACTIONS_DO_UNREGISTER = 3;

	@Override
	public boolean handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case PUSH_ACTIONS_CHANGE_MODE:
				String tcmConfClassName = "";
				// The config class name depends on whether the code runs inside the framework.
				if (QRomTCMService.isInFramework()) {
					tcmConfClassName = "qrom.component.config.QRomFrameWupConfig";
				} else {
					tcmConfClassName = "qrom.component.config.QRomWupConfig";
				}
				try {
					// If loading or instantiating the class fails, the RuntimeException below
					// skips updateHost, the server refresh and startConfig for this message.
					Class wupConfigClass = Class.forName(tcmConfClassName);
					QRomWupBaseConfig wupConfig = (QRomWupBaseConfig) wupConfigClass
							.newInstance();
					if (wupConfig != null) {
						LogUtil.LogD(TAG,
								"pushManager load QRomWupConfig class");
						LogUtil.LogD(TAG,
								"pushManager switch test net flag:"
										+ wupConfig.isRunTestForced());
						// switchEnv receives the inverse of isRunTestForced: a forced test run
						// passes false.
						NetEnvController.getInstance().switchEnv(
								wupConfig.isRunTestForced() ? false : true);
					} else {
						// Fallback reads QRomPushConfig and passes the inverse of
						// isSwitchedToTest; any failure here is ignored.
						try {
							Class pushConfigClass = Class
									.forName("qrom.component.config.QRomPushConfig");
							TCMConfigBase tcmConfig = (TCMConfigBase) pushConfigClass.newInstance();
							LogUtil.LogD(TAG,
									"pushManager load QRomPushConfig class");
							if (tcmConfig != null) {
								LogUtil.LogD(
										TAG,
										"pushManager switch test net flag:"
												+ tcmConfig.isSwitchedToTest());
								NetEnvController.getInstance().switchEnv(
										tcmConfig.isSwitchedToTest() ? false
												: true);
							}

						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
					throw new RuntimeException("Missing class " + tcmConfClassName
							+ " (must implement the abstract class QRomWupBaseConfig)"
							+ " in package which is 'qrom.component.config'");
				}

				// The outcome of startConfig arrives later through onConfigSuccess or
				// onConfigFailed.
				linkController.updateHost();
				HeartbeatManager.refreshServerList();
				linkController.startConfig();
				break;
			case PUSH_ACTIONS_DO_HEARTBEAT:
				heartbeatMgr.start();
				break;
			case PUSH_ACTIONS_DO_REGISTER:
				 LogUtil.LogD(TAG,"PushManager PUSH_ACTIONS_DO_REGISTER");
				// A null payload is ignored.
				RegistrationInfo registerInfo = (RegistrationInfo) msg.obj;
				if (null != registerInfo) {
					registerMgr.register(registerInfo.reqId, registerInfo.packageName,
							registerInfo.qua, registerInfo.messenger);
				}
				break;
			case PUSH_ACTIONS_DO_UNREGISTER:
				 LogUtil.LogD(TAG,"PushManager PUSH_ACTIONS_DO_UNREGISTER");
				RegistrationInfo unregisterInfo = (RegistrationInfo) msg.obj;
				if (null != unregisterInfo) {
					registerMgr.unRegister(unregisterInfo.reqId, unregisterInfo.packageName,
							unregisterInfo.qua, unregisterInfo.messenger);
				}
				break;
			}
		} catch (Exception e) {
			LogUtil.LogE(TAG, e);
		}

		return false;
	}

	/**
	 * Stores the mode, queues the matching action, and always broadcasts the start time and
	 * status; values other than 1 and 2 only broadcast.
	 */
	public final void setPushMode(int mode) {
		pushMode = mode;
		switch (mode) {
		case 1:
			sendMessage(PUSH_ACTIONS_CHANGE_MODE, null);
			break;
		case 2:
			sendMessage(PUSH_ACTIONS_DO_HEARTBEAT, null);
			break;
		default:
			break;
		}
		EventMessage msg = new EventMessage(ID.EVENT_PUSH_STARTTIME, startTime,
				0);
		EventDispatcher.getInstance().dispatchEvent(ID.EVENT_PUSH_STARTTIME,
				msg);
		msg = new EventMessage(ID.EVENT_PUSH_STATUS, null, pushMode);
		EventDispatcher.getInstance().dispatchEvent(ID.EVENT_PUSH_STATUS, msg);
	}

	@Override
	public String getListerName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onNotify(EventMessage event) {

		switch (event.eventId) {
		case EVENT_SYSNET_CONNECTED:
			// Only when the heartbeat manager reports a mode other than 1 does it stop the
			// heartbeat and reconfigure; otherwise the event is ignored.
			if (heartbeatMgr.getCurrentMode() != 1) {
				PushLogger.logMessage("network is ok ...");
				LogUtil.LogD(TAG, "network is ok ...");
				networkBroken = false;
				PushLogger.logMessage("network switch occurs ...");
				LogUtil.LogD(TAG, "network switch occurs ...");
				heartbeatMgr.stop();
				setPushMode(1);
			}
			break;
		case EVENT_REFRESH_PUSH_STATUS:
			// Re-broadcasts heartbeat mode, heartbeat interval, push mode, start time and the SDK
			// mode ordinal so listeners can refresh their display.
			if (null != heartbeatMgr) {
				int hbMode = heartbeatMgr.getCurrentMode();
				EventMessage msg = new EventMessage(ID.EVENT_HBMODE_CHANGE,
						null, hbMode);
				EventDispatcher.getInstance().dispatchEvent(
						ID.EVENT_HBMODE_CHANGE, msg);
			}
			if (null != heartbeatMgr) {
				int interval = heartbeatMgr.getHeartbeatInterval();
				EventMessage msg = new EventMessage(ID.EVENT_HBINTERVAL_CHANGE,
						null, interval);
				EventDispatcher.getInstance().dispatchEvent(
						ID.EVENT_HBINTERVAL_CHANGE, msg);
			}
			EventMessage msg_PushMode = new EventMessage(ID.EVENT_PUSH_STATUS,
					null, pushMode);
			EventDispatcher.getInstance().dispatchEvent(ID.EVENT_PUSH_STATUS,
					msg_PushMode);

			EventMessage msg_PushMode_Starttime = new EventMessage(
					ID.EVENT_PUSH_STARTTIME, startTime, 0);
			EventDispatcher.getInstance().dispatchEvent(
					ID.EVENT_PUSH_STARTTIME, msg_PushMode_Starttime);

			int mode = ContextHolder.getInstance().getTcmMode().ordinal();
			EventMessage msg_PushMode_sdkMode = new EventMessage(
					ID.EVENT_PUSH_SDK_MODE, null, mode);
			EventDispatcher.getInstance().dispatchEvent(
					ID.EVENT_PUSH_SDK_MODE, msg_PushMode_sdkMode);

			break;
		case EVENT_SCREEN_ON:
			Context context = ContextHolder.getInstance().getContext();
			// The screen-on reconnect needs an available network and a heartbeat mode other than
			// 1.
			if (NetworkUtil.isNetworkAvailable(context)) {
				if (heartbeatMgr.getCurrentMode() != 1) {
					logAndSave(TAG, "screen on try switch to HB_MODE_LC");
					heartbeatMgr.stop();
					setPushMode(1);
				}
			}
			break;
		case EVENT_SEND_EXEC_RESULT:
			sendExecResult((ExecResult) event.extra);
			break;
		case EVENT_UPDATE_GUID:
			// A new guid empties the message cache, so duplicate detection starts over.
			PushMsgCache.getInstance().clearAll();
			break;
		case EVENT_FORCE_RECONN:
			logAndSave(TAG, "force to do reconnect for EVENT_FORCE_RECONN");
			// Unlike the network and screen cases, this reconnects whatever the heartbeat mode.
			heartbeatMgr.stop();
			this.setPushMode(1);
			break;
		}
	}

	/**
	 * Wraps one result into a FeedBackInfo holding a single ProcessResult of type 1; param is
	 * encoded with the default charset and the packet goes out through the heartbeat manager. A
	 * null packet is dropped.
	 */
	public final void sendExecResult(ExecResult resultInfo) {
		if (null == resultInfo) {
			return;
		}
		logAndSave(TAG, "exec result sendExecResult");

		ArrayList rspMsgBodys = new ArrayList();
		FeedBackInfo tFeedBackInfo = new FeedBackInfo();
		tFeedBackInfo.iMsgid = resultInfo.msgId;
		tFeedBackInfo.sAppId = resultInfo.appId;

		ProcessResult tProcessResult = new ProcessResult();
		tProcessResult.iType = 1;
		tProcessResult.iRet = resultInfo.ret;
		if(resultInfo.param!=null)
		  tProcessResult.vParam = resultInfo.param.getBytes();

		ArrayList tmpProcessResultList = new ArrayList();
		tmpProcessResultList.add(tProcessResult);

		tFeedBackInfo.vResult = tmpProcessResultList;
		rspMsgBodys.add(tFeedBackInfo);

		if (rspMsgBodys.size() > 0) {
			logAndSave(TAG, "exec result tResultFeedBackInfoList.size() > 0 doSendMsg2Svr");
			byte[] tmpResultMsg = WupFactory.createPushPacket(rspMsgBodys);
			if (tmpResultMsg != null) {
				heartbeatMgr.sendData(tmpResultMsg);
			}
		}

	}

	/**
	 * Broadcasts a network-break event and records networkBroken.
	 */
	public final void onNoNetwork() {
		PushLogger.logMessage("no network ...");
		EventMessage msg = new EventMessage(ID.EVENT_SYSNET_BREAK, "不能联网",
				0);
		EventDispatcher.getInstance().dispatchEvent(ID.EVENT_SYSNET_BREAK, msg);
		networkBroken = true;
	}

	/**
	 * Backoff by failures since the last inbound data: 1–3 give 4 min, 4–6 give 8, 7–10 give 15,
	 * 11–12 give 30, more give 60. Example: the fifth failure makes size 5, so retryDelay is
	 * 480000 ms.
	 */
	public final void onSvrCrash() {
		retryState.sessions.add(System.currentTimeMillis());
		int session = retryState.sessions.size();
		if (session <= 3) {
			retryDelay = 1000 * 60 * 4;
		} else if (session <= 6) {
			retryDelay = 1000 * 60 * 8;
		} else if (session <= 10) {
			retryDelay = 1000 * 60 * 15;
		} else if (session <= 12) {
			retryDelay = 1000 * 60 * 30;
		} else {
			retryDelay = 1000 * 60 * 60;
		}
		scheduleRetry();
	}


	/**
	 * Broadcasts the IP-list timeout event and arms the timer with the current retryDelay.
	 */
	private void scheduleRetry() {
		PushLogger.logMessage("svr crash ...");
		EventMessage msg = new EventMessage(ID.EVENT_IPLIST_TIME_OUT,
				"getiplist超时", 0);
		EventDispatcher.getInstance().dispatchEvent(
				ID.EVENT_IPLIST_TIME_OUT, msg);
		delayedExecutor.startDelayed(retryDelay);
	}
	
	public final void setConnCallback(NetConnCallback callback) {
		connListener = new WeakReference(callback);
	}

	@Override
	public final void onNetworkBroken() {
		onNoNetwork();
	}

	@Override
	public final void onConfigSuccess() {
		// Configuration counts only with a guid that is non-empty and not EMPTY_GUID_STRING plus
		// at least one PUSHSOCKET server; otherwise it retries after 240000 ms without adding to
		// the session list.
		String guid=UserInfo.getInstance().getGuid();
		ArrayList svrInfoArr = UserInfo.getInstance().getServerList(
				UserInfo.eSvrType.PUSHSOCKET);
		if (StringUtil.isEmpty(guid)
				|| UserInfo.EMPTY_GUID_STRING.equals(guid)
				|| svrInfoArr == null
				|| svrInfoArr.size() <= 0)
		{
			retryDelay=240000;
			scheduleRetry();
			return;
		}
		setPushMode(2);
	}

	@Override
	public final void onConfigFailed() {
		// A failed configuration still moves on to heartbeat mode.
		setPushMode(2);
	}

	/**
	 * Ignores null data, non-positive lengths and lengths beyond the buffer. A first byte below
	 * 0xFF is a one-byte length that must equal reqLength; byte 1 is then a flag and the payload
	 * starts at byte 2. A flag of 4 means the payload is decrypted before decoding.
	 */
	void onRawData(int type, byte[] recvData, int reqLength) {
		if (recvData == null || reqLength <= 0 || reqLength > recvData.length)
			return;

		// Any input passing the bounds check resets the failure count, before the header is
		// validated.
		retryState.sessions.clear();

		LogUtil.LogD(TAG, "resp javaCnt=" + (respCount++));
		LogUtil.LogD(TAG, "recvData length=" + reqLength);
		LogUtil.printHexString("java=== recvData=",recvData);
		int recvMask=0xFF&(int)recvData[0];
		if (recvMask<0xFF)
		{
			// one-byte length header
			if (recvMask!=reqLength)
				return;
			// A one-byte frame of length 1 is a heartbeat reply with no payload.
			if (reqLength == 1) {
				PushMsgCache.getInstance().onHeartbeat();
				return;
			} else {
				// Example: header byte 0x10 with reqLength 16 gives a 14-byte payload.
				byte[] resp = new byte[reqLength - 2];
				System.arraycopy(recvData, 2, resp, 0, reqLength - 2);
				handleResponse(type, recvData[1] == 4 ? new ByteCipher(
						"YOUR_CIPHER_KEY_".getBytes()).decrypt(resp) : resp);
			}
		} else if (reqLength >= 4) {
			// two-byte length header
			if (((0xFF & recvData[1]) << 8 | (0xFF & recvData[2])) != reqLength)
				return;

			// A first byte of 0xFF means bytes 1 and 2 hold the length big-endian, e.g. 0x01 0x2C
			// gives 300, which must equal reqLength; byte 3 is the flag and the payload starts at
			// byte 4.
			byte[] resp = new byte[reqLength - 4];
			System.arraycopy(recvData, 4, resp, 0, reqLength - 4);
			handleResponse(type, recvData[3] == 4 ? new ByteCipher(
					"YOUR_CIPHER_KEY_".getBytes()).decrypt(resp) : resp);
		}
	}

	/**
	 * Decodes a PushRsp: a non-zero iLinkCtl replaces the heartbeat interval, and the request id
	 * is masked to 0–255 and reported with the connection type to the cache.
	 */
	private void handleResponse(int connType, byte[] resp) {
		PushRsp recvPushRsp = new PushRsp();
		JceDataHelper.decodeStruct(recvPushRsp, resp);

		int interval = recvPushRsp.iLinkCtl;
		LogUtil.LogD(TAG, "recvData interval=" + interval);
		if (interval != 0) {
			heartbeatMgr.setHeartbeatInterval(interval);
		}
		int reqId = 0xFF & recvPushRsp.getCReqId();
		logAndSave(TAG, "recv reqId=" + reqId);
		PushMsgCache.getInstance().onStateChanged(connType, reqId);

		ArrayList recvPushDataList = recvPushRsp.vMsgData;
		if (recvPushDataList != null) {
			feedBackList.clear();

			logAndSave(TAG, "this time recv pushData msgData.size="
					+ recvPushDataList.size());

			for (Iterator iterator = recvPushDataList.iterator(); iterator.hasNext();) {
				PushData recvpushdata = (PushData) iterator.next();
				// With no receiver set, every item is skipped, including its acknowledgement.
				if (receiver != null) {
					byte[] recvPushDataMsg = recvpushdata.getVData();
					LogUtil.LogD(TAG, "recv msgData len="
									+ recvPushDataMsg.length);
					LogUtil.printHexString("recv msgData=",recvPushDataMsg);

					// Decoded with the default charset, used only for logging.
					String resultChannel = new String(recvPushDataMsg);

					logAndSave(TAG, "recv pushData appid="
							+ recvpushdata.getSAppId());
					logAndSave(TAG, "recv pushData msgid="
							+ recvpushdata.getIMsgId());
					logAndSave(TAG, "recv pushData reqId=" + reqId);
					logAndSave(TAG, "recv pushData=" + resultChannel);
	
					String appId = recvpushdata.getSAppId();
					// Items for an app that is neither the framework package, the service package
					// nor installed are unregistered at the server and skipped: no delivery and no
					// acknowledgement.
					if (!(TCMBroadcastProtocol.pkgFramework.equals(appId))
							&& !("com.tencent.qrom.tms.tcm".equals(appId))
							&& !(TCMBroadcastProtocol.isPackageInstalled(appId))) {
						// the app is no longer installed, so unregister it at the server
						logAndSave(TAG, "appid=" + appId + " has been removed, doUnRegister to svr");
						this.unregister(DeviceInfo.nextReqId(), appId, null);
						continue;
					}
					// Duplicate check against the cache by app id and message id.
					boolean isSuitMsg = PushMsgCache.getInstance()
							.isNewMsg(
									recvpushdata.getSAppId(),
									recvpushdata.getIMsgId());
					if (isSuitMsg) {
						boolean needExecResult = false;
						// bNeedFeedBack of 2 or more asks the receiver for an execution result; 1
						// only gets the acknowledgement below.
						if (recvpushdata.bNeedFeedBack >= 2) {
							needExecResult = true;
						}
						receiver.onPushData(recvpushdata.getSAppId(),
							   recvpushdata.getIMsgId(),
							   recvpushdata.getCMsgType(),
							   recvPushDataMsg,
							   needExecResult);
					} else {
						logAndSave(TAG, "recv pushData repeatly...");

						String originalPkg = recvpushdata.getSAppId();
						int originalMsgId = recvpushdata.getIMsgId();
						int cMsgType = recvpushdata.getCMsgType();

						// A repeated command message (type 3) is not redelivered: "reportStat"
						// flushes statistics and reports type 2 "0_-30000"; "login" runs doLogin
						// and reports type 2 when the returned uin is at least 100, else type 3,
						// as "uin_process_-30001".
						if (cMsgType == 3) {
							// 如果是命令消息，命令执行失败后，返回错误码给svr
							CmdMsg cmdMsg = new CmdMsg();
							JceDataHelper.decodeStruct(cmdMsg,
									recvPushDataMsg);

							logAndSave(TAG,
									"TCMService reportCmdExecException  "
											+ cmdMsg.getSCmd() + " cmdMsg");
							Context context = ContextHolder.getInstance()
									.getContext();
							if ("reportStat".equals(cmdMsg.getSCmd())) {
								// 上报stat为正常流程
								QStatExecutor.reportAllStatDatas();
								String execResult = "0" + "_" + "-30000";
								ExecResult info = new ExecResult(originalPkg,
										originalMsgId, 2, execResult);
								PushManager.getInstance().sendExecResult(info);
							}

							if ("login".equals(cmdMsg.getSCmd())) {
								String pkgName = TCMBroadcastProtocol
										.getCurrentProcessName(context);
								int uin = PushWupManager.getInstance()
										.doLogin();
								int execResultType = 3;
								if (uin >= 100) {
									execResultType = 2;
								}
								String execResult = uin + "_" + pkgName + "_"
										+ "-30001";
								ExecResult loginExecResult = new ExecResult(
										originalPkg, originalMsgId,
										execResultType, execResult);
								PushManager.getInstance().sendExecResult(
										loginExecResult);
							}
						}
					}// else 消息重复

					// Any positive bNeedFeedBack adds an acknowledgement with iRet 0, duplicates
					// included; only a new message with a non-zero id is saved to the cache.
					if (recvpushdata.bNeedFeedBack > 0) {
						logAndSave(TAG, "recv pushData msg.bNeedFeedBack = true msgId="
                                        + recvpushdata.getIMsgId()
                                        + " appId="
                                        + recvpushdata.getSAppId());

						FeedBackInfo feedBackInfo = new FeedBackInfo();
						feedBackInfo.iMsgid = recvpushdata
								.getIMsgId();
						feedBackInfo.sAppId = recvpushdata
								.getSAppId();
						feedBackInfo.iRet = 0;
						feedBackList.add(feedBackInfo);
						if (recvpushdata.getIMsgId() != 0 && isSuitMsg) {
							PushMsgCache.getInstance().savePushMsg(
									recvpushdata.getSAppId(),
									recvpushdata.getIMsgId());
						}

					}
				}
			}
			// All acknowledgements from this response go out in one packet.
			if (feedBackList.size() > 0) {
				logAndSave(TAG,"tFeedBackInfoList.size() > 0 doSendMsg2Svr");
				byte[] tmpMsg = WupFactory.createPushPacket(feedBackList);
				if (tmpMsg != null) {
					heartbeatMgr.sendData(tmpMsg);
				}
			}
		}

	}

	/**
	 * Writes the text both to the push log as a highlight and to the debug log.
	 */
	private static void logAndSave(String tag,String text) {
		PushLogger.logHighlight(text);
		LogUtil.LogD(tag,text);
	}

	@Override
	public final void onRecvData(byte[] recvData, int reqLength) {
		// Moves parsing onto the work thread; workHandler exists because the constructor's first
		// setPushMode already started that thread.
		workHandler.post(new PushRecvTask(this, recvData, reqLength));
	}

	@Override
	protected void finalize() throws Throwable {
		if (workThread != null) {
			workThread.getLooper().quit();
	        workThread = null;
		}

		EventDispatcher.getInstance().removeListener(new ID[] {
				ID.EVENT_SYSNET_CONNECTED, ID.EVENT_REFRESH_PUSH_STATUS,
				ID.EVENT_SCREEN_ON, ID.EVENT_SEND_EXEC_RESULT,
				ID.EVENT_UPDATE_GUID ,ID.EVENT_FORCE_RECONN}, this);

		super.finalize();
	}
}
