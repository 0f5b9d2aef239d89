/*
 * Runs one update check per service lifetime. onCreate sets up ApkUpdateFacade and registers this
 * service as its listener; the first onStartCommand sends the package names found in
 * AppDownloadController.sInstalledPackages. The SDK callback then reports the outcome in a local
 * broadcast carrying an "is_success" flag. On success the returned list also replaces the stored
 * update table, and the launcher may get a badge broadcast. onDestroy unregisters the listener and
 * kills the process when AppDownloadController.sDownloadCount is not positive.
 */
package com.tencent.qlauncher.appstore;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.apkupdate.ApkUpdateCallback;
import com.tencent.apkupdate.ApkUpdateFacade;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.appstore.db.AppUpdateDao;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Uploads the installed package names once per run, handles the result through the two SDK
 * callbacks, and then stops itself.
 */
public class AppUpdateService extends Service implements ApkUpdateCallback
{
    public static final String UPDATE_ACTION = AppConstants.PACKAGE_NAME + ".appstore.update";

    /**
     * Blocks a second upload while one is pending; it is reset only in onDestroy, so further
     * starts of a live service send nothing.
     */
    private boolean updating = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        ApkUpdateFacade.getInstance();
        ApkUpdateFacade.init(getApplicationContext());
        ApkUpdateFacade.getInstance();
        // The listener is registered here, before onStartCommand sends any upload, so the SDK has
        // a listener before the first result.
        ApkUpdateFacade.registerListener(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is driven only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Later start requests while an update is pending are ignored but still return the default
        // start mode.
        if (!updating)
        {
            updating = true;
            uploadAppList();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ApkUpdateFacade.getInstance();
        ApkUpdateFacade.unregisterListener(this);

        updating = false;
        // While a download is still counted, the process is kept alive.
        if (AppDownloadController.sDownloadCount <= 0)
        {
            // if no tasks, kill current process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private static void uploadAppList()
    {
        ArrayList<String> pkgNames = new ArrayList<String>();
        if (AppDownloadController.sInstalledPackages != null)
        {
            // Null entries are skipped; with no installed list, an empty list is still sent.
            for (PackageInfo info : (List<PackageInfo>) AppDownloadController.sInstalledPackages)
            {
                if (info != null)
                    pkgNames.add(info.packageName);
            }
        }

        QRomLog.d("jdoe", "app update SDK start, upload size is " + pkgNames.size());
        ApkUpdateFacade.getInstance();
        ApkUpdateFacade.sendUpdateMessage(pkgNames);
    }

    @Override
    public final void onSuccess(ArrayList updatedAppList)
    {
        QRomLog.d("jdoe", "app update size is " + updatedAppList.size());

        // The stored list is written before any broadcast goes out.
        AppUpdateDao.replaceAll(this, updatedAppList);

        Intent intent = new Intent(UPDATE_ACTION);
        intent.putExtra("is_success", true);
        intent.putParcelableArrayListExtra("app_list", updatedAppList);
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);

        if (SettingsManager.getInstance().launcherModule.getBoolean("appstore_desktop_update_alarm", true))
        {
            Intent i = new Intent(Launcher.ACTION_MARKET_UPDATE_PUSH_MSG);
            // An empty result still sends the launcher broadcast, with the show flag false and no
            // tag; 4 updates send the tag "4".
            boolean isShow = updatedAppList != null && updatedAppList.size() > 0;
            i.putExtra("Launcher.EXTRA_IS_SHOW_PUSH", isShow);
            if (isShow)
            {
                i.putExtra("Launcher.EXTRA_KEY_TAG", String.valueOf(updatedAppList.size()));
            }
            sendBroadcast(i);
        }
        // Stopping leads to onDestroy, which may end the process.
        stopSelf();
    }

    @Override
    public final void onFailure(String error)
    {
        QRomLog.d("jdoe", "app update failed");

        Intent intent = new Intent(UPDATE_ACTION);
        intent.putExtra("is_success", false);
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(intent);
        // Failure also stops the service, so the next start request begins a fresh check.
        stopSelf();
    }
}
