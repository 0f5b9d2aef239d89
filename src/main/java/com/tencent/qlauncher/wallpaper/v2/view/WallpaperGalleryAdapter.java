/*
 * Supplies the wallpaper gallery's cells from the host view's item list, which it reads on every
 * call rather than holding its own copy. The constructor sizes cells from the screen width and
 * then creates the host's shared thumbnail cache, if absent, using those sizes. getView reuses
 * recycled cells through a holder, binds the thumbnail, image count, title and wallpaper count,
 * and asks the cache for the item's image.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperItem;
import com.tencent.qube.memory.ImageCache;

final class WallpaperGalleryAdapter extends BaseAdapter {
    final WallpaperGalleryView host;
    private int itemHeight;
    private int itemWidth;

    /**
     * measureItems must run first, because ensureThumbnailCache reads itemWidth and itemHeight to
     * set the cache image size. In the other order both would still be 0.
     */
    public WallpaperGalleryAdapter(WallpaperGalleryView host) {
        this.host = host;
        measureItems();
        ensureThumbnailCache();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return this.host.items == null ? 0 : this.host.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.host.items == null ? null : (WallpaperItem) this.host.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemHolder holder = null;
        // A fresh cell is inflated once and its child views are kept in a holder stored as the
        // view tag. Recycled cells reuse that holder, so the image size is applied only at
        // inflation.
        if (convertView == null) {
            convertView = View.inflate(this.host.getContext(), R.layout.launcher_wallpaper_gallery_item, null);
            holder = new GalleryItemHolder();
            holder.imageView = (WallpaperGalleryImageView) convertView.findViewById(R.id.wallpaper_galley_item_icon);
            holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight));
            holder.nameView = (TextView) convertView.findViewById(R.id.wallpaper_gallery_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.wallpaper_gallery_image_count);
            convertView.setTag(holder);
        } else {
            holder = (GalleryItemHolder) convertView.getTag();
        }
        holder.imageView.applyScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.loadImage(
                ((WallpaperItem) this.host.items.get(position)).thumbnailUrl, 
                this.host.loadOptions,
                position);
        holder.imageView.setImageCount(((WallpaperItem) this.host.items.get(position)).imageCount);

        this.host.bindCounts(holder.nameView, holder.countView, 
                ((WallpaperItem) this.host.items.get(position)).title, 
                ((WallpaperItem) this.host.items.get(position)).wallpaperCount);
        
        // The cache is asked for the host's key for the item id, at the image view's size.
        this.host.thumbnailCache.loadImage(this.host.getItemKey(((WallpaperItem)this.host.items.get(position)).id),
                holder.imageView.getImageSize());
        return convertView;
    }

    private void measureItems() {
        final Resources sysRes = this.host.getResources();
        final int maginHorizontal = sysRes.getDimensionPixelSize(R.dimen.wallpaper_gallery_item_margin_horizontal);
        final int horizontalSpacing = sysRes.getDimensionPixelSize(R.dimen.wallpaper_gallery_item_horizontalSpacing);
        final WindowManager wm = (WindowManager) this.host.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        // Two cells per row share the width left after both side margins and one gap. Example:
        // 1080 px wide with 24 px margins and a 12 px gap gives (1080 - 48 - 12) / 2 = 510 px.
        this.itemWidth = (w - maginHorizontal * 2 - horizontalSpacing) / 2;
        this.itemHeight = sysRes.getDimensionPixelSize(R.dimen.wallpaper_image_thumbnail_height);
    }

    private void ensureThumbnailCache() {
        // The cache is stored on the host, so it is built only once even if adapters are
        // recreated. It is given a memory-cache ratio of 0.2 and the cell size measured above.
        if (this.host.thumbnailCache == null) {
            this.host.thumbnailCache = new ImageCache(this.host.getContext(),
                    CacheableDrawableWorker.getDiskCacheDir(this.host.getContext(), "wallpaper/thumbnail", true));
            this.host.thumbnailCache.setMemoryCacheRatio(0.2f);
            this.host.thumbnailCache.setImageSize(this.host.createImageSize(itemWidth, itemHeight));
        }
    }
}
