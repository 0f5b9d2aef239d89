/*
 * Turns the server's dynamic search reply into per-category suggestion lists for the search
 * screen. requestSearch builds a DynamicSearchReq with the keyword, category, local template
 * version and the user's GUID and QUA, and passes it to a SearchConnectionManager built on the
 * caller's Handler. handleResponse takes a reply and clears every list. It sorts each item by its
 * URL type, drops offered apps already installed at an equal or newer version, caps the offered
 * apps at three and appends "more" rows. getItemsByType then returns one list and records it as
 * currentList. Because the lists are reused across responses, a list returned earlier shows the
 * contents of the next response.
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

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.search.SearchMoreManager;
import com.tencent.qlauncher.search.request.SearchConnectionManager;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public final class SmartboxModel extends SearchModelBase {
    private Context context = null;
    private String webSearchHint = null;
    private String softAppHint = null;
    private String musicHint = null;
    private String videoHint = null;
    private String novelHint = null;
    /**
     * Result lists below are created once, then cleared and refilled by each handleResponse, never
     * replaced, so references returned by getItemsByType stay valid but see new contents.
     */
    private ArrayList musicItems = new ArrayList();
    private ArrayList videoItems = new ArrayList();
    private ArrayList novelItems = new ArrayList();
    private ArrayList appItems = new ArrayList();
    private ArrayList webItems = new ArrayList();
    private ArrayList specialItems = new ArrayList();
    private ArrayList softAppItems = new ArrayList();
    /**
     * Distinct iUrlType values of the last response in first-seen order, including types of items
     * that end up in no list.
     */
    private ArrayList urlTypes = new ArrayList();
    private SearchConnectionManager searchSender;
    private Drawable defaultIcon;

    /**
     * The default icon and the five "more" hint strings are resolved once from resources; the
     * handler goes only to the SearchConnectionManager.
     */
    public SmartboxModel(Context context, Handler handler) {
        searchSender = new SearchConnectionManager(handler);

        this.context = context;
        defaultIcon = this.context.getResources().getDrawable(R.drawable.search_app_icon);
        webSearchHint = this.context.getResources().getString(R.string.search_more_web);
        softAppHint = this.context.getResources().getString(R.string.search_more_softapp);
        musicHint = this.context.getResources().getString(R.string.search_more_music);
        videoHint = this.context.getResources().getString(R.string.search_more_video);
        novelHint = this.context.getResources().getString(R.string.search_more_novel);
    }

    public final ArrayList getUrlTypes() {
        return urlTypes;
    }

    @Override
    public final int requestSearch(Context context, SearchParam query) {
        // Always returns 0; the outcome of sendRequest is not reported here.
        DynamicSearchReq req = new DynamicSearchReq();
        req.sKeyWord = query.keyword;
        req.iType = query.category;
        TermCtrlInfo termCtrlInfo = new TermCtrlInfo();
        // The template version comes from SearchMoreManager, the same singleton whose template map
        // later decides which "more" rows are added.
        termCtrlInfo.setIUriTemplateVer(SearchMoreManager.getInstance().getLocalTemplateVer());
        req.stTermCtrlInfo = termCtrlInfo;

        req.stUserCommInfo = new UserCommInfo();
        LauncherWupManager userInfo = LauncherWupManager.getInstance();
        byte[] guid = userInfo.getGuidBytes();
        String qua = userInfo.getQua();
        req.stUserCommInfo.vGuid = guid;
        req.stUserCommInfo.sQua = qua;
        searchSender.sendRequest(req);

        return 0;
    }

    /**
     * Cancellation is left to the connection manager; lists already filled stay until the next
     * clearResults.
     */
    public final void cancelSearch() {
        searchSender.destroy2();
    }

    /**
     * 处理从服务器返回的数据
     *
     * @param rsp 返回的数据
     */
    public final void handleResponse(DynamicSearchRsp rsp, boolean hasSpecialURL) {
        // Lists are emptied first, so a response with a null item list leaves every category empty
        // and adds no "more" rows.
        clearResults();

        ArrayList vItemList = rsp.vItemList;
        int iUrlType;
        if (vItemList != null) {
            for (Iterator iterator = vItemList.iterator(); iterator.hasNext(); ) {
                DynamicSearchItem dynamicSearchItem = (DynamicSearchItem) iterator.next();
                // Items without a suggestion name are skipped before their type is recorded in
                // urlTypes.
                if (TextUtils.isEmpty(dynamicSearchItem.sAssociationalWordName)) {
                    continue;
                }

                iUrlType = dynamicSearchItem.iUrlType;

                // Type 5 is an offered app, whose extra details are decoded from the
                // vShowMoreInfos bytes into SoftShowInfos.
                if (iUrlType == 5) {
                    AppSearchItem2 item = new AppSearchItem2();
                    item.kind = dynamicSearchItem.iUrlType;
                    item.title = dynamicSearchItem.sAssociationalWordName;
                    item.url = dynamicSearchItem.sUrl;
                    // The type is recorded before decoding, so it stays in urlTypes even when
                    // decoding throws and the item is skipped.
                    if (!urlTypes.contains(item.kind)) {
                        urlTypes.add(item.kind);
                    }

                    SoftShowInfos infos = new SoftShowInfos();
                    try {
                        infos.readFrom(new com.qq.taf.a.e(dynamicSearchItem.vShowMoreInfos));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    item.softSize = infos.sSoftSize;
                    item.packageName = infos.sPackageName;
                    item.iconUrl = infos.sIconUrl;
                    item.score = infos.iScore;
                    item.versionCode = infos.iVersionCode;

                    softAppItems.add(item);
                    continue;
                }

                // Every other type becomes a CompletionItem whose url falls back to its title when
                // sUrl is empty, e.g. a word with empty sUrl gets that same word as url.
                SearchItem searchItem = new CompletionItem();
                searchItem.kind = dynamicSearchItem.iUrlType;
                searchItem.title = dynamicSearchItem.sAssociationalWordName;
                if (TextUtils.isEmpty(dynamicSearchItem.sUrl)) {
                    searchItem.url = searchItem.title;
                } else {
                    searchItem.url = dynamicSearchItem.sUrl;
                }
                if (!urlTypes.contains(searchItem.kind)) {
                    urlTypes.add(searchItem.kind);
                }

                // Items SearchUtils does not treat as launchable go to the web list (type 0,
                // flagged when hasSpecialURL) or the special list (type 7); any other type is
                // dropped.
                if (!SearchUtils.isLaunchableItem(searchItem)) {
                    if (searchItem.kind == 0) {
                        if (hasSpecialURL) {
                            searchItem.flag = true;
                        }
                        webItems.add(searchItem);
                        continue;
                    } else if (searchItem.kind == 7) {
                        specialItems.add(searchItem);
                    }
                    continue;
                }

                // Launchable items are filed by type: 3 apps, 1 novels, 8 music (flagged when
                // hasSpecialURL), 4 video; other types are dropped.
                switch (searchItem.kind) {
                    default:
                        break;

                    case 3:
                        appItems.add(searchItem);
                        break;

                    case 1:
                        novelItems.add(searchItem);
                        break;

                    case 8:
                        if (hasSpecialURL) {
                            searchItem.flag = true;
                        }
                        musicItems.add(searchItem);
                        break;

                    case 4:
                        videoItems.add(searchItem);
                        break;
                }
            }

            // Runs on the whole list before the cap, so the three kept apps are the first three
            // not already installed at an equal or newer version.
            removeDuplicateApps(softAppItems);

            limitSoftAppItems();
            // Runs last, so the "more" rows follow the capped results and are not cut by the cap.
            addMoreEntries();
        }
    }

    /**
     * Adds rows only for categories whose type key is in SearchMoreManager's template map, and
     * nothing when that map is null; map order does not matter since each category adds to its own
     * list.
     */
    private void addMoreEntries() {
        if (SearchMoreManager.getInstance().mTemplateMap != null) {
            for (Iterator iterator = SearchMoreManager.getInstance().mTemplateMap.entrySet().iterator(); iterator.hasNext(); ) {
                switch (((Integer) ((Map.Entry) iterator.next()).getKey()).intValue()) {
                    default:
                        break;

                    // Key 0 adds only the web hint row here; the web link row is added after the
                    // loop.
                    case 0:
                        addMoreItem(webItems, webSearchHint, 104);
                        break;

                    // The hint row goes first, so addMoreLink then sees a non-empty list and
                    // appends the link row; a category with no results gets neither.
                    case 8:
                        addMoreItem(musicItems, musicHint, 105);
                        addMoreLink(musicItems, 108);
                        break;

                    case 4:
                        addMoreItem(videoItems, videoHint, 106);
                        addMoreLink(videoItems, 108);
                        break;

                    case 1:
                        addMoreItem(novelItems, novelHint, 107);
                        addMoreLink(novelItems, 108);
                        break;

                    case 5:
                        addMoreItem(softAppItems, softAppHint, 103);
                        addMoreLink(softAppItems, 108);
                        break;
                }
            }

            // The web link row depends only on webItems being non-empty, so without a key 0 entry
            // web results get a link row but no hint row.
            if (webItems != null && webItems.size() != 0) {
                addMoreLink(webItems, 108);
            }
        }
    }

    /**
     * Appends a style 8 row with the given hint title and row type (103 to 107 in this class),
     * only when the list already holds results.
     */
    private static void addMoreItem(ArrayList list, String title, int type) {
        if (list.size() != 0) {
            SearchItem result = new SearchItem();
            result.type = type;
            result.style = 8;
            result.title = title;
            result.subtitle = null;
            list.add(result);
        }
    }

    /**
     * Appends an untitled row when the list is non-empty; the row's type is set to 108 directly.
     */
    private static void addMoreLink(ArrayList list, int type) {
        if (list.size() != 0) {
            SearchItem result = new SearchItem();
            result.type = 108;
            result.title = null;
            result.subtitle = null;
            list.add(result);
        }
    }

    @Override
    public final ArrayList getItemsByType(int type) {
        // These codes are view categories, not server URL types: 1 music, 2 video, 3 novels, 4
        // apps, 5 web, 6 special, 7 offered apps; any other code yields null, which is also stored
        // in currentList.
        ArrayList list = null;
        switch (type) {
            case 1:
                list = musicItems;
                break;
            case 2:
                list = videoItems;
                break;
            case 3:
                list = novelItems;
                break;
            case 4:
                list = appItems;
                break;
            case 5:
                list = webItems;
                break;
            case 6:
                list = specialItems;
                break;
            case 7:
                list = softAppItems;
                break;
        }
        currentList = list;
        return list;
    }

    /**
     * Empties every list in place rather than replacing it, keeping earlier references valid.
     */
    public final void clearResults() {
        musicItems.clear();
        videoItems.clear();
        novelItems.clear();
        appItems.clear();
        urlTypes.clear();
        webItems.clear();
        specialItems.clear();
        softAppItems.clear();
    }

    /**
     * Only AppSearchItem2 entries are checked. An entry installed at an equal or newer version is
     * removed, e.g. installed 12 against offered 10; an older install, say 9 against 10, keeps it
     * and marks it verified. When the lookup throws NameNotFoundException the entry stays with
     * verified untouched.
     */
    private static void removeDuplicateApps(ArrayList list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            SearchItem searchItem = (SearchItem) iterator.next();
            if (searchItem instanceof AppSearchItem2) {
                AppSearchItem2 softAppItem = (AppSearchItem2) searchItem;

                try {

                    PackageManagerUtils.getPackageInfo2(softAppItem.packageName, 0);

                    PackageInfo localPackage = PackageManagerUtils.getPackageInfo2(softAppItem.packageName, PackageManager.GET_ACTIVITIES);

                    if (localPackage.versionCode >= softAppItem.versionCode) {
                        QRomLog.d("SmartboxModel", "remove duplicated app, packageName is : " + softAppItem.packageName);
                        // Removal goes through the iterator so the loop can go on over the same
                        // list.
                        iterator.remove();
                    } else {
                        softAppItem.verified = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    /**
     * Percent-encodes the keyword as UTF-8, so a space becomes "+" and non-ASCII text becomes %XX
     * bytes, and appends it as the key parameter of a fixed page address; the empty string is
     * returned if encoding throws.
     */
    public static String buildWebSearchUrl(Context context, String keyword) {
        String ret = "";
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(keyword, "UTF-8");
            ret = "http://s.appstore.example/android/index.jsp?#hainaresult?autojump=page&key=" + encodeStr;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Saves into the shared download directory when the new task has no folder, names the file
     * after the package, sets task type 4 and returns whatever addNewTask returns.
     */
    public static int startDownload(String softName, String downloadUrl, String packageName) {
        DownloadTask downloadTask = new DownloadTask();
        if (StringUtils.isEmpty(downloadTask.getFolder())) {
            downloadTask.setFolder(QubeFileUtil.getDownloadDir().getAbsolutePath());

        }
        downloadTask.setUrl(downloadUrl);
        downloadTask.setTitle(softName);
        downloadTask.setFileName(packageName);
        downloadTask.setTaskType(4);
        downloadTask.clearPatch(true);
        return QRomDownloadManager.getInstance(
                        LauncherApp.getInstance()).addNewTask(
                        downloadTask);
    }

    /**
     * Trims from the end until at most three remain: with five, i = 5 removes index 4 and i = 4
     * removes index 3, leaving indices 0 to 2; three or fewer stay as they are.
     */
    private void limitSoftAppItems() {
        int count = 0;
        if (softAppItems != null) {

            count = softAppItems.size();
            for (int i = count; i > 3; i--) {
                softAppItems.remove(i - 1);
            }
        }
    }

}
