/*
 * Feeds an expandable list with two fixed groups, tasks under way and finished tasks, from private
 * copies of the download manager's lists. reload fills the copies and must run before the list is
 * drawn, or both groups are empty. Group headers show a label and a count, and child rows are
 * built and bound through DownloadViewHolder.
 */
package com.tencent.qube.engine.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;

import java.util.ArrayList;
import java.util.List;

/** The task list: group 0 the tasks under way, group 1 the finished ones, as the engine holds them. */
class DownloadListAdapter extends BaseExpandableListAdapter {
    private final QubeDownloadManagerActivity activity;
    /**
     * Index into ThemeResources.textColors, picking the text colour of the current theme.
     */
    private final int nightModeIndex;
    /**
     * Private copies, so the adapter's counts and items stay fixed between reloads even while the
     * manager's lists change.
     */
    private final List<QubeDownloadData> ongoing = new ArrayList<QubeDownloadData>();
    private final List<QubeDownloadData> completed = new ArrayList<QubeDownloadData>();

    DownloadListAdapter(QubeDownloadManagerActivity activity, int nightModeIndex) {
        this.activity = activity;
        this.nightModeIndex = nightModeIndex;
    }

    /** Copies the engine's two lists. */
    void reload() {
        QubeDownloadManager manager = QubeDownloadManager.getDownloadManager();
        ongoing.clear();
        completed.clear();
        List notCompleted = manager.getNotCompletedTaskDataList();
        // The manager's list is locked while it is copied, which keeps the copy consistent as long
        // as its writers hold the same lock. The raw elements are cast one by one.
        synchronized (notCompleted) {
            for (Object o : notCompleted) {
                ongoing.add((QubeDownloadData) o);
            }
        }
        List done = manager.getCompletedTaskDataList();
        synchronized (done) {
            for (Object o : done) {
                completed.add((QubeDownloadData) o);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any group other than 0 is treated as the finished group.
        return groupPosition == 0 ? ongoing.size() : completed.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return Integer.valueOf(groupPosition);
    }

    @Override
    public QubeDownloadData getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? ongoing.get(childPosition) : completed.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1,
                    parent, false);
        }
        // The labels mean "Downloading" and "Completed". The count comes from the current copy, so
        // three paused tasks give "正在下载 (3)".
        String label = groupPosition == 0 ? "正在下载" : "已完成";
        view.setText(label + " (" + getChildrenCount(groupPosition) + ")");
        view.setTextColor(activity.getResources().getColorStateList(ThemeResources.textColors[nightModeIndex]));
        // The tag is cleared so that a long press on a header finds no DownloadViewHolder, and
        // DownloadListListener then ignores it.
        view.setTag(null);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Type 1 rows show a task under way with its progress, and type 2 rows a finished one. The
        // type picks the layout.
        int type = groupPosition == 0 ? 1 : 2;
        View view = convertView;
        // A recycled row is reused only when it carries a holder of the same type. Header views
        // and rows of the other group are replaced by a fresh inflation, because the two layouts
        // hold different views.
        if (view == null || !(view.getTag() instanceof DownloadViewHolder)
                || ((DownloadViewHolder) view.getTag()).type != type) {
            view = LayoutInflater.from(activity).inflate(
                    type == 1 ? R.layout.launcher_downloading_item : R.layout.launcher_downloaded_item, parent, false);
            view.setTag(new DownloadViewHolder(view, type));
        }
        ((DownloadViewHolder) view.getTag()).bind(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
