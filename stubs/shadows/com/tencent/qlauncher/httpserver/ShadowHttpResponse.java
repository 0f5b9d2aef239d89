/*
 * Keeps headers in insertion order and the content under a handle. nativeEncode always writes
 * status 200 and adds Content-Length from the content unless a header of that name was set.
 */
package com.tencent.qlauncher.httpserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric stand-in for the maker's native HTTP response writer behind HttpResponse (not
 * shipped): Encode gives "HTTP/1.1 200 OK", the headers set (Content-Length added from the content
 * when not set), a blank line and the content.
 */
@Implements(HttpResponse.class)
public class ShadowHttpResponse {
    private static final AtomicInteger HANDLES = new AtomicInteger();
    private static final Map<Integer, Object[]> RESPONSES = new ConcurrentHashMap<Integer, Object[]>();

    @Implementation
    protected int nativeInit() {
        int handle = HANDLES.incrementAndGet();
        RESPONSES.put(handle, new Object[] {new LinkedHashMap<String, String>(), null});
        return handle;
    }

    @Implementation
    protected void nativeDestroy(int instance) {
        RESPONSES.remove(instance);
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected byte[] nativeEncode(int instance) {
        Object[] r = RESPONSES.get(instance);
        Map<String, String> headers = (Map<String, String>) r[0];
        byte[] content = (byte[]) r[1];
        StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\n");
        boolean hasLength = false;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            hasLength |= e.getKey().equalsIgnoreCase("Content-Length");
        }
        if (!hasLength && content != null) {
            head.append("Content-Length: ").append(content.length).append("\r\n");
        }
        head.append("\r\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] h = head.toString().getBytes(StandardCharsets.UTF_8);
        out.write(h, 0, h.length);
        if (content != null) {
            out.write(content, 0, content.length);
        }
        return out.toByteArray();
    }

    @Implementation
    protected void nativeSetContent(int instance, byte[] value) {
        RESPONSES.get(instance)[1] = value;
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected void nativeSetHeader(int instance, String key, String value) {
        ((Map<String, String>) RESPONSES.get(instance)[0]).put(key, value);
    }
}
