package qrom.component.uninstall;

import android.content.Context;

/**
 * Java side of libuninstallobserver.so, which UninstallReportService loads (LibraryLoader) before
 * it makes a monitor: the native observer watches the app's data folder and, once the app is
 * uninstalled, requests the URL it was given.
 */
public class UninstallMonitor {
    private final String dataDir;

    public UninstallMonitor(Context context) {
        this.dataDir = context.getApplicationInfo().dataDir;
    }

    /** Hands the report URL and the folder to watch to the native observer. */
    public void setHttpRequestOnUninstall(String url) {
        nativeSetHttpRequest(dataDir, url);
    }

    private static native void nativeSetHttpRequest(String watchDir, String url);
}
