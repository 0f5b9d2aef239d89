package qrom.component.push.core;

/**
 * Events of the heartbeat connections for the push controller.
 */
public interface NetEventCallback {
	void onNetworkBroken();

	/** A response body of the push server. */
	void onRecvData(byte[] data, int length);
}
