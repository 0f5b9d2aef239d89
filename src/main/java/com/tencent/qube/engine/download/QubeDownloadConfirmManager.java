/*
 * Runs the confirmation dialogs around a browser download: a choice list for a video, a rename box
 * for the target file and a prompt to restart a task that already exists. checkDownloadWithReameUI
 * and showToast post messages to a Handler on the main looper, and handleMessage builds the rename
 * dialog or toast there. One dialog at a time is tracked in mDialog, and each show method
 * dismisses the previous one before creating its own. Listener objects are handed this manager
 * with the dialog and task data. The package-level methods rename task files on disk, resume tasks
 * through QubeDownloadReceiver and close the page that led to the download.
 */
package com.tencent.qube.engine.download;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.BrowserCallback;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.NetworkUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.qube.window.adapter.ChooseListAdapter;
import com.tencent.smtt.export.interfaces.IX5WebView;

import java.io.File;

public class QubeDownloadConfirmManager implements Handler.Callback {
    
    // handler message
    private static final int MSG_SHOW_RENAME_DIALOG = 1;
    private static final int MSG_SHOW_TOAST = 2;

    /**
     * Bound to the main looper, so the rename dialog and toasts are created on the UI thread
     * whichever thread posts the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * The one dialog this manager tracks; each show method replaces it.
     */
    private Dialog mDialog = null;
    /**
     * May be null; removeWebview checks it before calling finishBrowser.
     */
    private BrowserCallback mCallback;
    
    public void setCallback(BrowserCallback callback) {
        mCallback = callback;
    }
    
    final boolean isQQVideoMe525(String url) {
        boolean isQQVideoMe525 = false;
        // Both conditions must hold: the upper-cased device model contains ME525 and the url
        // contains the fixed host fragment; a null url gives false.
        String model = Build.MODEL.trim().toUpperCase();
        if (model.indexOf("ME525") != -1) {
            if (url != null && url.indexOf("portal.example") != -1) {
                isQQVideoMe525 = true;
            }
        }
        return isQQVideoMe525;
    }

    public void showVideoChooseWindow(final String url, final String pageUrl,
            final String cookie, final String title, final String mimeType,
            final long totalSize, final int wvType) {

        // Dismissing first keeps at most one dialog from this manager on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        // With no activity to attach the dialog to, the request is dropped without notice.
        if (BrowserEngine.getInstance().getActivity() == null) {
            return;
        }

        String[] items = BrowserEngine.getInstance().getResources()
                .getStringArray(R.array.browser_video_choose_list);

        // For that model and host, only the second entry of the resource list is offered, as a
        // one-item array.
        if (isQQVideoMe525(url)) {
            items = new String[1];
            items[0] = BrowserEngine.getInstance()
                    .getResources() 
                    .getStringArray(R.array.browser_video_choose_list)[1];
        }
        
        final BrowserDialog dialog = BrowserDialog.create(BrowserEngine
                .getInstance().getActivity(), 81);
        
        dialog.setTitle(R.string.video_choose_dialog_title);
        dialog.setAdapter(new ChooseListAdapter(items, false),
                new VideoChooseListener(this, dialog ,url, wvType, cookie, title, totalSize));
        // Touching outside does not close the dialog; the user must choose or cancel.
        dialog.setCanceledOnTouchOutside(false);

        mDialog = dialog;
        dialog.show();

    }

    /**
     * Type 0 returns null; any other type returns the current holder's webView, or null when there
     * is no holder.
     */
    final IX5WebView getWebviewFromType(int type) {
        IX5WebView webView = null;
        if (type == 0) {
            BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
        } else {
            WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
            if (holder == null) {
                holder = BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
            }
            if (holder != null) {
                webView = holder.webView;
            }
        }
        return webView;
    }
    
    public void checkDownloadWithReameUI(final String url, final String cookie,
            String filename, final long totalSize, String mimeType) {
        
        // A missing name is guessed from the url alone.
        if (filename == null) {
            filename = NetworkUtils.guessFileName(url, null, null);
        }
        QubeDownloadData data = new QubeDownloadData();
        data.setUrl(url);
        data.setFileName(filename);
        // The download folder is read now, when the request is made, not when the dialog opens.
        data.setFileFolderPath(QubeFileUtil.getDownloadDir().getAbsolutePath());
        data.setTotalSize(totalSize);
        // A non-empty mime type is kept as flag 1, with the type string in the flag string.
        if (!StringUtils.isEmpty(mimeType)) {
            data.setFlag(1);
            data.setFlagStr(mimeType);
        }

        // Only the filled task crosses threads; the dialog itself is built later in handleMessage
        // on the main thread.
        mHandler.obtainMessage(MSG_SHOW_RENAME_DIALOG, data).sendToTarget();
    }
    
    private void showDownloadRenameWindow(final QubeDownloadData data) {
        if (null == data) {
            return;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (BrowserEngine.getInstance().getActivity() == null) {
            return;
        }

        final BrowserDialog dialog = BrowserDialog.create(BrowserEngine
                .getInstance().getActivity(),
                131);
        dialog.setTitle(R.string.download_rename_dialog_title);
        TextView textView = dialog.getTextView();
        if (textView != null) {
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            // Focus goes to the text view so the edit box is not focused when the dialog opens.
            textView.requestFocus();
        }
        EditText editText = dialog.getEditText();
        if (editText != null) {
            editText.setText(data.getFileName());
            editText.setOnFocusChangeListener(new RenameFocusListener(this));
        }

        // OK is the main button and cancel the single extra one; the listeners below are given in
        // the same order.
        dialog.setButtons(android.R.string.ok, new int[] {
                android.R.string.cancel
        });
        dialog.setButtonListeners(new RenameConfirmListener(this, dialog, data), new View.OnClickListener[]{ 
                new RenameCancelListener(this, dialog, data)
        });
        dialog.setOnKeyListener(new RenameKeyListener(this, dialog, data));
        dialog.setCanceledOnTouchOutside(false);

        mDialog = dialog;
        dialog.show();
    }

    
    /**
     * Acts on a task that already exists, by its status code. Statuses 0 to 2 show a
     * started-already toast and drop the page. Status 3 asks whether to restart. Statuses 4 and 5
     * rename the task, send command 2 and drop the page. Any other status does nothing.
     */
    final void addRepeatTaskData(QubeDownloadData data, String newFilename) {
        if (null == data) {
            return;
        }
        
        int status = data.getStatus();
        switch (status) {
        case 0:
        case 1:
        case 2:
            showToast(R.string.download_task_started_already);
            removeWebview(data);
            break;
        case 3:
            // The new name goes with the restart dialog instead of being applied here.
            showDowloadRestartWindow(data, newFilename);
            break;
        case 4:
        case 5:
            modifyTaskFileName(data, newFilename);
            // The renamed task goes on where it stopped.
            QubeDownloadReceiver.sendCommand(BrowserEngine.getAppContext(), data, 2);
            removeWebview(data);
            break;
        default:
            break;
        }      
    }
    
    private void showDowloadRestartWindow(final QubeDownloadData data, final String newFilename) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (BrowserEngine.getInstance().getActivity() == null) {
            return;
        }

        final BrowserDialog dialog = BrowserDialog.create(
                BrowserEngine.getInstance().getActivity(),
                133);
        dialog.setTitle(R.string.download_rename_dialog_title);
        dialog.setButtons(android.R.string.ok, new int[] {
                android.R.string.cancel });
        dialog.setMessage(R.string.download_restart_dialog_message);
        // The confirm listener also gets newFilename; the cancel and key listeners get only the
        // task.
        dialog.setButtonListeners(new RestartConfirmListener(this, dialog, data, newFilename),
                new View.OnClickListener[] { 
                new RestartCancelListener(this, dialog, data)
                });
        dialog.setOnKeyListener(new RestartKeyListener(this, dialog, data));
        dialog.setCanceledOnTouchOutside(false);

        mDialog = dialog;
        dialog.show();
    }
    
    /**
     * Checks run in order and stop at the first failure, each with its own toast: blank, leading
     * dot, over 255 characters, then BitmapFileUtils.isValidFileName. Example: ".apk" fails on the
     * dot rule before validity is tested, and a 300-character name fails on length.
     */
    final boolean checkFileName(String title) {
        if (title == null || title.trim().length() == 0) {
            showToast(R.string.name_can_not_empty);
            return false;
        } else if (title.startsWith(".")) {
            showToast(R.string.require_valid_file_name);
            return false;
        } else if (title.length() > 255) {
            showToast(R.string.name_length_info);
            return false;
        } else if (!BitmapFileUtils.isValidFileName(title)) {
            showToast(R.string.file_name_invalid);
            return false;
        }
        return true;
    }

    final void modifyTaskFileName(QubeDownloadData data, String newFileName) {
        
        // Returns without change for null data or name, or when the name is the same; the task's
        // current file name must not be null.
        if (null == data || null == newFileName
                || data.getFileName().equals(newFileName)) {
            return;
        }
        String folderPath = data.getFileFolderPath();

        String oldFileName = data.getFileName();
        File file = new File(folderPath, oldFileName);
        // A finished file is renamed directly; otherwise both in-progress forms are tried.
        // Example: renaming a.zip to b.zip moves a.zip.qdltmp to b.zip.qdltmp and .a.zip.qstmp to
        // .b.zip.qstmp.
        if (file.exists()) {
            File destFile = new File(folderPath, newFileName);
            file.renameTo(destFile);
        } else {
            File tmpFile = new File(folderPath, oldFileName + ".qdltmp");
            if (tmpFile.exists()) {
                File destFile = new File(folderPath, newFileName + ".qdltmp");
                tmpFile.renameTo(destFile);
            }

            tmpFile = new File(folderPath, "." + oldFileName + ".qstmp");
            if (tmpFile.exists()) {
                File destFile = new File(folderPath, "." + newFileName
                        + ".qstmp");
                tmpFile.renameTo(destFile);
            }
        }
        // Title and file name take the new name even when no file existed on disk.
        data.setTitle(newFileName);
        data.setFileName(newFileName);
    }
    
    final void showToast(int msgId) {
        Message message = mHandler.obtainMessage(MSG_SHOW_TOAST);
        // The string resource id travels in arg1, and handleMessage shows it as a short toast.
        message.arg1 = msgId;
        message.sendToTarget();
    }

    final void removeWebview(QubeDownloadData data) {
        if (null == data) {
            return;
        }
        // The page is closed only when its url is empty or equals the download's url. The live
        // webView's url is used, or the holder's last url when the webView is gone. On a match the
        // holder is removed and the browser finished if a callback is set.
        WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
        if (holder != null) {
            String lastUrl;
            if (holder.webView != null) {
                lastUrl = holder.webView.getUrl();
            } else {
                lastUrl = holder.getLastUrl();
            }
            if (StringUtils.isEmpty(lastUrl)
                    || lastUrl.equals(data.getUrl())) {
                BrowserEngine.getInstance().getHolderManager().removeHolder(holder.getId());
                if (mCallback != null) {
                    mCallback.finishBrowser();
                }
            }
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_SHOW_RENAME_DIALOG:
            QubeDownloadData data = (QubeDownloadData) msg.obj;
            showDownloadRenameWindow(data);
            break;
        case MSG_SHOW_TOAST:
            int msgId = msg.arg1;
            // The application context is used, so the toast does not depend on an activity.
            Toast.makeText(LauncherApp.getInstance(), msgId, Toast.LENGTH_SHORT).show();
            break;
        }
        // Unknown message codes are ignored but still reported as handled.
        return true;
    }
}
