package com.tencent.qlauncher.search.util;

/**
 * Closes the engine popup after the short delay set by the item click listener.
 */
final class DismissRunnable implements Runnable {
   final SearchEngineConfig config;

   DismissRunnable(SearchEngineConfig config) {
      this.config = config;
   }

   @Override
   public final void run() {
      this.config.popupWindow.dismiss();
   }
}
