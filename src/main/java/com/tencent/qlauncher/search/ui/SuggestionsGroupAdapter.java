/*
 * Flattens titled groups into one list of rows. setGroups keeps only non-empty groups, appends
 * their rows in order and links each group's first row to the group's title. getView reuses or
 * creates a SearchResultsItemView and binds it. For a server app whose icon is not yet loaded,
 * getView also starts one background load per URL. release empties all state and drops the list
 * view.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.model.AppSearchItem2;
import com.tencent.qlauncher.search.model.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the suggestion groups of SearchSuggestionsFrame as one list: each group's rows in order,
 * its title above its first row. Icons of server apps are loaded in the background and cached by
 * URL for the adapter's life.
 */
final class SuggestionsGroupAdapter extends BaseAdapter {
    final Context context;
    ListView listView;
    final Map<String, Drawable> iconCache = new HashMap<String, Drawable>();
    /**
     * getView adds a URL here before starting its load and skips any URL already listed, so
     * redrawing a row does not start a second load.
     */
    final List<String> loadingIcons = new ArrayList<String>();
    final int iconSize;
    private View.OnClickListener clickListener;
    private String keyword = "";
    private final List<SearchItem> results = new ArrayList<SearchItem>();
    /**
     * The map compares keys by identity, so only the exact first row object gets the title. An
     * equal item elsewhere in the list (AppSearchItem compares by package and class) does not.
     */
    private final Map<SearchItem, String> groupTitles = new IdentityHashMap<SearchItem, String>();

    SuggestionsGroupAdapter(Context context) {
        this.context = context;
        this.iconSize = context.getResources().getDimensionPixelSize(R.dimen.search_listitem_item_lefticon_size);
    }

    final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    final void setListView(ListView listView) {
        this.listView = listView;
    }

    /** The keyword shown highlighted in the rows. */
    final void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    /** Each pair is a group title and its rows; the caller notifies the change. */
    final void setGroups(List<Pair<String, List<SearchItem>>> groups) {
        results.clear();
        groupTitles.clear();
        for (Pair<String, List<SearchItem>> group : groups) {
            // An empty group is skipped, so its title never shows, and get(0) below cannot fail.
            if (group.second.isEmpty()) {
                continue;
            }
            groupTitles.put(group.second.get(0), group.first);
            results.addAll(group.second);
        }
    }

    /** The row at position, null past the end (the list's footer). */
    final SearchItem getResult(int position) {
        // getItem goes through here, so a position outside the rows gives null instead of
        // throwing.
        return position >= 0 && position < results.size() ? results.get(position) : null;
    }

    final void release() {
        results.clear();
        groupTitles.clear();
        iconCache.clear();
        loadingIcons.clear();
        listView = null;
    }

    @Override
    public final int getCount() {
        return results.size();
    }

    @Override
    public final Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever setGroups reorders the rows.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchResultsItemView view = convertView instanceof SearchResultsItemView
                ? (SearchResultsItemView) convertView : new SearchResultsItemView(context);
        SearchItem result = results.get(position);
        view.setItemClickListener(clickListener);
        // The group title is set before bind because bind reads it. Rows that do not start a group
        // get null, which hides a header left over from a recycled view.
        view.setGroupTitle(groupTitles.get(result));
        view.bind(result, keyword);
        if (result instanceof AppSearchItem2) {
            AppSearchItem2 app = (AppSearchItem2) result;
            if (!app.iconLoaded && app.iconUrl != null && !loadingIcons.contains(app.iconUrl)) {
                loadingIcons.add(app.iconUrl);
                // The task gets this adapter, so the finished load can reach the cache and the
                // list view.
                new GroupIconLoadTask(this).executeOnThreadPool(new AppSearchItem2[] { app });
            }
        }
        return view;
    }
}
