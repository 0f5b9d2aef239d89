/*
 * Runnable that reveals the detail frame's icon view, shows its HD marker only when the theme's
 * extraFlag is set, and then reveals the content view.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;
import android.widget.ImageView;

import com.tencent.qlauncher.R;

final class ThemeDetailShowIconTask implements Runnable {
   
   final ThemeDetailFrame frame;

   ThemeDetailShowIconTask(ThemeDetailFrame frame) {
      super();
      this.frame = frame;
   }

   public final void run() {
      frame.iconView.setVisibility(View.VISIBLE);
      // 高清标记显示
      ImageView newFlag = (ImageView)frame.iconView.findViewById(R.id.hdicon_new);
      if(frame.themeInfo.extraFlag) {
         newFlag.setVisibility(View.VISIBLE);
      } else {
         // GONE rather than INVISIBLE, so the hidden marker takes no layout space.
         newFlag.setVisibility(View.GONE);
      }
      frame.contentView.setVisibility(View.VISIBLE);
   }
}
