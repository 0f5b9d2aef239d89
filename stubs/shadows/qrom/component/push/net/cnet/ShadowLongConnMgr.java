package qrom.component.push.net.cnet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for the push SDK's native network library (not shipped), long connection:
 * the socket work in Java. doConnect opens a TCP connection (10 s connect timeout) and starts a
 * reader that cuts the incoming bytes into the push frames (first byte = frame length, or 0xFF
 * then a two-byte big-endian length; a single byte is a heartbeat reply) and hands each whole frame
 * to the observer as onResponse(false, frame, frame length), which is what PushManager.onRawData
 * parses. The peer closing gives onClose, a read error onException(address); a close asked by the
 * app (doClose) reports nothing. doAsyncRequest writes the bytes as they are (0 = sent).
 */
@Implements(LongConnMgr.class)
public class ShadowLongConnMgr {
    private static final Map<Integer, Socket> SOCKETS = new HashMap<Integer, Socket>();
    private static int nextHandle = 1;

    @Implementation
    protected int nativeInit() {
        synchronized (SOCKETS) {
            return nextHandle++;
        }
    }

    @Implementation
    protected boolean nativeDoConnect(int ptr, String addr, int port, int observerPtr) {
        nativeDoClose(ptr);
        final Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(addr, port), 10000);
            socket.setTcpNoDelay(true);
        } catch (IOException e) {
            closeQuietly(socket);
            return false;
        }
        synchronized (SOCKETS) {
            SOCKETS.put(ptr, socket);
        }
        final String address = addr + ":" + port;
        final int observer = observerPtr;
        Thread reader = new Thread("LongConn-" + address) {
            @Override
            public void run() {
                read(socket, observer, address);
            }
        };
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    @Implementation
    protected int nativeDoAsyncRequest(int ptr, byte[] data) {
        Socket socket;
        synchronized (SOCKETS) {
            socket = SOCKETS.get(ptr);
        }
        if (socket == null || data == null) {
            return -1;
        }
        try {
            OutputStream out = socket.getOutputStream();
            synchronized (socket) {
                out.write(data);
                out.flush();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int nativeDoClose(int ptr) {
        Socket socket;
        synchronized (SOCKETS) {
            socket = SOCKETS.remove(ptr);
        }
        if (socket != null) {
            closeQuietly(socket);
        }
        return 0;
    }

    @Implementation
    protected void nativeDestory(int ptr) {
        nativeDoClose(ptr);
    }

    private static void read(Socket socket, int observerPtr, String address) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                byte[] frame;
                if (first == 0xFF) {
                    int length = in.readUnsignedShort();
                    frame = new byte[length];
                    frame[0] = (byte) 0xFF;
                    frame[1] = (byte) (length >> 8);
                    frame[2] = (byte) length;
                    in.readFully(frame, 3, length - 3);
                } else {
                    frame = new byte[Math.max(first, 1)];
                    frame[0] = (byte) first;
                    in.readFully(frame, 1, frame.length - 1);
                }
                LongConnObserver observer = ShadowLongConnObserver.get(observerPtr);
                if (observer != null) {
                    observer.onResponse(false, frame, frame.length);
                }
            }
            if (takeIfOpen(socket)) {
                closeQuietly(socket);
                LongConnObserver observer = ShadowLongConnObserver.get(observerPtr);
                if (observer != null) {
                    observer.onClose();
                }
            }
        } catch (IOException e) {
            if (takeIfOpen(socket)) {
                closeQuietly(socket);
                LongConnObserver observer = ShadowLongConnObserver.get(observerPtr);
                if (observer != null) {
                    observer.onException(address);
                }
            }
        }
    }

    /** Takes the socket out of the table; false when the app had closed it already (doClose). */
    private static boolean takeIfOpen(Socket socket) {
        synchronized (SOCKETS) {
            return SOCKETS.values().remove(socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
