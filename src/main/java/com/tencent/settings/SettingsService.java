/*
 * Applies one settings write per start command on a background HandlerThread, and also serves the
 * same settings object to bound clients. onStartCommand queues each intent with its start id.
 * handleMessage reads the module, name, value and ignore-if-exists extras, passes them to
 * setValue, and then stops the service for that start id.
 */
package com.tencent.settings;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

public class SettingsService extends Service implements Handler.Callback {

    /**
     * The binder is created with the service instance and shared by bound clients and by the
     * worker thread.
     */
    private final SettingsInterface settingsBinder = SettingsFactory.create();
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        String module = intent.getStringExtra("SettingsService.EXTRA_MODULE");
        String name = intent.getStringExtra("SettingsService.EXTRA_NAME");
        String value = intent.getStringExtra("SettingsService.EXTRA_VALUE");
        boolean ignoreIfExists = intent.getBooleanExtra("SettingsService.EXTRA_IGNORE_IF_EXISTS",
                false);
        try {
            settingsBinder.setValue(module, name, value, ignoreIfExists);
        } catch (RemoteException e) {
        }
        // arg1 carries the start id of the command being handled
        stopSelf(msg.arg1);
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return settingsBinder.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("SettingsServiceWorker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit drops any queued messages that have not been handled yet.
        workerThread.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras to write, so that start id is simply released.
        if (intent == null) {
            stopSelf(startId);
        } else {
            Message msg = workerHandler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            workerHandler.sendMessage(msg);
        }
        // The base return value is kept. Under the sticky mode it uses, a restart can deliver the
        // null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

}
