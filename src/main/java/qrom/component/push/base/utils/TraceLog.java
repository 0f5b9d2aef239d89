package qrom.component.push.base.utils;

import qrom.component.log.QRomLog;

/**
 * Trace of the push service's steps (register, unregister, environment switches): written to the
 * trace log under the wup/notify module (-2) when that trace is switched on.
 */
public final class TraceLog {
    private static final String TAG = "TCMTrace";

    public static void log(String msg) {
        QRomLog.trace(-2, TAG, msg);
    }

    public static void info(String msg) {
        QRomLog.trace(-2, TAG, "[info] " + msg);
    }

    public static void error(String msg) {
        QRomLog.trace(-2, TAG, "[error] " + msg);
        QRomLog.w(TAG, msg);
    }
}
