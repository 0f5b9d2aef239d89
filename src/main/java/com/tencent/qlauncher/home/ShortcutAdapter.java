/*
 * Backs the shortcut picker's list with ShortcutItem objects: each row is one TextView showing the
 * item's label with its icon drawn to the left. The list is only read here; getItem and getView
 * index straight into it. getItemId is simply the position.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of the shortcut picker: the icon and label of each {@link ShortcutItem}. */
final class ShortcutAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Each element must be a ShortcutItem, because getView casts it without checking.
     */
    private final List items;

    ShortcutAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView and keeps the padding and gravity it was given
        // when it was first built, so only a new row is set up.
        TextView view = (TextView) convertView;
        float density = this.context.getResources().getDisplayMetrics().density;
        if (view == null) {
            view = new TextView(this.context);
            // Twelve density-independent pixels; at density 2 this is 24 px of padding and icon
            // gap.
            int pad = (int) (12 * density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setCompoundDrawablePadding(pad);
        }
        ShortcutItem item = (ShortcutItem) getItem(position);
        view.setText(item.label);
        if (item.icon != null) {
            int size = (int) (40 * density);
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here
            // to 40 dp square (80 px at density 2).
            item.icon.setBounds(0, 0, size, size);
        }
        // A null icon is passed on purpose, so a recycled row loses the icon of the item it showed
        // before.
        view.setCompoundDrawables(item.icon, null, null, null);
        return view;
    }
}
