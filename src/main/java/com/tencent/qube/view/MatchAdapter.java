/*
 * Builds the address bar's match rows from scratch on each setQuery. The pages of the open window
 * holders are read first, then the history entries. Both loops share one set of seen addresses, so
 * an address in both lists is kept from the window, with the window's title. The theme index picks
 * the row text colors from ThemeResources.
 */
package com.tencent.qube.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.historybookmark.BookmarkItem;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BitmapFileUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The address bar's matches for the text typed: the pages open in the windows, then the visited
 * pages, whose title or address holds the text (all of them for an empty text). Each address
 * shows once.
 */
class MatchAdapter extends BaseAdapter {
    private final List<MatchItem> items = new ArrayList<MatchItem>();
    private int theme;

    void setQuery(String query) {
        // A null query becomes "", which matches every row. Trimming and lowercasing with
        // Locale.US make "  News " match a title "news daily".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        items.clear();
        Set<String> seen = new HashSet<String>();
        for (WebViewHolder holder : BrowserEngine.getInstance().getHolderManager().getHolders()) {
            add(holder.getTitle(), holder.getUrl(), q, seen);
        }
        for (BookmarkItem item : BrowserEngine.getInstance().getBookmarkManager().getHistory()) {
            add(item.name, item.address, q, seen);
        }
        notifyDataSetChanged();
    }

    private void add(String title, String url, String query, Set<String> seen) {
        if (TextUtils.isEmpty(url) || BitmapFileUtils.isStartPageUrl(url) || !seen.add(url)) {
            return;
        }
        String text = TextUtils.isEmpty(title) ? url : title;
        if (query.length() == 0 || text.toLowerCase(Locale.US).contains(query)
                || url.toLowerCase(Locale.US).contains(query)) {
            items.add(new MatchItem(text, url, true));
        }
    }

    void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, but getView indexes items directly and expects a
        // valid position.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setQuery rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MatchItem item = items.get(position);
        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
        TextView text2 = (TextView) view.findViewById(android.R.id.text2);
        text1.setText(item.getText());
        text2.setText(item.getUrl());
        // The theme must be a valid index into both ThemeResources arrays, or this line throws.
        text1.setTextColor(parent.getResources().getColorStateList(ThemeResources.textColorIds[theme]));
        text2.setTextColor(parent.getResources().getColorStateList(ThemeResources.DESC_TEXT_COLORS[theme]));
        return view;
    }
}
