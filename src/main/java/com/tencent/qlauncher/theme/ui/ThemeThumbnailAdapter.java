package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.memory.ImageRequest;

/**
 * The cells of ThemeThumbnailFrame's grid: each theme's thumbnail above its name.
 */
final class ThemeThumbnailAdapter extends BaseAdapter {
    private final ThemeThumbnailFrame frame;
    private final ThemeImageLoader thumbnailCache;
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
        if (thumbnailCache.getMemoryCache() != null) {
            thumbnailCache.getMemoryCache().clear();
        }
    }

    @Override
    public int getCount() {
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
        if (!loadingBitmapSet) {
            Bitmap loading = frame.createLoadingBitmap();
            if (loading != null) {
                thumbnailCache.setLoadingBitmap(loading);
                loadingBitmapSet = true;
            }
        }
        ThumbnailViewHolder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new ThumbnailViewHolder();
            holder.thumbnailView = new CacheableImageView(context);
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.thumbnailView, new LinearLayout.LayoutParams(frame.mThumbnailWidth, frame.mThumbnailHeight));
            holder.nameView = new TextView(context);
            holder.nameView.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.v2_setting_area_item_title_color));
            cell.addView(holder.nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            cell.setTag(holder);
            convertView = cell;
        }
        holder = (ThumbnailViewHolder) convertView.getTag();
        ThemeInfo theme = (ThemeInfo) getItem(position);
        holder.nameView.setText(theme.name);
        ImageRequest request = ThemeThumbnailFrame.buildLoadRequest(theme);
        request.reqWidth = frame.mThumbnailWidth;
        request.reqHeight = frame.mThumbnailHeight;
        // "APK_ASSETS:" thumbnails are read from the theme's package
        request.source = theme.localPath;
        thumbnailCache.loadImage(request, holder.thumbnailView);
        return convertView;
    }
}
