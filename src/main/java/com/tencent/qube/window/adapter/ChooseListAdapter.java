/*
 * Gives a list one plain text row per string, coloured with the day or night colour-state list
 * chosen at construction. Each row's id is its position.
 */
package com.tencent.qube.window.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qube.ThemeResources;

/** The text choices of a list dialog (e.g. how to play a video), in the day or night colours. */
public class ChooseListAdapter extends BaseAdapter {
    private final String[] items;
    private final int theme;

    public ChooseListAdapter(String[] items, boolean nightMode) {
        this.items = items;
        // 0 means day and 1 means night; it is the index into ThemeResources.textColorIds.
        this.theme = nightMode ? 1 : 0;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so both text and colour are set again on every call.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1,
                    parent, false);
        }
        view.setText(items[position]);
        // The colour is looked up per row through the parent's resources.
        view.setTextColor(parent.getResources().getColorStateList(ThemeResources.textColorIds[theme]));
        return view;
    }
}
