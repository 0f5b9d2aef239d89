package com.tencent.dcloud;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.dcloud.localControl.server.CloudHttpAdapter;
import com.tencent.dcloud.localControl.server.CloudRequestHandler;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.utils.QubeLog;

/**
 * The cloud desktop inside CloudService: opening it starts the LAN HTTP server (CloudHttpAdapter)
 * whose requests CloudRequestHandler answers from the phone's data; closing it stops the server.
 */
public final class CloudApp {
    private static final String TAG = "CloudApp";
    private static CloudApp instance;

    private Context context;
    private CloudHttpAdapter adapter;
    private CloudRequestHandler actions;
    private final Binder binder = new Binder();

    public static synchronized CloudApp getInstance() {
        if (instance == null) {
            instance = new CloudApp();
        }
        return instance;
    }

    public void initialize() {
        context = LauncherApp.getInstance();
        actions = new CloudRequestHandler(context);
    }

    /**
     * flg is the caller's code for why the desktop opens or closes; it is logged only. The server's
     * address ("ip:port") is empty when the phone has no Wi-Fi address.
     */
    public synchronized void setDesktopOpen(boolean open, int flg) {
        QubeLog.log(6, TAG, "setDesktopOpen open=" + open + " flg=" + flg);
        if (open) {
            if (adapter == null) {
                adapter = new CloudHttpAdapter();
                String endPoint = adapter.Start(context);
                if (endPoint == null || endPoint.length() == 0) {
                    QubeLog.log(6, TAG, "no Wi-Fi address, LAN server not started");
                    adapter.Destroy();
                    adapter = null;
                }
            }
        } else if (adapter != null) {
            adapter.Stop();
            adapter.Destroy();
            adapter = null;
        }
    }

    public synchronized boolean isDesktopOpen() {
        return adapter != null;
    }

    /** The running LAN server, or null when the desktop is closed. */
    public synchronized CloudHttpAdapter getAdapter() {
        return adapter;
    }

    public CloudRequestHandler getActions() {
        return actions;
    }

    /** The binder the service hands to bound clients (processId only logged). */
    public IBinder getBinder(int processId) {
        return binder;
    }
}
