/*
 * Shows status-bar notifications for downloads: an ongoing progress notification for each running
 * task, then a final success or error message. Each notification is posted under its task id plus
 * ADD_TO_TASK_ID. The ongoing Notification objects are cached in a SparseArray by task id, so each
 * progress update reuses the same object with a new RemoteViews. notifyDownloadMessage,
 * removeDownloadNotification and cancelAllNotifcation remove entries from that cache.
 */
package com.tencent.qube.engine.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

/*
 * This class is used to update and generate the UI related to download.
 */
public class QubeDownloadUiManager {
    /**
     * the offset added to a task id to form its notification id.
     */
    private static final int ADD_TO_TASK_ID = 1;

    /**
     * the remoteviews used to display progress notification bar.
     */
    private RemoteViews mRemoteView = null;

    /**
     * stores the active notifications of download tasks.
     */
    private SparseArray mOngoingNotificationMap = null;

    /**
     * Each progress update replaces this RemoteViews with a fresh one before filling it and
     * notifying.
     */
    public QubeDownloadUiManager() {
         mRemoteView = new RemoteViews(LauncherApp.getInstance().getPackageName(),
                     R.layout.browser_download_notification);
         mOngoingNotificationMap = new SparseArray();

    }

    /**
     * Builds a notification the user cannot swipe away. Tapping it sends a broadcast, limited to
     * this app's package, to show the downloading list. Request code 0 with FLAG_UPDATE_CURRENT
     * means all such notifications share one PendingIntent, whose extras are refreshed each time.
     */
    private Notification generateOngoingNotification() {
         Intent notificationIntent = new Intent();
         notificationIntent.setAction("com.tencent.qube.engine.action.VIEW_DOWNLOADING");
         notificationIntent.putExtra("com.tencent.qube.download.expand", 0);
         notificationIntent.setPackage(LauncherApp.getInstance().getPackageName());
         PendingIntent contentIntent = PendingIntent.getBroadcast(LauncherApp.getInstance(), 0, notificationIntent,
                         PendingIntent.FLAG_UPDATE_CURRENT);

         return new Notification.Builder(LauncherApp.getInstance()).setSmallIcon(
                         R.drawable.base_notification_icon).setOngoing(true).setContentIntent(contentIntent)
                         .getNotification();
    }

    /**
     * Cancels every notification this app has posted, not only download ones, and empties the
     * cache of ongoing notifications.
     */
    public void cancelAllNotifcation() {
         ((NotificationManager)LauncherApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE))
                     .cancelAll();

         mOngoingNotificationMap.clear();
    }

 // called after download completes or fails
    public void notifyDownloadMessage(QubeDownloadData taskdata) {
 
         // A task without a file name gets no final message, and its ongoing entry stays cached.
         String filename = taskdata.getFileName();
         
         if(filename == null){
            return;
         }
         
         Context appContext = LauncherApp.getInstance();
         String message = null;
         // Only the completed status counts as success; any other status, not just failed, gets
         // the error text.
         if(taskdata.mStatus == QubeDownloadTask.TASK_STATUS_COMPLETED){
            message = appContext.getString(R.string.download_success_notify_message);
         }else{
             message = appContext.getString(R.string.download_error_notify_message);
         }

         String tickerText = filename + " " + message;
        
         Intent notificationIntent = new Intent();
         // The expand extra tells the receiver which list to open: 1 for downloaded files, 0 for
         // those still downloading.
         if (taskdata.mStatus == QubeDownloadTask.TASK_STATUS_COMPLETED) {
             notificationIntent.setAction("com.tencent.qube.engine.action.VIEW_DOWNLOADED");
             notificationIntent.putExtra("com.tencent.qube.download.expand", 1);
         } else {
             notificationIntent.setAction("com.tencent.qube.engine.action.VIEW_DOWNLOADING");
             notificationIntent.putExtra("com.tencent.qube.download.expand", 0);
         }
         notificationIntent.setPackage(appContext.getPackageName());
 
         PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, 0, notificationIntent,
                         PendingIntent.FLAG_UPDATE_CURRENT);

         Notification notification = new Notification(R.drawable.base_notification_icon, tickerText,
                         java.lang.System.currentTimeMillis());

         // Auto-cancel makes the final message disappear once the user taps it.
         notification.flags |= Notification.FLAG_AUTO_CANCEL;
         notification.setLatestEventInfo(appContext, filename, message, contentIntent);

         NotificationManager notificationManager = (NotificationManager)appContext
                         .getSystemService(Context.NOTIFICATION_SERVICE);
        
         // This uses the same id as the ongoing notification, so the final message replaces the
         // progress bar in place; for example, task 7 posts under id 8.
         notificationManager.notify(taskdata.getId() + ADD_TO_TASK_ID, notification);
        
         mOngoingNotificationMap.remove(taskdata.getId());
    }

 // called when downloading task is in progress.
    public void notifyDownloadOngoing(QubeDownloadData taskdata) {
         if (taskdata == null) {
             return;
         }
         long totalSize = taskdata.getTotalSize();
         // Without a known total there is no percentage to show, and returning here also avoids a
         // division by zero.
         if (totalSize <= 0) {
             return;
         }

         Context appContext = LauncherApp.getInstance();
         // Integer percentage of the total, rounded down. Example: 250 of 1000 bytes gives 25 and
         // the text "25%".
         int progress = (int)(taskdata.getDownloadedSize() * 100 / totalSize);
         String progressValue = String.valueOf(progress) + "%";

         mRemoteView = new RemoteViews(appContext.getPackageName(), R.layout.browser_download_notification);
         mRemoteView.setProgressBar(R.id.download_progress_bar, 100, progress, false);
         mRemoteView.setTextViewText(R.id.notification_right_progress, progressValue);
         mRemoteView.setTextViewText(R.id.notification_title, taskdata.getFileName());

         // Reusing the cached Notification keeps one entry per task; only its content view is
         // replaced.
         Notification ongoingNotification = (Notification)mOngoingNotificationMap.get(taskdata.getId());
         if (ongoingNotification == null) {
             ongoingNotification = generateOngoingNotification();
             mOngoingNotificationMap.put(taskdata.getId(), ongoingNotification);
         }

         ongoingNotification.contentView = mRemoteView;

         NotificationManager manager = (NotificationManager)appContext
                         .getSystemService(Context.NOTIFICATION_SERVICE);

         manager.notify(taskdata.getId() + ADD_TO_TASK_ID, ongoingNotification);
    }

    /**
     * Takes a task id, not a notification id, and cancels the notification posted under id +
     * ADD_TO_TASK_ID.
     */
    public void removeDownloadNotification(int id) {

         NotificationManager notificationManager = (NotificationManager)LauncherApp.getInstance()
                         .getSystemService(Context.NOTIFICATION_SERVICE);
         notificationManager.cancel(id + ADD_TO_TASK_ID);

         mOngoingNotificationMap.remove(id);

    }

}
