/*
 * Handles a pick in the action menu of a download row that offers restart. It shows details, asks
 * to confirm a restart, or asks to confirm a delete for the holder's task, then closes the menu.
 * Restart and delete go through the activity's confirm methods rather than calling the download
 * manager directly.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ItemListAdapter;
import com.tencent.qlauncher.widget.v2.ListItem;

final class RestartActionClickListener implements AdapterView.OnItemClickListener {
    final QubeDownloadManagerActivity activity;
    final ItemListAdapter adapter;
    final DownloadItemHolder holder;

    RestartActionClickListener(QubeDownloadManagerActivity activity, ItemListAdapter adapter, DownloadItemHolder holder) {
        this.activity = activity;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItem item = (ListItem) adapter.getItem(position);
        if (item != null) {
            switch (item.getTextResId()) {

            case R.string.task_detail:
                activity.showTaskDetail(holder.task);
                break;

            case R.string.restart:
                activity.confirmRestartTask(holder.task);
                break;

            case R.string.delete:
                activity.showDeleteConfirmDialog(holder.task.getId());
                break;

            default:
                break;
            }
        }
        // Precondition: activity.dialog must still be set when an item is clicked; it is left null
        // afterwards, as in the other action listeners.
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
