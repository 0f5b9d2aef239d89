/*
 * Builds the search screen in code: a bar with the query box and an action label sits over a
 * FrameLayout that stacks the three lists plus optional loading and empty views. The page is the
 * SearchUpdateListener of the hot-word adapter, the suggestion adapter and the search controller,
 * and it posts each of their replies to itself so the UI work runs on the UI thread. While
 * attached, it listens to local broadcasts about download starts and package changes and hands
 * each one to a background task. Detaching unregisters the receiver and releases all three data
 * sources.
 */
package com.tencent.qlauncher.appstore.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.AppStoreActions;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.DownloadItemProvider;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.ItemKey;

import java.util.List;

import qrom.component.download.DownloadUtils;

/**
 * The store's search screen: a query box over three lists, of which the one of searchType shows:
 * 0 the hot words, 1 the suggestions for the typed text, 2 the search results. Replies come in
 * through SearchUpdateListener and are applied on the UI thread by SearchDataUpdater.
 */
public final class AppStoreSearchPage extends LinearLayout implements SearchUpdateListener, DownloadItemProvider,
        View.OnClickListener, AdapterView.OnItemClickListener {
    PageHost pageHost;
    /**
     * Mode of the page: 0 hot words, 1 suggestions, 2 results. showHotWords and searchKeyword set
     * it along with the visible list, while setSearchType sets it without changing the list.
     */
    int searchType;
    String searchText;
    final AppStoreHotAdapter hotAdapter;
    final AppStoreSuggestAdapter suggestAdapter;
    final AppStoreSearchController searchController;
    final AppDownloadController downloadController = new AppDownloadController();
    private final EditText queryView;
    private final TextView actionView;
    /**
     * Indexed by mode, so lists[searchType] is the list of the current mode.
     */
    private final ListView[] lists = new ListView[3];
    private final FrameLayout content;
    private View loadingView;
    private View emptyView;
    private BroadcastReceiver receiver;

    public AppStoreSearchPage(Context context, PageHost pageHost) {
        super(context);
        this.pageHost = pageHost;
        setOrientation(VERTICAL);
        hotAdapter = new AppStoreHotAdapter(context, this);
        suggestAdapter = new AppStoreSuggestAdapter(context, this, downloadController);
        searchController = new AppStoreSearchController(context, this);
        // The page's own download controller serves the suggestion rows, so the page is its
        // provider through getItem and setItem.
        downloadController.setItemProvider(this);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        queryView = new EditText(context);
        queryView.setSingleLine(true);
        queryView.addTextChangedListener(new SearchTextWatcher(this));
        bar.addView(queryView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new TextView(context);
        actionView.setPadding(pad, pad, pad, pad);
        actionView.setOnClickListener(this);
        bar.addView(actionView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new FrameLayout(context);
        SearchPageScrollListener scrollListener = new SearchPageScrollListener(this);
        // All three lists share one scroll listener and use this page as click listener, and
        // onItemClick tells them apart by identity.
        for (int i = 0; i < lists.length; i++) {
            lists[i] = new ListView(context);
            lists[i].setOnScrollListener(scrollListener);
            lists[i].setOnItemClickListener(this);
            content.addView(lists[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        lists[0].setAdapter(hotAdapter);
        lists[1].setAdapter(suggestAdapter);
        lists[2].setAdapter(searchController.resultAdapter);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // This must run last, because showList walks lists and showLoading adds to content, and
        // both are only ready here.
        showHotWords();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps repeated attaches from registering a second receiver.
        // onDetachedFromWindow clears the field, so the next attach registers again.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String pkg = intent.getStringExtra("KEY_PACKAGE_NAME");
                    // Only the two actions in the filter arrive, so anything that is not a
                    // download start is a package change.
                    if (AppStoreActions.ACTION_DOWNLOAD_START.equals(intent.getAction())) {
                        new ItemInstallCheckTask(AppStoreSearchPage.this, pkg,
                                DownloadUtils.fromBundle(intent.getBundleExtra("KEY_DOWNLOAD_DATA"))).executeOnThreadPool(new Void[0]);
                    } else {
                        new UpdateItemAsyncTask(AppStoreSearchPage.this, pkg).executeOnThreadPool(new Void[0]);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(AppStoreActions.ACTION_DOWNLOAD_START);
            filter.addAction(AppStoreActions.ACTION_PACKAGE_CHANGE);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        hotAdapter.release();
        suggestAdapter.release();
        searchController.release();
        downloadController.setItemProvider(null);
    }

    /* modes */

    final void setSearchType(int type) {
        searchType = type;
    }

    /** Shows the list of the mode (0 hot words, 1 suggestions, 2 results) and hides the others. */
    final void showList(int type) {
        // Switching lists also drops any empty state of the previous mode, but the loading view is
        // left in place.
        hideEmptyState();
        for (int i = 0; i < lists.length; i++) {
            lists[i].setVisibility(i == type ? VISIBLE : GONE);
        }
    }

    final void setActionText(String text) {
        actionView.setText(text);
    }

    final void showHotWords() {
        searchType = 0;
        setActionText("");
        showList(0);
        // Words already loaded are reused. Only an empty adapter shows loading and asks for them
        // again.
        if (hotAdapter.getCount() == 0) {
            showLoading();
            hotAdapter.requestHotWords();
        }
    }

    final void hideHotWords() {
        lists[0].setVisibility(GONE);
    }

    final void refreshHotView() {
        showList(0);
    }

    /** Asks for the suggestions of the typed text. */
    final void startSearch() {
        showLoading();
        suggestAdapter.requestSuggestions(searchText);
        // This redraws at once with the current suggestions, and the new ones arrive later through
        // the listener.
        suggestAdapter.notifyDataSetChanged();
    }

    /** Searches the typed text and shows the results. */
    private void searchKeyword(String keyword) {
        // The order is: keyboard hidden, mode and list switched, loading shown, then the request
        // sent, which also clears the old results.
        hideSoftInput();
        searchType = 2;
        showList(2);
        showLoading();
        searchController.search(keyword);
    }

    @Override
    public void onClick(View v) {
        // A null or empty searchText leaves the tap without effect.
        if (v == actionView && !TextUtils.isEmpty(searchText)) {
            searchKeyword(searchText);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // A null item, as for an out-of-range position, is ignored in every list.
        if (parent == lists[0] && item != null) {
            queryView.setText((String) item);
            searchKeyword((String) item);
        } else if (parent == lists[1] && item != null) {
            ItemKey key = (ItemKey) item;
            // Suggestion type 1 opens the detail page of its app, and any other type searches its
            // packageName as a keyword.
            if (key.type == 1) {
                pageHost.launchDetailAppActivity(key.item);
            } else {
                searchKeyword(key.packageName);
            }
        } else if (parent == lists[2] && item != null) {
            pageHost.launchDetailAppActivity((AppItem) item);
        }
    }

    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(queryView.getWindowToken(), 0);
        }
    }

    /* loading and empty states */

    private void showLoading() {
        // Only one loading view exists at a time. Added after the lists, it sits over them in the
        // FrameLayout.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.appstore_loading_view, content, false);
            content.addView(loadingView);
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            content.removeView(loadingView);
            // Clearing the field lets the next showLoading inflate a fresh view.
            loadingView = null;
        }
    }

    final void showEmptyState() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.appstore_bad_network_view, content, false);
            content.addView(emptyView);
        }
    }

    private void hideEmptyState() {
        if (emptyView != null) {
            content.removeView(emptyView);
            emptyView = null;
        }
    }

    /* replies: applied on the UI thread */

    @Override
    public void onStateChanged(Class source) {
        // Replies may come from another thread, so each one is posted. The int picks the kind of
        // update: 0 a state change, 2 a state change with a message, 1 loaded results.
        post(new SearchDataUpdater(this, source, 0));
    }

    @Override
    public void onStateChangedWithMessage(Class source, String message) {
        // The message itself is not passed on; only the source class and kind 2 reach the updater.
        post(new SearchDataUpdater(this, source, 2));
    }

    @Override
    public void onResultsLoaded(List results) {
        post(new SearchDataUpdater(this, results, 1));
    }

    /* download rows of the suggestions */

    final void refreshItem(int position, AppItem item) {
        // Position and item are not used, and the whole suggestion list is redrawn.
        suggestAdapter.notifyDataSetChanged();
    }

    @Override
    public final AppItem getItem(int idx) {
        Object key = suggestAdapter.getItem(idx);
        // Suggestion rows are ItemKey objects, and a null key, as for an out-of-range index,
        // yields null.
        return key == null ? null : ((ItemKey) key).item;
    }

    @Override
    public final void setItem(int idx, AppItem item) {
        refreshItem(idx, item);
    }
}
