// Stand-in for the ROM push framework's TCM system service handle (android.qrom.tcm). This app
// never runs inside that framework: no framework service is published on a plain Android system.
package android.qrom.tcm;

import android.os.IBinder;
import android.os.ServiceManager;

public final class QRomTCMService {
    private QRomTCMService() {
    }

    /** True only in the framework's own process, which is never this app. */
    public static boolean isInFramework() {
        return false;
    }

    /** The framework's "qrom_tcm" system service, or null when the system has none. */
    public static IBinder getService() {
        try {
            return ServiceManager.getService("qrom_tcm");
        } catch (Throwable t) {
            return null;
        }
    }
}
