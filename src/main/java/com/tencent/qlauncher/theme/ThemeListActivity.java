/*
 * Hosts the theme thumbnail list and keeps two receivers. ThemeReceiver is registered for the
 * activity's whole life and finishes it once a theme is applied. HdIconReceiver is a local
 * receiver registered only between onResume and onPause. onCreate also raises
 * ThemeDownloadManager.activityCount, names a crash log file, and starts HDIconUpdateService with
 * a query whose source is 1; onDestroy undoes the registration and the count.
 */
package com.tencent.qlauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.common.crash.BaseCrashHandler;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.theme.ui.IconCompareActivity;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.qlauncher.theme.ui.ThemeThumbnailFrame;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.fragment.BaseSettingActivity;

public class ThemeListActivity extends BaseSettingActivity {
    /**
     * Both receivers are created at construction, so the instance that gets unregistered is always
     * the one that was registered.
     */
    private BroadcastReceiver hdIconReceiver = new HdIconReceiver(this);
    private BroadcastReceiver themeReceiver = new ThemeReceiver(this);
    private ThemeThumbnailFrame thumbnailFrame;
    private BaseCrashHandler logger;

    public ThemeListActivity() {
        super();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeDownloadManager.activityCount++;
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ThemeDetailFrame.ACTION_APPLY_THEME);
        // Priority 2500 places this receiver ahead of lower-priority receivers when the
        // apply-theme broadcast is sent as an ordered broadcast.
        intentFilter.setPriority(2500);
        this.registerReceiver(this.themeReceiver, intentFilter);
        logger = new BaseCrashHandler(this, 7, ThemeListActivity.class.getName());
        // The log file name includes the publish type from BuildInfo.
        logger.setLogFileName("qube_theme_log" + BuildInfo.getAppSnPublishType() + ".log");
        
        this.thumbnailFrame = new ThemeThumbnailFrame(this);
        this.setContentView(this.createPagedViewWithView(this.thumbnailFrame));
        if (!isSdcardMounted()) {
            Toast.makeText(LauncherApp.getInstance(), R.string.theme_no_sdcard_msg, Toast.LENGTH_SHORT).show();
            this.finish();
        }
        final Intent intent = new Intent(this, HDIconUpdateService.class);
        intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
        intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 1);
        // Every creation of this activity asks HDIconUpdateService for an update check; its
        // finished broadcast reaches hdIconReceiver while the activity is resumed.
        this.startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // themeReceiver was registered in onCreate, so it is removed here before the shared
        // activity count drops.
        this.unregisterReceiver(this.themeReceiver);
        ThemeDownloadManager.activityCount--;
        ThemeDownloadManager.getInstance().killProcessIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED);
        // Registered on each resume and removed on each pause, so HD icon results are acted on
        // only while the list is in front; the thumbnails are also refreshed on every resume.
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).registerReceiver(this.hdIconReceiver, intentFilter);
        this.thumbnailFrame.refreshThumbnails();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).unregisterReceiver(this.hdIconReceiver);
    }

    private static boolean isSdcardMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }
}
