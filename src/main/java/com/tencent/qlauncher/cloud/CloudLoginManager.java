package com.tencent.qlauncher.cloud;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.dcloud.CloudService;
import com.tencent.dcloud.constants.CloudActions;
import com.tencent.qlauncher.LauncherApp;

import java.net.HttpURLConnection;
import java.net.URL;

import qrom.component.log.QRomLog;

/**
 * The QR-code login of the cloud desktop. The scanned code holds the login address: startLogin
 * asks it (state 1, then 2 waiting for the user's confirmation, or 0 when it does not answer 200);
 * confirmLogin asks it again with confirm=1 and, when accepted, opens the cloud desktop (the LAN
 * server of CloudService) and marks the link up (state 4, or 5 on failure). The listener hears the
 * states on the UI thread.
 */
public final class CloudLoginManager {
    private static CloudLoginManager instance;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private CloudLoginListener listener;
    private String loginUrl;

    public static synchronized CloudLoginManager getInstance() {
        if (instance == null) {
            instance = new CloudLoginManager();
        }
        return instance;
    }

    public void setListener(CloudLoginListener listener) {
        this.listener = listener;
    }

    public void startLogin(String url) {
        loginUrl = url;
        notifyState(1);
        request(url, 2, 0);
    }

    public void confirmLogin() {
        if (loginUrl == null) {
            notifyState(5);
            return;
        }
        notifyState(1);
        request(loginUrl + (loginUrl.indexOf('?') < 0 ? "?" : "&") + "confirm=1", 4, 5);
    }

    /** The screen left: drops its listener and the login not yet confirmed. */
    public void release() {
        listener = null;
        loginUrl = null;
    }

    private void request(final String url, final int okState, final int failState) {
        new Thread("cloud-login") {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (Exception e) {
                    QRomLog.w("CloudLoginManager", "login request failed: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (ok && okState == 4) {
                    Intent open = new Intent(LauncherApp.getInstance(), CloudService.class);
                    open.setAction(CloudActions.ACTION_OPEN);
                    LauncherApp.getInstance().startService(open);
                    CloudManager.getInstance().setConnected(true);
                }
                notifyState(ok ? okState : failState);
            }
        }.start();
    }

    private void notifyState(final int state) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                CloudLoginListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onLoginStateChanged(state);
                }
            }
        });
    }
}
