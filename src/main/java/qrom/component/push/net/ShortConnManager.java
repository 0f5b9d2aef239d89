package qrom.component.push.net;

/**
 * Asynchronous HTTP requests; each returns 0 when the request was started and reports through the
 * callback.
 */
public interface ShortConnManager {
	int doGetReq(String url, NetCallback callback);

	int doPostReq(String url, byte[] data, int length, NetCallback callback);
}
