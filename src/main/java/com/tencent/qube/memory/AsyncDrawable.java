package com.tencent.qube.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/** Placeholder shown while its BitmapWorkerTask loads; lets a view find the task bound to it. */
final class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> taskRef;

    AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        taskRef = new WeakReference<BitmapWorkerTask>(task);
    }

    BitmapWorkerTask getBitmapWorkerTask() {
        return taskRef.get();
    }
}
