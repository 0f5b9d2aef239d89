/*
 * Keeps no state for each manager: handles come from one counter under the class lock, no request
 * call reads its ptr argument, and nativeDestory does nothing, so a request that has started runs
 * to its end whatever happens to the manager that started it.
 */
package qrom.component.push.net.cnet;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for the push SDK's native network library (not shipped), short connection:
 * each request is one HTTP GET or POST in Java on its own thread (10 s timeouts), through the given
 * "host:port" proxy and with the given headers when there are any. The observer gets
 * onResponse(false, body, body length) for an HTTP 200, onTimeout on a timeout, onException(url)
 * on any other failure, then its handle is freed. The answer is delivered on the looper of the
 * thread that asked (the main looper when it has none), so the caller has finished the call that
 * started the request (ShortConnBase marks it sent after the call returns). A request that is
 * started returns 0.
 */
@Implements(ShortConnMgr.class)
public class ShadowShortConnMgr {
    private static int nextHandle = 1;

    @Implementation
    protected int nativeInit() {
        synchronized (ShadowShortConnMgr.class) {
            return nextHandle++;
        }
    }

    @Implementation
    protected void nativeDestory(int ptr) {
    }

    @Implementation
    protected int nativeDoAsyncGetRequest(int ptr, String url, int observerPtr) {
        return start(url, null, observerPtr, null, null);
    }

    @Implementation
    protected int nativeDoAsyncGetRequest2(int ptr, String url, int observerPtr, String proxy, Object headers) {
        return start(url, null, observerPtr, proxy, headers);
    }

    @Implementation
    protected int nativeDoAsyncPostRequest1(int ptr, String url, String body, int observerPtr) {
        return start(url, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), observerPtr, null, null);
    }

    @Implementation
    protected int nativeDoAsyncPostRequest2(int ptr, String url, byte[] body, int length, int observerPtr) {
        return start(url, copy(body, length), observerPtr, null, null);
    }

    @Implementation
    protected int nativeDoAsyncPostRequest3(int ptr, String url, byte[] body, int length, int observerPtr,
            String proxy, Object headers) {
        return start(url, copy(body, length), observerPtr, proxy, headers);
    }

    private static byte[] copy(byte[] body, int length) {
        byte[] data = new byte[Math.min(length, body == null ? 0 : body.length)];
        if (data.length > 0) {
            System.arraycopy(body, 0, data, 0, data.length);
        }
        return data;
    }

    private static void deliver(Handler caller, final ShortConnObserver observer, final Runnable callback) {
        if (observer == null) {
            return;
        }
        caller.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.run();
                } finally {
                    observer.destory();
                }
            }
        });
    }

    private static int start(final String url, final byte[] body, final int observerPtr, final String proxy,
            final Object headers) {
        if (url == null || ShadowShortConnObserver.get(observerPtr) == null) {
            return -1;
        }
        final Handler caller = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        Thread t = new Thread("ShortConn") {
            @Override
            public void run() {
                request(url, body, observerPtr, proxy, headers, caller);
            }
        };
        t.setDaemon(true);
        t.start();
        return 0;
    }

    private static void request(String url, byte[] body, int observerPtr, String proxy, Object headers,
            Handler caller) {
        final ShortConnObserver observer = ShadowShortConnObserver.get(observerPtr);
        HttpURLConnection conn = null;
        try {
            URL target = new URL(url.startsWith("http") ? url : "http://" + url);
            if (proxy != null) {
                int colon = proxy.lastIndexOf(':');
                conn = (HttpURLConnection) target.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxy.substring(0, colon), Integer.parseInt(proxy.substring(colon + 1)))));
            } else {
                conn = (HttpURLConnection) target.openConnection(Proxy.NO_PROXY);
            }
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers instanceof Map) {
                for (Map.Entry<?, ?> header : ((Map<?, ?>) headers).entrySet()) {
                    conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                data.write(buf, 0, n);
            }
            in.close();
            final byte[] rsp = data.toByteArray();
            deliver(caller, observer, new Runnable() {
                @Override
                public void run() {
                    observer.onResponse(false, rsp, rsp.length);
                }
            });
        } catch (SocketTimeoutException e) {
            deliver(caller, observer, new Runnable() {
                @Override
                public void run() {
                    observer.onTimeout();
                }
            });
        } catch (Exception e) {
            deliver(caller, observer, new Runnable() {
                @Override
                public void run() {
                    observer.onException(url);
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
