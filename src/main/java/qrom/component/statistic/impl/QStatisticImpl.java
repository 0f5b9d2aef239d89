/*
 * Routes statistic events, key/data records and crash payloads from the host app to a statistics
 * store. The store is reached either through ContentResolver calls on StatisticUris endpoints or,
 * in ROM source mode, through RomSysProxy. A singleton holds the application context, which init
 * or setContext must set before any trigger or query does real work. For 750 ms after the first
 * init, records and crashes are posted with a 750 ms delay to a HandlerThread that also runs the
 * deferred SDK init, so they land after initialization. That thread quits once no message of its
 * three kinds is queued, and is recreated on the next post.
 */
package qrom.component.statistic.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qrom.component.statistic.CrashItemData;
import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.provider.QimeiProvider;
import qrom.component.statistic.basic.provider.StatisticUris;
import qrom.component.statistic.basic.serializer.StatSerializer;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.statistic.basic.version.TmsVersionLoader;
import qrom.component.statistic.romSys.RomSysProxy;

/**
 * Implements Handler.Callback so that the work thread's messages come back to this singleton
 * through handleMessage.
 */
public class QStatisticImpl implements Handler.Callback {
	private static QStatisticImpl instance = null;
	private String tag = "====QStatisticImplment";
	private Context context = null;
	private static final int MSG_TRIGGER_DATA = 1;
	private static final int MSG_INIT = 2;
	private static final int MSG_TRIGGER_CRASH = 3;
	/**
	 * Milliseconds after the first init during which data is queued. The same value is the delay
	 * given to every queued record or crash message.
	 */
	private static final int STATSDK_FIRST_INIT_WINDOW = 750;
	/**
	 * Process-wide: only the first init goes through the work thread, and later init calls run
	 * initSdk on the caller's thread.
	 */
	private static boolean firstInit = true;
	/**
	 * Shared by all instances and reset when the idle work thread is released, so a replaced
	 * singleton reuses or rebuilds the same worker.
	 */
	private static Handler handler;
	private static HandlerThread workThread;

	/**
	 * Stays 0 until the first init, which keeps the first-init window closed before then because
	 * the delta equals the current clock.
	 */
	private static long initTime = 0;
	private static QStatCrashListener crashListener;

	/**
	 * destroy clears this field, so a later call builds a new object whose context is null until
	 * init or setContext runs.
	 */
	public static QStatisticImpl getInstance() {
		if (instance == null) {
			synchronized (QStatisticImpl.class) {
				if (instance == null) {
					instance = new QStatisticImpl();
				}
			}
		}
		return instance;
	}

	private QStatisticImpl() {
	}

	public final void triggerEvent(String eventId) {
		triggerEventWithBaseType(eventId, 1);
	}

	public final void triggerEventWithReportType(String eventId, int reportType) {
		triggerEventWithTypes(eventId, 1, reportType);
	}

	public final void triggerEventWithBaseType(String eventId, int baseType) {
		triggerEventWithTypes(eventId, baseType, 1);
	}

	public final void triggerEventWithTypes(String eventId, int baseType,
			int reportType) {
		// Event records carry the given baseType as their data string, with data type 0, source
		// type 1 and record base type 0; triggerEvent("x") stores data "1" with report type 1.
		triggerStatData(eventId, String.valueOf(baseType), 0, reportType, 1, 0,
				true);
	}

	public final void triggerData(String key, String data) {
		triggerDataWithBaseType(key, data, 1);
	}

	public final void triggerDataWithBaseType(String key, String data,
			int baseType) {
		// The baseType argument fills the report-type slot, while the record's own data type and
		// base type are both fixed at 2.
		triggerStatData(key, data, 2, baseType, 1, 2, true);
	}

	public final void triggerDataDefault(String key, String data) {
		triggerDataWithReport(key, data, 1);
	}

	public final void triggerDataWithReport(String key, String data,
			int reportType) {
		// Data type 1, base type 1 and source type 1, with the report type taken from the caller.
		triggerStatData(key, data, 1, reportType, 1, 1, true);
	}

	public final void saveStatCacheImmediately() {
		StatLogger.debug("test_time",
				"saveStatCacheImmediately begin:" + System.currentTimeMillis());
		try {
			// The exception is caught just below, so callers never see it; it only reaches the
			// crash reporter and the log.
			if (context == null) {
				throw new IllegalStateException(
						"saveStatCacheImmediately called on uninitialized QStatSdkImplement.");
			}

			// In ROM source mode no cache save is requested at all.
			if (AppInfo.isRomSrcMode(context)) {
				StatLogger
						.logInfo(tag,
								"saveStatCacheImmediately -> rom src mode, please get binder");
				return;
			}
			ContentResolver resolver = this.context.getContentResolver();
			ContentValues values = new ContentValues();
			StatisticUris.getInstance();
			resolver.insert(StatisticUris.getSaveCacheUri(),
					values);
		} catch (Exception e) {
			CrashReporter.reportException(e, "saveStatCacheImmediately", null);
			StatLogger.warnException(tag, e);
		}
		StatLogger.debug("test_time",
				"saveStatCacheImmediately end:" + System.currentTimeMillis());
	}

	/**
	 * Internal trigger paths all pass -1 as the immediate-report value.
	 */
	private void triggerStatData(String key, String data, int dataType,
			int reportType, int sourceType, int baseType, boolean encode) {
		triggerStatisticData(key, data, dataType, reportType, sourceType,
				baseType, encode, -1);
	}

	public final void triggerStatisticData(String key, String data,
			int dataType, int reportType, int sourceType, int baseType,
			boolean encode, int sendImmediately) {
		// Inside the window the data is escaped here, and the queued message later inserts it with
		// encode false, so the value is escaped once.
		if (isInFirstInitWindow()) {
			// shortly after the first init the data is queued on the work thread
			StatLogger.debug(tag,
					"in first init time trigger data to handler");
			String encodeData = encode ? StrUtils.escapeValue(data) : data;

			QStatisticItemData item = new QStatisticItemData();
			item.setKey(key);
			item.setData(encodeData);
			item.setDataType(dataType);
			item.setReportType(reportType);
			item.setSourceType(sourceType);
			item.setBaseType(baseType);

			// arg1 carries the immediate-report value. A record triggered 100 ms after init runs
			// at about 850 ms, after the MSG_INIT that init posted with no delay on the same
			// looper.
			sendMessage(MSG_TRIGGER_DATA,
					sendImmediately, item,
					STATSDK_FIRST_INIT_WINDOW);
		} else {
			insertStatisticData(key, data, dataType, reportType, sourceType,
					baseType, encode, sendImmediately);
		}
	}

	private void insertStatisticData(String key, String data, int dataType,
			int reportType, int sourceType, int baseType, boolean encode,
			int sendImmediately) {
		String encodeData = data;
		try {
			// Caught below and reported together with the key and data.
			if (this.context == null) {
				throw new IllegalStateException(
						"triggerStatisticUserData() called on uninitialized QStatSdkImplement.");
			}

			// Empty key or data drops the record with only a log line; for queued items the data
			// checked here is the already escaped value.
			if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(data))) {
				StatLogger.info(this.tag,
						"key or data is empty key = " + key + ", data = "
								+ data);
				return;
			}

			// Base types above 3 are rejected, while zero and negative values pass.
			if (baseType > 3) {
				StatLogger.debug(this.tag,
						"trigger data fail: baseType wrong!");
				return;
			}

			if (encode) {
				encodeData = StrUtils.escapeValue(data);
			}
			// rom mode
			if (AppInfo.isRomSrcMode(context)) {
				// ROM mode hands the record to RomSysProxy instead of the provider, without the
				// timestamp or app fields added below.
				RomSysProxy.getInstance().triggerStatDataByType(
						this.context, dataType, key, encodeData, dataType,
						reportType, sourceType, baseType, sendImmediately, 0);
				return;
			}

			// Taken at insert time, so a queued record is stamped when the work thread inserts it,
			// not when it was triggered.
			long time = DeviceInfoUtil.getStatisTime();
			ContentResolver resolver = this.context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put("key", key);
			values.put("data", encodeData);
			values.put("type", dataType);
			values.put("extra_data", "");
			values.put("report_type", reportType);
			values.put("statis_time", Long.valueOf(time));
			values.put("app_package", AppInfo.getPackageName());
			values.put(
					"app_version",
					AppInfo
							.getAppVersion(this.context));
			values.put("source_type", sourceType);
			values.put("base_type", baseType);
			values.put("values_key_immediately_report", sendImmediately);
			// tranfer data
			StatisticUris.getInstance();
			resolver.insert(StatisticUris
					.getStatDataUri(), values);
			// The crash reporter's user id is refreshed only after an insert that did not throw.
			CrashReporter.setUserId(getContext());
		} catch (Exception ex) {
			// The message holds the escaped data, or the raw data if escaping itself failed.
			String msg = "triggerStatisticUserData:key:" + key + ",data:"
					+ encodeData + ", error message:" + ex.getMessage();
			CrashReporter.reportException(ex, msg, null);
			StatLogger.warnException(tag, new RuntimeException(msg, ex));
		}
	}

	public final void triggerNineData(String type, String data) {
		// Data type 9, with report, source and base type all 1.
		triggerStatData(type, data, 9, 1, 1, 1, true);
	}

	public final void triggerElevenData(String type, String data) {
		// Same as the type-9 path but with data type 11.
		triggerStatData(type, data, 11, 1, 1, 1, true);
	}

	public final void triggerDataWithFlags(String type, String data,
			int baseType, int dataType, int sourceType, int flag) {
		// Base type 3 data is passed unescaped, and every other base type is escaped.
		boolean escapeFlag = (baseType != 3);
		triggerStatData(type, data, dataType, 1, sourceType,
				baseType, escapeFlag);
	}

	public final void triggerMapData(String type, Map<String, List<String>> data,
			int dataType, int sourceType, int sendImmediately) {
		// The map is encoded by QimeiProvider and sent as base type 3, so triggerDataWithFlags
		// skips escaping it.
		triggerDataWithFlags(type, QimeiProvider.encodeMap(data), 3, dataType,
				sourceType, 1);
	}

	public final void triggerMapDataPlain(String type,
			Map<String, List<String>> data, int sourceType, int baseType,
			int sendImmediately, int flag) {
		// Sent as data type 14 and base type 2 with escaping off, since 0 != 0 is false. A null or
		// empty map yields null, which insertStatisticData drops as empty data.
		triggerStatData(type, mapToString(data), 14, 1, 1, 2, 0 != 0);
	}

	/**
	 * Joins entries as key=value with & between them and list items joined by _, in the map's
	 * iteration order; {a:[1,2], b:[3]} gives "a=1_2&b=3". A null or empty list is appended as the
	 * text "null".
	 */
	private static String mapToString(Map<String, List<String>> data) {
		String mapToPlain = null;
		if (data != null && !data.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			int i = 0;
			for (Map.Entry<String, List<String>> entry : data.entrySet()) {
				i++;
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(listToString(entry.getValue()));
				// i counts the entries seen, so & goes between entries and never after the last
				// one.
				if (i < data.size()) {
					sb.append("&");
				}
			}
			mapToPlain = sb.toString();
		}
		return mapToPlain;
	}

	/**
	 * Returns null for a null or empty list; [x] gives "x" and [x,y,z] gives "x_y_z".
	 */
	private static String listToString(List<String> data) {
		String listToPlain = null;
		if (data != null && !data.isEmpty()) {
			int i = 1;
			StringBuilder sb = new StringBuilder();
			for (String val : data) {
				if (i < data.size()) {
					sb.append(val).append("_");
				} else {
					sb.append(val);
				}
				i++;
			}
			listToPlain = sb.toString();
		}
		return listToPlain;
	}

	public final synchronized void init(Context context,
			QStatCrashListener listener) {
		// This exception reaches the caller, unlike the caught failures elsewhere.
		if (context == null) {
			throw new NullPointerException(
					"QStatRomImplement can't init caused by context is null");
		}

		// The application context is preferred, with the given context used only when it returns
		// null.
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
		
		// Keeps the first non-null listener offered; once set, later listeners are ignored.
		if (crashListener == null) {
			crashListener = listener;
		}
		
		// The first call starts the worker and posts MSG_INIT with no delay. It then sets
		// initTime, which opens the window during which triggers queue instead of inserting
		// directly.
		if (firstInit) {
			if (workThread == null) {
				workThread = new HandlerThread(this.tag);
				workThread.start();
				StatLogger.debug(this.tag, "start work thread!");
			}
			sendMessage(MSG_INIT,
					-1, null, 0);
			firstInit = false;
			initTime = System.currentTimeMillis();
		} else {
			initSdk();
		}
	}

	/**
	 * The handler is created lazily on the work thread's looper. A work thread released when idle
	 * is started again, with a new handler.
	 */
	private boolean sendMessage(int what, int arg, Object obj, long delay) {
		// workThread is null after releaseWorkThreadIfIdle. The handler is reset so a new one
		// binds to the new thread's looper rather than the quit one.
		if (workThread == null) {
			workThread = new HandlerThread(this.tag);
			workThread.start();
			handler = null;
		}
		if (handler == null) {
			// getLooper blocks until the freshly started thread has prepared its looper.
			handler = new Handler(workThread.getLooper(), this);
		}
		Message msg = this.handler.obtainMessage(what);
		msg.arg1 = arg;
		msg.obj = obj;
		return this.handler.sendMessageDelayed(msg, delay);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the work thread, one message at a time in delivery order.
		switch (msg.what) {
		case MSG_TRIGGER_DATA:
			try {
				QStatisticItemData item = (QStatisticItemData) msg.obj;
				int sendImmediately = msg.arg1;
				// encode is false because the data was escaped before queuing.
				insertStatisticData(item.getKey(), item.getData(),
						item.getDataType(), item.getReportType(),
						item.getSourceType(), item.getBaseType(), false,
						sendImmediately);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MSG_INIT:
			initSdk();
			break;
		case MSG_TRIGGER_CRASH:
			// By the time this delayed message runs the window has normally closed, so
			// triggerCrashItem takes the direct path instead of queuing again.
			triggerCrashItem((CrashItemData) msg.obj);
			break;
		default:
			break;
		}
		// Checked after every message, so the thread is quit as soon as the queue empties.
		releaseWorkThreadIfIdle();
		return false;
	}

	private static boolean hasPendingMessages() {
		// Only the three message codes this class posts count; null handler means nothing is
		// pending.
		return (handler != null)
				&& ((handler.hasMessages(MSG_INIT))
						|| (handler
								.hasMessages(MSG_TRIGGER_DATA)) || (handler
						.hasMessages(MSG_TRIGGER_CRASH)));
	}

	private void releaseWorkThreadIfIdle() {
		boolean isHasMessage = hasPendingMessages();
		StatLogger.debug(this.tag, "is has message in queue:" + isHasMessage);
		// The stale handler field is left set, but sendMessage replaces it because workThread
		// becomes null here.
		if ((!isHasMessage) && (workThread != null)) {
			Looper looper = workThread.getLooper();
			if (looper != null) {
				looper.quit();
			}
			StatLogger.debug(this.tag,
					"no message in queue, release work handler");
			workThread = null;
		}
	}

	/**
	 * Prepares AppInfo and the crash reporter. Outside ROM mode it also updates the init URI with
	 * this process id, so the store learns which process instance is running.
	 */
	private void initSdk() {
		AppInfo.init(this.context);
		AppInfo.prepare(this.context);
		StatLogger.logInfo(this.tag, " sdk init processId = "
				+ Process.myPid());

		try {
			CrashReporter.init(context, crashListener, false);

			if (!AppInfo.isRomSrcMode(this.context)) {
				ContentValues values = new ContentValues();
				values.put("instance_pid", Integer.valueOf(Process.myPid()));
				ContentResolver resolver = this.context.getContentResolver();
				StatisticUris.getInstance();
				resolver.update(StatisticUris.getInitUri(),
						values, null, null);
			}
		} catch (Throwable t) {
			CrashReporter.reportException(t, "sdk init", null);
			StatLogger.warnException(this.tag, t);
		}
	}

	/**
	 * Only fills an unset context. A null argument throws NullPointerException when no context is
	 * set yet.
	 */
	public final void setContext(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
			if (this.context == null) {
				this.context = context;
			}		
		}
	}

	public final synchronized void destroy() {
		if (this.context == null) {
			StatLogger.logInfo(this.tag, "destroy -> context is null");
			return;
		}

		StatLogger.debug(this.tag, "destory -> sdk destroy processId = "
				+ Process.myPid() + ", threadId = "
				+ Thread.currentThread().getId());
		StatLogger.logInfo(this.tag, "destory -> sdk destroy processId = "
				+ Process.myPid());
		// A destroy within the first-init window is ignored, leaving the singleton and its context
		// in place.
		if (isInFirstInitWindow()) {
			StatLogger.debug(this.tag,
					"in first init time cancel destroy");
		} else {			
			try {
				if (AppInfo.isRomSrcMode(context)) {
					StatLogger.logInfo(this.tag,
							"destory -> rom src mode, please get binder");
					// ROM mode returns here, before instance and context are cleared.
					return;
				}
				
				ContentValues values = new ContentValues();
				values.put("instance_pid", Integer.valueOf(Process.myPid()));
				ContentResolver resolver = this.context.getContentResolver();
				StatisticUris.getInstance();
				resolver.insert(StatisticUris.getDestroyUri(),
						values);
			} catch (Exception e) {
				CrashReporter.reportException(e, "destroy", null);
				StatLogger.warnException(this.tag, e);
			}
			// firstInit stays false and the worker statics survive, so a later init on a new
			// instance runs initSdk directly.
			instance = null;
			this.context = null;
		}
	}

	public final String getQimei() {
		if (this.context == null) {
			StatLogger.logInfo(this.tag, "getQIMEI-> mContext = null");
			// Fixed codes are returned instead of an id: -10002 without a context, -10009 for an
			// empty id in the window, and -10004 in local mode.
			return "-10002";
		}
		String qimei = null;
		if (isInFirstInitWindow()) {
			// Inside the window the id is read directly through DeviceInfoUtil rather than from
			// the provider or proxy.
			qimei = DeviceInfoUtil.getQimei(this.context);
			if (TextUtils.isEmpty(qimei)) {
				qimei = "-10009";
			}
		} else {
			StatLogger.logInfo(this.tag, "getQIMEI->getStatRumMode = "
					+ AppInfo.getStatRunMode());

			if (AppInfo.isSysRomSrcMode(this.context) || AppInfo.isRomSrcMode(this.context)) {
				qimei = RomSysProxy.getInstance().getQimei(this.context);
			} else if (AppInfo
					.isLocalMode(this.context)) {
				qimei = "-10004";
			} else {
				qimei = QimeiProvider.getQimeiFromProvider(this.context);
			}

		}
		return qimei;
	}
	
   // true only within the first 750 ms after the first init
   private static boolean isInFirstInitWindow() {
      boolean ret = true;
      long now = System.currentTimeMillis();
      long delta = now - initTime;
      // Init at t=1000 gives true at t=1500 (delta 500) and false at t=1750 (delta 750). A clock
      // moved back before initTime gives false.
      if (delta <= 0 || delta >= STATSDK_FIRST_INIT_WINDOW) {
         ret = false;
      }
      return ret;
   }

	public final String getTmsVersion() {
		if (this.context == null) {
			StatLogger.logInfo(this.tag, "getTmsVersion-> mContext = null");
			return "-10002";
		}
		
		// Local mode reads the version through TmsVersionLoader, other non-ROM modes query the
		// provider, and both ROM modes ask the proxy.
		if (!AppInfo.isSysRomSrcMode(this.context) && !AppInfo.isRomSrcMode(this.context)) {

			if (AppInfo
					.isLocalMode(this.context)) {
				return TmsVersionLoader.getVersion(this.context);
			}
			return StatisticUris.queryTmsVersion(this.context);
		} else {
			return RomSysProxy.getInstance().getTmsVersion(this.context);
		}
	}

	public final void reportAllStatData() {
		if (context == null) {
			return;
		}
		// Only ROM modes and TCM mode trigger a report; any other mode does nothing.
		if ((AppInfo.isSysRomSrcMode(this.context))
				|| (AppInfo.isRomSrcMode(this.context))) {
			int rsp = RomSysProxy.getInstance().reportAllStatData(
					this.context);
			StatLogger.logInfo(this.tag,
					"reportAllStatDatas -> isSysRomSrcMode rsp =  " + rsp);
		} else if (AppInfo
				.isTcmMode(this.context)) {
			QimeiProvider.reportStatData(this.context);
		}
	}

	public final void initBeacon() {
		if (context == null) {
			return;
		}
		// Both ROM modes go through the proxy, and TCM mode inserts empty values on the beacon
		// URI; other modes do nothing.
		if ((AppInfo.isSysRomSrcMode(this.context))
				|| (AppInfo.isRomSrcMode(this.context))) {
			int rsp = RomSysProxy.getInstance().initBeacon(
					this.context);
			StatLogger.logInfo(this.tag,
					"reportAllStatDatas -> initBeacon rsp =  " + rsp);
		} else if (AppInfo
				.isTcmMode(this.context)) {
			try {
				ContentValues values = new ContentValues();
				ContentResolver resolver = this.context
						.getContentResolver();
				StatisticUris.getInstance();
				resolver
						.insert(StatisticUris.getInitBeaconUri(),
						values);
			} catch (Exception e) {
				CrashReporter.reportException(e, "tcm stat initBeacon", null);
				StatLogger.warnException(this.tag, e);
			}
		}
	}

	public final void triggerCrashData(byte[] crashData) {
		// Null or empty payloads, or a missing context, are dropped without a log line.
		if (crashData == null || crashData.length <= 0 || context == null) {
			return;
		}
		CrashItemData item = new CrashItemData();
		// The package and version come from AppInfo, and triggerCrashItem drops the item if either
		// is empty.
		item.setAppPkg(AppInfo.getPackageName());
		item.setAppVer(AppInfo
				.getAppVersion(this.context));
		item.setData(crashData);
		triggerCrashItem(item);
	}

	public final void triggerCrashItem(CrashItemData item) {
		try {
			if (context == null) {
				throw new IllegalStateException(
						"triggerStatisticUserData() called on uninitialized QStatSdkImplement.");
			}
			// Items with no package or version are dropped silently.
			if (item == null || TextUtils.isEmpty(item.getAppPkg())
					|| TextUtils.isEmpty(item.getAppVer())) {
				return;
			}
			// Inside the window the whole item is queued with a 750 ms delay and re-enters this
			// method from handleMessage.
			if (isInFirstInitWindow()) {
				sendMessage(MSG_TRIGGER_CRASH, -1,
						item, STATSDK_FIRST_INIT_WINDOW);
			} else {
				if (AppInfo.isRomSrcMode(context)) {
					// ROM mode wraps the single crash in a one-item list, serializes it and hands
					// the bytes to RomSysProxy.
					List<QCrashItemData> list = new ArrayList<QCrashItemData>();
					QCrashItemData qitem = new QCrashItemData();
					qitem.setAppFlg(item.getAppPkg());
					qitem.setAppVer(item.getAppVer());
					qitem.setData(item.getData());
					list.add(qitem);
					byte[] serializedData = StatSerializer.serializeCrashItems(
							list, 5);
					RomSysProxy.getInstance().synStatDataAlt(
							this.context, serializedData);
					StatLogger
							.logInfo(this.tag,
									"triggerExternalCrashData -> rom src mode, trigger success");
				} else {
					ContentValues values = new ContentValues();
					values.put("app_package", item.getAppPkg());
					values.put("app_version", item.getAppVer());
					values.put("crash_data", item.getData());
					ContentResolver resolver = this.context
							.getContentResolver();
					StatisticUris.getInstance();
					resolver
							.insert(StatisticUris.getCrashDataUri(),
							values);
				}
			}
		} catch (Exception e) {
			// Built from the item's own toString, so a null item is reported as
			// "CrashItemData:null".
			String msg = "CrashItemData:" + item;
			CrashReporter.reportException(e, msg, null);
			StatLogger.warnException(tag, new RuntimeException(msg, e));
		}
	}

   /**
    * Returns null before init or setContext and after a completed destroy.
    */
   public final Context getContext() {
      return context;
   }
}
