/*
 * Keeps the Wup framework's run-information object for the current process, plus the environment
 * type and process mode recorded at start-up. startUp must run before getRunInfoBytes,
 * getProxyInfos or getIpList, because those call runInfo directly. reset clears runInfo so that
 * the next startUp builds a new one for the process kind. In test mode, proxy and IP-list lookups
 * skip runInfo and return null or -1.
 */
package qrom.component.wup.runInfo;

import android.content.Context;
import android.util.SparseArray;

import qrom.component.log.QRomLog;
import qrom.component.wup.build.WupBuildInfo;
import qrom.component.wup.log.WupLog;
import qrom.component.wup.utils.WupDataUtil;
import qrom.component.wup.runInfo.userinfo.AppWupInfoProcesser;
import qrom.component.wup.runInfo.userinfo.EnvironmentRunInfo;
import qrom.component.wup.runInfo.userinfo.GrayRunInfo;
import qrom.component.wup.runInfo.userinfo.RunInfo;
import qrom.component.wup.runInfo.userinfo.SysWupInfoProcesser;
import qrom.component.wup.runInfo.userinfo.SysWupInfoProcesserBase;

/**
 * 维护Wup框架运行时用到的参数，并根据当前进程选择运行信息的实现
 */
public final class WupRunTimeManager
{
    public RunInfo runInfo;//运行信息
    public int envType = 0; //Wup框架环境类型
    int runEnvMode = -1; //运行环境方式
    int mode = 0;
    Integer lastMode = 0;

    protected WupRunTimeManager()
    {
    }

    public final synchronized void startUp(Context context, int envSelector)
    {
        envType = envSelector;
        runEnvMode = WupBuildInfo.getProcessMode();
        // envType and runEnvMode are overwritten on every call, but runInfo is built only once
        // until reset. The process checks run in this order and the first match wins; a process
        // matching none of them gets AppWupInfoProcesser.
        if (runInfo == null)
        {
            if (WupBuildInfo.isAppMainProcess(AppConfig.getInstance().getProcessName()))
            {
                runInfo = new SysWupInfoProcesser();
            }
            else if (WupBuildInfo.isMultiProcess(AppConfig.getInstance().getProcessName()))
            {
                runInfo = new EnvironmentRunInfo();
            }
            else if (WupBuildInfo.isSecondaryProcess(AppConfig.getInstance().getProcessName()))
            {
                runInfo = new SysWupInfoProcesserBase();
            }
            else if (WupBuildInfo.isIsolatedProcess(AppConfig.getInstance().getProcessName()))
            {
                runInfo = new GrayRunInfo();
            }
            else
            {
                runInfo = new AppWupInfoProcesser();
            }
            // Each implementation is initialised with the context before any getter can read it.
            runInfo.init(context);
        }
        QRomLog.i("QRomWupRunTimeManager", "startUp - >  mRunEnvMode = " + runEnvMode);
    }

    public final synchronized void reset()
    {
        runInfo = null;
    }

    /**
     * 获取运行信息数据，数据无效时先刷新
     */
    public final byte[] getRunInfoBytes()
    {
        // Invalid bytes trigger one refresh and a second read; that second result is returned
        // unchecked.
        if (!WupDataUtil.isValid(runInfo.getInfoBytes()))
        {
            runInfo.refresh();
        }

        return runInfo.getInfoBytes();
    }

    /**
     * 获取Wup代理信息，测试模式下返回null
     */
    public final SparseArray getProxyInfos()
    {
        SparseArray sparseArray = null;

        if (isTestMode())
        {
            QRomLog.i("QRomWupRunTimeManager", "getAllWupProxyInfos -> test mode return null;");
        }
        else
        {
            sparseArray = runInfo.getProxyInfos();
        }
        return sparseArray;
    }

    /**
     * 测试环境标志
     */ 
    public static boolean isTestMode()
    {
        // A forced test build or a test environment in the app config each enable test mode. The
        // environment flag is read only for the debug log.
        if (WupBuildInfo.isTestForced() || AppConfig.getInstance().isTestEnv())
        {
            int ectFlg = AppConfig.getInstance().getEnvFlag();
            WupLog.d("QRomWupRunTimeManager", "isWupRunInTest -> isWupRunTestForDebug = " + WupBuildInfo.isTestForced() + ", ectFlg = " + ectFlg);
            return true;
        }
        return false;
    }

    /**
     * 请求IP列表，测试模式下不请求并返回-1
     */
    public final int getIpList()
    {
        if (isTestMode())
        {
            QRomLog.w("QRomWupRunTimeManager", "requestIpList -> test mode， do not get IP list");
            // -1 tells the caller that no IP-list request was made.
            return -1;
        }
        return runInfo.requestIpList();
    }

}
