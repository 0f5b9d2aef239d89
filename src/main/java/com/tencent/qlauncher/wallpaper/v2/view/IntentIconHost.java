/*
 * Builds the cells of the pick pop-up in code and fills them from the IntentItem list. A new cell
 * is a vertical LinearLayout holding an icon and a label, and its ItemTag is kept as the view tag.
 * A recycled cell reuses its tag instead of being built again. On each bind the tag takes the
 * item's intent, the label comes from the resolved activity, and the icon is loaded by
 * IntentIconLoader, which is created with this host, through an ImageRequest whose key is the
 * intent's URI.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.memory.ImageRequest;

import java.util.ArrayList;

/**
 * The cells of the wallpaper pick pop-up (IntentItem): icon (IntentIconLoader) and label; each
 * cell's tag (ItemTag) carries the intent a tap starts.
 */
final class IntentIconHost extends BaseAdapter {
    final WallpaperSelectPopView view;
    private final IntentIconLoader iconLoader;
    /**
     * Starts empty so getCount works before setItems is called.
     */
    private ArrayList items = new ArrayList();

    IntentIconHost(WallpaperSelectPopView view) {
        this.view = view;
        iconLoader = new IntentIconLoader(this);
    }

    final void setItems(ArrayList items) {
        // Null becomes an empty list, so getCount and getItem never see null. A non-null list is
        // kept as given, not copied.
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ItemTag tag;
        // Only a new cell is built; a recycled convertView already carries its ItemTag.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            tag = new ItemTag();
            tag.icon = new ImageView(context);
            tag.label = new TextView(context);
            tag.label.setGravity(Gravity.CENTER);
            cell.addView(tag.icon);
            cell.addView(tag.label);
            cell.setTag(tag);
            convertView = cell;
        } else {
            tag = (ItemTag) convertView.getTag();
        }
        IntentItem item = (IntentItem) items.get(position);
        // Set on every bind, since a recycled cell still holds the intent of the position it
        // showed before.
        tag.intent = item.intent;
        tag.label.setText(labelOf(context, item));
        ImageRequest request = new ImageRequest();
        request.source = item;
        // The key is the intent's URI form, so equal intents give equal keys.
        request.key = item.intent.toUri(0);
        iconLoader.loadImage(request, tag.icon);
        return convertView;
    }

    private static CharSequence labelOf(Context context, IntentItem item) {
        // An item with no resolved activity gets the generic "choose" text instead of an app
        // label.
        if (item.resolveInfo == null || item.resolveInfo.activityInfo == null) {
            return context.getString(R.string.setting_wallpaper_choose);
        }
        PackageManager pm = context.getPackageManager();
        return item.resolveInfo.loadLabel(pm);
    }
}
