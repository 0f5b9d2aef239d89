/*
 * Acts as the single WUP client for statistic reports, built on QRomComponentWupManager. The
 * expected order is getInstance, then setup with a context and engine, then start, which calls
 * startup with that context at most once per instance. sendRequest goes out without retry under
 * the wupId captured at creation. The superclass's response and error callbacks are forwarded to
 * the engine. fillRomInfo fills the device and ROM identity attached to reports. release tears
 * down the superclass and clears the singleton, so the next getInstance builds a new manager and
 * reloads the wupId.
 */
package qrom.component.statistic.basic.wup;

import TRom.APPInfo;
import TRom.RomBaseInfo;
import TRom.TRomInfo;

import android.content.Context;

import com.qq.a.a.e;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.NetworkUtil;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public final class StatisticWupManager extends QRomComponentWupManager {
    /**
     * One TRomInfo is reused across calls: fillRomInfo overwrites its fields and returns the same
     * object each time.
     */
    protected TRomInfo romInfo = new TRomInfo();
    protected APPInfo appInfo = new APPInfo();
    /**
     * Static and -1 until getInstance creates an instance; release puts it back to -1.
     */
    private static int wupId = -1;

    private static StatisticWupManager instance = null;
    private Context context;
    private QStatisticBaseEngine baseEngine;
    private boolean started = false;

    private StatisticWupManager() {
    }

    /**
     * AppInfo.getWupId is called only when a new instance is made, so later changes to that value
     * are not seen until release and recreation.
     */
    public static StatisticWupManager getInstance() {
        if (instance == null) {
            instance = new StatisticWupManager();
            wupId = AppInfo.getWupId();
        }
        return instance;
    }

    /**
     * setup must come first: startup receives whatever context setup stored, null if setup was
     * never called. The started flag makes repeated calls no-ops.
     */
    public StatisticWupManager start() {
        if (!started) {
            startup(context);
            started = true;
        }
        return instance;
    }

    public void setup(Context ctx, QStatisticBaseEngine engin) {
        context = ctx;
        baseEngine = engin;
    }


    /**
     * Needs setup to have stored a context; with a null context the first getPackageName call
     * throws a NullPointerException.
     */
    public TRomInfo fillRomInfo() {
        Context c = getContext();
        RomBaseInfo roninfo = getRomBaseInfo();//获取rombase信息
        romInfo.stRomBaseInfo = roninfo;

        // When getRomBaseInfo returns null, stRomBaseInfo is set to null and only the top-level
        // fields below are filled.
        if (roninfo != null) {
            roninfo.sPackName = c.getPackageName();
            roninfo.iRomId = getQRomId();
            roninfo.sIMEI = DeviceInfoUtil.getImei(c);
            roninfo.sQIMEI = StatProviderImpl.getInstance().getQimeiString();
        }
        //直接操作本文件的romInfo属性
        romInfo.sPkgName = c.getPackageName();
        romInfo.sAPN = NetworkUtil.getApn(c);
        romInfo.sMac = DeviceInfoUtil.getMac(c);
        romInfo.sIMSI = DeviceInfoUtil.getImsi(c);
        StatLog.debug("QStatictisWupEngine", "stat report data before get guid:" + this.getGUIDStr() + ", tRomInfo.sIMSI:" + romInfo.sIMSI);
        return romInfo;
    }

    private Context getContext() {
        return this.context;
    }

    public int sendRequest(int requestCmd, e requestData, QRomWupReqExtraData extraData) {
        // The wupId passed is the one captured in getInstance, and the superclass's return value
        // goes back to the caller unchanged.
        return requestWupNoRetry(wupId, requestCmd, requestData, extraData, -1L);
    }

    @Override
    public void onGuidChanged(byte[] guid) {
        //Guid发生改变默认处理
    }

    @Override
    public void onReceiveAllData(int requestId, int wupId, int cmd,
                                 QRomWupReqExtraData outExtInfo, QRomWupRspExtraData inExtInfo, String domain,
                                 byte[] sBuffer) {
        //接收所有数据的回调
        if (baseEngine != null)
            baseEngine.onReceiveAllData(requestId, wupId, cmd, outExtInfo, inExtInfo, domain, sBuffer);
        else
            StatLog.warn("QStatictisWupEngine", "onReceiveAllData -> baseEngin is null");
    }

    @Override
    public void onReceiveError(int ret, int requestId, int wupId,
                               QRomWupReqExtraData outExtInfo, QRomWupRspExtraData inExtInfo, String domain,
                               int serverErrCode, String serverErrMsg) {
        //发送的请求出错的回调
        if (baseEngine != null)
            baseEngine.onReceiveError(ret, requestId, wupId, outExtInfo, inExtInfo, domain, serverErrCode, serverErrMsg);
        else
            StatLog.warn("QStatictisWupEngine", "onReceiveError -> baseEngin is null");
    }

    @Override
    public void release() {
        // The superclass is released first; the statics are then cleared so getInstance starts
        // over, and started is reset on this object.
        super.release();
        instance = null;
        started = false;
        wupId = -1;
    }

}
