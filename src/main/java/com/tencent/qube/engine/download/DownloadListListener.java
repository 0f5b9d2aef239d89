/*
 * Handles taps and long presses on the task list and builds the delete confirmation dialog. A tap
 * in group 0 resumes or cancels a task through the manager, and a tap in group 1 opens the
 * finished file. A long press, or a direct call to removeTasks, opens a dialog whose OK
 * (RemoveConfirmListener) deletes one task or all of them. Each change ends in
 * activity.onTaskStateChanged so the screen follows it.
 */
package com.tencent.qube.engine.download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.window.BrowserDialog;

import java.io.File;

/**
 * Clicks on the task list. A task under way is paused, or goes on when it is paused or failed; a
 * finished one opens its file. A long press asks to delete the task (and its file, when ticked).
 */
class DownloadListListener implements ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener {
    private final QubeDownloadManagerActivity activity;

    DownloadListListener(QubeDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        QubeDownloadData task = activity.mDownloadListAdapter.getChild(groupPosition, childPosition);
        QubeDownloadManager manager = activity.mDownloadManager;
        if (groupPosition == 0) {
            // Statuses 4 (failed) and 5 (paused) resume. Any other status, such as waiting,
            // started or downloading, goes through cancelTask.
            if (task.getStatus() == 4 || task.getStatus() == 5) {
                manager.resumeTask(task.getId());
            } else {
                manager.cancelTask(task.getId());
            }
            activity.onTaskStateChanged(task);
        } else {
            // The file is looked up where the task stored it. A file moved or deleted since then
            // gives a toast instead of a viewer.
            File file = new File(task.getFileFolderPath(), task.getFileName());
            if (file.exists()) {
                QubeFileUtil.openFileWithViewer(activity, task.getFileFolderPath(), task.getFileName());
            } else {
                Toast.makeText(activity, R.string.file_to_open_not_exist, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Group header rows carry no holder, so a long press on them is not consumed.
        if (!(view.getTag() instanceof DownloadViewHolder)) {
            return false;
        }
        QubeDownloadData task = ((DownloadViewHolder) view.getTag()).task;
        removeTasks(task.getId(), task.getTitle());
        return true;
    }

    /** Asks to delete one task (id) or, with id -1, every task. */
    final void removeTasks(int id, String title) {
        BrowserDialog dialog = BrowserDialog.create(activity, 141, activity.isEnableNightMode());
        // With id -1 the generic Delete title is used, since no single task title applies.
        dialog.setTitle(id == -1 ? activity.getString(R.string.delete) : title);
        dialog.setMessage(R.string.download_delete_confirm_message);
        dialog.setCheckBoxText(R.string.download_delete_with_file);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new RemoveConfirmListener(activity, dialog, id), (View.OnClickListener) null);
        // The dialog is stored in activity.mShowingDialog, so the activity can reach the one on
        // screen.
        activity.mShowingDialog = dialog;
        dialog.show();
    }

    /** OK of the delete dialog. */
    static final class RemoveConfirmListener implements View.OnClickListener {
        private final QubeDownloadManagerActivity activity;
        private final BrowserDialog dialog;
        private final int id;

        RemoveConfirmListener(QubeDownloadManagerActivity activity, BrowserDialog dialog, int id) {
            this.activity = activity;
            this.dialog = dialog;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // The checkbox is read before the dialog is dismissed. It decides whether the
            // downloaded files go along with the tasks.
            boolean withFile = dialog.isCheckBoxChecked();
            if (id == -1) {
                activity.mDownloadManager.deleteAllTask(withFile);
            } else {
                activity.mDownloadManager.deleteTask(id, withFile);
            }
            dialog.dismiss();
            activity.onTaskStateChanged(null);
        }
    }
}
