/*
 * Sends a keyword search request to a remote service and sorts the reply into per-category result
 * lists that callers then read by category id. requestSearch, or requestSearchWithSource, which
 * first records a source of locally matched apps, builds the request and hands it to the
 * connection manager. The reply comes back through the handler given to the constructor and must
 * then be passed to handleResponse. handleResponse empties every list, routes each item by its
 * iUrlType, drops soft apps that are already installed, keeps at most three, and appends "more"
 * and footer rows. getResultList picks one list by id and stores it in currentResults.
 */
package com.tencent.qlauncher.search.model;

import TIRI.DynamicSearchItem;
import TIRI.DynamicSearchReq;
import TIRI.DynamicSearchRsp;
import TIRI.SoftShowInfos;
import TIRI.TermCtrlInfo;
import TIRI.UserCommInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.qq.taf.io.TafInputStream;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchMoreManager;
import com.tencent.qlauncher.search.request.SearchConnectionManager;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.wup.userinfo.UserInfo2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

public final class DynamicSearchModel extends SearchModelBase
{
    private AppsSearchableModel installedSource;
    private Context context = null;
    private Drawable defaultIcon;
    private String webMoreLabel = null;
    private String softAppMoreLabel = null;
    private String musicMoreLabel = null;
    private String videoMoreLabel = null;
    private String novelMoreLabel = null;
    private SearchConnectionManager requester;
    /**
     * Each of these seven lists holds one category from the latest response; handleResponse
     * empties all of them and refills them, so they never mix results from two responses.
     */
    private ArrayList musicResults = new ArrayList();
    private ArrayList videoResults = new ArrayList();
    private ArrayList novelResults = new ArrayList();
    private ArrayList genericResults = new ArrayList();
    private ArrayList webResults = new ArrayList();
    private ArrayList miscResults = new ArrayList();
    private ArrayList softAppResults = new ArrayList();

    /**
     * Holds the distinct iUrlType values seen in the latest response, in first-seen order; an item
     * whose name is empty adds nothing here.
     */
    private ArrayList typeIds = new ArrayList();

    public final ArrayList getTypeIds()
    {
        return this.typeIds;
    }

    /**
     * Creates the connection manager bound to targetHandler and reads the default icon and the
     * five "more" labels from resources once, so the given context must be able to resolve them.
     */
    public DynamicSearchModel(Context context, Handler targetHandler)
    {
        this.requester = new SearchConnectionManager(targetHandler);

        this.context = context;
        defaultIcon = this.context.getResources().getDrawable(R.drawable.search_app_icon);
        webMoreLabel = this.context.getResources().getString(R.string.search_more_web);
        softAppMoreLabel = this.context.getResources().getString(R.string.search_more_softapp);
        musicMoreLabel = this.context.getResources().getString(R.string.search_more_music);
        videoMoreLabel = this.context.getResources().getString(R.string.search_more_video);
        novelMoreLabel = this.context.getResources().getString(R.string.search_more_novel);
    }

    /**
     * Fills the request with the keyword and type from searchObj, the local URI template version,
     * and the GUID and QUA from UserInfo2, then sends it; the return value is always 0, so results
     * arrive only through the handler.
     */
    @Override
    public final int requestSearch(Context context, SearchParam searchObj)
    {
        DynamicSearchReq req = new DynamicSearchReq();
        req.sKeyWord = searchObj.keyword;
        req.iType = searchObj.type;

        TermCtrlInfo deviceInfo = new TermCtrlInfo();
        deviceInfo.setIUriTemplateVer(SearchMoreManager.getInstance().getLocalTemplateVer());
        req.stTermCtrlInfo = deviceInfo;

        req.stUserCommInfo = new UserCommInfo();
        UserInfo2 user = UserInfo2.getInstance();
        byte[] guid = user.getGuid();
        String qua = user.getQua();
        req.stUserCommInfo.vGuid = guid;
        req.stUserCommInfo.sQua = qua;

        this.requester.sendRequest(req);
        return 0;
    }

    /**
     * installedSource stays set after this call and is read by isInstalled during handleResponse;
     * plain requestSearch keeps whatever source an earlier call stored.
     */
    public final int requestSearchWithSource(Context context, SearchParam searchObj, AppsSearchableModel apk_source)
    {
        this.installedSource = apk_source;
        return requestSearch(context, searchObj);
    }

    public final void cancelSearch()
    {
        requester.destroy2();
    }

    /**
     * matchInstalledApp only sets the flag on music (type 8) and web (type 0) items; it has no
     * effect on soft-app filtering, which depends on installedSource.
     */
    public final void handleResponse(DynamicSearchRsp result, boolean matchInstalledApp)
    {
        // Clearing first means each response replaces the previous results; a response whose
        // vItemList is null leaves every list empty and adds no more or footer rows.
        clearResults();
        ArrayList items = result.vItemList;
        if (items != null) {
            for (Iterator i = items.iterator(); i.hasNext(); ) {
                DynamicSearchItem item = (DynamicSearchItem)i.next();
                if (TextUtils.isEmpty(item.sAssociationalWordName)) continue;
                // Type 5 items become DetailedItem entries whose fields carry soft-app data
                // decoded from vShowMoreInfos: className gets the size, pinyin the package name,
                // alphabetKey the icon URL, weight the score and matchLength the version code.
                if (item.iUrlType == 5) {
                    DetailedItem mItem = new DetailedItem();
                    mItem.priority = item.iUrlType;
                    mItem.title = item.sAssociationalWordName;
                    mItem.subtitle = item.sUrl;
                    mItem.rank = item.iMoreDataUriTemplateID;
                    if (!typeIds.contains(mItem.priority)) typeIds.add(mItem.priority);

                    SoftShowInfos ssi = new SoftShowInfos();
                    try {
                        // If decoding fails, the item is skipped, but its type id has already been
                        // added to typeIds on the line above.
                        ssi.readFrom(new TafInputStream(item.vShowMoreInfos));
                    } catch (Exception e) {
                       e.printStackTrace();
                       continue;
                    }

                    mItem.className = ssi.sSoftSize;
                    mItem.pinyin = ssi.sPackageName;
                    mItem.alphabetKey = ssi.sIconUrl;
                    mItem.weight = ssi.iScore;
                    mItem.matchLength = ssi.iVersionCode;

                    this.softAppResults.add(mItem);
                    continue;
                }

                // All other types become CompletionItem entries; when sUrl is empty, the subtitle
                // falls back to the title.
                CompletionItem mItem = new CompletionItem();
                mItem.priority = item.iUrlType;
                mItem.title = item.sAssociationalWordName;
                mItem.rank = item.iMoreDataUriTemplateID;
                if (TextUtils.isEmpty(item.sUrl)) { // no url
                    mItem.subtitle = mItem.title;
                } else {
                    mItem.subtitle = item.sUrl;
                }
                if (!typeIds.contains(mItem.priority))  typeIds.add(mItem.priority);

                // Items that isWebSearchItem accepts are sorted by type: 8 to music, 4 to video, 1
                // to novel and 3 to generic, and any other type is dropped. For the rest, only
                // type 0 (web) and type 7 (misc) are kept.
                if (SearchUtils.isWebSearchItem(mItem)) {
                    switch (mItem.priority) {
                        case 8:
                            if (matchInstalledApp) {
                                mItem.flag = true;
                            }
                            this.musicResults.add(mItem);
                            break;
                        case 4:
                            this.videoResults.add(mItem);
                            break;
                        case 1:
                            this.novelResults.add(mItem);
                            break;
                        case 3:
                            this.genericResults.add(mItem);
                            break;
                    }
                } else {
                    if (mItem.priority == 0) {
                        if (matchInstalledApp) {
                           mItem.flag = true;
                        }
                        this.webResults.add(mItem);
                        continue;
                    }
                    if (mItem.priority == 7) {
                        this.miscResults.add(mItem);
                        continue;
                    }
                }
            }

            // This must run before trimSoftAppResults so installed apps are removed before the cap
            // of three is applied; for example, five apps with two installed leave three rather
            // than one.
            markInstalledApps(this.softAppResults);  // mark installed soft apps
            trimSoftAppResults();

            // Runs last so the more and footer rows come after the trimmed items and never count
            // toward the soft-app cap.
            addMoreEntries();
        }
    }

    /**
     * For each type key in SearchMoreManager's template map, appends a more row to the matching
     * list, and also a footer for types 1, 4, 5 and 8; keys not listed are ignored. When the map
     * is null nothing is added. Each key touches a different list, so the map's iteration order
     * does not change the result.
     */
    private void addMoreEntries()
    {
        if (SearchMoreManager.getInstance().mTemplateMap != null) {
            Map templateMap = SearchMoreManager.getInstance().mTemplateMap;
            Set entrySet = templateMap.entrySet();
            for (Iterator i = entrySet.iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry)i.next();
                int type = ((Integer)entry.getKey()).intValue();
                switch (type) {
                    case 0:
                        addMoreEntry(webResults, webMoreLabel, 104);
                        break;
                    case 1:
                        addMoreEntry(novelResults, novelMoreLabel, 107);
                        addFooterEntry(novelResults, 108);
                        break;
                    case 4:
                        addMoreEntry(videoResults, videoMoreLabel, 106);
                        addFooterEntry(videoResults, 108);
                        break;
                    case 5:
                        addMoreEntry(softAppResults, softAppMoreLabel, 103);
                        addFooterEntry(softAppResults, 108);
                        break;
                    case 8:
                        addMoreEntry(musicResults, musicMoreLabel, 105);
                        addFooterEntry(musicResults, 108);
                        break;
                }

            }
            // The web list gets its footer here, outside the loop, so any non-empty web list gets
            // one whenever the map exists, even if the map has no type 0 key.
            if ((webResults != null) && (webResults.size() != 0)) {
                addFooterEntry(webResults, 108);
            }
        }
    }

    /**
     * Appends a row with the given itemType, subType 8 and the label as its title, copying rank
     * from the first item so the row shares that list's template id; an empty list is left
     * unchanged, so no category ever consists of only a more row.
     */
    private static void addMoreEntry(ArrayList resultList, String title, int type)
    {
        if (resultList.size() != 0) {
            SearchItem firstItem = (SearchItem)resultList.get(0);
            SearchItem moreItem = new SearchItem();
            moreItem.itemType = type;
            moreItem.subType = 8;
            moreItem.title = title;
            moreItem.icon = null;
            moreItem.rank = firstItem.rank;
            resultList.add(moreItem);
        }
    }

    /**
     * Appends a row with no title or icon, only to non-empty lists; the row's itemType is always
     * 108.
     */
    private static void addFooterEntry(ArrayList resultList, int type)
    {
        if (resultList.size() != 0) {
            SearchItem footerItem = new SearchItem();
            footerItem.itemType = 108;
            footerItem.title = null;
            footerItem.icon = null;
            resultList.add(footerItem);
        }
    }

    /**
     * Maps category ids 1 to 7 to the music, video, novel, generic, web, misc and soft-app lists;
     * any other id stores and returns null. The returned object is the field itself, so a later
     * handleResponse or clearResults changes what the caller holds.
     */
    @Override
    public final ArrayList getResultList(int wordCatId)
    {
        switch (wordCatId) {
            case 1:
                currentResults = musicResults;
                break;
            case 2:
                currentResults = videoResults;
                break;
            case 3:
                currentResults = novelResults;
                break;
            case 4:
                currentResults = genericResults;
                break;
            case 5:
                currentResults = webResults;
                break;
            case 6:
                currentResults = miscResults;
                break;
            case 7:
                currentResults = softAppResults;
                break;
            default:
                currentResults = null;
        }
        return currentResults;
    }

    public final void clearResults()
    {
        musicResults.clear();
        videoResults.clear();
        novelResults.clear();
        genericResults.clear();
        typeIds.clear();
        webResults.clear();
        miscResults.clear();
        softAppResults.clear();
    }

    /**
     * For each DetailedItem, looks up the package named in pinyin: an installed versionCode lower
     * than the offered one (matchLength) sets exactMatch, otherwise pinned is set. The item is
     * then removed if isInstalled finds it. An exception inside the try skips the remaining steps
     * for that item, so it stays in the list.
     */
    private void markInstalledApps(ArrayList apps)
    {
        Iterator resultIterator = apps.iterator();
        while (resultIterator.hasNext()) {
            CompletionItem item = (CompletionItem)resultIterator.next();
            if (item instanceof DetailedItem) {
                DetailedItem app = (DetailedItem)item;
                try {
                    PackageManagerUtils.getApplicationInfo2(app.pinyin, 0);
                    PackageInfo packageInfo = PackageManagerUtils.getPackageInfo2(app.pinyin, PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null) {
                        if (packageInfo.versionCode < app.matchLength) {
                            app.exactMatch = true;
                        } else {
                            app.pinned = true;
                        }
                    }

                    if (isInstalled(app)) {
                        resultIterator.remove();
                    }
                } catch (Exception e) {
                  ;
                }

            }
        }
    }

    /**
     * Returns true when the package name of any app in installedSource's matched list ends with
     * the item's pinyin; for example, pinyin "x.y" matches "a.x.y". Returns false when no source
     * was set or its list is null or empty.
     */
    private boolean isInstalled(DetailedItem inputItem)
    {
        boolean retvalue = false;
        if ((installedSource == null)) return retvalue;

        List dup_list = installedSource.getMatchedApps();
        if ((dup_list == null) || (dup_list.size() <= 0)) {
            return retvalue;
        }

        for (int i = 0; i < dup_list.size(); i++) {
            AppSearchInfo app = (AppSearchInfo)dup_list.get(i);
            if (app.packageName.endsWith(inputItem.pinyin)) {  // check if installed
              return true;
            }
        }
        return retvalue;
    }

    /**
     * Puts the query, URL-encoded as UTF-8, into the key parameter of a fixed page address; for
     * example, "a b" becomes "a+b". If encoding throws, the empty string is returned.
     */
    public static String buildWebSearchUrl(Context context, String query)
    {
        String str_url = "";
        try {
            str_url = "http://appstore.example/android/index.jsp?" + "#hainaresult?" + "autojump=page&key=" + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        }
        return str_url;
    }

    /**
     * The default download directory is used only when DownloadTask has no folder yet. Returns
     * whatever addNewTask returns.
     */
    public static int startDownload(String name, String downloadUrl, String downloadFileName)
    {
        DownloadTask downloadinfo = new DownloadTask();
        if(StringUtils.isEmpty(downloadinfo.getFolder()))
        {
            downloadinfo.setFolder(QubeFileUtil.getDownloadDir ().getAbsolutePath());
        }
        downloadinfo.setUrl(downloadUrl);
        downloadinfo.setTitle(name);
        downloadinfo.setFileName(downloadFileName);
        downloadinfo.setTaskType(4);
        downloadinfo.clearPatch(true);
        // The task is queued through the download manager obtained with the application instance
        // rather than a caller's context.
        return QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(downloadinfo);
    }

    /**
     * Removes entries from the end until at most three remain, keeping the first three in response
     * order; with five entries, indices 4 and then 3 are removed.
     */
    private void trimSoftAppResults() {
       if (softAppResults != null) {
          for(int i=softAppResults.size(); i>3; i--) {
             softAppResults.remove(i-1);
          }
       }
    }
}
