/*
 * List adapter for choosing which apps memory cleaning keeps alive; it builds its row views in
 * code. The constructor starts LoadWhiteListTask, buildItems produces the row list, and setItems
 * replaces the current list and refreshes the view. Until setItems is called, the list is empty.
 * Each row shows the app label, an icon loaded through AppIconLoader, and a check box wired to a
 * WhiteListToggleClickListener for that position. getSelectedPackages reads the checked packages
 * back.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qube.memory.ImageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The memory-clean white list: one row per installed app with a launcher activity, checked when
 * the app is kept alive when memory is freed. Apps on the default white list are always kept and
 * are not listed.
 */
public final class MemoryWhiteListAdapter extends BaseAdapter {
    private final Context context;
    private final AppIconLoader iconLoader;
    /**
     * Holds WhiteListItem rows and is never null, because setItems swaps a null list for an empty
     * one.
     */
    private List items = new ArrayList();

    public MemoryWhiteListAdapter(Context context) {
        this.context = context;
        this.iconLoader = new AppIconLoader(this, context);
        new LoadWhiteListTask(this).execute(new Void[0]); // the task reads its params as Void[]
    }

    /** Runs off the UI thread: the rows, checked ones first, each part by label. */
    final List buildItems(HashSet whiteList, HashSet defaultWhiteList) {
        PackageManager pm = this.context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher activities found through DefaultAppManager. An app with several such activities
        // appears more than once, which is why the seen set exists.
        List resolved = DefaultAppManager.queryActivities(this.context, intent, 0);
        List result = new ArrayList();
        if (resolved == null) {
            return result;
        }
        Set seen = new HashSet();
        for (Object o : resolved) {
            ApplicationInfo appInfo = ((ResolveInfo) o).activityInfo.applicationInfo;
            String packageName = appInfo.packageName;
            // Skips this launcher's own package, packages on the default list, and repeats of a
            // package already added.
            if (this.context.getPackageName().equals(packageName)
                    || (defaultWhiteList != null && defaultWhiteList.contains(packageName)) || !seen.add(packageName)) {
                continue;
            }
            WhiteListItem item = new WhiteListItem(this);
            item.appInfo = appInfo;
            item.packageName = packageName;
            CharSequence label = appInfo.loadLabel(pm);
            // Falls back to the package name when the app has no label.
            item.label = label == null ? packageName : label.toString();
            item.sortKey = item.label;
            item.checked = whiteList != null && whiteList.contains(packageName);
            result.add(item);
        }
        // The order comes from WhiteListItem's natural ordering.
        Collections.sort(result);
        return result;
    }

    final void setItems(List list) {
        // Notifying makes the list redraw with the new rows.
        this.items = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    final WhiteListItem getWhiteListItem(int position) {
        return (WhiteListItem) this.items.get(position);
    }

    /** The packages checked by the user, to be stored as the white list. */
    public final List getSelectedPackages() {
        List result = new ArrayList();
        for (Object o : this.items) {
            WhiteListItem item = (WhiteListItem) o;
            if (item.checked) {
                result.add(item.packageName);
            }
        }
        return result;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WhiteListViewHolder holder;
        // With no recycled row, a new row is built in code with density-scaled sizes. At density 2
        // the padding is 16 px and the icon is 80 px. The holder is stored as the row's tag for
        // reuse.
        if (convertView == null) {
            float density = this.context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(this.context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            holder = new WhiteListViewHolder(this);
            holder.icon = new ImageView(this.context);
            int iconSize = (int) (40 * density);
            row.addView(holder.icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            holder.title = new TextView(this.context);
            holder.title.setPadding(pad, 0, pad, 0);
            // Zero width with weight 1 makes the title take the space left between the icon and
            // the check box.
            row.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            holder.checkBox = new CheckBox(this.context);
            row.addView(holder.checkBox);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (WhiteListViewHolder) convertView.getTag();
        }
        WhiteListItem item = getWhiteListItem(position);
        holder.title.setText(item.label);
        // A recycled row's check box gets its state set first and then a new listener bound to
        // this row's position.
        holder.checkBox.setOnClickListener(null);
        holder.checkBox.setChecked(item.checked);
        holder.checkBox.setOnClickListener(new WhiteListToggleClickListener(this, position));
        ImageRequest request = new ImageRequest();
        // The icon key is per package, so the loader can reuse the same icon entry for that
        // package.
        request.key = "whitelist_" + item.packageName;
        request.source = item.appInfo;
        this.iconLoader.loadImage(request, holder.icon);
        return convertView;
    }
}
