/*
 * Sorts a batch of push payloads and delivers them. For message type 2, each PushData body is
 * unpacked into a TipsMsg. Tips of type 102 are shown right here: their open URL becomes an Intent
 * that goes to LauncherPushManager.showTips. Every other parsed tips type is kept for the
 * launcher. The caller's list is cleared and replaced by the kept items. Those items are
 * serialized back to bytes and passed to the remote callback registered under id 1. Other message
 * types skip the sorting and are forwarded as received.
 */
package com.tencent.remote.msgHelper;

import OPT.PushData;
import OPT.TipsMsg;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.qq.taf.jce.JceStruct;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.push.LauncherPushManager;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.IRemoteCallback;
import com.tencent.remote.RemoteEngine;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.wup.request.QubeWupDataFactory;
import com.tencent.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * push 消息组装辅助类
 *
 */
public final class RemotePushHelper implements NotifyMsgHelper {

	/**
	 * @param msgType push 消息类型
	 * @param msgData  push 消息包体
	 */
	@Override
	public final void handlePushMsg(int msgType, List msgData) {
		processPushMsgData(msgType, msgData);
	}
	
	/**
	 * 处理push数据
	 * @param msgType  push 消息类型
	 * @param msgs push 数据包
	 */
	private static void processPushMsgData(int msgType, List msgs) {
		
		RemoteLog.trace(6, "QubeRemotePushHelper", "  onProcessPushMsgData -> msgType =  " + msgType);
		QRomLog.d("QubeRemotePushHelper", "onProcessPushMsgData-> msgType = " + msgType);
		// A null or empty batch returns here, so the launcher callback is never invoked.
		if (msgs == null || msgs.size() == 0) {
			return;
		}
		
		// Only type 2 is unpacked; any other type falls through with the original list untouched.
		if (msgType == 2) {// 只针对这种类型
			int size = msgs.size();
			List pushToLauncherMsgDatas = new ArrayList(size);
			SparseArray tipsMsgs = null;
			for (int i = 0; i < size; i++) {
				// 解包
				JceStruct dataItem = (JceStruct) msgs.get(i); // PushData
				if (dataItem == null) {
					continue;
				}
				PushData pushData = (PushData) dataItem;// 获取推送数据
				TipsMsg tipsMsg1 = new TipsMsg();
				// When the body yields no TipsMsg, the item is dropped: it is neither shown as a
				// tip nor forwarded.
				TipsMsg tipsMsg = (TipsMsg)QubeWupDataFactory.parseJceStructUtf8(pushData.vbData, tipsMsg1);
				
				if (tipsMsg != null) {
					RemoteLog.trace(6, "QubeRemotePushHelper", " onProcessPushMsgData-> tips msg : " + (int) tipsMsg.bTipsType + " url = " + tipsMsg.sOpenUrl);
					switch (tipsMsg.bTipsType) {
    					case 100:
    					{
    					    pushToLauncherMsgDatas.add(dataItem);
    					    break;
    					}
    					case 102:
    					{
    						if (tipsMsgs == null) {
    							tipsMsgs = new SparseArray(1);
    						}
    						// Keyed by iMsgId, so of two tips with the same id only the later one
    						// survives.
    						tipsMsgs.put(tipsMsg.iMsgId, tipsMsg);					
    						break;
    					}
    					default:
    					{
    						pushToLauncherMsgDatas.add(dataItem);
    					}
					}
				}
			}// end push data for
			
			// This empties the caller's own list; the launcher receives the new list built above
			// instead.
			msgs.clear();
			
			// Local tips are shown before the launcher is notified of the remaining items.
			preProcessPushMsgs(tipsMsgs);// 预处理
			msgs = pushToLauncherMsgDatas;
		}
		
		/* 通知launcher层 显示push */
		sendPushMsgsToLauncher(msgs);
	}
	
	/**
	 * 预处理push消息
	 * 
	 * @param tipsMsgs 需要预处理的tips
	 */
	private static void preProcessPushMsgs(final SparseArray tipsMsgs) {
		if (tipsMsgs == null || tipsMsgs.size() == 0) {
			return;
		}
		
		for (int i = 0; i < tipsMsgs.size(); i++) {
			TipsMsg msg = (TipsMsg)tipsMsgs.valueAt(i);
			if (msg == null) continue;
			// The map is null only for an empty URL; those tips are skipped below.
			Map msgContentInfo = parseActionUrl(msg.sOpenUrl);
			QRomLog.i("QubeRemotePushHelper", "onPreProcessPushMsgData-> url = " + msg.sOpenUrl);
			if (msgContentInfo == null || msgContentInfo.size() == 0) {
				RemoteLog.trace(6, "QubeRemotePushHelper", " onPreProcessPushMsgData-> msg content info is empty");
				continue;
			}
			
			Intent tipsIntent = null;
			String host = (String) msgContentInfo.get("qlauncher_action_url");
			
			RemoteLog.trace(6, "QubeRemotePushHelper", " onPreProcessPushMsgData-> host = " + host);
			// The host equals the bare settings base only when parseActionUrl found parameters
			// after a '?'. For example, with ui=ver_update a settings Intent is built. Without ui,
			// the u parameter is used as an ordinary URL.
			if ("qube://setting".equals(host)) {
			    
			    host = (String) msgContentInfo.get("ui");
			    RemoteLog.trace(6, "QubeRemotePushHelper", " onPreProcessPushMsgData-> LAUNHCER_TIPS_ACTION_UI_PARAMKEY = " + host);
			    if (!StringUtils.isEmpty(host)) {
			        tipsIntent = getLauncherSettingIntent(host);
			    } else {
			        String normalUrl = (String) msgContentInfo.get("u");
			        // The tip's URL is replaced by the unwrapped target and can become null when
			        // no u parameter exists.
			        msg.sOpenUrl = normalUrl;
			        tipsIntent = getPreTipsIntent(normalUrl);
			    }
			} else { // url direct
			    // For any other URL the whole original string is used as the target.
			    msg.sOpenUrl = host;
			    tipsIntent = getPreTipsIntent(host);
			}
			
			// Tips that produce no Intent are skipped silently.
			if (tipsIntent != null) {
			    // 显示预处理的tips信息
			    LauncherPushManager.showTips(msg, String.valueOf(msg.iAppId), tipsIntent);
			}
		}//end tipsMsgs for
	}
	
	/**
	 * 预处理tips信息url
	 * 1. 如果url为空，则退出
	 * 2. 解码url
	 * 3. 判断是否带scheme 如果不是 则加入http://
	 * @param url
	 * @return 打开url的Intent，url为空时返回null
	 */
	private static Intent getPreTipsIntent(final String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		
		// Percent escapes are decoded first, so an encoded URL is parsed in readable form.
		String parasTipUrl = Uri.decode(url);
		
		if (StringUtils.isEmpty(parasTipUrl)) {
			QRomLog.w("QubeRemotePushHelper", "onPreProcessPushMsgData-> parasTipUrl : decode is empty");
			RemoteLog.trace(6, "QubeRemotePushHelper", "getPreTipsIntent-> parasTipUrl : decode is empty");
			return null;
		}

		if (!FileNameUtils.hasScheme(parasTipUrl)) {
			parasTipUrl = "http://" + parasTipUrl;
		}
		RemoteLog.trace(6, "QubeRemotePushHelper", " getNormalUrlIntent -> nofiy进程显示信息 url =  " + parasTipUrl);
		Uri action = Uri.parse(parasTipUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, action);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	private static Intent getLauncherSettingIntent(String host) {
		String fragment = "";
		// Only ver_update maps to a settings page; any other value leaves the fragment empty and
		// yields null, so the tip is not shown.
		if ("ver_update".equals(host)) {
			fragment = "key_setting_version_upgrade_detail";
		}
		
		RemoteLog.trace(6, "QubeRemotePushHelper", " getLauncherSettingIntent fragment -> " + fragment);
		if (StringUtils.isEmpty(fragment)) {
			return null;
		}
		Intent intent = new Intent();
		// An explicit component targets SettingsActivity inside AppConstants.PACKAGE_NAME; the
		// extras tell it which page to open.
		intent.setComponent(new ComponentName(AppConstants.PACKAGE_NAME, SettingsActivity.class.getName()));
		intent.putExtra("OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION", true);
		intent.putExtra("key_setting_page_id", fragment);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	/**
	 * 解析url中字段（actionUrl中的tips会有“？”）
	 * @param url
	 * @return
	 */
	private static Map parseActionUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		
		Map contentInfo = new HashMap(2);

		int index = url.indexOf("?");

		// With no '?', or '?' as the last character, the whole URL is stored as the action. For
		// example, a URL ending in "setting?" keeps the '?', fails the base comparison in the
		// caller and is treated as a direct URL.
		if (index < 0 || index == url.length() -1) {
			contentInfo.put("qlauncher_action_url", url);
			return contentInfo;
		}
		String actionUrlBase = url.substring(0, index);

		// Parameters are parsed only for the settings base; every other URL is returned whole.
		if (!"qube://setting".equals(actionUrlBase)) {
			contentInfo.put("qlauncher_action_url", url);
			return contentInfo;
		}

		String params = url.substring(index + 1);
		contentInfo.put("qlauncher_action_url", actionUrlBase);

		if (StringUtils.isEmpty(params)) {
			return contentInfo;
		}
		String[] paramsPair = params.split("&");

		if (paramsPair == null || paramsPair.length == 0) {
			return contentInfo;
		}
		for (String pair : paramsPair) {
			if (pair == null || pair.length() == 0) continue;
			// A bare key such as "ui" gets an empty value. For "a=b=c" only "b" is kept, and a
			// repeated key keeps its last value. Keys and values are not URL-decoded.
			String[] keyAndValue = pair.split("=");
			if (keyAndValue == null || keyAndValue.length == 0) {
				continue;
			} 
			
			if (keyAndValue.length < 2) {
				contentInfo.put(keyAndValue[0], "");
			} else {
				contentInfo.put(keyAndValue[0], keyAndValue[1]);
			}
			
		}
		return contentInfo;
	}
	
	/**
	 * 通知launcher显示push信息
	 * @param msgDatas
	 */
	private static void sendPushMsgsToLauncher(final List msgDatas) {
		if (msgDatas == null || msgDatas.size() == 0) {
			return;
		}
		
		QRomLog.i("QubeRemotePushHelper", "onProcessPushMsgDataToLauncher -> data len = " + msgDatas.size());
		RemoteLog.trace(6, "QubeRemotePushHelper", "onProcessPushMsgDataToLauncher  ");
		// If no callback is registered under id 1, the messages are dropped.
		IRemoteCallback call = RemoteEngine.getInstance().getRemoteCallback(1);
		if (call != null) {
			try {
				int size = msgDatas.size();
				// The array matches the list length, so a null item or failed serialization leaves
				// a null slot that is still sent.
				QubeRemoteData[] launcherMsgs = new QubeRemoteData[size]; 
				for (int i = 0; i < size; i++) {
					JceStruct msgItem = (JceStruct)msgDatas.get(i);
					if (msgItem != null) {
						byte[] data = QubeWupDataFactory.toJceBytes(msgItem);
						if (data != null) {
							launcherMsgs[i] = new QubeRemoteData(data);
						}
					}
				} // end for
				RemoteLog.trace(6, "QubeRemotePushHelper", " onProcessPushMsgDataToLauncher  通知launcher显示push");
				call.notifyWithData(1, launcherMsgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
