/*
 * Receives push payloads relayed from a remote process and turns them into launcher badges,
 * toasts, system notifications and settings-entry red dots. Entry points decode JCE data and do
 * nothing else, so they can run on any thread. Work that touches the UI is packed into a Message
 * and sent to uiHandler, whose handleMessage runs on the main looper. Upgrade commands set bits in
 * pendingUpdateFlags and start an UpdateManager check, whose result comes back through
 * onItemsLoaded. Settings flag changes run on worker threads (PushSettingTask, VersionPushTask),
 * which post MSG_PUSH_SETTING back through postPushSettingResult.
 */
package com.tencent.qlauncher.engine.push;

import OPT.AppMsg;
import OPT.PushData;
import OPT.TipsMsg;

import TRom.CmdMsg;
import TRom.ThemePushNtf;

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
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.preference.ResultListener;
import com.tencent.qlauncher.preference.UpdateInfo;
import com.tencent.qlauncher.preference.UpdateManager;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.db.ThemeDao;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public final class PushManager implements Handler.Callback,
		ResultListener {
	// Theme Cmd
	private static final String THEME_PUSH_CMD = "qube_theme_ntf";  

	private static Integer sAppId = null;

	/**
	 * EMT_* values are matched against PushData.cMsgType, and MSG_PUSH_* values are Message.what
	 * codes for uiHandler.
	 */
	private static final int EMT_TIPS_MSG = 2;
	private static final int EMT_APP_MSG = 3;
	private static final int MSG_PUSH_TIPS_SHOW = 1;
	private static final int MSG_PUSH_APP_SHOW = 2;
	private static final int MSG_PUSH_UPDATA = 3;
	/**
	 * Package-private so the worker tasks in this package can pass it to postPushSettingResult.
	 */
	static final int MSG_PUSH_SETTING = 4;

	private static final int MSG_PUSH_THEME = 5; // push_theme

	/**
	 * Both command strings are compared with CmdMsg.sCmd and are also passed to UpdateManager as
	 * the update check channel.
	 */
	private static final String COMMAND_UPDATA = "qubeUpgrade"; // 版本更新下发
	private static final String COMMAND_UPDATA_FOR_NTF = "qubeUpgradeForNtf"; // 全量可选下发

	/**
	 * Finds launcher shortcuts by web app id so that a push badge can be attached to the matching
	 * icon.
	 */
	private final LauncherDataHelper cardCache = new LauncherDataHelper();
	/**
	 * Bit PUSH_UPDATE_FALG_APP (0x2) is set by a forced-upgrade command and bit
	 * PUSH_UPDATE_FALG_NTF (0x4) by an optional-upgrade command; onItemsLoaded clears one bit per
	 * call.
	 */
	private int pendingUpdateFlags = 0x1;
	/**
	 * Built on the main looper with this object as callback, so each posted message reaches
	 * handleMessage on the UI thread whatever thread posted it.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper(), this);
	private static final int PUSH_UPDATE_FALG_APP = 0x2;
	private static final int PUSH_UPDATE_FALG_NTF = 0x4;

	public final void onReceiveWebappPushDatas(QubeRemoteData[] datas) {
		//验证是否需要验证 push功能
		if(CustomizedConfig.getBoolean("customized_bool_push_available", true)){
			if( null == datas || 0==datas.length){
				return;
			}
			final String TAG = "LauncherPushManager";
			RemoteLogger.debug(TAG,"onReceiverWebappPushDatas 收到remote 进程 push数据 ");
			int data_len = datas.length;
			QRomLog.i(TAG, "onReceiverWebappPushDatas -> data len = "+data_len);
			for( int i = 0; i < data_len ; i++){
				final QubeRemoteData pushData = datas[i];
				// A null entry is skipped; each other entry is decoded on its own, so one bad
				// payload does not stop the rest.
				if( null == pushData ) continue;
				processWebappPushData(pushData.getDatas());
			}
		}

	}

	/**
	 * 处理Push数据的方法
	 * @param content	Merge后的PushData数据
	 */
	private void processWebappPushData(byte[] content){
		if(null == content || content.length == 0) return;
		try {
			PushData pushData = new PushData();
			// decodeJceUtf8 returning null is treated as a decode failure, and the payload is
			// dropped.
			if (WupDataFactory.decodeJceUtf8(content,pushData) == null) return;
			final int msgType = pushData.cMsgType;
			final byte[] pushBusiness = pushData.vbData;
			if( null == pushBusiness){
				return;
			}
			// 以UTF-8读取业务数据
			final com.qq.taf.a.e bis = new com.qq.taf.a.e(pushBusiness);
			bis.a("UTF-8");
			switch( msgType){
				case EMT_TIPS_MSG:
					final TipsMsg tipsMsg = new TipsMsg();
					tipsMsg.readFrom(bis);
					final int showConentAppId = tipsMsg.iAppId;
					RemoteLogger.debug("LauncherPushManager","processWebAppPushData 收到_EMT_TIPS_MSG appid = "+showConentAppId);
					// A tip with app id 0 has no target and is not posted.
					if( 0 != showConentAppId ) {
						this.postMessage(MSG_PUSH_TIPS_SHOW, showConentAppId, tipsMsg);
					}
					break;
				case EMT_APP_MSG :
					final AppMsg appMsg = new AppMsg();
					appMsg.readFrom(bis);
					final int showIconAppId = appMsg.iAppId;
					RemoteLogger.debug("LauncherPushManager","processWebAppPushData 收到_EMT_APP_MSG iAppId = "+showIconAppId);

					QRomLog.i("LauncherPushManager","processWebAppPushData-> appMsg = "+appMsg +", appid:" + showIconAppId);
					// App messages addressed to TENCENT_QLAUNCEHR_PUSH_MSGID are dropped, because
					// that id is the badge key showLauncherPushIcon uses for the launcher's own
					// settings entry.
					final int push_settings_msg_id = Integer.valueOf(TENCENT_QLAUNCEHR_PUSH_MSGID);
					if( push_settings_msg_id != showIconAppId && 0 != showIconAppId) {
						this.postMessage(MSG_PUSH_APP_SHOW, showIconAppId, appMsg);
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步消息发送的通用方法
	 * @param what	msg.what
	 * @param arg1	msg.arg1
	 * @param obj	msg.obj
	 */
	private void postMessage(final int what, final int arg1,final Object obj){
		// obtainMessage takes a Message from the handler's pool with its target already set, so
		// sendMessage delivers it to handleMessage.
		final Message msg = uiHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1 ;
		msg.obj = obj;
		uiHandler.sendMessage(msg);
	}



	/**
	 * The what argument is not used; the message is always MSG_PUSH_UPDATA. updateFlags carries a
	 * snapshot of pendingUpdateFlags, and command carries the command string, which handleMessage
	 * passes on as the update channel.
	 */
	private void postUpdateMessage(final int what, final int updateFlags,final String command){
		final Message msg = uiHandler.obtainMessage();
		msg.what = MSG_PUSH_UPDATA;
		msg.arg1 = updateFlags ;
		msg.obj = command;
		uiHandler.sendMessage(msg);
	}

	/**
	 * key goes to msg.obj, enabled to msg.arg1, and hasPending to msg.arg2. handleMessage reads
	 * them back in that layout.
	 */
	final void postPushSettingResult(final int what, final String key, final boolean enabled, final boolean hasPending){
		final Message msg = uiHandler.obtainMessage();
		msg.what = MSG_PUSH_SETTING;
		msg.arg1 = enabled ? 1 : 0 ;
		msg.arg2 = hasPending ? 1 : 0;
		msg.obj = key;
		uiHandler.sendMessage(msg);
	}

	// -----------------------------------------------run in ui thread-----------------------------------
	@Override
	public final boolean handleMessage(final Message msg) {
		switch(msg.what){
		case MSG_PUSH_TIPS_SHOW:
			final int appId = msg.arg1;
			QRomLog.v("LauncherPushManager", "ui handle tips Message -- appid: " + appId);
			final TipsMsg tipMsg = (TipsMsg) msg.obj;
			if( null != tipMsg){
				// A tip of type 3 is shown as an "N" badge on the app's icon instead of a toast or
				// notification, and then handling stops.
				if ( tipMsg.bTipsType == 3 ) {
					QRomLog.v("LauncherPushManager", "ui handleMessage app tipsmsg -- appid: " + appId +"\n sContent: "
							+tipMsg.sContent+"\n url: "+tipMsg.sOpenUrl);
					AppMsg app = new AppMsg();
					app.iAppId = appId;
					app.sIconText = "N";
					app.sParam4App = tipMsg.sOpenUrl;
					this.applyAppIconText(app, appId + "");
					return true; // if a tipMsg  -> N, iconType == TipsType 的  handler 是不需要处理的
				}
				QRomLog.v("LauncherPushManager", "ui handleMessage normal tipsmsg -- appid: " + appId +"\n sContent: "
						+tipMsg.sContent+"\n url: "+tipMsg.sOpenUrl);
				showTips(tipMsg, appId + ""); //若该条消息包含有url,通知方式为 Notification
			}
			break;
		case MSG_PUSH_APP_SHOW:
			final int appIdShow = msg.arg1;
			QRomLog.v("LauncherPushManager", "ui handle app Message -- appid: " + appIdShow);

			final AppMsg appMsg = (AppMsg) msg.obj;
			if( null != appMsg){
				QRomLog.v("LauncherPushManager", "ui handleMessage appMsg -- appid: " + appIdShow +"\n sContent: "
						+appMsg.sIconText+"\n url: "+"");
				applyAppIconText(appMsg, appIdShow + "");
			}
			break;
		case MSG_PUSH_UPDATA:
			QRomLog.v("LauncherPushManager", "ui handle update Message");
			if(msg.obj!=null) refreshPushSettings((String)msg.obj);
			break;
		case MSG_PUSH_SETTING:
			// key is null when the message comes from VersionPushTask.
			final String key = msg.obj != null ? (String) msg.obj : null;
			final boolean showPush = msg.arg1 == 1;
			final boolean hasPending = msg.arg2 == 1;
			showLauncherPushIcon(hasPending, showPush,key);
			break;

		case MSG_PUSH_THEME:
			if( null != msg.obj){
				ThemePushNtf ntf = (ThemePushNtf)msg.obj;
				processThemeUpdatePush( ntf.vNewThemeId );
			}
			break;

		}
		return true;
	}



	/**
	 * 最简单的设置 桌面 图标  只显示角标修改
	 */
	private void applyAppIconText(final AppMsg appMsg, final String appId){
		final String iconText = appMsg.sIconText;
		// If the text is empty or no shortcut matches the app id, nothing changes; otherwise the
		// text is stored on the shortcut and dispatched to the launcher to redraw the badge.
		if ( !TextUtils.isEmpty(iconText ) ) {
			final AppShortcut shortcut = cardCache.getShortcutByWebAppId(appId);
			if( null != shortcut ){
				shortcut.pushMessage = iconText;
				LauncherApp.getInstance().getLauncherManager().onPushDispatch(appId,iconText);
			}
		}
	}

	/**
	 * Tips显示的 toast / notification
	 * @param tips
	 * @param appId
	 */
	private static void showTips(final TipsMsg tips, final String appId){
		showTipsNotification(tips, appId, null);
	}

	/**
	 * Without a URL, the tip becomes a toast, and only when it has content; with a URL, it becomes
	 * a notification that opens that URL. intent, when non-null, replaces the default tips intent.
	 */
	public static void showTipsNotification(final TipsMsg tips, final String appId, final Intent intent) {
		final String sContent = tips.sContent;
		final String url = tips.sOpenUrl;
		final String titleMsg = tips.sTitle;
		byte[] iconData = null;
		try{
			// If the icon bytes cannot be read, iconData stays null and the notification is shown
			// without a large icon.
			iconData = tips.getVIconData();
		}catch(Exception ex) {

		}
		if(TextUtils.isEmpty(url)){
			if( !TextUtils.isEmpty(sContent) ){
				showToast(tips);
			}
		}
		else{
			// An empty title falls back to the application name string.
			showNotificationWithIcon(1, appId, sContent, TextUtils.isEmpty(titleMsg) ? LauncherApp.getInstance().getResources().getString(R.string.application_name) : titleMsg, url, iconData, intent);
		}
	}

	private static Intent buildTipsIntent(final String sOpenUrl) {
		Intent tipsIntent = new Intent(AppConstants.PUSH_TIPS_ACTION);
		// The intent targets the Launcher activity explicitly and carries the URL in the
		// launcher_push_tips_url extra.
		final ComponentName componentName = new ComponentName(AppConstants.PACKAGE_NAME, Launcher.class.getName());
		tipsIntent.putExtra("launcher_push_tips_url",
		        sOpenUrl);
		tipsIntent.setComponent(componentName);
		return tipsIntent;
	}

	/**
	 * 生成有 icon 的 Notification
	 * @param showType
	 * @param appId
	 * @param message
	 * @param title
	 * @param iconData
	 */
	private static void showNotificationWithIcon(final int showType,final String appId,final String message,final String title,final String sOpenUrl, final byte[] iconData, final Intent intentTips) {
		Bitmap iconBitmap = null;
		// Icon bytes are decoded only above API 10; on older devices iconBitmap stays null, which
		// sends showNotification down the legacy Notification path.
		if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1  ) {
			if ( null != iconData && iconData.length > 0) {
				try {
					iconBitmap = MemoryEngine.getInstance().decodeByteArray(iconData);
				}catch(Exception e){
					QRomLog.w("LauncherPushManager", "Push_Business iconData could't be decoded");
				}
			}
		}
		showNotification(showType, appId, message, title, sOpenUrl, iconBitmap, intentTips );
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void showNotification(final int showType, final String appId, final String message, final String title, final String sOpenUrl, final Bitmap icon, final Intent intent) {
		final Context context = LauncherApp.getInstance();
		PendingIntent pendingIntent;
		if ( intent == null) {
			// Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT, so a new
			// notification whose intent matches an older one by filter replaces the extras of the
			// older PendingIntent.
			pendingIntent = PendingIntent.getActivity(context, 0, buildTipsIntent(sOpenUrl), PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else {
			pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
    	Notification notification = null;
		// Notification.Builder is used only when there is a large icon and the API is 11 or
		// higher; every other case uses the deprecated constructor and setLatestEventInfo.
		if ( null != icon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {

			notification = new Notification.Builder(context)
			.setWhen(System.currentTimeMillis())
			.setContentTitle(title)
			.setTicker(title)
			.setContentText(message)
			.setLargeIcon(icon)
			.setSmallIcon(R.drawable.base_notification_icon)
			.setContentIntent(pendingIntent).getNotification();
    	}else {
    	    notification = new Notification(R.drawable.base_notification_icon, message, System.currentTimeMillis());
    	    notification.setLatestEventInfo(context, title, message, pendingIntent);
    	    notification.tickerText = title;
    	}

		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// appId must be a decimal integer string, or valueOf throws before notify. Because the id
		// is the notification id, a second notification for the same app id, for example "14053",
		// replaces the first.
		final int id = Integer.valueOf(appId);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A failure inside notify is logged and swallowed so the UI-thread caller goes on.
		try{
			nm.notify(id, notification);
		}catch(Throwable e){
			e.printStackTrace();
			QRomLog.w("LauncherPushManager", "show notification exception, bad lengths");
		}
	}

    private static void showToast(final TipsMsg tips) {
    	final String sContent = tips.sContent;
    	int showTime = tips.iShowTime;
    	// A zero show time becomes Toast.LENGTH_LONG; any other value is passed to Toast as the
    	// duration.
    	if ( showTime == 0)
    		showTime  = Toast.LENGTH_LONG;
    	Toast.makeText(LauncherApp.getInstance(), sContent,showTime).show();
    }
	// ------------------------------------------------end on ui thread-----------------------------------

	//===========================================管理设置中的 push icon 显示



	public final void updateSettingPushIcon(final boolean showPush,final String key) {

		QRomLog.d("LauncherPushManager", "checkSettingPushIconOnLauncher:"+key+" | showPush:" + showPush );
		// Requests with an empty key are ignored.
		if ( CustomizedConfig.getBoolean("customized_bool_push_available", true) && !TextUtils.isEmpty(key) ) {
			// The settings write and the pending check run on a new thread; the result comes back
			// to the UI thread as MSG_PUSH_SETTING.
			new Thread( new PushSettingTask(this, key, showPush) ).start();
		}
	}



	public final void checkPushVersion() {
		// VersionPushTask clears a stale version-update flag on a worker thread and then posts the
		// badge state.
		new Thread( new VersionPushTask(this)).start();
	}


	/**
	 * Returns true if any tracked update flag is set in the settings update module.
	 */
	public static boolean hasAnyPushPending() {
		final SettingsManager settings = SettingsManager.getInstance();

		final int defaultLauncher = settings.launcherModule.getInt("resolver_need_update");
		final boolean isDefault = defaultLauncher == 2;
		QRomLog.d("devuser","isDefault:"+isDefault+"|defaultLauncher"+defaultLauncher);
		// The non-short-circuit | reads every flag each time. The last term is true whenever
		// resolver_need_update is not 2, so in that case the result is always true.
		return settings.updateModule.getBoolean("version_update_push") |  //版本更新
				settings.updateModule.getBoolean("cur_theme_hdicon_update_push") |  //当前主题热补丁下发
				settings.updateModule.getBoolean("theme_update_push") | 		//主题增量下发
				settings.updateModule.getBoolean("wallpaper_manager_push") |
				settings.updateModule.getBoolean("qlock_push", ChannelBranchManager.getInstance().isLockScreenEntryShown()) | // 锁屏
				settings.updateModule.getBoolean("key_user_ce") |
				settings.updateModule.getBoolean("weather_animation_push") |  // 天气动画
				// 默认launcher 提示
				(isDefault?false:true);
	}

	private void processVersionUpdatePush() {
		RemoteLogger.debug("LauncherPushManager", "processVersionOrCoreUpdatePushMsg");


		final Launcher launcher = Launcher.getInstance();
		// Skips the update if the launcher does not exist yet or its workspace is still loading.
		if( null == launcher || ( null!= launcher && launcher.getWorkspaceLoading() ) ) {
			RemoteLogger.debug("LauncherPushManager", "receiveVersionOrCoreUpdatePush but LauncherIsLoading return");
			return;
		}
		RemoteLogger.debug("LauncherPushManager", " receiveVersionOrCoreUpdatePush 解码成功  ");
		// Stores the current app version as push_version, which PushSettingTask and
		// VersionPushTask later compare with the running version to decide whether the flag is
		// stale. This must happen before updateSettingPushIcon below.
		SettingsManager.getInstance().updateModule.putString("push_version", BuildInfo.getAppVn());

        // While an update download is running, no settings red dot is raised.
        if(UpdateManager.getInstance().isDownloading()){
            return;
        }
		updateSettingPushIcon(true,"version_update_push");
	}

	private static void showLauncherPushIcon( final boolean hasPending, final boolean show,final String key) {
		// A non-null text shows the settings-entry badge under TENCENT_QLAUNCEHR_PUSH_MSGID; null
		// clears it.
		String pushIcon = hasPending ? "will.show.three.ellipsis" : null;
		LauncherApp.getInstance().getLauncherManager().onPushDispatch(TENCENT_QLAUNCEHR_PUSH_MSGID, pushIcon);
	}


	private void refreshPushSettings(String channel) {

        // The listener is registered before the check starts, so the result reaches onItemsLoaded;
        // it is removed later by UnregisterTask or onResult.
        UpdateManager.getInstance().addListener(this);
        UpdateManager.getInstance().checkUpdateFrom(false,channel);
	}

	@Override
	public final void onItemsLoaded(final ArrayList items,final int ret) {

		//如果是版本升级，释放push
		if ((pendingUpdateFlags & PUSH_UPDATE_FALG_APP) != 0) {
			pendingUpdateFlags = pendingUpdateFlags & ~PUSH_UPDATE_FALG_APP;
			if (items != null && items.size() > 0) {
				processVersionUpdatePush();
			} else {
				QRomLog.v("LauncherPushManager", "check update version failed. ");
			}
		}
		//全量可选升级
		else if ((pendingUpdateFlags & PUSH_UPDATE_FALG_NTF) != 0) {
			pendingUpdateFlags = pendingUpdateFlags & ~PUSH_UPDATE_FALG_NTF;
			if (items != null && items.size() > 0) {
				Iterator iterator = items.iterator();
				UpdateInfo updateInfo = null;
				// An entry with id 0 is taken at once. Otherwise the last entry with id 1 is kept.
				// For example, ids [1, 0] select 0, ids [1, 2] select 1, and ids [2, 3] select
				// none.
				while (iterator.hasNext()) {
					UpdateInfo info = (UpdateInfo) iterator.next();
					if (info.id == 0) {
						updateInfo = info;
						break;
					} else if (info.id == 1) {
						updateInfo = info;
					}
				}
				Context context = LauncherApp.getInstance();
				final String msgID = TENCENT_QLAUNCEHR_PUSH_MSGID;
				if (updateInfo == null) {
					QRomLog.w("LauncherPushManager", "check update version has no matching entry, return");
					return;
				}
				final String contentText = updateInfo.extra.summary;
				final String contentTitle = updateInfo.extra.title;
				// An empty title drops the notification; this return skips the listener-removal
				// step at the end.
				if("".equals(updateInfo.extra.title)){
					QRomLog.w("LauncherPushManager", "check update version title is empty, return");
					return;
				}
				final Bitmap largeIcon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.launcher_ic_home)).getBitmap();

				final Intent intent = new Intent(context,SettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION", true);
				intent.putExtra("key_setting_page_id","key_setting_version_upgrade_detail" );
				// Uses show type 2 and the launcher's own message id as the notification id. The
				// intent opens the version-upgrade detail page in SettingsActivity.
				showNotification(2, msgID, contentText, contentTitle, null, largeIcon, intent);
				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_607");
			} else {
				QRomLog.v("LauncherPushManager", "check update version failed. ");
			}
		}
        
        //如果都检查完成了，则删除listener
		if ((pendingUpdateFlags & PUSH_UPDATE_FALG_APP) == 0 && (pendingUpdateFlags & PUSH_UPDATE_FALG_NTF) == 0) {
			uiHandler.post(new UnregisterTask(this));			
		}
	}

	@Override
	public final void onResult(String result)
	{
		final UpdateManager updateManager = UpdateManager.getInstance();
		updateManager.removeListener(this);
	}
	
	public final void onReceivePushCmdDatas(final QubeRemoteData[] datas) {
		// Uses the same customization gate as webapp pushes.
		if( !CustomizedConfig.getBoolean("customized_bool_push_available", true)){
			return;
		}
		if( null == datas || 0==datas.length){
			return ;
		}
		final String TAG = "LauncherPushManager";
		RemoteLogger.debug(TAG,"onReceiverWebappPushDatas 收到remote 进程 push数据 ");
		int data_len = datas.length;
		QRomLog.i(TAG, "onReceivePushCmdDatas -> data len = "+data_len);
		for( int i = 0; i < data_len ; i++){
			final QubeRemoteData pushData = datas[i];
			if( null == pushData ) continue;
			this.processCmdPushData(pushData.getDatas());
		}
	}


	private void processCmdPushData(final byte[] datas){
		if(null == datas || datas.length == 0) return;
		try {
			CmdMsg cmdMsg = new CmdMsg();
			if(WupDataFactory.decodeJceUtf8(datas,cmdMsg) == null) return ;		
			final String sCommand = cmdMsg.sCmd;

			if(COMMAND_UPDATA.equals(sCommand)){// 全量强制升级协议
				// The flag is set before the message is posted, so onItemsLoaded sees it. arg1
				// gets a snapshot of all flags, and the command string becomes the update channel.
				pendingUpdateFlags = pendingUpdateFlags | PUSH_UPDATE_FALG_APP;
				postUpdateMessage(MSG_PUSH_UPDATA, pendingUpdateFlags, sCommand);
			}else if(COMMAND_UPDATA_FOR_NTF.equals(sCommand)){// 全量可选升级协议
				pendingUpdateFlags = pendingUpdateFlags | PUSH_UPDATE_FALG_NTF;
				postUpdateMessage(MSG_PUSH_UPDATA, pendingUpdateFlags, sCommand);
			} 
			else if ( THEME_PUSH_CMD.equals(sCommand)) { // 主题推送逻辑
				final ThemePushNtf themePushNtf = new ThemePushNtf();
				
				// Theme ids are decoded from the command's parameter bytes; if that decode fails,
				// nothing is posted.
				if(WupDataFactory.decodeJceUtf8(cmdMsg.vCmdParam, themePushNtf) != null){
					postMessage(MSG_PUSH_THEME, 0, themePushNtf);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理主题推送消息。
	 * 
	 * 主题升级推送:
	 * 需要先过滤掉已经存在的主题本, 再将新的本子更新到数据库中, 并且进行设置提醒, 并在主题入口添加小红点
	 * 
	 * @param pushThemeList
	 *            协议发送需要升级的主题本
	 */
	private void processThemeUpdatePush(final ArrayList pushThemeList) {	 

		// Changes pushThemeList in place. It removes ids already known, records the rest as new
		// themes, and raises the theme red dots.
		if ( null == pushThemeList 	|| 0==pushThemeList.size()) { // 无数据
			return;
		}
		
		/**
		 * 先过滤 已经在本地存在的主题
		 */
		final List localExistThemeId  = ThemeDataManager.getInstance().buildThemeList();		
		// Example: a push of [5, 7, 9] with local theme 5 and database theme 7 leaves [9]. Theme 9
		// is then inserted, and the new-theme count becomes 1.
		if( null != localExistThemeId && localExistThemeId.size()>0) {
			final Iterator iterator = pushThemeList.iterator();			
			while(iterator.hasNext()) {
				final int themeId =  (Integer)iterator.next();
				// contains boxes themeId as an Integer, so it matches only lists that hold Integer
				// values.
				if( localExistThemeId.contains(themeId)){
					iterator.remove(); // 移除已经存在于本地的本子
				}				
			}
		}
		
		/**
		 * 再 过滤数据库中已有的主题
		 */
		final LauncherApp context = LauncherApp.getInstance();
		// The database is queried only if some ids are left after the local filter.
		if( pushThemeList.size() > 0) {
			final List dbExistThemeList = ThemeDao.queryThemeIds(context);  //获取数据库中主题列表
			if( null != dbExistThemeList && dbExistThemeList.size()>0) {
				final Iterator iterator = pushThemeList.iterator();			
				while(iterator.hasNext()) {
					final int themeId =  (Integer)iterator.next();
					if( dbExistThemeList.contains(themeId)){
						iterator.remove(); // 移除已经存在于数据库的主题
					}				
				}
			}	
		}
		
		// 将协议下发的最新主题编号 插入数据库
		if( pushThemeList.size()>0){

			for(Iterator iterator = pushThemeList.iterator(); iterator.hasNext();){
				final int themeId =  (Integer)iterator.next();
				ThemeDao.insertThemeId(context, themeId);
			}
			
			/**
			 * 设置 更新数量 提醒
			 */
			final int  pushCount = pushThemeList.size();
			final SettingsManager settingsManager = SettingsManager.getInstance();
			// Overwrites the unread count with this batch's size instead of adding to it.
			settingsManager.launcherModule.putInt("key_new_theme_count" , pushCount); // 未读数量
			
			/**
			 * 设置 主题中心 小红点提示信息 -> 桌面
			 */
			final LauncherApp launcherApp = LauncherApp.getInstance();
			launcherApp.getLauncherManager().updateThemeFastlinkPush(); //	显示 主题入口处 小红点
			
			/**
			 * 检查设置界面是否存在小红点.
			 */
			this.updateSettingPushIcon(true, "theme_update_push");

		}

	}
	
	/**
	 * Used both as the badge key for the launcher's own settings push icon and as the notification
	 * id for upgrade notifications.
	 */
	private static final String TENCENT_QLAUNCEHR_PUSH_MSGID = "14053";
}
