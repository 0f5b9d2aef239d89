/*
 * Static helpers for the separate qlock package: launching it, restarting its service,
 * broadcasting a force-unlock, checking that it is installed, and downloading or installing its
 * APK. handleDownloadRequest looks up any existing task for a URL and, by its status, installs the
 * finished file, offers a download dialog or shows a toast. The dialog's confirm button leads to
 * startQLockDownload. One static callback slot lets a single receiver at a time get URLs through
 * dispatchMessage.
 */
package com.tencent.qlauncher.qlock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.yiya.manager.NetworkManager;

import java.io.File;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public class QLockHelper {
    public static QLockCallback callback;
    /**
     * Resolved when the class loads, so the app instance and its resources must exist before
     * QLockHelper is first used.
     */
    public static final String lockScreenName = LauncherApp.getInstance().getResources().getString(R.string.lockconst_lock_screen);

    public static void setCallback(QLockCallback newCallback) {
        callback = newCallback;
    }

    public static void clearCallback(QLockCallback oldCallback) {
        // Clears only if the given callback is still the registered one, so a stale receiver
        // unregistering late cannot remove a newer one.
        if (callback == oldCallback) {
            callback = null;
        }
    }

    public static void dispatchMessage(String url) {
        if (callback != null) {
            callback.onMessage(url);
        }
    }

    public static void startQLock(Context context) {
        if (context != null) {
            QRomLog.d(QLockHelper.class.getSimpleName(), "startQLock cmd");
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.tencent.qlock", "com.tencent.qlock.MockHome");
                intent.putExtra("qlock_cmd_name", 2);
                context.startActivity(intent);
            } catch (Exception e) {
                QRomLog.e(QLockHelper.class.getName(), e.getMessage());
            }
        }
    }

    public static boolean isQLockInstalled() {
        try {
            // A null result or a NameNotFoundException both count as not installed.
            return PackageManagerUtils.getApplicationInfo2("com.tencent.qlock", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            QRomLog.e(QLockHelper.class.getName(), e.getMessage());
            return false;
        }
    }

    public static void resumeLockService(Context context) {
        try {
            QRomLog.d(QLockHelper.class.getSimpleName(), "resumeLockservice");
            if (isQLockInstalled()) {
                Intent intent = new Intent("com.tencent.qlock.LockService");
                intent.setPackage("com.tencent.qlock");
                context.startService(intent);
            }
        } catch (Exception e) {
            QRomLog.e(QLockHelper.class.getName(), e.getMessage());
        }
    }

    public static void forceUnlock(Context context) {
        Intent intent = new Intent("com.tencent.qlock.ACTION_FORCE_UNLOCK");
        intent.setPackage("com.tencent.qlock");
        context.sendBroadcast(intent);
    }

    public static void handleDownloadRequest(Context context, String url) {
        DownloadTask task = QRomDownloadManager.getInstance(LauncherApp.getInstance()).getTaskDataByUrl(url);
        // With no task the status is -1, which matches no branch below and, when online, ends in
        // the plain download dialog.
        int status = task != null ? task.getStatus() : -1;
        // Offline, only status 3 can go on, since installing a finished file needs no network;
        // e.g. status 5 offline gives the failure toast.
        if (!NetworkManager.isNetworkAvailable(context) && status != 3) {
            Toast.makeText(context, R.string.update_check_faild, Toast.LENGTH_SHORT).show();
        } else if (status == 3 && new File(task.getFolder(), task.getFileName()).exists()) {
            QubeFileUtil.installApkPath(new File(task.getFolder(), task.getFileName()).getAbsolutePath());
        } else if (status == 5 || status == 4) {
            showDownloadDialog(context, R.string.recommend_download_continue_prompt, url);
        } else if (status == 0 || status == 1 || status == 2) {
            Toast.makeText(context, lockScreenName + context.getString(R.string.update_downloading), Toast.LENGTH_SHORT).show();
        } else {
            showDownloadDialog(context, R.string.qlock_download_msg, url);
        }
    }

    private static void showDownloadDialog(Context context, int messageId, String url) {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(context, 133, true);
        dialog.setTitle(R.string.qlock_download);
        dialog.setMessage(messageId);
        dialog.setButtons(R.string.recommend_download, new int[]{android.R.string.cancel});
        // Confirm starts the download; the cancel button and cancelling the dialog both report the
        // cancel statistic.
        dialog.setButtonListeners(new DownloadConfirmListener(dialog, url), new View.OnClickListener[]{new DownloadCancelListener(dialog)});
        dialog.setCancelListener(new CancelStatListener());
        dialog.show();
    }

    /**
     * Builds a new task each call, titled with lockScreenName and saved under a fixed file name in
     * the shared download folder, and asks the manager to start it at once.
     */
    static void startQLockDownload(String url) {
        DownloadTask downloadInfo = new DownloadTask();
        downloadInfo.setUrl(url);
        downloadInfo.setTitle(lockScreenName);
        downloadInfo.setFileName("com.tencent.qlock.apk");
        downloadInfo.setFolder(QubeFileUtil.getDownloadDir().getAbsolutePath());
        downloadInfo.clearPatch(false);
        downloadInfo.setTaskType(10);
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).startDownloadAtOnce(downloadInfo, true, null);
    }
}
