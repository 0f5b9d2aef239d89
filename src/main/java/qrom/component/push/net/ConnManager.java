package qrom.component.push.net;

/**
 * The long (TCP) connection to the push server.
 */
public interface ConnManager {
	/** Result of a connect attempt. */
	public enum DO_LC_CONNECT_ST {
		IP_OK, ELSE_IP_OK, IP_NOK
	}

	ConnInfo getConnInfo();

	DO_LC_CONNECT_ST doLcConnect(String host, int port);

	/** 0 when the bytes were queued for sending. */
	int doLcSend(byte[] data);
}
