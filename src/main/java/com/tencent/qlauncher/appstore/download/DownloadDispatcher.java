/*
 * Fans out download task state changes to per-task listeners on the main thread. It observes the
 * download manager for a task while that task has at least one listener, added through addListener
 * and removed through removeListener. Each change is posted to a main-looper Handler with the task
 * id as the message code, and handleMessage delivers it to a copy of that task's listener list.
 * Changes with status 3 also log a statistics record built from the task's extra string.
 */
package com.tencent.qlauncher.appstore.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;
import qrom.component.download.TaskStateListener;

public class DownloadDispatcher implements Handler.Callback, TaskStateListener {
    private static DownloadDispatcher instance;

    /**
     * Maps task id to a List of TaskStateListener; every access synchronizes on this array.
     */
    private SparseArray listenersByTask = new SparseArray();
    private Handler handler;

    public static DownloadDispatcher getInstance() {
        if (instance == null) {
            synchronized (DownloadDispatcher.class) {
                if (instance == null) {
                    instance = new DownloadDispatcher();
                }
            }
        }
        return instance;
    }

    private DownloadDispatcher() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onTaskStateChanged(DownloadTask task) {
        if (task != null) {
            //记录wifi相关打点信息
            if(task.getStatus() == 3 ){
                logWifiRecord(task);
            }
            // Removing pending messages for this id first coalesces bursts, so only the latest
            // state of a task still waiting in the queue is delivered.
            handler.removeMessages(task.getId());
            Message message = handler.obtainMessage(task.getId());
            message.obj = task;
            message.sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        DownloadTask task = (DownloadTask) message.obj;
        notifyListeners(task);
        return true;
    }

    public final void addListener(int taskId, TaskStateListener listener) {
        if (listener != null) {
            synchronized (listenersByTask) {
                List listeners = (List) listenersByTask.get(taskId);
                if (listeners == null) {
                    listeners = new ArrayList();
                    listenersByTask.put(taskId, listeners);
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                    // The download manager observer is registered only when a new listener is
                    // actually added.
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskId, this);
                }
            }
        }
    }

    public final void removeListener(int taskId, TaskStateListener listener) {
        synchronized (listenersByTask) {
            List listeners = (List) listenersByTask.get(taskId);
            if (listeners != null) {
                listeners.remove(listener);
                // The manager observer is dropped once the last listener for the task goes away,
                // so empty lists are never left in the map.
                if (listeners.isEmpty()) {
                    listenersByTask.remove(taskId);
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).removeTaskObserver(taskId);
                }
            }
        }
    }

    private void notifyListeners(DownloadTask task) {
        List listeners = null;
        synchronized (listenersByTask) {
            listeners = (List)listenersByTask.get(task.getId());
        }

        if (listeners != null) {
            // Iterating over a copy lets a listener unregister during its callback without
            // breaking the loop, as AppDownloadController does for status 3 or 6.
            Iterator iterator = (new ArrayList(listeners)).iterator();
            while (iterator.hasNext()) {
                TaskStateListener listener = (TaskStateListener) iterator.next();
                listener.onTaskStateChanged(task);
            }
        }
    }

    /**
     * Records the first '&' segment of the extra string, which AppDownloadController.startDownload
     * sets to the package name.
     */
    private static void logWifiRecord(DownloadTask task){
        String extraStr = task.getExtraStr();
        if(!TextUtils.isEmpty(extraStr)){
            String[] ss = extraStr.split("&");
            if(ss.length > 0){
                StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_538" , ":" + ss[0] );
            }
        }
    }
}
