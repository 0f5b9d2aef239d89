/*
 * Runs one update check per service instance. On creation it initializes the APK update SDK and
 * registers itself as the listener, and the first start command sends the names of the held
 * installed packages to that SDK. The SDK answers through onSuccess or onFailure, which save
 * results, broadcast them inside the app and stop the service. onDestroy unregisters the listener
 * and clears the started flag, so a later instance checks again.
 */
package com.tencent.qlauncher.appstore.core;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.apkupdate.ApkUpdateManager;
import com.tencent.apkupdate.UpdateListener;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.appstore.AppUpdateStore;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * This class is used to receive and save the update information
 */
public class AppUpdateService extends Service implements UpdateListener {

    /**
     * Action of the in-app broadcast sent after each check; is_success tells receivers which
     * callback fired, and app_list carries the results on success.
     */
    public static final String UPDATE_ACTION = AppConstants.PACKAGE_NAME + ".appstore" + ".update";
    /**
     * Keeps further start commands from sending another check while this instance is alive.
     */
    private boolean started = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ApkUpdateManager.initialize();
        ApkUpdateManager.init(getApplicationContext());
        ApkUpdateManager.initialize();
        ApkUpdateManager.register(this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            // start
            uploadInstalledApps();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QRomLog.b("liqf", "onDestroy");
        ApkUpdateManager.initialize();
        ApkUpdateManager.unregister(this);
        started = false;
    }

    private static void uploadInstalledApps() {
        ArrayList<String> pkgList = new ArrayList<String>();
        // When the holder has no list yet, an empty package list is still sent to checkUpdate;
        // null entries are skipped.
        if (InstalledPackagesHolder.installedPackages != null) {
            for (PackageInfo pkgInfo : (List<PackageInfo>) InstalledPackagesHolder.installedPackages) {
                if (pkgInfo != null) {
                    pkgList.add(pkgInfo.packageName);
                }
            }
        }
        QRomLog.b("liqf", "app update SDK start, upload size is " + pkgList.size());
        ApkUpdateManager.initialize();
        ApkUpdateManager.checkUpdate(pkgList);
    }

    @Override
    public final void onSuccess(ArrayList mApps) {
        QRomLog.b("liqf", "app update size is " + mApps.size());

        // save updates
        AppUpdateStore.save(this, mApps);

        // send broadcast
        Intent intent = new Intent(UPDATE_ACTION);
        intent.putExtra("is_success", true);
        intent.putParcelableArrayListExtra("app_list", mApps);

        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);

        // The setting defaults to true, so the push broadcast is sent unless it has been turned
        // off.
        if (SettingsManager.getInstance().launcherModule.getBoolean("appstore_desktop_update_alarm", true)) {
            // send message push broadcast
            Intent intent_pushmsg = new Intent(Launcher.ACTION_MARKET_UPDATE_PUSH_MSG);
            // An empty result still sends the push broadcast, but with the show flag false and no
            // count tag; for 3 updates the tag is "3".
            boolean isShowPush = !mApps.isEmpty();
            intent_pushmsg.putExtra("Launcher.EXTRA_IS_SHOW_PUSH", isShowPush);
            if (isShowPush) {
                intent_pushmsg.putExtra("Launcher.EXTRA_KEY_TAG", String.valueOf(mApps.size()));
            }
            sendBroadcast(intent_pushmsg);
        }

        // Stopping here ends the service after one answer, and onDestroy then unregisters the
        // listener.
        stopSelf();
    }

    @Override
    public final void onFailure(String error) {
        // send broadcast

        Intent intent = new Intent(UPDATE_ACTION);
        intent.putExtra("is_success", false);

        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);

        stopSelf();
    }


}
