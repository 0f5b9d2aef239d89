/*
 * Callbacks a connection reports through: received bytes with a command id, a failing address,
 * timeout and close.
 */
package qrom.component.push.net;

public interface ConnCallback {

	public void onResponse(byte[] body, int cmdId);
	
	public void onException(String addr);
	
	public void onTimeout();
	
	public void onClose();
}
