/*
 * BaseAdapter over a fixed array of string resource ids. It builds one centred, styled TextView
 * per entry, reuses recycled views, and reports each entry's title id as both its item and its row
 * id.
 */
package com.tencent.qlauncher.preference;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;

/**
 * The menu entries listed above the quick setting row, one text row per title. The item is its
 * title id, so an item click listener can tell the entries apart.
 */
final class QuickItemAdapter extends BaseAdapter {
    private final Context context;
    private final int[] titleIds;

    QuickItemAdapter(Context context, int[] titleIds) {
        this.context = context;
        this.titleIds = titleIds;
    }

    @Override
    public final int getCount() {
        return titleIds.length;
    }

    @Override
    public final Object getItem(int position) {
        // The int is boxed to an Integer, and getItemId returns the same value, so both identify
        // the entry by its title resource.
        return titleIds[position];
    }

    @Override
    public final long getItemId(int position) {
        return titleIds[position];
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter creates is a TextView. Colour, size and
        // padding are applied only when a new view is made, and recycled views keep them.
        TextView view = (TextView) convertView;
        if (view == null) {
            Resources res = context.getResources();
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(res.getColorStateList(R.color.launcher_quick_setting_text_color));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.quick_setting_view_text_size));
            view.setPadding(0, res.getDimensionPixelSize(R.dimen.quick_setting_view_padding_top), 0,
                    res.getDimensionPixelSize(R.dimen.quick_setting_view_padding_bottom));
        }
        // setText(int) resolves the string resource, so it is read again for each bind.
        view.setText(titleIds[position]);
        return view;
    }
}
