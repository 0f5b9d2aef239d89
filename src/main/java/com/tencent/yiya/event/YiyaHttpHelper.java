package com.tencent.yiya.event;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Posts the assistant's request packets: the packet bytes are the body, the given headers are
 * added, and the answer body comes back as bytes.
 */
public final class YiyaHttpHelper
{
    private static final int TIMEOUT_MS = 15000;

    private YiyaHttpHelper()
    {
    }

    public static HttpPost createPost(String url, byte[] data, Header... headers)
    {
        HttpPost post = new HttpPost(url);
        post.setEntity(new ByteArrayEntity(data));
        for (Header header : headers)
        {
            post.addHeader(header);
        }
        return post;
    }

    /**
     * Sends through the proxy host when one is given. A status other than 200 is an IOException.
     * Only the client API that the platform's own org.apache.http also has is used (it comes first
     * on the device).
     */
    public static byte[] send(HttpPost post, HttpHost proxy) throws IOException
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        if (proxy != null)
        {
            ConnRouteParams.setDefaultProxy(params, proxy);
        }
        DefaultHttpClient client = new DefaultHttpClient(params);
        try
        {
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
            if (status != 200)
            {
                throw new IOException("http status " + status);
            }
            return body;
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
    }
}
