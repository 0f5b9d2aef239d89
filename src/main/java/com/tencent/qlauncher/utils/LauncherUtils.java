package com.tencent.qlauncher.utils;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.imei.ImeiChecker;
import com.tencent.qlauncher.LauncherApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Device, ROM and memory facts the launcher adapts to: model flags, the ROMs it guides through
 * setting the default home, memory and CPU figures, and the low-end switch for costly effects.
 * Memory figures are in KB unless the name says otherwise.
 */
public final class LauncherUtils {

    /** Xiaomi MI 2 family: default-desktop changes go through a dialog there. */
    public static final boolean IS_MI2 = "MI 2".equals(Build.MODEL);
    public static final boolean IS_MI2S = "MI 2S".equals(Build.MODEL);
    public static final boolean IS_MI2A = "MI 2A".equals(Build.MODEL);

    /** Tencent's own ROM ships this launcher as its desktop: no default-home prompt. */
    public static final boolean skipDefaultPromptByRom = !TextUtils.isEmpty(getSystemProperty("ro.qrom.build.tcmhost"));
    /** Tencent-made devices have the launcher as their fixed desktop. */
    public static final boolean skipDefaultPromptByVendor = "tencent".equalsIgnoreCase(Build.MANUFACTURER);

    public static final boolean isTablet = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    public static final boolean isLargeScreen = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    public static final boolean isSmallScreen = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;

    /** The prompt guides phones; tablet models skip it. */
    public static final boolean skipDefaultPromptByModel = isTablet;

    /** MIUI keeps its own keyguard: the lock screen plugin and the system lock settings are off there. */
    public static final boolean lockUnsupported = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));

    /** Before API 11 some ROMs mean "fullscreen" by the absence of FLAG_FORCE_NOT_FULLSCREEN. */
    public static final boolean useFullscreenFlag = Build.VERSION.SDK_INT >= 11;

    private static final long LOW_END_MEMORY_KB = 512 * 1024;

    private static long totalMemory;

    private static int coreCount;

    private static int cpuHz;

    private LauncherUtils() {
    }

    /**
     * Reads the device figures once (total memory, cores, CPU clock); every process that uses
     * them calls it at start, the getters call it when nobody did.
     */
    public static synchronized void init() {
        if (totalMemory > 0) {
            return;
        }
        totalMemory = readMemInfo("MemTotal");
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
        int cores = 0;
        if (cpus != null) {
            Pattern pattern = Pattern.compile("cpu[0-9]+");
            for (File cpu : cpus) {
                if (pattern.matcher(cpu.getName()).matches()) {
                    cores++;
                }
            }
        }
        coreCount = cores > 0 ? cores : Runtime.getRuntime().availableProcessors();
        cpuHz = (int) readFirstNumber("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER.toLowerCase();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMi2Series() {
        return Build.MODEL != null && Build.MODEL.startsWith("MI 2");
    }

    public static boolean isMiuiRom(Context context) {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV5Rom() {
        return "V5".equals(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV6Rom() {
        return "V6".equals(getSystemProperty("ro.miui.ui.version.name"));
    }

    /** MIUI V5 and later offer the system resolver for the home choice. */
    public static boolean isMiuiResolverVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        try {
            return name != null && name.startsWith("V") && Integer.parseInt(name.substring(1)) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isMiuiResolverModel() {
        return isMi2Series();
    }

    public static boolean isEmuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isFlymeRom() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isOppoRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    /** Any of the three reasons to leave the default-home guide out. */
    public static boolean skipDefaultPrompt() {
        return skipDefaultPromptByRom || skipDefaultPromptByVendor || skipDefaultPromptByModel;
    }

    /** From KitKat the user picks a default SMS app, which then owns the message role. */
    public static boolean hasDefaultSmsApp() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasCameraFlash() {
        Context context = LauncherApp.getInstance();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** Less than 512 MB of memory or a single core: effects are cut short or left out. */
    public static boolean isLowEndDevice() {
        init();
        return totalMemory < LOW_END_MEMORY_KB || coreCount <= 1;
    }

    public static boolean supportsAnimation() {
        return !isLowEndDevice();
    }

    public static int getCoreCount() {
        init();
        return coreCount;
    }

    /** Maximum CPU clock in kHz, 0 when the kernel does not tell. */
    public static int getCpuHz() {
        init();
        return cpuHz;
    }

    /** Total memory in KB. */
    public static int getTotalMemory() {
        init();
        return (int) totalMemory;
    }

    /** Memory the system can still give to apps, in KB. */
    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem / 1024;
    }

    /** The used share of the memory, 0..1; 0 when the total is unknown. */
    public static float getMemoryUsage(Context context) {
        int total = getTotalMemory();
        if (total <= 0) {
            return 0;
        }
        return Math.max(0, total - getAvailMemory(context)) / (float) total;
    }

    /** Heap limit of one app, in MB. */
    public static int getMaxMemForApp() {
        return ((ActivityManager) LauncherApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /** Memory free for apps, in MB. */
    public static int getDeviceMemCanUse() {
        return (int) (getAvailMemory(LauncherApp.getInstance()) / 1024);
    }

    /** Free space of the data partition, in MB. */
    public static long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }

    public static List getInstalledPackages() {
        return LauncherApp.getInstance().getPackageManager().getInstalledPackages(0);
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device id, or the substitute ImeiChecker keeps on devices whose id is invalid. */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE or no telephony
        }
        return ImeiChecker.isValid(imei) ? imei : ImeiChecker.getSubstitute(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Flyme draws its SmartBar under every window; the launcher and its full-screen pages hide it
     * with the navigation flag the ROM reads.
     */
    public static void applyDecorView(View decorView) {
        if (decorView != null && isFlymeRom() && Build.VERSION.SDK_INT >= 14) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /** Drops the wallpaper bitmap the manager keeps cached (hidden API, looked up by name). */
    public static void forgetLoadedWallpaper(WallpaperManager wallpaperManager) {
        try {
            wallpaperManager.getClass().getMethod("forgetLoadedWallpaper").invoke(wallpaperManager);
        } catch (Exception e) {
            // not on this platform version
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    private static long readMemInfo(String field) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith(field + ":")) {
                        return Long.parseLong(line.replaceAll("[^0-9]", ""));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // unreadable: fall back below
        }
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    private static long readFirstNumber(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                String line = reader.readLine();
                return line == null ? 0 : Long.parseLong(line.trim());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
