/*
 * Binds images to ImageViews through a memory cache, an optional disk cache directory and an
 * asynchronous BitmapWorkerTask, leaving the actual load and post-processing to subclasses via
 * loadBitmap and processBitmap. loadImage serves a cache hit at once; otherwise it cancels any
 * different request still running for the view, installs an AsyncDrawable that shows the loading
 * bitmap and points at a new task, and starts that task with the request. Tasks read this worker's
 * pauseWork, exitTasksEarly, cropToSquare, memoryCache and imageDiskCacheDir fields and wait on
 * pauseWorkLock while paused. The static decode helpers do a bounds-only pass, derive inSampleSize
 * from the requested size, then decode.
 */
package com.tencent.qube.memory;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import qrom.component.log.QRomLog;
import com.tencent.qube.asset.QubeFileUtil;

public abstract class CacheableDrawableWorker {
    /**
     * Placeholder shown by the AsyncDrawable and used as the first layer of the fade; null until
     * setLoadingBitmap or setLoadingImage is called.
     */
    private Bitmap loadImage;
    protected Resources resources;
    protected Context appContext;
    private boolean fadeIn = false;

    // 仅仅在fade in打开时有效
    private boolean insetLayers = false;
    /**
     * Null until setMemoryCacheSize runs; while null, loadImage skips the lookup and tasks skip
     * both the disk lookup and the cache write.
     */
    MemoryCache memoryCache;

    /**
     * Checked by tasks before each stage and again before showing a result; true makes pending and
     * running tasks produce nothing.
     */
    boolean exitTasksEarly = false;
    /**
     * Guarded by pauseWorkLock: tasks wait on that lock while this is true, and clearing it
     * through setPauseWork notifies them.
     */
    protected boolean pauseWork = false;
    /**
     * Null when no directory was given or it could not be created, which turns off the disk cache
     * lookup in the task.
     */
    protected File imageDiskCacheDir = null;
    final Object pauseWorkLock = new Object();

    // 这个参数控制是否裁出图片的中心区域
    boolean cropToSquare = false;

    protected CacheableDrawableWorker(Context application, File directory) {
        appContext = application.getApplicationContext();
        resources = appContext.getResources();

        setImageDiskCacheDir(directory);
    }


    /**
     * 加载访问
     * @param data 访问关键字
     * @param imageView 添加图片的view
     */
    public final void loadImage(ImageRequest data, ImageView imageView) {
        loadImage(data, imageView, null);
    }

    /**
     * 加载资源
     * @param data 访问关键字
     * @param imageView 添加图片的view
     * @param listener 监听
     */
    public final void loadImage(ImageRequest data, ImageView imageView, LoadListener listener) {
        // A null request returns without touching the view, so it keeps whatever it showed before.
        if(data == null) return;
        RecyclingBitmapDrawable value = null;
        // 首先检查缓存中是否存在
        if (memoryCache != null) {
            value = memoryCache.get(data);
        }

        // A hit from memoryCache.get replaces the view's drawable, which also unbinds any task
        // still running for this view, because that task's getImageView no longer matches.
        if (value != null) {
            // 找到数据可以直接显示
            imageView.setImageDrawable(value);
            if (listener != null) {
                QRomLog.i("CacheableDrawableWorker", "found image in cache：" + imageView.toString());
                listener.onImageLoaded(imageView);
            }
        } else if (!cancelPotentialWork(data, imageView)) {
            // 在异步任务中加载内容
            BitmapWorkerTask task;
            // Reached only when no identical request is in flight for this view; if one is,
            // nothing is done and that task carries on.
            if (listener != null) {
                task = new BitmapWorkerTask(this, imageView, listener);
            } else {
                task = new BitmapWorkerTask(this, imageView);
            }
            // The AsyncDrawable is what ties view and task together: getBitmapWorkerTask reads it
            // back, and the task only draws into the view while it is still installed.
            AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadImage, task);
            imageView.setImageDrawable(asyncDrawable);
            
            // data becomes params[0] of the task's background step, where it is stored as the
            // task's key.
            task.executeOnThreadPool(data);
        }
    }

    /**
     * 设置正在加载的bitmap
     * @param bitmap 默认的bitmap
     */
    public final void setLoadingBitmap(Bitmap bitmap) {
        loadImage = bitmap;
    }

    /**
     * 设置是否裁出中心区域
     * @param crop 是否裁出中心区域
     */
    public final void setCropToSquare(boolean crop) {
        cropToSquare = crop;
    }

    /**
     * 设置是否退出任务
     * @param exitTasksEarly 是否在exit状态
     */
    public final void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Clearing the pause wakes tasks blocked on pauseWorkLock so they see the exit flag and
        // return instead of staying blocked.
        setPauseWork(false);
    }

    /**
     * 设置是否在pause状态
     * @param pauseWork 是否pause工作
     */
    public final void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!this.pauseWork) {
                // notifyAll rather than notify because every paused task of this worker waits on
                // the same lock.
                pauseWorkLock.notifyAll();
            }
        }
    }

    public final void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public final MemoryCache getMemoryCache(){
        return this.memoryCache;
    }
    
    /**
     * 从文件中获取图片
     * @param filePath 文件位置
     * @param imageRequest 图片请求
     * @return 返回bitmap
     */
    public synchronized static Bitmap decodeBitmapFromPath(String filePath, ImageRequest imageRequest) {
        // Being static synchronized, this and decodeBitmapFromResource share the class lock, so
        // such decodes from all workers run one at a time; the asset and zip helpers take no lock.
        Bitmap retBitmap = null;
        // Both sizes must be non-zero for subsampling; otherwise an RGB_565 request decodes full
        // size in that config and any other config decodes with defaults, ignoring
        // imageRequest.config.
        if (imageRequest.reqWidth != 0 && imageRequest.reqHeight != 0) {
            // 首先解析出图片的高与宽
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // With inJustDecodeBounds set only the dimensions are filled into options, which
            // calculateInSampleSize then reads.
            MemoryEngine.getInstance().decodeFileWithOptions(filePath, options);

            // 计算inSampleSize
            options.inSampleSize = MemoryEngine.calculateInSampleSize(options, imageRequest.reqHeight, imageRequest.reqWidth);

            // 使用请求中指定的颜色配置
            options.inPreferredConfig = imageRequest.config;
            // Written back into the request, so the caller's ImageRequest records the sample size
            // actually used.
            imageRequest.inSampleSize = options.inSampleSize;
            // 这里设置inJustDecodeBounds等于false后进行实际的解码
            options.inJustDecodeBounds = false;
            retBitmap = MemoryEngine.getInstance().decodeFileWithOptions(filePath, options);
        } else if (imageRequest.config == Bitmap.Config.RGB_565) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = imageRequest.config;
            retBitmap = MemoryEngine.getInstance().decodeFileWithOptions(filePath, options);
        } else {
            retBitmap = MemoryEngine.getInstance().decodeFile(filePath);
        }

        return retBitmap;
    }


    /**
     * 从资源中获取图片
     * @param resources 资源库
     * @param resourceId resource ID
     * @param imageRequest 图片请求
     * @return 返回的bitmap
     */
    public synchronized static Bitmap decodeBitmapFromResource(Resources resources, int resourceId, ImageRequest imageRequest) {
        Bitmap retBitmap = null;
        // Same three cases as decodeBitmapFromPath, applied to a resource id.
        if (imageRequest.reqWidth != 0 && imageRequest.reqHeight != 0) {
            // 首先解析出图片的高与宽
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            MemoryEngine.getInstance().decodeResourceWithOptions(resources, resourceId, options);

            // 计算inSampleSize
            options.inSampleSize = MemoryEngine.calculateInSampleSize(options, imageRequest.reqHeight, imageRequest.reqWidth);

            // 使用请求中指定的颜色配置
            options.inPreferredConfig = imageRequest.config;
            imageRequest.inSampleSize = options.inSampleSize;
            // 这里设置inJustDecodeBounds等于false后进行实际的解码
            options.inJustDecodeBounds = false;
            retBitmap = MemoryEngine.getInstance().decodeResourceWithOptions(resources, resourceId, options);
        } else if (imageRequest.config == Bitmap.Config.RGB_565) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = imageRequest.config;
            retBitmap = MemoryEngine.getInstance().decodeResourceWithOptions(resources, resourceId, options);
        } else {
            retBitmap = MemoryEngine.getInstance().decodeResource(resources, resourceId);
        }

        return retBitmap;

    }

    /**
     * 从assets加载资源
     * @param context 用于获取AssetManager的context
     * @param assetName asset文件名
     * @param imageRequest 图片请求
     * @return bitmap
     */
    public static Bitmap decodeBitmapFromAssets(Context context, String assetName, ImageRequest imageRequest) {
        Bitmap retBitmap = null;
        AssetManager assetManager = context.getAssets();

        // Unlike the path and resource helpers, the fallback here always applies
        // imageRequest.config, whatever it is.
        if (imageRequest.reqWidth != 0 && imageRequest.reqHeight != 0) {
            // 首先解析出图片的高与宽
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            MemoryEngine.getInstance().decodeAsset(assetManager, assetName, options);

            // 计算inSampleSize
            options.inSampleSize = MemoryEngine.calculateInSampleSize(options, imageRequest.reqHeight, imageRequest.reqWidth);

            // 使用请求中指定的颜色配置
            options.inPreferredConfig = imageRequest.config;
            imageRequest.inSampleSize = options.inSampleSize;
            // 这里设置inJustDecodeBounds等于false后进行实际的解码
            options.inJustDecodeBounds = false;
            retBitmap = MemoryEngine.getInstance().decodeAsset(assetManager, assetName, options);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = imageRequest.config;
            retBitmap = MemoryEngine.getInstance().decodeAsset(assetManager, assetName, options);
        }

        return retBitmap;

    }

    /**
     * 从请求来源指定的文件中获取图片
     * @param filePath 图片在来源文件中的位置
     * @param imageRequest 图片请求，来源必须是文件路径
     * @return 返回bitmap
     */
    public static Bitmap decodeBitmapFromDirectory(String filePath, ImageRequest imageRequest) {
        Bitmap retBitmap = null;
        // 检查请求的来源是否为路径
        if (imageRequest.source != null && String.class.isInstance(imageRequest.source)) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            File file = new File((String) imageRequest.source);
            if (imageRequest.reqWidth != 0 && imageRequest.reqHeight != 0) {
                // 首先解析出图片的高与宽
                options.inJustDecodeBounds = true;

                MemoryEngine.getInstance().decodeFromZip(file, filePath, options);

                // 计算inSampleSize
                options.inSampleSize = MemoryEngine.calculateInSampleSize(options, imageRequest.reqHeight, imageRequest.reqWidth);

                // 使用请求中指定的颜色配置
                options.inPreferredConfig = imageRequest.config;
                imageRequest.inSampleSize = options.inSampleSize;
                // 这里设置inJustDecodeBounds等于false后进行实际的解码
                options.inJustDecodeBounds = false;
            } else {
                options.inPreferredConfig = imageRequest.config;
            }
            // One decode call serves both branches because options already carries either the
            // sample size and config or just the config.
            retBitmap = MemoryEngine.getInstance().decodeFromZip(file, filePath, options);
        }

        return retBitmap;
    }


    /**
     * Called on the task's background thread with a non-null bitmap after any crop; its result is
     * what gets wrapped, shown and cached.
     */
    protected abstract Bitmap processBitmap(Bitmap bitmap);

    /** A loaded bitmap that no view shows and the memory cache has let go: recycled, unless a worker keeps it for reuse. */
    protected void releaseBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Called on the task's background thread with the ImageRequest, only after a disk cache miss
     * or when no disk cache exists; returning null means nothing is shown.
     */
    protected abstract Bitmap loadBitmap(Object data);

    /**
     * 取消可能重新工作的状态
     * 
     * @param data The data to check against.
     * @param imageView The ImageView to check against.
     * @return True if the same work is already in progress, false otherwise.
     */
    private static boolean cancelPotentialWork(Object data, ImageView imageView) {
        // Example: the view's task is loading request A and request B arrives, so cancel(true) is
        // called on A's task and false is returned so B gets a new task; if B equals A, true is
        // returned and the running task is kept.
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null && !bitmapWorkerTask.isCancelled()) {
            final ImageRequest bitmapData = bitmapWorkerTask.getKey();
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return true;
            }
        }
        // No running task associated with the ImageView, or an existing task was canceled
        return false;
    }

    /**
     * 如果bitmap正在后台加载，这个函数会返回一个对应的BitmapWorkerTask对象，根据这个对象客户端可以取消和重新加载正在加载的图片
     * 
     * @param imageView ImageView指代对应的ImageView
     * @return 返回任务处理对象或者是null
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        // Returns null for a null view or for any drawable that is not an AsyncDrawable, such as a
        // finished image or a cache hit.
        if(imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (AsyncDrawable.class.isInstance(drawable)) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /*
     * 裁出bitmap正中心的区域，宽高各为原图的一半
     * 
     * @param original bitmap 原始的bitmap @return 裁剪后的bitmap，内部会回收原始bitmap内存
     */
    static Bitmap cropCenterSquare(Bitmap original) {
        if (original == null) {
            return original;
        }
        int srcWidth = original.getWidth();
        int srcHeight = original.getHeight();

        // 如果宽度大于高度对原始bitmap没有影响
        if (srcWidth > srcHeight) {
            // Images wider than tall come back unchanged and are not recycled.
            return original;
        }

        // Example: a 100x200 bitmap gives src (0,0,50,100), offset by 25 and 50 to (25,50,75,150),
        // so its middle 50x100 is drawn into a new ARGB_8888 bitmap.
        Rect src = new Rect();
        src.right = srcWidth / 2;
        src.bottom = srcHeight / 2;

        // A width or height of 1 halves to 0, so such slivers are returned as they are.
        if (src.width() <= 0 || src.height() <= 0) {
            return original;
        }

        // 计算实际选择的位置
        Rect centeredSrc = new Rect(src);
        centeredSrc.offset((srcWidth - src.width()) / 2, (srcHeight - src.height()) / 2);

        Bitmap cropped = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(cropped);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // SRC mode copies the pixels, alpha included, without blending them onto the empty target.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        canvas.drawBitmap(original, centeredSrc, src, paint);
        // The caller must not use original afterwards; only the returned bitmap is valid.
        original.recycle();
        return cropped;
    }

    /**
     * 使用过度动画显示加载结果
     * 
     * @param imageView ImageView
     * @param drawable 显示的bitmap drawable
     */
    void setImageWithFade(ImageView imageView, Drawable drawable) {
        // With fadeIn off the drawable is set directly; with it on, the loading bitmap fades into
        // the result.
        if (fadeIn) {
            BitmapDrawable tempDrawable = new BitmapDrawable(resources, loadImage);
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] { tempDrawable, drawable });

            // 让两层都居中显示
            if (insetLayers) {
                // Example: td reports 200x200 and the placeholder 100x100, so layer 0 gets insets
                // of 50 on every side to sit centred; the result layer is centred the same way.
                final int width = td.getIntrinsicWidth();
                final int height = td.getIntrinsicHeight();
                int inset = (width - tempDrawable.getIntrinsicWidth()) / 2;
                int topInset = (height - tempDrawable.getIntrinsicHeight()) / 2;

                td.setLayerInset(0, inset, topInset, inset, topInset);

                inset = (width - drawable.getIntrinsicWidth()) / 2;
                topInset = (height - drawable.getIntrinsicHeight()) / 2;

                td.setLayerInset(1, inset, topInset, inset, topInset);
            }
            imageView.setImageDrawable(td);
            // Cross-fade fades the first layer out while the second fades in, instead of drawing
            // the second over the first.
            td.setCrossFadeEnabled(true);
            td.startTransition(FADE_INITAL_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 返回一个缓存文件的位置，这个位置在外部存储目录下名字为uniqueName的文件夹中
     * 
     * @param context 使用的context
     * @param uniqueName 缓存目录名
     * @param isMiniKeyboard 未使用
     * @return 缓存目录，外部存储不可用时返回null
     */
    public static File getDiskCacheDir(Context context, String uniqueName, boolean isMiniKeyboard) {
        if (context == null || TextUtils.isEmpty(uniqueName)) {
            return null;
        }

        String cachePath = null;

        // Null is returned when context or name is missing, no external dir is found or the SD
        // card is not mounted; the directory is only named here, not created.
        File externalDir = QubeFileUtil.getExternalDir(context, null);

        if (externalDir != null && QubeFileUtil.isSdCardMounted()) {
            cachePath = externalDir.getAbsolutePath();
        }

        if (cachePath == null) {
            return null;
        } else {
            return new File(cachePath + File.separator + uniqueName);
        }
    }

    /**
     * 返回一个缓冲文件存放的目录。
     * 
     * 返回外部缓存目录下名为uniqueName的目录，外部缓存目录不可用时返回null。
     * 
     * @param context The context to use
     * @param uniqueName Unique name for the cache dir within the external cache dir
     * @param isMiniKeyboard 未使用
     * 
     * @return A File object representing the cache directory
     */
    @Deprecated
    public static File getCacheDirectory(Context context, String uniqueName, boolean isMiniKeyboard) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(uniqueName)) {
            return null;
        }

        String cachePath = null;
        // Same rules as getDiskCacheDir, but rooted at the context's external cache directory.
        File externalDir = context.getExternalCacheDir();
        if (externalDir != null && QubeFileUtil.isSdCardMounted()) {
            cachePath = externalDir.getAbsolutePath();
        }

        if (cachePath == null) {
            return null;
        } else {
            return new File(cachePath + File.separator + uniqueName);
        }
    }

    public final void setLoadingImage(int resId) {
        // Decoded in RGB_565, which takes half the memory per pixel of ARGB_8888.
        setLoadingBitmap(MemoryEngine.getInstance().decodeResourceWithConfig(resources, resId, Bitmap.Config.RGB_565, false));
    }

    /**
     * 设置图片缓存文件目录，目录可以为空，但是不建议，因为缺少磁盘缓存，如果适用SD卡，请添加存储的权限
     * @param directory 文件位置
     */
    public final void setImageDiskCacheDir(File directory) {
        if(directory != null) {
            this.imageDiskCacheDir = directory;
            if(!this.imageDiskCacheDir.exists()) {
                // If the directory cannot be created the disk cache is turned off rather than left
                // pointing at a missing path.
                if(!this.imageDiskCacheDir.mkdirs()) {
                    this.imageDiskCacheDir = null;
                }
            }
        } else {
            this.imageDiskCacheDir = null;
        }
    }

    /**
     * 设置内存缓存占据的比例
     * @param percent 占用的比例
     */
    public final void setMemoryCacheSize(float percent) {
        // Each call builds a new cache and drops this worker's reference to the previous one and
        // its entries.
        memoryCache = MemoryCache.create(percent);
    }

    /**
     * Milliseconds passed to startTransition for the fade.
     */
    private static final int FADE_INITAL_TIME = 250;
}
