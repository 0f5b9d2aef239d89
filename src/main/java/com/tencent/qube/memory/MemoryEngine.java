/*
 * Wraps Android bitmap decoding, creation, cropping, scaling, copying and compression so that an
 * OutOfMemoryError is answered by a garbage collection, a statistics report and the end of the
 * app's own process. The same class also frees memory by killing other apps' background processes.
 * A lazily created singleton holds a low-memory flag, decided once from Build.MODEL.
 * createDecodeOptions reads that flag to choose the decode config for the *WithConfig methods.
 * cleanupMemory is the throttled entry point for killing: it checks memory usage through
 * LauncherUtils, runs killBackgroundProcesses with the fixed protected-package set, and then sets
 * its own next interval from the usage measured afterwards.
 */
package com.tencent.qube.memory;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import qrom.component.log.QRomLog;

public final class MemoryEngine {
    private static final String TAG = "QubeMemoryEngine";
    private static MemoryEngine instance = null;

    /**
     * Package names that the cleanup sweep leaves running; the static block fills it once with a
     * single entry.
     */
    private static final HashSet<String> protectedPackages = new HashSet<String>();
    static {
        protectedPackages.add("com.tencent.mm");
    }

    /**
     * Lower-case substrings tested against the lower-cased device model; any hit marks the device
     * as low-memory.
     */
    private static final ArrayList<String> lowMemoryModels;

    static {
        lowMemoryModels = new ArrayList<String>();
        lowMemoryModels.add("huawei p1");
        lowMemoryModels.add("huawei c8813");
    }

    /**
     * True only while cleanupMemory is between its usage check and its interval update, so a call
     * arriving in that window returns at once.
     */
    private boolean cleaning = false;
    /**
     * Static, so every instance shares it; 0 means no cleanup has run yet, and the interval check
     * is skipped.
     */
    private static long lastCleanupTime = 0;
    /**
     * Minimum milliseconds between cleanups: 0 until the first sweep, then 180000 or 600000
     * depending on the usage left after killing.
     */
    private long cleanInterval = 0;

    /**
     * Fixed at construction and read by createDecodeOptions through the *WithConfig decoders and
     * getDecodeOptions.
     */
    private boolean lowMemoryDevice = false;

    /**
     * The model is trimmed and lower-cased before the substring test, so letter case and
     * surrounding spaces do not affect the match; the first matching entry ends the loop.
     */
    private MemoryEngine() { // 判断低内存设备
        String model = Build.MODEL.trim().toLowerCase();
        if (!TextUtils.isEmpty(model)) {
            for (String s : lowMemoryModels) {
                if (model.contains(s)) {
                    lowMemoryDevice = true;
                    break;
                }
            }
        } else {
            // 无型号信息时同样视为低内存设备
            lowMemoryDevice = true;
        }
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static MemoryEngine getInstance() {
        if (instance == null) {
            instance = new MemoryEngine();
        }
        return instance;
    }

    /**
     * Returns null for a null or empty path and when BitmapFactory cannot decode the file; an
     * OutOfMemoryError does not propagate but goes to gcAndKillProcess.
     */
    public final Bitmap decodeFile(String pathName) {
        if (!TextUtils.isEmpty(pathName)) {
            try {
                return BitmapFactory.decodeFile(pathName);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    /**
     * The caller's Options pass straight through, so inSampleSize or inJustDecodeBounds set there
     * apply; with inJustDecodeBounds the result is null and only the out fields are filled.
     */
    public final Bitmap decodeFileWithOptions(String pathName, Options options) {
        if (!TextUtils.isEmpty(pathName)) {
            try {
                return BitmapFactory.decodeFile(pathName, options);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    /**
     * Options come from createDecodeOptions, which may return null; BitmapFactory then uses its
     * defaults, as for config ARGB_8888 with ensureMutable false.
     */
    public final Bitmap decodeFileWithConfig(String pathName, Bitmap.Config config, boolean ensureMutable) {
        if (!TextUtils.isEmpty(pathName)) {
            try {
                return BitmapFactory.decodeFile(pathName, createDecodeOptions(config, lowMemoryDevice,
                        ensureMutable));
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    /**
     * Only a null Resources is rejected here; the id is passed on unchecked.
     */
    public final Bitmap decodeResource(Resources res, int id) {
        Bitmap bitmap = null;
        if (res != null) {
            try {
                bitmap = BitmapFactory.decodeResource(res, id);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return bitmap;
    }

    public final Bitmap decodeResourceWithConfig(Resources res, int id, Bitmap.Config config, boolean ensureMutable) {
        if (res != null) {
            try {
                return BitmapFactory.decodeResource(res, id, createDecodeOptions(config, lowMemoryDevice, ensureMutable));
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    /**
     * Unlike decodeResource, an id of 0 also returns null without decoding.
     */
    public final Bitmap decodeResourceWithOptions(Resources res, int id, Options options) {
        if (res != null && id != 0) {
            try {
                return BitmapFactory.decodeResource(res, id, options);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    /**
     * The stream is neither reset nor closed, so the caller keeps ownership; any Exception other
     * than OutOfMemoryError is swallowed and yields null.
     */
    public final Bitmap decodeStream(InputStream is) {
        if (is != null) {
            try {
                return BitmapFactory.decodeStream(is);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Same stream ownership and exception handling as decodeStream, but with options from
     * createDecodeOptions.
     */
    public final Bitmap decodeStreamWithConfig(InputStream is, Bitmap.Config config, boolean ensureMutable) {
        if (is != null) {
            try {
                return BitmapFactory.decodeStream(is, null, createDecodeOptions(config, lowMemoryDevice, ensureMutable));
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Takes ownership of the stream: it is closed in finally whether decoding succeeds, returns
     * null or throws, and a failure to close is only logged.
     */
    private Bitmap decodeStreamAndClose(InputStream is, Options options) {
        if (is != null) {
            try {
                return BitmapFactory.decodeStream(is, null, options);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            } catch (Exception ignore) {
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    QRomLog.w(TAG, e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Opens the named asset itself and closes it in finally; an IOException from AssetManager.open
     * falls into the Exception catch and gives null.
     */
    public final Bitmap decodeAsset(AssetManager am, String fileName, Options options) {
        if (am != null && !TextUtils.isEmpty(fileName)) {
            InputStream is = null;
            try {
                is = am.open(fileName);
                if (is != null) {
                    return BitmapFactory.decodeStream(is, null, options);
                }
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            } catch (Exception ignore) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        QRomLog.w(TAG, e.getMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Decodes the whole array from offset 0; unlike the stream variants, exceptions other than
     * OutOfMemoryError are not caught here.
     */
    public final Bitmap decodeByteArrayWithConfig(byte[] data, Bitmap.Config config, boolean ensureMutable) {
        if (data != null) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length, createDecodeOptions(config, lowMemoryDevice,
                        ensureMutable));
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    public final Bitmap decodeByteArray(byte[] data) {
        if (data != null) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    public final Bitmap decodeByteArrayWithOptions(byte[] data, Options options) {
        if (data != null) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    /**
     * Static, yet it decodes through the singleton's decodeStreamAndClose, which closes the entry
     * stream, while the ZipFile itself is closed here in finally. A missing entry or an
     * IOException opening the archive gives null.
     */
    public static Bitmap decodeFromZip(File zipFilePath, String zipEntryName, Options options) {
        Bitmap result = null;
        if (zipEntryName != null && !TextUtils.isEmpty(zipEntryName)) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(zipFilePath);
                ZipEntry entry = zipFile.getEntry(zipEntryName);
                if (entry != null) {
                    InputStream is = zipFile.getInputStream(entry);
                    if (is != null) {
                        result = getInstance().decodeStreamAndClose(is, options);
                    }
                }
            } catch (IOException e) {
                QRomLog.d(TAG, e.getMessage());
            } finally {
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException e) {
                    QRomLog.d("inter", e.getMessage());
                }
            }
        }
        return result;
    }


    /**
     * A width or height of 0 or less returns null without allocating; a null config means
     * ARGB_8888.
     */
    public final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap result = null;
        if (width > 0 && height > 0) {
            try {
                result = config != null ?
                        Bitmap.createBitmap(width, height, config) :
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return result;
    }

    /** The drawable drawn at width x height into a new bitmap; null when none can be made. */
    public final Bitmap createBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        // Bounds cover the whole bitmap before drawing, so the drawable fills it; the drawable is
        // touched only when the bitmap was created.
        Bitmap result = createBitmap(width, height, config);
        if (result != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(result));
        }
        return result;
    }

    /**
     * Returns null for a null source or a non-positive size; Bitmap.createBitmap applies the
     * matrix to the cropped region.
     */
    public final Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        Bitmap result = null;
        try {
            // The crop starts at (x, y), filtered only when filter is true.
            if (bitmap != null && width > 0 && height > 0) {
                result = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, filter);
            }
        } catch (OutOfMemoryError e) {
            gcAndKillProcess();
        }
        return result;
    }

    /**
     * Always scales with filtering on; width and height must both be positive, or null is
     * returned.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap != null && width > 0 && height > 0) {
            try {
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    private ArrayList<Object> cachedObjects;

    /**
     * Shared OutOfMemoryError handler for every allocating method here: it requests a collection,
     * sends one statistics event and then kills the current process by its own pid, so the
     * callers' null return is not normally reached.
     */
    private void gcAndKillProcess() {
        if (cachedObjects != null) {
            for (Object cachedObject : cachedObjects) {
                // 暂不处理缓存对象
            }
        }
        System.gc();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_75");
        Process.killProcess(Process.myPid());
    }

    /**
     * A copy in the bitmap's own config; null for null or when memory runs out.
     */
    public final Bitmap copyOf(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // Passing false asks for an immutable copy; a bitmap whose getConfig() is null is
                // copied as ARGB_8888.
                return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            }
        }
        return null;
    }

    public final android.graphics.drawable.Drawable decodeDrawable(InputStream is) {
        // Delegates to decodeStream, so the stream stays open and a failed decode gives null; the
        // drawable takes the application's Resources for its density.
        Bitmap bitmap = decodeStream(is);
        return bitmap != null ? new android.graphics.drawable.BitmapDrawable(LauncherApp.getInstance().getResources(), bitmap) : null;
    }

    /**
     * Returns null for a null or recycled bitmap, or when compression throws IOException.
     */
    public final byte[] compressBitmap(Bitmap bitmap) {
        byte[] buffer = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // Presizes the output buffer at the uncompressed size so it need not regrow: 2 bytes
            // per pixel for RGB_565 and ARGB_4444, 1 for ALPHA_8, and 4 for anything else,
            // including a null config. A 100x50 RGB_565 bitmap starts at 10000 bytes.
            int initialSize = 0;
            if (bitmap.getConfig() == Config.RGB_565 || bitmap.getConfig() == Config.ARGB_4444) {
                initialSize = bitmap.getWidth() * bitmap.getHeight() * 2;
            } else if (bitmap.getConfig() == Config.ALPHA_8) {
                initialSize = bitmap.getWidth() * bitmap.getHeight();
            } else {
                initialSize = bitmap.getWidth() * bitmap.getHeight() * 4;
            }

            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream(initialSize);
                // JPEG cannot store alpha, so a bitmap with an alpha channel is written as PNG;
                // quality 100 is the highest JPEG setting, and PNG ignores it.
                CompressFormat format = CompressFormat.JPEG;
                if (bitmap.hasAlpha()) {
                    format = CompressFormat.PNG;
                }
                bitmap.compress(format, 100, baos);
                baos.flush();
                buffer = baos.toByteArray();
            } catch (OutOfMemoryError e) {
                gcAndKillProcess();
            } catch (IOException e) {
                // 压缩失败时返回 null
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * 获得图像的采样比率。
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Expects options already filled by a bounds-only decode (outWidth and outHeight); returns
        // 1 when the image already fits both requested sizes.
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // Ratios are rounded, so an image only slightly too large still gets 1: 700 wide for a
            // 500 request is 1.4, which rounds to 1.
            int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // The larger ratio wins, so both dimensions end up within the request. For outWidth
            // 4000, outHeight 3000 and a 500x500 request, widthRatio is 8 and heightRatio is 6,
            // giving 8.
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;

            // Rounds down to the largest power of two not above the ratio: 8 stays 8, while 6
            // loops through 1, 2 and 4 and stops because 6 < 8, giving 4.
            if (inSampleSize > 1) {
                int power = 1;
                while (inSampleSize >= power * 2) {
                    power *= 2;
                }
                inSampleSize = power;
            }
        }
        return inSampleSize;
    }


    /**
     * Exposes createDecodeOptions with this device's low-memory flag, so callers can add fields
     * such as inSampleSize before decoding; the result may be null.
     */
    public final Options getDecodeOptions(Bitmap.Config config, boolean ensureMutable) {
        return createDecodeOptions(config, lowMemoryDevice, ensureMutable);
    }

    private static Options createDecodeOptions(Bitmap.Config config, boolean lowMemory, boolean ensureMutable) {
        Options options = null;
        // Null, meaning BitmapFactory defaults, is returned when the config is ARGB_8888 or
        // unspecified and either mutability is not wanted or LauncherApp.sLessHoneycomb is true.
        if ((config == null || config == Bitmap.Config.ARGB_8888)
                && (LauncherApp.sLessHoneycomb || !ensureMutable)) {
            options = null;
        } else {
            options = new Options();
            // inMutable is set only when LauncherApp.sLessHoneycomb is false; otherwise the field
            // keeps its default.
            if (!LauncherApp.sLessHoneycomb) {
                options.inMutable = ensureMutable;
            }
            // On a low-memory device an RGB_565 request becomes ARGB_8888; any other config is
            // passed as given. For example, config null with ensureMutable true yields inMutable
            // true and inPreferredConfig null.
            if (config == Bitmap.Config.RGB_565 && lowMemory) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            } else {
                options.inPreferredConfig = config;
            }
        }
        return options;
    }

    public final void cleanupMemory(Context context) {
        // Does nothing while a sweep is in progress or without a Context.
        if (!cleaning && context != null) {
            long nowTime = System.currentTimeMillis();
            // With cleanInterval 180000, a call 60000 ms after the last one returns here. The
            // timestamp is updated before the usage check, so even a call that finds usage low
            // restarts the wait.
            if (lastCleanupTime != 0 && nowTime - lastCleanupTime < cleanInterval) {
                return;
            }
            lastCleanupTime = nowTime;

            float memoryUsage = LauncherUtils.getMemoryUsage(context);
            // Only usage of 0.8 or more triggers killing; at 0.75 the method returns, having just
            // refreshed the timestamp.
            if (memoryUsage < 0.8d) {
                return;
            }
            cleaning = true;

            killBackgroundApps(context, protectedPackages);

            // Usage is measured again after the sweep: above 0.7, or exactly 0, sets a 10-minute
            // interval, otherwise 3 minutes. For example, 0.85 before and 0.65 after gives 180000
            // ms.
            float usage = LauncherUtils.getMemoryUsage(context);
            if (usage > 0.7 || usage == 0) {
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_281");
                cleanInterval = 10 * 60 * 1000;
            } else {
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_280");
                cleanInterval = 3 * 60 * 1000;
            }
            cleaning = false;
        }
    }

    /**
     * Kills at most one process: the first whose name equals processName exactly and whose
     * importance is IMPORTANCE_VISIBLE or a larger, less important value, so a foreground process
     * is left alone; exceptions during the scan are logged.
     */
    public static void killProcessByName(Context context, String processName) {
        if (context == null || TextUtils.isEmpty(processName))
            return;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return;
        try {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (TextUtils.equals(appProcess.processName,processName) && appProcess.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    Process.killProcess(appProcess.pid);
                    break;
                }
            }
        } catch (Exception e) {
            QRomLog.w(TAG, e.getMessage());
        }
    }

    /**
     * Sweep used by cleanupMemory; it passes false, so updated system apps are skipped.
     */
    private static void killBackgroundApps(final Context context, final HashSet<String> protectedPackages) {
        killBackgroundProcesses(context, protectedPackages, false);
    }

    /**
     * Iterates over a copy of the running-process list; each process name is first looked up as a
     * package name, and only processes at IMPORTANCE_VISIBLE or less important are touched.
     */
    public static void killBackgroundProcesses(final Context context, final HashSet<String> protectedPackages, boolean killTencentPackage) {
        if (context == null) return;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) return;
        ArrayList<RunningAppProcessInfo> list = new ArrayList<RunningAppProcessInfo>(appProcesses);
        for (RunningAppProcessInfo process : list) {
            if (process == null || TextUtils.isEmpty(process.processName)) {
                continue;
            }
            try {
                ApplicationInfo applicationInfo = PackageManagerUtils.getApplicationInfo2(process.processName, 0);
                if (applicationInfo != null && process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    try {
                        // Updated system apps are kept unless the boolean parameter is true; the
                        // APPNAME_QRECEIVER package and every package in protectedPackages are
                        // always kept, and a null set protects nothing.
                        if (((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) && !killTencentPackage)
                            continue;
                        if (TextUtils.isEmpty(applicationInfo.packageName)) continue;
                        if (applicationInfo.packageName.equals(AppConstants.APPNAME_QRECEIVER)) continue;
                        if (protectedPackages == null || !protectedPackages.contains(applicationInfo.packageName)) {
                            QRomLog.e(TAG, process.processName + "   " + applicationInfo.packageName);
                            // Both restartPackage on the package and killProcess on the pid are
                            // issued; if either throws, the exception is logged and the loop goes
                            // on.
                            activityManager.restartPackage(applicationInfo.packageName);
                            Process.killProcess(process.pid);
                        }
                    } catch (Exception e) {
                        QRomLog.w(TAG, e.getMessage());
                    }
                }
            } catch (NameNotFoundException e) {
                // Reached when the process name is not a package name, as for a named sub-process:
                // each package in pkgList is tried instead. This path has no updated-system-app
                // check, so the boolean parameter has no effect here, and each unprotected package
                // repeats the kill on the same pid.
                if (process.pkgList != null && process.pkgList.length > 0) {
                    for (String pkgName : process.pkgList) {
                        ApplicationInfo applicationInfo = null;
                        try {
                            if (!TextUtils.isEmpty(pkgName)) {
                                applicationInfo = PackageManagerUtils.getApplicationInfo2(pkgName, 0);
                            } else {
                                continue;
                            }
                            if (applicationInfo != null && process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                try {
                                    if (!TextUtils.isEmpty(applicationInfo.packageName) && !applicationInfo.packageName.equals(AppConstants.APPNAME_QRECEIVER)) {
                                        if (protectedPackages == null || (protectedPackages != null && !protectedPackages.contains(applicationInfo.packageName))) {
                                            activityManager.restartPackage(applicationInfo.packageName);
                                            Process.killProcess(process.pid);
                                        }
                                    }
                                } catch (Exception e2) {
                                    QRomLog.w(TAG, e2.getMessage());
                                }
                            }
                        } catch (NameNotFoundException e1) {
                            QRomLog.w(TAG, e1.getMessage());
                        }
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the outer lookup ends the whole sweep, so later
                // processes in the list are not examined.
                return;
            }
        }
    }
}
