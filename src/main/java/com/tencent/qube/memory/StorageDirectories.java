package com.tencent.qube.memory;

import android.content.Context;

import java.io.File;

/**
 * Cache folders in the app's internal storage (the external ones come from
 * CacheableDrawableWorker.getDiskCacheDir).
 */
public final class StorageDirectories {

    /**
     * The folder named uniqueName under the app's files folder, created when create is set; null
     * when it cannot be made.
     */
    public static File getInternalDirectory(Context context, String uniqueName, boolean create) {
        if (context == null || uniqueName == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), uniqueName);
        if (create && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
