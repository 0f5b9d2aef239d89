/*
 * Handles network connectivity broadcasts. It remembers the network type from before the change
 * and then refreshes it. If the browser core is ready, it passes the online state, an APN type and
 * a proxy string to the engine. When the device ends up connected, it tells the download manager
 * both the new and the previous network types.
 */
package com.tencent.qube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.download.QubeDownloadManager;
import com.tencent.qube.utils.NetworkUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.wup.net.NetworkUtil;
import com.tencent.smtt.export.chromium.JniUtil;

public class QubeBrowserReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		long startTime = System.currentTimeMillis();
		QubeLog.info("====", "QubeBrowserReceiver start");
		String action = intent.getAction();
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			QubeLog.info("QubeBrowserReceiver", "CONNECTIVITY_ACTION -> onReceive");
			// Read before refreshNetworkType so the download manager can compare the new type with
			// the one in use before the change.
			int oldNetworkMode = NetworkUtil.getNetworkType();
			NetworkUtil.refreshNetworkType(context);
			// 网络就绪时更新在线状态及内核的APN和代理信息
			if (BrowserEngine.getInstance().isCoreReady()) {
				BrowserEngine.getInstance().getHolderManager().setNetworkAvailable(NetworkUtils.isOnline(context));
				JniUtil.setAPNType(getApnType());
				JniUtil.setProxyInfoForWAP(getProxyInfo());
			}
			
			if (NetworkUtil.isConnected()) {
				// 通知下载中心
				QubeDownloadManager.getDownloadManager().onNetworkChanged(NetworkUtil.getNetworkType(), oldNetworkMode);
			} else {
				QubeLog.d("QubeBrowserReceiver", "CONNECTIVITY_ACTION -> isConnected = false");
			}
		}
		QubeLog.info("====", "QubeBrowserReceiver " + (System.currentTimeMillis() - startTime));
	}
	
	private static int getApnType() {
		// The result is 17 when no proxy host is known, 0 when a proxy exists and the type is
		// TYPE_MOBILE_PROXY, and 1 for any other proxied type.
		int rval = 17;
		if (NetworkUtil.getProxyHost() != null) {
			int proxyType = NetworkUtil.getNetworkType();
			if (proxyType == NetworkUtil.TYPE_MOBILE_PROXY) {
				rval = 0;
			} else {
				rval = 1;
			}
		}
		return rval;
	}
	
	private static String getProxyInfo() {
		String proxyInfo = "";
		if (NetworkUtil.getProxyHost() != null) {
			String proxyIP = NetworkUtil.getProxyHost();
			String proxyPort = "" + NetworkUtil.getProxyPort();
			proxyInfo = proxyIP + ":" + proxyPort;
		} 
		return proxyInfo;
	}

}
