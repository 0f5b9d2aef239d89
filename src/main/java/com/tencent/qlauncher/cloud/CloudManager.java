package com.tencent.qlauncher.cloud;

/**
 * State of the link between the phone and the cloud desktop (the desktop a computer's browser
 * opens after scanning the phone's code): whether it is up, and the one screen told when it goes
 * down.
 */
public final class CloudManager {
    private static CloudManager instance;

    private boolean connected;
    private CloudInfoListener listener;

    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    public static boolean isConnected() {
        return getInstance().connected;
    }

    /** Whether the phone is linked to a cloud desktop now (the link is the connection). */
    public static boolean isCloudLinked() {
        return isConnected();
    }

    /** A link that goes down is reported to the listener. */
    public final void setConnected(boolean connected) {
        boolean wasConnected = this.connected;
        this.connected = connected;
        if (wasConnected && !connected && listener != null) {
            listener.onDisconnected();
        }
    }

    /** Ends the link; byRemote tells that the desktop side ended it. */
    public final void disconnect(boolean byRemote) {
        setConnected(false);
    }

    public final void addListener(CloudInfoListener listener) {
        this.listener = listener;
    }

    public final void clearListener() {
        this.listener = null;
    }
}
