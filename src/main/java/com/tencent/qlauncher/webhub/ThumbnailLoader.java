package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.memory.MemoryCache;

/**
 * Loads the hub's page previews off the main thread: a request's id names the window whose
 * stored preview the hub decodes (WebHubLayout.loadPreviewBitmap); results stay in its own cache.
 */
final class ThumbnailLoader extends CacheableDrawableWorker {
    private final WebHubLayout hubLayout;

    ThumbnailLoader(WebHubLayout hubLayout, Context context) {
        super(context, null);
        this.hubLayout = hubLayout;
    }

    /** Shown while a preview loads. */
    void setDefaultImage(int resId) {
        setLoadingImage(resId);
    }

    void init() {
        setMemoryCacheSize(0.125f);
    }

    MemoryCache getCache() {
        return getMemoryCache();
    }

    @Override
    protected Bitmap loadBitmap(Object data) {
        return hubLayout.loadPreviewBitmap(((ImageRequest) data).id);
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
