/*
 * Lists the contents of one folder below the download folder for the file browser. setDirectory
 * reads the folder into a sorted list and, when it is not the root, puts the folder itself first
 * as a back entry. getView renders that entry as "..", folders with a trailing separator and files
 * by name. Without a mounted SD card the list is empty and directory is null.
 */
package com.tencent.qube.engine.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qube.ThemeResources;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The file browser under the download folder: folders first, then files, by name. Below the
 * download folder the first row is the folder shown itself, the way back up ("..").
 */
class FileListAdapter extends BaseAdapter {
    private final QubeDownloadManagerActivity activity;
    private final int nightModeIndex;
    /**
     * The folder shown. It is null when no card is mounted or before the first setDirectory.
     */
    private File directory;
    private final List<File> files = new ArrayList<File>();

    FileListAdapter(QubeDownloadManagerActivity activity, int nightModeIndex) {
        this.activity = activity;
        this.nightModeIndex = nightModeIndex;
    }

    private static File getRoot() {
        return QubeFileUtil.getDownloadDir();
    }

    /** Shows this folder; null reads the folder shown again (the download folder at first). */
    void setDirectory(File dir) {
        files.clear();
        if (!QubeFileUtil.isSdCardMounted()) {
            directory = null;
            return;
        }
        if (dir != null) {
            directory = dir;
        } else if (directory == null || !directory.isDirectory()) {
            directory = getRoot();
            directory.mkdirs();
        }
        if (!isAtRoot()) {
            // The back entry is the folder itself, not its parent; isBackEntry recognises it by
            // equality.
            files.add(directory);
        }
        // listFiles returns null on an I/O error, which leaves only the back entry.
        File[] children = directory.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                public int compare(File a, File b) {
                    // Folders sort before files, and within each kind names compare ignoring case,
                    // e.g. "b/", "A.txt", "c.txt".
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            files.addAll(Arrays.asList(children));
        }
    }

    File getDirectory() {
        return directory;
    }

    boolean isAtRoot() {
        return directory == null || directory.equals(getRoot());
    }

    boolean isBackEntry(File file) {
        return !isAtRoot() && file.equals(directory);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        File file = files.get(position);
        view.setText(isBackEntry(file) ? ".." : file.isDirectory() ? file.getName() + File.separator : file.getName());
        view.setTextColor(activity.getResources().getColorStateList(ThemeResources.textColors[nightModeIndex]));
        return view;
    }
}
