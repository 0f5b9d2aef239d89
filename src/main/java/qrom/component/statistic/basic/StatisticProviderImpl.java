/*
 * Accepts statistics and crash requests from callers as a process-wide singleton, turns each
 * public call into a message on a handler bound to StatisticTimer's background looper, and does
 * the work in handleMessage on that thread. init must come first: it stores the context, binds the
 * timer thread and posts the init message, which creates the engine, records the calling pid and
 * starts reporting. Requests posted after init queue behind it and run in posting order, since
 * every delay used is delayMillis, which stays 0. The query and getter methods run on the caller's
 * thread instead. destroy drops one pid, and only when none remain does it tear down the engine
 * and clear the singleton.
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

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.env.ContextChecker;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.manager.ImmediateReporter;
import qrom.component.statistic.basic.report2.StatWupManager;
import qrom.component.statistic.basic.serializer.StatSerializer;
import qrom.component.statistic.basic.startup.StartupHelper;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.ReportPrefs;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.statistic.basic.version.TmsVersionLoader;
import qrom.component.statistic.fallback.FallbackStatEngine;
import qrom.component.statistic.rom.RomStatEngine;
import qrom.component.statistic.romSys.RomSysStatEngine;
import qrom.component.statistic.standard.DefaultStatEngine;

/**
 * 统计组件主类
 */
public class StatisticProviderImpl implements Handler.Callback {
    /**
     * Singleton reference. It is set back to null once a destroy has torn everything down, so a
     * later getInstance builds a new object with no context or engine.
     */
    private static StatisticProviderImpl instance = null;
    /**
     * Holds the application context when one is available, otherwise the context given to the
     * first init that passes a non-null context. Later inits keep it.
     */
    private Context context = null;
    /**
     * 定义所有信息接口
     */
    private Handler handler;
    /**
     * 统计延迟时间
     */
    private int delayMillis = 0;
    /**
     * Raw list of the boxed pids of processes that called init with an instance_pid, with no
     * duplicates. doDestroy tears everything down only when this list is empty.
     */
    private ArrayList pids;
    /**
     * 定义统计引擎接口
     */
    private QStatisticBaseEngine engine;

    /**
     * 私有化构造函数，禁止外部new 实例
     */
    private StatisticProviderImpl() {
    }

    /**
     * 单例模式，当前类的唯一实例
     */
    public static StatisticProviderImpl getInstance() {
        // Checked a second time inside the class lock, so two threads racing on first use end up
        // with one object.
        if (instance == null) {
            synchronized(StatisticProviderImpl.class) {
                if (instance == null) {
                    instance = new StatisticProviderImpl();
                }
            }
        }
        return instance;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * 初始化主进程的上下文
     */
    public final void init(final Context context) {
        init(context, null);
    }

    /**
     * instance_pid is optional, and -1 stands for no pid. A null context returns before any state
     * changes. The method is synchronized, so concurrent inits set the context and bind the timer
     * one at a time.
     */
    public final synchronized void init(final Context context, final ContentValues requestValues) {
        if (context == null) {
            StatLogger.warn("QStatisticProviderImplment", "initStatMainProcess -> context is null");
            return;
        }

        int reqPid = -1;
        if (requestValues != null) {
            Integer reqPidTmp = requestValues.getAsInteger("instance_pid");
            if (reqPidTmp != null) {
                reqPid = reqPidTmp.intValue();
            }
        }

        // Only the first init sets the context. Falling back to the given context covers a
        // getApplicationContext that returns null.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
        }

        StatLogger.warn("QStatisticProviderImplment", "initStatMainProcess -> pid = " + reqPid + ", pkg = " + this.context.getPackageName());

        // Binding must come before posting, because sendMessage builds the handler from the
        // timer's looper on first use, and that looper exists only once the thread is started.
        StatisticTimer.getInstance().bindProvider(this);

        ContextChecker.init(this.context);

        // The pid travels in arg1 to initWorkEnv on the timer thread.
        sendMessage(MSGID_INIT, reqPid);
    }

    private boolean sendMessage(final int msgId) {
        return sendMessage(msgId, -1, null, 0);
    }

    private boolean sendMessage(final int msgId, final int arg1) {
        return sendMessage(MSGID_INIT, arg1, null, 0);
    }

    private boolean sendMessage(final int msgId, final Object obj, final long delayMillis) {
        return sendMessage(msgId, -1, obj, delayMillis);
    }

    /**
     * The handler is created lazily on the first send and reused afterwards. The boolean is the
     * result of sendMessageDelayed, which is false when the looper is no longer accepting
     * messages. The public wrappers turn that into 1 or 0.
     */
    private boolean sendMessage(final int msgId, final int arg1, final Object obj, final long delayMillis) {
        if (handler == null) {
            handler = new Handler(StatisticTimer.getInstance().getLooper(), this);
        }

        Message msg = handler.obtainMessage(msgId);
        msg.arg1 = arg1;
        msg.obj  = obj; 
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Drops every destroy message still waiting in the queue. The init case calls it so that a
     * destroy posted behind an init does not tear down what that init sets up.
     */
    private void cancelDestroy(final int msgId) {
        if (handler != null) {
            handler.removeMessages(MSGID_DESTROY);
        }
    }

    /**
     * Order matters: the engine must exist and be initialized before StatWupManager receives it
     * and before reportSdkStart adds items to it. The engine is created only once, but a repeated
     * init runs engine.init and start again on that same engine.
     */
    private void initWorkEnv(final int reqPid) {
        CrashReporter.init(context);

        if (engine == null) {
            engine = createEngine();
        }

        if (pids == null) {
            pids = new ArrayList();
        }

        // The contains check keeps pids unique: two inits from pid 1234 leave the list as [1234],
        // so one destroy from 1234 is enough to remove it.
        if (reqPid != -1 && pids != null && !pids.contains(reqPid)) {
            StatLogger.debug("QStatisticProviderImplment", "initStatMainProcess-> cache pid:" + reqPid);
            pids.add(reqPid);
        }

        engine.init(context, this);

        StatWupManager.getInstance().init(context, engine);

        StatWupManager.getInstance().ensureStarted();

        engine.start();

        reportSdkStart();

        StatLogger.logInfo("QStatisticProviderImplment", "initStatWorkEnv -> end");
    }

    /**
     * Reads the crash-handler counters and the copy-flow string kept in ReportPrefs. They are
     * reported only when the start-sdk-self count is positive, as four items of data type 13.
     * After reporting, all four values are reset so the next init does not send them again.
     * Example: self 2, start 3, end 1 gives items with data "3", "1" and "2", plus the flow
     * string.
     */
    private void reportSdkStart() {
        int handlerStartSdkSelf = 0;
        int handlerStartCrashCount = 0;
        int handlerEndCrashCount = 0;
        String handlerDbChangeFlow = null;

        handlerStartSdkSelf = ReportPrefs.getCrashHandlerStartSdkSelf(context);
        handlerStartCrashCount = ReportPrefs.getCrashHandlerStartCrashCount(context);
        handlerEndCrashCount = ReportPrefs.getCrashHandlerEndCrashCount(context);
        handlerDbChangeFlow = ReportPrefs.getSdkRqdDbChangeFlow(context);

        StatLogger.debug("QStatisticProviderImplment", "handlerStartSdkSelf:" + handlerStartSdkSelf + ", handlerStartCrashCount:" 
                + handlerStartCrashCount + ", handlerEndCrashCount:" + handlerEndCrashCount);

        if (handlerStartSdkSelf > 0) {
            QStatisticItemData sdkStartCountItem = this.createItemData("T_SDK_RQD_START_COUNT", String.valueOf(handlerStartCrashCount), 0, 13);
            this.engine.addItem(sdkStartCountItem);

            QStatisticItemData sdkEndCountItem = this.createItemData("T_SDK_RQD_END_COUNT", String.valueOf(handlerEndCrashCount), 0, 13);
            this.engine.addItem(sdkEndCountItem);

            QStatisticItemData sdkCrashStartItem = this.createItemData("T_SDK_CRASH_START", String.valueOf(handlerStartSdkSelf), 0, 13);
            this.engine.addItem(sdkCrashStartItem);

            // Only this item passes 1 as the source, which createItemData stores as the base type.
            // The three counter items use 0.
            QStatisticItemData copyFlowItem = this.createItemData("T_SDK_RQD_DB_CHANGE_FLOW", handlerDbChangeFlow, 1, 13);
            this.engine.addItem(copyFlowItem);

            ReportPrefs.setCrashHandlerStartCrashCount(context, 0);
            ReportPrefs.setCrashHandlerEndCrashCount(context, 0);
            ReportPrefs.setSdkRqdDbChangeFlow(context, "");
            ReportPrefs.setCrashHandlerStartSdkSelf(context, 0);
        }
    }

    /**
     * 构建原始数据条目
     */
    public final QStatisticItemData createItemData(final String key, final String data, final int source, final int dataType) {
        QStatisticItemData itemData = new QStatisticItemData();
        itemData.setAppPkg(ContextChecker.getPackageName());
        itemData.setAppVer(ContextChecker.getAppVersion(context));
        itemData.setDataType(dataType);
        itemData.setStatisTime(DeviceInfoUtil.getCurrentTime());
        itemData.setReportType(1);
        itemData.setExtra("");
        itemData.setBaseType(source);
        itemData.setSourceType(1);
        itemData.setKey(key);
        itemData.setData(data);
        return itemData;
    }

    /**
     * 工厂方法，创建统计引擎
     */
    private QStatisticBaseEngine createEngine() {
        // The checks run in a fixed order and the first one that matches wins. FallbackStatEngine
        // is used when none of the three match.
        QStatisticBaseEngine engine;

        if (ContextChecker.useRomSysEngine(getContext())) {
            engine = new RomSysStatEngine();
        } else if (ContextChecker.useRomEngine(getContext())) {
            engine =  new RomStatEngine();
        } else if (ContextChecker.useDefaultEngine(this.getContext())) {
            engine = new DefaultStatEngine();
        } else {
            engine = new FallbackStatEngine();
        }

        return engine;
    }

    public final QStatisticBaseEngine getEngine() {
        return engine;
    }

    /**
     * 直接将统计信息记录到统计表或者缓存中
     */
    public final int insertItem(final ContentValues itemValues) {
        // 1 only means the request was queued. The insert itself happens later on the timer
        // thread, and its outcome is not returned to the caller.
        if (sendMessage(MSGID_INSERT_ITEM, itemValues, delayMillis)) {
            return 1;
        }

        return 0;
    }

    /**
     * 直接将统计信息记录到统计表或者缓存中
     */
    private int doInsertItem(final ContentValues itemValues) {
        // Copies each ContentValues key onto the matching item field as given, without the
        // defaults that createItemData fills in. It always returns 0, and handleMessage ignores
        // the result.
        StatLogger.logInfo("QStatisticProviderImplment", "insertItemData- > PACKAGE: " + ContextChecker.getPackageName());

        QStatisticItemData itemData = new QStatisticItemData();
        itemData.setAppPkg(itemValues.getAsString("app_package"));
        itemData.setAppVer(itemValues.getAsString("app_version"));
        itemData.setKey(itemValues.getAsString("key"));
        itemData.setDataType(itemValues.getAsInteger("type"));
        itemData.setData(itemValues.getAsString("data"));
        itemData.setStatisTime(itemValues.getAsLong("statis_time"));
        itemData.setReportType(itemValues.getAsInteger("report_type"));
        itemData.setExtra(itemValues.getAsString("extra_data"));
        itemData.setBaseType(itemValues.getAsInteger("base_type"));
        itemData.setSourceType(itemValues.getAsInteger("source_type"));

        engine.addItem(itemData);

        CrashReporter.setUserId(this.getContext());

        return 0;
    }

    /**
     * 将传入的字节数据转化为原始统计数据
     */
    public final int translateAppStat(final ContentValues itemValues) {
        // The serialized items are expected under the key translateStatDatas and are decoded on
        // the timer thread.
        if (sendMessage(MSGID_TRANSLATE_STAT, itemValues, this.delayMillis)) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns 0 when deserialization yields null or no items, and 1 after passing the whole batch
     * to the engine's data manager in one call.
     */
    private int doTranslateAppStat(final ContentValues itemValues) {
        QStatisticItemData[] finalDatas;

        StatLogger.debug("QStatisticProviderImplment", "translate app stat datas");

        byte[] triggerStatisticData = itemValues.getAsByteArray("translateStatDatas");

        finalDatas = StatSerializer.deserializeStatItems(triggerStatisticData);

        if (finalDatas == null || finalDatas.length == 0) {
            return 0;
        }

        StatLogger.info("QStatisticProviderImplment", "triggerStatisticData:" + finalDatas.length);

        this.engine.getDataManager().triggerStatData(Arrays.asList(finalDatas));

        StatLogger.debug("QStatisticProviderImplment", " trigger datas end :" + System.currentTimeMillis());

        return 1;
    }

    public final int translateAppCrash(ContentValues itemValues) {
        if (sendMessage(MSGID_TRANSLATE_CRASH, itemValues, this.delayMillis)) {
            return 1;
        }

        return 0;
    }

    /**
     * Reads the same translateStatDatas key as the statistics path, but decodes the bytes as crash
     * items.
     */
    private int doTranslateAppCrash(ContentValues itemValues) {
        QCrashItemData[] finalDatas;

        StatLogger.debug("QStatisticProviderImplment", "translate app crash datas");

        byte[] triggerCrashData = itemValues.getAsByteArray("translateStatDatas");

        finalDatas = StatSerializer.deserializeCrashItems(triggerCrashData);

        if (finalDatas == null || finalDatas.length == 0) {
            return 0;
        }

        StatLogger.info("QStatisticProviderImplment", "triggerCrashData:" + finalDatas.length);

        this.engine.getDataManager().triggerCrashData(Arrays.asList(finalDatas));

        StatLogger.debug("QStatisticProviderImplment", " trigger crash datas end :" + System.currentTimeMillis());

        return 1;
    }

    /**
     * 立即将缓存存储到表中
     */
    public final void flushCache() {
        // 102 is MSGID_FLUSH_CACHE. It is posted with no delay, so it runs after every request
        // already queued.
        sendMessage(102);
    }

    private void saveCacheToDb() {
        StatLogger.debug("QStatisticProviderImplment", "saveCache2DbImmediatyly");
        engine.saveCacheToDb();
    }

    public final void pauseEngine() {
        // 106 is MSGID_PAUSE_ENGINE.
        sendMessage(106);
    }

    private void doPauseEngine() {
        this.engine.pause();
    }

    public final void resumeEngine() {
        // 107 is MSGID_RESUME_ENGINE.
        sendMessage(107);
    }

    private void doResumeEngine() {
        this.engine.resume();
    }

    /**
     * Runs directly on the caller's thread rather than through the handler. The data is escaped
     * before it is stored, the source type is 2 and the base type is read from the key baseType.
     * Any exception thrown by addItem, including one from an engine not yet created, is logged and
     * swallowed.
     */
    @Deprecated
    public final void saveSpecialData(ContentValues itemValues) {
        StatLogger.debug("QStatisticProviderImplment", "start cache spe data");

        long statisTime = DeviceInfoUtil.getCurrentTime();
        String strData = itemValues.getAsString("data");
        int type = itemValues.getAsInteger("type");
        strData = StrUtils.escapeValue(strData);

        QStatisticItemData itemData = new QStatisticItemData();
        itemData.setAppPkg(ContextChecker.getPackageName());
        itemData.setAppVer(ContextChecker.getAppVersion(this.context));
        itemData.setKey(itemValues.getAsString("key"));
        itemData.setDataType(type);
        itemData.setData(strData);
        itemData.setStatisTime(statisTime);
        itemData.setReportType(1);
        itemData.setExtra("");
        itemData.setSourceType(2);
        itemData.setBaseType(itemValues.getAsInteger("baseType"));

        try {
            this.engine.addItem(itemData);
        } catch (Exception e) {
            StatLogger.warn("QStatisticProviderImplment", "saveSpecialData err msg: " + e.getMessage() + ", e: " + e);
        }
    }

    /**
     * 查询QIMEI，为空时尝试启动
     */
    public final MatrixCursor queryQImei() {
        // Returns a one-row cursor with a QIMEI column when the value is non-empty. Otherwise it
        // asks StartupHelper to start up once and returns null.
        String qimeiStr = getQImeiStr();
        MatrixCursor matCursor = null;

        if (!TextUtils.isEmpty(qimeiStr)) {
            matCursor = new MatrixCursor(new String[]{"QIMEI"});
            matCursor.addRow(new String[]{qimeiStr});

            StatLogger.debug("QStatisticProviderImplment", "query QIMEI cursor:" + qimeiStr);
        }	else if (StartupHelper.getInstance() != null) {
            // 尝试进行一次启动
            StartupHelper.getInstance().startUp(getContext());
        }

        return matCursor;
    }

    /**
     * 直接返回QIMEI
     */
    public final String getQImeiStr() {
        // Without an engine it reads the value from DeviceInfoUtil and falls back to the marker
        // string -10007 when that value is empty. With an engine it returns whatever the engine
        // gives. Any exception also yields -10007.
        String qimei = null;

        try {
            if (this.engine == null) {
                qimei = DeviceInfoUtil.getQImei(this.getContext());
                if (TextUtils.isEmpty(qimei)) 
                    qimei = "-10007";
            }	else {
                qimei = this.engine.getQImei();
            }
        } catch (Exception e) {
            StatLogger.logInfo("QStatisticProviderImplment", "getQImeiStr -> err msg : " + e.getMessage() + ", e: " + e);
            qimei = "-10007";
        }	

        return qimei;
    }

    /**
     * 返回TMS对应的版本
     */
    public final MatrixCursor queryTmsVer() {
        // Returns a one-row cursor with a TMS_VERSION column, or null when the version string is
        // empty.
        String tmsVerStr = getTmsVerStr();
        MatrixCursor matCursor = null;

        if (!TextUtils.isEmpty(tmsVerStr)) {
            matCursor = new MatrixCursor(new String[]{"TMS_VERSION"});
            matCursor.addRow(new String[]{tmsVerStr});

            StatLogger.debug("QStatisticProviderImplment", "query tmsVer cursor:" + tmsVerStr);
        }

        return matCursor;
    }

    /**
     * 返回TMS对应的版本
     */
    public final String getTmsVerStr() {
        // Returns -10007 when no engine exists or when the engine throws, and the engine's value
        // otherwise.
        String tmsVer = "-10007";

        if (this.engine == null) {
            tmsVer = "-10007";
        }	else {
            try {
                tmsVer = this.engine.getTmsVersion();
            } catch (Exception e) {
                StatLogger.logInfo("QStatisticProviderImplment", "getTmsVerStr -> err msg : " + e.getMessage() + ", e: " + e);
                tmsVer = "-10007";
            }
        }

        return tmsVer;
    }

    /**
     * 删除过期的的版本号
     */
    public final int deleteInvalidVerData(final String[] datas) {
        // The array is handed to the timer thread unchanged. Its first two entries go to the
        // engine's delete, and the third is read as a version.
        if (sendMessage(MSGID_INVALID_VER_STAT, datas, this.delayMillis)) {
            return 1;
        }

        return 0;
    }

    private int doDeleteInvalidVerData(final String[] datas) {
        if (datas != null && datas.length >= 2) {
            String preVersion;

            try {
                preVersion = datas[2];
                String oldVersion = ReportPrefs.getRomTmsMaxVersion(getContext());

                StatLogger.debug("QStatisticProviderImplment", datas[0] + " tms ver:" + preVersion + ", rom tms ver:" + oldVersion);

                // When compareVersion reports -1 for the stored maximum against the new version,
                // the new version becomes the stored maximum.
                if (TmsVersionLoader.compareVersion(oldVersion, preVersion) == -1) {
                    ReportPrefs.setRomTmsMaxVersion(getContext(), preVersion);

                    StatLogger.debug("QStatisticProviderImplment", "current rom tms ver:" + ReportPrefs.getRomTmsMaxVersion(getContext()));
                }

                engine.getDataManager().updateTmsVersion(datas[0], preVersion);
            } catch (Exception e) {
                engine.getDataManager().updateTmsVersion(datas[0], "0.0.0.0");

                StatLogger.warn("QStatisticProviderImplment", "rom version not upgrade:" + e.getMessage());
            }

            // Returns the engine's result for the delete, or -1 when fewer than two parameters
            // arrived.
            return this.engine.deleteInvalidVerData(datas[0], datas[1]);
        } else {
            StatLogger.warn("QStatisticProviderImplment", "deleteDbInvalidVerData -> req params is err");
        }

        return -1;
    }

    /**
     * 组件销毁
     */
    public final void destroy(final ContentValues requestValues) {
        // Queued like the other requests, so a destroy posted after inserts runs after them.
        sendMessage(MSGID_DESTROY, requestValues, this.delayMillis);
    }

    /**
     * A null request returns without changes. instance_pid is unboxed to an int. Teardown happens
     * whenever the list ends up empty, even if this pid was never in it. Example: with pids [100,
     * 200], a destroy from 100 leaves [200] and nothing is torn down. A later destroy from 200
     * empties the list and tears everything down.
     */
    private void doDestroy(final ContentValues requestValues) {
        StatLogger.debug("QStatisticProviderImplment", "start destroy");

        if (requestValues == null) {
            StatLogger.warn("QStatisticProviderImplment", "destroy stat req values err");
            return;
        }

        int reqPid = requestValues.getAsInteger("instance_pid");

        if (this.pids == null) {
            StatLogger.warn("QStatisticProviderImplment", "destroy stat without initMainDataProcess");
            return;
        }

        if (this.pids.contains(reqPid)) {
            StatLogger.debug("QStatisticProviderImplment", "destroy called by pid:" + reqPid);
            // Integer.valueOf selects remove(Object), which removes the pid value. A plain int
            // would select remove(int) and remove by index instead.
            this.pids.remove(Integer.valueOf(reqPid));
        }	

        if (this.pids.isEmpty()) {
            StatLogger.debug("QStatisticProviderImplment", "processer is empty completely destroy");

            this.engine.destroy();

            ContextChecker.release();

            ImmediateReporter.stop();
            ImmediateReporter.reset();

            // Clearing the singleton makes the next getInstance build a fresh provider, which has
            // no context or engine until init is called again.
            instance = null;
        }
    }

    public final void reportCrash(ContentValues itemValues) {
        sendMessage(MSGID_REPORT_CRASH, itemValues, this.delayMillis);
    }

    private void doReportCrash(ContentValues itemValues) {
        // The package name is stored through setAppFlg, and the raw crash bytes from crash_data
        // are stored as they are.
        QCrashItemData itemData = new QCrashItemData();
        itemData.setAppFlg(itemValues.getAsString("app_package"));
        itemData.setAppVer(itemValues.getAsString("app_version"));
        itemData.setData(itemValues.getAsByteArray("crash_data"));

        engine.addCrashItem(itemData);
    }

    //  ===========================================================================
    //   Handler when request statistic
    //  ===========================================================================
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the timer thread. Ids that match no case are ignored. Returning false lets the
        // Handler's own handleMessage run too, and for a plain Handler that does nothing.
        StatLogger.logInfo("QStatisticProviderImplment", "handleMessage -> msg what = " + msg.what);
        switch (msg.what) {
        case MSGID_INIT:
            // Pending destroys are removed before the environment is set up again.
            cancelDestroy(MSGID_DESTROY);
            initWorkEnv(msg.arg1);
            break;
        case MSGID_INSERT_ITEM:
            doInsertItem((ContentValues)msg.obj);
            break;
        case MSGID_FLUSH_CACHE:
            saveCacheToDb();
            break;
        case MSGID_INVALID_VER_STAT:
            doDeleteInvalidVerData((String[]) msg.obj);
            break;
        case MSGID_TRANSLATE_STAT:
            doTranslateAppStat((ContentValues) msg.obj);
            break;
        case MSGID_TRANSLATE_CRASH:
            doTranslateAppCrash((ContentValues) msg.obj);
            break;
        case MSGID_PAUSE_ENGINE:
            doPauseEngine();
            break;
        case MSGID_RESUME_ENGINE:
            doResumeEngine();
            break;
        case MSGID_DESTROY:
            doDestroy((ContentValues) msg.obj);
            break;
        case MSGID_REPORT_CRASH:
            doReportCrash((ContentValues) msg.obj);
            break;
        }

        return false;
    }

    // ============================================================================
    //  Identifiers for requests
    // ============================================================================
    private static final int MSGID_INIT = 100;
    private static final int MSGID_INSERT_ITEM = 101;
    private static final int MSGID_FLUSH_CACHE = 102;
    private static final int MSGID_INVALID_VER_STAT = 103;
    private static final int MSGID_TRANSLATE_CRASH = 104;
    private static final int MSGID_TRANSLATE_STAT = 105;
    private static final int MSGID_PAUSE_ENGINE = 106;
    private static final int MSGID_RESUME_ENGINE = 107;
    private static final int MSGID_DESTROY = 108;

    private static final int MSGID_REPORT_CRASH = 201;
}
