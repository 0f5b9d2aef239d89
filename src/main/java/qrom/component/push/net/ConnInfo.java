package qrom.component.push.net;

/**
 * Address and state of the long connection.
 */
public class ConnInfo {
	public String host = null;
	public int port = 0;
	public boolean connected = false;

	public final void setAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}
}
