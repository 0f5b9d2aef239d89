/*
 * Keeps a local store of easter-egg animations: it fetches egg descriptions from the server,
 * validates and saves them to a database, downloads their zip files, and decides when one should
 * play. The server reply enters through onEggInfoResponse and reaches saveEggs and deleteEggs on a
 * background egg thread. checkEggs and dispatchEggCheck pick at most one candidate by weather,
 * time window or theme and store it as the pending egg. playPendingEgg then rechecks that
 * candidate and loads its plugin, and playAnimation runs it. markEggPlayed records the play count
 * and end time that later checks depend on.
 */
package com.tencent.qlauncher.easteregg;

import OPT.EggInfo;
import OPT.GetEggRsp;
import OPT.MachineInfo;
import OPT.TimeSection;
import OPT.TriggerEvent;
import OPT.TriggerType;
import OPT.UserInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.easteregg.db.EasterEggDatabase;
import com.tencent.qlauncher.easteregg.info.EggRecord;
import com.tencent.qlauncher.easteregg.info.TriggerUtils;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public class EasterEggManager extends BroadcastReceiver {

	private static final String TAG = "EasterEggManager";
	/**
	 * Broadcast action that onReceive accepts before it hands the intent to the egg thread.
	 */
	public static final String ACTION_UPDATE_EASTEREGG = AppConstants.PACKAGE_NAME + ".action.ACTION_UPDATE_EASTEREGG";
	/**
	 * animationState takes the values 0 (initial, set in init), ANIMATION_PLAYING and
	 * ANIMATION_FINISHED.
	 */
	private static final byte ANIMATION_PLAYING = 1;
	private static final int ANIMATION_FINISHED = 2;
	/**
	 * A single background thread shared by every instance; database, file and check work is posted
	 * here to stay off the UI thread.
	 */
	private static final HandlerThread eggThread = new HandlerThread("EasterEggThread");
	static {
		// The thread must be started here, before any instance exists, because the handler field
		// below needs its looper when the object is built.
		eggThread.start();
		eggThread.setPriority(Thread.MIN_PRIORITY);
	}

	/**
	 * Holds at most one egg, because setPendingEgg clears the list before adding. It is only read
	 * and written inside synchronized methods.
	 */
	private List pendingEggs = new ArrayList(0);
	/**
	 * Time of the last completed check, in milliseconds; -1 means none. dispatchEggCheck reloads
	 * it from settings, and checkEggs uses it to throttle checks to once an hour.
	 */
	private long lastCheckTime = -1;
	
	Context context;
	PluginEasterEgg player;
	EasterEggListener listener;

	/**
	 * Lazily cached enabled flag: -1 means not yet read from settings, 1 means enabled, 0 means
	 * disabled.
	 */
	private static int eggEnabledState = -1;
	/**
	 * Static, so every instance shares it; playAnimation uses it to refuse a second animation
	 * while one is playing.
	 */
	static int animationState = 0;

	private final Handler handler = new Handler(eggThread.getLooper());
	private EasterEggDatabase database;

	/**
	 * When set, the next dispatchEggCheck skips the hourly throttle, runs a theme check and then
	 * clears the flag.
	 */
	private boolean forceCheck = false;

	public EasterEggManager(Context context) {
		init(context);
	}

	/**
	 * Runs the task inline when the caller is already on the egg thread, matched by kernel thread
	 * id, and posts it otherwise. Callers therefore get the same ordering whether or not they are
	 * on that thread.
	 */
	private void runOnEggThread(Runnable r) {
		if (r == null) {
			return;
		}

		if (eggThread.getThreadId() == Process.myTid()) {
			r.run();
		} else {
			handler.post(r);
		}
	}

	/**
	 * Like runOnEggThread, but it runs inline only when the delay is zero or negative and the
	 * caller is already on the egg thread. Every other case goes through postDelayed.
	 */
	private void runOnEggThreadDelayed(Runnable r, long delayMillis) {
		if (r == null) {
			return;
		}

		if (eggThread.getThreadId() == Process.myTid() && delayMillis <= 0) {
			r.run();
		} else {
			handler.postDelayed(r, delayMillis);
		}
	}

	private void init(Context context) {
		// The application context is kept so the manager does not hold on to an activity or a
		// receiver context.
		this.context = context.getApplicationContext();
		database = new EasterEggDatabase(this.context);
		animationState = 0;
	}

	/**
	 * Rechecks the pending egg against current conditions before loading it. A weather egg is
	 * dropped if today's weather no longer equals the value saved in flags when it was chosen. A
	 * theme egg is dropped if the current theme id is not in its list. If the zip's MD5 matches
	 * and the plugin loads and is ready, the result is handed to the main thread. Every failure
	 * clears the pending egg.
	 */
	public final void playPendingEgg() {
		final EggRecord egg = getPendingEgg();
		if (egg != null) {
			QRomLog.d(TAG, String.format("ready play egg, id: %d, filename: %s, type: %d", Integer.valueOf(egg.eggId), getEggZipName(egg.key), Integer.valueOf(egg.weatherType)));
			if (egg.flags != -1 && egg.weatherType == 4) {
				int todayWeather = getTodayWeather();
				if (todayWeather != egg.flags) {
					QRomLog.w(TAG, "stop play egg, id: " + egg.eggId + " because today weather is: " + todayWeather + " actually today weather is: " + egg.flags);
					clearPendingEgg();
					return;
				}
			} else if (egg.weatherType == 2) {
				final long themeId = ThemeLoader.getInstance().getThemeId();
				List themeId2 = egg.themeIds;
				
				if (themeId2 == null || themeId2.isEmpty()) {
					QRomLog.w(TAG, "stop play egg, id: " + egg.eggId + " because egg's ids is null");
					clearPendingEgg();
					return;
				}
				
				// The theme id is a long but the list holds Integers. An id that does not fit in
				// an int cannot match, so it is rejected before the lookup.
				if (themeId != (int) themeId || !themeId2.contains(Integer.valueOf((int) themeId))) {
					QRomLog.w(TAG, "stop play egg, id: " + egg.eggId + " because current theme is: " + themeId);
					clearPendingEgg();
					return;
				}
			}
			if (isEggFileValid(egg.key, egg.md5)) {
				player = PluginEasterEgg.load(context, getEggFilePath(egg.key));
				if (player == null || !player.isReady()) {
					clearPendingEgg();
					return;
				}

				// The loaded player is handed to the main looper, since the egg is shown in a
				// view.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ManagerResultRunnable(this));
			} else {
				QRomLog.w(TAG, "stop play egg, id: " + egg.eggId + " because md5 is error");
				clearPendingEgg();
			}
		}
	}

	/**
	 * Plays the loaded player into the given frame. The call is refused, and the pending egg
	 * cleared, if another animation is playing or any input or the player is missing or not ready.
	 * The play time in seconds comes from a different record field for each type: lastPlayed for
	 * type 4, duration for type 1 and expireTime for type 2. Any other type gets 0.
	 */
	public final void playAnimation(Context context, FrameLayout fram, EggRecord egg) {
		if (animationState == ANIMATION_PLAYING
				|| fram == null 
				|| egg == null 
				|| player == null 
				|| !player.isReady()) {
			clearPendingEgg();
			animationState = ANIMATION_FINISHED;
			return;
		}

		animationState = ANIMATION_PLAYING;
		player.setEasterEggStage(new StageHolder(this, fram));
		player.setCallback(new CallbackAdapter(this));
		player.applyResource();
		int duration = 0;
		int currentWeather = -1;
		switch (egg.weatherType) {
		case 4:
			duration = (int) egg.lastPlayed;
			currentWeather = egg.flags;
			QRomLog.d(TAG, "animation type: WEATHER_ANIMATION, duration: " + duration + " seconds. currentWeather: " + currentWeather);
			break;
		case 1:
			duration = (int) egg.duration;
			QRomLog.d(TAG, "animation type: BUSINESS_ANIMATION, duration: " + duration + " seconds.");
			break;
		case 2:
			duration = (int) egg.expireTime;
			QRomLog.d(TAG, "animation type: THEME_ANIMATION, duration: " + duration + " seconds.");
			break;
		default:
			break;
		}
		// A hidden frame skips playback but still schedules the stop task at once, so the same
		// completion path runs.
		if (fram.getVisibility() != View.VISIBLE) {
			scheduleStopAnimation(0);
			return;
		}
		QRomLog.d(TAG, "play animation ====");
		player.play(duration, currentWeather);
		// The stop task fires on the egg thread after the same number of seconds that was passed
		// to play.
		scheduleStopAnimation(duration);
		StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_425");

		if (!SettingsManager.getInstance().updateModule.getBoolean("weather_animation_push")) {
			LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(true, "weather_animation_push");
		}
	}

	/**
	 * Does nothing when no player is loaded. Otherwise it stops and releases the player and runs
	 * the stop task immediately.
	 */
	public final void stopAnimation() {
		if (player != null) {
			player.stop();
			player = null;
			scheduleStopAnimation(0);
		}
	}

	/**
	 * Sends the server a map from each stored egg id to its startTime, together with device CPU
	 * and memory figures, as WUP request 128.
	 */
	public final void requestEggs() {
		if (database == null) {
			return;
		}
		Map localEggs = new HashMap(0);
		List eggRecords;
		for (int i = 0, count = (eggRecords = database.getAllEggs()).size(); i < count; i++) {
			EggRecord eggItem = (EggRecord) eggRecords.get(i);
			if (eggItem != null) {
				localEggs.put(eggItem.eggId, eggItem.startTime);
			}
		}

		QRomLog.d(TAG, "request easterEgg");

		UserInfo user = LauncherWupManager.getInstance().getUserInfo();
		MachineInfo machineinfo = new MachineInfo();
		machineinfo.iCpuHz = LauncherUtils.getCpuHz();
		machineinfo.iCoreCount = LauncherUtils.getCoreCount();
		machineinfo.iMaxMemForApp = LauncherUtils.getMaxMemForApp();
		machineinfo.iDeviceMemCanUse = LauncherUtils.getDeviceMemCanUse();

		com.qq.a.a.e eggListReq = WupDataFactory.eggListReq(user, machineinfo, localEggs);
		LauncherWupManager.getInstance().requestWup(128, eggListReq);
	}

	/**
	 * Parses the response field named stRsp and hands both the new-egg list and the delete list to
	 * the egg thread. Either list may be null; the logging is skipped in that case, but the lists
	 * are still passed on.
	 */
	public final void onEggInfoResponse(byte[] data) {
		QRomLog.d(TAG, "onGetEggInfoSucceeded");
		GetEggRsp eggInfoRsp = (GetEggRsp) WupDataFactory.parseResponseWithEncoding(data, "stRsp");

		if (eggInfoRsp == null) {
			QRomLog.d(TAG, "eggInfoRsp is null");
			return;
		}

		ArrayList eggInfoRspList = eggInfoRsp.getVEggInfo();
		ArrayList eggNeedDeleteList = eggInfoRsp.getVDeleteList();
		if (eggInfoRspList != null && eggNeedDeleteList != null) {
			QRomLog.d(TAG, "from server get eggs size is " + eggInfoRspList.size());
			QRomLog.d(TAG, "from server get should be deleted eggs size is  " + eggNeedDeleteList.size());
		}
		applyEggChanges(eggInfoRspList, eggNeedDeleteList);
	}

	public static void onEggInfoFailed() {
		QRomLog.d(TAG, "onGetEggInfoFailed");
	}

	private void handleCommand(Intent cmd) {
		runOnEggThread(new ReportRunnable(this, cmd));
	}

	private void applyEggChanges(List eggs, List removeEggs) {
		runOnEggThread(new ListCopyRunnable(this, eggs, removeEggs));
	}

	/**
	 * Saves each egg that passes validateEgg and reports its id. An egg that fails validation is
	 * skipped without stopping the loop. An egg already in the database is updated; otherwise it
	 * is inserted.
	 */
	public final void saveEggs(List eggs) {
		if (eggs == null || eggs.isEmpty()) {
			return;
		}
		for (int i = 0, count = eggs.size(); i < count; i++) {
			EggInfo element = (EggInfo) eggs.get(i);
			if (!validateEgg(element)) {
				continue;
			}
			StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_542", String.valueOf(element.getIId()));
			saveEgg(element);
		}
	}

	/**
	 * Files are deleted first because deleteEggById reads each egg's file key from its database
	 * row. Removing the rows first would leave their files behind.
	 */
	public final void deleteEggs(List eggsId) {
		if (eggsId == null) {
			return;
		}
		for (int i = 0; i < eggsId.size(); i++) {
			deleteEggById(((Integer) eggsId.get(i)).intValue());
		}
		database.deleteEggs(eggsId);
	}

	private boolean hasEggId(int eggId) {
		return database.isEggExist(eggId);
	}

	private void saveEgg(EggInfo egg) {
		if (hasEggId(egg.iId)) {
			updateEgg(egg);
		} else {
			insertEgg(egg);
		}
	}

	/**
	 * The 18 arguments follow the column order shown by the index comments and must stay in line
	 * with insertEgg and the database method. The trigger event is read without a null check;
	 * validateEgg has already rejected eggs without one on the saveEggs path.
	 */
	private void updateEgg(EggInfo eggItem) {
		if (eggItem != null) {
			QRomLog.d(TAG, "updateEggItem ========" + eggItem.getIId());
			database.updateEggRecord(
					eggItem.getIId(),// 0
					eggItem.getSTitle(),// 1
					eggItem.getSApkUrl(),// 2
					eggItem.getSApkMd5(),// 3
					eggItem.getUiLastModifyTime(),// 4
					eggItem.getStTriggerEvent().getITriggerType(),// 5
					TriggerUtils.timeSectionsToString(eggItem),// 6
					TriggerUtils.getTimeDuration(eggItem),// 7
					TriggerUtils.getTimeExecuteTimes(eggItem),// 8
					TriggerUtils.getTimeProbability(eggItem),// 9
					TriggerUtils.themeIdsToString(eggItem),// 10
					TriggerUtils.getThemeDuration(eggItem),// 11
					TriggerUtils.getThemeExecuteTimes(eggItem),// 12
					TriggerUtils.getThemeProbability(eggItem),// 13
					TriggerUtils.weathersToString(eggItem),// 14
					TriggerUtils.getWeatherDuration(eggItem),// 15
					TriggerUtils.getWeatherExecuteTimes(eggItem),// 16
					TriggerUtils.getWeatherProbability(eggItem));// 17
		}
	}

	/**
	 * Same argument layout as updateEgg, used when no row with this id exists yet.
	 */
	private void insertEgg(EggInfo eggItem) {
		if (eggItem != null) {
			QRomLog.d(TAG, "addEggItem ========" + eggItem.getIId());
			database.insertEggRecord(
					eggItem.getIId(),// 0
					eggItem.getSTitle(),// 1
					eggItem.getSApkUrl(),// 2
					eggItem.getSApkMd5(),// 3
					eggItem.getUiLastModifyTime(),// 4
					eggItem.getStTriggerEvent().getITriggerType(),// 5
					TriggerUtils.timeSectionsToString(eggItem),// 6
					TriggerUtils.getTimeDuration(eggItem),// 7
					TriggerUtils.getTimeExecuteTimes(eggItem),// 8
					TriggerUtils.getTimeProbability(eggItem),// 9
					TriggerUtils.themeIdsToString(eggItem),// 10
					TriggerUtils.getThemeDuration(eggItem),// 11
					TriggerUtils.getThemeExecuteTimes(eggItem),// 12
					TriggerUtils.getThemeProbability(eggItem),// 13
					TriggerUtils.weathersToString(eggItem),// 14
					TriggerUtils.getWeatherDuration(eggItem),// 15
					TriggerUtils.getWeatherExecuteTimes(eggItem),// 16
					TriggerUtils.getWeatherProbability(eggItem));// 17
		}
	}

	/**
	 * Runs in three passes over the stored eggs. The first keeps one record per trimmed,
	 * case-insensitive key and MD5 pair. The second deletes every file in the egg folder whose
	 * name matches none of those records' zip names. The third deletes and downloads again each
	 * remaining egg whose file is missing or fails the MD5 check.
	 */
	final void cleanupEggFiles() {
		List dbEggs = database.getAllEggs();
		if (dbEggs == null || dbEggs.isEmpty()) {
			return;
		}

		// eggs sharing the same url and md5 use the same file
		List dbNoRepeatEggs = new ArrayList(0);
		int count = dbEggs.size();
		for (int i = 0; i < count;) {
			EggRecord eggRecord = (EggRecord) dbEggs.get(i);
			if (dbNoRepeatEggs.isEmpty()) {
				dbNoRepeatEggs.add(eggRecord);
			} else {
				boolean add = true;
				for (Iterator iterator = dbNoRepeatEggs.iterator(); iterator.hasNext();) {
					EggRecord eggRecord2 = (EggRecord) iterator.next();
					if (eggRecord.key.trim().equalsIgnoreCase(eggRecord2.key.trim())
							&& eggRecord.md5.trim().equalsIgnoreCase(eggRecord2.md5.trim())) {
						add = false;
						break;
					}
				}
				if (add) {
					dbNoRepeatEggs.add(eggRecord);
				}
			}
			i++;
		}

		// remove files that no egg refers to
		String sEggPath = getEggDir();
		if (sEggPath != null) {
			File eggFile = new File(sEggPath);
			if (eggFile.exists()) {
				String[] eggFiles = eggFile.list();
				if (eggFiles != null) {
					count = eggFiles.length;
					String file;
					boolean eggAvailable;
					for (int i = 0; i < count;) {
						file = eggFiles[i];
						eggAvailable = false;
						for (Iterator iterator = dbNoRepeatEggs.iterator(); iterator.hasNext();) {
							EggRecord eggRecord3 = (EggRecord) iterator.next();
							// File names are derived from the key alone, so two eggs with the same
							// key but different MD5 share one file name.
							if (file.equalsIgnoreCase(getEggZipName(eggRecord3.key))) {
								eggAvailable = true;
								break;
							}
						}
						if (!eggAvailable) {
							eggFile = new File(sEggPath + File.separator + file);
							if (eggFile.exists() && eggFile.isFile()) {
								eggFile.delete();
							}
						}
						i++;
					}
				}
			}
		}

		count = dbNoRepeatEggs.size();
		for (int i = 0; i < count; i++) {
			EggRecord eggRecord3 = (EggRecord) dbNoRepeatEggs.get(i);
			if (!isEggFileValid(eggRecord3.key, eggRecord3.md5)) {
				deleteEggFile(eggRecord3.key);
				downloadEgg(eggRecord3.key, eggRecord3.md5, eggRecord3.eggId);
			}
		}
	}

	/**
	 * Queues a download of the egg zip into the egg folder. Auto-rename is off, so the saved name
	 * is exactly the one getEggFilePath later computes. The listener is given the URL, MD5 and id
	 * so it can act on the finished file.
	 */
	private void downloadEgg(final String url, final String apkMd5, final int eggId) {
		QRomLog.d(TAG, "ready downloadling egg ========");
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(apkMd5)) {
			QRomLog.w(TAG, "egg info is not complete! ");
			return;
		}
		String fileName = getEggZipName(url);
		if (fileName == null) {
			QRomLog.w(TAG, "egg filename is null! ");
			return;
		}
		qrom.component.download.DownloadTask downloadTask = new qrom.component.download.DownloadTask();
		downloadTask.setUrl(url);
		downloadTask.setFileName(fileName);
		downloadTask.setAutoRename(false);
		downloadTask.setFolder(getEggDir());
		downloadTask.setPatch(false);
		int taskId = QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(downloadTask);
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskId, new DownloadStateListener(this, url, apkMd5, eggId));
	}

	/**
	 * Accepts an egg only if it has a URL that passes URLUtil, a non-empty MD5 and a trigger
	 * event. Weather eggs also need at least one weather and a positive duration. Theme eggs need
	 * at least one theme id and a positive duration. Business eggs need at least one time section,
	 * each ending after it starts, plus a positive execute count, probability and duration.
	 */
	private static boolean validateEgg(EggInfo egg) {
		boolean valid = false;
		if (egg == null) {
			QRomLog.e(TAG, "validate egginfo is null");
		} else if (egg.sApkUrl == null || !URLUtil.isValidUrl(egg.getSApkUrl())) {
			QRomLog.e(TAG, "validate egginfo url is invaliable : " + egg.getSApkUrl() + " egg id is: " + egg.iId);
		} else if (StringUtils.isEmpty(egg.sApkMd5)) {
			QRomLog.e(TAG, "validate egginfo url md5 value is null");
		} else {
			TriggerEvent event = egg.getStTriggerEvent();
			if (event == null) {
				QRomLog.e(TAG, "validate egginfo triggertype is null. egg id is: " + egg.iId);
			} else {
				int triggerType = event.getITriggerType();

				if (triggerType == TriggerType.WEATHER.value()) {
					QRomLog.d(TAG, "egg type is WEATHER");
					List weathers = TriggerUtils.parseWeathers(TriggerUtils.weathersToString(egg));
					if (weathers == null || weathers.isEmpty()) {
						QRomLog.e(TAG, "egginfo must indicate WEATHER type, and this egg WEATHER types is NULL egg id is: " + egg.iId);
					} else {
						int weatherDuration = TriggerUtils.getWeatherDuration(egg);
						if (weatherDuration <= 0) {
							QRomLog.e(TAG, "egginfo must indicate duration, and this egg duration is: " + weatherDuration + " egg id is: " + egg.iId);
						} else {
							valid = true;
						}
					}
				} else if (triggerType == TriggerType.BUSINESS.value()) {
					QRomLog.d(TAG, "egg type is BUSINESS");
					List timeSections = TriggerUtils.parseTimeSections(TriggerUtils.timeSectionsToString(egg));
					if (timeSections == null || timeSections.isEmpty()) {
						QRomLog.e(TAG, "egginfo must be indicate TimeSection egg id is: " + egg.iId);
					} else {
						valid = true;
						for (int i = 0, count = timeSections.size(); i < count; i++) {
							TimeSection timeSection = (TimeSection) timeSections.get(i);
							// An equal end and start is rejected too. For example, a section with
							// start 1000 and end 1000 fails.
							if (timeSection.uiTimeEnd <= timeSection.uiTimeStart) {
								QRomLog.e(TAG, "END TIME  must be later than START TIMEEND: " + new Date(timeSection.uiTimeEnd) + "START: " + new Date(timeSection.uiTimeStart) + " egg id is: " + egg.iId);
								valid = false;
								break;
							}
						}
						if (!valid) {
							return valid;
						}

						int executeTimes = TriggerUtils.getTimeExecuteTimes(egg);
						if (executeTimes <= 0) {
							QRomLog.e(TAG, "egginfo must indicate execute count, and this egg execute count is: " + executeTimes + " egg id is: " + egg.iId);
							return false;
						}
						int executeProbability = TriggerUtils.getTimeProbability(egg);
						if (executeProbability <= 0) {
							QRomLog.e(TAG, "egginfo must indicate execute proba, and this egg execute proba is: " + executeProbability + " egg id is: " + egg.iId);
							return false;
						}
						int participantDuration = TriggerUtils.getTimeDuration(egg);
						if (participantDuration <= 0) {
							QRomLog.e(TAG, "egginfo must indicate duration, and this egg duration is: " + participantDuration + " egg id is: " + egg.iId);
							return false;
						}
					}
				} else if (triggerType == TriggerType.THEME.value()) {
					QRomLog.d(TAG, "egg type is THEME");

					List themeIds = TriggerUtils.parseThemeIds(TriggerUtils.themeIdsToString(egg));
					if (themeIds == null || themeIds.isEmpty()) {
						QRomLog.e(TAG, "egginfo must indicate THEME IDS, and this egg Theme ids is NULL egg id is: " + egg.iId);
					} else {
						int themeDuration = TriggerUtils.getThemeDuration(egg);
						if (themeDuration <= 0) {
							QRomLog.e(TAG, "egginfo must indicate duration, and this egg duration is: " + themeDuration + " egg id is: " + egg.iId);
						} else {
							valid = true;
						}
					}
				} else {
					// other trigger types need no further checks
					valid = true;
				}
			}
		}
		return valid;
	}

	/**
	 * All egg zips live in the easter_eggs folder under the app files directory; getEggFilePath
	 * builds paths in the same folder.
	 */
	static String getEggDir() {
		return new File(QubeFileUtil.getFilesDir2(), "easter_eggs").getAbsolutePath();
	}

	static String getEggFilePath(String zipUrl) {
		String zipName = getEggZipName(zipUrl);
		if (!StringUtils.isEmpty(zipName)) {
			File eggFile = new File(QubeFileUtil.getFilesDir2(), "easter_eggs");
			return eggFile.getAbsolutePath() + File.separator + zipName;
		}
		return null;
	}

	/**
	 * Returns null for an empty URL or when no file name can be extracted, so callers must handle
	 * null.
	 */
	private static String getEggZipName(String saveUrl) {
		if (StringUtils.isEmpty(saveUrl)) {
			return null;
		}
		String filenname = StringUtils.getFileNameFromUrl(saveUrl);
		return (filenname != null) ? (filenname + ".zip") : null;
	}

	/**
	 * Posts a check when animations are supported and the check is forced, has never run, or last
	 * ran at least an hour (3,600,000 ms) ago. For example, a last check 59 minutes ago is skipped
	 * unless forced.
	 */
	public final void checkEggs(int checkType) {
		if (LauncherUtils.supportsAnimation()&& (forceCheck || lastCheckTime <= 0 || lastCheckTime <= System.currentTimeMillis() - 3600000)) {
			runOnEggThread(new StageRunnable(this, checkType));
		}
	}

	/**
	 * Runs on the egg thread. A forced check always becomes type 3 (theme) and clears the force
	 * flag. An unforced check reloads the stored last-check time and stops if it was under an hour
	 * ago. Type 1 tries weather eggs first and business eggs only if no egg is pending. The check
	 * time is saved only after the eggs were actually examined.
	 */
	public final void dispatchEggCheck(int checkType) {
		boolean easterEggEnabled = isEggEnabled();
		QRomLog.d(TAG, "found egg should be played flag is : === " + easterEggEnabled);
		if (!easterEggEnabled) {
			return;
		}

		long now = System.currentTimeMillis();
		if (forceCheck) {
			checkType = 3;
			setForceCheck(false);
		} else {
			lastCheckTime = SettingsManager.getInstance().launcherModule.getLongWithDefault("last_easter_egg_check_time", -1);
			if (lastCheckTime > 0 && lastCheckTime > now - 3600000) {
				return;
			}
		}

		List eggs = database.getAllEggs();
		if (eggs == null || eggs.isEmpty()) {
			QRomLog.w(TAG, "has no eggs in DB");
			return;
		}

		switch (checkType) {
		case 1:
			if (getPendingEgg() == null) {
				playWeatherEgg(eggs);
			}
			if (getPendingEgg() == null) {
				playBusinessEgg(eggs);
			}
			break;
		case 3:
			playThemeEgg(eggs);
			break;
		}
		lastCheckTime = now;
		SettingsManager.getInstance().launcherModule.setLong("last_easter_egg_check_time", lastCheckTime);
	}

	/**
	 * Weather eggs are considered only between 6:00 and 12:00 local time, and only if no weather
	 * check was recorded inside that window today. The first type-4 egg whose weather list
	 * contains today's weather becomes pending, with that weather saved in flags so playPendingEgg
	 * can confirm it later.
	 */
	private void playWeatherEgg(List eggs) {
		if (eggs == null || eggs.isEmpty()) {
			return;
		}
		QRomLog.d(TAG, "1. handle weather egg ===");
		long now = System.currentTimeMillis();
		long lastCheckTime = SettingsManager.getInstance().launcherModule.getLongWithDefault("key_check_weather_easter_egg_last_time", -1);
		boolean played = false;

		// weather eggs are only checked between 6:00 and 12:00, once per day
		if (getTodayTimeMillis(6) > now || now > getTodayTimeMillis(12)) {
			QRomLog.d(TAG, "now is not in 6:00am - 12:00 am.");
			return;
		}

		if (getTodayTimeMillis(6) <= lastCheckTime && lastCheckTime <= getTodayTimeMillis(12)) {
			QRomLog.d(TAG, "already checked weather egg.");
			return;
		}

		int count = eggs.size();
		int todayWeather;
		for (int i = 0; i < count; i++) {
			EggRecord egg = (EggRecord) eggs.get(i);
			if (egg.weatherType != 4) {
				continue;
			}
			
			QRomLog.d(TAG, "1.1 egg id: " + egg.eggId + " " + egg.name + " already played " + egg.priority + " times.");
			todayWeather = getTodayWeather();
			
			for (Iterator it = egg.weathers.iterator(); it.hasNext();) {
				Integer hobbyWeather = (Integer) it.next();
				QRomLog.d(TAG, "1.2 should be play at Weather " + hobbyWeather + " but today weather is: " + todayWeather);
				if (todayWeather == hobbyWeather.intValue()) {
					QRomLog.d(TAG, "1.3 last play time is: " + new Date(lastCheckTime));
					egg.flags = todayWeather;
					setPendingEgg(egg);
					SettingsManager.getInstance().launcherModule.setLong("key_check_weather_easter_egg_last_time", System.currentTimeMillis());
					return;
				}
			}
			// Reached only when a weather egg matched nothing. The time is then recorded, so other
			// eggs are not checked again until tomorrow's window.
			played = true;
		}

		if (played) {
			SettingsManager.getInstance().launcherModule.setLong("key_check_weather_easter_egg_last_time", System.currentTimeMillis());
		}
	}

	/**
	 * Skips business eggs that have already played executeTimes times, counted in priority. The
	 * time between plays is the total section length in seconds divided by executeTimes. For
	 * example, two 3600-second sections with executeTimes 4 give a span of 1800 s. An egg whose
	 * last play ended 2000 s ago, inside a section, is then eligible.
	 */
	private void playBusinessEgg(List eggs) {
		if (eggs == null || eggs.isEmpty()) {
			return;
		}
		QRomLog.d(TAG, "2. handle business egg ===");

		for (int i = 0, count = eggs.size(); i < count; i++) {
			EggRecord egg = (EggRecord) eggs.get(i);
			if (egg.weatherType != 1 || egg.priority >= egg.executeTimes) {
				continue;
			}

			List timeSections = egg.timeSections;
			long duration = 0;
			for (Iterator iterator = timeSections.iterator(); iterator.hasNext();) {
				TimeSection ts = (TimeSection) iterator.next();
				duration += ts.uiTimeEnd - ts.uiTimeStart;
			}

			// executeTimes is at least 1 here, because the priority check above skips a zero count
			// for any non-negative priority. The guard only protects against division by zero.
			long span = duration / (egg.executeTimes == 0 ? 1 : egg.executeTimes);
			QRomLog.d(TAG, "2.1 egg id: " + egg.eggId + " " + egg.name + " already played " + egg.priority + " times, should be play " + egg.executeTimes + " times. span is : " + span + " seconds.");

			long endTime = egg.endTime;
			long now = System.currentTimeMillis();
			long lastSpan = (now - endTime) / 1000;

			for (Iterator iterator = timeSections.iterator(); iterator.hasNext();) {
				TimeSection ts = (TimeSection) iterator.next();
				QRomLog.d(TAG, "2.2 should be play at " + new Date(ts.uiTimeStart * 1000) + " to " + new Date(ts.uiTimeEnd * 1000) + " and now : " + new Date(now) + " last play span: " + lastSpan + " , but span is: " + span);
				// Section bounds are in seconds and are scaled to milliseconds to compare with
				// now.
				if (ts.uiTimeStart * 1000 <= now && now <= ts.uiTimeEnd * 1000 && lastSpan >= span) {
					Random random = new Random();
					int randomInt = random.nextInt(100);
					QRomLog.d(TAG, "2.3 egg probaility is: " + egg.probability + " and calculate random is: " + randomInt);
					// nextInt(100) yields 0 to 99, so with probability 30 the 31 values from 0 to
					// 30 pass; a probability of 99 or more always passes.
					if (randomInt <= egg.probability) {
						setPendingEgg(egg);
						return;
					}
				}
			}
		}
	}

	/**
	 * Makes the first type-2 egg whose theme list contains the current theme id pending. This
	 * ignores play counts and time windows.
	 */
	private void playThemeEgg(List eggs) {
		if (eggs == null || eggs.isEmpty()) {
			return;
		}
		QRomLog.d(TAG, "handle theme egg ===");
		final long themeId = ThemeLoader.getInstance().getThemeId();

		for (int i = 0, count = eggs.size(); i < count; i++) {
			EggRecord egg = (EggRecord) eggs.get(i);
			if (egg.weatherType != 2) {
				continue;
			}
			QRomLog.d(TAG, "egg id: " + egg.eggId + ", " + egg.name + " already played " + egg.priority + " times.");
			for (Iterator iterator = egg.themeIds.iterator(); iterator.hasNext();) {
				Integer hobbyThemeId = (Integer) iterator.next();
				QRomLog.d(TAG, "should be play at theme id:  " + hobbyThemeId + " but now theme id is: " + themeId);
				if (hobbyThemeId.intValue() == themeId) {
					setPendingEgg(egg);
					return;
				}
			}
		}
	}

	/**
	 * The delay is in seconds and is converted to milliseconds for the egg-thread handler.
	 */
	private void scheduleStopAnimation(long delayTime) {
		ResultReportRunnable runnable = new ResultReportRunnable(this);
		runOnEggThreadDelayed(runnable, delayTime * 1000);
	}

	/**
	 * Increments the play count kept in priority and sets endTime to now, then saves both and
	 * clears the pending egg. playBusinessEgg reads both values for its count limit and spacing.
	 */
	void markEggPlayed(EggRecord egg) {
		if (egg != null) {
			egg.priority += 1;
			egg.endTime = System.currentTimeMillis();
			database.updatePlayRecord(egg.eggId, egg.priority, egg.endTime);
			clearPendingEgg();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		QRomLog.d(TAG, "receiver CMD");
		if (LauncherUtils.supportsAnimation()) {
			String action = intent.getAction();
			// The action is accepted when it appears inside the constant's string.
			if (ACTION_UPDATE_EASTEREGG.contains(action)) {
				handleCommand(intent);
			}
		}
	}

	/**
	 * The date is built from a resource format so it can be compared as text with the day strings
	 * in the cached weather list.
	 */
	private String getWeatherDateString() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		return context.getString(R.string.weather_date_format, year, month, day);
	}

	/**
	 * Returns the weather index of the cached entry whose day string equals today's formatted
	 * date. It returns -1 when nothing is cached or no entry matches.
	 */
	private int getTodayWeather() {
		String currentDay = getWeatherDateString();
		WeatherWidgetManager mWeatherWidgetManager = WeatherWidgetManager.getInstance();
		ArrayList weatherList = mWeatherWidgetManager.getCachedWeather();
		if (weatherList != null && weatherList.size() > 0) {
			for (Iterator iter = weatherList.iterator(); iter.hasNext();) {
				WeatherInfo weather = (WeatherInfo) iter.next();
				if (weather != null && weather.mDay != null && weather.mDay.equals(currentDay)) {
					return Integer.valueOf(weather.mWeatherIndex);
				}
			}
		}
		return -1;
	}

	/**
	 * On first use it reads the stored setting, using the channel's default when the setting is
	 * absent. Later calls return the cached value.
	 */
	final synchronized boolean isEggEnabled() {
		if (eggEnabledState == -1) {
			SettingsModule eggSettings = SettingsManager.getInstance().launcherModule;
			boolean isEasterEggDefault = ChannelBranchManager.getInstance().isEasterEggDefault();
			boolean playEasterEggFlag = eggSettings.getBooleanWithDefault("is_play_easter_egg", isEasterEggDefault);
			eggEnabledState = playEasterEggFlag ? 1 : 0;
		}
		return eggEnabledState == 1;
	}

	/**
	 * Changes only the in-memory cache and does not write the setting.
	 */
	public final synchronized void setEggEnabled(boolean isEggEnabled) {
		eggEnabledState = isEggEnabled ? 1 : 0;
	}

	/**
	 * When eggs are disabled, both stored check times and the in-memory time are reset to -1. Once
	 * eggs are enabled again, the next check is not held back by the old timestamps.
	 */
	public final void resetEggCheck() {
		if (!isEggEnabled()) {
			SettingsManager.getInstance().launcherModule.setLong("key_check_weather_easter_egg_last_time", -1);
			SettingsManager.getInstance().launcherModule.setLong("last_easter_egg_check_time", -1);
			lastCheckTime = -1;
		}
	}

	private void deleteEggById(int eggId) {
		String key = database.getEggFileNameById(eggId);
		deleteEggFile(key);
	}

	/**
	 * Expects the egg's URL key, from which the file path is derived. It returns true only when an
	 * existing file was actually deleted.
	 */
	static boolean deleteEggFile(String fileName) {
		if (eggFileExists(fileName)) {
			String filePath = getEggFilePath(fileName);
			if (filePath != null) {
				File eggFile = new File(filePath);
				if (eggFile.exists() && eggFile.isFile()) {
					return eggFile.delete();
				}
			}
		}
		return false;
	}

	/**
	 * Valid means the file exists and its MD5 equals the expected value, ignoring case and
	 * surrounding whitespace in the expected string.
	 */
	static boolean isEggFileValid(String zipUrl, String zipMd5) {
		if (!eggFileExists(zipUrl)) {
			return false;
		}

		QRomLog.d(TAG, "");
		String saveFilePath = getEggFilePath(zipUrl);
		String curMd5 = StringUtils.getFileMd5(saveFilePath);
		if (zipMd5.trim().equalsIgnoreCase(curMd5)) {
			return true;
		}
		return false;
	}

	private static boolean eggFileExists(String zipUrl) {
		if (StringUtils.isEmpty(zipUrl)) {
			return false;
		}
		if (getEggZipName(zipUrl) == null) {
			return false;
		}
		String saveFilePath = getEggFilePath(zipUrl);
		if (saveFilePath != null) {
			File eggFile = new File(saveFilePath);
			if (eggFile.exists() && eggFile.isFile()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces any earlier candidate, so only the most recent choice is kept. A null argument
	 * leaves the pending egg unchanged.
	 */
	private synchronized void setPendingEgg(EggRecord pendingEgg) {
		if (pendingEgg != null) {
			pendingEggs.clear();
			pendingEggs.add(pendingEgg);

			StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_544", String.valueOf(pendingEgg.eggId));
		}
	}

	final synchronized EggRecord getPendingEgg() {
		if (pendingEggs == null || pendingEggs.isEmpty())
			return null;
		return (EggRecord) pendingEggs.get(0);
	}

	final synchronized void clearPendingEgg() {
		if (pendingEggs == null || pendingEggs.isEmpty())
			return;
		pendingEggs.clear();
	}

	/**
	 * Returns today's date at the given local hour with minutes and seconds set to zero. The
	 * weather window check uses it for its bounds.
	 */
	private static long getTodayTimeMillis(int hourOfDay) {
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, hourOfDay);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);

		return now.getTimeInMillis();
	}

	/**
	 * Queues the cleaner on the egg thread, behind any work already posted there.
	 */
	public final void postUiReset() {
		runOnEggThread(new CacheCleaner(this));
	}

	/**
	 * Read by checkEggs and dispatchEggCheck; the next dispatchEggCheck that gets past the enabled
	 * check clears it again.
	 */
	public final void setForceCheck(boolean forceCheck) {
		this.forceCheck = forceCheck;
	}

	public final void setListener(EasterEggListener listener) {
		this.listener = listener;
	}
}
