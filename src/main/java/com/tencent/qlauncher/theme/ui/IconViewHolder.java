package com.tencent.qlauncher.theme.ui;

import android.widget.TextView;

import com.tencent.qlauncher.theme.hdicons.IconCacheableImageView;

/**
 * The views of one icon-compare row (IconCompareAdapter.getView).
 */
final class IconViewHolder {
    IconCacheableImageView originalImage;
    IconCacheableImageView hdImage;
    TextView title;
    TextView date;
}
