package com.tencent.qlauncher.theme.ui;

import android.widget.TextView;

/**
 * The views of one cell of ThemeThumbnailFrame's grid.
 */
final class ThumbnailViewHolder {
    ThemeThumbnailItemView thumbnailView;
    TextView nameView;
}
