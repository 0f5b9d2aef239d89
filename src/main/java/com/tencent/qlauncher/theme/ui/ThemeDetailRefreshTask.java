/*
 * Runnable that redraws the detail frame's buttons from its theme's current status when run.
 */
package com.tencent.qlauncher.theme.ui;

final class ThemeDetailRefreshTask implements Runnable {
   
   final ThemeDetailFrame frame;
   
   ThemeDetailRefreshTask(ThemeDetailFrame frame) {
      super();
      this.frame = frame;
   }

   public final void run() {
      frame.updateButtons(frame.themeInfo.status);
   }
}
