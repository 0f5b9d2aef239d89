/*
 * Background service that starts and controls the browser from outside its screen. onStartCommand
 * unwraps the intent carried in the "browser-service" extra and starts QubeBrowserActivity in a
 * new task, a kill-signal action releases the engine, and onBind hands the web hub a binder. The
 * binder reports window counts directly, while window removal and closing go through the service's
 * handler. Removing the last window or closing all of them leads to shutdownByWebHub, which
 * finishes the engine's activity, releases the engine and stops the service 10 ms later.
 */
package com.tencent.qube;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.RemoteBrowserService;

public class QubeBrowserService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        QubeLog.trace(TAG, "onCreate");
        QubeLog.logAtLevel(9, TAG, "onCreate");
        BrowserEngine.getInstance().setStartFlag(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BrowserEngine.getInstance().setStartFlag(0);
        if (intent != null) {
            Intent realIntent = (Intent) intent.getParcelableExtra("browser-service");
            if (realIntent != null) {
                // Whatever the wrapped intent targeted, it is redirected to the browser screen.
                // FLAG_ACTIVITY_NEW_TASK is required because a service has no task to start an
                // activity into.
                realIntent.setClass(this, QubeBrowserActivity.class);
                realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(realIntent);
            }
        }

        QubeLog.trace(TAG, "onStartCommand");
        QubeLog.logAtLevel(9, TAG, "onStartCommand");
        // The default onStartCommand calls onStart, so the kill-signal check runs here, after any
        // screen start above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        QubeLog.trace(TAG, "onStart");
        QubeLog.logAtLevel(9, TAG, "onStart");

        if (intent != null && "BROWSER_KILL_SIGNAL".equals(intent.getAction())) {
            this.stopSelf(startId);
            BrowserEngine.getInstance().release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QubeLog.trace(TAG, "onDestroy");
        QubeLog.logAtLevel(9, TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        QubeLog.trace(TAG, "onBind");
        QubeLog.logAtLevel(9, TAG, "onBind");
        return this.binder;
    }

    final void shutdownByWebHub() {
        QubeLog.trace(TAG, "shutdownByWebHub");
        QubeLog.logAtLevel(9, TAG, "shutdownByWebHub");

        BrowserEngine.getInstance().setStartFlag(1);
        // Start flag 1 is set first, and the teardown then runs 10 ms later on the main thread.
        handler.postDelayed(new ShutdownTask(this), 10);
    }

    private final ServiceBinder binder = new ServiceBinder(this);
    /**
     * Created on the thread that constructs the service, so posted tasks run on the main thread.
     */
    private final Handler handler = new Handler();
    private static final String TAG = "QubeBrowserService";

    /** Closes the open browser screen and its windows, then the service. */
    static final class ShutdownTask implements Runnable {
        private final QubeBrowserService service;

        ShutdownTask(QubeBrowserService service) {
            this.service = service;
        }

        public void run() {
            Activity activity = BrowserEngine.getInstance().getActivity();
            if (activity != null) {
                activity.finish();
            }
            // Runs whether or not a screen was open, and the service stops only after the engine
            // is released.
            BrowserEngine.getInstance().release();
            service.stopSelf();
        }
    }

    /**
     * The web hub's handle on the browser's windows (the hub runs in the launcher's process); the
     * windows change on the main thread.
     */
    static final class ServiceBinder extends RemoteBrowserService.Stub {
        private final QubeBrowserService service;

        ServiceBinder(QubeBrowserService service) {
            this.service = service;
        }

        @Override
        public int[] getCurrentWindowInfo() {
            HolderManager manager = BrowserEngine.getInstance().getHolderManager();
            WebViewHolder current = manager.getCurrentHolder();
            // Returns the holder count and the current holder's id, or -1 when there is none.
            // Example: 3 windows with holder 7 current gives {3, 7}.
            return new int[] {manager.getHolders().size(), current == null ? -1 : current.getId()};
        }

        @Override
        public void removeWindow(int id, int countLeft) {
            // Remote binder calls arrive on a binder thread, so the holder change is posted to the
            // main-thread handler.
            service.handler.post(new RemoveWindowTask(service, id, countLeft));
        }

        @Override
        public void closeAllWindows() {
            service.shutdownByWebHub();
        }
    }

    /** A window closed in the hub leaves the browser; with none left the browser closes. */
    static final class RemoveWindowTask implements Runnable {
        private final QubeBrowserService service;
        private final int id;
        private final int countLeft;

        RemoveWindowTask(QubeBrowserService service, int id, int countLeft) {
            this.service = service;
            this.id = id;
            this.countLeft = countLeft;
        }

        public void run() {
            BrowserEngine.getInstance().getHolderManager().removeHolder(id);
            // countLeft is the hub's own count, and the browser's holders are not recounted; 0
            // shuts the browser down.
            if (countLeft == 0) {
                service.shutdownByWebHub();
            }
        }
    }
}
