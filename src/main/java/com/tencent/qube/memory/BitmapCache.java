package com.tencent.qube.memory;

import android.content.Context;

import java.io.File;

/**
 * Decoded bitmaps kept in memory (a share of the heap) over a folder that holds their files.
 */
public class BitmapCache {

    private final File directory;
    private boolean persistent;
    private MemoryCache memoryCache = MemoryCache.getInstance();

    public BitmapCache(Context context, File directory) {
        this.directory = directory;
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Persistent files stay in the folder when the cache is cleared.
     */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * The share of the heap the memory part may use.
     */
    public void setMemoryRatio(float ratio) {
        this.memoryCache = MemoryCache.create(ratio);
    }
}
