/*
 * Keeps one lazily made shared instance: each setGuidIp call records the package as a GUID/IP user
 * and drives a GuidIpConfigManager over short connections, and the three config results are only
 * logged.
 */
package qrom.component.push.core;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.cnet.ShortConnMgr;

/**
 * For apps in StandAlone_NoPush mode: gets the GUID and server lists (GuidIpConfigManager) without
 * opening a push connection.
 */
public final class NoPushGuidManager implements RecvCallback {
	private static NoPushGuidManager instance = null;
	private GuidIpConfigManager config = null;

	public static synchronized NoPushGuidManager getInstance() {
		if (instance == null) {
			instance = new NoPushGuidManager();
		}
		return instance;
	}

	/**
	 * Synchronized, so concurrent callers make only one config manager and do not run the steps at
	 * once.
	 */
	public final synchronized void setGuidIp(String packageName) {
		CustomersManager.getInstance().addCustomer(packageName,
				CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		if (config == null) {
			config = new GuidIpConfigManager(new ShortConnMgr(), this);
		}
		// Every call, not only the first, refreshes the hosts and starts the configuration again.
		config.updateHost();
		config.startConfig();
	}

	@Override
	public void onNoNetwork() {
		LogUtil.LogD("NoPushGuidManager", "no network for guid/ip config");
	}

	@Override
	public void onConfigSuccess() {
		LogUtil.LogD("NoPushGuidManager", "guid/ip config done");
	}

	@Override
	public void onConfigFailed() {
		LogUtil.LogD("NoPushGuidManager", "guid/ip config failed");
	}
}
