/*
 * Loads the bookmark list and the history list together from the engine's bookmark manager on a
 * background thread. On the main thread it fills the activity's two adapters, expands every
 * history group and shows the empty view only when the visible page's list has nothing.
 */
package com.tencent.qube.engine.historybookmark;

import android.os.AsyncTask;
import android.view.View;

import com.tencent.qube.engine.BrowserEngine;

import java.util.List;

/** Reads bookmarks and history off the main thread and puts them into the screen's two lists. */
class LoadBookmarksTask extends AsyncTask<Void, Void, Object[]> {
    private final QubeHistoryBookmarkActivity activity;

    LoadBookmarksTask(QubeHistoryBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        BookmarkManager manager = BrowserEngine.getInstance().getBookmarkManager();
        // Both lists come back in one array: bookmarks at 0, history at 1.
        return new Object[] { manager.getBookmarks(), manager.getHistory() };
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object[] result) {
        // If the activity is closing by the time the load finishes, its views are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        activity.bookmarkAdapter.setItems((List<BookmarkItem>) result[0]);
        activity.historyAdapter.setItems((List<BookmarkItem>) result[1]);
        // This runs after setItems, because the group count can change with each load.
        for (int i = 0; i < activity.historyAdapter.getGroupCount(); i++) {
            activity.historyListView.expandGroup(i);
        }
        // Page 0 is the bookmarks page, where no bookmark rows means empty. On any other page, no
        // history groups means empty.
        boolean empty = activity.viewPager.getCurrentPage() == 0 ? activity.bookmarkAdapter.getCount() == 0
                : activity.historyAdapter.getGroupCount() == 0;
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
