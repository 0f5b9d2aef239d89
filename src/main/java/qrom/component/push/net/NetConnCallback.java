package qrom.component.push.net;

/**
 * Events of the long connection as the current heartbeat strategy receives them.
 */
public interface NetConnCallback {
	/** The connection to svrIp failed. */
	void onNetworkChanged(String svrIp);

	void onResponse(byte[] data, int length);

	/** No answer in time. */
	void onSocketException();

	void onClose();
}
