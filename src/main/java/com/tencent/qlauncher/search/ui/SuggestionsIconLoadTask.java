/*
 * Background task that loads one detailed suggestion's icon, runs it through the current theme's
 * icon composer, caches it in the adapter's map and then redraws that item's row. doInBackground
 * starts from the theme's default app drawable, which is returned unchanged when the task is
 * cancelled or no bitmap is produced. onPostExecute attaches the result on the UI thread. The item
 * is kept in a field between the two phases, so each instance serves a single item and needs at
 * least one parameter.
 */
package com.tencent.qlauncher.search.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.search.model.DetailedItem;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;

import java.lang.ref.WeakReference;
import java.util.Map;

import qrom.component.log.QRomLog;

final class SuggestionsIconLoadTask extends CompatAsyncTask
{
    /**
     * The weak reference lets the list be collected while a load is still pending.
     */
    private WeakReference viewRef;
    final SuggestionsAdapter adapter;
    private DetailedItem currentItem;

    public SuggestionsIconLoadTask(SuggestionsAdapter adapter)
    {
        this.adapter = adapter;
        viewRef = new WeakReference(adapter.listView);
    }

    private Drawable loadIcon(DetailedItem... params)
    {
        Drawable theme = ThemeLoader.getInstance().getThemeResources(this.adapter.context).getDrawable2("launcher_theme_ic_app_default", R.drawable.launcher_theme_ic_app_default, true);

        if (isCancelled())
        {
            QRomLog.d("SuggestionsAdapter", "in doInBackground, isCancelled = true");
        }
        else
        {
            // Only the first parameter is used; any further items are ignored.
            currentItem = params[0];

            QRomLog.d("SuggestionsAdapter", "in doInBackground, thread id is " + Thread.currentThread().getId() + ", Item is " + currentItem.title);

            // alphabetKey serves both as the cache key and as the location handed to the icon
            // loader.
            final String key = currentItem.alphabetKey;

            final Map<String, Drawable> iconsCache = this.adapter.iconsByKey;

            if (iconsCache.containsKey(key))
            {
                theme = (Drawable) iconsCache.get(key);
            }
            else
            {
                Bitmap b = SearchUtils.loadIcon(key, adapter.iconSize, this.adapter.iconSize);
                if (b != null)
                {
                    Bitmap composeBitmap = ThemeLoader.getInstance().composeIcon(this.adapter.context, null, b, null, true);

                    // When the composer returns a new bitmap, the raw download is recycled. When
                    // it returns the same object, that bitmap becomes the icon and must not be
                    // recycled.
                    if (composeBitmap != b)
                    {
                        ThemeIconUtils.recycleBitmap(b);
                    }
                    // A null composition keeps the default drawable and caches nothing, so the
                    // next request loads again.
                    if (composeBitmap != null)
                    {
                        theme = new BitmapDrawable(composeBitmap);
                        iconsCache.put(key, theme);
                    }
                }
            }
        }

        return theme;
    }
  
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadIcon((DetailedItem[]) params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        applyIcon((Drawable)result);
    }

    private void applyIcon(Drawable result)
    {
        if ((!isCancelled()) && (result != null))
        {
            this.adapter.requestedIcons.remove(currentItem.alphabetKey);
            currentItem.fallbackIcon = result;
            currentItem.hidden = true;
            ListView listView = (ListView) viewRef.get();
            if (listView != null)
            {
                // Rows are tagged with their item, so only a row still showing this item is
                // invalidated.
                SearchResultsItemView itemView = (SearchResultsItemView) listView.findViewWithTag(currentItem);
                if (itemView != null)
                {
                    itemView.invalidate();
                }
            }
        }
    }
}
