/*
 * Loads the native networking library, either by name through LibraryLoader or by absolute path
 * from a given directory, and records in isChromiumLoaded whether that load worked. It then
 * switches the native HTTP stack on or off through JniUtil and mirrors the choice in
 * isUseChromium. It also builds the per-package folder and file path where the library file is
 * looked for. Call a load method first, because enableChromium and disableChromium assert that the
 * library is loaded.
 */
package com.tencent.smtt.export.chromium;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.export.LibraryLoader;

import java.io.File;

public class ChromiumUtil {
    private static boolean needLoadLibrary = true;
    /**
     * Holds the last value given to the native stack switch or to setIsUseChromium; it is never
     * read back from native code.
     */
    private static boolean isUseChromium = false;
    private static boolean isChromiumLoaded = false;

    private static final String x5libName = "libx5net.so";
    private static final String version = "1.0.0";
    private static final String appId = "12498";
    private static final String downloadUrl = "http://downloads.example/x5net/x5net.zip";

    private static Context mContext = null;
    public static boolean needLoadLibrary() {
        return needLoadLibrary;
    }

    /**
     * Gives the context to JniUtil first, then marks the library as loaded before trying. The flag
     * is cleared only if the load throws UnsatisfiedLinkError.
     */
    public static void loadLibrary(Context context) {
        JniUtil.setContext(context);
        //TODO 和Qbe隔离,传路径加载so方式
        isChromiumLoaded = true;
        mContext = context;
        try {            
            LibraryLoader.loadLibrary(context, "x5net");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            isChromiumLoaded = false;
        }
    }
    /**
     * With a non-empty filePath, both libraries are loaded by absolute path from that directory;
     * otherwise both are loaded by name through LibraryLoader. libmttstlport is loaded before
     * x5net. A failure there is only printed and does not clear isChromiumLoaded, which follows
     * the x5net load alone.
     */
    public static void loadLibrary(Context context, String filePath) {
        JniUtil.setContext(context);
        isChromiumLoaded = true;
        mContext = context;
        
        try {
            if (!TextUtils.isEmpty(filePath)) {
                System.load(filePath + "/libmttstlport.so");
            } else {
                LibraryLoader.loadLibrary(context, "libmttstlport");
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(filePath)) {
                System.load(filePath + "/libx5net.so");
            } else {
                LibraryLoader.loadLibrary(context, "x5net");
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            isChromiumLoaded = false;
        }
    }

    public static boolean isChromiumLoaded() {
        return isChromiumLoaded;
    }

    /**
     * Expects a successful load first; the native switch is set before isUseChromium is updated.
     */
    public static void enableChromium() {
        assert(isChromiumLoaded == true);
        JniUtil.SetChromiumHttpStack(true);
        isUseChromium = true;
    }

    public static void disableChromium() {
        assert(isChromiumLoaded == true);
        JniUtil.SetChromiumHttpStack(false);
        isUseChromium = false;
    }

    public static String getDownloadUrl() {
        return downloadUrl;
    }
    
    public static boolean getIsUseChromium(){
        return isUseChromium;
    }

    public static void setIsUseChromium(boolean isUse) {
        isUseChromium = isUse;
    }

    /**
     * Only checks that the file exists; e.g. package com.a.b gives
     * /data/data/com.a.b/qbe/Qbes/12498/libx5net.so.
     */
    public static boolean isChromiumSoExist(String packageName) {
        String chromiumPath = getChromiumPath(packageName);
        return new File(chromiumPath).exists();
    }

    /**
     * Same directory that getChromiumPath uses, without the file name, so both must keep the same
     * format.
     */
    public static String getChromiumFolder(String packageName) {
        return String.format("/data/data/%s/qbe/Qbes/%s",packageName, appId);
    }

    public static String getChromiumPath(String packageName) {
        return String.format("/data/data/%s/qbe/Qbes/%s/%s",packageName, appId,x5libName);
    }
}
