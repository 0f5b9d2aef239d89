/*
 * Runs a GUID-then-IP-list configuration chain. The GUID comes from PushWupManager and arrives
 * through the event dispatcher, while the IP list is fetched through the ShortConnBase connection
 * hooks. startConfig begins only when idle. requestConfig either advances at once when the stored
 * data is still usable, or starts work and an 80-second timer. onNotify, handleResponse,
 * onNetworkError and onAllIpsFailed feed results back by setting configState and calling
 * handleState, which advances from MODE_GUID to MODE_IPLIST or ends the run. Ending resets mode to
 * MODE_NONE and calls the RecvCallback, when set, with success, no network or failure.
 */
package qrom.component.push.core;

import TRom.IPListRsp;
import TRom.JoinIPInfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.timer.TimeoutHandler;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.ShortConnManager;
import qrom.component.push.wup.PushWupManager;
import qrom.component.push.wup.WupFactory;

public class GuidIpConfigManager extends ShortConnBase implements EventListener, LinkController {
	private static final String TAG = GuidIpConfigManager.class.getSimpleName();
	private static String defaultHost = null;
	private static int defaultPort = 8080;
	/**
	 * Current step, where MODE_NONE means idle. handleState and each result hook read it together
	 * with configState to decide whether a result still belongs to the waiting step.
	 */
	int mode = MODE_NONE;
	int configState = STATE_INIT;
	private LinkedList pending = new LinkedList();
	private RecvCallback callback = null;
	private ShortConnManager netClient = null;
	private static final int MODE_NONE = 0;
	private static final int MODE_GUID = 1;
	private static final int MODE_IPLIST = 2;
	private static final int STATE_POST_OK = 2;
	private static final int STATE_NETWORK_ERROR = 3;
	private static final int STATE_CONFIG_ERROR = 4;
	private static final int STATE_GUID_EMPTY = 5;
	private static final int STATE_IPLIST_EMPTY = 6;
	private static final int STATE_IPLIST_RESULT_NULL = 7;
	private static final int STATE_GET_IPLIST_NOT_OK = 8;
	private static final int STATE_INIT = 0;
	private static final int STATE_POST = 1;
	private TimeoutHandler timeoutTimer = new TimeoutHandler(new SocketStateChecker(this), false);
	/**
	 * 24 hours in milliseconds, 86,400,000; stored server lists older than this are fetched again.
	 */
	static final int RETRY_INTERVAL = (60*60*24*1000);
	
	/**
	 * Registers for GUID and IP-list update events so that onNotify receives them, and starts
	 * PushWupManager with the application context.
	 */
	public GuidIpConfigManager(ShortConnManager shortConn, RecvCallback callback) {
		super(shortConn);
		this.netClient = shortConn;
		this.callback = callback;
		EventDispatcher.getInstance().addListener(new EventConstans.ID[] { EventConstans.ID.EVENT_UPDATE_GUID, EventConstans.ID.EVENT_UPDATE_IPLIST }, this);
		Context context = ContextHolder.getInstance().getContext();
		PushWupManager.getInstance().startup(context);
	}

	@Override
	public final void updateHost() {
		
	}

	@Override
	public final void startConfig() {
		if (mode == MODE_NONE) {
			PushLogger.logMessage("entry configMgr startGetConfig....");
			LogUtil.LogD(TAG, "entry configMgr startGetConfig....");
			requestConfig(MODE_GUID);
		}
	}

	private void requestConfig(int mode) {
		this.mode = mode;
		configState = STATE_INIT;
		// When a GUID is already stored, the step succeeds at once. Otherwise state becomes
		// STATE_POST and the current GUID is read from PushWupManager. The empty-GUID placeholder
		// means waiting for EVENT_UPDATE_GUID under an 80-second timer, unless there is no
		// network. A real GUID is saved and the step succeeds at once.
		if (this.mode == MODE_GUID) {
			// 获取GUID信息
			LogUtil.LogD(TAG, "entry configManager2 startGetGuid....");
			if(needGuid() == false)	{
				configState = STATE_POST_OK;
				handleState();					
			} else {
				configState = STATE_POST;
				String guid = PushWupManager.getInstance().getGUIDStr();
				LogUtil.LogD(TAG, "configManager2 JWupManager.getInstance().getGUIDBytes() guid=" + guid);
				if (UserInfo.EMPTY_GUID_STRING.equals(guid)) {
					if (isNetworkAvailable2() == false) {
						configState = STATE_NETWORK_ERROR;
						handleState();
					} else {
						timeoutTimer.startDelayed(80000L);
					}
				} else {
					if (guid != null) {
						UserInfo.getInstance().saveGuidInfo();
						configState = STATE_POST_OK;
						handleState();
					}
				}
			}
		} else if (this.mode == MODE_IPLIST) {
			// 在获取ipList
			LogUtil.LogD(TAG, "entry configManager2 startGetipList....");
			// The IP list is fetched only when needIpList reports the stored lists missing or
			// stale; otherwise the run goes straight to success.
			if(needIpList() == false)	{
				configState = STATE_POST_OK;
				handleState();
			} else {
				this.mode = MODE_IPLIST;
				configState = STATE_INIT;
				if (isNetworkAvailable2() == false) {
					configState = STATE_NETWORK_ERROR;
					handleState();
				} else {
					configState = STATE_POST;
					PushLogger.logMessage("configMgr startGetConfig mCurMode=" + this.mode);
					LogUtil.LogD(TAG, "configMgr startGetConfig mCurMode=" + this.mode);
					// The result hooks act only while configState is STATE_POST, so it is set
					// before connect is called. The timer is cancelled first so that a timer left
					// from the GUID step does not run alongside the new 80-second one.
					this.connect();
					timeoutTimer.cancel();
					timeoutTimer.startDelayed(80000L);// set
					// timer
				}
			}
		}
	}

	/**
	 * Only the listed cases act; for any other state, such as STATE_POST, nothing happens because
	 * a result is still awaited. A GUID success calls requestConfig(MODE_IPLIST) from here, so the
	 * two methods can recurse within one call. STATE_IPLIST_EMPTY counts as success and
	 * STATE_GUID_EMPTY as failure.
	 */
	final void handleState() {
		switch (mode) {
		case MODE_GUID:
			switch (configState) {
			case STATE_POST_OK:
				requestConfig(MODE_IPLIST);
				break;
			case STATE_NETWORK_ERROR:
				if (callback != null) {
					callback.onNoNetwork();
				}
				mode = MODE_NONE;
				break;
			case STATE_CONFIG_ERROR:
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				break;
			}
			break;
		case MODE_IPLIST:
			switch (configState) {
			case STATE_POST_OK:
				if (callback != null) {
					callback.onConfigSuccess();
				}
				mode = MODE_NONE;
				break;
			case STATE_NETWORK_ERROR:
				if (callback != null) {
					callback.onNoNetwork();
				}
				mode = MODE_NONE;
				break;
			case STATE_CONFIG_ERROR:
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				break;
			case STATE_GUID_EMPTY:
				mode = MODE_NONE;
				if (callback != null) {
					callback.onConfigFailed();
				}
				break;
			case STATE_IPLIST_EMPTY:
				mode = MODE_NONE;
				if (callback != null) {
					callback.onConfigSuccess();
				}
				break;
			case STATE_IPLIST_RESULT_NULL:
				LogUtil.LogD(TAG, "configMgr getiplist result null....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				break;
			case STATE_GET_IPLIST_NOT_OK:
				LogUtil.LogD(TAG, "configMgr getiplist all ip is not ok....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				break;
			}
			break;
		}
	}

	/**
	 * True when the stored GUID is empty or equals UserInfo's empty-GUID placeholder.
	 */
	static boolean needGuid() {
		String guid = UserInfo.getInstance().getGuid();
		LogUtil.LogD(TAG, "configManager2 checkIfNeedGetGuid guid=" + guid);
		if (UserInfo.EMPTY_GUID_STRING.equals(guid) || StringUtil.isEmpty(guid)) {
			return true;
		}
		return false;
	}

	/**
	 * Compares now with the fetch times of both the push-socket and WUP-proxy lists and uses the
	 * larger gap, which belongs to the older list. For example, with gaps of 2 h and 25 h, the 25
	 * h gap exceeds RETRY_INTERVAL and a fetch is needed. A missing or empty list of either kind,
	 * or any exception while reading, also returns true.
	 */
	private static boolean needIpList() {
		boolean retValue = false;
		try {
			long curTime = System.currentTimeMillis();
			long pushFindTime = UserInfo.getInstance().getTimeStamp(UserInfo.eSvrType.PUSHSOCKET);
			long wupFindTime = UserInfo.getInstance().getTimeStamp(UserInfo.eSvrType.WUPPROXY);
			long diff1 = curTime - pushFindTime;
			long diff2 = curTime - wupFindTime;
			long diff = diff1 > diff2 ? diff1 : diff2;
			ArrayList<String> pushlist = UserInfo.getInstance().getServerList(UserInfo.eSvrType.PUSHSOCKET);
			ArrayList<String> wuplist = UserInfo.getInstance().getServerList(UserInfo.eSvrType.WUPPROXY);
			int pushlistSize = pushlist != null ? pushlist.size() : 0;
			int wuplistSize = wuplist != null ? wuplist.size() : 0;
			String text = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
			LogUtil.LogD(TAG, "ConfigManager2 checkIfNeedGetIplist diffTime=" + (diff / (60 * 1000)) + "(minitues) pushlist=" + pushlist + " pushlist.size()=" + pushlistSize + " wuplist=" + wuplist + " wuplist.size()=" + wuplistSize);
			if (pushlist == null || pushlist.size() == 0 || wuplist == null || wuplist.size() == 0 || diff > RETRY_INTERVAL) {
				retValue = true;
				LogUtil.LogD(TAG, "ConfigManager2 checkIfNeedGetIplist true, ssid=" + text);
			}
		} catch (Exception e) {
			LogUtil.LogW(TAG, e);
			retValue = true;
		}
		return retValue;
	}

	static boolean isNetworkAvailable2() {
		Context context = ContextHolder.getInstance().getContext();
		boolean sysNetModuleflag = NetworkUtil.isNetworkAvailable(context);
		if (sysNetModuleflag == false) {
			LogUtil.LogD(TAG, "ConfigManager2 check sysNetModule is not work...");
			return false;
		} else {
			return true;
		}
	}

	@Override
	public String getListerName() {
		return GuidIpConfigManager.class.getSimpleName();
	}

	/**
	 * The GUID is saved whenever the event carries a real one, but the state advances only while
	 * the GUID step is waiting. The timer is cancelled first so it does not fire after the step
	 * has moved on. IP-list update events are ignored.
	 */
	@Override
	public void onNotify(EventMessage event) {
		switch (event.eventId) {
		case EVENT_UPDATE_GUID:
			String guid = event.description;
			logAndPrint(TAG, "ConfigManager2 guid=" + guid);
			if (guid != null && !UserInfo.EMPTY_GUID_STRING.equals(guid)) {
				UserInfo.getInstance().saveGuidInfo();
				logAndPrint(TAG, "config2 guid=" + guid);
				if (mode == MODE_GUID && configState == STATE_POST) {
					timeoutTimer.cancel();
					configState = STATE_POST_OK;
					handleState();
				}
			}
			return;
		case EVENT_UPDATE_IPLIST:
			return;
		}
	}

	/**
	 * Supplies the IP-list packet that the base class sends over the connection.
	 */
	@Override
	protected final com.qq.a.a.e buildRequest() {
		com.qq.a.a.e req = WupFactory.createIpListPacket();
		return req;
	}

	/**
	 * Empty or null data is ignored, and a null parse fails the step. Otherwise the lists are
	 * stored even when no step is waiting, but the state advances only while the IP-list step is
	 * in STATE_POST, so a late reply triggers no second callback. Exceptions are logged and leave
	 * the state unchanged.
	 */
	@Override
	protected final void handleResponse(byte[] recvData, int length) {
		LogUtil.LogD(TAG, "recvData length=" + length);
		LogUtil.printHexString("java recvData=", recvData);
		if (recvData == null || length == 0) {
			return;
		}
		try {
			IPListRsp ret = WupFactory.parseIpListRsp(recvData);
			if (ret == null) {
				configState = STATE_IPLIST_RESULT_NULL;
				handleState();
				return;
			}
			saveIpList(ret);
			if (mode == MODE_IPLIST && configState == STATE_POST) {
				configState = STATE_POST_OK;
				handleState();
			}
		} catch (Exception e) {
			LogUtil.LogW(TAG, e);
		}
	}

	@Override
	protected final void onNetworkError() {
		// Both failure hooks act only while the IP-list request is outstanding, and end the run
		// through handleState.
		if (mode == MODE_IPLIST && configState == STATE_POST) {
			configState = STATE_NETWORK_ERROR;
			handleState();
		}
	}

	@Override
	protected final void onAllIpsFailed() {
		if (mode == MODE_IPLIST && configState == STATE_POST) {
			configState = STATE_GET_IPLIST_NOT_OK;
			handleState();
		}
	}

	private static void logAndPrint(String tag, String msg) {
		PushLogger.logHighlight(msg);
		LogUtil.LogD(tag, msg);
	}

	/**
	 * Stores each entry in UserInfo when it has eIPType 1 or 2 and a non-null list. Wifi entries
	 * are keyed by the current SSID, and mobile entries are slotted by eApnType 1 to 8, with any
	 * other value going to a default slot. For example eIPType 2, eNetType 0, eApnType 5 goes to
	 * saveListType39. Unlike ConfigManager's version, this one does not broadcast to clients.
	 */
	private static void saveIpList(IPListRsp ret) {
		ArrayList<JoinIPInfo> ipList = ret.getVJoinIPInfo();
		logAndPrint(TAG, "configManager success saveIpList...ipList=" + ipList.toString());
		for (Iterator<JoinIPInfo> iterator = ipList.iterator(); iterator.hasNext();) {
			JoinIPInfo info = iterator.next();
			if (info.eIPType == 1 && info.vIPList != null) {
				if (info.eNetType == 1) {// wifi
					String key = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
					// An empty SSID gives no key, so the wifi list is dropped.
					if (!StringUtil.isEmpty(key)) {
						UserInfo.getInstance().saveListForApn(key, info.vIPList);
					}
				} else {
					switch (info.eApnType) {
					case 1:
						UserInfo.getInstance().saveListType3(info.vIPList);
						break;
					case 2:
						UserInfo.getInstance().saveListType4(info.vIPList);
						break;
					case 3:
						UserInfo.getInstance().saveListType7(info.vIPList);
						break;
					case 4:
						UserInfo.getInstance().saveListType8(info.vIPList);
						break;
					case 5:
						UserInfo.getInstance().saveListType11(info.vIPList);
						break;
					case 6:
						UserInfo.getInstance().saveListType12(info.vIPList);
						break;
					case 7:
						UserInfo.getInstance().saveListType13(info.vIPList);
						break;
					case 8:
						UserInfo.getInstance().saveListType14(info.vIPList);
						break;
					default:
						UserInfo.getInstance().saveListType15(info.vIPList);
						break;
					}
				}
			} else if (info.eIPType == 2 && info.vIPList != null) {
				if (info.eNetType == 1) {// wifi
					String key = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
					if (!StringUtil.isEmpty(key)) {
						UserInfo.getInstance().saveListForKey(key, info.vIPList);
					}
				} else {
					switch (info.eApnType) {
					case 1:
						UserInfo.getInstance().saveListType31(info.vIPList);
						break;
					case 2:
						UserInfo.getInstance().saveListType32(info.vIPList);
						break;
					case 3:
						UserInfo.getInstance().saveListType35(info.vIPList);
						break;
					case 4:
						UserInfo.getInstance().saveListType36(info.vIPList);
						break;
					case 5:
						UserInfo.getInstance().saveListType39(info.vIPList);
						break;
					case 6:
						UserInfo.getInstance().saveListType40(info.vIPList);
						break;
					case 7:
						UserInfo.getInstance().saveListType43(info.vIPList);
						break;
					case 8:
						UserInfo.getInstance().saveListType44(info.vIPList);
						break;
					default:
						UserInfo.getInstance().saveListType45(info.vIPList);
						break;
					}
				}
			}
		}
		logAndPrint(TAG, "configManager success saveIpList...end");
	}
}
