/*
 * Posts and tracks status-bar notifications for download tasks, one per task. A sparse array keyed
 * by task id remembers the last Notification posted for each task, while the system notification
 * id is the task id plus one. updateProgress reuses a stored ongoing notification or creates one,
 * then swaps in a progress layout. showNotification posts an auto-cancelling message that replaces
 * the stored entry, and the cancel methods drop both the system notification and the entry.
 * Construction first cancels all of the app's notifications so nothing from before lingers.
 */
package com.tencent.qlauncher.engine.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.log.QRomLog;

public final class DownloadNotifier {
    /**
     * Task id to last posted Notification; lets updateProgress tell whether an ongoing one already
     * exists.
     */
    private SparseArray notifications = null;

    public DownloadNotifier() {
        this.notifications = new SparseArray();
        resetNotifications();
    }

    /**
     * Builds the ongoing notification used while a task downloads: the ticker is the title plus
     * the start message, and a tap opens the manager activity with expand index 0. It has no
     * content view until updateProgress sets one.
     */
    private static Notification createStartNotification(DownloadTask downloadInfo) {
        Intent intent = new Intent(LauncherApp.getInstance(), QubeDownloadManagerActivity.class);
        intent.putExtra("KEY_EXPAND_INDEX", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent activity = PendingIntent.getActivity(LauncherApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        CharSequence tickerText = downloadInfo.getTitle() + " " + ((Object) LauncherApp.getInstance().getString(R.string.download_start_notify_message));
        Notification notification = new Notification(R.drawable.base_notification_icon, tickerText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentIntent = activity;
        return notification;
    }

    public final void showNotification(DownloadTask downloadInfo, String message) {
        if (downloadInfo != null) {
            Intent intent = new Intent(LauncherApp.getInstance(), QubeDownloadManagerActivity.class);
            // Tasks with status 3 open the manager with expand index 1, all others with index 0.
            if (downloadInfo.getStatus() == 3) {
                intent.putExtra("KEY_EXPAND_INDEX", 1);
            } else {
                intent.putExtra("KEY_EXPAND_INDEX", 0);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent activity = PendingIntent.getActivity(LauncherApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification(R.drawable.base_notification_icon, downloadInfo.getTitle() + " " + message, System.currentTimeMillis());
            // Auto-cancel without the ongoing flag, so the next updateProgress for this task will
            // not reuse this entry and builds a fresh ongoing notification instead.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.setLatestEventInfo(LauncherApp.getInstance(), downloadInfo.getTitle(), message, activity);
            // Notification ids are the task id plus one
            ((NotificationManager) LauncherApp.getInstance().getSystemService("notification")).notify(downloadInfo.getId() + 1, notification);
            this.notifications.put(downloadInfo.getId(), notification);
        }
    }

    public final void updateProgress(DownloadTask downloadInfo) {
        Notification notification;
        if (downloadInfo != null) {
            // The progress fraction is scaled by 100 and truncated, e.g. 0.456 becomes 45, shown
            // on a 0 to 100 bar and as "45%".
            int progress = (int) (DownloadUtils.getProgress(downloadInfo) * 100.0f);
            RemoteViews remoteViews = new RemoteViews(LauncherApp.getInstance().getPackageName(), R.layout.launcher_download_notification);
            remoteViews.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
            remoteViews.setTextViewText(R.id.notification_right_progress, progress + "%");
            remoteViews.setTextViewText(R.id.notification_title, downloadInfo.getTitle());
            Notification shownNotification = (Notification) this.notifications.get(downloadInfo.getId());
            if (shownNotification == null || (shownNotification.flags & Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT) {
                notification = createStartNotification(downloadInfo);
                this.notifications.put(downloadInfo.getId(), notification);
            } else {
                notification = shownNotification;
            }
            // The content view is rebuilt on every call and the same id is notified again, so the
            // existing notification updates in place.
            notification.contentView = remoteViews;
            ((NotificationManager) LauncherApp.getInstance().getSystemService("notification")).notify(downloadInfo.getId() + 1, notification);
        }
    }

    /**
     * Takes the task id, not the notification id; the plus-one offset is applied here. A failed
     * cancel is only logged, and the stored entry is removed either way.
     */
    public final void cancelNotification(int i) {
        NotificationManager notificationManager = (NotificationManager) LauncherApp.getInstance().getSystemService("notification");
        try {
            notificationManager.cancel(i + 1);
        } catch (Exception e) {
            QRomLog.w(getClass().getName(), e.getMessage());
        }
        this.notifications.remove(i);
    }

    public final void cancelAllNotifications() {
        // Each cancelNotification call removes the key at index 0, so the array shrinks until
        // empty.
        while (this.notifications.size() > 0) {
            cancelNotification(this.notifications.keyAt(0));
        }
    }

    private void resetNotifications() {
        NotificationManager notificationManager = (NotificationManager) LauncherApp.getInstance().getSystemService("notification");
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {
        }
        this.notifications.clear();
    }
}
