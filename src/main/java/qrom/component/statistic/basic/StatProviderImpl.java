/*
 * Queues statistics, crash and maintenance requests onto a handler bound to the StatisticTimer
 * looper, and carries each one out there, one at a time. Message 100, queued by initialization,
 * picks one engine variant, starts it with the WUP manager and reports crash-handler counters
 * saved in preferences. Later requests use message codes 101–108 and 201, and their handlers
 * assume that engine already exists. Each process that initializes with a pid is recorded, and
 * destroy requests remove pids; the engine and shared state are torn down only once no pid
 * remains. QIMEI and TMS-version lookups run on the caller's thread and fall back to "-10007".
 */
package qrom.component.statistic.basic;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import qrom.component.statistic.app.DefaultEngine;
import qrom.component.statistic.app2rom.RomTmsEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.MonitorStore;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.engine.StatisticEngine;
import qrom.component.statistic.basic.manager.ImmediateReporter;
import qrom.component.statistic.basic.serializer.StatSerializer;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.statistic.basic.version.TmsVersionLoader;
import qrom.component.statistic.basic.wup.StatisticWupManager;
import qrom.component.statistic.rom.RomEngine;
import qrom.component.statistic.romSys.RomSysEngine;

/**
 * Single shared provider and the Handler.Callback for its own queue, so every handler method below
 * runs on the StatisticTimer looper thread.
 */
public class StatProviderImpl implements Handler.Callback {
    private static final String TAG = "QStatisticProviderImplment";
    private Context context = null;
    /**
     * Created once by createEngine in initWorkEnv; null before the first message 100 has been
     * handled.
     */
    private QStatisticBaseEngine engine;
    /**
     * Pids of the processes that initialized with an instance_pid, each held at most once;
     * destroyStat tears everything down when this becomes empty.
     */
    private ArrayList instancePids;
    /**
     * Created lazily by sendMessageDelayed on the StatisticTimer looper.
     */
    private Handler handler;
    /**
     * Used as the delay in milliseconds for queued data requests; it starts at 0 and nothing shown
     * changes it.
     */
    private int extraFlag = 0;
    private static StatProviderImpl instance;

    /**
     * Double-checked creation; once destroyStat clears instance, the next call builds a fresh
     * provider.
     */
    public static StatProviderImpl getInstance() {
        if (instance == null) {
            synchronized (StatProviderImpl.class) {
                if (instance == null) {
                    instance = new StatProviderImpl();
                }
            }
        }
        return instance;
    }

    private StatProviderImpl() {

    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Initializes without a pid, so arg1 is -1 and nothing is added to instancePids.
     */
    public final void init(Context context) {
        initMainProcess(context, null);
    }

    /**
     * Only the first non-null context is kept, preferring the application context. The pid is read
     * from instance_pid, for example 1234 becomes msg.arg1 = 1234, and the environment itself is
     * built later on the looper thread.
     */
    public final synchronized void initMainProcess(Context context, ContentValues contentValues) {
        int nowPid = -1;
        if (context == null) {
            StatLog.warn(TAG, "initStatMainProcess -> context is null");
            return;
        }
        if (contentValues != null) {
            Integer pid = contentValues.getAsInteger("instance_pid");
            if (pid != null) {
                nowPid = pid;
            }
        }
        if (this.context == null) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
        }
        StatLog.warn(TAG, "initStatMainProcess -> pid = " + nowPid + ", pkg = " + this.context.getPackageName());
        StatisticTimer.getInstance().bindProvider(this);
        AppInfo.init(this.context);
        sendMessageWithPid(100, nowPid);
    }

    private boolean sendMessage(int what) {
        return sendMessageDelayed(what, -1, null, 0L);
    }

    private boolean sendMessageWithPid(int what, int pid) {
        return sendMessageDelayed(100, pid, null, 0L);
    }

    /**
     * Every queued request goes through here: arg1 carries a pid (-1 when none) and obj carries
     * the payload. The boolean from Handler.sendMessageDelayed is returned, which is false when
     * the looper is exiting.
     */
    private boolean sendMessageDelayed(int what, int pid, Object data, long delay) {
        if (this.handler == null) {
            this.handler = new Handler(StatisticTimer.getInstance().getLooper(), this);
        }
        Message msg = this.handler.obtainMessage(what);
        msg.arg1 = pid;
        msg.obj = data;
        return this.handler.sendMessageDelayed(msg, delay);
    }

    private boolean sendMessageWithData(int what, Object data, long delay) {
        return sendMessageDelayed(what, -1, data, delay);
    }

    private void cancelPendingMessages(int what) {
        if (this.handler != null) {
            this.handler.removeMessages(108);
        }
    }

    /**
     * Runs on each message 100, so repeated initializations call initEngine and startEngine again
     * on the same engine. The engine is initialized before the WUP manager receives it, and the
     * counters are reported only after the engine has started.
     */
    private void initWorkEnv(int pid) {
        CrashReporter.initDefault(this.context);
        if (this.engine == null) {
            this.engine = createEngine();
        }
        if (this.instancePids == null) {
            this.instancePids = new ArrayList();
        }

        // A pid of -1 means no pid was given and is never cached; a pid already in the list is not
        // added twice.
        if (pid != -1) {
            if (!(this.instancePids == null || this.instancePids.contains(Integer.valueOf(pid)))) {
                StatLog.debug(TAG, "initStatMainProcess-> cache pid:" + pid);
                this.instancePids.add(Integer.valueOf(pid));
            }
        }
        this.engine.initEngine(this.context, this);
        StatisticWupManager.getInstance().setup(this.context, this.engine);
        StatisticWupManager.getInstance().start();
        this.engine.startEngine();
        reportStartCounts();
        StatLog.info2(TAG, "initStatWorkEnv -> end");
    }

    /**
     * Reports only when the self-start count is above zero. With selfStart 3, startCrash 2 and
     * endCrash 1, the items "2", "1" and "3" are inserted with key type 0 and report base type 1,
     * then the DB flow and start time with key type 1 and report base type 2. Stored monitors are
     * also flushed.
     */
    private void reportStartCounts() {
        int selfStartCount = StatisticPrefs.getCrashHandlerSelfStartCount(context);
        int startCrashCount = StatisticPrefs.getCrashHandlerStartCrashCount(context);
        int endCrashCount = StatisticPrefs.getCrashHandlerEndCrashCount(context);
        long startTime = StatisticPrefs.getCrashStartTime(context);
        String dbChangeFlow = StatisticPrefs.getSdkRqdDbChangeFlow(context);
        StatLog.debug(TAG, "handlerStartSdkSelf:" + selfStartCount + ", handlerStartCrashCount:" + startCrashCount + ", handlerEndCrashCount:" + endCrashCount);
        if (selfStartCount > 0) {
            QStatisticItemData startCrashCountData = this.buildItemData("T_SDK_RQD_START_COUNT", String.valueOf(startCrashCount), 0, 13,
                    1);
            this.engine.insertItem(startCrashCountData);
            QStatisticItemData endCrashCountData = this.buildItemData("T_SDK_RQD_END_COUNT", String.valueOf(endCrashCount), 0, 13,
                    1);
            this.engine.insertItem(endCrashCountData);
            QStatisticItemData selfStartCountData = this.buildItemData("T_SDK_CRASH_START", String.valueOf(selfStartCount), 0, 13,
                    1);
            this.engine.insertItem(selfStartCountData);
            QStatisticItemData dbChangeFlowData = this.buildItemData("T_SDK_RQD_DB_CHANGE_FLOW", dbChangeFlow, 1, 13,
                    2);
            this.engine.insertItem(dbChangeFlowData);
            QStatisticItemData startTimeData = this.buildItemData("T_SDK_CRASH_START_TIME", String.valueOf(startTime), 1, 13,
                    2);
            this.engine.insertItem(startTimeData);
            addRqdMonitors((List) null);
            // The counters are reset after insertion so the same values are not reported on the
            // next start.
            StatisticPrefs.setCrashHandlerStartCrashCount(this.context, 0);
            StatisticPrefs.setCrashHandlerEndCrashCount(this.context, 0);
            StatisticPrefs.setSdkRqdDbChangeFlow(this.context, "");
            StatisticPrefs.setCrashHandlerSelfStartCount(this.context, 0);
        }
    }

    /**
     * With a null collector each item goes straight into the engine, which must then exist;
     * otherwise items are added to the caller's list. Each reported entry's value is set to "", so
     * the empty check skips it next time. An exception is logged and stops the loop, and entries
     * handled before it stay cleared.
     */
    public final void addRqdMonitors(List collector) {
        if (this.context != null) {
            try {
                StatLog.debug(TAG, "start add rqd monitor");
                Map<String, String> map = MonitorStore.getMonitors(this.context);
                if (map != null && map.size() > 0) {
                    for (Map.Entry entry : map.entrySet()) {
                        if (TextUtils.isEmpty((String) entry.getKey()) || TextUtils.isEmpty((String) entry.getValue())) {
                            continue;  // Skip empty entries
                        }
                        QStatisticItemData itemData = this.buildItemData((String) entry.getKey(), (String) entry.getValue(), 1, 13,
                                    2);
                        if (collector != null) {
                            collector.add(itemData);
                        } else {
                            this.engine.insertItem(itemData);
                        }
                        MonitorStore.setValue(this.context, (String) entry.getKey(), "");
                    }
                    StatLog.debug(TAG, "add rqd monitor success");
                }
            } catch (Exception e) {
                StatLog.warn(TAG, e);
            }
        }
    }

    /**
     * Builds an item stamped with this app's package and version and the current statistic time,
     * with report type 1, source type 1 and an empty extra. keyType is stored as the base type.
     */
    public final QStatisticItemData buildItemData(String key, String value, int keyType, int dataType, int reportBaseType) {
        QStatisticItemData itemData = new QStatisticItemData();
        itemData.setAppPkg(AppInfo.getPackageName());
        itemData.setAppVer(AppInfo.getAppVersion(this.context));
        itemData.setDataType(dataType);

        itemData.setStatisTime(DeviceInfoUtil.getStatisTime());
        itemData.setReportType(1);
        itemData.setExtra("");
        itemData.setBaseType(keyType);
        itemData.setSourceType(1);
        itemData.setKey(key);
        itemData.setData(value);
        itemData.setReportBaseType(reportBaseType);
        return itemData;
    }

    /**
     * The first matching mode wins: system ROM source mode, then ROM, then TMS, else the default
     * engine.
     */
    private QStatisticBaseEngine createEngine() {
        if (AppInfo.isSysRomSrcMode(getContext())) {
            return new RomSysEngine();
        }
        if (AppInfo.isRom(getContext())) {
            return new RomEngine();
        }
        if (AppInfo.isTms(getContext())) {
            return new RomTmsEngine();
        }
        return new DefaultEngine();
    }

    public final QStatisticBaseEngine getEngine() {
        return this.engine;
    }

    /**
     * Returns 1 when the request was queued, not when the item was stored.
     */
    public final int insert(ContentValues values) {
        return sendMessageWithData(101, values, (long) this.extraFlag) ? 1 : 0;
    }

    /**
     * Copies the caller's fields as given. Every integer field and statis_time must be present,
     * because getAsInteger and getAsLong return null for a missing key and unboxing that null
     * throws. The user id is set after each insert.
     */
    private int handleInsert(ContentValues values) {
        StatLog.info2(TAG, "insertItemData- > PACKAGE: " + AppInfo.getPackageName());
        QStatisticItemData itemData = new QStatisticItemData();
        itemData.setAppPkg(values.getAsString("app_package"));
        itemData.setAppVer(values.getAsString("app_version"));
        itemData.setKey(values.getAsString("key"));
        itemData.setDataType(values.getAsInteger("type").intValue());
        itemData.setData(values.getAsString("data"));
        itemData.setStatisTime(values.getAsLong("statis_time").longValue());
        itemData.setReportType(values.getAsInteger("report_type").intValue());
        itemData.setExtra(values.getAsString("extra_data"));
        itemData.setBaseType(values.getAsInteger("base_type").intValue());
        itemData.setSourceType(values.getAsInteger("source_type").intValue());
        itemData.setReportBaseType(values.getAsInteger("report_base_type").intValue());
        engine.insertItem(itemData);
        CrashReporter.setUserId(getContext());
        return 0;
    }

    public final int triggerStatistic(ContentValues values) {
        return sendMessageWithData(105, values, (long) extraFlag) ? 1 : 0;
    }

    /**
     * Items arrive as serialized bytes under translateStatDatas; null or empty results return 0
     * and post nothing. Arrays.asList wraps the array in a fixed-size list.
     */
    private int handleTriggerStatistic(ContentValues values) {
        QStatisticItemData[] itemDatas = StatSerializer.deserializeStatItems(values.getAsByteArray("translateStatDatas"));
        if (itemDatas == null || itemDatas.length == 0) {
            return 0;
        }
        StatLog.info(TAG, "triggerStatisticData:" + itemDatas.length);
        List asList = Arrays.asList(itemDatas);
        engine.getDataManager().postDataList(asList);
        return 1;
    }

    public final int triggerCrash(ContentValues values) {
        return sendMessageWithData(104, values, (long) extraFlag) ? 1 : 0;
    }

    /**
     * Same path as statistic items, but crash items go to postOtherDataList.
     */
    private int handleTriggerCrash(ContentValues values) {
        QCrashItemData[] itemDatas = StatSerializer.deserializeCrashItems(values.getAsByteArray("translateStatDatas"));
        if (itemDatas == null || itemDatas.length == 0) {
            return 0;
        }
        StatLog.info(TAG, "triggerCrashData:" + itemDatas.length);
        List asList = Arrays.asList(itemDatas);
        engine.getDataManager().postOtherDataList(asList);
        return 1;
    }

    /**
     * Queues message 102, which saves the engine cache on the looper thread.
     */
    public final void requestSave() {
        sendMessage(102);
    }

    private void saveCacheToDb() {
        StatLog.debug(TAG, "saveCache2DbImmediatyly");
        this.engine.saveCache();
    }

    public final void requestDataStateReport() {
        sendMessage(106);
    }

    /**
     * The flow marker "8", with data type 16, is inserted before the engine is asked to report its
     * data state.
     */
    private void reportDataState() {
        QStatisticItemData dataStateData = this.buildItemData("T_SDK_REPORT_DATA_STATE_FLOW", String.valueOf(8),
                1, 16, 2);
        this.engine.insertItem(dataStateData);
        this.engine.reportDataState();
    }

    /**
     * Queues message 107, which calls initUserAction on the engine.
     */
    public final void requestFlush() {
        sendMessage(107);
    }

    private void flushEngine() {
        this.engine.initUserAction();
    }

    /**
     * Runs on the caller's thread instead of the queue. The data is escaped, and source type 2
     * sets these items apart from buildItemData's 1. A missing type or baseType fails on unboxing
     * before the try, while errors from the insert itself are only logged.
     */
    @Deprecated
    public final void saveSpecialData(ContentValues values) {
        long currentTime = DeviceInfoUtil.getStatisTime();
        String originalData = values.getAsString("data");
        int dataType = values.getAsInteger("type");
        String encodedValue = StrUtils.escapeValue(originalData);
        QStatisticItemData itemData = new QStatisticItemData();
        itemData.setAppPkg(AppInfo.getPackageName());
        itemData.setAppVer(AppInfo.getAppVersion(this.context));
        itemData.setKey(values.getAsString("key"));
        itemData.setDataType(dataType);
        itemData.setData(encodedValue);
        itemData.setStatisTime(currentTime);
        itemData.setReportType(1);
        itemData.setExtra("");
        itemData.setSourceType(2);
        itemData.setBaseType(values.getAsInteger("baseType"));
        try {
            this.engine.insertItem(itemData);
        } catch (Exception e) {
            StatLog.warn(TAG, "saveSpecialData err msg: " + e.getMessage() + ", e: " + e);
        }
    }

    /**
     * Returns a one-column, one-row cursor, or null when the QIMEI is empty, in which case the
     * StatisticEngine instance, if any, is started up.
     */
    public final MatrixCursor getQimeiCursor() {
        MatrixCursor matrixCursor = null;
        String qImei = getQimeiString();
        if (!TextUtils.isEmpty(qImei)) {
            matrixCursor = new MatrixCursor(new String[]{"QIMEI"});
            matrixCursor.addRow(new String[]{qImei});
            StatLog.debug(TAG, "query QIMEI cursor:" + qImei);
        } else if (StatisticEngine.getInstance() != null) {
            StatisticEngine.getInstance().startUp(getContext());
        }
        return matrixCursor;
    }

    /**
     * Without an engine the value comes from DeviceInfoUtil, with "-10007" when it is empty; with
     * an engine its value is returned unchanged. Any exception also yields "-10007".
     */
    public final String getQimeiString() {
        String identifier;
        try {
            if (this.engine == null) {
                identifier = DeviceInfoUtil.getQimei(getContext());
                if (TextUtils.isEmpty(identifier)) {
                    identifier = "-10007";
                }
            } else {
                identifier = engine.getQimei();
            }
        } catch (Exception e) {
            StatLog.info2(TAG, "getQImeiStr -> err msg : " + e.getMessage() + ", e: " + e);
            identifier = "-10007";
        }
        return identifier;
    }

    /**
     * Returns null when the version string is empty; otherwise a single row under TMS_VERSION.
     */
    public final MatrixCursor getTmsVerCursor() {
        MatrixCursor matrixCursor = null;
        String tmsVerString = getTmsVerString();
        if (!TextUtils.isEmpty(tmsVerString)) {
            matrixCursor = new MatrixCursor(new String[]{"TMS_VERSION"});
            matrixCursor.addRow(new String[]{tmsVerString});
            StatLog.debug(TAG, "query tmsVer cursor:" + tmsVerString);
        }
        return matrixCursor;
    }

    /**
     * Returns "-10007" when no engine exists or the engine throws.
     */
    public final String getTmsVerString() {
        String identifier = "-10007";
        if (this.engine == null) {
            identifier = "-10007";
        } else {
            try {
                identifier = this.engine.getTmsVer();
            } catch (Exception e) {
                StatLog.info2(TAG, "getTmsVerStr -> err msg : " + e.getMessage() + ", e: " + e);
                identifier = "-10007";
            }
        }
        return identifier;
    }

    /**
     * The whole array is queued as message 103; the return value reports only whether it was
     * queued.
     */
    public final int requestDeleteInvalidVer(String[] info) {
        return sendMessageWithData(103, info, (long) this.extraFlag) ? 1 : 0;
    }

    /**
     * info[0] names the data owner, info[1] goes to deleteInvalidData and info[2] is the incoming
     * TMS version. A null or shorter array returns -1 before anything is changed.
     */
    private int deleteInvalidVerData(String[] info) {
        if (info == null || info.length < 2) {
            StatLog.warn(TAG, "deleteDbInvalidVerData -> req params is err");
            return -1;
        }
        try {
            String tmsVer = info[2];
            String currentRomTmsVer = StatisticPrefs.getGuid(this.getContext());
            StatLog.debug(TAG, info[0] + " tms ver:" + tmsVer + ", rom tms ver:" + currentRomTmsVer);
            if (TmsVersionLoader.compareVersion(currentRomTmsVer, tmsVer) == -1) {
                StatisticPrefs.setGuid(this.getContext(), tmsVer);
                StatLog.debug(TAG, "current rom tms ver:" + StatisticPrefs.getGuid(this.getContext()));
            }
            this.engine.getDataManager().onVersionChanged(info[0], tmsVer);
        } catch (Exception e) {
            this.engine.getDataManager().onVersionChanged(info[0], "0.0.0.0");
            StatLog.warn(TAG, "rom version not upgrade:" + e.getMessage());
        }
        return this.engine.deleteInvalidData(info[0], info[1]);
    }

    /**
     * Queues the teardown request; the pid is read from the values only when it is handled.
     */
    public final void requestDestroy(ContentValues contentValues) {
        sendMessageWithData(108, contentValues, (long) this.extraFlag);
    }

    /**
     * instance_pid must be present, or unboxing throws. With pids [10, 20], destroying 10 leaves
     * [20] and nothing is torn down; destroying 20 empties the list and tears everything down. A
     * pid that is not in the list removes nothing, so an already empty list is torn down again.
     */
    private void destroyStat(ContentValues contentValues) {
        StatLog.debug(TAG, "start destroy");
        if (contentValues == null) {
            StatLog.warn(TAG, "destroy stat req values err");
            return;
        }
        int destroyPid = contentValues.getAsInteger("instance_pid").intValue();
        if (this.instancePids == null) {
            StatLog.warn(TAG, "destroy stat without initMainDataProcess");
            return;
        }
        if (this.instancePids.contains(Integer.valueOf(destroyPid))) {
            StatLog.debug(TAG, "destroy called by pid:" + destroyPid);
            this.instancePids.remove(Integer.valueOf(destroyPid));
        }
        if (this.instancePids.isEmpty()) {
            StatLog.debug(TAG, "processer is empty completely destroy");
            this.engine.destroy();
            AppInfo.release();
            ImmediateReporter.clearPending();
            ImmediateReporter.reset();
            // This runs only after teardown, so the next getInstance builds a new
            // provider with no context, engine or cached pids.
            instance = null;
        }
    }

    /**
     * Queues message 201; crash bytes are read from crash_data when it is handled.
     */
    public final void insertCrash(ContentValues values) {
        sendMessageWithData(201, values, (long) this.extraFlag);
    }

    /**
     * Only the package, version and raw crash bytes are copied into the crash item.
     */
    private void handleInsertCrash(ContentValues values) {
        QCrashItemData itemData = new QCrashItemData();
        itemData.setAppFlg(values.getAsString("app_package"));
        itemData.setAppVer(values.getAsString("app_version"));
        itemData.setData(values.getAsByteArray("crash_data"));
        this.engine.insertItem(itemData);
    }

    /**
     * Each request runs here in queue order on one thread, so engine calls from different callers
     * never overlap. Returning false lets the Handler's own handleMessage run too, which does
     * nothing for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message message) {
        StatLog.info2(TAG, "handleMessage -> msg what = " + message.what);
        switch (message.what) {
            case 100:
                // Drops any destroy request still waiting in the queue, so a new initialization is
                // not followed by teardown of the engine it is about to start.
                cancelPendingMessages(108);
                int cachePid = message.arg1;
                initWorkEnv(cachePid);
                break;

            case 101:
                handleInsert((ContentValues) message.obj);
                break;

            case 102:
                saveCacheToDb();
                break;

            case 103:
                deleteInvalidVerData((String[]) message.obj);
                break;

            case 104:
                handleTriggerCrash((ContentValues) message.obj);
                break;

            case 105:
                handleTriggerStatistic((ContentValues) message.obj);
                break;

            case 106:
                reportDataState();
                break;

            case 107:
                flushEngine();
                break;

            case 108:
                destroyStat((ContentValues) message.obj);
                break;

            case 201:
                handleInsertCrash((ContentValues) message.obj);
                break;

            default:
                break;
        }
        return false;
    }
}
