/*
 * Contract for posting a byte body to a URL with a retry count, with results reported through a
 * RequestCallback.
 */
package qrom.component.push.net;

public interface PostRequester {

    public int doPostReq(String url, byte[] postbody, int retry, RequestCallback callback);

}
