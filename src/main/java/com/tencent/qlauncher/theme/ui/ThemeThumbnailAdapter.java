/*
 * Binds ThemeThumbnailFrame's theme list to grid cells, reading the frame's mThemeItems,
 * mInstalledCount and thumbnail size directly, so the count and sizes follow whatever the frame
 * holds at the time. Each bound cell gets a thumbnail request sized to the cell, loaded through
 * one ThemeImageLoader that uses the "theme" disk cache. The loader's placeholder is taken from
 * the frame lazily during binding, and releaseThumbnails empties the loader's memory cache.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;

/**
 * The cells of ThemeThumbnailFrame's grid: each theme's thumbnail above its name.
 */
final class ThemeThumbnailAdapter extends BaseAdapter {
    private final ThemeThumbnailFrame frame;
    private final ThemeImageLoader thumbnailCache;
    /**
     * Becomes true only once the frame has returned a placeholder bitmap.
     */
    private boolean loadingBitmapSet;

    ThemeThumbnailAdapter(ThemeThumbnailFrame frame) {
        this.frame = frame;
        Context context = frame.getContext();
        thumbnailCache = new ThemeImageLoader(context, CacheableDrawableWorker.getDiskCacheDir(context, "theme", true),
                frame.mThumbnailWidth);
        thumbnailCache.setMemoryCacheSize(0.25f);
    }

    /** Drops the decoded thumbnails (the frame left the window). */
    final void releaseThumbnails() {
        // The loader may have no memory cache; in that case there is nothing to clear.
        if (thumbnailCache.getMemoryCache() != null) {
            thumbnailCache.getMemoryCache().clear();
        }
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the grid shows nothing instead of failing.
        return frame.mThemeItems == null ? 0 : frame.mThemeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return frame.mThemeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is tried on each bind until createLoadingBitmap returns one, then set
        // just once.
        if (!loadingBitmapSet) {
            Bitmap loading = frame.createLoadingBitmap();
            if (loading != null) {
                thumbnailCache.setLoadingBitmap(loading);
                loadingBitmapSet = true;
            }
        }
        ThumbnailViewHolder holder;
        // Only a cell that is not recycled is inflated and set up; recycled cells keep their size,
        // tags and text colour and only get new data below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.launcher_theme_gridview_item_view, null);
            holder = new ThumbnailViewHolder();
            holder.thumbnailView = (ThemeThumbnailItemView) convertView.findViewById(R.id.theme_thumbnail_view);
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.thumbnailView.getLayoutParams().width = frame.mThumbnailWidth;
            holder.thumbnailView.getLayoutParams().height = frame.mThumbnailHeight;
            // the status icon (downloaded, upgrade) is found through the thumbnail's tag
            holder.thumbnailView.setTag(convertView.findViewById(R.id.theme_thumbnail_target_view));
            holder.nameView = (TextView) convertView.findViewById(R.id.theme_thumbnail_name);
            holder.nameView.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.nameView.setTextColor(parent.getContext().getResources().getColor(R.color.v2_setting_area_item_title_color));
            convertView.setTag(holder);
        }
        // Recycled and new cells alike carry their holder as the root view's tag.
        holder = (ThumbnailViewHolder) convertView.getTag();
        ThemeInfo theme = (ThemeInfo) getItem(position);
        // installed themes come first (type 0), then the catalogue's others (type 1)
        holder.thumbnailView.setThemeType(position < frame.mInstalledCount ? 0 : 1);
        holder.thumbnailView.setThemeItem(theme);
        holder.nameView.setText(theme.name);
        ImageRequest request = ThemeThumbnailFrame.buildLoadRequest(theme);
        // The request is sized to the cell, matching the view's fixed layout size.
        request.reqWidth = frame.mThumbnailWidth;
        request.reqHeight = frame.mThumbnailHeight;
        // "APK_ASSETS:" thumbnails are read from the theme's package
        request.source = theme.localPath;
        // Every bind issues a new request for the cell's view, recycled or not.
        thumbnailCache.loadImage(request, holder.thumbnailView);
        return convertView;
    }
}
