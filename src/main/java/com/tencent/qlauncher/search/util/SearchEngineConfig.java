/*
 * Builds the list of selectable search engines, restores which one is chosen from preferences, and
 * shows that list in a full-screen popup. The constructor loads the four engines and resolves the
 * saved engine id to selectedIndex. showPopup creates the window and its list adapter on the first
 * call and only refreshes the adapter after that. SearchEngineItemClickListener reads and writes
 * this object's package-visible fields (adapter, selectedIndex, context, callback, popupWindow),
 * so those fields are the state the two classes share. The saved choice is stored as an engine id
 * under KEY_SEARCH_ENGINE_ID, not as a list position.
 */
package com.tencent.qlauncher.search.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchRecommendWordManager;

import java.util.ArrayList;
import java.util.Map;

/** 搜索引擎展开时做的配置工作 */
public class SearchEngineConfig {
    Context context;
    
    /**
     * HeaderIconInfo entries in a fixed order. selectedIndex and list positions index into this
     * list, so the order in loadEngines decides which position each id gets.
     */
    private ArrayList engines;

    /**
     * Created on the first showPopup and reused afterwards.
     */
    PopupWindow popupWindow;

    HeaderIconListener callback;

    /**
     * Position in engines of the chosen engine. It stays 0, the first entry, when the saved id
     * matches none of them.
     */
    int selectedIndex;
    
    public final void setCallback(HeaderIconListener callback) {
        this.callback = callback;
    }

    public SearchEngineConfig(Context context) {
        this.context = context;

        // Fills engines before anything else can read it; getSelectedIcon and the popup both
        // assume the list is loaded.
        restoreSelection();
    }

    /** 显示引擎列表 */
    public final void showPopup(final View anchor) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(createContentView(context));
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set because, on older platform versions, PopupWindow only
            // dismisses on an outside touch or the back key when it has a background.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        } else {
            // When the window is reused, the adapter is refreshed so its rows reflect any change
            // to selectedIndex since the last show.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Set again on every show, for a new window and for a reused one.
        popupWindow.getContentView().setOnClickListener(new ContentClickListener(this));

        // Centred over the window that holds anchor, with no offset; the match-parent layout mode
        // makes it cover that window.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
    
    public final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Inflates the popup layout, binds engines to a new adapter and keeps it in the adapter field,
     * which the click listener reads by position. It runs once per popupWindow.
     */
    private View createContentView(Context context) {
        // 弹出菜单视图布局
        View root = LayoutInflater.from(context).inflate(R.layout.search_engine_select_dialog, null);

        // 初始化Listview
        adapter = new SearchEngineAdapter(this, context, R.layout.search_engine_select_item, R.id.search_engine_name, engines);
        ListView listview = (ListView) root.findViewById(R.id.search_engine_select_listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new SearchEngineItemClickListener(this));
        
        return root;
    }

    SearchEngineAdapter adapter;

    /** 获取搜索引擎图标 */
    public final int getSelectedIcon() {
        // Stays 0 when the saved id matches no engine, e.g. when nothing has been saved and the
        // default -1 is read.
        int iconId = 0;
        int id = SearchPrefs.getInt(context, "KEY_SEARCH_ENGINE_ID", -1);
        for (int i = 0; i < engines.size(); i++) {
            if (id == ((HeaderIconInfo) engines.get(i)).id) {
                // Also moves selectedIndex to the match, so reading the icon keeps the selection
                // in step with preferences.
                selectedIndex = i;
                iconId = ((HeaderIconInfo) engines.get(i)).icon;
                break;
            }
        }
        return iconId;
    }

    private void restoreSelection() {
        loadEngines();

        // A saved id of 3 matches the third entry and gives selectedIndex 2, because loadEngines
        // adds ids in the order 2, 1, 3, 4.
        int id = SearchPrefs.getInt(context, "KEY_SEARCH_ENGINE_ID", -1);
        for (int i = 0; i < engines.size(); i++) {
            if (id == ((HeaderIconInfo) engines.get(i)).id) {
                selectedIndex = i;
                break;
            }
        }
    }

    private void loadEngines() {
        // A new list each time, so a repeated call replaces the entries rather than appending to
        // them.
        engines = new ArrayList();

        Map<Integer, String> engineMap = SearchRecommendWordManager.getInstance().searchEngineUrls;
        // Without URLs from the recommend-word manager, each engine falls back to a built-in URL
        // prefix that ends where the query goes.
        if (engineMap == null || engineMap.size() == 0) {
            HeaderIconInfo engine_sogou = new HeaderIconInfo();
            engine_sogou.id = 2;
            engine_sogou.url = "http://m.sogou.com/web/searchList.jsp?pid=YOUR_SOGOU_PID&keyword=";
            engine_sogou.nameRes = R.string.search_engine_sogou;
            engine_sogou.leftIcon = R.drawable.search_engine_sogou_left;
            engine_sogou.icon = R.drawable.search_engine_sogou_icon;
            engine_sogou.statKey = "QLAUNCHER_WIFI_COUNT_313";
            engines.add(engine_sogou);

            HeaderIconInfo engine_baidu = new HeaderIconInfo();
            engine_baidu.id = 1;
            engine_baidu.url = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=";
            engine_baidu.nameRes = R.string.search_engine_baidu;
            engine_baidu.leftIcon = R.drawable.search_engine_baidu_left;
            engine_baidu.icon = R.drawable.search_engine_baidu_icon;
            engine_baidu.statKey = "QLAUNCHER_WIFI_COUNT_167";
            engines.add(engine_baidu);

            HeaderIconInfo engine_google = new HeaderIconInfo();
            engine_google.id = 3;
            engine_google.url = "http://www.google.com.hk/m/search?q=";
            engine_google.nameRes = R.string.search_engine_google;
            engine_google.leftIcon = R.drawable.search_engine_google_left;
            engine_google.icon = R.drawable.search_engine_google_icon;
            engine_google.statKey = "QLAUNCHER_WIFI_COUNT_314";
            engines.add(engine_google);

            HeaderIconInfo engine_easou = new HeaderIconInfo();
            engine_easou.id = 4;
            engine_easou.url = "http://i.easou.com/s.m?q=";
            engine_easou.nameRes = R.string.search_engine_easou;
            engine_easou.leftIcon = R.drawable.search_engine_easou_left;
            engine_easou.icon = R.drawable.search_engine_easou_icon;
            engine_easou.statKey = "QLAUNCHER_WIFI_COUNT_315";
            engines.add(engine_easou);
        } else {
            // Here each URL comes from the map under the same id. An id missing from a non-empty
            // map leaves that engine's url null, while its name, icons and stat key stay fixed.
            HeaderIconInfo engine_sogou = new HeaderIconInfo();
            engine_sogou.id = 2;
            engine_sogou.url = engineMap.get(2);
            engine_sogou.nameRes = R.string.search_engine_sogou;
            engine_sogou.leftIcon = R.drawable.search_engine_sogou_left;
            engine_sogou.icon = R.drawable.search_engine_sogou_icon;
            engine_sogou.statKey = "QLAUNCHER_WIFI_COUNT_313";
            engines.add(engine_sogou);

            HeaderIconInfo engine_baidu = new HeaderIconInfo();
            engine_baidu.id = 1;
            engine_baidu.url = engineMap.get(1);
            engine_baidu.nameRes = R.string.search_engine_baidu;
            engine_baidu.leftIcon = R.drawable.search_engine_baidu_left;
            engine_baidu.icon = R.drawable.search_engine_baidu_icon;
            engine_baidu.statKey = "QLAUNCHER_WIFI_COUNT_167";
            engines.add(engine_baidu);

            HeaderIconInfo engine_google = new HeaderIconInfo();
            engine_google.id = 3;
            engine_google.url = engineMap.get(3);
            engine_google.nameRes = R.string.search_engine_google;
            engine_google.leftIcon = R.drawable.search_engine_google_left;
            engine_google.icon = R.drawable.search_engine_google_icon;
            engine_google.statKey = "QLAUNCHER_WIFI_COUNT_314";
            engines.add(engine_google);

            HeaderIconInfo engine_easou = new HeaderIconInfo();
            engine_easou.id = 4;
            engine_easou.url = engineMap.get(4);
            engine_easou.nameRes = R.string.search_engine_easou;
            engine_easou.leftIcon = R.drawable.search_engine_easou_left;
            engine_easou.icon = R.drawable.search_engine_easou_icon;
            engine_easou.statKey = "QLAUNCHER_WIFI_COUNT_315";
            engines.add(engine_easou);
        }
    }
}
