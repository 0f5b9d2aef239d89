/*
 * Handles a pick in the action menu of a download row. Depending on the item it opens the file
 * with a viewer, asks to delete, asks to restart, or shows the task details, always for the task
 * held by the row's holder. Whatever is picked, including a null item, the activity's menu dialog
 * is then dismissed and its field cleared.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ItemListAdapter;
import com.tencent.qlauncher.widget.v2.ListItem;

import com.tencent.qube.asset.QubeFileUtil;

final class OpenActionClickListener implements AdapterView.OnItemClickListener {
    final QubeDownloadManagerActivity activity;
    final ItemListAdapter adapter;
    final DownloadItemHolder holder;

    OpenActionClickListener(QubeDownloadManagerActivity activity, ItemListAdapter adapter, DownloadItemHolder holder) {
        this.activity = activity;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItem item = (ListItem) adapter.getItem(position);
        if (item != null) {
            switch (item.getTextResId()) {
            case R.string.open:
                // The file is located from the task's folder and file name.
                QubeFileUtil.openFileWithViewer(activity, holder.task.getFolder(), holder.task.getFileName());
                break;

            case R.string.delete:
                activity.showDeleteConfirmDialog(holder.task.getId());
                break;

            case R.string.restart:
                activity.confirmRestartTask(holder.task);
                break;

            case R.string.task_detail:
                activity.showTaskDetail(holder.task);
                break;

            default:
                break;
            }
        }
        // Precondition: activity.dialog must still be set when an item is clicked; it is left null
        // afterwards.
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
