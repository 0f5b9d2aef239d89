package com.tencent.qube.memory;

import android.graphics.Bitmap;

/**
 * One image to load through a CacheableDrawableWorker: where it comes from (url or source), the
 * size wanted and the key it is cached under.
 */
public class ImageRequest {
    /** Address of the image; also names its file in the disk cache. */
    public String url;
    /** Key in the memory cache; the url when not set. */
    public String key;
    /** What the worker's loadBitmap decodes: a path, a package item, an intent... */
    public Object source;
    /** The worker's own kind of source. */
    public int type;
    public int id;
    /** Wanted size; 0 decodes at full size. */
    public int reqWidth;
    public int reqHeight;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    /** Sample size the last decode used. */
    public int inSampleSize = 1;

    public String getCacheKey() {
        return key != null ? key : url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageRequest)) {
            return false;
        }
        String cacheKey = getCacheKey();
        String other = ((ImageRequest) o).getCacheKey();
        return cacheKey != null ? cacheKey.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        String cacheKey = getCacheKey();
        return cacheKey != null ? cacheKey.hashCode() : 0;
    }
}
