package com.tencent.qube.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded image held by the memory cache and shown by CacheableImageViews. Its bitmap is recycled
 * (or handed to the worker that loaded it, for reuse) once it is neither cached nor shown anywhere.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    /** The worker that loaded the bitmap and gets it back once it is let go; null: it is recycled. */
    CacheableDrawableWorker loader;
    private int displayCount;
    private boolean cached;
    private boolean everShown;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setIsDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                displayCount++;
                everShown = true;
            } else {
                displayCount--;
            }
        }
        checkState();
    }

    public void setIsCached(boolean isCached) {
        synchronized (this) {
            cached = isCached;
        }
        checkState();
    }

    private synchronized void checkState() {
        Bitmap bitmap = getBitmap();
        if (!cached && displayCount <= 0 && everShown && bitmap != null && !bitmap.isRecycled()) {
            if (loader != null) {
                loader.releaseBitmap(bitmap);
            } else {
                bitmap.recycle();
            }
        }
    }
}
