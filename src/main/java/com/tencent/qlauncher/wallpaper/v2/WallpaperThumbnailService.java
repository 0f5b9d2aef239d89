/*
 * Does wallpaper work on a private background thread. Each start intent is queued to workHandler.
 * It either sets the system wallpaper from a file or a resource id, optionally broadcasting the
 * result, or checks whether the current wallpaper has a black border, stores that flag and
 * broadcasts it. controlHandler, on the main looper, counts finished jobs against pendingCount.
 * When the count reaches zero it schedules a process kill 60 seconds later, which any new start
 * cancels, and the kill happens only if stopSelfResult accepts the latest startId.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.settings.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import qrom.component.log.QRomLog;

public class WallpaperThumbnailService extends Service implements Handler.Callback {

    /**
     * Runs on the HandlerThread started in onCreate and handles WORK_MSG jobs one at a time.
     */
    private volatile Handler workHandler;
    /**
     * Bound to the looper of the thread running onCreate, the service's main thread, where onStart
     * also runs; this keeps every change to pendingCount on one thread.
     */
    private volatile Handler controlHandler;

    /**
     * Both handlers share this class's handleMessage, so these what codes must stay distinct.
     */
    private static final int WORK_MSG = 2;
    private static final int PROCESS_DEAD_MSG = 1;

    private static final int WORK_FINISH = 3;
    /**
     * The latest start id; stopSelfResult succeeds only if no later start has arrived since.
     */
    private int startId;
    private int pendingCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        final HandlerThread thread = new HandlerThread("WallpaperThumbnailService");
        thread.start();
        // The same callback serves both handlers; which thread runs it depends on the handler the
        // message was sent to.
        workHandler = new Handler(thread.getLooper(), this);
        controlHandler = new Handler(this);
        LauncherUtils.init();
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        super.onStart(intent, startId);
        this.startId = startId;
        //cancel previous remove msg
        controlHandler.removeMessages(PROCESS_DEAD_MSG);
        // Raised once per start and lowered once per finished job, so zero means no job is queued
        // or running.
        pendingCount ++;
        final Message message = workHandler.obtainMessage();
        message.obj = intent;
        message.what = WORK_MSG;
        workHandler.sendMessage(message);
    }

    private void handleIntent(final Intent intent) {
        QRomLog.i("WallpaperThumbnailService", "onHandleIntent ->   intent =" + intent);
        if (null != intent) {
            final String action = intent.getStringExtra("ex_wallpaper_type");
            if (!TextUtils.isEmpty(action)) {
                if (WallpaperBaseActions.ACTION_SET_WALLPAPER.equals(action)) {
                    String filePath = intent.getStringExtra("file_path");
                    // sourceType 1 treats file_path as a file path and 2 as a resource id string;
                    // it defaults to 1.
                    int sourceType = intent.getIntExtra("wallpaper_sourceType", 1);
                    QRomLog.i("WallpaperThumbnailService", "onStart -> ACTION_SET_WALLPAPER, path: " + filePath + ", sourceType: " + sourceType);
                    if (!TextUtils.isEmpty(filePath)) {
                        boolean result = setWallpaper(this, filePath, sourceType);
                        // When a callback is requested, the broadcast carries the result and path
                        // even if setting the wallpaper failed.
                        if (intent.getBooleanExtra("need_callback", false)) {
                            final Intent needCallBackIntent = new Intent(WallpaperBaseActions.ACTION_SET_WALLPAPER_RESULT);
                            needCallBackIntent.putExtra("result", result);
                            needCallBackIntent.putExtra("file_path", filePath);
                            sendBroadcast(needCallBackIntent);
                        }

                    }

                } else if ("CHECK_BLACK_WALLPAPER".equals(action)) {
                    boolean result = isBlackWallpaper();
                    QRomLog.i("WallpaperThumbnailService", "onStart -> CHECK_BLACK_WALLPAPER, hasBlackBorder: " + result);
                    // The flag is saved to settings before the broadcast, so it is already stored
                    // when the broadcast goes out.
                    SettingsManager.getInstance().launcherModule.setBoolean("wallpaper_has_black_border", result);
                    final Intent broadCastIntent = new Intent(AppConstants.ACTION_BLACK_WALLPAPER_CHECKED);
                    getApplicationContext().sendBroadcast(broadCastIntent);
                }
            }

        }

    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }


    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case WORK_MSG:
                // Runs on the worker thread; the finish notice below is then handled on the main
                // thread.
                handleIntent((Intent) msg.obj);
                //send finish msg to control handler
                controlHandler.sendEmptyMessage(WORK_FINISH);
                break;
            case WORK_FINISH:
                --pendingCount;
                //if no new intent, kill self
                if (pendingCount == 0) {
                    // After 60 s with no new start, the process-kill message fires; a start before
                    // then removes it in onStart.
                    controlHandler.sendEmptyMessageDelayed(PROCESS_DEAD_MSG, 60000);
                }
                break;
            case PROCESS_DEAD_MSG:
                QRomLog.w("WallpaperThumbnailService", "killProcess");
                // stopSelfResult returns false if a newer start id exists, and then the process
                // keeps running.
                if (stopSelfResult(startId)) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            default:
                break;
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }

    private static boolean setWallpaper(final Context context, final String filePath, final int sourceType) {
        boolean res = false;
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(LauncherApp.getInstance());
        if (null != wallpaperManager) {
            QRomLog.d("WallpaperThumbnailService", "setWallpaper");
            // Suggests desired dimensions before setting, based on the image's orientation.
            WallpaperUtils.suggestWallpaperSize(context, filePath, sourceType);
            InputStream stream = null;
                try {
                    QRomLog.i("WallpaperThumbnailService", "type = " + sourceType);
                    // Type 1 needs an existing file; otherwise res stays false and nothing is set.
                    if (sourceType == 1) {
                        final File internalFile = new File(filePath);
                        if (!TextUtils.isEmpty(filePath) && internalFile.exists()) {
                            stream = new FileInputStream(internalFile);
                            wallpaperManager.setStream(stream);
                            res = true;
                        }
                    } else if (sourceType == 2) {
                        // Type 2 parses file_path as a resource id; a non-numeric value throws
                        // NumberFormatException, which the catch below turns into a false result.
                        wallpaperManager.setResource(Integer.parseInt(filePath));
                        res = true;
                    }
                } catch (Exception e) {
                    // Any failure leaves res false.
                    QRomLog.w("WallpaperThumbnailService", "set wallPaper failure");
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                    } catch (IOException e) {
                        QRomLog.w("WallpaperThumbnailService", "set wallPaper failure");
                    }
                    }
                }
        }
        return res;
    }


    private static boolean isBlackWallpaper() {
        boolean result = false;
        int minDim, maxDim, desiredH, desiredW;
        Bitmap bm = null;

        QRomLog.i("WallpaperThumbnailService", "checkBlackWallpaper");
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(LauncherApp.getInstance());
        if (null != wallpaperManager) {
            // The check runs only when no live wallpaper is set; with a live wallpaper,
            // getWallpaperInfo is non-null and the result stays false.
            if (wallpaperManager.getWallpaperInfo() == null) {
                desiredH = wallpaperManager.getDesiredMinimumHeight();
                desiredW = wallpaperManager.getDesiredMinimumWidth();
                QRomLog.i("WallpaperThumbnailService", "desireH = " + desiredH + "desiredW = " + desiredW);
                Drawable sysWallpaperDraw = null;
                try {
                    sysWallpaperDraw = wallpaperManager.getDrawable();
                } catch (Exception ex) {
                    // treated as having no wallpaper drawable
                }

                if (null != sysWallpaperDraw && sysWallpaperDraw instanceof BitmapDrawable) {
                    bm = ((BitmapDrawable) sysWallpaperDraw).getBitmap();
                    if (null != bm && !bm.isRecycled()) {
                        final int wallpaperWidth = bm.getWidth();
                        final int wallpaperHeight = bm.getHeight();
                        QRomLog.i("WallpaperThumbnailService", "bm width = " + wallpaperWidth + "bm height = " + wallpaperHeight);
                        // A square bitmap counts as having a black border without any pixel check.
                        if (wallpaperWidth == wallpaperHeight) {
                            result = true;
                        } else {
                            maxDim = Math.max(DisplayHelper.getInstance().getScreenWidth(),
                                    DisplayHelper.getInstance().getRealScreenHeight());
                            minDim = Math.min(DisplayHelper.getInstance().getScreenWidth(),
                                    DisplayHelper.getInstance().getRealScreenHeight());
                            QRomLog.i("WallpaperThumbnailService", "min dim = " + minDim + "max dim = " + maxDim);
                            // Pixels are checked only if the bitmap is at least the short screen
                            // side wide and the long side tall: on a 1080x2340 screen a 2160x2340
                            // bitmap qualifies, while a 1080x1920 one does not and the result
                            // stays false.
                            if (wallpaperWidth >= minDim && wallpaperHeight >= maxDim) {
                                if (wallpaperWidth == wallpaperHeight) {
                                    result = true;
                                } else {
                                    final int[] pixels = new int[wallpaperHeight];
                                    if (!bm.isRecycled()) {
                                        QRomLog.i("WallpaperThumbnailService", "not recyle");
                                        try {
                                            // Reads the leftmost column, one pixel per row (width
                                            // 1, stride 1).
                                            bm.getPixels(pixels, 0, 1, 0, 0, 1, wallpaperHeight);
                                        } catch (IllegalStateException e) {
                                            QRomLog.w("WallpaperThumbnailService", e);
                                            return result;
                                        }
                                    }
                                    // The result stays true unless some pixel in that column is
                                    // neither opaque black nor fully transparent.
                                    result = true;
                                    for (int i = 0; i < wallpaperHeight; i++) {
                                        if (pixels[i] != 0xff000000 && pixels[i] != 0x00000000) {
                                            QRomLog.i("WallpaperThumbnailService", "first not black point = " + i + "color = " + Integer.toHexString(pixels[i]));
                                            result = false;
                                            break;
                                        }
                                    }
                                    // The bitmap is recycled after the scan, and on API 14 and
                                    // above the LauncherUtils helper is then called with the
                                    // manager.
                                    bm.recycle();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                                        LauncherUtils.forgetLoadedWallpaper(wallpaperManager);
                                }
                            }
                        }
                    }

                } else {
                    result = false;
                }
            }
        }
        return result;
    }

}
