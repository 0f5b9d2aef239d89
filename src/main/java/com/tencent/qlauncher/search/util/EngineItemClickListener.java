/*
 * Handles a tap in the search engine popup. It counts the tap, and if a different engine was
 * picked it marks that position selected, refreshes the list, saves the engine id and URL and
 * notifies the callback. It then closes the popup 50 ms later.
 */
package com.tencent.qlauncher.search.util;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.engine.stat.StatManager;

final class EngineItemClickListener implements AdapterView.OnItemClickListener {
   final SearchEngineConfig config;

   EngineItemClickListener(SearchEngineConfig config) {
      this.config = config;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      HeaderIconInfo item = (HeaderIconInfo)this.config.adapter.getItem(position);
      StatManager.recordCount(item.statKey);
      // Tapping the already selected engine only counts the tap and closes the popup.
      if(this.config.selectedIndex != position) {
         this.config.selectedIndex = position;
         this.config.adapter.notifyDataSetChanged();
         SearchPrefs.putInt(this.config.context, "KEY_SEARCH_ENGINE_ID", item.id);
         SearchPrefs.putString(this.config.context, "KEY_SEARCH_ENGINE_URL", item.url);
         if(this.config.callback != null) {
            this.config.callback.onIconChanged(item);
         }
      }

      // Dismissal is posted to a Handler on the current thread rather than run here, so it happens
      // after this click callback returns.
      if(this.config.popupWindow != null) {
         (new Handler()).postDelayed(new DismissRunnable(this.config), 50L);
      }
   }
}
