package com.tencent.qlauncher.appstore.download;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the app store's images for Volley's ImageLoader: an eighth of the heap, counted
 * in bytes.
 */
final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    BitmapLruCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
