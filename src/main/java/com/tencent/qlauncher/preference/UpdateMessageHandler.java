/*
 * Delivers UpdateManager events on the looper it is built with, routing each message by its what
 * code to the manager's result listeners or progress observers. arg1 carries the main value for
 * every code, and arg2 carries an extra value for codes 3 to 5. Each list is walked while holding
 * its static lock, listenerLock or observerLock, so callbacks run under that lock and the list
 * size is re-read on each step. Unknown codes are ignored.
 */
package com.tencent.qlauncher.preference;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

final class UpdateMessageHandler extends Handler {
    final UpdateManager manager;

    UpdateMessageHandler(UpdateManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = msg.arg1;
        switch (msg.what) {
            // Passes the update list in obj to onItemsLoaded together with arg1.
            case 0x1 /*1*/:
                ArrayList updateList = (ArrayList) msg.obj;
                synchronized (UpdateManager.listenerLock) {
                    for (int j = 0; j < this.manager.listeners.size(); j++) {
                        ((ResultListener) this.manager.listeners.get(j)).onItemsLoaded(updateList, i);
                    }
                }
                break;
            case 0x2 /*2*/:
                String result = (String) msg.obj;
                synchronized (UpdateManager.listenerLock) {
                    for (int j = 0; j < this.manager.listeners.size(); j++) {
                        ((ResultListener) this.manager.listeners.get(j)).onResult(result);
                    }
                }
                break;
            case 0x3 /*3*/:
                // arg2 is the progress type, while packType is read from the manager when the
                // message is handled, not when it was sent.
                int type = msg.arg2;
                synchronized (UpdateManager.observerLock) {
                    for (int j = 0; j < this.manager.observers.size(); j++) {
                        ((ProgressListener) this.manager.observers.get(j)).onDownloadProgressDetail(type, i, this.manager.packType);
                    }
                }
                break;
            case 0x4 /*4*/:
                // Here packType comes from arg2 instead, and the type is fixed at 0.
                int packType = msg.arg2;
                synchronized (UpdateManager.observerLock) {
                    int k = 0;
                    while (k < this.manager.observers.size()) {
                        ((ProgressListener) this.manager.observers.get(k)).onDownloadProgressDetail(0, i, packType);
                        k++;
                    }
                }
                break;
            case 0x5 /*5*/:
                int total = msg.arg2;
                synchronized (UpdateManager.observerLock) {
                    int k = 0;
                    while (k < this.manager.observers.size()) {
                        ((ProgressListener) this.manager.observers.get(k)).onDownloadProgress(i, total);
                        k++;
                    }
                }
                break;
            case 0x6 /*6*/:
                synchronized (UpdateManager.observerLock) {
                    for (int j = 0; j < this.manager.observers.size(); j++) {
                        ((ProgressListener) this.manager.observers.get(j)).onDownloadProgress(i, -1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
