/*
 * Backs the cloud file list of SettingCloudInfoView. setFiles swaps in a new array and redraws,
 * and each row is a platform one-line TextView showing a file's name.
 */
package com.tencent.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

/** The cloud files as list rows showing their names. */
final class FileAdapter extends BaseAdapter {
    final SettingCloudInfoView view;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows until the first scan finishes.
     */
    private File[] files = new File[0];

    FileAdapter(SettingCloudInfoView view, LayoutInflater inflater) {
        this.view = view;
        this.inflater = inflater;
    }

    final void setFiles(File[] files) {
        // The array is kept as given, not copied.
        this.files = files;
        notifyDataSetChanged();
    }

    /** The file at position. */
    final File a(int position) {
        return files[position];
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The root of simple_list_item_1 is a TextView, which is what
        // lets both casts hold.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(files[position].getName());
        return row;
    }
}
