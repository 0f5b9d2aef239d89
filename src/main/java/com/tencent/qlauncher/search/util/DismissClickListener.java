package com.tencent.qlauncher.search.util;

import android.view.View;

/**
 * Dismisses the engine popup on any click of its content view.
 */
final class DismissClickListener implements View.OnClickListener {
   final SearchEngineConfig config;

   DismissClickListener(SearchEngineConfig config) {
      this.config = config;
   }

   @Override
   public final void onClick(View v) {
      this.config.popupWindow.dismiss();
   }
}
