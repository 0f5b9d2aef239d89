/*
 * Manages self-update for two package types, 0 (rls) and 1 (dlp). It asks a server over WUP for
 * the newest version, stores the reply in the settings update module, downloads either the full
 * apk or a binary patch through QRomDownloadManager, rebuilds and md5-checks the apk, and then
 * starts installation. Most outcomes reach the UI as Messages (what 1 to 5) posted to a handler on
 * the main looper, not as direct calls. The singleton's state is shared by the WUP callbacks, the
 * download-state callbacks and worker threads. packType marks the type being downloaded (-1 when
 * idle), the patched flags choose patch or full download, and settings keys keep URLs, titles and
 * apk paths so a restart can reattach to a running task.
 */
package com.tencent.qlauncher.preference;

import TRom.CheckUpgradeRsp;
import TRom.QubeCheckUpgradeRsp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.bspatch.BsPatchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.db.DownloadProvider;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.remote.wup.userinfo.WupCallback;
import com.tencent.settings.SettingsManager;

import java.io.File;
import java.util.ArrayList;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.download.QRomDownloadManager;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

/**
 * Acts both as the WUP callback for upgrade request 107 and as the state listener for every
 * download task it starts, or finds through hasDownloadTask and getTaskData.
 */
public final class UpdateManager implements WupCallback, TaskStateListener {
    /**
     * Action set on the Launcher intent behind the update notification: the package name followed
     * by a fixed suffix.
     */
    public static final String upgradeAction = new StringBuilder().append(AppConstants.PACKAGE_NAME).append(".com.tencent.qlauncher.version.upgrade").toString();
    /**
     * Held by addObserver and removeObserver while they check and change the observers list;
     * listenerLock plays the same role for listeners.
     */
    static final Object observerLock = new Object();
    static final Object listenerLock = new Object();
    /**
     * Created on the first getInstance call. The constructor runs checkPendingUpdate, so that
     * first call may already start a background check thread.
     */
    private static UpdateManager instance = null;
    /**
     * Usable display width minus the horizontal group margin on both sides, computed once in the
     * constructor.
     */
    public int itemWidth;
    /**
     * Both entries are rebuilt from settings by loadUpdateInfo, replaced for rls by
     * buildUpdateInfo from a server reply, and cleared by resetCheckState.
     */
    public UpdateInfo dlpUpdateInfo;
    public UpdateInfo rlsUpdateInfo;
    private final int requestTimeout = 3000;
    /**
     * Set by showUpdateNotification and cleared by cancelNotification. checkUpdateFrom reads it so
     * that reattaching to a running download does not post the notification again.
     */
    private boolean notificationShown = false;
    /**
     * Id returned by requestWupNoRetry, or -1 when no request is pending. cancelUpdateRequest uses
     * it and resets it.
     */
    private int pendingReqId = -1;
    ArrayList observers = new ArrayList();
    ArrayList listeners = new ArrayList();
    /**
     * Values written in this class: -1 after resetCheckState, 0 when nothing usable is saved or
     * install failed, 5 when a verified apk is on disk, 7 while a patch is applied, and 8 when the
     * rebuilt or downloaded apk failed its md5 check.
     */
    public int dlpInstallStatus = -1;
    public int rlsInstallStatus = -1;
    /**
     * A value of 1 means the pending download for that type is a patch. startDownload marks the
     * task as a patch from this flag, onApkReady installs at once only when it is 1, and
     * onInstallFailed resets it to 0.
     */
    public int dlpPatched = 0;
    public int rlsPatched = 0;
    /**
     * Stays -1 until a parsed server reply sets it to 0. It is sent as arg2 of the completion
     * message.
     */
    public int checkResult = -1;
    /**
     * Type whose download is running, or -1 when idle. It is cleared when the task fails or
     * completes.
     */
    public int packType = -1;
    /**
     * Bound to the main looper, so messages sent from check threads and download callbacks are
     * handled on the UI thread.
     */
    private Handler handler = new UpdateMessageHandler(this, Looper.getMainLooper());
    private SettingsManager settings;

    /**
     * settings must be assigned before checkPendingUpdate, which reads the update module.
     */
    private UpdateManager() {
        this.settings = SettingsManager.getInstance();
        computeItemWidth();
        checkPendingUpdate();
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * key_userful_update_version holds the app version that was current when startDownloadTask
     * began a download. Example: the stored value is "A" and the running version is "B", so both
     * full download URLs are blanked and a new background check starts. A null value, meaning no
     * download was ever started, does nothing.
     */
    private void checkPendingUpdate() {
        String version = this.settings.updateModule.getString("key_userful_update_version");
        if (version != null && !BuildInfo.getAppVn().equals(version)) {
            resetDownloadUrls();
            checkUpdateAsync(false, -1);
        }
    }

    /**
     * Example: a usable width of 1080 px with a 24 px margin gives 1080 - 48 = 1032.
     */
    private void computeItemWidth() {
        this.itemWidth = DisplayHelper.getInstance().getUsableWidth() - ((int) LauncherApp.getInstance().getResources().getDimension(R.dimen.launcher_setting_version_group_margin_horizon)) * 2;
    }

    /**
     * A null listener is ignored, and the contains check under listenerLock keeps each listener in
     * the list at most once.
     */
    public final void addListener(ResultListener listener) {
        if (listener != null) {
            synchronized (listenerLock) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
    }

    /**
     * Removing a listener that is not registered is a no-op.
     */
    public final void removeListener(ResultListener listener) {
        if (listener != null) {
            synchronized (listenerLock) {
                if (this.listeners.contains(listener)) {
                    this.listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Same rules as addListener, but guarded by observerLock.
     */
    public final void addObserver(ProgressListener listener) {
        if (listener != null) {
            synchronized (observerLock) {
                if (!this.observers.contains(listener)) {
                    this.observers.add(listener);
                }
            }
        }
    }

    public final void removeObserver(ProgressListener listener) {
        if (listener != null) {
            synchronized (observerLock) {
                if (this.observers.contains(listener)) {
                    this.observers.remove(listener);
                }
            }
        }
    }

    /**
     * Posts what 1 with arg1 = type and obj = list; list must be non-null because its size is
     * logged. Type 0, which handleCheckResult passes for a reply it could not parse, also starts
     * another background check right away.
     */
    void sendUpdateList(ArrayList list, int type) {
        QRomLog.d("UpdateManager", new StringBuilder("type = ").append(list.size()).toString());
        Message message = this.handler.obtainMessage(1);
        message.arg1 = type;
        message.obj = list;
        this.handler.sendMessage(message);
        if (type == 0) {
            checkUpdateAsync(false, -1);
        }
    }

    /**
     * Posts what 2 with the title as obj. It is only used when a download fails with error code 8.
     */
    private void sendVersionTitle(String versionTitle) {
        Message message = this.handler.obtainMessage(2);
        message.obj = versionTitle;
        this.handler.sendMessage(message);
    }

    /**
     * Posts what 3. arg1 is the result code (2 while downloading) and arg2 is the percent, 0 to
     * 100.
     */
    void sendProgress(int result, int progress) {
        Message message = this.handler.obtainMessage(3);
        message.arg1 = result;
        message.arg2 = progress;
        this.handler.sendMessage(message);
    }

    /**
     * Posts what 4 with arg1 = code and arg2 = package type. Codes sent here include 4 (failed), 5
     * (apk ready or install handed off), 6 (no SD card), 7 (patching) and 8 (md5 check failed), so
     * it carries states beyond failures.
     */
    final void sendFailure(int result, int type) {
        Message message = this.handler.obtainMessage(4);
        message.arg1 = result;
        message.arg2 = type;
        this.handler.sendMessage(message);
    }

    /**
     * Posts what 5 with arg1 = the result code and arg2 = checkResult. Only push-triggered checks
     * that reach handleCheckResult use it.
     */
    private void sendCompletion(int result, int type) {
        Message message = this.handler.obtainMessage(5);
        message.arg1 = result;
        message.arg2 = type;
        this.handler.sendMessage(message);
    }

    public final boolean checkUpdate(boolean fromUpgradePushNotifaction) {
        return checkUpdateFrom(fromUpgradePushNotifaction, "");
    }

    /**
     * Returns true when a server request was issued or its failure reported, and false when an
     * existing download task was found and reattached. Rls is checked first and dlp only when rls
     * has no task. Within each type the full URL is tried before the patch URL. A request is sent
     * only when neither type has a task.
     */
    public final boolean checkUpdateFrom(boolean fromUpgradePushNotifaction, String src) {
        QRomLog.d("UpdateManager", new StringBuilder("check Update, isForPush:").append(fromUpgradePushNotifaction).toString());
        String rlsUrl = this.settings.updateModule.getString("key_rls_download_url");
        String dlpUrl = this.settings.updateModule.getString("key_dlp_download_url");
        String rVersion = this.settings.updateModule.getString("key_rls_update_version_title");
        String dVersion = this.settings.updateModule.getString("key_dlp_update_version_title");
        String rlsPatchUrl = this.settings.updateModule.getString("key_rls_patch_url");
        String dlpPatchUrl = this.settings.updateModule.getString("key_dlp_patch_url");
        // hasDownloadTask also registers this as the task's observer. The short-circuit skips the
        // patch URL query, and a second registration, when a full download task exists.
        boolean rlsUrlTask = hasDownloadTask(rlsUrl);
        boolean rlsPatchTask = !rlsUrlTask && hasDownloadTask(rlsPatchUrl);
        if (rlsUrlTask || rlsPatchTask) {
            this.packType = 0;
            if (rlsPatchTask) {
                this.rlsPatched = 1;
            }
            // The notification is shown only if it is not already up and the check did not come
            // from a push.
            if (!this.notificationShown) {
                if (!fromUpgradePushNotifaction) {
                    showUpdateNotification(0);
                }
            }
            // No server reply is involved here, so both entries are rebuilt from the stored
            // settings.
            loadUpdateInfo();
            // restores the install status of the other package type
            restoreInstallStatus(dVersion, 1, true);
        } else {
            boolean dlpUrlTask = hasDownloadTask(dlpUrl);
            boolean needPatchUpdateInfo = !dlpUrlTask && hasDownloadTask(dlpPatchUrl);
            if (!dlpUrlTask && !needPatchUpdateInfo) {
                // Clears old entries and statuses so a stale result cannot mix with the new reply.
                resetCheckState();
                LauncherWupManager manager = LauncherWupManager.getInstance();
                QRomWupReqExtraData qRomWupReqExtraData = null;
                // This flag travels with the request to dispatchWupData and dispatchWupError.
                // handleCheckResult reads it to send a completion message instead of an update
                // list.
                if (fromUpgradePushNotifaction) {
                    qRomWupReqExtraData = new QRomWupReqExtraData();
                    qRomWupReqExtraData.addWupReqExtraData("OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION", true);
                }
                // Operation 107 with a 15000 ms timeout. A negative id means the request was not
                // queued. reportError then delivers the same result as a WUP error, code 4.
                // Because it passes no extra data, even a push check gets an update list.
                this.pendingReqId = manager.requestWupNoRetry(107, WupDataFactory.upgradeReq(manager.getRomBaseInfo(), 3, src), 15000L, true, qRomWupReqExtraData);
                if (this.pendingReqId >= 0) {
                    return true;
                }
                reportError((QubeCheckUpgradeRsp) null, 4);
                return true;
            }
            this.packType = 1;
            if (needPatchUpdateInfo) {
                this.dlpPatched = 1;
            }
            if (!this.notificationShown) {
                if (!fromUpgradePushNotifaction) {
                    showUpdateNotification(1);
                }
            }
            loadUpdateInfo();
            // restores the install status of the other package type
            restoreInstallStatus(rVersion, 0, true);
        }
        // After reattaching, the UI gets the stored entries straight away with result 1, unless
        // the check came from a push.
        if (!fromUpgradePushNotifaction) {
            sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 1);
        }
        return false;
    }

    private void resetCheckState() {
        this.dlpUpdateInfo = null;
        this.rlsUpdateInfo = null;
        this.dlpInstallStatus = -1;
        this.rlsInstallStatus = -1;
        this.checkResult = -1;
        this.packType = -1;
    }

    /**
     * Without a mounted SD card nothing is stored and code 6 is posted. With a non-empty url, the
     * version title is stored for the type, along with the running app version that
     * checkPendingUpdate later compares.
     */
    public final void startDownloadTask(String url, String versionTitle, int packageType) {
        if (QubeFileUtil.isSdCardMounted()) {
            if (!TextUtils.isEmpty(url)) {
                if (packageType == 0) {
                    this.settings.updateModule.putString("key_rls_stored_version_title", versionTitle);
                } else if (packageType == 1) {
                    this.settings.updateModule.putString("key_dlp_stored_version_title", versionTitle);
                }
                this.settings.updateModule.putString("key_userful_update_version", BuildInfo.getAppVn());
            }
            QRomLog.d("UpdateManager", new StringBuilder("downloading setPackType:").append(packageType).toString());
            // startDownload reads packType together with the patched flags to mark a patch task,
            // so packType must be set first.
            this.packType = packageType;
            startDownload(url);
            sendProgress(2, 0);
            sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 1);
            return;
        }
        sendFailure(6, packageType);
    }

    /**
     * Returns false for an empty URL without querying. When a task is found, this manager is
     * registered as its observer as a side effect.
     */
    private boolean hasDownloadTask(String url) {
        boolean hasTask = false;
        if (!TextUtils.isEmpty(url)) {
            int taskId = queryTaskId(url);
            if (taskId > 0) {
                QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskId, this);
                hasTask = true;
            }
        }
        return hasTask;
    }

    /**
     * True from startDownloadTask or a reattach in checkUpdateFrom until onTaskStateChanged sees
     * the task fail or complete.
     */
    public final boolean isDownloading() {
        return this.packType != -1;
    }

    /**
     * Returns null when no matching task exists. A found task also gets this manager as an
     * observer.
     */
    public final DownloadTask getTaskData(String url) {
        DownloadTask qubeDownloadData;
        int taskId = queryTaskId(url);
        if (taskId > 0) {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskId, this);
            qubeDownloadData = QRomDownloadManager.getInstance(LauncherApp.getInstance()).getNotCompletedTaskDataById(taskId);
        } else {
            qubeDownloadData = null;
        }
        return qubeDownloadData;
    }

    /**
     * Looks up tasks of type 5 for the URL whose status is 0, 1, 2 or 5. Statuses 3 and 4, which
     * onTaskStateChanged handles as complete and failed, are excluded. Returns the first row's id
     * or -1, and an empty URL skips the query. Callers only accept ids above 0.
     */
    private static int queryTaskId(String url) {
        Cursor cursor;
        int result = -1;
        if (TextUtils.isEmpty(url)) {
            cursor = null;
        } else {
            cursor = LauncherApp.getInstance().getContentResolver().query(DownloadProvider.downloadUri, null, "tasktype = ? and url = ? and (status = ? or status = ? or status = ? or status = ?)", new String[]{String.valueOf(5), url, String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(5)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("id"));
            }
        }
        // The cursor is closed on every path, including a query that returns rows.
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public final void recheckUpdate() {
        checkUpdateAsync(false, -1);
    }

    /**
     * Each call starts a new thread running CancelDownloadTask with the given flags; calls are not
     * merged.
     */
    public final void checkUpdateAsync(boolean fromPush, int packageType) {
        new Thread(new CancelDownloadTask(this, fromPush, packageType)).start();
    }

    public final void startFetchThread() {
        new Thread(new PauseDownloadTask(this)).start();
    }

    public final void startReportThread() {
        new Thread(new ResumeDownloadTask(this)).start();
    }

    /**
     * If the file exists, its path is saved for the type, code 5 is posted and the file is handed
     * to installApkFile. For an empty path or a missing file, the saved path is cleared, the
     * status goes to 0 and code 4 follows. The toast is made here directly, so the caller needs a
     * Looper thread.
     */
    public final void installApk(Context context, String path, int packageType) {
        boolean install;
        if (TextUtils.isEmpty(path)) {
            install = false;
        } else {
            File file = new File(path);
            if (file.exists()) {
                QRomLog.d("UpdateManager", new StringBuilder("install setApkSaveDir  ").append(packageType).toString());
                if (packageType == 0) {
                    this.settings.updateModule.putString("key_rls_apk_save_dir", path);
                } else if (packageType == 1) {
                    this.settings.updateModule.putString("key_dlp_apk_save_dir", path);
                }
                sendFailure(5, packageType);
                QubeFileUtil.installApkFile(file);
                install = true;
            } else {
                install = false;
            }
        }
        if (!install) {
            if (packageType == 0) {
                this.settings.updateModule.putString("key_rls_apk_save_dir", null);
                this.rlsInstallStatus = 0;
            } else if (packageType == 1) {
                this.settings.updateModule.putString("key_dlp_apk_save_dir", null);
                this.dlpInstallStatus = 0;
            }
            Toast.makeText(context, R.string.install_faild_msg, Toast.LENGTH_LONG).show();
            sendFailure(4, packageType);
            sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 1);
        }
    }

    /**
     * Runs after a verified download. An empty path does nothing and sends no message. An existing
     * file sets status 5 and saves the path, but installs at once only for a patch download; full
     * downloads wait for installApk. A missing file posts the failure toast through the handler
     * and resets the status to 0.
     */
    private void onApkReady(Context context, String filePath, int packageType) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (packageType == 0) {
                    this.rlsInstallStatus = 5;
                    this.settings.updateModule.putString("key_rls_apk_save_dir", filePath);
                    if (this.rlsPatched == 1) {
                        QubeFileUtil.installApkFile(file);
                    }
                } else if (packageType == 1) {
                    this.dlpInstallStatus = 5;
                    this.settings.updateModule.putString("key_dlp_apk_save_dir", filePath);
                    if (this.dlpPatched == 1) {
                        QubeFileUtil.installApkFile(file);
                    }
                }
                sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 1);
                sendFailure(5, packageType);
                return;
            }
            this.handler.post(new InstallFailedToast(this, context));
            if (packageType == 0) {
                this.rlsInstallStatus = 0;
            } else if (packageType == 1) {
                this.dlpInstallStatus = 0;
            }
            sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 1);
            sendFailure(4, packageType);
        }
    }

    /**
     * The patched flag for the type is cleared, so the next startDownload for it fetches a full
     * package, not a patch.
     */
    private void onInstallFailed(Context context, int packageType) {
        this.handler.post(new PatchFailedToast(this, context));
        if (packageType == 0) {
            this.rlsInstallStatus = 8;
            getInstance().rlsPatched = 0;
        } else if (packageType == 1) {
            this.dlpInstallStatus = 8;
            getInstance().dlpPatched = 0;
        }
        sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 1);
        sendFailure(8, packageType);
    }

    /**
     * Reads every stored rls and dlp key and builds both entries from them. The last two fields of
     * each entry are always empty here.
     */
    public final void loadUpdateInfo() {
        String releaseDescription = this.settings.updateModule.getString("key_rls_update_msg");
        String releaseVersionTitle = this.settings.updateModule.getString("key_rls_update_version_title");
        String releaseUrl = this.settings.updateModule.getString("key_rls_download_url");
        int releaseVersion = this.settings.updateModule.getInt("key_rls_update_version");
        String releaseFileSize = this.settings.updateModule.getString("key_rls_file_size");
        String releaseMd5 = this.settings.updateModule.getString("key_rls_file_md5");
        String releasePatchUrl = this.settings.updateModule.getString("key_rls_patch_url");
        String releasePatchFileSize = this.settings.updateModule.getString("key_rls_patch_file_size");
        String developDescription = this.settings.updateModule.getString("key_dlp_update_msg");
        String developVersionTitle = this.settings.updateModule.getString("key_dlp_update_version_title");
        String developUrl = this.settings.updateModule.getString("key_dlp_download_url");
        int developVersion = this.settings.updateModule.getInt("key_dlp_update_version");
        String developFileSize = this.settings.updateModule.getString("key_dlp_file_size");
        String developMd5 = this.settings.updateModule.getString("key_dlp_file_md5");
        String developPatchUrl = this.settings.updateModule.getString("key_dlp_patch_url");
        String developPatchFileSize = this.settings.updateModule.getString("key_dlp_patch_file_size");
        this.rlsUpdateInfo = new UpdateInfo(this, 0, releaseVersion, releaseVersionTitle, releaseDescription, releaseUrl, releaseFileSize, releaseMd5, releasePatchUrl, releasePatchFileSize, "", "");
        this.dlpUpdateInfo = new UpdateInfo(this, 1, developVersion, developVersionTitle, developDescription, developUrl, developFileSize, developMd5, developPatchUrl, developPatchFileSize, "", "");
    }

    /**
     * The file name is derived from the URL and the task type 5 matches the filter in queryTaskId
     * and onTaskStateChanged. The task is marked as a patch only when the running type's patched
     * flag is 1.
     */
    private void startDownload(String url) {
        DownloadTask downloadInfo = new DownloadTask();
        downloadInfo.setUrl(url);
        downloadInfo.setFileName(FileNameUtils.buildFileName(url, null, null));
        downloadInfo.setFolder(QubeFileUtil.getDownloadDir().getAbsolutePath());
        downloadInfo.setTaskType(5);
        if ((this.packType == 0 && this.rlsPatched == 1) || (this.packType == 1 && this.dlpPatched == 1)) {
            downloadInfo.setPatch(true);
        }
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).startDownloadAtOnce(downloadInfo, false, this);
    }

    /**
     * Does nothing when no request is pending.
     */
    public final void cancelUpdateRequest() {
        if (this.pendingReqId >= 0) {
            LauncherWupManager.getInstance().cancelRequest(this.pendingReqId);
            this.pendingReqId = -1;
        }
    }

    /**
     * The parameter named error is compared with 107, the operation id used in checkUpdateFrom.
     * The reply is unwrapped twice: first the "rsp" object, then its vData decoded as
     * QubeCheckUpgradeRsp. Only a fully decoded reply gives code 1; any other case gives code 0.
     * Always returns true.
     */
    @Override
    public final boolean dispatchWupData(int reqId, byte[] rspData, int error, QRomWupReqExtraData extraData) {
        QubeCheckUpgradeRsp response = null;
        QRomLog.d("UpdateManager", new StringBuilder("onDispatchWupEndData() operType = ").append(error).append(", mReqId: ").append(this.pendingReqId).append(", reqId: ").append(reqId).toString());
        if (error == 107) {
            CheckUpgradeRsp wupRsp = (CheckUpgradeRsp) WupDataFactory.parseResponseWithEncoding(rspData, "rsp");
            if (wupRsp != null) {
                QubeCheckUpgradeRsp upgradeRsp = (QubeCheckUpgradeRsp) WupDataFactory.decodeJceUtf8(wupRsp.vData, new QubeCheckUpgradeRsp());
                if (upgradeRsp != null) {
                    response = upgradeRsp;
                    handleCheckResult(response, 1, extraData);
                    return true;
                }
            }
        }
        handleCheckResult((QubeCheckUpgradeRsp) null, 0, extraData);
        return true;
    }

    /**
     * Every WUP error is reported as code 4, whatever its code or message.
     */
    @Override
    public final boolean dispatchWupError(int reqId, int error, int code, String errString, QRomWupReqExtraData extraData) {
        QRomLog.d("UpdateManager", new StringBuilder("onDispatchWupErr() operType = ").append(error).toString());
        handleCheckResult(null, 4, extraData);
        return false;
    }

    private void reportError(QubeCheckUpgradeRsp response, int errCode) {
        handleCheckResult(null, 4, null);
    }

    /**
     * Result codes are 1 for a parsed reply, 0 for an unparsable one and 4 for a request error.
     * The push flag is parsed from the extra data's string form. Example: a push check with a
     * reply sends completion (1, 0), and a normal check that failed sends an empty list with 4.
     */
    private void handleCheckResult(QubeCheckUpgradeRsp response, int errCode, QRomWupReqExtraData extraData) {
        boolean isFromUpgradePushNotifaction = false;
        ArrayList updateList = new ArrayList();
        if (extraData != null) {
            Object fromPushExtra = extraData.getWupExtraData("OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION");
            if (fromPushExtra != null) {
                isFromUpgradePushNotifaction = Boolean.parseBoolean(fromPushExtra.toString());
            }
        }
        if (errCode == 1 && response != null) {
            UpdateInfo tmpUpdateInfo = buildUpdateInfo(response);
            if (tmpUpdateInfo != null) {
                updateList.add(tmpUpdateInfo);
            }
            if (tmpUpdateInfo == null) {
                String tips = LauncherApp.getInstance().getString(R.string.update_no_new_version);
                saveReleaseInfo("", 0, tips, "", 0, "", "", "", "");
                this.rlsUpdateInfo = new UpdateInfo(this, 0, 0, tips, "", "", "", "", "", "", "", "");
            }
            // checkResult becomes 0 only after a parsed reply.
            this.checkResult = 0;
            if (isFromUpgradePushNotifaction) {
                sendCompletion(errCode, this.checkResult);
                return;
            }
        }
        if (isFromUpgradePushNotifaction) {
            sendCompletion(errCode, this.checkResult);
        } else {
            sendUpdateList(updateList, errCode);
        }
    }

    /**
     * The dlp entry goes first, then rls. Null entries are skipped, so two nulls give an empty
     * list.
     */
    static ArrayList collectUpdates(UpdateInfo dlpUpdateInfo, UpdateInfo rlsUpdateInfo) {
        ArrayList updateInfoList = new ArrayList();
        if (dlpUpdateInfo != null) {
            updateInfoList.add(dlpUpdateInfo);
        }
        if (rlsUpdateInfo != null) {
            updateInfoList.add(rlsUpdateInfo);
        }
        return updateInfoList;
    }

    /**
     * Returns null only for a null reply. The entry is also saved to the rls settings keys, and it
     * becomes rlsUpdateInfo.
     */
    private UpdateInfo buildUpdateInfo(QubeCheckUpgradeRsp rsp) {
        UpdateInfo updateInfo = null;
        if (rsp != null) {
            // The reply carries no notify bar, so its title and brief stay empty. Every reply is
            // treated as the rls package type.
            updateInfo = new UpdateInfo(this, 0, rsp.iVersion, rsp.sTitle, rsp.sText, rsp.sPackageURL, new StringBuilder().append(rsp.iPackageSize).toString(), rsp.sPackageMd5, rsp.sPatchURL, new StringBuilder().append(rsp.iPatchSize).toString(), "", "");
            saveReleaseInfo(rsp.sPackageURL, rsp.iVersion, rsp.sTitle, rsp.sText, 0, String.valueOf(rsp.iPackageSize), rsp.sPackageMd5, rsp.sPatchURL, String.valueOf(rsp.iPackageSize));
            // Keeps status 5 only if the stored rls title equals the new title and the saved apk
            // still exists; otherwise the status is 0.
            restoreInstallStatus(rsp.sTitle, 0, true);
            this.rlsUpdateInfo = updateInfo;
            // A non-empty patch URL makes the next rls download a patch task.
            if (!TextUtils.isEmpty(rsp.sPatchURL)) {
                this.rlsPatched = 1;
            } else {
                this.rlsPatched = 0;
            }
        }
        return updateInfo;
    }

    /**
     * Writes the rls keys that loadUpdateInfo and checkUpdateFrom read back.
     */
    private void saveReleaseInfo(String rlsUrl, int rlsVersion, String rlsTitle, String rlsDescription, int rlsInstallStatus, String verCode, String rlsMd5, String rlsPatchUrl, String fileSize) {
        this.settings.updateModule.putString("key_rls_download_url", rlsUrl);
        this.settings.updateModule.putString("key_rls_update_version_title", rlsTitle);
        this.settings.updateModule.putInt("key_rls_update_version", rlsVersion);
        this.settings.updateModule.putString("key_rls_update_msg", rlsDescription);
        this.settings.updateModule.putString("key_rls_file_size", verCode);
        this.settings.updateModule.putString("key_rls_file_md5", rlsMd5);
        this.settings.updateModule.putString("key_rls_patch_url", rlsPatchUrl);
        this.settings.updateModule.putString("key_rls_patch_file_size", fileSize);
    }

    /**
     * Blank URLs make hasDownloadTask return false for both full downloads without a query. The
     * patch URLs are left as they are.
     */
    private void resetDownloadUrls() {
        QRomLog.d("UpdateManager", "reset download url null");
        this.settings.updateModule.putString("key_dlp_download_url", "");
        this.settings.updateModule.putString("key_rls_download_url", "");
    }

    /**
     * Example: stored title "2.1", versionTitle "2.1" and an existing saved apk give status 5. A
     * different title or a missing file gives 0 and clears the stored title and path, so later
     * calls cannot match either. An empty versionTitle changes nothing.
     */
    private void restoreInstallStatus(String versionTitle, int type, boolean storeInfoIfNeeded) {
        QRomLog.i("UpdateManager", new StringBuilder("version:").append(versionTitle).append("  type:").append(type).toString());
        if (!TextUtils.isEmpty(versionTitle)) {
            int installStatus = 0;
            if (type == 0) {
                String storageVersions = this.settings.updateModule.getString("key_rls_stored_version_title");
                if (!TextUtils.isEmpty(storageVersions) && storageVersions.equals(versionTitle)) {
                    String apkSaveDir = this.settings.updateModule.getString("key_rls_apk_save_dir");
                    if (!TextUtils.isEmpty(apkSaveDir) && new File(apkSaveDir).exists()) {
                        installStatus = 5;
                    }
                }
                if (installStatus != 5) {
                    this.settings.updateModule.putString("key_rls_stored_version_title", "");
                    this.settings.updateModule.putString("key_rls_apk_save_dir", "");
                }
                this.rlsInstallStatus = installStatus;
            } else if (type == 1) {
                String storageVersions = this.settings.updateModule.getString("key_dlp_stored_version_title");
                if (!TextUtils.isEmpty(storageVersions) && storageVersions.equals(versionTitle)) {
                    String apkSaveDir = this.settings.updateModule.getString("key_dlp_apk_save_dir");
                    if (!TextUtils.isEmpty(apkSaveDir) && new File(apkSaveDir).exists()) {
                        installStatus = 5;
                    }
                }
                if (installStatus != 5) {
                    this.settings.updateModule.putString("key_dlp_stored_version_title", "");
                    this.settings.updateModule.putString("key_dlp_apk_save_dir", "");
                }
                this.dlpInstallStatus = installStatus;
            }
            QRomLog.d("UpdateManager", new StringBuilder("config set Install Status:").append(installStatus).append(", packageType:").append(type).toString());
        }
    }

    /**
     * Only tasks of type 5 are handled. Status 1 shows the notification, 2 reports progress, 4
     * handles failure and 3 handles completion; other statuses are ignored.
     */
    @Override
    public final void onTaskStateChanged(DownloadTask taskData) {
        if (taskData != null) {
            if (taskData.getTaskType() == 5) {
                if (taskData.getStatus() == 1) {
                    showUpdateNotification(this.packType);
                } else {
                    String path;
                    if (taskData.getStatus() == 2) {
                        // getProgress gives a fraction. Example: 0.456 × 100 = 45.6, which the int
                        // cast truncates to 45.
                        int progress = (int) (DownloadUtils.getProgress(taskData) * 100.0f);
                        QRomLog.d("UpdateManager", new StringBuilder("status = QubeDownloadData.TASK_STATUS_PROGRESSprogress = ").append(progress).toString());
                        sendProgress(2, progress);
                    } else if (taskData.getStatus() == 4) {
                        QRomLog.e("UpdateManager", "onTaskFaild");
                        cancelNotification();
                        checkUpdateAsync(false, -1);
                        // The failure message and the list go out before packType is reset to -1,
                        // so arg2 still names the failed type.
                        sendFailure(4, this.packType);
                        sendUpdateList(collectUpdates(this.dlpUpdateInfo, this.rlsUpdateInfo), 4);
                        this.packType = -1;
                        // Error code 8 also posts the task's getHost2 value as a version title.
                        if (taskData.getErrCode() == 8) {
                            sendVersionTitle(taskData.getHost2());
                        }
                    } else if (taskData.getStatus() == 3) {
                        int type;
                        QRomLog.d("UpdateManager", "onTaskComplete");
                        // Read before packType is reset below, because messages and status updates
                        // need it.
                        type = getInstance().packType;
                        boolean failure = false;
                        if (taskData.isPatch()) {
                            // For a patch task, the downloaded file is the patch. The rebuilt apk
                            // is written in the same folder, named by buildFileName applied to the
                            // expected entry's md5 field.
                            String patchFile = new StringBuilder().append(taskData.getFolder()).append(File.separator).append(taskData.getFileName()).toString();
                            // Any type other than 1, including -1, maps to the rls entry, so an
                            // entry is always chosen. type itself is still used for statuses and
                            // messages.
                            int packageType = type == 1 ? 1 : 0;
                            path = new StringBuilder().append(taskData.getFolder()).append(File.separator).append(FileNameUtils.buildFileName(packageType != 0 ? this.dlpUpdateInfo.md5 : this.rlsUpdateInfo.md5, null, null)).toString();
                            // Code 7 and status 7 are set before applyPatch runs.
                            sendFailure(7, type);
                            if (type == 0) {
                                this.rlsInstallStatus = 7;
                            } else if (type == 1) {
                                this.dlpInstallStatus = 7;
                            }
                            // rebuilds the full apk from the installed one and the downloaded patch
                            BsPatchManager.applyPatch(LauncherApp.getInstance().getPackageCodePath(), path, patchFile);
                            UpdateInfo expectedInfo = packageType != 0 ? this.dlpUpdateInfo : this.rlsUpdateInfo;
                            // On a mismatch, the task and the rebuilt apk are removed. On a match,
                            // only the patch file is deleted and the statistic is reported.
                            if (!matchesMd5(expectedInfo, path)) {
                                failure = true;
                                QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(taskData.getId(), true);
                                new File(path).delete();
                            } else {
                                new File(patchFile).delete();
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_408");
                            }
                        } else {
                            // A full download is checked under the same md5 rule as a rebuilt apk.
                            path = new StringBuilder().append(taskData.getFolder()).append(File.separator).append(taskData.getFileName()).toString();
                            UpdateInfo expectedInfo = type == 1 ? this.dlpUpdateInfo : this.rlsUpdateInfo;
                            if (!matchesMd5(expectedInfo, path)) {
                                failure = true;
                                QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(taskData.getId(), true);
                                new File(path).delete();
                            }
                        }
                        // The notification is cancelled and packType cleared before the result
                        // handlers run, so isDownloading is already false when they post messages.
                        getInstance().cancelNotification();
                        getInstance().packType = -1;
                        if (failure) {
                            onInstallFailed(LauncherApp.getInstance(), type);
                        } else {
                            getInstance().onApkReady(LauncherApp.getInstance(), path, type);
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing or empty expected md5 counts as a mismatch. The comparison ignores case. The
     * package md5 is the entry's description (its md5 field holds the package URL, see
     * buildUpdateInfo).
     */
    private static boolean matchesMd5(UpdateInfo info, String path) {
        if (info == null || TextUtils.isEmpty(info.description)) {
            return false;
        }
        return info.description.equalsIgnoreCase(StringUtils.getFileMd5(path));
    }

    /**
     * The notification id 3000 must match cancelNotification. Request code 0 with
     * FLAG_UPDATE_CURRENT keeps a single PendingIntent for the Launcher upgrade intent.
     */
    private void showUpdateNotification(int packageType) {
        this.notificationShown = true;
        Context context = LauncherApp.getInstance();
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService("notification");
        Notification updateNotification = new Notification();
        updateNotification.icon = R.drawable.base_notification_icon;
        // The user cannot swipe the notification away.
        updateNotification.flags = Notification.FLAG_NO_CLEAR;
        Intent intentLaunchUpgrade = new Intent(context, Launcher.class);
        intentLaunchUpgrade.putExtra("key_package_type", packageType);
        intentLaunchUpgrade.setAction(upgradeAction);
        // An existing intent's extras are replaced with the new package type.
        updateNotification.setLatestEventInfo(context, LauncherApp.getInstance().getResources().getString(R.string.updatemanager_notify_title), LauncherApp.getInstance().getResources().getString(R.string.updatemanager_click_detial), PendingIntent.getActivity(context, 0, intentLaunchUpgrade, PendingIntent.FLAG_UPDATE_CURRENT));
        notificationMgr.notify(3000, updateNotification);
    }

    /**
     * The flag is cleared before the cancel call, so it is reset even if cancel throws; the
     * exception is only logged.
     */
    public final void cancelNotification() {
        this.notificationShown = false;
        NotificationManager notificationMgr = (NotificationManager) LauncherApp.getInstance().getSystemService("notification");
        try {
            notificationMgr.cancel(3000);
        } catch (Exception ex) {
            QRomLog.w(getClass().getName(), ex.getMessage());
        }
    }

    /**
     * Starts VersionPushTask with no arguments; its result does not come back through this method.
     */
    public final void refreshUpdateInfo() {
        new VersionPushTask(this).execute(new Void[0]);
    }
}
