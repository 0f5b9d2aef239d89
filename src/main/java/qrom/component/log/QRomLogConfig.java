/*
 * Defines the numeric IDs of the modules that can be traced and fills in the logging settings. The
 * setup hook sets the inherited log level and log directory, then maps each registered module ID
 * to the short name stored in the inherited moduleNames map.
 */
package qrom.component.log;

import com.tencent.qlauncher.common.AppConstants;

/**
 * LOG级别配置
 */
public class QRomLogConfig extends QRomLogBaseConfig {

    // 跟踪的模块定义
    public static final int TRACE_MODULE_LAUNCHER_MANAGER = 3;
    public static final int TRACE_MODULE_WEATHER = 4;
    public static final int TRACE_MODULE_APP_CLASSIFY = 5;
    public static final int TRACE_MODULE_NOTIFY = 6;
    public static final int TRACE_MODULE_BROWSER = 7;
    public static final int TRACE_MODULE_BACKUP = 8;
    public static final int TRACE_MODULE_LAUNCHER = 9;
    public static final int TRACE_MODULE_YIYA = 10;
    public static final int TRACE_MODULE_CLOUD = 11;


    /**
     * Overrides the base class setup hook and is final, so subclasses cannot change the level,
     * path or name table set here; an ID left out of moduleNames gets no entry in that map.
     */
    @Override
    protected final void setupModuleNames() {
        // Log级别、路径和模块名配置
        level = 0;
        logPath = AppConstants.logDirectory;
        moduleNames.put(TRACE_MODULE_LAUNCHER_MANAGER, "LM");
        moduleNames.put(TRACE_MODULE_WEATHER, "WEATHER");
        moduleNames.put(TRACE_MODULE_APP_CLASSIFY, "CLASSIFY");
        moduleNames.put(TRACE_MODULE_NOTIFY, "NOTIFY");
        moduleNames.put(TRACE_MODULE_BROWSER, "BROWSER");
        moduleNames.put(TRACE_MODULE_LAUNCHER, "LAUNCHER");
        moduleNames.put(TRACE_MODULE_YIYA, "YIYA");
        moduleNames.put(TRACE_MODULE_BACKUP, "BACKUP");

    }
}
