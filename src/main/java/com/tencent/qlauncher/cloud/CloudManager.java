package com.tencent.qlauncher.cloud;

import android.content.Intent;

import com.tencent.dcloud.CloudService;
import com.tencent.dcloud.constants.CloudActions;
import com.tencent.qlauncher.LauncherApp;

/**
 * State of the link between the phone and the cloud desktop (the desktop a computer's browser
 * opens after scanning the phone's code): whether it is up, and the one screen told when it goes
 * down.
 */
public final class CloudManager {
    private static CloudManager instance;

    private boolean connected;
    private CloudInfoListener listener;
    private CloudConnectionListener connectionListener;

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

    /** A link that goes down is reported to the listener; the status display shows the state. */
    public final void setConnected(boolean connected) {
        boolean wasConnected = this.connected;
        this.connected = connected;
        if (wasConnected && !connected && listener != null) {
            listener.onDisconnected();
        }
        if (connectionListener != null) {
            connectionListener.showConnectState(connected, 0);
        }
    }

    /** Ends the link and closes the cloud desktop; byRemote tells that the desktop side ended it. */
    public final void disconnect(boolean byRemote) {
        Intent close = new Intent(LauncherApp.getInstance(), CloudService.class);
        close.setAction(CloudActions.ACTION_CLOSE);
        LauncherApp.getInstance().startService(close);
        setConnected(false);
    }

    /** Opens the cloud desktop again after the link broke. */
    public final void reconnect() {
        if (connectionListener != null) {
            connectionListener.showReconnecting(1);
        }
        Intent open = new Intent(LauncherApp.getInstance(), CloudService.class);
        open.setAction(CloudActions.ACTION_OPEN);
        LauncherApp.getInstance().startService(open);
    }

    public final CloudLoginManager getLoginManager() {
        return CloudLoginManager.getInstance();
    }

    public final void registerListener(CloudConnectionListener listener) {
        this.connectionListener = listener;
    }

    public final void unregisterListener() {
        this.connectionListener = null;
    }

    public final void addListener(CloudInfoListener listener) {
        this.listener = listener;
    }

    public final void clearListener() {
        this.listener = null;
    }
}
