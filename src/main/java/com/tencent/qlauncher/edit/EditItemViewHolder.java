package com.tencent.qlauncher.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one edit panel item, kept in its tag: the tool view, or the image, selection mark and
 * title of an effect or wallpaper item.
 */
final class EditItemViewHolder {
    final WorkSpaceEdit editor;
    View toolItemView;
    ImageView imageView;
    ImageView selectView;
    TextView titleView;

    EditItemViewHolder(WorkSpaceEdit editor) {
        this.editor = editor;
    }
}
