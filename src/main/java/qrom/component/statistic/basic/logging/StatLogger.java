/*
 * Routes statistic logging through QRomLog with static pass-through methods; info and logInfo both
 * write at info level, and reportCrash hands a throwable to QRomLog.crash.
 */
package qrom.component.statistic.basic.logging;

import qrom.component.log.QRomLog;

public final class StatLogger {

    public static void info(String tag, String message) {
        QRomLog.i(tag, message);
    }

    public static void debug(String tag, String message) {
        QRomLog.d(tag, message);
    }

    public static void warn(String tag, String message) {
        QRomLog.w(tag, message);
    }
    
    /**
     * Logs the throwable alone at warn level, with no message text.
     */
    public static void warnException(String tag, Throwable tr) {
        QRomLog.w(tag, tr);
    }

    public static void error(String tag, String message) {
        QRomLog.e(tag, message);
    }
    
    public static void logInfo(String tag, String message) {
        QRomLog.i(tag, message);
    }
    
    public static void reportCrash(String tag, Throwable tr) {
        QRomLog.crash(tag, tr);
    }

}
