package com.tencent.qube.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.tencent.qube.asset.StringUtils;

import java.io.File;

/**
 * Memory cache of loaded images (RecyclingBitmapDrawable), sized as a share of the heap, and the
 * naming of their files in a disk cache directory.
 */
public final class MemoryCache {
    /** Share of the heap the shared cache uses. */
    private static final float DEFAULT_PERCENT = 0.125f;
    private static MemoryCache instance;

    private final LruCache<CacheKey, RecyclingBitmapDrawable> cache;

    /** Key of one cached image. */
    public static final class CacheKey {
        final String key;

        CacheKey(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CacheKey && String.valueOf(key).equals(String.valueOf(((CacheKey) o).key));
        }

        @Override
        public int hashCode() {
            return String.valueOf(key).hashCode();
        }
    }

    private MemoryCache(float percent) {
        int maxBytes = (int) (Runtime.getRuntime().maxMemory() * Math.max(0.01f, Math.min(0.8f, percent)));
        cache = new LruCache<CacheKey, RecyclingBitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(CacheKey key, RecyclingBitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                return bitmap == null ? 1 : Math.max(1, bitmap.getRowBytes() * bitmap.getHeight());
            }

            @Override
            protected void entryRemoved(boolean evicted, CacheKey key, RecyclingBitmapDrawable oldValue,
                    RecyclingBitmapDrawable newValue) {
                oldValue.setIsCached(false);
            }
        };
    }

    /** A cache of its own taking percent of the heap. */
    public static MemoryCache create(float percent) {
        return new MemoryCache(percent);
    }

    /** The cache shared by the launcher's screens. */
    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache(DEFAULT_PERCENT);
        }
        return instance;
    }

    public static CacheKey createKey(String key) {
        return new CacheKey(key);
    }

    /** Name of the url's file in a disk cache: the hex MD5 of the url. */
    public static String toCacheFileName(String url) {
        return StringUtils.hashText(url);
    }

    public RecyclingBitmapDrawable get(ImageRequest request) {
        if (request == null) {
            return null;
        }
        RecyclingBitmapDrawable value = cache.get(createKey(request.getCacheKey()));
        if (value != null && (value.getBitmap() == null || value.getBitmap().isRecycled())) {
            cache.remove(createKey(request.getCacheKey()));
            return null;
        }
        return value;
    }

    public void put(CacheKey key, RecyclingBitmapDrawable value) {
        if (key != null && value != null) {
            value.setIsCached(true);
            cache.put(key, value);
        }
    }

    /** Decodes the request's file from the disk cache directory; null when it is not there. */
    public Bitmap getFromDisk(String dir, ImageRequest request) {
        if (dir == null || request == null || request.url == null) {
            return null;
        }
        File file = new File(dir, toCacheFileName(request.url));
        if (!file.isFile()) {
            return null;
        }
        return CacheableDrawableWorker.decodeBitmapFromPath(file.getAbsolutePath(), request);
    }

    public void clear() {
        cache.evictAll();
    }
}
