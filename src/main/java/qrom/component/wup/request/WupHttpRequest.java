/*
 * Bundles a target URL and HTTP client parameters for one request; the constructor leaves post
 * null.
 */
package qrom.component.wup.request;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpParams;

public final class WupHttpRequest {
    public String url;
    public HttpParams params;
    public HttpPost post;

    public WupHttpRequest(String url, HttpParams params) {
        this.url = url;
        this.params = params;
    }
}
