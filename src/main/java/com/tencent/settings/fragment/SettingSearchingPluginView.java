package com.tencent.settings.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher searching setting page: one radio row per engine; the chosen engine's URL is stored
 * under "searching_engine_url".
 */
public class SettingSearchingPluginView extends BaseSettingView implements View.OnClickListener {

    private static final String baiduKey = "key_search_engine_baidu";
    private static final String googleKey = "key_search_engine_google";
    private static final String sogouKey = "key_search_engine_sogou";
    private static final String easouKey = "key_search_engine_easou";

    /**
     * Row order here only sets display order. Selection goes through engineItemIds, so reordering
     * rows does not change which URL an engine gets.
     */
    private final int[] itemTitles = {
            R.string.setting_search_engine_sogou,
            R.string.setting_search_engine_baidu,
            R.string.setting_search_engine_easou,
            R.string.setting_search_engine_google
    };
    /**
     * engineItemIds, engineUrls and statIds are parallel arrays, so index i pairs a key with its
     * URL and stat id. For example, index 1 holds the baidu key, the baidu URL and stat 100.
     * Reordering one array without the others pairs engines with the wrong URL.
     */
    static final String[] engineItemIds = {sogouKey, baiduKey, easouKey, googleKey};
    static final String[] engineUrls = {"http://wap.sogou.com/web/searchList.jsp?keyword=", "http://wap.baidu.com/s?word=", "http://i.easou.com/s.m?q=", "http://www.google.com.hk/m/search?q="};
    private final int[] statIds = {265, 100, 267, 266};

    /**
     * The chosen URL doubles as the selection state. updateCheckedEngine checks the row whose URL
     * equals this value; SearchEngineLoadTask reads the stored one into it.
     */
    String searchEngineUrl;

    public SettingSearchingPluginView(Context context) {
        super(context);
        setupHeader(3, R.string.setting_search_plugin);

        addItemViews();
        new SearchEngineLoadTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        SettingsManager manager = SettingsManager.getInstance();
        String key = (String) v.getTag();
        if (key != null && !isRapidClick() && manager != null) {
            onEngineSelected(manager, key);
        }
    }

    private void onEngineSelected(SettingsManager manager, String key) {
        // If the parallel arrays ever differ in length, every tap is ignored instead of indexing
        // past an array end.
        if (manager == null || engineItemIds.length != engineUrls.length || engineItemIds.length != statIds.length) {
            return;
        }

        // A key that matches no engine leaves everything unchanged. Selecting the current engine
        // again still reports the stat and rewrites the preference.
        for (int i = 0; i < engineItemIds.length; i++) {
            if (engineItemIds[i].equals(key)) {
                StatManager.getInstance().logKey(statIds[i]);
                // This must be set before updateCheckedEngine, which reads it.
                searchEngineUrl = engineUrls[i];
                manager.launcherModule.putString("searching_engine_url", engineUrls[i]);
                updateCheckedEngine();
                break;
            }
        }
    }

    private void addItemViews() {
        List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
        for (int i = 0; i < engineItemIds.length; i++) {
            items.add(new SettingAreaItemViewV2(getContext(), engineItemIds[i], (byte) 3, itemTitles[i]));
        }
        SettingAreaViewV2 area = new SettingAreaViewV2(getContext(), R.string.setting_search_engine);
        area.setItems(items, this);
        containerView.addView(area, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null or unmatched currentUrl leaves every row unchecked.
     */
    final void updateCheckedEngine() {
        if (engineUrls.length != engineItemIds.length) {
            return;
        }

        for (int i = 0; i < engineUrls.length; i++) {
            if (engineUrls[i].equals(searchEngineUrl)) {
                findAreaItemByTag(engineItemIds[i]).setChecked(true);
            } else {
                findAreaItemByTag(engineItemIds[i]).setChecked(false);
            }
        }
    }
}
