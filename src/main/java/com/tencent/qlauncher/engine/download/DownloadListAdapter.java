/*
 * Supplies rows for either the in-progress or the completed download list, chosen once by the mode
 * passed to the constructor. refresh pulls a new task list from the download manager. getView then
 * inflates the matching row layout, attaches a DownloadItemHolder as the view's tag, reuses it
 * when the list recycles the view, and binds the task at that position through the holder. Each
 * row keeps its task on its holder, so click handlers given that holder can reach the task.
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
import java.util.Iterator;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

public final class DownloadListAdapter extends BaseAdapter {
    /**
     * Raw list that is filled only by refresh; getTask casts every entry to DownloadTask, so
     * nothing else may be added.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;
    private int mode; // 0: 正在下载列表, 其他: 已下载列表

    public DownloadListAdapter(Context ctx, int adapterMode) {
        inflater = LayoutInflater.from(ctx);
        mode = adapterMode;
    }

    /**
     * Replaces the list with a fresh snapshot from the download manager and drops null entries and,
     * when listing downloads in progress, tasks reporting completed before notifying. Call it on the UI
     * thread, since the list view reads items directly.
     */
    public void refresh() {
        items.clear();
        if (mode == 0) {
            items.addAll(QRomDownloadManager.getInstance(LauncherApp.getInstance()).getNotCompletedTaskDataList());
        } else {
            items.addAll(QRomDownloadManager.getInstance(LauncherApp.getInstance()).getCompletedTaskDataList());
        }

        // Entries are removed through the iterator so the list can shrink during the walk without
        // a ConcurrentModificationException.
        Iterator itor = items.iterator();
        while (itor.hasNext()) {
            DownloadTask task = (DownloadTask) itor.next();
            if ((task == null) || (mode == 0 && task.isCompleted())) {
                itor.remove();
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getTask(position);
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus 1.
     */
    private DownloadTask getTask(int position) {
        return (DownloadTask) items.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (mode == 0) { // 正在下载列表项
            DownloadItemHolder holder = null;
            if (convertView == null) { // 首次创建
                // Inflated with a null parent, so the layout is not attached here; the list view
                // adds the returned view itself.
                convertView = inflater.inflate(R.layout.launcher_downloading_item, null);
                holder = new DownloadItemHolder();
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                holder.fileNameView = (TextView) convertView.findViewById(R.id.file_name);
                holder.progressBar = (ProgressBarV2) convertView.findViewById(R.id.progress);
                holder.fileSizeView = (TextView) convertView.findViewById(R.id.file_size);
                holder.extraSpeedView = (TextView) convertView.findViewById(R.id.extra_speed_info);
                holder.extraTimeView = (TextView) convertView.findViewById(R.id.extra_time_info);
                holder.extraStatusView = (TextView) convertView.findViewById(R.id.extra_status_info);
                // Storing the holder as the tag lets a recycled view skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else { // getTag复用
                // A recycled view must come from this same adapter, because its tag is cast
                // straight to DownloadItemHolder and only the views of this mode's layout were set
                // on it.
                holder = (DownloadItemHolder) convertView.getTag();
            }
            // The task is reassigned on every call because a recycled holder still points at the
            // task of the row it showed before.
            holder.task = getTask(position);
            holder.bindDownloading();

        } else { // 已下载列表项
            DownloadItemHolder holder = null;
            if (convertView == null) {
                // This holder only gets the two downloaded-file views, so its in-progress views
                // stay null and bindDownloading must not be called on it.
                convertView = inflater.inflate(R.layout.launcher_downloaded_item, null);
                holder = new DownloadItemHolder();
                holder.downloadedFileName = (TextView) convertView.findViewById(R.id.file_name);

                holder.downloadedFileSize = (TextView) convertView.findViewById(R.id.file_size);
                convertView.setTag(holder);
            } else {
                holder = (DownloadItemHolder) convertView.getTag();
            }
            holder.task = getTask(position);
            holder.bindDownloaded();
        }
        return convertView;
    }

}
