package qrom.component.download.util;

import qrom.component.log.QRomLog;

/**
 * Log of the download engine; its lines are traced under the download module (-3).
 */
public final class DownloadLog {
    public static void log(String tag, String msg) {
        QRomLog.d(tag, msg);
        QRomLog.trace(-3, tag, msg);
    }
}
