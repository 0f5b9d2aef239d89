/*
 * Starts trace-log upload tasks one at a time and keeps a pause flag guarded by a shared lock. A
 * running task is left alone, and TraceLogUploadTask clears uploadTask when it ends.
 */
package com.tencent.remote;

import OPT.UserInfo;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.compatibility.TaskStatus;

public final class TraceLogUploader {
    public static final String uploadTraceLogAction = AppConstants.PACKAGE_NAME + ".action.ACTION_UPLOAD_TRACELOG";

    static TraceLogUploadTask uploadTask = null;

    private static final Object lock = new Object();
    private static volatile boolean paused = false;

    // 上一个上传任务未结束时不再启动新的任务
    public static void upload(UserInfo userinfo) {
        // A task that is still pending or running makes this call a no-op, so the given user info
        // is dropped rather than queued.
        if (uploadTask == null || uploadTask.getStatus() == TaskStatus.FINISHED) {
            uploadTask = new TraceLogUploadTask();
            uploadTask.execute(new UserInfo[]{userinfo});
        }
    }

    public static void pauseUpload() {
        // Each change is made under the lock and followed by notify, which wakes one thread
        // waiting on the lock so it can re-read paused.
        synchronized (lock) {
            paused = true;
            lock.notify();
        }
    }

    public static void resumeUpload() {
        synchronized (lock) {
            paused = false;
            lock.notify();
        }
    }

}
