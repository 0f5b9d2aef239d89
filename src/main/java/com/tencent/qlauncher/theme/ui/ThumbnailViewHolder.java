package com.tencent.qlauncher.theme.ui;

import android.widget.TextView;

import com.tencent.qube.memory.CacheableImageView;

/**
 * The views of one cell of ThemeThumbnailFrame's grid.
 */
final class ThumbnailViewHolder {
    CacheableImageView thumbnailView;
    TextView nameView;
}
