package com.tencent.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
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
 * Search engine page: one radio row per engine; the chosen engine's URL is stored under
 * "searching_engine_url". engineItemIds, engineUrls and the stat ids are parallel arrays.
 */
public class SettingSearchingPluginView extends BaseSettingView implements View.OnClickListener {

    static final String[] engineItemIds = { "key_search_engine_sogou", "key_search_engine_baidu",
            "key_search_engine_easou", "key_search_engine_google" };
    static final String[] engineUrls = { "http://wap.sogou.com/web/searchList.jsp?keyword=", "http://wap.baidu.com/s?word=",
            "http://i.easou.com/s.m?q=", "http://www.google.com.hk/m/search?q=" };
    private static final int[] engineTitles = { R.string.setting_search_engine_sogou, R.string.setting_search_engine_baidu,
            R.string.setting_search_engine_easou, R.string.setting_search_engine_google };
    private static final int[] statIds = { 265, 100, 267, 266 };

    /** The stored engine URL, read by SearchEngineLoadTask. */
    String searchEngineUrl;

    public SettingSearchingPluginView(Context context) {
        this(context, null);
    }

    public SettingSearchingPluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews();
    }

    private void buildViews() {
        Context c = getContext();
        setupHeader(3, R.string.setting_search_plugin);
        List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
        for (int i = 0; i < engineItemIds.length; i++) {
            items.add(new SettingAreaItemViewV2(c, engineItemIds[i], (byte) 3, engineTitles[i]));
        }
        SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_search_engine);
        area.setItems(items, this);
        containerView.addView(area, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        new SearchEngineLoadTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        Object tag = v.getTag();
        for (int i = 0; i < engineItemIds.length; i++) {
            if (engineItemIds[i].equals(tag)) {
                StatManager.getInstance().logKey(statIds[i]);
                searchEngineUrl = engineUrls[i];
                SettingsManager.getInstance().launcherModule.putString("searching_engine_url", engineUrls[i]);
                ((SettingAreaItemViewV2) v).setChecked(true);
                break;
            }
        }
    }
}
