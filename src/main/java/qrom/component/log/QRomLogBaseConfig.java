package qrom.component.log;

import android.util.SparseArray;

/**
 * Base of a log component configuration: level, log directory and the names of the trace modules
 * set by setupModuleNames(), the owning package and the log mode.
 */
public abstract class QRomLogBaseConfig {
    protected int level;
    protected String logPath;
    protected final SparseArray<String> moduleNames = new SparseArray<String>();

    protected QRomLogBaseConfig() {
        setupModuleNames();
    }

    protected void setupModuleNames() {
    }

    public String getPackageName() {
        return null;
    }

    public int getLogMode() {
        return level;
    }
}
