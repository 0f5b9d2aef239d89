/*
 * Adapter for a two-column grid of wallpaper thumbnails, backed by the fragment's wallpaperItems
 * list. At construction it sizes each cell from the screen width and writes the wallpaper size
 * into the fragment. It then creates the fragment's shared ImageLoader if none exists, and the
 * loader's fetcher is built with that cell size. Each row view shows a center-cropped thumbnail
 * and a selected or unselected marker taken from the item's selected flag.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperLayoutParams;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperItem;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperGalleryDetailImageView;
import com.tencent.qube.memory.ImageLoader;

final class WallpaperGalleryDetailAdapter extends BaseAdapter {
    private int itemWidth, itemHeight;
    private AbsListView.LayoutParams itemLayoutParams;
    final WallpaperGalleryDetailFragment fragment;

    public WallpaperGalleryDetailAdapter(final WallpaperGalleryDetailFragment fragment) {
        this.fragment = fragment;
        // computeItemSize must run first, because initImageLoader passes itemWidth and itemHeight
        // to the fetcher and both would still be zero otherwise.
        computeItemSize();
        initImageLoader();
    }

    private void computeItemSize() {
        int margin = fragment.getResources().getDimensionPixelSize(R.dimen.wallpaper_gallery_item_margin_horizontal);
        int spacing = fragment.getResources().getDimensionPixelSize(R.dimen.wallpaper_gallery_item_horizontalSpacing);
        // The two columns share the width left after both side margins and one gap: on a 1080-px
        // screen with 30-px margins and 20-px spacing, (1080 - 60 - 20) / 2 = 500 px per cell.
        itemWidth = (((WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getWidth() - 2 * margin - spacing) / 2;
        itemHeight = fragment.getResources().getDimensionPixelSize(R.dimen.wallpaper_image_thumbnail_height);

        // Side effect: stores the wallpaper layout parameters and the wallpaper width and height
        // on the fragment, not on the adapter.
        fragment.wallpaperLayoutParams = WallpaperLayoutParams.getInstance(fragment.getActivity());
        fragment.wallpaperWidth= fragment.wallpaperLayoutParams.getWallpaperSize()[0];
        fragment.wallpaperHeight= fragment.wallpaperLayoutParams.getWallpaperSize()[1];

        itemLayoutParams = new AbsListView.LayoutParams(itemWidth,itemHeight);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return fragment.wallpaperItems == null ? 0 : fragment.wallpaperItems.size();
    }

    @Override
    public final Object getItem(final int arg0) {
        return getThumbnailItem(arg0);
    }

    public final WallpaperItem getThumbnailItem(final int pos) {
        return fragment.wallpaperItems == null ? null : (WallpaperItem) fragment.wallpaperItems.get(pos);
    }

    @Override
    public final long getItemId(final int arg0) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public final View getView(final int arg0, View arg1, final ViewGroup arg2) {
        GalleryDetailViewHolder holder;
        // Views are recycled: a new view is inflated, sized and tagged with its holder only when
        // the list passes none in.
        if (arg1 == null) {
            final int layout = R.layout.launcher_wallpaper_gallery_detail_item;
            arg1 = View.inflate(fragment.getActivity(), layout, null);
            arg1.setLayoutParams(itemLayoutParams);
            holder = new GalleryDetailViewHolder();
            holder.image = (WallpaperGalleryDetailImageView) arg1.findViewById(R.id.gallery_detail_image);
            holder.selectIcon = (ImageView)arg1.findViewById(R.id.galley_detail_select_icon);
            arg1.setTag(holder);
        } else{
            holder = (GalleryDetailViewHolder) arg1.getTag();
        }

        // This lookup has no null check, unlike getThumbnailItem; with a null list getCount
        // returns 0, so rows are not requested.
        final WallpaperItem item = (WallpaperItem) fragment.wallpaperItems.get(arg0);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final int imgId = item.selected? R.drawable.launcher_wallpaper_thumbnail_selected: R.drawable.launcher_wallpaper_thumbnail_unselected;
        holder.selectIcon.setImageResource(imgId);

        // Falls back to the full image path when the item has no thumbnail path.
        String source = item.thumbnailPath != null ? item.thumbnailPath : item.path;
        fragment.imageLoader.loadImage(fragment.getThumbnailKey(source),holder.image);
        return arg1;
    }

    private void initImageLoader() {
        // An existing loader on the fragment is kept, so its cache and fetcher are not replaced
        // when a new adapter is built.
        if (fragment.imageLoader == null) {
            fragment.imageLoader = new ImageLoader(fragment.getActivity(), CacheableDrawableWorker.getDiskCacheDir(fragment.getActivity(), "wallpaper/thumbnail", true));
            fragment.imageLoader.setMemCacheSizePercent(0.2f);

            fragment.imageLoader.setImageFetcher(fragment.createImageFetcher(itemWidth, itemHeight));

        }
    }
}
