package com.tencent.qlauncher.search.util;

/**
 * Closes the engine popup after the short delay set by EngineItemClickListener.
 */
final class DismissRunnable implements Runnable {
   final EngineItemClickListener listener;

   DismissRunnable(EngineItemClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      this.listener.config.popupWindow.dismiss();
   }
}
