/*
 * Static bridge from Java to the native network library. The public setters pass settings straight
 * to private native methods: the HTTP stack switch, SPDY options and preconnect, network and APN
 * type, WAP proxy, direct whitelist, IO thread priority, WiFi login and tracing. setContext stores
 * an application context once. The helpers that need it (directory lookups, content URL reading,
 * the memory check, the autofill URL) call checkInitialized, which throws until setContext has
 * run. The directory paths and the HTTP stack flag are cached on their first request.
 */
package com.tencent.smtt.export.chromium;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public class JniUtil {
    private static final String LOGTAG = "mttwebkit";
    
    public static final int WAP_TYPE = 0;
    public static final int NET_TYPE = 16;
    
    // Operator types.
    public static final int CHINA_TELECOM = 0;
    public static final int CHINA_MOBILE  = 1;
    public static final int CHINA_UNICOM  = 2;
    
    private static Context sContext;
    private static String sDatabaseDirectory;
    private static String sCacheDirectory;
    /**
     * Boxed so that null means native code has not been asked yet.
     */
    private static Boolean sUseChromiumHttpStack;
    
    private static final String ANDROID_CONTENT = "content:";

    /**
     * Constructor private to prevent any instance creation.
     */
    private JniUtil() {
    }

    /**
     * Check the initialized status of this manager.
     */
    private static void checkInitialized() {
        // A null sContext is the only not-ready signal, and setContext is what clears it.
        if (sContext == null) {
            throw new IllegalStateException("Call CookieSyncManager::createInstance() or create a"
                    + " webview before using this class");
        }
    }

    /**
     * Only the first call has effect, and it keeps the application context rather than the one
     * passed in. A null context on that first call throws NullPointerException.
     */
    public static synchronized void setContext(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    protected static synchronized Context getContext() {
        return sContext;
    }
    
    /**
     * Gets the directory storing the databases including the cookie
     * database, etc.
     */
    private static synchronized String getDatabaseDirectory() {
        checkInitialized();
        if (sDatabaseDirectory == null) {
            // Asks for the path of a placeholder database name and keeps only its parent, which is
            // the app's database directory; no file is created.
            sDatabaseDirectory = sContext.getDatabasePath("dummy").getParent();
        }
        return sDatabaseDirectory;
    }
    
    private static synchronized String getCacheDirectory() {
        checkInitialized();
        if (sCacheDirectory == null) {
            sCacheDirectory = sContext.getCacheDir().getAbsolutePath();
        }
        return sCacheDirectory;
    }

    /**
     * Measures a content: URL by reading its whole stream in 1 KB chunks and adding up the counts.
     * Any other scheme returns 0. Any failure, including a missing provider or a null stream, is
     * logged and also returns 0, so an empty resource and an error look the same.
     */
    private static synchronized long contentUrlSize(String url) {
        long length = 0;
        if (url.startsWith(ANDROID_CONTENT)) {
            try {
                int indexQuery = url.lastIndexOf('?');
                if (indexQuery != -1) {
                    url = url.substring(0, indexQuery);
                }
                Uri uri = Uri.parse(url);
                InputStream ins = sContext.getContentResolver().openInputStream(uri);
                byte[] buffer = new byte[1024];
                int count = -1;
                try {
                    while ((count = ins.read(buffer)) != -1) {
                        length += count;
                    }
                } finally {
                    // Runs in a finally block, so the stream is closed even when a read throws.
                    ins.close();
                }
            } catch (Exception e) {
                Log.e(LOGTAG, "Exception: " + url);
                length = 0;
            }
        }
        return length;
    }

    /**
     * Trims the URL the same way as contentUrlSize but returns the open stream, which the caller
     * must close. Returns null for non-content URLs or when opening fails.
     */
    private static synchronized InputStream contentUrlStream(String url) {
        InputStream ins = null;
        if (url.startsWith(ANDROID_CONTENT)) {
            try {
                int indexQuery = url.lastIndexOf('?');
                if (indexQuery != -1) {
                    url = url.substring(0, indexQuery);
                }
                Uri uri = Uri.parse(url);
                ins = sContext.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                Log.e(LOGTAG, "Exception: " + url);
            }
        }
        return ins;
    }
    /*
     *native
     */
    private static native void nativeSetSPDYSettings(boolean enableSpdy, long idleConnectionTimeOut, String[] spdyPreconnectArray);

    /**
     * Returns true if current version should use x5 http stack else false.
     */
    public static boolean useChromiumHttpStack() {
        // Native code is asked only once and the answer is reused. SetChromiumHttpStack does not
        // update this cached value.
        if (sUseChromiumHttpStack == null) {
            sUseChromiumHttpStack = nativeUseChromiumHttpStack();
        }
        return sUseChromiumHttpStack.booleanValue();
    }
    /**
     * Enables or disables the Chromium http stack.
     */
    public static void SetChromiumHttpStack(boolean useCache) {
        // The flag goes unchanged to native code; ChromiumUtil calls this from enableChromium and
        // disableChromium.
        nativeSetChromiumHttpStack(useCache);
    }
    /**
     * Set SPDY Server/Socket Infos
     */
    public static void SetSPDYInfos(boolean enableSPDY, long idleConnectionTimeOut, String[] preconnectList) {
        // All three values go unchanged to native code, with no check here on the timeout or on
        // the list.
        nativeSetSPDYSettings(enableSPDY,idleConnectionTimeOut,preconnectList);
    }

    private static synchronized  String getAutofillQueryUrl() {
        // Requires setContext first, even though the result is a fixed string.
        checkInitialized();
        return new String("web_autofill_query_url");
    }
    
    private static boolean canSatisfyMemoryAllocation(long bytes) {
        checkInitialized();
        ActivityManager manager = (ActivityManager) sContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memInfo);
        // Counts only memory above the low-memory threshold as spare. For example, availMem 300 MB
        // and threshold 100 MB allow any request under 200 MB, unless the system already reports
        // low memory.
        long totalMemory = memInfo.availMem - memInfo.threshold;
        return !memInfo.lowMemory && bytes < totalMemory;
    }
    /**
     * Preconnect host when spdyMode is enable.
     */
    public static void setSPDYPreConnect(){
        nativeSPDYPreconnect();
    }
    /**
     * Sets the network type.
     */
    public static void setNetworkType(int operator) {
        nativeSetNetworkType(operator);
    }
    /**
     * Sets the priority of the IO thread.
     */
    public static void setIOThreadPriority(int priority) {
        nativeSetIOThreadPriority(priority);
    }
    public static void setUseWifiLogin(boolean isWifiLogin) {
        // SpdyProxy calls this with false after a proxy socket connects, if it was built with
        // auto-set on.
        nativeSetUseWifiLogin(isWifiLogin);
    }

    public static void setDirectWhiteList(String[] filters) {
        nativeSetDirectWhiteList(filters);
    }
    
    /**
    * Sets the APN type.
    */
    public static void setAPNType(int operator) {
       nativeSetAPNType(operator);
    }
    
   /** if the network is WAP. set the ip:port for http/https/spdy request
    * @param proxyPort e.g.:'10.0.0.172:80',':'should not be missing
    */
    public static void setProxyInfoForWAP(String proxyPort) {
        nativeSetProxyInfoForWAP(proxyPort);
    }

    /**
     * Start tracing
     */
    public static void startTracing() {
        nativeBeginTracing();
    }

    /**
     * Stop tracing
     * @param path The path to where tracing data is stored.
     */
    public static void stopTracing(String path) {
        // A null or empty path falls back to a fixed file on external storage. Any existing file
        // at the path is deleted before native tracing ends; the delete result is not checked.
        if (TextUtils.isEmpty(path)) {
            path = "/sdcard/tracing.data";
        }
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        nativeEndTracing(path);
    }

    /**
     * native
     */

    private static native boolean nativeUseChromiumHttpStack();

    private static native void nativeSetChromiumHttpStack(boolean useCache);

    private static native void nativeSPDYPreconnect();

    private static native void nativeSetNetworkType(int operator);

    private static native void nativeSetIOThreadPriority(int priority);
    
    private static native void nativeSetUseWifiLogin(boolean isWifiLogin);

    private static native void nativeSetDirectWhiteList(String[] filters);
    
    private static native void nativeSetAPNType(int type);

    private static native void nativeSetProxyInfoForWAP(String proxyPort);

    private static native void nativeBeginTracing();

    private static native void nativeEndTracing(String path);
}
