/*
 * Handles a tap in the menu of an unfinished download task: pause, details or delete, chosen by
 * the tapped row's string resource id. Pausing goes straight to the download manager and then
 * rebinds the row so it reflects the new state; details and delete are delegated to the owning
 * activity. After any tap, even one whose row lookup returns null, the activity's dialog is
 * dismissed and its reference cleared.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ItemListAdapter;
import com.tencent.qlauncher.widget.v2.ListItem;

import qrom.component.download.QRomDownloadManager;

final class DownloadTaskMenuListener implements AdapterView.OnItemClickListener {
    final QubeDownloadManagerActivity activity;
    final ItemListAdapter adapter;
    final DownloadTaskViewHolder taskHolder;

    DownloadTaskMenuListener(QubeDownloadManagerActivity activity, ItemListAdapter taskMenuAdapter, DownloadTaskViewHolder downloadTaskViewHolder) {
        this.activity = activity;
        this.adapter = taskMenuAdapter;
        this.taskHolder = downloadTaskViewHolder;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        ListItem taskMenuItem = (ListItem) this.adapter.getItem(position);
        if (taskMenuItem != null) {
            switch (taskMenuItem.getTextResId()) {
                case R.string.pause:
                    // Only pending or running tasks can be paused
                    if (this.taskHolder.taskData.getStatus() == 0 || this.taskHolder.taskData.getStatus() == 1 || this.taskHolder.taskData.getStatus() == 2) {
                        QRomDownloadManager qRomDownloadManager = QRomDownloadManager.getInstance(LauncherApp.getInstance());
                        int id = this.taskHolder.taskData.getId();
                        // Pausing is done through the manager's cancelTask with the task id, and
                        // bindView then redraws the row from the holder's task data.
                        qRomDownloadManager.cancelTask(id);
                        this.taskHolder.bindView();
                    }
                    break;
                case R.string.task_detail:
                    this.activity.showTaskDetail(this.taskHolder.taskData);
                    break;
                case R.string.delete:
                    this.activity.showDeleteConfirmDialog(this.taskHolder.taskData.getId());
                    break;
                default:
                    break;
            }
        }
        this.activity.dialog.dismiss();
        this.activity.dialog = null;
    }
}
