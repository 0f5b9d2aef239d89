/*
 * Runs the app's self-update flow. checkUpdate shows a cancelable progress dialog and sends a WUP
 * request with command 107. The response or error callback goes through checkedResult, which posts
 * delayed messages to mUpdateHandler; the handler closes the progress dialog and then shows an
 * up-to-date notice, a retry prompt or a download prompt. Accepting the download checks for an SD
 * card and starts a forced download that reports back to this observer. When the task reaches
 * status 3, the downloaded file is handed to the package installer. One shared instance keeps the
 * pending request id and the prompt dialog currently shown.
 */
package com.tencent.qube.engine.download;

import MTT.UpdateRsp;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qq.a.a.e;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.utils.StorageUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.qube.wup.WupCodec;
import com.tencent.qube.wup.WupManager;

import java.io.File;

public final class QubeUpdateManager implements QubeDownloadTaskObserver {

    /**
     * These four values serve both as UpdateRsp.updateType codes and as handler message codes, so
     * checkedResult can forward updateType as the message code unchanged.
     */
    public static final int UPDATE_NOT = 0;
    public static final int UPDATE_AVAILABLE = 1;
    public static final int UPDATE_FORCE = 2;
    public static final int UPDATE_CHECK = 3;

    /**
     * Handler-only message codes, kept outside 0..3 so they cannot clash with an updateType value.
     */
    private static final int DISSMIS_PROCESS_DIALOG = 9;
    private static final int UPDATE_FAILD = 7;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static QubeUpdateManager sInstance = null;

    /**
     * Id returned by WupManager.request in doUpdate; cancelCheckUpdate uses it to abort the
     * pending check.
     */
    int mReqId;

    ProgressDialog mCheckUpdateProcessDialog;

    /**
     * The prompt currently shown. Each show method dismisses the previous one before replacing it,
     * and each dialog's dismiss listener sets this back to null.
     */
    Dialog mDialog = null;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that first builds
     * the singleton; WUP callbacks reach the dialogs through it.
     */
    private Handler mUpdateHandler = new Handler() {

        @Override
        public void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
                case UPDATE_AVAILABLE:
                case UPDATE_FORCE:
                case UPDATE_CHECK:
                    // All three update-available types show the same prompt; obj is the UpdateRsp
                    // that checkedResult attached.
                    UpdateRsp res = (UpdateRsp) paramMessage.obj;
                    showUpdateAvailableDialog(res);
                    break;
                case UPDATE_NOT:
                    showAlertDialogOneBtn(Launcher.getInstance(), R.string.info, R.string.recent_version,
                            android.R.string.ok, null);
                    break;
                case DISSMIS_PROCESS_DIALOG:
                    // The field may already be null if the user cancelled the dialog, because its
                    // dismiss listener clears it.
                    if (mCheckUpdateProcessDialog != null) {
                        mCheckUpdateProcessDialog.dismiss();
                        mCheckUpdateProcessDialog = null;
                    }
                    break;
                case UPDATE_FAILD:
                    showAlertDialogTwoBtn(Launcher.getInstance(), getString(R.string.info),
                            getString(R.string.update_check_faild), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry starts a whole new check, with a new progress dialog
                                    // and request, then closes this failure prompt.
                                    checkUpdate(Launcher.getInstance());
                                    mDialog.dismiss();
                                }
                            }, null, R.string.retry, android.R.string.cancel);
                    break;
            }
        }

    };

    private static final String TAG = "QubeUpdateManager";

    private QubeUpdateManager() {

    }

    private void cancelCheckUpdate() {
        // Called from the progress dialog's cancel listener, so backing out of the spinner drops
        // the request.
        WupManager.getInstance().cancelRequest(mReqId);
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) LauncherApp.getInstance().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The notification id is the update_title string resource id.
        nm.cancel(R.string.update_title);
    }

    /**
     * Converts a check result into UI messages. The dismiss message is posted first with the same
     * 300 ms delay, so the progress dialog closes before the result dialog opens. A null res
     * becomes UPDATE_FAILD. An updateType outside 0..3 posts only the dismiss. For example,
     * updateType 2 posts what=2 and leads to showUpdateAvailableDialog.
     */
    private void checkedResult(UpdateRsp res) {
        Message msg = mUpdateHandler.obtainMessage(DISSMIS_PROCESS_DIALOG, null);
        mUpdateHandler.sendMessageDelayed(msg, 300);

        if (res == null) {
            msg = mUpdateHandler.obtainMessage(UPDATE_FAILD, null);
            mUpdateHandler.sendMessageDelayed(msg, 300);
            return;
        }
        switch (res.updateType) {
            case UPDATE_NOT:
            case UPDATE_AVAILABLE:
            case UPDATE_FORCE:
            case UPDATE_CHECK:
                msg = mUpdateHandler.obtainMessage(res.updateType, res);
                mUpdateHandler.sendMessageDelayed(msg, 300);
                break;
        }
    }

    private void doDownload(Context context, String url) {
        // Without an SD card no download starts and only an info dialog is shown.
        if (StorageUtils.hasSdcard()) {
            updateByCheck(url);
        } else {
            showAlertDialogOneBtn(context,
                    R.string.info, R.string.no_sdcard, android.R.string.ok, null);
        }

    }

    private void doUpdate() {
        WupManager manager = WupManager.getInstance();
        // 107 is the update check command
        mReqId = manager.request(
                107,
                WupCodec.encode(manager.createRequest()));

    }

    public static QubeUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new QubeUpdateManager();
        }
        return sInstance;
    }

    final String getString(int id) {
        return LauncherApp.getInstance().getString(id);
    }

    /**
     * ACTION_VIEW with the APK MIME type opens the system package installer.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an application
     * context, not an Activity.
     */
    private void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BrowserEngine.getInstance().initialize();
        BrowserEngine.getAppContext().startActivity(intent);
    }

    /**
     * Posts with the same 300 ms delay that checkedResult uses.
     */
    private void sendMessage(int msg, Object obj) {
        Message msg_ = mUpdateHandler.obtainMessage(msg, obj);
        mUpdateHandler.sendMessageDelayed(msg_, 300);
    }

    final void showAlertDialogOneBtn(Context context,
            int titleID, int messageID, int btnText, View.OnClickListener listener) {
        BrowserDialog choiceDialog = BrowserDialog.create(context, 69);
        choiceDialog.setTitle(titleID);
        choiceDialog.setMessage(messageID);
        choiceDialog.setButtons(btnText);
        choiceDialog.setButtonListeners(listener);
        // Closing the old dialog first keeps at most one update dialog on screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = choiceDialog;
        choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                QubeLog.debug(TAG, "mDialog = null");
                mDialog = null;
            }

        });
        choiceDialog.show();
    }

    final void showAlertDialogTwoBtn(Context context,
            String title, String message, View.OnClickListener listener1, View.OnClickListener listener2,
            int btnYes, int btnNo) {
        // Does nothing when no context is available.
        if (context == null) {
            return;
        }
        BrowserDialog choiceDialog = BrowserDialog.create(context, 133);
        choiceDialog.setTitle(title);
        choiceDialog.setMessage(message);
        choiceDialog.setButtons(btnYes, btnNo);
        choiceDialog.setButtonListeners(listener1, listener2);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = choiceDialog;
        choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                QubeLog.debug(TAG, "mDialog = null");
                mDialog = null;
            }

        });
        choiceDialog.show();
    }

    final void showUpdateAvailableDialog(UpdateRsp res) {
        String url = res.url;
        // Without a usable download URL no prompt appears. A blank message or title is replaced
        // below with built-in default text.
        if (url == null || "".equals(url.trim())) {
            return;
        }
        String message = res.message;
        if (message == null || "".equals(message.trim())) {
            message = "\u68c0\u6d4b\u5230\u65b0\u7684\u7248\u672c\u53ef\u4f9b\u5347\u7ea7";
        }
        String title = res.title;
        if (title == null || "".equals(title.trim())) {
            title = "\u63d0\u793a";
        }
        showUpdateAvailableDialog(Launcher.getInstance(), url, message, title);
    }

    final void updateByCheck(String url) {
        QubeDownloadManager downloadManager = QubeDownloadManager.getDownloadManager();
        // The local file name comes from the URL. onTaskStateChanged rebuilds the install path
        // from the same folder and name.
        String fileName = FileNameUtils.buildFileName(url, null, null);

        QubeDownloadData downloadData = new QubeDownloadData();

        String fileFolderPath = downloadData.getFileFolderPath();
        // Falls back to the storage default directory when the new data carries no folder.
        if (StringUtils.isEmpty(fileFolderPath)) {
            downloadData.setFileFolderPath(StorageUtils.getDefaultDir().getAbsolutePath());
        }

        downloadData.setUrl(url);

        downloadData.setFileName(fileName);
        // Resets id, status and progress so the download starts from scratch as a new task.
        downloadData.setId(-1);
        downloadData.setStatus(0);
        downloadData.setDownloadedSize(0);

        downloadData.setRemoveFailedObserver(false);

        // Passes this as observer, so onTaskStateChanged receives the task's state changes; the
        // prompt is closed afterwards.
        downloadManager.forceStartDownload(downloadData, this);
        mDialog.dismiss();
    }

    public final void checkUpdate(Context context) {
        // Clears any pending update notification before the check starts.
        cancelNotification();

        mCheckUpdateProcessDialog = ProgressDialog.show(context,
                "", getString(R.string.checking_update_now));

        mCheckUpdateProcessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                QubeLog.debug(TAG, "mCheckUpdateProcessDialog = null");
                mCheckUpdateProcessDialog = null;
            }

        });

        // Cancelable so that Back aborts the request through the cancel listener below.
        mCheckUpdateProcessDialog.setCancelable(true);

        mCheckUpdateProcessDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCheckUpdate();
            }

        });

        doUpdate();

    }

    /**
     * Handles only command 107 and returns true for it, false for anything else. If decoding
     * yields nothing or the "uRsp" entry is absent, checkedResult receives null and the retry
     * prompt is shown.
     */
    public final boolean onDispatchWupEndData(int reqId, byte[] respData, int cmd) {
        boolean result = false;
        switch (cmd) {
            case 107: {
                result = true;
                e respPack = WupCodec.decode(respData);

                UpdateRsp updateRsp = null;

                if (respPack != null) {
                    updateRsp = (UpdateRsp) respPack.a("uRsp");
                }

                checkedResult(updateRsp);
            }
                break;
        }
        return result;
    }

    public final boolean onDispatchWupErr(int reqId, int cmd, int errCode, String errMsg) {
        // Any WUP error, whatever its command, is reported as a failed update check.
        checkedResult(null);
        return true;
    }

    @Override
    public final void onTaskStateChanged(QubeDownloadTask task) {
        if (task != null) {
            QubeDownloadData data = task.getDownloadData();
            // Only status 3 triggers installation; other state changes are ignored.
            if (data != null && data.getStatus() == 3) {
                String apkfile = data.getFileFolderPath() + "/" + data.getFileName();
                installApk(apkfile);
            }
        }
    }

    /**
     * Confirm starts the download through doDownload; cancel just closes the prompt.
     */
    public final void showUpdateAvailableDialog(final Context context, final String url, final String message,
            final String title) {
        if (context == null) {
            return;
        }
        showAlertDialogTwoBtn(
                context, title,
                message, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doDownload(context, url);
                    }

                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }

                },
                R.string.download_now, android.R.string.cancel);
    }
}
