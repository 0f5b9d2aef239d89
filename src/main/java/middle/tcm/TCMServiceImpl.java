/*
 * Registers a single observer with the initialized TCM manager and sets up statistics reporting
 * with the application context. `init` creates that instance at most once, using a null check
 * before and inside a class lock. The constructor throws a RuntimeException when no initialized
 * manager exists. `onCreate` repeats the statistics setup with the stored context, and
 * `getStatisticBinder` hands out the ROM statistics binder.
 */
package middle.tcm;

import android.content.Context;
import android.os.IBinder;

import qrom.component.push.TCMManager;
import qrom.component.push.TCMServiceObserver;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.statistic.QStatExecutor;
import qrom.component.statistic.rom.QStatRomExcutor;

public class TCMServiceImpl extends TCMServiceObserver {

    private Context appContext = null;
    private static TCMServiceImpl instance = null;

    /**
     * Registers nothing and leaves `appContext` null, so a later `onCreate` passes null to the
     * statistics setup.
     */
    public TCMServiceImpl() {

    }

    public TCMServiceImpl(Context context) {
        logD("TCMServiceImpl", "TCMServiceImpl create...");
        TCMManager tcmManager = TCMManager.getInitedInstance();
        if (tcmManager == null) {
            throw new RuntimeException("the problem of using TCM SDK about TCMServiceImpl");
        } else {
            tcmManager.registerTCMServiceObserver(this);
            initInternal(context);
        }
    }

    public static void init(Context context) {
        if (null == instance) {
            synchronized (TCMServiceImpl.class) {
                if (null == instance) {
                    instance = new TCMServiceImpl(context);
                }
            }
        }
    }

    // 初始化
    public void initInternal(Context context) {
        // Keeps the application context instead of the caller's context, and `onCreate` reuses it.
        this.appContext = context.getApplicationContext();
        QStatExecutor.init(appContext);
    }


    @Override
    public IBinder getStatisticBinder() {

        return QStatRomExcutor.getStatisticRomBinder();
    }

    @Override
    public boolean onMessage(Context context, String TCMCommond, int serviceId, int cmdId, byte[] data, boolean bHighPriority) {

        // Every message, whatever its ids or priority, is reported as not handled.
        return false;
    }

    @Override
    public void onCreate() {
        QStatExecutor.init(appContext);
    }


    public void logD(String TAG, String msg) {
        LogUtil.LogD(TAG, msg);
    }

}
