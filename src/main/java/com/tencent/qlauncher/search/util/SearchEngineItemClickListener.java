/*
 * Handles a tap on a row of the engine popup built by SearchEngineConfig. It reads and updates
 * that object's package-visible fields directly, persists the chosen engine, and schedules the
 * popup's DismissRunnable.
 */
package com.tencent.qlauncher.search.util;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class SearchEngineItemClickListener implements AdapterView.OnItemClickListener {
    final SearchEngineConfig config;

    SearchEngineItemClickListener(SearchEngineConfig config) {
        this.config = config;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads the entry from the adapter by position, so the adapter must hold the same list as
        // engines.
        HeaderIconInfo info = (HeaderIconInfo) config.adapter.getItem(position);
        
        // Reported on every tap, including a tap on the engine already chosen.
        StatisticsReporter.report(info.statKey);
        
        // Only a change of position updates the selection, the saved id and URL, and the callback.
        // Tapping the current row again only reports and schedules the dismiss.
        if (config.selectedIndex != position) {
            config.selectedIndex = position;
            config.adapter.notifyDataSetChanged();
            SearchPrefs.putInt(config.context, "KEY_SEARCH_ENGINE_ID", info.id);
            SearchPrefs.putString(config.context, "KEY_SEARCH_ENGINE_URL", info.url);

            if (config.callback != null) {
                config.callback.onIconChanged(info);
            }
        }
        
        if (config.popupWindow != null) {
            // A Handler created here binds to the calling thread's looper, so DismissRunnable runs
            // on that thread 50 ms after this click returns, not inside it.
            new Handler().postDelayed(new DismissRunnable(config), 50);
        }
    }
}
