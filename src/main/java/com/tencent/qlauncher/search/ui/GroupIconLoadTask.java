/*
 * Background task that loads the icon for one app suggestion from its URL, caches it in the group
 * adapter's shared icon map, then marks the item loaded and redraws its row. doInBackground runs
 * loadIcon off the UI thread and starts from the default app drawable, which is returned unchanged
 * when the task is cancelled or the download yields no bitmap. onPostExecute then applies the
 * drawable on the UI thread. The item is kept in a field between the two phases, so each instance
 * serves a single item and must be executed with at least one parameter.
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

import java.lang.ref.WeakReference;
import java.util.Map;

import qrom.component.log.QRomLog;

final class GroupIconLoadTask extends CompatAsyncTask
{
    /**
     * The weak reference lets the list be collected while a load is still pending.
     */
    private WeakReference viewRef;
    final SuggestionsGroupAdapter adapter;
    private AppSearchItem2 currentItem;

    public GroupIconLoadTask(SuggestionsGroupAdapter adapter)
    {
        this.adapter = adapter;
        viewRef = new WeakReference(adapter.listView);
    }

    private Drawable loadIcon(AppSearchItem2... params)
    {
        Drawable icon = this.adapter.context.getResources().getDrawable(R.drawable.launcher_theme_ic_app_default);

        if (isCancelled())
        {
            QRomLog.d("SuggestionsAdapter", "in doInBackground, isCancelled = true");
        }
        else
        {
            // Only the first parameter is used; any further items are ignored.
            currentItem = params[0];

            QRomLog.d("SuggestionsAdapter", "in doInBackground, thread id is " + Thread.currentThread().getId() + ", Item is " + currentItem.title);

            final String key = currentItem.iconUrl;

            final Map<String, Drawable> iconsCache = this.adapter.iconCache;

            // A cache hit reuses the stored drawable without downloading, and the map belongs to
            // the adapter, so every task of that adapter shares it.
            if (iconsCache.containsKey(key))
            {
                icon = iconsCache.get(key);
            }
            else
            {
                Bitmap bitmap = SearchUtils.loadIcon(key, adapter.iconSize, this.adapter.iconSize);
                // A null bitmap keeps the default drawable and caches nothing, so a later request
                // for the same URL downloads again.
                if (bitmap != null)
                {
                    icon = new BitmapDrawable(this.adapter.context.getResources(), bitmap);
                    iconsCache.put(key, icon);
                }
            }
        }

        return icon;
    }
  
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadIcon((AppSearchItem2[]) params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        applyIcon((Drawable)result);
    }

    private void applyIcon(Drawable result)
    {
        // After a failed download the default drawable is still applied here, and iconLoaded
        // becomes true with the placeholder.
        if ((!isCancelled()) && (result != null))
        {
            this.adapter.loadingIcons.remove(currentItem.iconUrl);
            currentItem.icon = result;
            currentItem.iconLoaded = true;
            ListView listView = (ListView) viewRef.get();
            if (listView != null)
            {
                // Rows are tagged with their item, so only a row still bound to this item is
                // redrawn; a recycled row carries another tag and is skipped.
                SearchResultsItemView itemView = (SearchResultsItemView) listView.findViewWithTag(currentItem);
                if (itemView != null)
                {
                    itemView.invalidate();
                }
            }
        }
    }
}
