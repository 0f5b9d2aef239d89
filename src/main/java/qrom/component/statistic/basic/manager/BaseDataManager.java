/*
 * Runs the statistic data work on one handler bound to the StatisticTimer looper. Public calls
 * only post numbered messages, and handleMessage carries them out in queue order on that thread.
 * Items go to the db processor's cache and are written to the database when more than 20 are held
 * or a save is posted. Reports, WUP results, crash data and version cleanup are routed to the db
 * processor and, when it is set, the cache processor. startUp must run before any posting method,
 * since they all use the handler.
 */
package qrom.component.statistic.basic.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatisticTimer;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.report2.StatReqExtraData;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * Statistic SDK Database processor logic core processor
 * 
 */
public abstract class BaseDataManager implements Handler.Callback {
	protected String tag = "QStatisticBaseDataManager";

	/**
	 * Handler on the shared StatisticTimer looper with this object as its callback. It is null
	 * before startUp or initHandler and after shutdown.
	 */
	protected Handler handler;

	protected QStatisticBaseEngine engine = null;

	private Context context;

	protected StatisticDataDb dbHelper;

	/**
	 * Optional: every use in this class checks it for null first.
	 */
	protected StatEngine cacheProcessor;

	/**
	 * Neither processor is assigned in this class. handleMessage calls this one without a null
	 * check, so it must be set before messages reach the handler, and release closes and clears
	 * it.
	 */
	protected StatDataProcessor dbProcessor;

	/**
	 * Default file name, also used when the constructor receives a null or empty name.
	 */
	protected String dbName = "qstatistic_database.db";

	public BaseDataManager(QStatisticBaseEngine engine) {

		this(engine, null);
	}

	public BaseDataManager(QStatisticBaseEngine engine, String dbName) {
		this.engine = engine;
		this.dbName = StrUtils.isEmpty(dbName) ? "qstatistic_database.db"
				: dbName;
	}

	/**
	 * Creates the database helper and the handler only if they are missing. A repeated call keeps
	 * both but still replaces the context and calls onStartUp again.
	 */
	public final void startUp(Context context) {
		this.context = context;

		if (this.dbHelper == null) {
			this.dbHelper = new StatisticDataDb(this.context, this.dbName);
		}

		if (this.handler == null) {
			StatLogger.info(tag, "=== startUp -> new mDataWorkHandler  ");

			this.handler = new Handler(StatisticTimer.getInstance()
					.getLooper(), this);
		}
		onStartUp(context);
	}

	/** 子引擎需要重载 */
	protected abstract void onStartUp(Context context);

	/** Creates the handler on the statistic thread if a request comes before startUp. */
	protected final void initHandler() {
		if (this.handler == null) {
			this.handler = new Handler(StatisticTimer.getInstance().getLooper(), this);
		}
	}

	/** A report asked for from outside; forceReport makes an app report by itself. */
	public void onReportRequest(boolean forceReport) {

	}

	/** The network changed: report again if the last report lacked it. */
	public void onConnectivityChanged() {

	}

	/** Screen on or network back: report the pending data after a short wait. */
	public void scheduleReport() {

	}

	/** 子引擎需要重载 */
	public void onStart() {

	}

	/* final 方法，子引擎不要重载此方法 */
	public final void shutdown() {
		StatLogger.logInfo(this.tag,
				(new StringBuilder()).append("shutdown = ")
						.append(android.os.Process.myPid()).append(
								", threadId = ")
						.append(Thread.currentThread().getId()).toString());

		// After the queue is emptied, the final save goes to its front with arg1 set to 1, so
		// handleMessage releases the processors and the thread once it has saved. The field is
		// cleared right away, and later posting calls then have no handler to use.
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
			saveCacheAndDestroy();
			this.handler = null;
		}
	}

	/* final 方法，子引擎不要重载此方法 */
	public final void saveData(QStatisticItemData item) {
		sendDataToCache(item);
	}

	/* final 方法，子引擎不要重载此方法 */
	public final void saveCacheImmediately() {
		StatLogger.debug(this.tag, "saveCache2DbImmediatyly");

		// A zero delay still queues behind messages already posted, unlike saveCacheNow, which
		// jumps ahead of them.
		saveCacheDelayed(0L);
	}

	/* final 方法，子引擎不要重载此方法 */
	public final void cleanupVersion(String appPkg, String appVer) {
		scheduleVersionCleanup(appPkg, appVer);
	}

	/* final 方法，子引擎不要重载此方法 */
	public final void reportAll() {

		StatLogger.debug(this.tag, "reportAllStatDatas");

		onReportData();
	}

	public void onStop() {

	}

	/**
	 * hand an item to the cache on the worker thread
	 */
	private void sendDataToCache(QStatisticItemData item) {
		// Message 1 carries the item, and handleMessage stores it in the db processor's cache on
		// the worker thread, so callers on other threads never touch the cache directly.
		Message msg = this.handler.obtainMessage(1, item);
		this.handler.sendMessage(msg);
	}

	/**
	 * save the cache to the db after the given delay
	 */
	public final void saveCacheDelayed(long delayMillis) {
		Message message = this.handler
				.obtainMessage(2);
		this.handler.sendMessageDelayed(message, delayMillis);
	}

	private void saveCacheAndDestroy() {
		Message message = this.handler
				.obtainMessage(2);

		// arg1 of 1 marks this as the final save, after which handleMessage calls release.
		message.arg1 = 1;

		this.handler.sendMessageAtFrontOfQueue(message);
	}

	/** save imidiatelly */
	protected final void saveCacheNow() {
		// Placed at the front so the flush runs before any items or reports already waiting.
		Message message = this.handler
				.obtainMessage(2);

		this.handler.sendMessageAtFrontOfQueue(message);
	}

	public final void scheduleVersionCleanup(String appPkg, String appVer) {
		// Does nothing unless both values are non-empty. The cleanup runs as message 7 on the
		// worker thread three seconds later.
		if ((!TextUtils.isEmpty(appPkg))
				&& (!TextUtils.isEmpty(appVer))) {
			Bundle bundle = new Bundle();
			bundle.putString("key_app_package", appPkg);
			bundle.putString("key_app_version", appVer);

			Message msg = this.handler
					.obtainMessage(7);
			msg.setData(bundle);

			this.handler.sendMessageDelayed(msg, 3000L);
		}
	}

	public void onVersionChanged(String appPkg, String appVer) {

	}

	/** 子引擎需要重载此方法 */
	protected void onReportData() {

	}

	public final void reportDelayed(long delayMillis) {
		// Message 4 starts a checked report. Handling one removes every other pending 4, so
		// several delayed requests collapse into a single run.
		Message message = this.handler
				.obtainMessage(4);
		this.handler.sendMessageDelayed(message, delayMillis);
	}

	public void onPause() {

	}

	private void postSuccess(StatReqExtraData statReq) {
		Message message = this.handler
				.obtainMessage(5);
		message.obj = statReq;

		// Report results jump the queue, so they are handled before waiting items and reports.
		this.handler.sendMessageAtFrontOfQueue(message);
	}

	private void postFailure(StatReqExtraData statReq) {
		Message message = this.handler
				.obtainMessage(6);
		message.obj = statReq;

		this.handler.sendMessageAtFrontOfQueue(message);
	}

	private void postSpecial(StatReqExtraData statReq) {
		Message message = this.handler
				.obtainMessage(10);
		message.obj = statReq;

		this.handler.sendMessageAtFrontOfQueue(message);
	}

	private void postSpecialFailure(StatReqExtraData statReq) {
		Message message = this.handler
				.obtainMessage(11);
		message.obj = statReq;

		this.handler.sendMessageAtFrontOfQueue(message);
	}

	public final void postDataList(List<QStatisticItemData> dbDatas) {
		Message dbMsg = this.handler
				.obtainMessage(12);
		dbMsg.obj = dbDatas;

		this.handler.sendMessage(dbMsg);
	}

	public final void postOtherDataList(List<QStatisticItemData> otherDbDatas) {
		Message otherDbMsg = this.handler
				.obtainMessage(13);
		otherDbMsg.obj = otherDbDatas;

		this.handler.sendMessage(otherDbMsg);
	}

	public final void postCrashData(QCrashItemData crashData) {
		Message crashDataMsg = this.handler
				.obtainMessage(15);
		crashDataMsg.obj = crashData;

		this.handler.sendMessage(crashDataMsg);
	}

	private void removeReportMessages() {
		this.handler
				.removeMessages(4);
	}

	private void dispatchSuccess(StatReqExtraData statReq) {
		// Request data type 1 goes to the db processor and 2 to the cache processor when it is
		// set. Any other type is ignored.
		switch (statReq.getReqDataType()) {
		case 1:
			this.dbProcessor.onReportSuccess(statReq);
			break;
		case 2:
			if (cacheProcessor != null) {
				cacheProcessor.onWupSuccess(statReq);
			}
			break;
		}
	}

	private void dispatchFailure(StatReqExtraData statReq) {
		switch (statReq.getReqDataType()) {
		case 1:
			this.dbProcessor.onReportFail(statReq);
			break;
		case 2:
			if (cacheProcessor != null) {
				cacheProcessor.onWupFail(statReq);
			}
			break;
		}
	}

	/**
	 * wup response result
	 */
	public final void onWupResponse(int moduleId, int cmdId, int reqUrlType,
			QRomWupReqExtraData request, QRomWupRspExtraData response,
			String response_utf8, byte[] response_bytes) {
		StatReqExtraData statReq = (StatReqExtraData) request;

		// URL types 400 and 501 count as a normal success and 502 as a special one. Other types
		// post nothing.
		switch (reqUrlType) {
		case 400:
		case 501:
			postSuccess(statReq);
			break;
		case 502:
			postSpecial(statReq);
			break;
		}

	}

	public final void onWupResponseWithCode(int cmdId, int retry,
			int resultCode, QRomWupReqExtraData request,
			QRomWupRspExtraData response, String pRequestMsg, int nErrCode,
			String sErrMsg) {
		StatReqExtraData statReq = (StatReqExtraData) request;

		// Only result codes 501 and 502 post a failure. Any other code is dropped.
		switch (resultCode) {
		case 501:
			postFailure(statReq);
			break;
		case 502:
			postSpecialFailure(statReq);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for messages fully handled here. Message 7, a non-final save and every
		// unknown what fall through and return false.
		switch (msg.what) {
		case 7:
			StatLogger.debug(this.tag, "handleMsg->DEL Invalid Version DB Data");

			Bundle bundle = msg.getData();
			if (bundle != null) {
				String appPkg = bundle.getString("key_app_package");
				String appVer = bundle.getString("key_app_version");

				StatLogger.debug(this.tag, (new StringBuilder())
						.append("appPkg:").append(appPkg).append(", appVer:")
						.append(appVer).toString());

				// The db processor gets storeValue and then removeValue for the package and
				// version, while the cache processor gets only storeValue.
				this.dbProcessor.storeValue(appPkg, appVer);
				this.dbProcessor.removeValue(appPkg, appVer);
				if (cacheProcessor != null) {
					cacheProcessor.storeValue(appPkg, appVer);
				}
			}

			break;

		case 1:
			StatLogger.debug(this.tag,
					"handleMsg->Data To Cache mStatProcesser = "
							+ this.dbProcessor);
			StatLogger.logInfo(this.tag,
					"handleMsg->Data To Cache mStatProcesser = "
							+ this.dbProcessor);
			this.dbProcessor.cacheData((QStatisticItemData) msg.obj);
			// The check is "more than 20", so the 21st cached item triggers a flush placed ahead
			// of pending messages.
			if (this.dbProcessor.getCount() > 20) {
				StatLogger.info(this.tag,
						"max cache count, cache to db");
				saveCacheNow();
			}
			return true;

		case 2:
			StatLogger.logInfo(this.tag, "handleMsg->Cache To DB");
			this.dbProcessor.saveCacheToDb();
			// When AppInfo.check is false and a cache processor exists, crash data is looked up at
			// most once per two hours. A negative gap, such as after the clock moved back, also
			// allows a lookup. Example: last lookup at 10:00, so a save at 11:30 skips it and one
			// at 12:01 looks up. The stored time is updated whether or not a crash was found.
			if (!AppInfo.check(getContext())) {
				if (cacheProcessor != null) {
					boolean isHasCrash = false;
					long getCrashTime = StatisticPrefs
							.getGetRqdCrashTime(getContext());
					long now = System.currentTimeMillis();
					long cha = now - getCrashTime;

					if (cha < 0 || cha > 2 * 3600 * 1000) {
						// 距上次查询超过两小时才再次查询
						isHasCrash = cacheProcessor.hasCrashData();
						StatisticPrefs.setGetRqdCrashTime(getContext(),
								System.currentTimeMillis());
						StatLogger.logInfo(this.tag,
								"handleMsg->Cache To DB  isHasCrash = "
										+ isHasCrash);
					}
				}
			}

			// Only the save posted by shutdown sets arg1 to 1.
			if (msg.arg1 == 1) {
				StatLogger.debug(this.tag,
						"Cache To DB onDestroy");

				release();

				return true;
			}
			break;

		case 8:
			if (this.cacheProcessor != null) {
				this.cacheProcessor
						.isReportAllowed(400);
			}

			this.dbProcessor
					.reportByNoCheck(400);
			return true;

		case 4:
			StatLogger.logInfo(this.tag,
					"handleMsg->Report Data Start");
			StatLogger.debug(this.tag,
					"handleMsg->Report Data Start");
			// Clears duplicate report requests still queued by reportDelayed before this run
			// starts.
			removeReportMessages();

			if (this.cacheProcessor != null) {
				this.cacheProcessor
						.isReportEnabled(501);
			}
			this.dbProcessor
					.reportByCheck(501);
			return true;

		case 5:
			dispatchSuccess((StatReqExtraData) msg.obj);
			return true;
		case 6:
			dispatchFailure((StatReqExtraData) msg.obj);
			return true;

		case 9:
			StatLogger.logInfo(this.tag,
					"handleMsg->Report Spe Data Start");
			StatLogger.debug(this.tag,
					"handleMsg->Report Spe Data Start");
			this.dbProcessor
					.reportSpeByCheck(502);
			return true;

		case 10:
			this.dbProcessor.onSpecialSuccess((StatReqExtraData) msg.obj);
			return true;

		case 11:
			this.dbProcessor.onSpecialFail((StatReqExtraData) msg.obj);
			return true;

		case 15:
			StatLogger.debug(this.tag,
					"handleMsg->External Crash to DB");

			QCrashItemData crashData = (QCrashItemData) msg.obj;

			// Crash data posted while no cache processor is set is dropped.
			if (this.cacheProcessor != null) {
				this.cacheProcessor.cacheCrash(crashData);
			}
			return true;
		}

		return false;
	}

	public final Context getContext() {
		return this.context;
	}

	/**
	 * Closes and clears the db processor, then releases the StatisticTimer thread under the
	 * engine's key and clears the engine. The engine must be non-null when this runs.
	 */
	private void release() {
		if (this.dbProcessor != null) {
			StatLogger.debug(tag, "release, close cacheProcess");
			StatLogger.logInfo(tag, "release, close cacheProcess");

			this.dbProcessor.close();

			this.dbProcessor = null;
		}

		StatisticTimer.getInstance().releaseThread(this.engine.getKey());
		this.engine = null;
	}
}
