/*
 * Builds a newline-separated index of app titles when constructed, then answers keyword searches
 * by turning matching apps into launchable SearchItem rows with scaled icons. The constructor
 * fills the shared SearchMatchManager through reloadIndex. search picks a row limit from the param
 * type and calls loadApps. loadApps asks the manager for match strings, resolves them to app
 * records through the launcher search manager, filters some out, and appends rows to the inherited
 * items list. getItems returns that list and getMatchedApps the raw records of the last search.
 * clearIndex releases only the manager's app index.
 */
package com.tencent.qlauncher.search.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.search.LauncherSearchManager;
import com.tencent.qlauncher.search.SearchMatchManager;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

/***
 * APP索引
 */
public final class AppsSearchableModel extends SearchModelBase {
    private Context context;

    /**
     * Raw AppSearchItem records of the last search. It is replaced only after a keyword passes the
     * length checks, so an empty or too-short keyword leaves the previous list in place. It is
     * null before the first such search.
     */
    private List matchedApps;

    public AppsSearchableModel(Context context, SearchMatchManager searchIndexExt) {
        this.items = new ArrayList();
        this.context = context;
        // matchManager must be set before reloadIndex runs, because reloadIndex feeds it the index
        // text; iconSize is read later when rows are built.
        this.matchManager = searchIndexExt;
        this.iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.search_listitem_item_lefticon_size);
        // An indexing failure is only logged, so the model is still constructed, possibly with an
        // empty or partial app index.
        try {
            reloadIndex(context);
        } catch (Exception ex) {
            QRomLog.e(TAG, ex.getMessage());
        }
    }

    /***
     * 刷新Index
     * @param context
     */
    private void reloadIndex(Context context) {
        // Runs before buildIndexText, which reads the app infos back through the same
        // LauncherSearchManager.
        LauncherSearchManager.initAndInsertApps(context);
        matchManager.initApps(buildIndexText(context));
    }

    private SearchMatchManager matchManager;
    private int iconSize;
    private static final String TAG = "AppsSearchableModel";

    /**
     * 清除Index
     */
    public final void clearIndex() {
        // items and matchedApps are left as they are.
        matchManager.releaseApps();
    }

    /**
     * AppSearchInfo索引
     * @param context
     * @return
     */
    private static String buildIndexText(Context context) {
        StringBuilder builder = new StringBuilder();
        List apps = LauncherSearchManager.queryAppInfos(context, null, null, null);
        if (apps != null && apps.size() >= 0) {
            for (Iterator itr = apps.iterator(); itr.hasNext();) {
                AppSearchItem appSearch = (AppSearchItem) itr.next();
                // Null or empty titles are skipped. A title of only spaces passes this check and
                // adds an empty line after trimming.
                if (!TextUtils.isEmpty(appSearch.title)) {
                    String title = normalize(appSearch.title.trim());
                    builder.append(title).append("\n");
                }
            }
        }
        return builder.toString();
    }

    private static String normalize(String text) {
        if (TextUtils.isEmpty(text)) return "";
        String nbsp = new String(new char[] {'\u00A0'});
        text = text.trim().replaceAll(nbsp, "");
        return text;
    }

    @Override
    public final int search(Context context, SearchParam param, boolean hasMore) {
        int result = 0;
        try {
            // Type 1 caps the rows at 3 and type 2 leaves them unbounded. Any other type returns 0
            // without clearing items, so rows from the previous search stay.
            switch(param.type) {
            case 1:
                // 3 limit amount of app
                result = loadApps(context, param.keyword, 3, hasMore);
                break;
            case 2:
                result = loadApps(context, param.keyword, Integer.MAX_VALUE, hasMore);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // An exception thrown part-way through loadApps returns 0 even though some rows may
            // already be in items.
            QRomLog.e(TAG, e.getMessage());
        }
        return result;
    }

    private int loadApps(Context context, String keyword, int limit, boolean hasMore) {
        // Clearing first means every early return below leaves items empty.
        clearItems();
        
        // hasMore overrides the limit to 2 for every type.
        if (hasMore) {
            limit = 2;
        }
        
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        // A keyword with no Chinese character (indexOfChinese gives -1) needs at least two
        // characters: "a" returns 0, while "ab" is searched.
        if (SearchUtils.indexOfChinese(keyword) == -1 && keyword.length() < 2) {
            return 0;
        }
        int appResultCount = 0;
        matchedApps = new ArrayList();
        String[] matchResults = null;
        // A keyword containing Chinese bypasses the match manager and is passed unchanged as the
        // only match string.
        if(SearchUtils.indexOfChinese(keyword) == -1) {
        	matchResults = matchManager.findApps(context, keyword);
        }else{
        	matchResults = new String[]{keyword};
        }
        if (matchResults != null && matchResults.length > 0) {
            // Matches are resolved with no cap here; the limit is applied while building rows
            // below.
            List searchAppReustList = LauncherApp.getInstance().getLauncherSearchManager().searchApps(matchResults, Integer.MAX_VALUE);
            List spcialAppLists = new LauncherDataHelper().getShortcutsInSpecialFolder();
            if (searchAppReustList != null) {
                QRomLog.i(TAG, "loadApps, searchAppInfos != null");
                for (int i = 0; i < searchAppReustList.size(); i++) {
                    AppSearchItem item = (AppSearchItem) searchAppReustList.get(i);
                    boolean isSpecialApp = false;
                    // Only when isNotTmsSearchApp holds are two kinds of app dropped: apps whose
                    // package and class equal a shortcut in the special folder, and the launcher's
                    // own package.
                    if (SearchUtils.isNotTmsSearchApp()) {
                        if (spcialAppLists != null) {
                            Iterator iterator = spcialAppLists.iterator();
                            do {
                                if (!iterator.hasNext()) break;
                                AppShortcut shortcut = (AppShortcut) iterator.next();
                                if (item.packageName.equals(shortcut.packageName) && item.className.equals(shortcut.className)) {
                                    isSpecialApp = true;
                                    break;
                                }
                            } while (true);
                        }
                        if (isSpecialApp) continue;
                    }
                    if (SearchUtils.isNotTmsSearchApp() && item.packageName.equals(AppConstants.PACKAGE_NAME))  continue;

                    new AppSearchItem();
                    // Records are added before the icon lookup and the limit check. matchedApps
                    // can therefore also hold the record that hit the limit, or one whose icon
                    // could not be found.
                    matchedApps.add(item);
                    ComponentName componentName = new ComponentName(item.packageName, item.className);                    
                    SearchItem searchItem = new SearchItem();
                    searchItem.type = 1;
                    searchItem.style = 0;
                    searchItem.title = item.title;
                    // A MAIN intent with the LAUNCHER category and an explicit component targets
                    // exactly this activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(componentName);
                    searchItem.intent = intent;
                    
                    try {
                        Drawable iconDrawable = PackageManagerUtils.getComponentIcon(componentName);
                        if(iconDrawable != null){
                            // The icon is scaled to the square row size read in the constructor; a
                            // null icon falls back to search_app_icon.
                            searchItem.fallbackIcon = SearchUtils.scaleDrawable(iconDrawable, iconSize, iconSize);
                        }else {
                            searchItem.fallbackIcon = context.getResources().getDrawable(R.drawable.search_app_icon);
                        }
                        
                        // first and last follow the position in the unfiltered result list, not
                        // the position in items.
                        if(i == 0){
                        	searchItem.first = true;
                        }else if(i == searchAppReustList.size()-1){
                        	searchItem.last = true;
                        }
                        
                        // With hasMore the limit is 2, so five matches add two rows; the third
                        // raises the count to 3 and is replaced by a type 102 "more" row, the loop
                        // ends and 3 is returned. Type 1 without hasMore and five matches adds
                        // three rows, then stops at the fourth with no more row and returns 4.
                        appResultCount++;
                        if (appResultCount > limit) {
                            if (hasMore) {
                                searchItem = new SearchItem();
                                searchItem.type = 102;
                                searchItem.style = 8;
                                searchItem.title = context.getString(R.string.search_more_localapp);
                                searchItem.intent = null;
                                items.add(searchItem);
                            }
                            break;
                        }
                        items.add(searchItem);                        
                    }catch(PackageManager.NameNotFoundException e){
                        e.printStackTrace();
                    }
                }
                // 分隔项
                if (items != null && items.size() != 0) {
                    // The type 108 row is appended only when rows exist, and comes after any
                    // "more" row.
                    SearchItem searchItem = new SearchItem();
                    searchItem.type = 108;
                    searchItem.title = null;
                    searchItem.intent = null;
                    items.add(searchItem);
                }
            }
        }
        // The count includes the app that exceeded the limit, so it can be one higher than the
        // number of app rows in items.
        return appResultCount;
    }

    public final List getMatchedApps() {
        return matchedApps;
    }

    @Override
    public final ArrayList getItems() {
        return items;
    }

    public final void clearItems() {
        items.clear();
    }
}
