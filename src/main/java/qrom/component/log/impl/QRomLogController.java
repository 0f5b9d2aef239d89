package qrom.component.log.impl;

import java.util.ArrayList;

import android.os.SystemClock;

/**
 * Holds the trace switch of this process: which modules are traced and until when.
 */
public final class QRomLogController {
    private static final QRomLogController INSTANCE = new QRomLogController();

    private ArrayList<Integer> mModules;
    private long mTraceEnd;

    public static QRomLogController getInstance() {
        return INSTANCE;
    }

    /** Traces the modules (-1 means all) for expires ms from now. */
    public synchronized void startTrace(ArrayList<Integer> modules, long expires) {
        mModules = modules == null ? new ArrayList<Integer>() : new ArrayList<Integer>(modules);
        mTraceEnd = SystemClock.elapsedRealtime() + expires;
    }

    public synchronized void stopTrace() {
        mModules = null;
        mTraceEnd = 0;
    }

    public synchronized boolean isTracing(int module) {
        if (mModules == null) {
            return false;
        }
        if (SystemClock.elapsedRealtime() >= mTraceEnd) {
            stopTrace();
            return false;
        }
        return mModules.contains(-1) || mModules.contains(module);
    }
}
