/*
 * A single shared client sends statistics requests over the WUP layer and hands responses and
 * errors to the statistics engine. getInstance creates it lazily and records an engine id. init
 * must store the context and engine before ensureStarted calls startup with that context.
 * buildRomInfo fills one reused TRomInfo with device and network details for each report. release
 * clears the singleton so the next getInstance builds a fresh one.
 */
package qrom.component.statistic.basic.report2;

import TRom.APPInfo;
import TRom.RomBaseInfo;
import TRom.TRomInfo;

import android.content.Context;
import android.text.TextUtils;

import com.qq.a.a.e;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.check.ContextChecker;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.NetworkUtil;
import qrom.component.statistic.impl.QStatisticImpl;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public final class StatWupManager extends QRomComponentWupManager {
    /**
     * Stays -1 until getInstance creates the instance and reads the check flag; sendRequest passes
     * it with every request, and release resets it.
     */
    private static int engineId = -1;
    private static StatWupManager instance;
    protected APPInfo appInfo = new APPInfo();
    private Context context;
    private QStatisticBaseEngine baseEngine;
    protected TRomInfo romInfo = new TRomInfo();
    private boolean started = false;

    private StatWupManager() {
    }

    /**
     * engineId is read only when a new instance is created, so a fresh value is taken only after
     * release clears instance.
     */
    public static StatWupManager getInstance() {
        if (instance == null) {
            instance = new StatWupManager();
            engineId = ContextChecker.getCheckFlag();
        }
        return instance;
    }

    public final void init(Context context, QStatisticBaseEngine baseEngine) {
        this.context = context;
        this.baseEngine = baseEngine;
    }

    /**
     * started makes startup run once per instance; returns the singleton so calls can be chained.
     */
    public final StatWupManager ensureStarted() {
        if (!this.started) {
            startup(this.context);
            this.started = true;
        }
        return instance;
    }

    public final TRomInfo buildRomInfo() {
        Context context = getContext();
        // The base info is created on first use and kept inside romInfo; later calls reuse it and
        // only refresh the fields set below.
        RomBaseInfo romBaseInfo = this.romInfo.stRomBaseInfo;
        if (romBaseInfo == null) {
            romBaseInfo = new RomBaseInfo();
            romBaseInfo.vGUID = getGUIDBytes();
            romBaseInfo.sLC = QRomQuaFactory.getLC(context);
            romBaseInfo.sPackName = context.getPackageName();
            this.romInfo.sPkgName = context.getPackageName();
            this.romInfo.stRomBaseInfo = romBaseInfo;
        }
        // Set on every call, including the first, so each report carries the GUID current at build
        // time.
        romBaseInfo.vGUID = getGUIDBytes();
        // QUA is fetched once and then kept unless it becomes empty.
        if (TextUtils.isEmpty(romBaseInfo.sQUA)) {
            romBaseInfo.sQUA = getQua();
        }
        romBaseInfo.iRomId = getQRomId();
        romBaseInfo.sIMEI = DeviceInfoUtil.getImei(context);
        romBaseInfo.sQIMEI = QStatisticImpl.getInstance().getQimei();
        this.romInfo.sAPN = NetworkUtil.getApn(context);
        this.romInfo.sMac = DeviceInfoUtil.getMac(context);
        this.romInfo.sIMSI = DeviceInfoUtil.getImsi(context);
        StatLogger.debug("QStatictisWupEngine", "stat report data before get guid:" + getGUIDStr());
        // Returns the same shared object every time, so earlier callers also see fields updated by
        // later builds.
        return this.romInfo;
    }

    private Context getContext() {
        return this.context;
    }

    public final int sendRequest(int i, e eVar, QRomWupReqExtraData qRomWupReqExtraData) {
        // Uses the engine id recorded by getInstance; the result comes straight from
        // requestWupNoRetry.
        return requestWupNoRetry(engineId, i, eVar, qRomWupReqExtraData, -1L);
    }

    /**
     * Left empty; buildRomInfo reads the GUID afresh on each call.
     */
    @Override
    public final void onGuidChanged(byte[] bArr) {
    }

    @Override
    public final void onReceiveAllData(int i, int i2, int i3, QRomWupReqExtraData qRomWupReqExtraData, QRomWupRspExtraData qRomWupRspExtraData, String str, byte[] bArr) {
        // Forwards the response unchanged; without an engine from init, the data is dropped after
        // a warning.
        if (this.baseEngine != null) {
            this.baseEngine.dispatchAllData(i, i2, i3, qRomWupReqExtraData, qRomWupRspExtraData, str, bArr);
        } else {
            StatLogger.warn("QStatictisWupEngine", "onReceiveAllData -> baseEngin is null");
        }
    }

    @Override
    public final void onReceiveError(int i, int i2, int i3, QRomWupReqExtraData qRomWupReqExtraData, QRomWupRspExtraData qRomWupRspExtraData, String str, int i4, String str2) {
        // Same null rule as for responses: errors are dropped with a warning when no engine was
        // set.
        if (this.baseEngine != null) {
            this.baseEngine.dispatchError(i, i2, i3, qRomWupReqExtraData, qRomWupRspExtraData, str, i4, str2);
        } else {
            StatLogger.warn("QStatictisWupEngine", "onReceiveError -> baseEngin is null");
        }
    }

    @Override
    public final void release() {
        super.release();
        // The next getInstance then builds a new manager, which needs init again before
        // ensureStarted.
        instance = null;
        this.started = false;
        engineId = -1;
    }
}
