/*
 * Serves HTTP over plain Java sockets. nativeStart binds the host and port given after -h and -p
 * in the config, and returns 1 when resolving the host or binding fails. An accept thread gives
 * each connection its own thread, which reads one request and passes it, with a fresh connection
 * key, to the adapter's HttpRequestResponse. Responses are written raw to the socket under that
 * key, and each close of a connection reports HttpClose to the adapter. Handles, servers and
 * connections sit in static maps shared by every instance.
 */
package com.tencent.qlauncher.httpserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric stand-in for the maker's native HTTP server behind HttpAdapter (not shipped). It
 * serves HTTP for real: nativeStart binds the "tcp -h HOST -p PORT" endpoint (1 when the port is
 * taken), each accepted connection's request (head and Content-Length body) goes to the adapter's
 * HttpRequestResponse under a connection key, nativeSendHttpResponse writes raw bytes to that
 * connection and nativeDoClose closes it.
 */
@Implements(HttpAdapter.class)
public class ShadowHttpAdapter {
    private static final AtomicInteger HANDLES = new AtomicInteger();
    private static final Map<Integer, ServerSocket> SERVERS = new ConcurrentHashMap<Integer, ServerSocket>();
    private static final Map<String, Socket> CONNECTIONS = new ConcurrentHashMap<String, Socket>();
    private static final AtomicInteger KEYS = new AtomicInteger();

    @RealObject
    private HttpAdapter realAdapter;

    @Implementation
    protected int nativeInit() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected int nativeStart(int instance, String config) {
        String host = option(config, "-h");
        int port = Integer.parseInt(option(config, "-p"));
        try {
            final ServerSocket server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
            SERVERS.put(instance, server);
            Thread accept = new Thread("httpserver-" + port) {
                @Override
                public void run() {
                    while (!server.isClosed()) {
                        try {
                            final Socket socket = server.accept();
                            new Thread("httpserver-conn") {
                                @Override
                                public void run() {
                                    serve(socket);
                                }
                            }.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            };
            accept.setDaemon(true);
            accept.start();
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    private void serve(Socket socket) {
        String key = socket.getRemoteSocketAddress() + "#" + KEYS.incrementAndGet();
        try {
            byte[] request = readRequest(socket.getInputStream());
            CONNECTIONS.put(key, socket);
            ReflectionHelpers.callInstanceMethod(realAdapter, "HttpRequestResponse",
                    ReflectionHelpers.ClassParameter.from(byte[].class, request),
                    ReflectionHelpers.ClassParameter.from(String.class, key));
        } catch (IOException e) {
            close(key, socket);
        }
    }

    /** The request head up to the blank line, then as many body bytes as Content-Length says. */
    static byte[] readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while (last4 != 0x0D0A0D0A && (b = in.read()) >= 0) {
            buf.write(b);
            last4 = (last4 << 8) | b;
        }
        String head = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        int length = 0;
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        for (int i = 0; i < length && (b = in.read()) >= 0; i++) {
            buf.write(b);
        }
        return buf.toByteArray();
    }

    @Implementation
    protected int nativeIsAlive(int instance) {
        ServerSocket server = SERVERS.get(instance);
        return server != null && !server.isClosed() ? 1 : 0;
    }

    @Implementation
    protected void nativeDoClose(int instance, String key) {
        Socket socket = CONNECTIONS.get(key);
        if (socket != null) {
            close(key, socket);
        }
    }

    private void close(String key, Socket socket) {
        CONNECTIONS.remove(key);
        try {
            socket.close();
        } catch (IOException e) {
            // already gone
        }
        ReflectionHelpers.callInstanceMethod(realAdapter, "HttpClose",
                ReflectionHelpers.ClassParameter.from(String.class, key));
    }

    @Implementation
    protected void nativeSendHttpResponse(int instance, byte[] response, String key) {
        Socket socket = CONNECTIONS.get(key);
        if (socket != null && response != null) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(response);
                out.flush();
            } catch (IOException e) {
                close(key, socket);
            }
        }
    }

    @Implementation
    protected void nativeStop(int instance) {
        ServerSocket server = SERVERS.remove(instance);
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    @Implementation
    protected void nativeDestroy(int instance) {
        nativeStop(instance);
    }

    private static String option(String config, String name) {
        String[] parts = config.trim().split("\\s+");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals(name)) {
                return parts[i + 1];
            }
        }
        throw new IllegalArgumentException("no " + name + " in " + config);
    }
}
