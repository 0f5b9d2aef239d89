/*
 * Crops a region of an image into a screen-sized bitmap, saves it as a JPEG in a disk cache
 * directory, and can broadcast the result. onStart raises a pending counter on the main thread and
 * queues the intent to a worker HandlerThread. handleMessage runs for both handlers: the worker
 * side runs handleCropIntent, then posts a decrement back to the main handler. When the counter
 * reaches zero, a kill message is scheduled five seconds later; it stops the service and kills its
 * process unless a new start cancels it first. The crop parameters are kept in fields shared by
 * handleCropIntent, saveCropBitmap and createOutputFile, so they depend on the single worker
 * thread handling one intent at a time.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.MemoryEngine;
import com.tencent.qube.memory.CacheableDrawableWorker;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qube.display.DisplayHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import qrom.component.log.QRomLog;

/**
 * Serves as the callback for both handlers, so a message's what value decides whether
 * handleMessage runs on the worker thread or the main thread.
 */
public class WallpaperCropService extends Service implements Handler.Callback {

    /**
     * Bound to the HandlerThread looper, so crop intents are processed one at a time, in arrival
     * order.
     */
    private volatile Handler workerHandler;
    /**
     * Created in onCreate without a looper, so it uses the main thread's looper; the counter and
     * kill messages run there.
     */
    private volatile Handler mMainHandler;
    private static final int MSG_KILL_PROCESS = 1;
    private static final int MSG_HANDLE_CROP_INTENT = 2;
    private static final int MSG_DECREMENT_PENDING_COUNT = 3;
    private static final String TAG = "WallpaperCroplService";
    private static final String TRACE_TAG = "WallpaperCropService";
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    
    /**
     * Assigned only after a successful write, so after a failure the broadcast carries the last
     * successful values, or null.
     */
    private String mCroppedFilePath;
    private String mCroppedFileName;
    private int mSourceType;
    private int mCropPageType;
    /**
     * Read and written only on the main thread, in onStart and in the decrement message, so no
     * locking is used.
     */
    private int mPendingCount = 0;
    private int mCurrentDegrees = 0;
    private int mTargetWidth;
    private int mTargetHeight;
    private boolean mVerboseLogging = true;
    /**
     * Holds the latest start id; stopSelfResult succeeds only when no newer start has arrived
     * since.
     */
    private int mStartId;

    @Override
    public void onCreate() {
        super.onCreate();
        QRomLog.trace(-1, TRACE_TAG, "--------in onCreate");
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        workerHandler = new Handler(thread.getLooper(), this);
        mMainHandler = new Handler(this);
        
        // The screen size sets both the decode sample size and the output bitmap size in
        // saveCropBitmap.
        mTargetWidth = DisplayHelper.getInstance().getScreenWidth();
        mTargetHeight = DisplayHelper.getInstance().getScreenHeight();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        QRomLog.trace(-1, TRACE_TAG, "--------in onStart");
        QRomLog.i(TAG, "onStart ->   intent =" + intent);
        mStartId = startId;
        // Cancelling the pending kill and counting the new intent before it is queued means the
        // counter cannot reach zero while this work is outstanding.
        mMainHandler.removeMessages(MSG_KILL_PROCESS);
        mPendingCount++;
        Message message = workerHandler.obtainMessage();
        message.obj = intent;
        message.what = MSG_HANDLE_CROP_INTENT;
        workerHandler.sendMessage(message);
    }

    private void handleCropIntent(Intent intent) {
        QRomLog.i(TAG, "onHandleIntent ->   intent =" + intent);
        // On early returns no broadcast is sent, but handleMessage still posts the decrement, so
        // the counter stays balanced.
        if (intent == null)
            return;
        int[] rect;
        String filePath = intent.getStringExtra("crop_file_path");
        // Missing extras fall back to source type 1, page type 2 (the cropped directory) and no
        // rotation.
        mSourceType = intent.getIntExtra("crop_source_type", 1);
        mCropPageType = intent.getIntExtra("crop_page_type", 2);
        mCurrentDegrees = intent.getIntExtra("current_degrees", 0);

        QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent mSourceType=" + mSourceType + ",mCropPageType=" + mCropPageType
                + ",mCurrentDegrees=" + mCurrentDegrees);
        rect = intent.getIntArrayExtra("crop_rect");
        // The rect must be exactly [left, top, right, bottom] in source-image pixels; otherwise
        // the intent is dropped.
        if (rect == null || rect.length != 4) {
            return;
        }
        int left = rect[0];
        int top = rect[1];
        int right = rect[2];
        int bottom = rect[3];
        if (!TextUtils.isEmpty(filePath)) {
            // Save this cropped image bitmap to temporary file
            Rect clipRect = new Rect(left, top, right, bottom);
            boolean result = saveCropBitmap(filePath, clipRect);
            boolean needcallback = intent.getBooleanExtra("crop_need_callback", false);
            QRomLog.i(TAG, "onHandleIntent ->   filePath =" + filePath + ", mCropPageType: " + mCropPageType
                    + ", rect: " + rect + ", needcallback: " + needcallback + ", result: " + result);
            QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,savecropbitmap result=" + result + ",needcallback="
                    + needcallback);
            if (needcallback) {
                Intent finishedIntent = new Intent(WallpaperBaseActions.ACTION_CROP_FINISHED);
                finishedIntent.putExtra("crop_result", result);
                finishedIntent.putExtra("crop_file_path", mCroppedFilePath);
                finishedIntent.putExtra("crop_file_name", mCroppedFileName);
                sendBroadcast(finishedIntent);
            }
        }
    }
    
    /**
     * Builds the output size from the screen size and the crop's orientation. A wider-than-tall
     * crop gives twice the screen width by the screen height; any other crop gives a square of
     * screen height. For example, on a 1080×1920 screen that is 2160×1920 or 1920×1920.
     */
    private boolean saveCropBitmap(final String cropedPicPath, final Rect clipRect) {
        QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,in savecropbitmap");
        int clipRectWidth = clipRect.width();
        int clipRectHeight = clipRect.height();
        int bWidth = mTargetWidth;
        int bHeight = mTargetHeight;
        int originalWidth = clipRectWidth > clipRectHeight ? 2 * bWidth : bHeight;
        int originalHeight = bHeight;
        BitmapFactory.Options originalOption = new BitmapFactory.Options();
        // Decodes bounds only, to read outWidth and outHeight without allocating pixels.
        originalOption.inJustDecodeBounds = true;
        WallpaperUtils.decodeWallpaperBitmap(this, mSourceType, cropedPicPath, originalOption);

        // For example, a 2000×1500 image (3,000,000 px) takes the sampled path, while a 1000×1000
        // image decodes at full size.
        boolean isLargeBitmap = (originalOption.outWidth * originalOption.outHeight >= 2097152);
        // Any multiple of 360, including 0, skips rotation.
        boolean isNeedRotate = (mCurrentDegrees % 360 == 0) ? false : true;
        originalOption.inJustDecodeBounds = false;
        Bitmap originalBitmap = null;
        QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,savecropbitmap isLargeBitmap=" + isLargeBitmap);
        if (isLargeBitmap) {// 大图走这里
            int inSampleSize = MemoryEngine.calculateInSampleSize(originalOption, mTargetWidth, mTargetHeight);
            originalOption.inSampleSize = inSampleSize;
            QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,savecropbitmap inSampleSize=" + inSampleSize);
            originalBitmap = WallpaperUtils.decodeWallpaperBitmap(this, mSourceType, cropedPicPath, originalOption);
            QRomLog.i(TAG, "isLargeBitmap");
            if (originalBitmap == null) {
                QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,savecropbitmap decodeBitmap largebitmap error-return false");
                return false;
            }

            // Rotate the decoded image by the current degrees
            if (isNeedRotate) {
                // Rotates the whole decoded image through cropBitmap with the matrix, then
                // recycles the unrotated copy.
                Matrix matrixRotate = new Matrix();
                int degrees = mCurrentDegrees;
                matrixRotate.setRotate(degrees);
                Bitmap bitmapRotate = MemoryEngine.getInstance().cropBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(), matrixRotate, true);
                originalBitmap.recycle();
                originalBitmap = bitmapRotate;
            }

            // Scale the crop area down by the sample size
            int cropWidth = clipRect.width();
            int cropHeight = clipRect.height();
            // The crop rect is in full-resolution coordinates, so it is divided by the sample
            // size. For example, rect (400,200,2400,1400) with size 2 becomes left 200, right
            // 200+1000=1200, top 100, bottom 100+600=700. right and bottom reuse the
            // already-scaled left and top.
            clipRect.left = clipRect.left / inSampleSize;
            clipRect.right = clipRect.left + cropWidth / inSampleSize;
            clipRect.top = clipRect.top / inSampleSize;
            clipRect.bottom = clipRect.top + cropHeight / inSampleSize;
            QRomLog.i(TAG, "largebimap compress size:left= [" + clipRect.left + ", " + clipRect.right + ", "
                    + clipRect.top + ", " + clipRect.bottom + "]");
        } else {// 小图走这里
            QRomLog.i(TAG, "not isLargeBitmap");
            originalBitmap = WallpaperUtils.decodeWallpaperBitmap(this, mSourceType, cropedPicPath, originalOption);
            if (originalBitmap == null) {
                QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,savecropbitmap decodeBitmap not largebitmap error-return false");
                return false;
            }
            if (isNeedRotate) {
                Matrix matrixRotate = new Matrix();
                int degrees = mCurrentDegrees;
                matrixRotate.setRotate(degrees);
                Bitmap bitmapRotate = MemoryEngine.getInstance().cropBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(), matrixRotate, true);
                originalBitmap.recycle();
                originalBitmap = bitmapRotate;
            }
        }
        // Returns false if the output bitmap cannot be allocated; the decoded source is not
        // recycled on this path.
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            QRomLog.trace(-1, TRACE_TAG, "--------in onHandleIntent ,savecropbitmap create croppedBitmap error-return false");
            return false;
        }

        Rect imageRect = new Rect();
        // A landscape crop is stretched to fill the whole output, whatever its aspect ratio.
        if (clipRectWidth > clipRectHeight) { // horizontal
            imageRect.right = originalWidth;
            imageRect.bottom = originalHeight;
        } else {
            // A portrait crop keeps its aspect ratio at full output height and is centred
            // horizontally. For example, a 900×1600 crop into 1920×1920 gives width 1080 and
            // deltaX 840, so it is drawn at (420,0)-(1500,1920). deltaY is always 0 here.
            imageRect.right = (int) ((float) originalHeight / clipRectHeight * clipRectWidth);
            imageRect.bottom = originalHeight;

            int deltaX = originalWidth - imageRect.right;
            int deltaY = originalHeight - imageRect.bottom;
            imageRect.offset(deltaX / 2, deltaY / 2);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // SRC mode writes source pixels, alpha included, in place of the destination instead of
        // blending; outside imageRect the bitmap keeps its initial contents.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        if (mVerboseLogging) {
            QRomLog.i(
                    TAG,
                    "saveWallpaper imageRect: [" + imageRect.left + ", " + imageRect.right + ", " + imageRect.top
                            + ", " + imageRect.bottom + "], cropRect: [" + clipRect.left + ", " + clipRect.right
                            + ", " + clipRect.top + ", " + clipRect.bottom + "]");
        }
        // Scales the clip region of the source into imageRect with bitmap filtering; the source is
        // recycled right after, since only the output is needed from here on.
        canvas.drawBitmap(originalBitmap, clipRect, imageRect, paint);
        originalBitmap.recycle();
        File saveFile = createOutputFile();
        if (saveFile != null) {
            QRomLog.trace(-1, TRACE_TAG, "--------savecropbitmap saveFile != null");
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(saveFile, false);
                // Quality 100; a false return from compress, or an exception while opening or
                // writing, gives a failed result. The finally block closes the stream in every
                // case.
                boolean res = bitmap.compress(mCompressFormat, 100, outputStream);
                if (!res) {
                    return false;
                }
            } catch (Exception ex) {
                QRomLog.trace(-1, TRACE_TAG,
                        "--------savecropbitmap return false.Cannot open file: " + saveFile.getAbsolutePath() + ", ex: " + ex.toString());
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mCroppedFileName = saveFile.getName();
            mCroppedFilePath = saveFile.getAbsolutePath();
            QRomLog.trace(-1, TRACE_TAG, "--------savecropbitmap return true.");
            return true;
        } else {
            QRomLog.trace(-1, TRACE_TAG, "--------savecropbitmap saveFile == null");
            return false;
        }
    }
    
    /**
     * Picks the cache subdirectory by page type and names the file with the current millisecond
     * time. It creates any missing parent directories and an empty file. An IOException from
     * createNewFile is only logged and the file is still returned; null comes back only when no
     * cache directory is available.
     */
    private File createOutputFile() {
        File dir = null;
        if (isOtherPageType()) {
            dir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/other", true);
        } else {
            dir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/cropped", true);
        }
        if (dir != null) {
            File file = new File(dir, "tmp_pic_" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    QRomLog.e(TAG, e);
                }
            }
            return file;
        }
        return null;
    }


    private boolean isOtherPageType() {
        // Page types 1 and 3 go to the "other" directory; every other value, including the default
        // 2, goes to "cropped".
        return mCropPageType == 1 || mCropPageType == 3;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_KILL_PROCESS: {
                QRomLog.w(TAG, "killProcess");
                // stopSelfResult returns true only if mStartId is still the newest start id; the
                // process is killed only then, so a later start keeps it alive.
                if (stopSelfResult(mStartId)) {
                    Process.killProcess(Process.myPid());
                }
                break;
            }
            case MSG_HANDLE_CROP_INTENT: {
                Intent intent = (Intent) msg.obj;
                handleCropIntent(intent);
                // The decrement goes through the main handler so mPendingCount is changed only on
                // the main thread.
                mMainHandler.sendEmptyMessage(MSG_DECREMENT_PENDING_COUNT);
                break;
            }
            case MSG_DECREMENT_PENDING_COUNT: {
                mPendingCount--;
                if (mPendingCount == 0) {
                    // The 5000 ms delay leaves time for another onStart to remove this message
                    // before the process is killed.
                    mMainHandler.sendEmptyMessageDelayed(MSG_KILL_PROCESS, 5000);
                }
                break;
            }
        }
        // Returning false lets Handler also call its own handleMessage, which does nothing for
        // these plain handlers.
        return false;
    }
}
