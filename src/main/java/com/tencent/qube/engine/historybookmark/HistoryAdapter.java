/*
 * Groups visit history into today, yesterday and earlier, keeping only the groups that have
 * entries. Two parallel lists, groupNames and groups, share each group index, and setItems
 * rebuilds both together. Rows are drawn with the text colours of the given day/night mode, and
 * each row view is tagged with its group and child index.
 */
package com.tencent.qube.engine.historybookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The visited pages in three groups by last visit: today, yesterday, earlier (empty groups are
 * left out). Each row carries its group (tag historyTitle) and child index (tag historyUrl, -1 for
 * a group header).
 */
class HistoryAdapter extends BaseExpandableListAdapter {
    private static final String[] GROUP_NAMES = { "今天", "昨天", "更早" };

    private final Context context;
    private final int dayNightMode;
    private final List<String> groupNames = new ArrayList<String>();
    private final List<List<BookmarkItem>> groups = new ArrayList<List<BookmarkItem>>();

    HistoryAdapter(Context context, int dayNightMode) {
        this.context = context;
        this.dayNightMode = dayNightMode;
    }

    void setItems(List<BookmarkItem> history) {
        // Midnight of the current local day, found by zeroing every time field below the hour.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        // The start of yesterday is exactly one 24-hour day before today's midnight.
        long yesterday = today - 24L * 60 * 60 * 1000;
        List<List<BookmarkItem>> byAge = new ArrayList<List<BookmarkItem>>();
        for (int i = 0; i < GROUP_NAMES.length; i++) {
            byAge.add(new ArrayList<BookmarkItem>());
        }
        for (BookmarkItem item : history) {
            // An item dated at or after today's midnight goes to group 0. One dated at or after
            // yesterday's start goes to group 1, and anything older goes to group 2. For example,
            // a visit at 23:30 the previous evening falls below today but above yesterday, so it
            // lands in group 1.
            byAge.get(item.date >= today ? 0 : item.date >= yesterday ? 1 : 2).add(item);
        }
        groupNames.clear();
        groups.clear();
        // Empty groups are dropped, so group positions shift. If nothing was visited today,
        // position 0 is the yesterday group. Names and lists are added together to keep their
        // indexes aligned.
        for (int i = 0; i < GROUP_NAMES.length; i++) {
            if (!byAge.get(i).isEmpty()) {
                groupNames.add(GROUP_NAMES[i]);
                groups.add(byAge.get(i));
            }
        }
        notifyDataSetChanged();
    }

    BookmarkItem getHistoryItem(int group, int child) {
        // Out-of-range group or child positions give null instead of throwing.
        if (group < 0 || group >= groups.size() || child < 0 || child >= groups.get(group).size()) {
            return null;
        }
        return groups.get(group).get(child);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes through the bounds-checked lookup, so a stale position gives null.
        return getHistoryItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, and positions change whenever an empty group is left out.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unlike getChild, this indexes the lists directly, so positions must be in range.
        return groups.get(groupPosition).get(childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable because group ids are positions that move between loads.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.browser_history_group_item, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.expandName);
        name.setText(groupNames.get(groupPosition));
        // dayNightMode indexes the theme's colour arrays.
        name.setTextColor(context.getResources().getColorStateList(ThemeResources.textColors[dayNightMode]));
        view.setTag(R.id.historyTitle, Integer.valueOf(groupPosition));
        // -1 in the historyUrl tag marks a group header, so a row's tags tell a header from a
        // child.
        view.setTag(R.id.historyUrl, Integer.valueOf(-1));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.browser_history_child_item, parent, false);
        }
        BookmarkItem item = groups.get(groupPosition).get(childPosition);
        TextView title = (TextView) view.findViewById(R.id.historyTitle);
        TextView url = (TextView) view.findViewById(R.id.historyUrl);
        title.setText(item.name);
        url.setText(item.address);
        title.setTextColor(context.getResources().getColorStateList(ThemeResources.textColors[dayNightMode]));
        // The address line uses the theme's secondary (empty-text) colour.
        url.setTextColor(context.getResources().getColorStateList(ThemeResources.emptyTextColors[dayNightMode]));
        // The tags are reset on every bind, because a recycled view may still carry another row's
        // indexes.
        view.setTag(R.id.historyTitle, Integer.valueOf(groupPosition));
        view.setTag(R.id.historyUrl, Integer.valueOf(childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
