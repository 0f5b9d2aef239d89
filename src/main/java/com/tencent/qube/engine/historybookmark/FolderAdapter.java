/*
 * Gives the edit dialog's folder picker its choices. setItems rebuilds the list from a given set
 * of items: first a root entry made on the spot, then every item whose type is not 0, leaving out
 * the dialog's own bookmark. Each entry is drawn as a one-line text row showing its name.
 * FolderPickListener maps a clicked position back to an entry through getItem.
 */
package com.tencent.qube.engine.historybookmark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders an item can be put in: the root first (id 0), then every folder but the item
 * itself.
 */
class FolderAdapter extends BaseAdapter {
    private final QubeBookmarkEditDialog dialog;
    private final List<BookmarkItem> folders = new ArrayList<BookmarkItem>();

    FolderAdapter(QubeBookmarkEditDialog dialog) {
        this.dialog = dialog;
    }

    void setItems(List<BookmarkItem> items) {
        folders.clear();
        BookmarkItem root = new BookmarkItem();
        root.type = 1;
        // The root gets no id here, only type 1 and the name that QubeBookmarkEditDialog gives
        // folder id 0.
        root.name = QubeBookmarkEditDialog.folderNameById(0);
        folders.add(root);
        for (BookmarkItem item : items) {
            // A null bookmark keeps every non-type-0 item. Otherwise the item matching the
            // bookmark's id is skipped, so it cannot be picked as its own parent.
            if (item.type != 0 && (dialog.bookmark == null || item.id != dialog.bookmark.id)) {
                folders.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public BookmarkItem getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return folders.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. simple_list_item_1 inflates to a bare TextView,
        // which is why both casts hold.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1,
                    parent, false);
        }
        view.setText(folders.get(position).name);
        return view;
    }
}
