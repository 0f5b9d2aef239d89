/*
 * Hands out an in-process Binder whose setValue forwards straight to SettingsManager.setValue, so
 * a client's write runs synchronously on the calling thread.
 */
package com.tencent.settings;

import android.os.Binder;
import android.os.IBinder;

/** Builds the binder SettingsService hands out; its writes go through SettingsManager. */
final class SettingsFactory {

    private SettingsFactory() {
    }

    /**
     * Each call builds a new instance; none is shared.
     */
    static SettingsInterface create() {
        return new LocalSettings();
    }

    private static final class LocalSettings extends Binder implements SettingsInterface {

        @Override
        public void setValue(String module, String name, String value, boolean ignoreIfExists) {
            SettingsManager.getInstance().setValue(module, name, value, ignoreIfExists);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
