/*
 * Backs a two-column thumbnail list by treating each list row as a pair of entries from
 * owner.items. getCount gives the row count, and getView maps row p to entries 2p and 2p+1. A row
 * layout is inflated and both thumbnails configured once; data, selection state and an image load
 * are rebound on each call. A slot with no entry is hidden. The owning page view supplies the
 * items, listeners, sizes, selection mode and image loader through its fields.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.ImageRequest;

/***
 * 缩略图页面 Adapter
 */
final class WallpaperPageAdapter extends BaseAdapter {
    private final Context context;
    final WallpaperPageView owner;

    WallpaperPageAdapter(WallpaperPageView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int count = this.owner.items.size();
        // With 5 items, row 2 shows entry 4 on the left and hides the right slot, since index 5 is
        // out of range.
        int leftPosition = position * 2;
        int rightPosition = leftPosition + 1;
        ThumbnailRowHolder holder;

        // Listeners and icon offset are set only on first inflation; recycled rows reuse the
        // holder kept in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.launcher_setting_wallpaper_page_listview_item, null);
            holder = new ThumbnailRowHolder(owner);
            holder.leftThumbnail = (WallpaperThumbnailItemView) convertView.findViewById(R.id.left_wallpaper_thumbnail);
            configureThumbnail(holder.leftThumbnail);
            holder.rightThumbnail = (WallpaperThumbnailItemView) convertView.findViewById(R.id.right_wallpaper_thumbnail);
            configureThumbnail(holder.rightThumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailRowHolder) convertView.getTag();
        }

        if (leftPosition < count) { // 左
            bindThumbnail(holder.leftThumbnail, leftPosition);
        } else {
            // Hidden here; bindThumbnail makes it visible again if a recycled row later has a full
            // pair.
            holder.leftThumbnail.setVisibility(View.GONE);
        }
        if (rightPosition < count) { // 右
            bindThumbnail(holder.rightThumbnail, rightPosition);
        } else {
            holder.rightThumbnail.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void configureThumbnail(WallpaperThumbnailItemView thumbnailView) {
        if (thumbnailView != null) {
            thumbnailView.setIconTop(owner.iconAreaHeight / 2);
            thumbnailView.setOnClickListener(owner.thumbnailClickListener);
            if (owner.touchAsLongClick) {
                if (owner.thumbnailLongClickListener != null) {
                    thumbnailView.setOnLongClickListener(owner.thumbnailLongClickListener);
                }
            }
        }
    }

    private void bindThumbnail(WallpaperThumbnailItemView thumbnailView, int position) {
        // Nothing is bound while the owner has no image loader, so the view keeps its previous
        // state.
        if (thumbnailView != null&&owner.imageLoader!=null) {
            thumbnailView.setVisibility(View.VISIBLE);
            // Stores the entry index so click handlers can find the entry behind this view.
            thumbnailView.setTag(R.id.wallpaper_subclass_index, position);
            thumbnailView.setHasInfoBar(owner.showInfoBar);
            thumbnailView.setItemData((WallpaperEntry) owner.items.get(position));
           
            // Must follow setVisibility, because updateThumbnailSelection only applies selection
            // to visible views.
            updateThumbnailSelection(thumbnailView, position);
            owner.imageLoader.loadImage(buildImageRequest(position), thumbnailView);
        }
    }

    /**
     * In selection mode shows a selected or unselected marker per position; otherwise turns
     * markers off.
     */
    private void updateThumbnailSelection(WallpaperThumbnailItemView thumbnailView, int position) {
        if (owner.selectionMode) {
            if (thumbnailView != null && thumbnailView.getVisibility() == View.VISIBLE) {
                if (owner.isPhotoSelected(position)) {
                    thumbnailView.setSelectionState(true, true);
                } else {
                    thumbnailView.setSelectionState(owner.selectionMode, false);
                }
            }
        } else {
            thumbnailView.setSelectionState(false, false);
        }
    }

    /**
     * Uses the thumbnail URL as both the cache key and the download URL; returns null for an empty
     * list or a null entry.
     */
    private ImageRequest buildImageRequest(int index) {
        if (owner.items != null && !owner.items.isEmpty()) {
            WallpaperEntry entry = (WallpaperEntry) owner.items.get(index);
            if (entry != null) {
                ImageRequest req = new ImageRequest();
                req.reqWidth = owner.thumbnailWidth;
                req.reqHeight = owner.thumbnailHeight;
                req.key = entry.thumbnailUrl;
                req.url = entry.thumbnailUrl;
                req.config = Bitmap.Config.ARGB_8888;
                return req;
            }
        }
        return null;
    }

    /**
     * @return if list size is 0, return 0 </br>
     *         if list size is even number, return list size / 2 </br>
     *         if list size is odd number, return list size / 2 + 1
     */
    @Override
    public final int getCount() {
        if (owner.items != null && !owner.items.isEmpty()) {
            int count = owner.items.size();
            return (count % 2 == 0) ? (count / 2) : (count / 2 + 1);
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // TODO 实现此方法
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The row index doubles as the row id.
        return position;
    }
}
