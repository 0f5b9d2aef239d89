/*
 * Handles a tap in the menu of a failed download task, sending delete, restart and details to the
 * owning activity by the tapped row's string resource id. Unlike the completed-task menu it has no
 * open action. The activity's dialog is dismissed and cleared after every tap, so it must be set
 * while this menu is showing.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ItemListAdapter;
import com.tencent.qlauncher.widget.v2.ListItem;

final class FailedTaskMenuListener implements AdapterView.OnItemClickListener {
    final QubeDownloadManagerActivity activity;
    final ItemListAdapter adapter;
    final DownloadTaskViewHolder taskHolder;

    FailedTaskMenuListener(QubeDownloadManagerActivity activity, ItemListAdapter adapter, DownloadTaskViewHolder downloadTaskViewHolder) {
        this.activity = activity;
        this.adapter = adapter;
        this.taskHolder = downloadTaskViewHolder;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        ListItem taskMenuItem = (ListItem) this.adapter.getItem(position);
        if (taskMenuItem != null) {
            switch (taskMenuItem.getTextResId()) {
                case R.string.delete:
                    this.activity.showDeleteConfirmDialog(this.taskHolder.taskData.getId());
                    break;
                case R.string.restart:
                    this.activity.confirmRestartTask(this.taskHolder.taskData);
                    break;
                case R.string.task_detail:
                    this.activity.showTaskDetail(this.taskHolder.taskData);
                    break;
                default:
                    break;
            }
        }
        // Runs even when the row lookup returns null, so any tap closes the menu.
        this.activity.dialog.dismiss();
        this.activity.dialog = null;
    }
}
