/*
 * Connects app-store list items to the download manager. A click launches the installed app,
 * starts a download, cancels or resumes the item's task, or installs the finished APK, and task
 * state flows back into the items. handleDownloadClick may first show a confirmation dialog whose
 * listener calls performDownloadAction. startDownload creates and registers the task and
 * broadcasts its start. DownloadDispatcher then calls onTaskStateChanged, which copies task state
 * into the item through updateItemFromTask and hands it back to the DownloadItemProvider.
 * taskItemMap, from task id to item index, is the state shared by registration, updates and
 * unregistration, and a provider must be set before clicks are handled.
 */
package com.tencent.qlauncher.appstore.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.appstore.AppStoreActions;
import com.tencent.qlauncher.engine.download.QubeDownloadManagerActivity;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.manager.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.DownloadUtils;
import qrom.component.download.QRomDownloadManager;
import qrom.component.download.DownloadTask;
import qrom.component.download.TaskStateListener;

public final class AppDownloadController implements TaskStateListener {
    /**
     * Source of items by index and the place updated items are written back to; setting it to null
     * drops every task registration.
     */
    private DownloadItemProvider itemProvider;
    /**
     * Keys are task ids, values are the Integer index of the item each task belongs to;
     * onTaskUpdated uses it to find which item to refresh.
     */
    private SparseArray taskItemMap = new SparseArray(5);

    public static final List sPendingTasks = new ArrayList();
    public static int sCount;
    public static int sDownloadCount = 0;
    public static int sTaskCount = 0;

    /**
     * Read by refreshInstallState to decide install state; filled once when the class is
     * initialized and never reassigned by this class.
     */
    public static List sInstalledPackages = LauncherUtils.getInstalledPackages();

    public final void setItemProvider(DownloadItemProvider provider) {
        this.itemProvider = provider;
        // Without a provider, updates would have no item to write to, so every listener is removed
        // along with the map.
        if (provider == null) {
            unregisterAll();
        }
    }

    /**
     * Listens for a task only when it has a positive id and status 0, 1, 2, 4 or 5; statuses 3 and
     * 6 are the ones onTaskUpdated unregisters on. Registering the same task again keeps a single
     * dispatcher listener but overwrites the stored index, so the latest index wins.
     */
    public final void registerTask(AppItem item, int itemIndex) {
        if (item == null || item.downloadState.taskId <= 0) {
            return;
        }

        if (item.downloadState.status == 0 || item.downloadState.status == 1
                || item.downloadState.status == 2 || item.downloadState.status == 5
                || item.downloadState.status == 4) {
            DownloadDispatcher.getInstance().addListener(item.downloadState.taskId, this);
            taskItemMap.put(item.downloadState.taskId, itemIndex);
        }
    }

    public final void unregisterTask(int taskId) {
        if (taskId > 0) {
            DownloadDispatcher.getInstance().removeListener(taskId, this);
            taskItemMap.remove(taskId);
        }
    }
    /**
     * Removes the dispatcher listener for each mapped task id before clearing the map; clearing
     * first would lose the ids needed to unregister.
     */
    public final void unregisterAll() {
    	for (int i = 0; i < taskItemMap.size(); i++) {
    		int taskId = taskItemMap.keyAt(i);
    		DownloadDispatcher.getInstance().removeListener(taskId, this);
    	}
    	taskItemMap.clear();
    }

    private void showWifiAlert(Context context, int itemIndex, AppItemViewHolder holder) {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(context, 141, true);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.appstore_download_alert_not_wifi);
        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        dialog.setCheckBoxText(R.string.setting_dialog_no_confirm);
        // OK runs WifiConfirmListener, which performs the action; the cancel button gets no
        // listener from here.
        dialog.setButtonListeners(new WifiConfirmListener(this, dialog, context, itemIndex, holder), new View.OnClickListener[]{null});
        dialog.show();
    }

    /**
     * Asks for confirmation only when the saved preference is unset, the item is not in state 2,
     * its download status is 0 and the network type is 2 or 3; any other case acts at once.
     * Example: preference false, state 0, status 0 and network type 1 make the last test true, so
     * the action runs without a dialog.
     */
    public final void handleDownloadClick(Context context, int itemIndex, AppItemViewHolder holder) {
        AppItem item = itemProvider.getItem(itemIndex);
        if (item == null) {
            return;
        }

        boolean wifiOnAlert = SettingsManager.getInstance().launcherModule.getBoolean("appstore_download_wifi_on_alert", false);
        int netType = NetworkManager.getNetworkType(context);
        if (wifiOnAlert || (item.state == 2)
                || (item.downloadState.status != 0)
                || (netType != 2 && netType != 3)) {
            performDownloadAction(context, itemIndex, holder);
        } else {
            showWifiAlert(context, itemIndex, holder);
        }
    }

    /**
     * Package-private so WifiConfirmListener can call it after the dialog. State 2 launches the
     * app. Otherwise an item with no task (id 0 or less) gets a new download, and an existing task
     * is cancelled for status 0 to 2, resumed for 4 or 5, or installed for 3; any other status
     * does nothing.
     */
    final void performDownloadAction(Context context, int itemIndex, AppItemViewHolder holder) {
        if (context == null || holder == null || itemProvider == null) {
            return;
        }

        AppItem item = itemProvider.getItem(itemIndex);
        if (item == null) {
            return;
        }

        if (item.state == 2) {
            launchApp(context, item);
        } else {
            int taskId = item.downloadState.taskId;
            if (taskId <= 0) {
                startDownload(context, item, itemIndex, holder);
            } else {
                switch (item.downloadState.status) {
                    case 0:
                    case 1:
                    case 2:
                        QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(taskId);
                        return;

                    case 4:
                    case 5:
                        QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(taskId);
                        return;

                    case 3:
                        String filePath = item.downloadState.filePath;
                        File apkFile = new File(filePath);
                        // If the file is gone, clearing taskId makes the next click take the
                        // startDownload branch; rebinding shows the reset progress.
                        if (!apkFile.exists()) {
                            Toast.makeText(context, R.string.appstore_apk_file_not_exist, Toast.LENGTH_SHORT).show();
                            item.downloadState.taskId = 0;
                            item.downloadState.progress = 0;
                            holder.bind(item);
                        } else {
                            QubeFileUtil.installApkPath(filePath);
                        }
                        return;
                }
            }
        }
    }

    private static void launchApp(Context context, AppItem item) {
        // Any failure in getting the launch intent or starting it is printed and otherwise
        // ignored.
        try {
            String pkgName = getPackageName(item);
            if (pkgName != null) {
                Intent intent = PackageManagerUtils.getLaunchIntent(pkgName);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes title, package name and URL from simpleInfo first, falling back to displayInfo, and
     * returns before any task is added if both are missing; only displayInfo can mark the task as
     * a patch (sourceType 4).
     */
    public final void startDownload(Context context, AppItem item, int itemIndex, AppItemViewHolder holder) {
        String title;
        String fileName;
        String apkUrl;
        String packageName;
        DownloadTask task = new DownloadTask();
        task.setTaskType(13);
        if (item.simpleInfo != null) {
            title = item.simpleInfo.sAppName;
            packageName = item.simpleInfo.sPkgName;
            apkUrl = item.simpleInfo.sApkUrl;
        } else {
            if (item.displayInfo == null) {
                return;
            }
            title = item.displayInfo.title.toString();
            packageName = item.displayInfo.apkInfo.packageName;
            apkUrl = item.displayInfo.apkInfo.url;
            if (item.displayInfo.apkInfo.sourceType == 4) {
                task.setPatch(true);
            }
        }
        // The file name comes from the package name, so package com.example.app downloads to
        // com.example.app.apk.
        fileName = packageName + ".apk";
        task.setTitle(title);
        task.setFileName(fileName);
        task.setUrl(apkUrl);
        // The extra string starts as the package name; updateItemFromTask and DownloadDispatcher
        // later split it on '&'.
        task.setExtraStr(packageName);

        int taskId = QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
        task.setId(taskId);
        item.downloadState.taskId = taskId;
        // Status is set to 0 so registerTask accepts the task; registerTask still skips it if the
        // manager returned an id of 0 or less.
        item.downloadState.status = 0;

        registerTask(item, itemIndex);
        if (holder != null) {
            holder.bind(item);
        }

        // Other components learn of the start through a local broadcast carrying the package name
        // and the task as a bundle.
        Intent intent = new Intent(AppStoreActions.ACTION_DOWNLOAD_START);
        intent.putExtra("KEY_PACKAGE_NAME", packageName);
        intent.putExtra("KEY_DOWNLOAD_DATA", DownloadUtils.toBundle(task));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public final void onTaskStateChanged(DownloadTask task) {
        onTaskUpdated(task);
    }

    /**
     * Only tasks still in taskItemMap are handled, so updates for unregistered tasks are dropped.
     * After the item is written back, status 3 or 6 ends the registration, even when no provider
     * is set.
     */
    private void onTaskUpdated(DownloadTask task) {
        if (task != null) {
            Integer itemIndex = (Integer)taskItemMap.get(task.getId());
            if (itemIndex != null) {
                if (itemProvider != null) {
                    AppItem item = itemProvider.getItem(itemIndex.intValue());
                    if (item != null) {
                        updateItemFromTask(item, task);
                        itemProvider.setItem(itemIndex, item);
                    }
                }
                if (task.getStatus() == 3 || task.getStatus() == 6) {
                    unregisterTask(task.getId());
                }
            }
        }
    }

    /**
     * Copies id, status and progress from the task into the item. For status 3 it first checks
     * that the file is usable: it must exist at folder plus separator plus file name, and a patch
     * task also needs 'success' as the second '&' segment of its extra string. Example: extra
     * 'com.example.app&success' verifies, while 'com.example.app' has one segment and fails. An
     * unusable file clears taskId and progress but keeps the old status; a null item or task
     * leaves the item untouched.
     */
    public static void updateItemFromTask(AppItem item, DownloadTask task) {
        if (item != null && task != null) {
            boolean usable = true;
            if (task.getStatus() == 3) {
                String filePath = task.getFolder() + File.separator + task.getFileName();
                usable = new File(filePath).exists();
                if (usable && task.isPatch()) {
                    // a verified download carries "...&success" in its extra string
                    boolean fileVerified = false;
                    String extraStr = task.getExtraStr();
                    if (!TextUtils.isEmpty(extraStr)) {
                        String[] arr = extraStr.split("&");
                        if (arr.length >= 2 && "success".equals(arr[1])) {
                            fileVerified = true;
                        }
                    }
                    usable = fileVerified;
                }
            }

            if (usable) {
                item.downloadState.taskId = task.getId();
                item.downloadState.status = task.getStatus();
                switch (item.downloadState.status) {
                    case 3:
                        item.downloadState.filePath = task.getFolder() + File.separator
                                + task.getFileName();
                        item.downloadState.progress = 100;
                        break;
                    case 6:
                        // Clearing the id for status 6 lets the next click start a new download.
                        item.downloadState.taskId = 0;
                        item.downloadState.progress = 0;
                        break;
                    default:
                        // The progress fraction is scaled and truncated, so 0.456 becomes 45.
                        item.downloadState.progress = (int)(100F * DownloadUtils.getProgress(task));
                        break;
                }
            } else {
                item.downloadState.taskId = 0;
                item.downloadState.progress = 0;
            }
        }
    }

    /**
     * Looks the task up by the item's APK URL; when none is found, updateItemFromTask gets null
     * and leaves the item as it was.
     */
    private static void refreshTaskStatus(AppItem item) {
        String apkUrl = getApkUrl(item);
        if (apkUrl != null) {
            DownloadTask task = QRomDownloadManager.getInstance(LauncherApp.getInstance()).getTaskDataByUrl(apkUrl);
            updateItemFromTask(item, task);
        }
    }

    /**
     * Sets state from the installed-package snapshot: 0 when the package is absent, 1 when the
     * item's version code is higher than the installed one, 2 otherwise. Example: item version 12
     * against installed 10 gives 1, and 10 against 10 gives 2. The first matching package decides,
     * and an item with neither info object is left unchanged.
     */
    public static void refreshInstallState(AppItem item) {
        if (item != null) {
            long versionCode;
            String packageName;
            if (item.simpleInfo != null) {
                packageName = item.simpleInfo.sPkgName;
                versionCode = item.simpleInfo.iVersionCode;
            } else {
                if (item.displayInfo == null) {
                    return;
                }
                packageName = item.displayInfo.apkInfo.packageName;
                versionCode = item.displayInfo.apkInfo.versionCode;
            }

            boolean installed = false;
            Iterator iterator = sInstalledPackages.iterator();
            while (iterator.hasNext()) {
                PackageInfo pInfo = (PackageInfo) iterator.next();
                if (packageName.equals(pInfo.packageName)) {
                    installed = true;
                    if (versionCode > pInfo.versionCode) {
                        item.state = 1;
                    } else {
                        item.state = 2;
                    }
                    break;
                }
            }

            if (!installed) {
                item.state = 0;
            }
        }
    }

    /**
     * Updates the download fields first, then the install state; the two steps write separate
     * fields of the item.
     */
    public static void refreshItemState(AppItem item) {
        refreshTaskStatus(item);
        refreshInstallState(item);
    }

    /**
     * Uses the same simpleInfo-first order as startDownload, so the URL looked up matches the one
     * a task was created with.
     */
    public static String getApkUrl(AppItem item) {
        if (item != null) {
            if (item.simpleInfo != null) {
                return item.simpleInfo.sApkUrl;
            }
            if (item.displayInfo != null) {
                return item.displayInfo.apkInfo.url;
            }
        }
        return null;
    }

    private static String getPackageName(AppItem item) {
        if (item != null) {
            if (item.simpleInfo != null) {
                return item.simpleInfo.sPkgName;
            }
            if (item.displayInfo != null) {
                return item.displayInfo.apkInfo.packageName;
            }
        }
        return null;
    }

    /**
     * Opens the download list with a new-task flag and the settings enter animation but no exit
     * animation; any failure is printed and ignored.
     */
    public static void openDownloadManager(Activity activity) {
        try {
            Intent intent = new Intent(activity, QubeDownloadManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
