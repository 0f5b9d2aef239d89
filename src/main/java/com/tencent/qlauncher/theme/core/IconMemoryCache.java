package com.tencent.qlauncher.theme.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.tencent.qlauncher.model.AppShortcut;

/**
 * The themed icons ThemeIconManager has built, keyed by the item's buildKey(), kept up to an
 * eighth of the heap; the least recently used icons go first.
 */
public final class IconMemoryCache {

    /** Held by whoever draws or drops a cached icon, so one is not drawn while it is recycled. */
    public static final Object LOCK = new Object();

    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** Null when the item has no key or no live icon is cached for it. */
    public Bitmap get(AppShortcut item) {
        String key = item.buildKey();
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    public void put(AppShortcut item, Bitmap bitmap) {
        String key = item.buildKey();
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void remove(AppShortcut item) {
        String key = item.buildKey();
        if (key != null) {
            cache.remove(key);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
