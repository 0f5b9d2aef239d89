/*
 * Feeds one page's download rows. refreshData pulls the unfinished or finished task list from
 * QRomDownloadManager, keeps the visible entries, and notifies the list. getView inflates the
 * page's row layout once per row, fills a holder with that layout's views, and rebinds the holder
 * to the task at each position.
 */
package com.tencent.qlauncher.engine.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.ProgressBarV2;

import java.util.ArrayList;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

/**
 * The task list of one page of QubeDownloadManagerActivity: unfinished tasks on PAGE_DOWNLOADING,
 * finished ones on PAGE_DOWNLOADED. Each row carries its DownloadTaskViewHolder as tag, which the
 * activity's click and menu handlers read.
 */
final class TaskListAdapter extends BaseAdapter {
    /**
     * Holds only non-null, visible tasks. refreshData rebuilds it, and positions in getView,
     * getItem and getItemId index into it.
     */
    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private final LayoutInflater inflater;
    /**
     * Fixed for the adapter's life, so recycled rows always come from the same layout and the cast
     * of the tag at the reuse branch matches.
     */
    private final int page;

    TaskListAdapter(Context context, int page) {
        this.inflater = LayoutInflater.from(context);
        this.page = page;
    }

    /** Reloads the page's tasks from the download manager; call it on the UI thread. */
    final void refreshData() {
        // Cleared first, so a null list from the manager leaves the page empty instead of showing
        // stale rows.
        tasks.clear();
        QRomDownloadManager manager = QRomDownloadManager.getInstance(LauncherApp.getInstance());
        List list = page == QubeDownloadManagerActivity.PAGE_DOWNLOADING
                ? manager.getNotCompletedTaskDataList() : manager.getCompletedTaskDataList();
        if (list != null) {
            for (Object task : list) {
                // The manager returns a raw List, so each element is cast. Null entries and tasks
                // whose isVisible is false are dropped.
                if (task != null && ((DownloadTask) task).isVisible()) {
                    tasks.add((DownloadTask) task);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions must be below getCount. The row id is the task's own id, so it stays with the
        // task when the list is reloaded in another order.
        return tasks.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadTaskViewHolder holder;
        if (convertView == null) {
            holder = new DownloadTaskViewHolder();
            if (page == QubeDownloadManagerActivity.PAGE_DOWNLOADING) {
                convertView = inflater.inflate(R.layout.launcher_downloading_item, parent, false);
                holder.iconView = (ImageView) convertView.findViewById(R.id.status_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.file_name);
                holder.progressBar = (ProgressBarV2) convertView.findViewById(R.id.progress);
                holder.totalSizeView = (TextView) convertView.findViewById(R.id.file_size);
                // On the downloading page these row views fill the holder's progress and detail
                // fields. The downloaded branch sets only the title and size views, so the
                // holder's other fields stay unset there.
                holder.downloadedSizeView = (TextView) convertView.findViewById(R.id.extra_speed_info);
                holder.remainingTimeView = (TextView) convertView.findViewById(R.id.extra_time_info);
                holder.statusView = (TextView) convertView.findViewById(R.id.extra_status_info);
            } else {
                convertView = inflater.inflate(R.layout.launcher_downloaded_item, parent, false);
                holder.titleLabelView = (TextView) convertView.findViewById(R.id.file_name);
                holder.sizeView = (TextView) convertView.findViewById(R.id.file_size);
            }
            convertView.setTag(holder);
        } else {
            holder = (DownloadTaskViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled row may still carry the task it showed before.
        holder.taskData = tasks.get(position);
        // bindView fills the downloading row's views; updateTitleAndSize fills only the title and
        // size, the two views a downloaded row has.
        if (page == QubeDownloadManagerActivity.PAGE_DOWNLOADING) {
            holder.bindView();
        } else {
            holder.updateTitleAndSize();
        }
        return convertView;
    }
}
