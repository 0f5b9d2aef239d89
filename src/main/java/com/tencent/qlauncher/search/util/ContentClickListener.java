/*
 * Dismisses the search engine config's popup window when the view this listener is set on is
 * clicked.
 */
package com.tencent.qlauncher.search.util;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {
   final SearchEngineConfig config;

   ContentClickListener(SearchEngineConfig config) {
      this.config = config;
   }

   @Override
   public final void onClick(View v) {
      this.config.popupWindow.dismiss();
   }
}
