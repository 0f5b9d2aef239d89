package com.tencent.qlauncher.engine.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * Downloads the app handed to the system DownloadManager: the ids it keeps (preferences
 * "sys_download", key "ids"), opening a finished file with its viewer, and showing the system
 * download list when the download notification is tapped.
 */
@TargetApi(11)
final class SystemDownloadHelper {
    private static final String PREFS = "sys_download";
    private static final String KEY_IDS = "ids";
    private static SystemDownloadHelper instance;
    private final Context context;

    private SystemDownloadHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized SystemDownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SystemDownloadHelper(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A copy of the recorded ids. */
    Set<String> getDownloadIds() {
        return new HashSet<String>(prefs().getStringSet(KEY_IDS, new HashSet<String>()));
    }

    synchronized void removeDownloadId(String id) {
        Set<String> ids = getDownloadIds();
        if (ids.remove(id)) {
            prefs().edit().putStringSet(KEY_IDS, ids).commit();
        }
    }

    DownloadManager getDownloadManager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Opens the downloaded file with the app registered for its type. */
    void handleDownloadedUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QRomLog.w("SystemDownloadHelper", "no viewer for " + uri);
        }
    }

    void onNotificationClicked() {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QRomLog.w("SystemDownloadHelper", "no download list");
        }
    }
}
