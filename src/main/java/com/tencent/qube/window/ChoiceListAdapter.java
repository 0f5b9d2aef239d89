/*
 * Supplies check rows for a settings dialog's list in one of two modes. In single-choice mode it
 * marks one fixed selected index. In multiple-choice mode it reads each tick from the window's
 * shared clearFlags array. The adapter only reflects that state: PrivateInfoCheckListener flips a
 * flag and asks the adapter to redraw.
 */
package com.tencent.qube.window;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The choices of a settings dialog: one of them (the one selected marked) or, without a
 * selection, several, each ticked as the window's clearFlags say.
 */
final class ChoiceListAdapter extends BaseAdapter {
    private final QubeSettingWindow window;
    private final String[] items;
    /**
     * Set to -1 in multiple mode, where it is never compared.
     */
    private final int selected;
    private final boolean multiple;

    ChoiceListAdapter(QubeSettingWindow window, String[] items, int selected) {
        this.window = window;
        this.items = items;
        this.selected = selected;
        this.multiple = false;
    }

    ChoiceListAdapter(QubeSettingWindow window, String[] items) {
        this.window = window;
        this.items = items;
        this.selected = -1;
        this.multiple = true;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row always comes from the right layout, because multiple is fixed for the
        // adapter's life.
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            view = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(
                    multiple ? android.R.layout.simple_list_item_multiple_choice
                            : android.R.layout.simple_list_item_single_choice, parent, false);
        }
        view.setText(items[position]);
        // In multiple mode, clearFlags needs at least as many entries as items.
        view.setChecked(multiple ? window.clearFlags[position] : position == selected);
        return view;
    }
}
