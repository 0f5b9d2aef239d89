/*
 * Keeps one lazily built Volley image loader for the app store, backed by a request queue and a
 * BitmapLruCache. getImageLoader builds the queue, cache and loader on first use. release stops
 * the queue, empties the cache and drops all three, so the next getImageLoader call rebuilds them.
 */
package com.tencent.qlauncher.appstore.download;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tencent.qlauncher.LauncherApp;

/**
 * 应用商店的图片下载
 */
public class AppStoreImageLoader {
    private static AppStoreImageLoader instance;
    private BitmapLruCache imageCache;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Double-checked creation under the class lock yields one shared instance.
     */
    public static AppStoreImageLoader getInstance() {
        if (instance == null) {
            synchronized (AppStoreImageLoader.class) {
                if (instance == null) {
                    instance = new AppStoreImageLoader();
                }
            }
        }
        return instance;
    }

    private AppStoreImageLoader() {
    }

    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(LauncherApp.getInstance());
            }
            imageCache = new BitmapLruCache();
            imageLoader = new ImageLoader(requestQueue, imageCache);
        }
        return imageLoader;
    }

    public final void release() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }

        if (imageCache != null) {
            imageCache.evictAll();
            imageCache = null;
        }
        imageLoader = null;
    }
}
