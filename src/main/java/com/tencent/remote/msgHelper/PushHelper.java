/*
 * Entry point for push messages: processNotifyMsgs passes in a list of decoded structures, and for
 * message type 2 these are split into tips notifications and items for the launcher. Tips of type
 * 102 have their open URL parsed into a launcher settings intent or a web view intent, and are
 * shown as notifications. The remaining decodable items, or the whole list for other message
 * types, are encoded and sent together to the launcher callback.
 */
package com.tencent.remote.msgHelper;

import OPT.PushData;
import OPT.TipsMsg;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.push.PushManager;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.RemoteCallback;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

public final class PushHelper implements NotifyMsgHelper {
    private static void processPushMsgData(int msgType, List dataSet) {
        RemoteLogger.trace("QubeRemotePushHelper", "  onProcessPushMsgData -> msgType =  " + msgType);
        QRomLog.d("QubeRemotePushHelper", "onProcessPushMsgData-> msgType = " + msgType);
        // Null or empty input does nothing.
        if (dataSet != null && dataSet.size() != 0) {
            if (msgType == 2) {
                int len = dataSet.size();
                List pushDataList = new ArrayList(len);
                SparseArray tipsSparseArray = null;
                for (int i = 0; i < len; i++) {
                    com.qq.taf.a.h data = (com.qq.taf.a.h) dataSet.get(i);
                    if (data != null) {
                        PushData item = (PushData) data;
                        // Items whose payload does not decode as a TipsMsg are dropped from what
                        // goes to the launcher.
                        TipsMsg tipsMsg = (TipsMsg) WupDataFactory.decodeJceUtf8(item.vbData, new TipsMsg());
                        if (tipsMsg != null) {
                            RemoteLogger.trace("QubeRemotePushHelper", " onProcessPushMsgData-> tips msg : " + tipsMsg.bTipsType + " url = " + tipsMsg.sOpenUrl);
                            switch (tipsMsg.bTipsType) {
                                case 100:
                                    pushDataList.add(item);
                                    break;
                                case 102:
                                    if (tipsSparseArray == null) {
                                        tipsSparseArray = new SparseArray(1);
                                    }
                                    // Tips are keyed by message id, so two tips with the same
                                    // iMsgId leave only the later one.
                                    tipsSparseArray.put(tipsMsg.iMsgId, tipsMsg);
                                    break;
                                default:
                                    pushDataList.add(item);
                                    break;
                            }
                        }
                    }
                }
                // This clears the caller's list before dataSet is pointed at the filtered copy; if
                // every item was a type 102 tip, the copy is empty and nothing reaches the
                // launcher.
                dataSet.clear();
                dispatchTipsMsgs(tipsSparseArray);
                dataSet = pushDataList;
            }
            sendPushDataToLauncher(dataSet);
        }
    }

    private static void dispatchTipsMsgs(SparseArray dataList) {
        if (dataList != null && dataList.size() != 0) {
            for (int index = 0; index < dataList.size(); index++) {
                TipsMsg tipsMsg = (TipsMsg) dataList.valueAt(index);
                if (tipsMsg != null) {
                    Map paramMap = parseUrlParams(tipsMsg.sOpenUrl);
                    Intent intent = null;
                    QRomLog.i("QubeRemotePushHelper", "onPreProcessPushMsgData-> url = " + tipsMsg.sOpenUrl);
                    if (paramMap == null || paramMap.size() == 0) {
                        RemoteLogger.trace("QubeRemotePushHelper", " onPreProcessPushMsgData-> msg content info is empty");
                    } else {
                        String webURL = (String) paramMap.get("qlauncher_action_url");
                        RemoteLogger.trace("QubeRemotePushHelper", " onPreProcessPushMsgData-> host = " + webURL);
                        if ("qube://setting".equals(webURL)) {
                            String ui = (String) paramMap.get("ui");
                            RemoteLogger.trace("QubeRemotePushHelper", " onPreProcessPushMsgData-> LAUNHCER_TIPS_ACTION_UI_PARAMKEY = " + ui);
                            if (!StringUtils.isEmpty(ui)) {
                                intent = getLauncherSettingIntent(ui);
                            } else {
                                webURL = (String) paramMap.get("u");
                                // sOpenUrl is replaced by the URL actually opened before the
                                // notification is built.
                                tipsMsg.sOpenUrl = webURL;
                                intent = getNormalUrlIntent(webURL);
                            }
                        } else {
                            tipsMsg.sOpenUrl = webURL;
                            intent = getNormalUrlIntent(webURL);
                        }
                        // No notification is shown when no intent could be made, such as for an
                        // empty URL or a settings ui other than ver_update.
                        if (intent != null) {
                            PushManager.showTipsNotification(tipsMsg, String.valueOf(tipsMsg.iAppId), intent);
                        }
                    }
                }
            }
        }
    }

    private static Intent getNormalUrlIntent(String parasTipUrl) {
        if (StringUtils.isEmpty(parasTipUrl)) {
            return null;
        }
        parasTipUrl = Uri.decode(parasTipUrl);
        if (StringUtils.isEmpty(parasTipUrl)) {
            QRomLog.w("QubeRemotePushHelper", "onPreProcessPushMsgData-> parasTipUrl : decode is empty");
            RemoteLogger.trace("QubeRemotePushHelper", "getPreTipsIntent-> parasTipUrl : decode is empty");
            return null;
        }
        if (!FileNameUtils.hasScheme(parasTipUrl)) {
            parasTipUrl = "http://" + parasTipUrl;
        }
        RemoteLogger.trace("QubeRemotePushHelper", " getNormalUrlIntent -> nofiy进程显示信息 url =  " + parasTipUrl);
        Uri uri = Uri.parse(parasTipUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent getLauncherSettingIntent(String ui) {
        // Only ver_update maps to a settings page; any other value leaves pageId empty and returns
        // null.
        String pageId = "";
        if ("ver_update".equals(ui)) {
            pageId = "key_setting_version_upgrade_detail";
        }
        RemoteLogger.trace("QubeRemotePushHelper", " getLauncherSettingIntent fragment -> " + pageId);
        if (StringUtils.isEmpty(pageId)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppConstants.PACKAGE_NAME, SettingsActivity.class.getName()));
        intent.putExtra("OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION", true);
        intent.putExtra("key_setting_page_id", pageId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Map parseUrlParams(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> result = new HashMap(2);
        int paramsIndex = url.indexOf("?");
        // A URL ending in ? counts as having no parameters.
        if (paramsIndex < 0 || paramsIndex == url.length() - 1) {
            result.put("qlauncher_action_url", url);
            return result;
        }
        String webUrlString = url.substring(0, paramsIndex);
        if (!"qube://setting".equals(webUrlString)) {
            result.put("qlauncher_action_url", url);
            return result;
        }
        String paramString = url.substring(paramsIndex + 1);
        result.put("qlauncher_action_url", webUrlString);
        if (StringUtils.isEmpty(paramString)) {
            return result;
        }
        String[] paramSetStrings = paramString.split("&");
        if (paramSetStrings == null || paramSetStrings.length == 0) {
            return result;
        }
        for (String eachParamStrings : paramSetStrings) {
            if (eachParamStrings != null && eachParamStrings.length() != 0) {
                String[] keyAndValue = eachParamStrings.split("=");
                if (keyAndValue != null && keyAndValue.length != 0) {
                    if (keyAndValue.length < 2) {
                        result.put(keyAndValue[0], "");
                    } else {
                        result.put(keyAndValue[0], keyAndValue[1]);
                    }
                }
            }
        }
        return result;
    }

    private static void sendPushDataToLauncher(List dataList) {
        if (dataList != null && dataList.size() != 0) {
            QRomLog.i("QubeRemotePushHelper", "onProcessPushMsgDataToLauncher -> data len = " + dataList.size());
            RemoteLogger.trace("QubeRemotePushHelper", "onProcessPushMsgDataToLauncher  ");
            RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(1);
            if (remoteCallback != null) {
                try {
                    int length = dataList.size();
                    // The array keeps the list's length and order, and null items or failed
                    // encodings leave null slots.
                    QubeRemoteData[] transData = new QubeRemoteData[length];
                    for (int i = 0; i < length; i++) {
                        com.qq.taf.a.h data = (com.qq.taf.a.h) dataList.get(i);
                        if (data != null) {
                            byte[] encodedData = WupDataFactory.encodeJce(data);
                            if (encodedData != null) {
                                transData[i] = new QubeRemoteData(encodedData);
                            }
                        }
                    }
                    RemoteLogger.trace("QubeRemotePushHelper", " onProcessPushMsgDataToLauncher  通知launcher显示push");
                    // All items go to the launcher in one call with array type 1; any exception,
                    // including RemoteException, is printed and not retried.
                    remoteCallback.handleRemoteArray(1, transData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void processNotifyMsgs(int msgType, List data) {
        processPushMsgData(msgType, data);
    }
}
