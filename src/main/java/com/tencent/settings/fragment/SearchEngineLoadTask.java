/*
 * Restores the checked search engine on the searching plugin settings screen. The background step
 * reads the saved engine URL into the view's searchEngineUrl, using a fixed default URL when none
 * is saved. The UI step then checks each item whose tag sits in engineItemIds at the same index as
 * a matching entry in engineUrls.
 */
package com.tencent.settings.fragment;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;

final class SearchEngineLoadTask extends CompatAsyncTask<Void, Void, Void> {
    private final SettingSearchingPluginView view;

    SearchEngineLoadTask(final SettingSearchingPluginView view) {
        this.view = view;
    }

    private Void loadSearchEngine(final Void... params) {
        view.searchEngineUrl = SettingsManager.getInstance().launcherModule
                .getString("searching_engine_url",
                        "http://wap.sogou.com/web/searchList.jsp?keyword=");
        // A stored value equal to this URL is replaced with the default URL before any matching
        // happens.
        if (view.searchEngineUrl.equals("http://fwd.wap.soso.com:8080/forward.jsp?bid=406&amp;key=")) {
            view.searchEngineUrl = "http://wap.sogou.com/web/searchList.jsp?keyword=";
        }

        return null;
    }


    @Override
    protected Void doInBackground(final Void... params) {
        return loadSearchEngine(params);
    }

    private void applySearchEngine(final Void result) {
        if (view.getContext() == null) {
            return;
        }
        // restore the select search engine
        if (SettingSearchingPluginView.engineUrls.length != SettingSearchingPluginView.engineItemIds.length) {
            return;
        }
        for (int i = 0; i < SettingSearchingPluginView.engineUrls.length; ++i) {
            // Every matching index is checked, not just the first, and no item is unchecked here.
            if (SettingSearchingPluginView.engineUrls[i].equals(view.searchEngineUrl)) {
                SettingAreaItemViewV2 item = view.findAreaItemByTag(SettingSearchingPluginView.engineItemIds[i]);
                if (item != null) {
                    item.setChecked(true);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(final Void result) {
        applySearchEngine(result);
    }
}
