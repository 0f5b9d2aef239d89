/*
 * Runs high-definition icon update checks for a theme on IntentService's worker thread, one intent
 * at a time. A QUERY_UPDATE intent clears stored new-version data, encodes the theme's pending
 * records into a request and sends it through WupRequestManager, tagging the callback with theme
 * and source. A later QUERY_UPDATE_RESULT intent carries the encoded reply. Push replies only set
 * ThemeConfig's "has update" flag. Other replies are saved as HdIconRecord rows and copied into an
 * IconUpdateInfo. Outcomes are sent as local broadcasts for IconCompareActivity unless the query
 * source is automatic, and the static running flag is shared with callers through isRunning.
 */
package com.tencent.qlauncher.theme;

import OPT.ApkDesc;
import OPT.ApkIcon;
import OPT.HDIconRsp;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.cache.IconCacheManager;
import com.tencent.qlauncher.theme.manager.ThemeConfig;
import com.tencent.qlauncher.theme.manager.WupRequestManager;
import com.tencent.qlauncher.theme.model.IconUpdateInfo;
import com.tencent.qube.util.StorageUtils;
import com.tencent.remote.wup.callback.WupCallbackWrapper;
import com.tencent.remote.wup.codec.WupCodec;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public class HDIconUpdateService extends IntentService {

    private static final String TAG = "HDIconUpdateService";
    //服务是否正在工作
    private static boolean running = false;

    //Intent Action
    public static final String ACTION_QUERY_UPDATE = "HDIconUpdateService.ACTION.QUERY_UPDATE";
    public static final String ACTION_QUERY_UPDATE_RESULT = "HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT";
    public static final String KEY_THEME_ID = "HDIconUpdateService.KEY.THEME_ID";
    public static final String KEY_ICON_RESULTS = "HDIconUpdateService.KEY.ICON_RESULTS";
    public static final String KEY_QUERY_SOURCE = "HDIconUpdateService.KEY.QUERY_SOURCE";
    /**
     * FORCE is the only source that marks the request as foreground. AUTOMATIC sends no broadcasts
     * and records the time of the last silent check.
     */
    public static final int QUERY_SOURCE_IMMEDIATE = 0;
    public static final int QUERY_SOURCE_FORCE = 1;
    public static final int QUERY_SOURCE_AUTOMATIC = 2;
    //服务请求超时时间,单位毫秒
    private static final long REQUEST_TIME_OUT = 10000;

    private WupRequestManager requestManager;

    private HdIconDatabase iconDao;
    //是否已经收到服务返回的消息
    private boolean resultReceived = false;

    public HDIconUpdateService() {
        super("HDIconUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent call, so the cache, the DAO and the request
        // manager are ready for every intent.
        IconCacheManager.getInstance().initialize();
        iconDao = HdIconDatabase.getInstance();
        requestManager = WupRequestManager.getInstance();
        requestManager.init(LauncherApp.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // running is cleared and pending cache work is awaited only after a result has been
        // processed; a query-only run leaves running true.
        if (resultReceived) {
            running = false;
            IconCacheManager.getInstance().waitForTasks(10000L);
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * 清理过期图标文件
     */
    private void cleanIconCache(long themeId) {
        // Old icon rows are pruned only while the SD card is mounted.
        if (StorageUtils.isSdcardMounted()) {
            iconDao.deleteOldIcons(themeId);
        }
    }

    /**
     * 获取服务器检测更新返回的结果
     *
     * @return 若出错，则返回null
     */
    private static HDIconRsp decodeRsp(byte[] response) {
        // Returns null when decoding fails; otherwise the decoded object is assumed to be an
        // HDIconRsp and cast.
        com.qq.taf.a.g_2 rsp = WupCodec.decode(response, "stHDIconRsp", "utf-8");
        if (rsp == null) {
            QRomLog.d(TAG, "getHDIconRsp decode packet failed!!!");
            return null;
        }
        return (HDIconRsp) rsp;
    }

    /**
     * 清除数据库中的新版本信息，应该在请求图标更新之前调用
     *
     * @return 成功返回true，否则返回false
     */
    private boolean clearNewVersionInfo(int themeId, int querySource) {
        // status 1 means the clear failed; it is broadcast with failure reason 2, the reason this
        // class uses for local database errors.
        int status = 0;
        try {
            iconDao.clearNewVersionInfo(themeId);
        } catch (Exception e) {
            QRomLog.d(TAG, "clearNewVersionInfo failed!!!");
            e.printStackTrace();
            status = 1;
        }

        if (1 == status) {
            //清理数据的操作算作抓取新版本信息失败
            broadcastUpdateResult(themeId, querySource, status, 2);
            return false;
        }

        return true;
    }

    /**
     * 保存图标检测更新结果
     */
    private boolean saveCheckResults(Map results) {
        int resultStatus = 0;
        try {
            Iterator iterator = results.keySet().iterator();
            List<HdIconRecord> saveList = new ArrayList<HdIconRecord>(8);
            while (iterator.hasNext()) {
                ApkDesc client = (ApkDesc) iterator.next();
                ApkIcon server = (ApkIcon) results.get(client);

                HdIconRecord tempRecord = new HdIconRecord();
                tempRecord.packageName = client.packageName;
                tempRecord.className = client.className;
                tempRecord.newVersionCode = server.versionCode;
                tempRecord.newVersionUrl = server.url;
                tempRecord.fileSize = server.fileSize;
                tempRecord.versionCode = client.versionCode;
                saveList.add(tempRecord);
            }
            if (!saveList.isEmpty()) {
                iconDao.saveRecords(saveList);
            }
        } catch (Exception e) {
            QRomLog.d(TAG, "saveCheckUpdateResults failed!!!");
            e.printStackTrace();
            resultStatus = 1;
        }
        return (resultStatus == 0);
    }

    private static void broadcastUpdateResult(int themeId, int querySource, int resultStatus, int failedReason) {

        // Automatic checks stay silent, so no screen is told about them.
        if (querySource != QUERY_SOURCE_AUTOMATIC) {
            Intent resultIntent = new Intent(IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED);
            resultIntent.putExtra(HDIconUpdateService.KEY_THEME_ID, themeId);
            resultIntent.putExtra("key_check_update_result", resultStatus);
            resultIntent.putExtra("key_download_fail_reason", failedReason);
            // LocalBroadcastManager reaches receivers in this process only.
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(resultIntent);
            QRomLog.b(TAG, IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED);
        }
    }

    /**
     * 获取高清图标在SD卡上面的占用空间大小
     *
     * @return 如果没有图标记录，则返回0
     */
    public static long getTotalIconSize(long themeId) {
        // Sums fileSize over the theme's records; two records of 1200 and 800 give 2000. A null or
        // empty list gives 0.
        List<HdIconRecord> records = HdIconDatabase.getInstance().getRecords(themeId);
        if (records == null || records.isEmpty()) return 0L;

        long tot = 0L;
        for (HdIconRecord record : records) {
            tot += record.fileSize;
        }
        return tot;
    }

    /**
     * 请求图标更新
     */
    private void requestIconUpdate(boolean inForeground, int themeId, int querySource) {
        //发送请求
        com.qq.a.a.e_2 requestPacket = buildRequestPacket(inForeground,
                themeId);
        // A null packet means there were no pending records; it is reported as status 1 with
        // reason 2.
        if (requestPacket == null) {
            QRomLog.e(TAG,"requestPacket is null");
            broadcastUpdateResult(themeId, querySource, 1, 2);
        } else {
            WupCallbackWrapper callback = new WupCallbackWrapper();
            // Theme and source travel with the callback as "themeId&querySource", e.g. theme 5
            // queried automatically gives "5&2".
            callback.tag = themeId + "&" + querySource;
            int reqId = requestManager.sendRequest(
                    102, requestPacket,
                    REQUEST_TIME_OUT, false, callback);
            QRomLog.b(TAG, "OPER_TYPE_UPDATE_HD_ICONS reqId == " + reqId);
            // A non-positive id means the request was not queued; this is reported with reason 1,
            // the request and response failure reason.
            if (reqId <= 0) {
                broadcastUpdateResult(themeId, querySource, 1, 1);
            } else if (querySource == QUERY_SOURCE_AUTOMATIC) {
                //如果是静默下载，记录最后下载时间
                SettingsManager.getInstance().launcherModule.putLong(
                        "last_silent_update_hdicon_time",
                        System.currentTimeMillis());
            }
        }
    }

    /**
     * 拼装更新已安装应用的高清图标请求包
     *
     * @return 所有应用都已有图标，不需要更新，则返回null
     */
    private com.qq.a.a.e_2 buildRequestPacket(boolean inForeground, long themeId) {
        ArrayList<ApkDesc> clientInfo = new ArrayList<ApkDesc>();
        List<HdIconRecord> records = iconDao.getPendingRecords(themeId);
        // A null list from the DAO is treated the same as no pending records.
        if (records == null) records = new ArrayList<HdIconRecord>();

        int apkCount = records.size();
        if (apkCount !=0) {
            for (HdIconRecord record : records) {
                ApkDesc apkDesc = new ApkDesc();
                apkDesc.setPackageName(record.packageName);
                apkDesc.setClassName(record.className);
                // The request carries the locally stored version, so the server can compare it
                // with its own.
                apkDesc.setVersionCode(record.localVersionCode);
                // themeId is narrowed from long to int for the request field.
                apkDesc.setThemeId((int)themeId);
                clientInfo.add(apkDesc);
            }
        }
        if (clientInfo.size() == 0) return null;
        return WupCodec.encodeRequest(clientInfo, WupRequestManager.getInstance().getUserInfo(), inForeground);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set before the null check, so even a null intent marks the service as running.
        running = true;
        if (intent == null) return;
        String action = intent.getAction();
        // Missing extras default to the current theme and an immediate query.
        int themeId = intent.getIntExtra(KEY_THEME_ID, ThemeConfig.getCurrentThemeId());
        int querySource = intent.getIntExtra(KEY_QUERY_SOURCE, QUERY_SOURCE_IMMEDIATE);

        QRomLog.b(TAG, "onHandleIntent: intent.getAction() == " + action);
        QRomLog.b(TAG, "onHandleIntent: themeId == " + themeId);
        QRomLog.b(TAG, "onHandleIntent: queryType == " + querySource);

        // Pruning runs for every intent, whichever action it carries.
        cleanIconCache(themeId);
        if (ACTION_QUERY_UPDATE.equals(action)) {
            //请求更新指定主题的高清图标
            if (clearNewVersionInfo(themeId, querySource)) {
                requestIconUpdate((querySource == QUERY_SOURCE_FORCE), themeId, querySource);
            }
        } else if (ACTION_QUERY_UPDATE_RESULT.equals(action)) {
            //解析高清图标服务返回的结果
            resultReceived = true;
            byte[] data = intent.getByteArrayExtra(KEY_ICON_RESULTS);
            HDIconRsp hdIconRsp;
            Map iconResults_;
            if (data == null) {
                QRomLog.e(TAG, "onHandleIntent: rsp is null");
                broadcastUpdateResult(themeId, querySource, 1, 1);
            } else if ((hdIconRsp = decodeRsp(data)) != null) {
                boolean isRspByPush = hdIconRsp.isRspByPush();
                QRomLog.b(TAG, "onHandleIntent: isRspByPush == " + isRspByPush);
                QRomLog.b(TAG, "onHandleIntent: hdIconRsp.getITotal() == " + hdIconRsp.getTotal());
                // A push reply only updates the flag; no records are saved and nothing is
                // broadcast.
                if (isRspByPush) {
                    //设置标志位为"服务器存在图标更新"
                    if (hdIconRsp.getTotal() > 0) {
                        ThemeConfig.getInstance().setHasHdIconUpdate(true);
                    } else {
                        ThemeConfig.getInstance().setHasHdIconUpdate(false);
                    }
                }else{
                    //保存图标检测更新结果到数据库
                    if ((iconResults_ = hdIconRsp.getIconMap()) == null) {
                        broadcastUpdateResult(themeId, querySource, 1, 1);
                    }else {
                        IconUpdateInfo iconUpdateInfo = null;
                        // Automatic checks start a fresh silent IconUpdateInfo. Other sources need
                        // stored info for the theme and stop quietly without a broadcast if there
                        // is none.
                        if (querySource == QUERY_SOURCE_AUTOMATIC) {
                            iconUpdateInfo = new IconUpdateInfo();
                            iconUpdateInfo.themeId = themeId;
                            iconUpdateInfo.silentUpdate = true;
                        } else {
                            iconUpdateInfo = ThemeConfig.getInstance().getDatabase().getUpdateInfo(
                                    themeId);
                            if (iconUpdateInfo == null) return;
                        }

                        if (iconResults_.size() > 0) {
                            // Records are saved first; the lists are filled only after a
                            // successful save.
                            if (!saveCheckResults(iconResults_)) {
                                //保存检测结果失败
                                broadcastUpdateResult(themeId, querySource, 1, 2);
                            } else {
                                iconUpdateInfo.iconUrls = new ArrayList<String>();
                                iconUpdateInfo.packageNames = new ArrayList<String>();
                                iconUpdateInfo.classNames = new ArrayList<String>();
                                iconUpdateInfo.versionCodes = new ArrayList<Integer>();

                                // All four lists are filled in the same loop, so index i in each
                                // list describes the same app and icon.
                                Set<Map.Entry> entries = iconResults_.entrySet();
                                Iterator iterator = entries.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry =
                                            (Map.Entry) iterator.next();
                                    ApkDesc key = (ApkDesc) entry.getKey();
                                    ApkIcon value = (ApkIcon) entry.getValue();
                                    iconUpdateInfo.iconUrls.add(value.getIconUrl());
                                    iconUpdateInfo.packageNames.add(key.packageName);
                                    iconUpdateInfo.classNames.add(key.className);
                                    iconUpdateInfo.versionCodes.add(value.versionCode);
                                    QRomLog.b(TAG, key.packageName + "_" + key.className + ": " + value.getIconUrl());
                                }
                                // Success is broadcast before saving, and the update info is
                                // handed to the cache manager only for automatic checks.
                                broadcastUpdateResult(themeId, querySource, 0, 0);
                                if (querySource == QUERY_SOURCE_AUTOMATIC) {
                                    IconCacheManager.getInstance().saveUpdateInfo(iconUpdateInfo);
                                }
                            }
                        } else {
                            // An empty map means nothing to update; the lists are set to null and
                            // the check still counts as a success.
                            iconUpdateInfo.iconUrls = null;
                            iconUpdateInfo.packageNames = null;
                            iconUpdateInfo.classNames = null;
                            iconUpdateInfo.versionCodes = null;
                            broadcastUpdateResult(themeId, querySource, 0, 0);
                        }
                    }
                }
            }

        }
    }
}
