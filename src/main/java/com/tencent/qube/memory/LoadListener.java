package com.tencent.qube.memory;

import android.widget.ImageView;

/** Told when a CacheableDrawableWorker has put the loaded image on its view. */
public interface LoadListener {
    void onImageLoaded(ImageView imageView);
}
