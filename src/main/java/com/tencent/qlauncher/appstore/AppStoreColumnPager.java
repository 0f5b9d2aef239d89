/*
 * Keeps a stack of full-size pages in one frame and makes exactly the selected one VISIBLE, all
 * others GONE. selectColumn stores the index, switches visibility, and on a page's first selection
 * calls AppStoreColumnView.load or AppStoreBasePage.loadData. It then reports the index to the
 * owning activity.
 */
package com.tencent.qlauncher.appstore;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.appstore.ui.AppStoreBasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's column pages, one shown at a time; a page loads when it is first selected.
 */
final class AppStoreColumnPager extends FrameLayout {
    private final AppStoreActivity activity;
    private final List<View> pages = new ArrayList<View>();
    /**
     * Pages that have already been selected once stay here for the pager's life, so selecting one
     * again never reloads it.
     */
    private final List<View> loaded = new ArrayList<View>();
    /**
     * -1 until the first valid selectColumn call.
     */
    private int current = -1;

    AppStoreColumnPager(AppStoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final void addColumn(View page) {
        pages.add(page);
        // Starts hidden; only selectColumn makes a page visible.
        page.setVisibility(GONE);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    final int getColumnCount() {
        return pages.size();
    }

    final View getColumn(int index) {
        return pages.get(index);
    }

    final void selectColumn(int index, boolean animate) {
        // An out-of-range index is ignored: neither current nor the activity is touched.
        if (index < 0 || index >= pages.size()) {
            return;
        }
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        View page = pages.get(index);
        if (!loaded.contains(page)) {
            loaded.add(page);
            // Pages of any other type are still recorded as loaded but get no load call.
            if (page instanceof AppStoreColumnView) {
                ((AppStoreColumnView) page).load();
            } else if (page instanceof AppStoreBasePage) {
                ((AppStoreBasePage) page).loadData();
            }
        }
        // Runs on every valid selection, including reselecting the column already shown.
        activity.onColumnSelected(index);
    }

    final int getCurrentColumn() {
        return current;
    }
}
