package qrom.component.push.net;

/**
 * Outcome of one short-connection (HTTP) request made through ShortConnManager.
 */
public interface NetCallback {
	void onSocketException();

	void onResponse(byte[] data, int length);

	void onTimeout();

	void onClose();
}
