/*
 * Holds the thumbnail, status-icon and name views of one grid cell; the adapter stores it as the
 * cell's tag so recycled cells skip findViewById.
 */
package com.tencent.qlauncher.theme.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeGridViewHolder {
   
   public ThemeThumbnailItemView thumbnailView;
   public ImageView targetView;
   public TextView nameView;
   final ThemeListFrame frame;
   
   ThemeGridViewHolder(ThemeListFrame themeListFrame) {
      super();
      thumbnailView = null;
      targetView = null;
      nameView = null;
      frame = themeListFrame;
   }
}
