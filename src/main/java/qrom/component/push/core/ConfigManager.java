/*
 * Runs a two-step configuration exchange over short HTTP posts: a login request that obtains a
 * GUID, then a request for server IP lists, with the outcome reported to a RecvCallback.
 * startConfig begins a run only when idle. requestConfig builds and posts the packet for the
 * current mode, and replies come back through the NetCallback methods, which set state and call
 * handleState. handleState either advances from the GUID step to the IP-list step or ends the run:
 * it resets mode to MODE_NONE, calls the callback and, on failure, broadcasts an error code to
 * waiting clients. Host and port are static, so all instances share them.
 */
package qrom.component.push.core;

import TRom.IPListRsp;
import TRom.JoinIPInfo;
import TRom.LoginRsp;

import android.content.Context;
import android.os.Bundle;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.push.base.timer.TimeoutHandler;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.NetCallback;
import qrom.component.push.net.ShortConnManager;
import qrom.component.push.wup.WupFactory;

public class ConfigManager implements LinkController, NetCallback {
	private static final String TAG = ConfigManager.class.getSimpleName();
	/**
	 * Current step of the chain. MODE_NONE means idle, and startConfig only begins a new run from
	 * that value.
	 */
	private int mode = 0;
	/**
	 * Outcome of the latest step, read by handleState together with mode. onScResponse accepts a
	 * reply only while this is STATE_POST.
	 */
	int state = STATE_INIT;
	private static String defaultHost = "203.0.113.1";
	private static int defaultPort = 8080;
	/**
	 * Target of each post, shared across instances and replaced by updateHost depending on the
	 * network environment.
	 */
	private static String host = defaultHost;
	private static int port = defaultPort;
	private ShortConnManager netClient2 = null;
	private RecvCallback callback = null;
	private static final int STATE_NETWORK_ERROR = 2;
	private static final int STATE_INIT = 0;
	private static final int STATE_POST = 1;
	private static final int STATE_POST_OK = 4;
	private static final int STATE_TIMEOUT = 6;
	private static final int STATE_TIMEOUT_CANCEL = 7;
	private static final int STATE_POST_ERROR = 3;
	private static final int STATE_POST_FALSE = 5;

	public ConfigManager(ShortConnManager shortConn, RecvCallback callback) {
		netClient2 = shortConn;
		this.callback = callback;
	}

	@Override
	public final void updateHost() {
		// In the normal environment the default address is used, and the DNS name is resolved only
		// when no default is held; a resolution failure is logged and leaves the default
		// unchanged. Any other environment gets a fixed test address and port.
		if (NetEnvController.getInstance().isNormalEnv()) {
			if (defaultHost == null) {
				try {
					defaultHost = InetAddress.getByName("config-server.example").getHostAddress();
				} catch (Exception e) {
					LogUtil.LogE(TAG, e);
				}
			}
			host = defaultHost;
			port = defaultPort;
		} else {
			host = "203.0.113.2";
			port = 55555;
		}
	}

	@Override
	public final void startConfig() {
		// A call while a step is in progress does nothing, so runs never overlap.
		if (mode == MODE_NONE) {
			PushLogger.logMessage("entry configMgr startGetConfig....");
			LogUtil.LogD(TAG, "entry configMgr startGetConfig....");
			requestConfig(MODE_GUID);
		}
	}

	/**
	 * Sets the mode, decides whether a request is needed, and posts it. Every branch that does not
	 * post ends in handleState, so the callback is reached without waiting for the network. Only a
	 * successful post leaves the run waiting, with state STATE_POST and a 30-second timer.
	 */
	private void requestConfig(int mode) {
		this.mode = mode;
		state = STATE_INIT;
		boolean needWork = false;
		if (this.mode == MODE_GUID) {
			// The GUID request is skipped when UserInfo.refreshGuid() returns a non-null value;
			// the IP-list request is always sent.
			needWork = UserInfo.getInstance().refreshGuid() == null;
		} else if (this.mode == MODE_IPLIST) {
			needWork = true;
		}
		// A skipped request reports STATE_POST_FALSE, which handleState in GUID mode treats as a
		// reason to move on to the IP-list step.
		if (needWork == false) {
			state = STATE_POST_FALSE;
			handleState();
			return;
		}
		if (isNetworkAvailable() == false) {
			state = STATE_NETWORK_ERROR;
			handleState();
		} else {
			// With no host there is nowhere to post, so the run fails as a post error.
			if (host == null) {
				state = STATE_POST_ERROR;
				handleState();
				return;
			}
			// A post counts as sent when the connection manager returns 0. If both attempts fail,
			// the network is checked again so that handleState can report no network (code 103)
			// instead of a general failure (code 104).
			boolean result = tryPost(host, port);
			if (result == false)
			{
				result = tryPost(host, port);// retry once with the same host
			}
			if (result) {
				// The timer starts and state becomes STATE_POST only after the request was
				// accepted for sending.
				timeoutTimer.startDelayed(30000L);
				state = STATE_POST;
				PushLogger.logMessage("configMgr startGetConfig mCurMode=" + this.mode);
				LogUtil.LogD(TAG, "configMgr startGetConfig mCurMode=" + this.mode);
			} else {
				if (isNetworkAvailable() == false) {
					state = STATE_NETWORK_ERROR;
				} else {
					state = STATE_POST_ERROR;
				}
				handleState();
			}
		}
	}

	private boolean tryPost(String host, int port) {
		boolean ret = false;
		String url = "http://" + host + ":" + port;
		byte[] bytes = null;
		if (mode == MODE_GUID) {
			bytes = WupFactory.createLoginPacket();
		} else if (mode == MODE_IPLIST) {
			bytes = WupFactory.createIpListBytes();
		}
		
		if (bytes != null) {
			if (netClient2.doPostReq(url, bytes, bytes.length, this) == 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Wraps NetworkUtil's check on the held application context and logs when it reports no
	 * network.
	 */
	static boolean isNetworkAvailable() {
		Context context = ContextHolder.getInstance().getContext();
		boolean sysNetModuleflag = NetworkUtil.isNetworkAvailable(context);
		boolean result = false;
		if (sysNetModuleflag) {
			result = true;
		} else {
			LogUtil.LogD(TAG, "ConfigManager check sysNetModule is not work...");
		}
		return result;
	}

	private static final int MODE_GUID = 1;
	private static final int MODE_IPLIST = 2;
	private static final int MODE_NONE = 0;
	private TimeoutHandler timeoutTimer = new TimeoutHandler(new ConfigTimeoutChecker(this), false);

	/**
	 * Dispatches on mode and then on state. In GUID mode a successful or skipped request chains
	 * straight into requestConfig(MODE_IPLIST), so this method and requestConfig can call each
	 * other within one call. Every terminal case sets mode to MODE_NONE so that startConfig can
	 * start again. Failures also broadcast 103 for no network, or 104 for other errors, to
	 * registered GUID/IP clients. STATE_POST does nothing because a reply is still awaited.
	 */
	final void handleState() {
		switch (mode) {
		case MODE_GUID:
			switch (state) {
			case STATE_POST_OK:
				requestConfig(MODE_IPLIST);
				break;
			case STATE_POST_ERROR:
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				notifyGuidIpFailed(104);
				break;
			case STATE_POST:
				break;
			case STATE_NETWORK_ERROR:
				if (callback != null) {
					callback.onNoNetwork();
				}
				mode = MODE_NONE;
				notifyGuidIpFailed(103);
				break;
			case STATE_POST_FALSE:
				requestConfig(MODE_IPLIST);
				break;
			case STATE_TIMEOUT:
				LogUtil.LogD(TAG, "configMgr getguid timeout....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				notifyGuidIpFailed(104);
				break;
			case STATE_TIMEOUT_CANCEL:
				LogUtil.LogD(TAG, "configMgr get guid result null....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				notifyGuidIpFailed(104);
				break;
			}
			break;
		case MODE_IPLIST:
			switch (state) {
			// In IP-list mode both STATE_POST_FALSE and STATE_POST_OK end the run as a success.
			case STATE_POST_FALSE:
				mode = MODE_NONE;
				if (callback != null) {
					callback.onConfigSuccess();
				}
				break;
			case STATE_POST_OK:
				mode = MODE_NONE;
				if (callback != null) {
					callback.onConfigSuccess();
				}
				break;
			case STATE_POST_ERROR:
				mode = MODE_NONE;
				if (callback != null) {
					callback.onConfigFailed();
				}
				notifyGuidIpFailed(104);
				break;
			case STATE_NETWORK_ERROR:
				mode = MODE_NONE;
				if (callback != null) {
					callback.onNoNetwork();
				}
				notifyGuidIpFailed(103);
				break;
			case STATE_POST:
				break;
			case STATE_TIMEOUT:
				LogUtil.LogD(TAG, "configMgr getiplist timeout....");
				mode = MODE_NONE;
				if (callback != null) {
					callback.onConfigFailed();
				}
				notifyGuidIpFailed(104);
				break;
			case STATE_TIMEOUT_CANCEL:
				LogUtil.LogD(TAG, "configMgr getiplist result null....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				mode = MODE_NONE;
				notifyGuidIpFailed(104);
				break;
			}
			break;
		}
	}

	@Override
	public final void onScException() {
		LogUtil.LogD(TAG, "configMgr.onScException");
		
	}

	@Override
	public final void onScResponse(byte[] recvData, int length) {
		LogUtil.LogD(TAG, "configMgr.onScResponse");
		// Replies that arrive when no request is outstanding, for example after the run failed or
		// ended, are dropped here.
		if (state != STATE_POST) {
			return;
		}
		LogUtil.LogD(TAG, "recvData length=" + length);
		LogUtil.printHexString("java recvData=", recvData);
		// The login reply is parsed and its GUID bytes converted to hex. A null hex string or any
		// parse exception ends the step as STATE_TIMEOUT_CANCEL, which handleState reports as
		// failure code 104.
		if (mode == MODE_GUID) {
			try {
				LoginRsp ret = WupFactory.parseLoginRsp(recvData);
				String recvGuid = StringUtil.bytesToHex(ret.getVGUID());
				LogUtil.printHexString("1 configMgr recv guid=",ret.getVGUID());
				LogUtil.LogD(TAG, "2 configMgr recv guid=" + recvGuid);
				if (recvGuid == null) {
					state = STATE_TIMEOUT_CANCEL;
					handleState();
					return;
				}
				UserInfo.getInstance().saveGuidInfo();
			} catch (Exception e) {
				LogUtil.LogE(TAG, e);
				state = STATE_TIMEOUT_CANCEL;
				handleState();
				return;
			}
		} else if (mode == MODE_IPLIST) {
			// A null IP-list reply fails the step the same way. Otherwise the lists are delivered
			// and stored before the step is marked done.
			IPListRsp ret = WupFactory.parseIpListRsp(recvData);
			if (ret == null) {
				state = STATE_TIMEOUT_CANCEL;
				handleState();
				return;
			}
			saveIpList(ret);

		}
		// Reached only after the current mode's reply was handled; in GUID mode this chains into
		// the IP-list request.
		state = STATE_POST_OK;
		handleState();
	}

	@Override
	public final void onScTimeout() {
		LogUtil.LogD(TAG, "configMgr.onScTimeout");
		
	}

	@Override
	public final void onScClose() {
		LogUtil.LogD(TAG, "configMgr.onScClose");
		
	}

	/**
	 * Sends one broadcast per client registered as a GUID/IP user, carrying the request method and
	 * the error code. The registrations are then cleared, so each client is told once. With no
	 * registered clients nothing is sent.
	 */
	private static void notifyGuidIpFailed(int state) {
		List<String> customerList = CustomersManager.getInstance().getCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		if (customerList != null && customerList.size() > 0) {
			for (String customer : customerList) {
				Bundle data = new Bundle();
				data.putString("reqMethod", "getGuidIp");
				data.putInt("errCode", state);
				TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.resp", customer, "Key_Bundle", data);
			}
			CustomersManager.getInstance().clearCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		}
	}

	/**
	 * Does two things with the reply. First it builds IpListItem copies of every entry and
	 * broadcasts them with the current GUID to each registered GUID/IP client, then clears those
	 * registrations. Second it stores the lists in UserInfo, split by eIPType 1 or 2, then by
	 * eNetType 1 (wifi, keyed by the current SSID) or otherwise by eApnType.
	 */
	private static void saveIpList(IPListRsp ret) {
		ArrayList<JoinIPInfo> ipList = ret.getVJoinIPInfo();
		List<String> customerList = CustomersManager.getInstance().getCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		if (customerList != null && customerList.size() > 0) {
			for (String customer : customerList) {
				// The list is rebuilt for each client, so each broadcast carries its own list of
				// the same items.
				ArrayList<IpListItem> ipItemList = new ArrayList<IpListItem>();
				for (Iterator<JoinIPInfo> iterator = ipList.iterator(); iterator.hasNext();) {
					JoinIPInfo info = iterator.next();
					IpListItem item = new IpListItem();
					item.mIpType = info.eIPType;
					item.mApnType = info.eApnType;
					item.mNetType = info.eNetType;
					item.mIpList = info.vIPList;
					ipItemList.add(item);
				}
				Bundle data = new Bundle();
				String guid = UserInfo.getInstance().getGuid();
				data.putString("reqMethod", "getGuidIp");
				data.putString("guid", guid);
				data.putParcelableArrayList("IpList", ipItemList);
				TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.resp",customer, "Key_Bundle", data);
			}
			CustomersManager.getInstance().clearCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		}

		PushLogger.logHighlight("configManager success saveIpList...");
		LogUtil.LogD(TAG, "configManager success saveIpList...");
		for (Iterator<JoinIPInfo> iterator = ipList.iterator(); iterator.hasNext();) {
			JoinIPInfo info = iterator.next();
			// Type-1 entries are stored only with a non-null list. For example eIPType 1, eNetType
			// 0, eApnType 3 goes to saveListType7, and an eApnType outside 1 to 8 falls to
			// saveListType15.
			if (info.eIPType == 1 && info.vIPList != null) {
				if (info.eNetType == 1) {// wifi
					String key = NetworkUtil.getCurrentSsid(ContextHolder.getInstance().getContext());
					// An empty SSID gives no key, so the wifi list is not stored.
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
			} else if (info.eIPType == 2) {
				// Type-2 entries follow the same split into their own slots: wifi through
				// saveListForKey, mobile eApnType 1 to 8 into the eight slots from saveListType31
				// to saveListType44, and anything else to saveListType45.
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
	}
}
