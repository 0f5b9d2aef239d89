/*
 * Feeds a list view with the bookmarks of one folder out of the full bookmark list. setItems
 * stores the full list, and refresh filters it into the shown rows for currentFolder. openFolder
 * and goUp change currentFolder and filter again, and each refilter notifies the list. Inside a
 * folder the folder's own row comes first and is drawn as "..".
 */
package com.tencent.qube.engine.historybookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks of one folder (currentFolder, 0 the root). Inside a folder the first row is the
 * folder itself, the way up one level.
 */
class BookmarkAdapter extends BaseAdapter {
    private final Context context;
    private final int dayNightMode;
    /**
     * The full list from the last setItems call; only shown is ever handed to the list view.
     */
    private List<BookmarkItem> allItems = new ArrayList<BookmarkItem>();
    private final List<BookmarkItem> shown = new ArrayList<BookmarkItem>();
    /**
     * Id of the open folder, where 0 is the root. The root normally has no folder row and so gets
     * no ".." entry.
     */
    long currentFolder = 0;

    BookmarkAdapter(Context context, int dayNightMode) {
        this.context = context;
        this.dayNightMode = dayNightMode;
    }

    void setItems(List<BookmarkItem> items) {
        allItems = items;
        // A folder deleted meanwhile sends the list back to the root.
        if (currentFolder != 0 && findFolder(currentFolder) == null) {
            currentFolder = 0;
        }
        refresh();
    }

    /**
     * Only rows with a non-zero type count as folders, so the id of a link never matches.
     */
    private BookmarkItem findFolder(long id) {
        for (BookmarkItem item : allItems) {
            if (item.type != 0 && item.id == id) {
                return item;
            }
        }
        return null;
    }

    private void refresh() {
        shown.clear();
        BookmarkItem folder = findFolder(currentFolder);
        if (folder != null) {
            shown.add(folder);
        }
        for (BookmarkItem item : allItems) {
            // Skips the open folder's own row, already placed first, in case it lists itself as
            // its parent.
            if (item.parentId == currentFolder && item.id != currentFolder) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    void openFolder(long id) {
        currentFolder = id;
        refresh();
    }

    void goUp() {
        BookmarkItem folder = findFolder(currentFolder);
        // From folder 5 whose parent is 2, currentFolder becomes 2. If folder 5 is no longer in
        // the list, the view falls back to the root.
        currentFolder = folder != null ? folder.parentId : 0;
        refresh();
    }

    /**
     * Out-of-range positions give null rather than throwing, unlike getItemId and getView.
     */
    BookmarkItem getBookmark(int position) {
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return getBookmark(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.browser_bookmark_item, parent, false);
        }
        BookmarkItem item = shown.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.bookmarkIcon);
        TextView title = (TextView) view.findViewById(R.id.bookmarkTitle);
        TextView url = (TextView) view.findViewById(R.id.bookmarkUrl);
        // The open folder's row is the way up, so its title is replaced by "..".
        boolean upEntry = item.id == currentFolder;
        icon.setImageResource(item.type != 0 ? R.drawable.browser_bookmark_added : R.drawable.browser_bookmark_item);
        title.setText(upEntry ? ".." : item.name);
        // Folders carry no address, so the second line is emptied and hidden and keeps no text
        // from a recycled view.
        url.setText(item.type != 0 ? "" : item.address);
        url.setVisibility(item.type != 0 ? View.GONE : View.VISIBLE);
        // dayNightMode indexes both theme color arrays, so it must be a valid index for each.
        title.setTextColor(context.getResources().getColorStateList(ThemeResources.textColors[dayNightMode]));
        url.setTextColor(context.getResources().getColorStateList(ThemeResources.emptyTextColors[dayNightMode]));
        return view;
    }
}
