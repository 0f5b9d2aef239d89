/*
 * Runs one image request off the UI thread for a CacheableDrawableWorker and delivers the result
 * to the ImageView it was started for. The background step waits while the worker's pauseWork flag
 * is set, tries the worker's disk cache, falls back to the worker's loadBitmap, optionally crops,
 * runs processBitmap and wraps the bitmap in a RecyclingBitmapDrawable. The post step shows that
 * drawable, stores it in the memory cache and calls the listener. A task stays tied to its view
 * only while the view's drawable is the AsyncDrawable naming this task, so a newer request for the
 * same view leaves it with nothing to draw into.
 */
package com.tencent.qube.memory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import qrom.component.log.QRomLog;

/**
 * 处理耗时的图片加载任务的异步类
 */
final class BitmapWorkerTask extends CompatAsyncTask {
    /**
     * Held weakly so a queued or running task does not keep a discarded view alive; get() may
     * return null at any point.
     */
    private final WeakReference imageViewRef;

    /**
     * Null when built without a listener, which is why showBitmap checks both the reference and
     * its referent.
     */
    private final WeakReference listenerRef;

    final CacheableDrawableWorker worker;

    /**
     * Set from params[0] only once the background step starts uncancelled; until then it is null,
     * which cancelPotentialWork treats as a mismatch and cancels.
     */
    private ImageRequest key;

    public BitmapWorkerTask(CacheableDrawableWorker worker, ImageView imageView) {
        this.worker = worker;
        imageViewRef = new WeakReference<ImageView>(imageView);
        listenerRef = null;
    }

    public BitmapWorkerTask(CacheableDrawableWorker worker, ImageView imageView, LoadListener listener) {
        this.worker = worker;
        imageViewRef = new WeakReference<ImageView>(imageView);
        listenerRef = new WeakReference<LoadListener>(listener);
    }

    public final ImageRequest getKey() {
        return key;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap(params);
    }

    /**
     * 在主线程显示结果
     */
    @Override
    protected final void onPostExecute(Object value) {
        showBitmap((BitmapDrawable) value);
    }
    
    @Override
    protected final void onCancelled(Object value) {
        handleCancel((BitmapDrawable) value);
    }

    /**
     * 在子线程中执行加载bitmap任务
     */
    private BitmapDrawable loadBitmap(Object... params) {
        // Each later stage re-checks cancellation, exitTasksEarly and whether the view is still
        // bound, so a stale request stops before the next expensive load; a null return means
        // nothing is shown or cached.
        if (!isCancelled() && !worker.exitTasksEarly) {
            // 取出图片请求
            key = (ImageRequest) params[0];
            Bitmap bitmap = null;

            // 如果处于暂停状态就等待恢复
            synchronized (worker.pauseWorkLock) {
                // Loops rather than waiting once because setPauseWork, setExitTasksEarly and
                // handleCancel all wake every waiter with notifyAll; an interrupt is logged and
                // the loop simply re-tests the flags.
                while (worker.pauseWork && !isCancelled()) {
                    try {
                        worker.pauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        QRomLog.e("BitmapWorkerTask", e.getMessage());
                    }
                }
            }

            // 检查磁盘缓存
            if (worker.memoryCache != null && !isCancelled() && getImageView() != null && !worker.exitTasksEarly) {
                if(worker.imageDiskCacheDir != null) {
                    bitmap = worker.memoryCache.getFromDisk(worker.imageDiskCacheDir.getAbsolutePath(), key);
                }
            }

            // 如果缓存不存在就从原始资源去加载
            if (bitmap == null && !isCancelled() && getImageView() != null
                    && !worker.exitTasksEarly) {
                bitmap = worker.loadBitmap(key);
            }

            // 检查是否需要裁出中心区域
            if (worker.cropToSquare) {
                // Runs before processBitmap and accepts null, so a failed load still reaches the
                // null check below.
                bitmap = CacheableDrawableWorker.cropCenterSquare(bitmap);
            }

            if (bitmap != null) {
                // 调用可能的过程函数
                bitmap = worker.processBitmap(bitmap);

                RecyclingBitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(worker.resources, bitmap);
                bitmapDrawable.loader = worker;

                return bitmapDrawable;
            }
        }

        return null;
    }

    /**
     * 显示加载的bitmap
     * 
     * @param value 加载结果
     */
    private void showBitmap(BitmapDrawable value) {
        final BitmapDrawable bitmapDrawable;
        // A result that arrives after cancellation or after setExitTasksEarly(true) is discarded,
        // so nothing is shown, cached or reported.
        if (!isCancelled() && !worker.exitTasksEarly) {
            bitmapDrawable = value;
        } else {
            QRomLog.i("CacheableDrawableWorker", "opPostExecute load image is null ");
            bitmapDrawable = null;
        }
        final ImageView imageView = getImageView();
        if(imageView != null) {
            QRomLog.i("CacheableDrawableWorker", "opPostExecute: " + imageView.toString());
        }
        if (bitmapDrawable != null) {
            // Only a view still bound to this task and still attached gets the image; the result
            // is still cached below even when the view is gone.
            if (imageView != null && imageView.getParent() != null) {
                worker.setImageWithFade(imageView, bitmapDrawable);
                // key is non-null here because a drawable is only produced after loadBitmap has
                // set it.
                QRomLog.i("CacheableDrawableWorker", "opPostExecute loaded image, url: " + key.url);
            }

            // 写入缓存
            if (worker.memoryCache != null && RecyclingBitmapDrawable.class.isInstance(bitmapDrawable)) {
                int sampleSize = key.inSampleSize;
                // The store is keyed by the request's getCacheKey(), while loadImage looks entries
                // up by passing the ImageRequest itself.
                MemoryCache.CacheKey cacheKey = MemoryCache.createKey(key.getCacheKey());
                worker.memoryCache.put(cacheKey, (RecyclingBitmapDrawable) bitmapDrawable);
            }
            
            // 加载项目回调
            if (listenerRef != null && listenerRef.get() != null && imageView != null) {
                ((LoadListener) listenerRef.get()).onImageLoaded(imageView);
            }
        }
    }
    
    private void handleCancel(BitmapDrawable drawable) {
        // notifyAll releases any thread of this worker blocked in the pause loop; each re-checks
        // isCancelled and pauseWork before continuing.
        super.onCancelled(drawable);
        synchronized (worker.pauseWorkLock) {
            worker.pauseWorkLock.notifyAll();
        }
    }

    /**
     * 返回一个正确对应的的BitmapWorkerTask的ImageView， 这可以帮助决定和重新加载图片
     * 
     * @return 对应的ImageView，不再对应本任务时返回null
     */
    private ImageView getImageView() {
        ImageView imageView = (ImageView) imageViewRef.get();

        // Identity check against the task the view's AsyncDrawable reports: once loadImage
        // installs any other drawable, this returns null and the task stops touching the view.
        if (this == CacheableDrawableWorker.getBitmapWorkerTask(imageView)) {
            return imageView;
        }

        return null;
    }
}
