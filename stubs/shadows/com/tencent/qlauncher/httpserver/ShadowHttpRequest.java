/*
 * Parses each raw request into an entry under a new handle. The entry holds the target (the second
 * word of the request line, or "/" when there is none), the headers under lower-cased names, and
 * the bytes after the first blank line; nativeDestroy drops the entry.
 */
package com.tencent.qlauncher.httpserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric stand-in for the maker's native HTTP request parser behind HttpRequest (not
 * shipped): splits the raw request into its target ("/path?query"), its headers (case-insensitive
 * names) and its body.
 */
@Implements(HttpRequest.class)
public class ShadowHttpRequest {
    private static final AtomicInteger HANDLES = new AtomicInteger();
    private static final Map<Integer, Object[]> REQUESTS = new ConcurrentHashMap<Integer, Object[]>();

    @Implementation
    protected int nativeInit(byte[] buf) {
        int split = buf.length;
        for (int i = 0; i + 3 < buf.length; i++) {
            if (buf[i] == '\r' && buf[i + 1] == '\n' && buf[i + 2] == '\r' && buf[i + 3] == '\n') {
                split = i;
                break;
            }
        }
        String[] lines = new String(buf, 0, split, StandardCharsets.ISO_8859_1).split("\r\n");
        String[] requestLine = lines[0].split(" ");
        Map<String, String> headers = new HashMap<String, String>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
        }
        byte[] body = split + 4 <= buf.length ? Arrays.copyOfRange(buf, split + 4, buf.length) : new byte[0];
        int handle = HANDLES.incrementAndGet();
        REQUESTS.put(handle, new Object[] {requestLine.length > 1 ? requestLine[1] : "/", headers, body});
        return handle;
    }

    @Implementation
    protected void nativeDestroy(int instance) {
        REQUESTS.remove(instance);
    }

    @Implementation
    protected byte[] nativeGetContent(int instance) {
        return (byte[]) REQUESTS.get(instance)[2];
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected String nativeGetHeader(int instance, String key) {
        return ((Map<String, String>) REQUESTS.get(instance)[1]).get(key.toLowerCase(Locale.US));
    }

    @Implementation
    protected String nativeGetRequestUrl(int instance) {
        return (String) REQUESTS.get(instance)[0];
    }
}
