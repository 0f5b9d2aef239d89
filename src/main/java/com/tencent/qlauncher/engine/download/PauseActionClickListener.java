/*
 * Handles a pick in the action menu of an in-progress download row. It pauses the task, asks to
 * delete it, or shows its details for the task on the row's holder, then dismisses and clears the
 * activity's menu dialog.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ItemListAdapter;
import com.tencent.qlauncher.widget.v2.ListItem;

import qrom.component.download.QRomDownloadManager;

final class PauseActionClickListener implements AdapterView.OnItemClickListener {
    final QubeDownloadManagerActivity activity;
    final ItemListAdapter adapter;
    final DownloadItemHolder holder;

    PauseActionClickListener(QubeDownloadManagerActivity activity, ItemListAdapter adapter, DownloadItemHolder holder) {
        this.activity = activity;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItem item = (ListItem) adapter.getItem(position);
        if (item != null) {
            switch (item.getTextResId()) {
            case R.string.pause:
                // Pausing is tried only for statuses 0, 1 and 2; for any other status this pick
                // just closes the menu.
                if ((holder.task.getStatus() == 0)
                        || (holder.task.getStatus() == 1)
                        || (holder.task.getStatus() == 2)) {
                    // The pause goes through cancelTask, and the row is rebound right away from
                    // the same task object instead of waiting for a list refresh.
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(holder.task.getId());
                    holder.bindDownloading();
                }
                break;

            case R.string.delete:
                activity.showDeleteConfirmDialog(holder.task.getId());
                break;

            case R.string.task_detail:
                activity.showTaskDetail(holder.task);
                break;

            default:
                break;
            }
        }
        // Precondition: activity.dialog must still be set here; it is cleared after dismissal.
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
