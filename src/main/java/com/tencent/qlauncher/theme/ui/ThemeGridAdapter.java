/*
 * Adapter that binds a list of ThemeInfo items to the grid cells of a theme list frame. The
 * constructor creates one sized image loader and picks a default background. getView inflates or
 * reuses a cell, resets it to that background, hands the item to its thumbnail view and asks the
 * loader for the preview. Cell sizes come from fields on the frame, and the mode and type held
 * here are passed to every bound thumbnail.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeImageLoader;
import com.tencent.qlauncher.theme.core.ThemeInfo;

import java.util.List;

/**
 * 主题列表适配器
 *
 */

final class ThemeGridAdapter extends BaseAdapter {
    private int mode;
    /**
     * Raw list of ThemeInfo; getCount, getItem and getItemId each treat null as an empty list.
     */
    private List themes;
    final ThemeListFrame frame;
    private int themeType;
    private ThemeImageLoader imageLoader;
    /**
     * Shared by all cells and set as each cell's background before its preview loads.
     */
    private Drawable defaultBackground;

    @Override
    public final Object getItem(int position) {
        return getThemeItem(position);
    }

    /**
     * 初始化
     *
     * @param themeListFrame
     */
    public ThemeGridAdapter(final ThemeListFrame themeListFrame, final int themeType) {
        super();
        this.themes = null;
        this.imageLoader = null;
        this.defaultBackground = null;
        this.frame = themeListFrame;
        this.themeType = themeType;
        // The decode size is the item size scaled down but never up: scale 0.75 with itemSize 200
        // gives 150, while scale 1.5 keeps 200; the cast drops any fraction.
        final int decodeSize = (int) ((themeListFrame.scale > 1.0f) ? (themeListFrame.itemSize) : (themeListFrame.itemSize * themeListFrame.scale));
        this.imageLoader = new ThemeImageLoader(themeListFrame.getContext(), CacheableDrawableWorker.getDiskCacheDir(
                themeListFrame.getContext(), "theme", true), decodeSize);
        this.imageLoader.setScale(0.5f);

        final Bitmap defaultBitmap = themeListFrame.getDefaultBitmap();
        // With no default bitmap from the frame, a plain colour drawable is used instead.
        if (defaultBitmap != null) {
            this.defaultBackground = new BitmapDrawable(defaultBitmap);
        } else {
            // An opaque light grey is used when no default bitmap exists.
            this.defaultBackground = new ColorDrawable(Color.LTGRAY);
        }
    }

    /**
     * 刷新Cache文件夹
     */
    public final void refreshCacheDir() {
        // Resolves the disk cache directory the same way as the constructor and points the
        // existing loader at it, without creating a new loader.
        this.imageLoader.setImageDiskCacheDir(CacheableDrawableWorker.getDiskCacheDir(this.frame.getContext(), "theme", true));
    }

    /**
     * 设置模式
     */
    public final void setMode(int themeMode) {
        this.mode = themeMode;
    }

    /**
     * 设置主题数据
     */
    public final void setThemes(List themeList) {
        // Stores the reference only; no change notification is sent here.
        this.themes = themeList;
    }

    /**
     * 总的个数
     */
    @Override
    public final int getCount() {
        return (this.themes == null) ? 0 : this.themes.size();
    }

    /**
     * 获取主题项
     *
     * @param index   编号
     * @return 主题详细信息
     */
    private ThemeInfo getThemeItem(int index) {
        return (this.themes == null) ? null : ((ThemeInfo) this.themes.get(index));
    }

    /**
     * 获取ID
     */
    @Override
    public final long getItemId(int position) {
        // Returns -1 when no list is set, otherwise the theme id at that position.
        return (this.themes == null) ? -1L : ((ThemeInfo) this.themes.get(position)).themeId;
    }

    /**
     * 获取项
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final ThemeInfo themeItem = this.getThemeItem(position);
        ThemeGridViewHolder themeGridViewHolder;
        View itemView;
        // A null convertView means a new cell: the layout is inflated, its views are kept in a
        // holder stored as the cell's tag, and size and padding are set once.
        if (convertView == null) {
            themeGridViewHolder = new ThemeGridViewHolder(this.frame);
            itemView = LayoutInflater.from(this.frame.getContext()).inflate(R.layout.launcher_theme_gridview_item_view, null);
            themeGridViewHolder.thumbnailView = (ThemeThumbnailItemView) itemView.findViewById(R.id.theme_thumbnail_view);
            themeGridViewHolder.targetView = (ImageView) itemView.findViewById(R.id.theme_thumbnail_target_view);
            themeGridViewHolder.nameView = (TextView) itemView.findViewById(R.id.theme_thumbnail_name);
            themeGridViewHolder.thumbnailView.setThemeType(this.themeType);
            themeGridViewHolder.thumbnailView.getLayoutParams().width = this.frame.itemWidth;
            themeGridViewHolder.thumbnailView.getLayoutParams().height = this.frame.itemHeight;
            // The padding is half the gap between item width and itemPadding: width 180 with
            // itemPadding 160 gives 10 on each side.
            final int padding = (int) ((this.frame.itemWidth - this.frame.itemPadding) / 2.0f);
            themeGridViewHolder.thumbnailView.setPadding(padding, padding, padding, padding);
            itemView.setTag(themeGridViewHolder);
        } else {
            // A recycled cell carries the holder set as its tag when it was first inflated.
            themeGridViewHolder = (ThemeGridViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Reset on every bind so a recycled cell shows the default background, not the previous
        // theme's image, until the new image loads.
        themeGridViewHolder.thumbnailView.setBackgroundDrawable(this.defaultBackground);
        // The thumbnail reads this tag as the ImageView for its status icon, so it has to be set
        // before setThemeItem refreshes that icon.
        themeGridViewHolder.thumbnailView.setTag(themeGridViewHolder.targetView);
        themeGridViewHolder.thumbnailView.invalidate();
        if (themeItem != null) {
            themeGridViewHolder.thumbnailView.setMode(this.mode);
            themeGridViewHolder.thumbnailView.setThemeItem(themeItem);
            themeGridViewHolder.nameView.setText(themeItem.name);
            // Without a thumbnail URL no load is started and the default background stays.
            if (!TextUtils.isEmpty(themeItem.thumbnailUrl)) {
                imageLoader.loadImage(ThemeListFrame.getPreviewKey(this.frame, themeItem), themeGridViewHolder.thumbnailView);
            }
        }
        return itemView;
    }
}
