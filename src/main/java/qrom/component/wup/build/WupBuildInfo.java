/*
 * Keeps process-wide static settings for the wup component. loadAllConfigs fills the package name,
 * the test flag and the test proxy addresses by reflectively creating one of two config classes,
 * and throws if neither gives a package name. initProcessInfo reads the IP list and process names
 * through ProcessUtil and derives a process mode. The is*Process checks run it lazily the first
 * time, while the mode is still -1.
 */
package qrom.component.wup.build;

import android.content.Context;

import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupBaseConfig;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.UrlUtil;

/**
 * QRomWup 编译相关信息类
 */
public final class WupBuildInfo {
	// 当前应用的包名
	private static String appPackageName = null;
	// 加载配置的时候，此参数有值的话，则使用测试环境
	private static boolean testForced = false;
	// 使用wup测试环境时指定的代理地址--http
	private static String testProxyAddr = null;
	// 使用wup测试环境时指定的代理地址--socket
	private static String testSocketProxyAddr = null;
	
	// 本进程的Ip列表信息
	private static List ipList;
	// 当前进程名，读取时为空则返回空字符串
	private static String processName = null;
	// 当前进程的模式，-1 表示尚未初始化
	private static int processMode = -1;
	// 是否是app主进程
	private static boolean mainProcess = false;
	
	/**
	 * Getters that call loadAllConfigs can throw IllegalArgumentException when no config class
	 * supplies a package name.
	 */
	public static boolean isTestForced() {
		loadAllConfigs();
		return testForced;
	}
	
	public static String getAppPackageName() {
		loadAllConfigs();
		return appPackageName;
	}
	
	/**
	 * Does not trigger initProcessInfo, so this stays null until initProcessInfo has run.
	 */
	public static List getIpList() {
		return ipList;
	}
	
	public static void initProcessInfo(Context context) {
		ipList = ProcessUtil.getIpList(context);
		// 获取当前进程名
		processName = ProcessUtil.getProcessName(context);
		// 初始化是否主进程
		if (getProcessName().equals(ProcessUtil.getMainProcessName())) {
		    mainProcess = true;
		} else {
		    mainProcess = false;
		}
		// Branch order decides the mode. A main process name equal to the package gives 4 whatever
		// the IP list holds. Otherwise a null or empty IP list gives 2, the main process gives 5,
		// a process named like the package gives 3, and anything else gives 1.
		if (ProcessUtil.getMainProcessName().equals(getAppPackageName())) {
            processMode = 4;
        } else if (ipList == null || ipList.isEmpty()) {
		    processMode = 2;
		} else if (mainProcess) {
		    processMode = 5;
		} else {
		    if (getAppPackageName().equals(getProcessName()))
		        processMode = 3;
		    else
		        processMode = 1;
		}
	}

    public static String getProcessName() {
        if(processName == null) {
            processName = "";
        }
        return processName;
    }
    
    public static int getProcessMode() {
        return processMode;
    }
    
    /**
     * Each is*Process check initializes only on first use; later calls reuse the cached mode even
     * when given another Context.
     */
    public static boolean isSecondaryProcess(Context c){
        if (processMode == -1) {
            initProcessInfo(c);
        }
        return (processMode == 3);
    }
    
    public static boolean isIsolatedProcess(Context c){
        if (processMode == -1) {
            initProcessInfo(c);
        }
        return (processMode == 1);
    }
    
    public static boolean isAppMainProcess(Context c){
        if (processMode == -1) {
            initProcessInfo(c);
        }
        return (processMode == 4);
    }
    
    public static boolean isMultiProcess(Context c){
        if (processMode == -1) {
            initProcessInfo(c);
        }
        return (processMode == 5);
    }
	/**
	 * @return 是否主进程
	 */
	public static boolean isMainProcess(Context c) {
		if (processMode == -1) {
            initProcessInfo(c);
        }
		return mainProcess;
	}
	
	public static String getTestProxyAddr() {
		return testProxyAddr;
	}

	public static String getTestSocketProxyAddr() {
		return testSocketProxyAddr;
	}

	private static void loadConfig(String clsName) {
		// Skips loading once a package name is set, so the first successful config is kept and
		// later calls do nothing.
		if (StringUtil.isEmpty(appPackageName)) {
			try {
				Class<?> c = Class.forName(clsName);
				QRomWupBaseConfig wupBaseConfig = (QRomWupBaseConfig) c.newInstance();
				appPackageName = wupBaseConfig.getAppPackageName();
				testForced = wupBaseConfig.isRunTestForced();
				testProxyAddr = UrlUtil.normalizeAddr(wupBaseConfig.getTestWupProxyAddr());
				testSocketProxyAddr = UrlUtil.normalizeAddr(wupBaseConfig.getTestWupSocketProxyAddr());

			} catch (Exception ex) {
				// Any failure, including a missing class or one of the wrong type, clears the name
				// so loadAllConfigs can try the fallback class.
				appPackageName = null;
				
				QRomLog.w("====QRomWupBuildInfo", "initAppInfoByAppConfig -> err msg : " + ex.getMessage());
			}
		}
	}
	
	public static void loadAllConfigs() {
		loadConfig("qrom.component.config.QRomWupConfig");
		if (StringUtil.isEmpty(appPackageName)) {
			loadConfig("qrom.component.config.QRomFrameWupConfig");
		}
		
		if (StringUtil.isEmpty(appPackageName)) {
			throw new IllegalArgumentException("please check the wup config : qrom.component.config.QRomWupConfig");
		}
	}
	
}
