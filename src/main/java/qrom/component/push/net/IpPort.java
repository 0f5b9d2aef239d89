/*
 * Mutable ip and port pair; null and 0 until setAddress sets both.
 */
package qrom.component.push.net;

/**
 * A server address.
 */
public class IpPort {
	public String ip = null;
	public int port = 0;

	public final void setAddress(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
