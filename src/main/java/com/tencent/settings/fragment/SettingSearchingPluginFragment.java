package com.tencent.settings.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingsManager;

/**
 * Launcher searching setting fragment.
 */
public class SettingSearchingPluginFragment extends BaseSettingFragment implements View.OnClickListener {

    private final String baiduKey = "key_search_engine_baidu";
    private final String googleKey = "key_search_engine_google";
    private final String sogouKey = "key_search_engine_sogou";
    private final String easouKey = "key_search_engine_easou";

    /**
     * Row order here only sets display order. Selection goes through engineKeys, so reordering
     * rows does not change which URL an engine gets.
     */
    private SettingItem[] items = {
            new SettingItem(sogouKey, 0, R.string.setting_search_engine, R.string.setting_search_engine_sogou, -1, R.drawable.launcher_setting_item_bg_top),
            new SettingItem(baiduKey, 0, R.string.setting_search_engine_baidu, R.drawable.launcher_setting_item_bg_bottom),
            new SettingItem(easouKey, 0, R.string.setting_search_engine_easou, R.drawable.launcher_setting_item_bg_bottom),
            new SettingItem(googleKey, 0, R.string.setting_search_engine_google, R.drawable.launcher_setting_item_bg_bottom)
    };
    /**
     * engineKeys, searchUrls and statIds are parallel arrays, so index i pairs a key with its URL
     * and stat id. For example, index 1 holds the baidu key, the baidu URL and stat 100.
     * Reordering one array without the others pairs engines with the wrong URL.
     */
    private final String[] engineKeys = {sogouKey, baiduKey, easouKey, googleKey};
    private final String[] searchUrls = {"http://wap.sogou.com/web/searchList.jsp?keyword=", "http://wap.baidu.com/s?word=", "http://i.easou.com/s.m?q=", "http://www.google.com.hk/m/search?q="};
    private final int[] statIds = {265, 100, 267, 266};

    /**
     * The chosen URL doubles as the selection state. updateCheckedEngine checks the row whose URL
     * equals this value.
     */
    String currentUrl;

    public SettingSearchingPluginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);

        final Resources res = getResources();
        final int padding = res.getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);

        final TextView title = (TextView) rootView.findViewById(R.id.setting_main_title_text);
        title.setText(getString(R.string.setting_search_plugin));
        title.setCompoundDrawablePadding(padding);
        title.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.base_setting_back_arrow_btn_bg), null, null, null);
        title.setOnClickListener(new BackClickListener2(this));

        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.setting_main_root);
        addItemViews(root);
        new EngineLoadTask(this).execute();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        SettingsManager manager = getSettingsManager();
        String key = (String) v.getTag();
        if (key != null && !isRapidClick() && manager != null) {
            onEngineSelected(manager, key);
        }
    }

    private void onEngineSelected(SettingsManager manager, String key) {
        // If the parallel arrays ever differ in length, every tap is ignored instead of indexing
        // past an array end.
        if (manager == null || engineKeys.length != searchUrls.length || engineKeys.length != statIds.length) {
            return;
        }

        // A key that matches no engine leaves everything unchanged. Selecting the current engine
        // again still reports the stat and rewrites the preference.
        for (int i = 0; i < engineKeys.length; i++) {
            if (engineKeys[i].equals(key)) {
                StatManager.getInstance().logKey(statIds[i]);
                // This must be set before updateCheckedEngine, which reads it.
                currentUrl = searchUrls[i];
                manager.launcherModule.putString("searching_engine_url", searchUrls[i]);
                updateCheckedEngine();
                break;
            }
        }
    }

    private void addItemViews(ViewGroup root) {
        for (int i = 0; i < items.length; i++) {
            final View convertView = SettingItemViewFactory.getInstance().createItemView(getActivity(), items[i], this);
            if (convertView != null) {
                root.addView(convertView);
            }
        }
    }

    /**
     * A null or unmatched currentUrl leaves every row unchecked.
     */
    final void updateCheckedEngine() {
        if (searchUrls.length != engineKeys.length) {
            return;
        }

        for (int i = 0; i < searchUrls.length; i++) {
            if (searchUrls[i].equals(currentUrl)) {
                findCheckableItem(engineKeys[i]).setChecked(true);
            } else {
                findCheckableItem(engineKeys[i]).setChecked(false);
            }
        }
    }
}
