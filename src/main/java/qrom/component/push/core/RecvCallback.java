package qrom.component.push.core;

/**
 * Outcome of the GUID and server-list configuration (GuidIpConfigManager).
 */
public interface RecvCallback {
	void onNoNetwork();

	/** GUID and server lists are in place. */
	void onConfigSuccess();

	void onConfigFailed();
}
