/*
 * Handles each broadcast delivered to the push receiver. It records the context, caches the QUA
 * string and package name in ContextHolder on first use, and decides from the current mode whether
 * this app should serve push. When it should, request broadcasts carrying a Key_Bundle are
 * dispatched by their reqMethod to PushManager or NoPushGuidManager. The service is then either
 * started with the original action or, if already running, told about connectivity changes. When
 * it should not serve, the ':tcm_service' process gets the chance to end itself.
 */
package qrom.component.push.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;

import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.DeviceInfo;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.stat.PushStat;

public final class TCMReceiverCore {
	public static void onReceive(Context context, Intent intent) {
		try {
			LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore receive broadcast is " + intent);

			boolean start_tcm_service = false;
			String orignalAction = intent.getAction();
			// Set before getTcmMode and before any helper reads the context from ContextHolder.
			ContextHolder.getInstance().setContext(context);
			final TmsConstant.eTCMMode tcmMode = ContextHolder.getInstance().getTcmMode();

			String storedQua = ContextHolder.getInstance().getQua();
			if (storedQua == null) {
				String qua = DeviceInfo.getQua(context);
				ContextHolder.getInstance().setQua(qua);
				storedQua = qua;
			}
			String storedPackageName = ContextHolder.getInstance().getPackageName();
			if (storedPackageName == null) {
				String packageName = context.getPackageName();
				ContextHolder.getInstance().setPackageName(packageName);
				storedPackageName = packageName;
			}

			LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive tcmmode=" + tcmMode.ordinal());
			LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive qua=" + storedQua);
			LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive packageName="
					+ storedPackageName);

			boolean isOK = false;
			// Ordinals 1 and 4 are always accepted, ordinal 2 only with a non-empty QUA; any other
			// ordinal, including 0, leaves the service unstarted.
			if ((tcmMode.ordinal() == 1)
					|| (tcmMode.ordinal() == 4)) {
				isOK = true;
			} else if (tcmMode.ordinal() == 2) {
				if (!StringUtil.isEmpty(storedQua)) {
					isOK = true;
				}
			}

			if (StringUtil.isEmpty(storedPackageName) || (tcmMode.ordinal() == 0)
					|| (isOK != true)) {
				// This branch only logs; the decision is already false.
				if (TCMBroadcastProtocol.pkgProxyApk != null
						&& TCMBroadcastProtocol.pkgProxyApk.equals(context.getPackageName())) {
					LogUtil.LogD("TCMReceiverCore", "kytest tcm self TCMReceiver receive broadcast");
				}
				start_tcm_service = false;
			} else {
				start_tcm_service = true;
			}

			LogUtil.LogD("TCMReceiverCore", "TCMReceiver receive broadcast tcmmode = "
					+ tcmMode.ordinal());
			switch (tcmMode) {
			case RomIntegration:
			case Framework:
				// In RomIntegration and Framework this app serves push only when it is the
				// resolved proxy package; a null pkgProxyApk, meaning resolveTcmMode has not run
				// in this process, also turns serving off.
				if (TCMBroadcastProtocol.pkgProxyApk != null
						&& (TCMBroadcastProtocol.pkgProxyApk == null || TCMBroadcastProtocol.pkgProxyApk
								.equals(storedPackageName))) {

				} else {
					start_tcm_service = false;
				}
				break;
			default:
				break;
			}

			if (start_tcm_service) {
				/*
				 * 处理各种类型的广播信息
				 */
				Bundle bundle = null;
				if ("qrom.compoent.tcm.action.req".equals(orignalAction)) {
					bundle = intent.getBundleExtra("Key_Bundle");
					if (bundle != null) {
						final String reqMethod = bundle.getString("reqMethod");
						final String packageName = bundle.getString("packageName");
						// A missing tcmMode key reads as 0 and selects the first enum value; an
						// out-of-range ordinal throws, the outer handler catches it, and the
						// broadcast is dropped.
						int ordinal = bundle.getInt("tcmMode");
						final String qua = bundle.getString("qua");
						if ((ordinal < 0) || (ordinal >= TmsConstant.eTCMMode.values().length)) {
							throw new IndexOutOfBoundsException("Invalid ordinal");
						}
						final TmsConstant.eTCMMode nTcmMode = TmsConstant.eTCMMode.values()[ordinal];

						LogUtil.LogD("TCMReceiverCore", "TCMReceiver req method=" + reqMethod);
						if ("getGuidIp".equals(reqMethod)) {
							switch (nTcmMode) {
							// A GUID request in StandAlone_NoPush mode is handled without push,
							// and clearing the flag leads to the kill check below instead of a
							// service start.
							case StandAlone_NoPush: {
								NoPushGuidManager.getInstance().setGuidIp(packageName);
								start_tcm_service = false;
							}
								break;
							default: {
								PushManager.getInstance().setGuidIp(
										packageName);
								start_tcm_service = true;
							}
								break;
							}
						} else if ("register".equals(reqMethod)) {
							int appId = bundle.getInt("ReqId");
							PushManager.getInstance().register(appId, packageName, qua);
							start_tcm_service = true;
						} else if ("unRegister".equals(reqMethod)) {
							int appId = bundle.getInt("ReqId");
							String token = bundle.getString("tokenId");
							PushManager.getInstance().unregister(appId, packageName, token);
							start_tcm_service = true;
						} else if ("setNromalNetEnv".equals(reqMethod)) {
							boolean mForce = bundle.getBoolean("NetEnv");
							start_tcm_service = true;
						} else if ("sendCmdExecResult".equals(reqMethod)) {
							LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore sendExecResult ");
							int nMsgId = bundle.getInt("MsgId");
							int nCmdResult = bundle.getInt("CmdResult");
							int nErrCode = bundle.getInt("errCode");
							// The integer error code is passed on as its decimal string.
							ExecResult arg = new ExecResult(packageName, nMsgId, nCmdResult,
									String.valueOf(nErrCode));
							PushManager.getInstance().sendExecResult(arg);
							start_tcm_service = true;
						}
					}
				}
			}

			/*
			 * 启动TCM_Service
			 */
			LogUtil.LogD("TCMReceiverCore", "TCMReceiver receive broadcast needStartService = "
					+ start_tcm_service);
			if (start_tcm_service) {
				String packageName = context.getPackageName();
				// If the service already runs, or the code runs in the framework, only
				// connectivity broadcasts are acted on, and only while the network is available.
				if (QRomTCMService.isInFramework()
						|| TCMBroadcastProtocol.isTcmServiceRunning(packageName)) {
					if (ConnectivityManager.CONNECTIVITY_ACTION.equals(orignalAction)) {
						if (NetworkUtil.isNetworkAvailable(ContextHolder
								.getInstance().getContext())) {
							LogUtil.LogD("TCMReceiverCore", "sys net is ok");

							EventMessage sysNetMsg = new EventMessage(
									EventConstans.ID.EVENT_SYSNET_CONNECTED,
									null, 0);
							EventDispatcher.getInstance().dispatchEvent(
									EventConstans.ID.EVENT_SYSNET_CONNECTED,
									sysNetMsg);
						} else {
							LogUtil.LogD("TCMReceiverCore",
									"sys net is not work");
						}
					}
				} else {
					/*
					 * TCMService没有被启起
					 */
					LogUtil.LogD("TCMReceiverCore", "TCMReceiver start TCMService...");
					// The original action is passed to the newly started service under Key_Bundle.
					Bundle extraBundle = new Bundle();
					extraBundle.putString("orignalAction", orignalAction);
					TCMBroadcastProtocol.startTcmServiceWithBundle(context, packageName,
							"Key_Bundle", extraBundle);
				}
			} else {
				LogUtil.LogD("TCMReceiverCore", "TCMReceiver check if need kill tcmservice");
				// With the check forced on, the ':tcm_service' process may end here in any mode.
				TCMBroadcastProtocol.killTcmServiceSelf(context, true);
			}
			
			// Counted whether or not the service was started.
			if (NetworkUtil.isNetworkAvailable(context)) {
				PushStat.getInstance();
				PushStat.countNetResp();
			}
		} catch (Exception e) {
			// Every failure, including the invalid-ordinal exception, is logged and swallowed, so
			// onReceive never throws.
			LogUtil.LogD("TCMReceiverCore", "TCMReceiver crash as " + e.getMessage());
			LogUtil.LogE("TCMReceiverCore", e);
		}
	}
}
