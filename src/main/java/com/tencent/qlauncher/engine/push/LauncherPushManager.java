/*
 * Receives push records from the remote process, decodes them, and turns them into launcher icon
 * badges, toasts and system notifications. It also keeps a settings-driven badge on item 14053 in
 * step with the push toggles. Decoding runs on the calling thread, and every result is posted to a
 * Handler on the main looper, where handleMessage dispatches by what code: 1 tips, 2 app badge, 3
 * update check, 4 setting badge. An update check registers this object as a PushSettingsManager
 * listener; the reply arrives in onListLoaded or onText, and each of them unregisters it. Setting
 * changes run in CheckSettingPushTask or VersionUpdateCheckTask on fresh threads and come back
 * through sendSettingPushMessage.
 */
package com.tencent.qlauncher.engine.push;

import com.tencent.qube.memory.MemoryEngine;
import OPT.AppMsg;
import OPT.PushData;
import OPT.TipsMsg;
import OPT.UserInfo;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.ItemRegistry;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.launch.AppLaunchChecker;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.preference.FeedbackListener;
import com.tencent.qlauncher.preference.TaskInfo;
import com.tencent.qlauncher.preference.PushSettingsManager;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.wup.request.QubeWupDataFactory;
import com.tencent.remote.wup.user.UserInfoManager;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.log.QRomLog;

/**
 * Handler.Callback lets uiHandler call handleMessage, and FeedbackListener receives the
 * update-check reply in onListLoaded or onText.
 */
public final class LauncherPushManager implements Handler.Callback, FeedbackListener {
    private static final String LOG_TAG = "LauncherPushManager";
    /**
     * Looked up by the string app id in showPushIcon; a push for an id it does not hold changes
     * nothing.
     */
    private final ItemRegistry itemRegistry = new ItemRegistry();
    /**
     * Bound to the main looper with this object as callback, so every posted message is handled in
     * handleMessage on the UI thread, whatever thread sent it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Packs a setting change for case 4 of handleMessage: arg1 carries the toggled value, arg2
     * whether any push flag is on, and obj the setting key, which may be null.
     */
    final void sendSettingPushMessage(int msgId, String pushSettingName, boolean value, boolean bPush) {
        Message msg = uiHandler.obtainMessage();
        msg.what = 4;
        msg.arg1 = value ? 1 : 0;
        msg.arg2 = bPush ? 1 : 0;
        msg.obj = pushSettingName;
        uiHandler.sendMessage(msg);
    }

    private static Integer appIdCache = null;

    /**
     * Entry point for remote-process push batches. It does nothing when the customized push flag
     * is off (the flag defaults to on), and it skips null or empty arrays and null entries. Each
     * entry's bytes go through processPushData in array order.
     */
    public final void onWebappPushDatas(QubeRemoteData[] datas) {
        if (!CustomizedConfig.getBoolean("customized_bool_push_available", true))
            return;
        if (datas != null && datas.length != 0) {
            RemoteLog.debug(LOG_TAG, "onReceiverWebappPushDatas 收到remote 进程 push数据 ");
            int dataLen = datas.length;
            QRomLog.i(LOG_TAG, "onReceiverWebappPushDatas -> data len = " + dataLen);
            for (int i = 0; i < dataLen; i++) {
                QubeRemoteData qubeRemoteData = datas[i];
                if (qubeRemoteData != null)
                    processPushData(qubeRemoteData.getDatas());
            }
        }
    }

    /**
     * Parses the bytes into a PushData and picks the payload type from cMsgType: 2 reads a
     * TipsMsg, 3 reads an AppMsg, and anything else is ignored. Any exception is caught and
     * printed, so one bad record does not stop the rest of the batch.
     */
    private void processPushData(byte[] bytesOfJson) {
        if (bytesOfJson != null && bytesOfJson.length != 0) {
            try {
                PushData pushData = new PushData();
                // A null parse result drops the record without any message.
                if (QubeWupDataFactory.parseJceStructUtf8(bytesOfJson, pushData) != null) {
                    int msgType = pushData.cMsgType;
                    byte[] data = pushData.vbData;
                    if (data != null) {
                        com.qq.taf.a.e _is = new com.qq.taf.a.e(data);
                        _is.a("UTF-8");

                        switch (msgType) {
                            default:
                                break;
                            case 2:
                                TipsMsg tipsMsg = new TipsMsg();
                                tipsMsg.readFrom(_is);
                                RemoteLog.debug(LOG_TAG, "processWebAppPushData 收到_EMT_TIPS_MSG appid = " + tipsMsg.iAppId);
                                // A tip with app id 0 is dropped; any other tip goes to case 1 on
                                // the UI thread.
                                if (tipsMsg.iAppId != 0)
                                    sendUiMessage(1, tipsMsg.iAppId, tipsMsg);
                                break;
                            case 3:
                                AppMsg appMsg = new AppMsg();
                                appMsg.readFrom(_is);
                                RemoteLog.debug(LOG_TAG, "processWebAppPushData 收到_EMT_APP_MSG iAppId = " + appMsg.iAppId);
                                QRomLog.i(LOG_TAG, "processWebAppPushData-> appMsg = " + appMsg + ", appid:" + appMsg.iAppId);
                                // App id 14053 carries a type list rather than a badge and is
                                // handled here on the calling thread. Other non-zero ids become
                                // case 2 badge messages.
                                if (appMsg.iAppId == Integer.valueOf("14053")) {
                                    this.processTypeListPush(appMsg);
                                } else {
                                    if (appMsg.iAppId != 0)
                                        sendUiMessage(2, appMsg.iAppId,
                                                appMsg);
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the cookie JSON's qua equals the user's SQUA (qua2 keeps its initial value
     * when there is no user info) and the icon text is exactly "...". Each typelist entry whose
     * type is 1 or 3 posts one case 3 message; for example [{"type":1},{"type":2},{"type":3}]
     * posts two, with arg1 1 and 3. A missing key or malformed JSON throws JSONException, which
     * ends processing and is printed.
     */
    private void processTypeListPush(AppMsg appMsg) {
        if (appMsg == null || appMsg.stCookie == null || TextUtils.isEmpty(appMsg.stCookie.sData)) {
            return;
        }
        try {
            QRomLog.d(LOG_TAG, "getStrmsg:appMsg.stCookie.sData" + appMsg.stCookie.sData);
            JSONObject jsonOject = new JSONObject(appMsg.stCookie.sData);
            String qua2 = "";
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                qua2 = userInfo.getSQUA();
            }
            String qua = jsonOject.getString("qua");
            if (qua2.equals(qua) && "...".equals(appMsg.sIconText)) {
                String typeList = jsonOject.getString("typelist");
                QRomLog.d(LOG_TAG, "typelist:" + typeList);
                if (!TextUtils.isEmpty(typeList)) {
                    JSONArray typeArray = new JSONArray(typeList);
                    QRomLog.d(LOG_TAG, "array:" + typeArray);
                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject object = typeArray.getJSONObject(i);
                        int type = object.getInt("type");
                        QRomLog.d(LOG_TAG, "type:" + type);
                        if (type == 1 || type == 3) {
                            sendUpdateMessage(3, type);
                        }
                    }
                }
            } else {
                QRomLog.d(LOG_TAG, "qua不匹配，或者pushMsg不为...，return");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main-thread handler; arg1 carries the app id and obj the decoded message, which
     * cases 1 and 2 read back.
     */
    private void sendUiMessage(int what, int appId, Object parcel) {
        Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = appId;
        msg.obj = parcel;
        uiHandler.sendMessage(msg);
    }

    /**
     * Posts a case 3 message whose arg1 is the list type, 1 or 3 from processTypeListPush.
     */
    private void sendUpdateMessage(int what, int appid) {
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        msg.arg1 = appid;
        uiHandler.sendMessage(msg);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                int appid = msg.arg1;
                QRomLog.v(LOG_TAG, "ui handle tips Message -- appid: " + appid);
                TipsMsg tipsMsg = (TipsMsg) msg.obj;
                if (tipsMsg != null) {
                    // Tips type 3 is shown as a badge: the tip is rewritten into an AppMsg with
                    // icon text "N" and the tip URL, then follows the same path as a case 2
                    // message.
                    if (tipsMsg.bTipsType == 3) {
                        QRomLog.v(LOG_TAG, "ui handleMessage app tipsmsg -- appid: " + appid + "\n sContent: "
                                + tipsMsg.sContent + "\n url: " + tipsMsg.sOpenUrl);
                        AppMsg appMsg = new AppMsg();
                        appMsg.iAppId = appid;
                        appMsg.sIconText = "N";
                        appMsg.sParam4App = tipsMsg.sOpenUrl;
                        showPushIcon(appMsg, "" + appid);
                    } else {
                        QRomLog.v(LOG_TAG, "ui handleMessage normal tipsmsg -- appid: " + appid + "\n sContent: "
                                + tipsMsg.sContent + "\n url: " + tipsMsg.sOpenUrl);
                        // Every other tips type becomes a toast or a notification through
                        // showTips.
                        showTipsMessage(tipsMsg, "" + appid);
                    }
                }
                break;
            }
            case 2: {
                int appid = msg.arg1;
                QRomLog.v(LOG_TAG, "ui handle app Message -- appid: " + appid);
                AppMsg appMsg = (AppMsg) msg.obj;
                if (appMsg != null) {
                    QRomLog.v(LOG_TAG, "ui handleMessage appMsg -- appid: " + appid + "\n sContent: " + appMsg.sIconText
                            + "\n url: ");
                    showPushIcon(appMsg, "" + appid);
                }
                break;
            }
            case 3: {
                QRomLog.v(LOG_TAG, "ui handle update Message");
                int appid = msg.arg1;
                // Types 1 and 3 both start the same update check; the answer comes back later in
                // onListLoaded.
                if (appid == 3 || appid == 1) {
                    registerSettingListener();
                }
                break;
            }
            case 4: {
                String pushName = null;
                if (msg.obj != null) {
                    pushName = (String) msg.obj;
                }
                boolean hasPush = false;
                // arg2 equal to 1 means at least one push setting is on, which makes the badge on
                // item 14053 show.
                if (msg.arg2 == 1) {
                    hasPush = true;
                }
                boolean isChecked = msg.arg1 == 1;
                LauncherPushManager.notifyLauncherAppPush(hasPush, isChecked, pushName);
                break;
            }
        }
        return true;
    }

    /**
     * Badges need non-empty icon text and an item known to itemRegistry. The text is stored on the
     * item and then passed to the launcher manager for display.
     */
    private void showPushIcon(AppMsg appMsg, String appId) {
        String iconText = appMsg.sIconText;
        if (!TextUtils.isEmpty(iconText)) {
            AppItem appItem = itemRegistry.findItem(appId);
            if (appItem != null) {
                appItem.iconText = iconText;
                LauncherApp.getInstance().getLauncherManager().onPushDispatch(appId, iconText);
            }
        }
    }

    private static void showTipsMessage(TipsMsg tipsMsg, String appId) {
        showTips(tipsMsg, appId, null);
    }

    /**
     * With no URL the tip becomes a toast, and only if it has content. With a URL it becomes a
     * notification whose title falls back to the app name resource. An icon that cannot be read
     * stays null, so the notification simply has no large icon, and a null intent makes the
     * notification open the launcher with the URL.
     */
    public static void showTips(TipsMsg tipsMsg, String appId, Intent intent) {
        String contentText = tipsMsg.sContent;
        String urlString = tipsMsg.sOpenUrl;
        String sTitle = tipsMsg.sTitle;
        byte[] iconData = null;
        try {
            iconData = tipsMsg.getVIconData();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(urlString)) {
            if (!TextUtils.isEmpty(contentText)) {
                showToast(tipsMsg);
            }
        } else {
            if (sTitle == null || TextUtils.isEmpty(sTitle)) {
                sTitle = LauncherApp.getInstance().getResources().getString(R.string.application_name);
            }
            showNotificationWithIcon(1, appId, contentText, sTitle, urlString,
                    iconData, intent);
        }
    }

    /**
     * Targets the Launcher activity in this package with the push action and carries the URL as
     * the launcher_push_tips_url extra.
     */
    private static Intent buildLauncherIntent(String url) {
        Intent intent = new Intent(AppConstants.LauncherPushAction);
        ComponentName component = new ComponentName(AppConstants.PACKAGE_NAME, Launcher.class.getName());
        intent.putExtra("launcher_push_tips_url", url);
        intent.setComponent(component);
        return intent;
    }

    /**
     * Decodes the icon bytes only on API level 11 and above and only when there are bytes. A
     * decode failure is logged, and the notification is then shown without a large icon.
     */
    private static void showNotificationWithIcon(int pushType, String appId, String contentText, String tickerText,
                                                 String url, byte[] iconData, Intent i) {
        Bitmap iconBitmap = null;
        if (Build.VERSION.SDK_INT > 10 && iconData != null && iconData.length > 0) {
            try {
                iconBitmap = MemoryEngine.getInstance().decodeByteArray(iconData);
            } catch (Exception e) {
                QRomLog.w(LOG_TAG, "Push_Business iconData could't be decoded");
            }
        }
        showNotification(1, appId, contentText, tickerText, url, iconBitmap, i);
    }

    /**
     * Uses Notification.Builder when a large icon exists on API 11 and above, and otherwise the
     * older constructor with setLatestEventInfo. The notification id is the parsed app id, so a
     * later notification for the same id replaces the earlier one. Integer.valueOf throws
     * NumberFormatException for a non-numeric id.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void showNotification(int pushType, String appId, String contentText, String tickerText,
                                         String url, Bitmap iconBitmap, Intent i) {
        Context context = LauncherApp.getInstance();
        if (i == null)
            i = buildLauncherIntent(url);
        // Request code 0 with FLAG_UPDATE_CURRENT: if a matching PendingIntent already exists, it
        // is reused and takes the new extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        if (iconBitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            notification = new Notification.Builder(context).setWhen(System.currentTimeMillis())
                    .setContentTitle(tickerText).setTicker(tickerText).setContentText(contentText)
                    .setLargeIcon(iconBitmap).setSmallIcon(R.drawable.base_notification_icon)
                    .setContentIntent(contentIntent).getNotification();
        } else {
            notification = new Notification(R.drawable.base_notification_icon, contentText, System.currentTimeMillis());
            notification.setLatestEventInfo(context, tickerText, contentText, contentIntent);
            notification.tickerText = tickerText;
        }
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        int intAppId = Integer.valueOf(appId);
        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Errors from notify are caught and logged, so a rejected notification does not reach the
        // caller.
        try {
            notiManager.notify(intAppId, notification);
        } catch (Throwable e) {
            e.printStackTrace();
            QRomLog.w(LOG_TAG, "show notification exception, bad lengths");
        }
    }

    /**
     * Uses LENGTH_LONG unless the tip sets a non-zero iShowTime, which is passed to Toast
     * unchanged.
     */
    private static void showToast(TipsMsg tipsmMsg) {
        String str = tipsmMsg.sContent;
        int showTime = Toast.LENGTH_LONG;
        if (tipsmMsg.iShowTime != 0) {
            showTime = tipsmMsg.iShowTime;
        }
        Toast.makeText(LauncherApp.getInstance(), str, showTime).show();
    }

    /**
     * Called with a setting key and its new value. It is ignored when the push feature flag is off
     * or the key is empty. The settings write and the recount run in CheckSettingPushTask on a new
     * thread, and the result returns to the UI thread as a case 4 message.
     */
    public final void checkSettingPushIcon(boolean value, String key) {
        QRomLog.d(LOG_TAG, "checkSettingPushIconOnLauncher:" + key + " | showPush:" + value);
        if (!CustomizedConfig.getBoolean("customized_bool_push_available", true))
            return;
        if (!TextUtils.isEmpty(key)) {
            new Thread(new CheckSettingPushTask(this, key, value)).start();
        }
    }

    /**
     * Starts VersionUpdateCheckTask on a new thread to recheck the version flag and report the
     * overall push state.
     */
    public final void checkPushSettings() {
        new Thread(new VersionUpdateCheckTask(this)).start();
    }

    /**
     * True when any of seven update-module flags is set; the qlock flag falls back to the default
     * from AppLaunchChecker when it is unset. Both worker tasks call this to decide whether the
     * badge on item 14053 shows.
     */
    public static boolean hasAnyPushEnabled() {
        SettingsManager sm = SettingsManager.getInstance();
        boolean hasPush = false;
        hasPush |= sm.updateModule.getBoolean("version_update_push");
        hasPush |= sm.updateModule.getBoolean("cur_theme_hdicon_update_push");
        hasPush |= sm.updateModule.getBoolean("theme_update_push");
        hasPush |= sm.updateModule.getBoolean("wallpaper_manager_push");
        hasPush |= sm.updateModule.getBoolean("qlock_push", AppLaunchChecker.getInstance().isQLockPushDefaultEnabled());
        hasPush |= sm.updateModule.getBoolean("key_user_ce");
        hasPush |= sm.updateModule.getBoolean("weather_animation_push");
        return hasPush;
    }

    /**
     * Runs only when a Launcher instance exists and its workspace is not loading. It stores the
     * current app version as push_version, the value both tasks compare against before keeping
     * version_update_push on. It then turns that flag on through checkSettingPushIcon, unless
     * PushSettingsManager reports push as enabled.
     */
    private void processVersionUpdatePush(int pushType) {
        RemoteLog.debug(LOG_TAG, "processVersionOrCoreUpdatePushMsg");
        Launcher launcher = Launcher.getInstance();
        if (launcher != null && (launcher == null || !launcher.getWorkspaceLoading())) {
            RemoteLog.debug(LOG_TAG, " receiveVersionOrCoreUpdatePushMsg 解码成功  type：3");
            SettingsManager m = SettingsManager.getInstance();
            m.updateModule.setString("push_version", BuildInfo.getAppVn());
            if (!PushSettingsManager.getInstance().isPushEnabled())
                checkSettingPushIcon(true, "version_update_push");

        } else {
            RemoteLog.debug(LOG_TAG, "receiveVersionOrCoreUpdatePush but LauncherIsLoading return");
        }
    }

    /**
     * Sets the badge text on item 14053 to the fixed marker string when any push is on and to null
     * otherwise; only the first argument affects the result.
     */
    private static void notifyLauncherAppPush(boolean isPushEnabled, boolean isCheckpush, String str) {
        String txt = null;
        if (isPushEnabled)
            txt = "will.show.three.ellipsis";
        LauncherApp.getInstance().getLauncherManager().onPushDispatch("14053",
                txt);
    }

    /**
     * Registers before refreshing so that the refresh result reaches onListLoaded or onText, each
     * of which unregisters this listener.
     */
    private void registerSettingListener() {
        PushSettingsManager.getInstance().addListener(this);
        PushSettingsManager.getInstance().refresh(false);
    }

    /**
     * Handles the update-check reply once, because the listener is removed first. A non-empty list
     * marks the version push and picks a task: for taskIds 1, 2, 1 the third entry is taken, and
     * for 1, 0 the second. The task's url becomes the notification text, its title fills the title
     * resource, and a tap opens SettingsActivity on the version upgrade detail page. The
     * notification uses id 14053, and a stat count is recorded. A null or empty list only logs.
     */
    @Override
    public final void onListLoaded(ArrayList result, int code) {
        PushSettingsManager.getInstance().removeListener(this);
        if (result != null && result.size() > 0) {
            processVersionUpdatePush(3);

            // a task of type 0 wins at once, otherwise the last task of type 1 is taken
            TaskInfo upTask = null;
            for (Object obj : result) {
                TaskInfo taskInfo = (TaskInfo) obj;
                if (taskInfo.taskId == 0) {
                    upTask = taskInfo;
                    break;
                } else if (taskInfo.taskId == 1) {
                    upTask = taskInfo;
                }
            }
            // A list with no task of id 0 or 1 produces no notification and no stat count.
            if (upTask == null)
                return;
            Context context = LauncherApp.getInstance();
            String str = upTask.url;
            String titleString = context.getResources().getString(R.string.version_update_notification_title,
                    upTask.title);

            Bitmap largeImage = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.launcher_ic_home))
                    .getBitmap();
            Intent intent = new Intent(context, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION", true);
            intent.putExtra("key_setting_page_id", "key_setting_version_upgrade_detail");
            showNotification(2, "14053", str,
                    titleString, null, largeImage, intent);
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_607");
        } else {
            QRomLog.v(LOG_TAG, "check update version failed. ");
        }
    }

    /**
     * A text reply ends the check: the listener is removed and nothing is shown.
     */
    @Override
    public final void onText(String e) {
        PushSettingsManager.getInstance().removeListener(this);
    }
}
