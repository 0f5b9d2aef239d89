/*
 * Talks to the theme server through RemoteWupManager. queryThemeData and updateLocalData send
 * request packets tagged 101 and 102, and replies or errors come back through dispatchWupData and
 * dispatchWupError, which route types 101, 102 and 103 to handlers. Query replies are filtered by
 * platform and theme version and passed to ThemeDataManager.saveThemeData. Update replies are
 * merged with cached local rows and passed, with the delete ids, to updateThemeData. HD icon
 * replies are forwarded to HDIconUpdateService. init connects the remote channel and release
 * disconnects it, and callers share one instance from getInstance.
 */
package com.tencent.qlauncher.theme.controller;

import OPT.GetThemeRsp;
import OPT.Theme;
import OPT.UpdateThemeRsp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManagerHolder;
import com.tencent.remote.wup.userinfo.RemoteWupManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

/**
 * 与服务器交互
 */
public final class ThemeWupManager extends RemoteWupManager {

    private static ThemeWupManager instance;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls still produce a
     * single object.
     */
    public static synchronized ThemeWupManager getInstance() {
        if (instance == null) {
            instance = new ThemeWupManager();
        }
        return instance;
    }

    public ThemeWupManager() {
        super(4);
    }

    public void init(Context context) {
        connectRemoteWup(context);
    }

    public void release(Context context) {
        disconnectRemoteWup(context);
    }

    /**
     * <p>从服务器查询主题数据.</br>
     * @param source 类别来源
     * @param noThumbData 暂未使用
     * @return 请求数据发送成功到服务器，返回true  请求失败返回false
     */
    public boolean queryThemeData(int source, int noThumbData) {
        boolean ret = false;
        com.qq.a.a.e requestPacket = WupDataFactory.themeListReq(getUserInfo(), source, 60);
        if (requestPacket != null) {
            // Type 101 makes the later reply or error reach handleQueryResponse; the timeout
            // argument is 10 * 1000.
            int returnCode = requestWupWithTimeout(101, requestPacket, 10 * 1000);
            QRomLog.d("ThemeWupManager", "Query theme data from server : returnCode =" + returnCode);
            // A non-negative code only means the request went out; the theme list itself arrives
            // later through dispatchWupData.
            ret = returnCode >= 0;
        } else {
            QRomLog.e("ThemeWupManager", "Query theme data from server error : requestPacket is null");
            ret = false;
        }
        return ret;
    }

    /**
     * <p>通知服务器，本地主题列表</br>
     * @param itemList List类型
     * @return 请求数据发送成功到服务器  true
     */
    public boolean updateLocalData(List itemList) {
        boolean ret = false;
        // A null or empty list returns false without building or sending a request.
        if (itemList == null || itemList.isEmpty()) {
            return ret;
        }
        com.qq.a.a.e requestPacket = WupDataFactory.updateThemeReq(getUserInfo(), itemList);
        if (requestPacket != null) {
            // Type 102 routes the reply or error to handleUpdateResponse.
            int returnCode = requestWupWithTimeout(102, requestPacket, 10 * 1000);
            QRomLog.d("ThemeWupManager", "Update local data from server : returnCode =" + returnCode);
            ret = returnCode >= 0;
        } else {
            QRomLog.e("ThemeWupManager", "Update local data from server error : requestPacket is null");
        }
        return ret;
    }

    @Override
    public boolean dispatchWupData(int id, byte[] byteData, int type, QRomWupReqExtraData extraData) {
        QRomLog.d("ThemeWupManager", "onDispatchWupEndData, reqId=" + id + ", operType=" + type);
        // Types other than 101, 102 and 103 are ignored, but true is still returned.
        switch (type) {
            case 101 : {
                handleQueryResponse(byteData);
                break;
            }
            case 102 : {
                handleUpdateResponse(byteData);
                break;
            }
            case 103 : {
                handleHdIconResponse(byteData, extraData);
                break;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchWupError(int id, int type, int ret, String desc, QRomWupReqExtraData extraData) {
        QRomLog.d("ThemeWupManager", "onDispatchWupErr, reqId=" + id + ", operType=" + type + ", desc=" + desc);
        // Errors reuse the reply handlers with null bytes, so ThemeDataManager or the icon service
        // is still notified; for a query, saveThemeData then receives isSuccess false and null
        // data.
        switch (type) {
            case 101 : {
                handleQueryResponse(null);
                break;
            }
            case 102 : {
                handleUpdateResponse(null);
                break;
            }
            case 103 : {
                handleHdIconResponse(null, extraData);
                break;
            }
        }
        return true;
    }

    private static void handleQueryResponse(byte[] byteData) {
        ArrayList<ThemeInfo> notifyData = null;
        // isSuccess turns true as soon as non-empty bytes arrive, even if parsing fails or the
        // list is empty, and notifyData then stays null.
        boolean isSuccess = false;

        if (byteData != null && byteData.length > 0) {
            isSuccess = true;
            com.qq.taf.a.h response = WupDataFactory.parseResponseByFlag(byteData, "stRsp", "utf-8");

            if (response != null) {
                GetThemeRsp getThemeRsp = (GetThemeRsp) response;
                // The page count from the server is stored as the data manager's limit before the
                // themes are converted.
                ThemeDataManager.getInstance().setLimit(getThemeRsp.iPageCount);
                QRomLog.d("ThemeWupManager", "handleQueryThemeDataFromServer: iPageCount=" + getThemeRsp.iPageCount);
                ArrayList<Theme> res = getThemeRsp.getVtTheme();
                if (res != null && res.size() > 0) {
                    // Element 0 and element 1 of this range are the bounds passed to
                    // isThemeVersionSupported for every theme.
                    int[] version = ThemeDataWorker.getThemeVersionRange(LauncherApp.getInstance());
                    notifyData = new ArrayList<ThemeInfo>();

                    Iterator<Theme> iterator = res.iterator();
                    while (iterator.hasNext()) {
                        Theme theme = iterator.next();
                        // queryType 1 skips the merge with the local cache and sets status 0.
                        ThemeInfo itemData = toThemeItem(theme, 1);
                        QRomLog.d("ThemeWupManager", "handleQueryThemeDataFromServer: itemData=" + itemData.toDebugString());
                        // 上架判断: 平台和主题版本均支持
                        if (itemData.isPlatformSupported() && itemData.isThemeVersionSupported(version[0], version[1])) {
                            notifyData.add(itemData);
                        }
                    }
                } else {
                    QRomLog.d("ThemeWupManager", "handleQueryThemeDataFromServer: Server response ArrayList<Theme> is empty");
                }
            } else {
                QRomLog.d("ThemeWupManager", "handleQueryThemeDataFromServer: Can't find response from byte[] by flag[stRsp]");
            }
        } else {
            QRomLog.d("ThemeWupManager", "handleQueryThemeDataFromServer: Server response byte[] is empty");
        }

        // Reached on every path, so the data manager always gets a call, with null data when
        // nothing usable arrived.
        ThemeDataManager.getInstance().saveThemeData(isSuccess, notifyData);
    }

    private static void handleUpdateResponse(byte[] byteData) {
        ArrayList<ThemeInfo> notifyData = null;
        List delData = null;
        // isSuccess is not changed below, so updateThemeData tells the cases apart only by whether
        // notifyData and delData are null.
        boolean isSuccess = true;

        if (byteData != null && byteData.length > 0) {
            com.qq.taf.a.h response = WupDataFactory.parseResponseByFlag(byteData, "stRsp", "utf-8");

            if (response != null) {
                UpdateThemeRsp updateThemeRsp = (UpdateThemeRsp) response;
                ArrayList<Theme> res = updateThemeRsp.getVtTheme();

                if (res != null && res.size() > 0) {
                    notifyData = new ArrayList<ThemeInfo>();
                    Iterator<Theme> iterator = res.iterator();
                    while (iterator.hasNext()) {
                        Theme theme = iterator.next();
                        // queryType 0 makes toThemeItem merge each server entry with its cached
                        // local row.
                        ThemeInfo itemData = toThemeItem(theme, 0);
                        QRomLog.d("ThemeWupManager", "handleUpdateLocalDataFromServer: itemData=" + itemData.toDebugString());
                        notifyData.add(itemData);
                    }
                } else {
                    QRomLog.d("ThemeWupManager", "handleUpdateLocalDataFromServer: Server response ArrayList<Theme> is empty");
                }

                // Delete ids are only logged here and are passed on unchanged to updateThemeData.
                delData = updateThemeRsp.getVtDeleteId();
                if (delData != null && delData.size() > 0) {
                    for (Object itemData : delData) {
                        QRomLog.w("ThemeWupManager", "handleUpdateLocalDataFromServer: delete id=" + (Integer) itemData);
                    }
                }
            } else {
                QRomLog.d("ThemeWupManager", "handleUpdateLocalDataFromServer: Can't find response from byte[] by flag[stRsp]");
            }
        } else {
            QRomLog.d("ThemeWupManager", "handleUpdateLocalDataFromServer: Server response byte[] is empty");
        }

        ThemeDataManager.getInstance().updateThemeData(isSuccess, notifyData, delData);
    }

    private static void handleHdIconResponse(byte[] byteData, QRomWupReqExtraData extraData) {
        QRomLog.d("ThemeWupManager", "UPDATE_THEME_HD_ICONS rsp success");

        Intent intent = new Intent(LauncherApp.getInstance(), HDIconUpdateService.class);
        intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT");
        // byteData is null when this handler is reached from dispatchWupError, and the service
        // receives that null.
        intent.putExtra("HDIconUpdateService.KEY.ICON_RESULTS", byteData);

        // extraStr 格式: 主题id&查询来源
        String[] keys = ((String) extraData.getWupExtraData("extraStr")).split("&");
        // extraStr must hold two integers joined by '&', for example "12&3", which gives
        // themeIdKey 12 and sourceKey 3; any other form makes parseInt or keys[1] throw.
        final int themeIdKey = Integer.parseInt(keys[0]);
        final int sourceKey = Integer.parseInt(keys[1]);
        intent.putExtra("HDIconUpdateService.KEY.THEME_ID", themeIdKey);
        intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", sourceKey);

        LauncherApp.getInstance().startService(intent);
    }

    /**
     * Copies the server Theme fields into a new ThemeInfo. For queryType 0 it then overlays state
     * from the cached row with the same id; any other type gets status 0.
     */
    private static ThemeInfo toThemeItem(Theme theme, int queryType) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.themeId = theme.iId;
        themeInfo.packageName = theme.sThemePackage;
        themeInfo.name = theme.sName;
        themeInfo.author = theme.sAuthor;
        themeInfo.themeVersion = theme.iThemeVersion;
        themeInfo.summary = theme.sDetails;
        themeInfo.sourceSize = theme.iSize;
        themeInfo.themeInfoVersion = theme.iVersionCode;

        // 缩略图和预览图
        if (theme.sCover != null && theme.sCover.length() > 0) {
            // The cover is stored with a "URL:" prefix, so cover "a.png" becomes "URL:a.png"; an
            // empty cover leaves thumbnailUrl unset.
            themeInfo.thumbnailUrl = "URL:" + theme.sCover;
        }
        if (theme.vtPreviewPicUrls != null && theme.vtPreviewPicUrls.size() > 0) {
            String url = null;
            for (int i = 0; i < theme.vtPreviewPicUrls.size(); i++) {
                url = theme.vtPreviewPicUrls.get(i);
                url = "URL:" + url;
                // The prefix is written back into the Theme's own list, so the passed Theme is
                // changed and previewUrls refers to that same list.
                theme.vtPreviewPicUrls.set(i, url);
            }
            themeInfo.previewUrls = theme.vtPreviewPicUrls;
        }

        // 下载链接
        themeInfo.sourceUrl = theme.sUrl;
        themeInfo.sourceMd5 = theme.sMD5;

        themeInfo.patchUrl = theme.sDiffUrl;
        themeInfo.patchSize = theme.iDiffSize;

        // 上下架使用
        themeInfo.platformMax = theme.iQubeMaxVersion;
        themeInfo.platformMin = theme.iQubeMinVersion;
        // iUpdateTime is taken as seconds; multiplying by the long 1000l does the math in long so
        // large values do not overflow int. The date is formatted in the default time zone, and
        // the comparator sorts on this string.
        themeInfo.updateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(theme.iUpdateTime * 1000l));

        // update server data with local cache
        if (queryType == 0) {
            // The cached entry is looked up by type 0 and the server's themeId; without one, the
            // server values stand and status keeps its default.
            ThemeInfo dbItem = ThemeDataManager.getInstance().getThemeByType(0, themeInfo.themeId);
            if (dbItem != null) {
                themeInfo.used = dbItem.used;
                themeInfo.localPath = dbItem.localPath;
                themeInfo.md5 = dbItem.md5;
                themeInfo.downloadState = dbItem.downloadState;

                // The default theme is always given status 1 and keeps its local name, whatever
                // the server sent.
                if (themeInfo.themeId == ThemeConfig.defaultThemeId) {
                    themeInfo.status = 1;
                    themeInfo.name = dbItem.name;
                } else {
                    // For example, cached status 0 and version 3 with server version 4 gives
                    // status 2 and patched false; a negative cached status is copied as is.
                    if (dbItem.status >= 0 && themeInfo.themeVersion > dbItem.themeVersion) {
                        // 主题正常，但本地版本号小于服务器返回，则提示更新
                        themeInfo.status = 2;
                        themeInfo.patched = false;
                    } else {
                        themeInfo.status = dbItem.status;
                    }
                }
                // An empty package name from the server falls back to the cached one.
                if (TextUtils.isEmpty(themeInfo.packageName)) {
                    themeInfo.packageName = dbItem.packageName;
                }
                // The version never drops below the cached one: server 2 and cached 3 give 3. This
                // runs after the status check above, which compared the server's own version.
                if (themeInfo.themeVersion < dbItem.themeVersion) {
                    themeInfo.themeVersion = dbItem.themeVersion;
                }
            }
        } else {
            // Query results are not merged with local state and start at status 0.
            themeInfo.status = 0;
        }
        return themeInfo;
    }
}
