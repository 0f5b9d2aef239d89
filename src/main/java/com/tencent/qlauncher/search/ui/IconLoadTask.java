/*
 * Loads one search suggestion's app icon off the UI thread and shows it in the list. In the
 * background step it takes the first item, looks its icon URL up in the adapter's iconsByKey
 * cache, and on a miss fetches a bitmap at the adapter's iconSize. It passes that bitmap through
 * the theme composer and caches the result, falling back to the theme's default icon. On the UI
 * thread it stores the drawable on the item, removes the URL from requestedIcons and redraws the
 * row. The item field is set in doInBackground and read in onPostExecute.
 */
package com.tencent.qlauncher.search.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.search.model.AppSearchItem2;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;

import java.lang.ref.WeakReference;

import qrom.component.log.QRomLog;

final class IconLoadTask extends CompatAsyncTask {
    final SuggestionsAdapter adapter;
    private AppSearchItem2 item;
    /**
     * Holds the list weakly, so a pending task does not keep it reachable; applyIcon skips the
     * redraw once it is cleared.
     */
    private WeakReference viewRef;

    @Override
    protected final Object doInBackground(Object[] items) {
        return loadIcon((AppSearchItem2[]) items);
    }

    @Override
    protected final void onPostExecute(Object result) {
        applyIcon((Drawable) result);
    }

    public IconLoadTask(SuggestionsAdapter suggestionsAdapter) {
        this.adapter = suggestionsAdapter;
        this.viewRef = new WeakReference(suggestionsAdapter.listView);
    }

    private Drawable loadIcon(AppSearchItem2... items) {
        Drawable drawable;
        // Loaded before the cancel check, so even a cancelled task returns a drawable.
        Drawable defaultIcon = ThemeLoader.getInstance().getThemeResources(this.adapter.context).getDrawable2("launcher_theme_ic_app_default", R.drawable.launcher_theme_ic_app_default, true);
        if (isCancelled()) {
            QRomLog.d("SuggestionsAdapter", "in doInBackground, isCancelled = true");
            return defaultIcon;
        }
        this.item = items[0];
        QRomLog.d("SuggestionsAdapter", "in doInBackground, thread id is " + Thread.currentThread().getId() + ", Item is " + this.item.title);
        String iconUrl = this.item.iconUrl;
        // A cache hit skips both the network fetch and theming.
        if (this.adapter.iconsByKey.containsKey(iconUrl)) {
            drawable = (Drawable) this.adapter.iconsByKey.get(iconUrl);
        } else {
            SuggestionsAdapter adapterForWidth = this.adapter;
            SuggestionsAdapter adapterForHeight = this.adapter;
            Bitmap fetchIcon = SearchUtils.fetchIcon(iconUrl, adapterForWidth.iconSize, adapterForHeight.iconSize);
            if (fetchIcon != null) {
                Bitmap applyTheme = ThemeLoader.getInstance().composeIcon(this.adapter.context, null, fetchIcon, null, true);
                // composeIcon may hand back the same bitmap; the source is recycled only when a
                // different one was returned.
                if (applyTheme != fetchIcon) {
                    ThemeIconUtils.recycleBitmap(fetchIcon);
                }
                if (applyTheme != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(applyTheme);
                    this.adapter.iconsByKey.put(iconUrl, bitmapDrawable);
                    return bitmapDrawable;
                }
            }
            // The default icon is not cached, so a later task for this URL tries the fetch again.
            drawable = defaultIcon;
        }
        return drawable;
    }

    private void applyIcon(Drawable drawable) {
        ListView listView;
        SearchResultsItemView searchResultsItemView;
        // A cancelled task changes nothing here and leaves the URL in requestedIcons.
        if (!isCancelled() && drawable != null) {
            this.adapter.requestedIcons.remove(this.item.iconUrl);
            this.item.icon = drawable;
            this.item.iconLoaded = true;
            // The row is found by its tag being this item; if no view carries that tag, nothing is
            // redrawn, but the item already holds the icon.
            if (!((listView = (ListView) this.viewRef.get()) == null || (searchResultsItemView = (SearchResultsItemView) listView.findViewWithTag(this.item)) == null)) {
                searchResultsItemView.invalidate();
            }
        }
    }
}
