/*
 * Checks the server for newer HD icons of a theme. Start intents are queued with their startId on
 * a handler bound to a private HandlerThread, and handleIntent acts on two actions. QUERY_UPDATE
 * syncs the theme's records with the installed apps, clears the pending-update columns, and builds
 * and sends a request from the records. QUERY_UPDATE_RESULT decodes the server reply and stores
 * the new versions through HDIconHelper. It then broadcasts the outcome locally or, for a silent
 * check, passes the icon list to the download manager. Query type 1 marks a manual check and type
 * 2 a silent one.
 */
package com.tencent.qlauncher.theme.hdicons;

import OPT.ApkDesc;
import OPT.ApkIcon;
import OPT.HDIconRsp;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.qq.taf.a.h;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeWupManager;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.ui.IconCompareActivity;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.settings.SettingsManager;
import com.tencent.qube.asset.QubeFileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

/**
 * 负责高清图标的检查更新
 * @see HDIconHelper
 */
public class HDIconUpdateService extends Service {

    private volatile HDIconUpdateHandler handler;
    private volatile Looper looper;

    private HDIconHelper iconHelper;

    /**
     * Incremented when a request is sent and decremented when a result intent arrives, so it
     * counts requests still waiting for a reply.
     */
    int pendingQueries = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Messages run on this thread, off the main thread, in the order their intents arrive.
        HandlerThread thread = new HandlerThread("HDIconUpdateService");
        thread.start();

        looper = thread.getLooper();
        handler = new HDIconUpdateHandler(this, looper);

        // The WUP manager is initialised here, before requestIconUpdate sends anything.
        ThemeWupManager.getInstance().init(LauncherApp.getInstance());

        iconHelper = HDIconHelper.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which the system passes when it restarts a sticky service, carries no
        // action and is dropped.
        if (intent != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            handler.sendMessage(msg);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the worker thread and discards any messages still queued.
        looper.quit();
        // The process is only considered for killing when ThemeDownloadManager.activityCount is
        // zero or less.
        if (ThemeDownloadManager.activityCount <= 0) {
            ThemeDownloadManager.getInstance().killProcessIfNeeded();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 同步应用列表数据到高清图标数据库（仅在SD卡可用时）
     */
    private void syncAppData(long themeId) {
        // Skipped when the SD card is unmounted, and the check then uses the records as they are.
        if (QubeFileUtil.isSdCardMounted()) {
            iconHelper.syncAppData(themeId);
        }
    }

    /**
     * 解析服务端的的更新日志返回包（HDIconRsp）
     */
    private static HDIconRsp decodeRsp(byte[] buff) {
        HDIconRsp rsp;
        // A packet that fails to parse is returned as a null response.
        h packet = WupDataFactory.parseResponseByFlag(buff, "stHDIconRsp", "utf-8");
        if (packet == null) {
            QRomLog.w("HDIconUpdateService", "getHDIconRsp decode packet failed!!!");
            rsp = null;
        } else {
            rsp = (HDIconRsp) packet;
        }
        return rsp;
    }

    /**
     * 在检查更新之前，本地数据库中关于新版本的数据要先清掉
     */
    private boolean clearNewVersion(int themeId, int queryType) {
        // A failure here broadcasts a failed result with reason 2, the reason also used for the
        // other local failures, and stops the check.
        try {
            iconHelper.resetNewVersion(themeId);
            return true;
        } catch (Exception e) {
            QRomLog.w("HDIconUpdateService", "clearNewVersionInfo failed!!!");
            e.printStackTrace();
        }
        sendCheckResult(themeId, queryType, 1, 2);
        return false;
    }

    /**
     * 更新版本信息到数据库中
     */
    private boolean saveCheckResults(Map result) {
        boolean success = false;
        try {
            // Each ApkDesc key and its ApkIcon become one HdIconInfo2 that carries only the
            // identity and new-version fields, which is all that updateNewVersions writes.
            Set<ApkDesc> updateList = result.keySet();
            Iterator<ApkDesc> it = updateList.iterator();

            List<HdIconInfo2> infoList = new ArrayList<HdIconInfo2>(8);
            HdIconInfo2 info;
            ApkIcon icon;
            ApkDesc desc;
            while (it.hasNext()) {
                desc = it.next();
                icon = (ApkIcon) result.get(desc);
                info = new HdIconInfo2();

                info.packageName = desc.sPackageName;
                info.className = desc.sClassName;
                info.newVersionCode = icon.iIconVersionCode;
                info.newVersionUrl = icon.sIconUrl;
                info.newVersionFileSize = icon.iFileSize;
                info.themeId = desc.iThemeId;

                infoList.add(info);
            }

            if (!infoList.isEmpty()) {
                iconHelper.updateNewVersions(infoList);
            }

            // Success means no exception was thrown; it does not show that the results matched any
            // records.
            success = true;
        } catch (Exception e) {
            QRomLog.w("HDIconUpdateService", "saveCheckUpdateResults failed!!!");
            e.printStackTrace();
        }
        return success;
    }

    private static void sendCheckResult(int themeId, int mode, int result, int reason) {
        // 静默更新（mode == 2）不广播结果
        if (mode != 2) {
            // Sent only within the app. Receivers read the theme id, the result (0 on success, 1
            // on every failure here) and a reason code.
            Intent broadcast = new Intent(IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED);
            broadcast.putExtra("HDIconUpdateService.KEY.THEME_ID", themeId);
            broadcast.putExtra("key_check_update_result", result);
            broadcast.putExtra("key_download_fail_reason", reason);
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(broadcast);
            QRomLog.d("HDIconUpdateService", IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED);
        }
    }

    /**
     * 获取待下载图标的总大小
     */
    public static long getTotalIconSize(long themeId) {
        // Sums newVersionFileSize over records with a pending update. For example, pending icons
        // of 10240, 20480 and 5120 bytes give 35840, and a null or empty query gives 0.
        HDIconHelper iconHelper = HDIconHelper.getInstance();
        List<HdIconInfo2> infoList = iconHelper.queryNewVersions(themeId);
        long totalSize = 0;
        if (infoList != null && !infoList.isEmpty()) {
            for (HdIconInfo2 info : infoList) {
                totalSize += info.newVersionFileSize;
            }
        }
        return totalSize;
    }

    /**
     * 检查应用的图标更新
     * @see com.tencent.qlauncher.theme.hdicons.HDIconHelper
     */
    private boolean requestIconUpdate(int themeId, int queryType) {
        boolean reqOk;
        // Only query type 1 counts as manual; type 0, the default, and type 2 are sent as not
        // manual.
        boolean manual = (queryType == 1);
        com.qq.a.a.e req = buildRequestPacket(manual, themeId);
        // No records for the theme means there is nothing to ask about, and this is reported as a
        // failure with reason 2.
        if (req == null) {
            QRomLog.e("HDIconUpdateService", "requestPacket is null");
            sendCheckResult(themeId, queryType, 1, 2);
            return false;
        }

        QRomWupReqExtraData extraData = new QRomWupReqExtraData();
        // Packs the theme and query type as themeId&queryType, e.g. 7&1, into the request's extra
        // data.
        extraData.addWupReqExtraData("extraStr", themeId + "&" + queryType);
        int reqId = ThemeWupManager.getInstance().requestWupNoRetry(
                103,
                req, 10000L, false, extraData);

        QRomLog.d("HDIconUpdateService", "OPER_TYPE_UPDATE_HD_ICONS reqId == " + reqId);
        // A request id of zero or less means no request was queued; this is reported with reason
        // 1.
        if (reqId <= 0) {
            reqOk = false;
            sendCheckResult(themeId, queryType, 1, 1);
        } else {
            reqOk = true;
            // Silent checks record when they were sent under last_silent_update_hdicon_time.
            if (queryType == 2) {
                SettingsManager.getInstance().launcherModule.putLong("last_silent_update_hdicon_time",
                        System.currentTimeMillis());
            }
        }
        return reqOk;
    }

    /**
     * 从本地数据库查询指定主题的图标记录，打包为高清图标请求数据体；没有记录时返回null
     */
    private com.qq.a.a.e buildRequestPacket(boolean manual, long themeId) {
        ArrayList<ApkDesc> appList = new ArrayList<ApkDesc>();
        List<HdIconInfo2> infoList = iconHelper.queryThemeIcons(themeId);

        if (infoList != null && !infoList.isEmpty()) {
            ApkDesc desc;
            for (HdIconInfo2 info : infoList) {
                desc = new ApkDesc();
                desc.setSPackageName(info.packageName);
                desc.setSClassName(info.className);
                desc.setIIconVersionCode(info.versionCode);
                // The long theme id is narrowed to int for the request field.
                desc.setIThemeId((int) themeId);
                appList.add(desc);
            }
        }

        if (appList.size() == 0) {
            return null;
        }

        com.qq.a.a.e req = WupDataFactory.hdIconReq(appList,
                ThemeWupManager.getInstance().getUserInfo(), manual);
        return req;
    }

    protected final void handleIntent(Intent intent) {
        QRomLog.d("HDIconUpdateService", "onHandleIntent: intent.getAction() == " + intent.getAction());
        String action = intent.getAction();
        // Missing extras default to the current theme and to query type 0.
        int themeId = intent.getIntExtra("HDIconUpdateService.KEY.THEME_ID",
                ThemeDataManager.getInstance().getCurrentThemeId());
        int queryType = intent.getIntExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 0);

        QRomLog.d("HDIconUpdateService", "onHandleIntent: themeId == " + themeId);
        QRomLog.d("HDIconUpdateService", "onHandleIntent: queryType == " + queryType);

        if ("HDIconUpdateService.ACTION.QUERY_UPDATE".equals(action)) {

            // The order matters: records are synced first so the request lists the current apps,
            // and pending versions are cleared before any new results can be saved.
            syncAppData(themeId);

            if (clearNewVersion(themeId, queryType)) {
                if (requestIconUpdate(themeId, queryType)) {
                    pendingQueries++;
                }
            }
        } else if ("HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT".equals(action)) {
            // Decremented before any other check, so a result that fails validation still ends its
            // pending query.
            pendingQueries--;
            byte[] buff1 = intent.getByteArrayExtra("HDIconUpdateService.KEY.ICON_RESULTS");
            if (buff1 == null) {
                QRomLog.e("HDIconUpdateService", "onHandleIntent: rsp is null");
                sendCheckResult(themeId, queryType, 1, 1);
                return;
            }
            HDIconRsp rsp = decodeRsp(buff1);

            if (rsp != null) {
                boolean isRspByPush = rsp.getIsTriggerByPush();
                QRomLog.d("HDIconUpdateService", "onHandleIntent: isRspByPush == " + isRspByPush);
                QRomLog.d("HDIconUpdateService", "onHandleIntent: hdIconRsp.getITotal() == " + rsp.getITotal());

                // Push-triggered replies only turn the push icon setting on or off, depending on
                // whether the total is positive; nothing is saved or broadcast.
                if (isRspByPush) {
                    if (rsp.getITotal() > 0) {
                        ThemeDataManager.getInstance().pushIconSetting(true);
                    } else {
                        ThemeDataManager.getInstance().pushIconSetting(false);
                    }
                    return;
                }

                Map<ApkDesc, ApkIcon> result = rsp.getMHDIcon();
                if (result == null) {
                    sendCheckResult(themeId, queryType, 1, 1);
                    return;
                }

                // Silent checks need no stored theme, so a minimal ThemeInfo with auxiliaryFlag
                // set is built. Manual checks load the theme, and an unknown id ends handling
                // without a broadcast.
                ThemeInfo theme = null;
                if (queryType == 2) {
                    // 后台更新，直接下载
                    theme = new ThemeInfo();
                    theme.themeId = themeId;
                    theme.auxiliaryFlag = true;
                } else {
                    // 手动点更新，显示进度和对比效果
                    theme = ThemeDataManager.getInstance().getTheme(themeId);
                }

                if (theme == null) {
                    return;
                }

                if (result.size() > 0) {
                    // 图标可以升级
                    // 保存更新版本号，以及更新路径等等
                    if (!saveCheckResults(result)) {
                        sendCheckResult(themeId, queryType, 1, 2);
                        return;
                    }

                    // The four lists are parallel: entry i holds the icon URL, package name, class
                    // name and new version code of the same icon, e.g. stateList[0] is the URL for
                    // the app in extraList[0].
                    theme.stateList = new ArrayList<String>();
                    theme.extraList = new ArrayList<String>();
                    theme.auxiliaryList = new ArrayList<String>();
                    theme.reservedList = new ArrayList<Integer>();

                    for (Map.Entry<ApkDesc, ApkIcon> entry : result.entrySet()) {
                        ApkDesc desc = entry.getKey();
                        ApkIcon icon = entry.getValue();
                        theme.stateList.add(icon.getSIconUrl());
                        theme.extraList.add(desc.sPackageName);
                        theme.auxiliaryList.add(desc.sClassName);
                        theme.reservedList.add(Integer.valueOf(icon.iIconVersionCode));

                        QRomLog.d("HDIconUpdateService", desc.sPackageName + "_" + desc.sClassName + ": "
                                + icon.getSIconUrl());
                    }

                    // Success is broadcast before the silent download starts; for manual checks
                    // nothing is downloaded here.
                    sendCheckResult(themeId, queryType, 0, 0);
                    if (queryType == 2) {
                        // direct download
                        ThemeDownloadManager.getInstance().startTask(theme);
                    }

                } else {
                    // With no upgrades the lists are nulled, and the check still reports success.
                    theme.stateList = null;
                    theme.extraList = null;
                    theme.auxiliaryList = null;
                    theme.reservedList = null;

                    sendCheckResult(themeId, queryType, 0, 0);
                }
            }
        }
    }
}
