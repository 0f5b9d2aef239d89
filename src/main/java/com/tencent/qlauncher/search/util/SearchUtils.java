/*
 * Static helpers for the search feature: matching and escaping query text, converting and scaling
 * drawables, starting activities and checking installed packages, opening links, controlling the
 * soft keyboard, classifying result items, fetching icons, and reading device and build details.
 * Links go through openSearchUrl, which tries the browser choices one after another and falls back
 * to SearchWebviewActivity via openUrl. openInBrowser, openInMtt, openInMttX86 and
 * openInSearchWebview return true only when startActivity did not throw. The version checks reduce
 * a version name to its major and minor numbers before comparing. The large-screen flag is
 * computed once and cached in static fields.
 */
package com.tencent.qlauncher.search.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchFragment;
import com.tencent.qlauncher.search.SearchWebviewActivity;
import com.tencent.qlauncher.search.model.CompletionItem;
import com.tencent.qlauncher.search.model.SearchItem;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.utils.NetworkUtils;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryEngine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

import qrom.component.log.QRomLog;

public final class SearchUtils {
    /**
     * 返回字符串中第一个汉字的位置
     */
    public static int indexOfChinese(String strName) {
        // Returns the index of the first character in the range U+4E00 to U+9FA5, e.g. 3 for
        // "abc中文", or -1 when there is none. strName must not be null.
        int len = strName.length();
        for (int i = 0; i < len; i++) {
            String word = strName.substring(i, i + 1);//某一位置的 单字
            boolean isChinese = word.matches("[\\u4E00-\\u9FA5]+");
            if (isChinese) {
                return i;
            }

        }

        return -1;
    }


    /**
     * 将指定字符串进行预处理以进行搜索（当前是SQLite数据库的各通配符）
     */
    public static String escapeSearchKeyword(final String source) {
        // '!' is doubled first; if it ran later, the '!' added before each other special character
        // would be doubled as well. For example, "a_b!" becomes "a!_b!!". Null and empty input are
        // returned unchanged.
        return !TextUtils.isEmpty(source) ?
                source.replace("!", "!!").replace("%", "!%").replace("&", "!&").replace("(", "!(").replace(")", "!)").replace("_", "!_")
                        .replace("[", "![").replace("]", "!]").replace("\\", "!\\").replace("'", "!'").replace("/", "!/")
                 : source;
    }

    /** The query as a URL query value (UTF-8), to follow a search engine's prefix; as it is where UTF-8 is missing. */
    public static String encodeQuery(String query) {
        try {
            // URLEncoder turns spaces into '+' and other unsafe characters into %XX of their UTF-8
            // bytes, e.g. "a b" becomes "a+b".
            return URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return query;
        }
    }
    
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get the alpha-free RGB_565 format at half the bytes per pixel; anything
        // with transparency keeps ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap(width, height, config);
        // The allocator may return null, in which case nothing is drawn and null is returned.
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the intrinsic size so the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
    
    public static Drawable scaleDrawable(Drawable source, int width, int height) {
        int w = source.getIntrinsicWidth();
        int h = source.getIntrinsicHeight();
        Bitmap bitmap = drawableToBitmap(source);
        Matrix matrix = new Matrix();
        // The scale factors map the intrinsic size onto the requested one. For example, a 48x48
        // source asked to be 96x72 gets 2.0 horizontally and 1.5 vertically.
        matrix.postScale((float) width / w, (float) height / h);
        Bitmap newBitmap = MemoryEngine.getInstance().cropBitmap(bitmap, 0, 0, w, h, matrix, true);
        return new BitmapDrawable(newBitmap);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        if (intent != null) {
            try {
                // NEW_TASK lets callers pass a non-activity context such as the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.search_launcher_app_notfound, Toast.LENGTH_LONG).show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** 判断指定应用程序是否已安装 */
    public static boolean isPackageInstalled(final String packageName) {
        boolean result = false;
        try {
            // Any successful lookup counts as installed. Only NameNotFoundException maps to false;
            // other exceptions propagate.
            PackageManagerUtils.getApplicationInfo2(packageName, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            String message;
            message = packageName + " NameNotFoundException";
        }
        return result;
    }

    public static boolean launchApp(final Context context, final String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = new Intent();
        boolean result = true;
        try {
            // 启动失败时返回 false
            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (final Exception ex) {
            result = false;
        }
        return result;
    }

    /** 是否安装QQ浏览器应用 */
    public static boolean isMttInstalled() {
        return isPackageInstalled("com.tencent.mtt");
    }
    
    /** 是否安装QQ浏览器x86版应用 */
    public static boolean isMttX86Installed() {
        return isPackageInstalled("com.tencent.mtt.x86");
    }
    
    /** 是否有可用的浏览器，包括安卓自带浏览器和TMS浏览器 */
    public static boolean hasBrowser() {
        // The platform browser check runs first; the second package is queried only when that
        // check fails.
        return isAndroidBrowserAvailable() ? true : isTmsBrowserInstalled();
    }
    
    /** TMS浏览器是否有用 */
    private static boolean isTmsBrowserInstalled() {
        return isPackageInstalled("com.tencent.qrom.tms.browser");
    }
    
    /** 原生浏览器是否有用 */
    private static boolean isAndroidBrowserAvailable() {
        // Being installed is not enough: the specific activity component must also resolve in that
        // package, and a missing component counts as unavailable.
        if (isPackageInstalled("com.android.browser")) {
            try {
                ComponentName comp = new ComponentName("com.android.browser", "com.tencent.mtt.MainActivity");
                ActivityInfo activityInfo = PackageManagerUtils.getActivityInfo2(comp, 0);
                if (activityInfo != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            
        } else {
            return false;
        }
    }

    /**
     * 调用系统浏览器打开指定的网页。不要直接用本方法，应该调用其封装方法<br/>
     * {@link #openSearchUrl}<br/>
     */
    public static boolean openInBrowser(Context context, String url) {
        boolean result = false;
        // A null context or an empty url returns false without trying.
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The same key_entrance extra is attached by openInMtt and openInMttX86.
                intent.putExtra("key_entrance", "key_entrance_tmssearch");
                // 优先原生浏览器
                if (isAndroidBrowserAvailable()) {
                    // In the else branch the intent targets the other package without checking
                    // that it is installed; a failed start lands in the catch and returns false.
                    intent.setClassName("com.android.browser", "com.tencent.mtt.MainActivity");
                } else {
                    intent.setClassName("com.tencent.qrom.tms.browser", "com.tencent.mtt.MainActivity");
                }
                context.startActivity(intent);
                // The statistic is reported only after startActivity returns without throwing.
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_576");
                result = true;
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
        return result;
    }
    
    /**
     * 调用QQ浏览器打开指定的网页。不要直接用本方法，应该调用其封装方法<br/>
     * {@link #openSearchUrl}<br/>
     */
    public static boolean openInMtt(Context context, String url) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Targets a fixed package and activity. If the package is absent, startActivity
                // throws and the method returns false.
                ComponentName componentName = new ComponentName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                intent.setClassName(componentName.getPackageName(), componentName.getClassName());
                intent.putExtra("key_entrance", "key_entrance_tmssearch");
                context.startActivity(intent);
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_577");
                result = true;
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
        return result;
    }
    
    /**
     * 调用QQ浏览器x86版打开指定的网页。不要直接用本方法，应该调用其封装方法<br/>
     * {@link #openSearchUrl}<br/>
     */
    public static boolean openInMttX86(Context context, String url) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ComponentName componentName = new ComponentName("com.tencent.mtt.x86", "com.tencent.mtt.x86.MainActivity");
                intent.setClassName(componentName.getPackageName(), componentName.getClassName());
                intent.putExtra("key_entrance", "key_entrance_tmssearch");
                context.startActivity(intent);
                // Uses the same statistic key as openInMtt, so the two launches are counted
                // together.
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_577");
                result = true;
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
        return result;
    }
    /**
     * 在搜索内置网页中打开指定的网页
     */
    public static void openUrl(final Context context, final String url) {
        openBrowserByUrl(context, url, false, null);
    }

    private static void openBrowserByUrl(final Context context, final String url, final boolean hasEntrance, final Bundle serializable) {
        // Null, empty and whitespace-only urls are ignored.
        if (!TextUtils.isEmpty(url) && url.trim().length() != 0) {
            try {
                // openInSearchWebview catches its own failures, so the outer catch here mainly
                // covers the default-browser check.
                openInSearchWebview(context, url);

                // 没有默认浏览器时记录状态
                if (!isDefaultBrowserSet(context)) {
                    // This method only ever sets the flag to true; it never clears it.
                    SearchFragment.noDefaultBrowser = true;
                }
            } catch (Exception e) {
                QRomLog.e("SearchUtils", "!!!!!!!openBrowserByUrl failed. The urlStr is " + url);
                e.printStackTrace();
            }
        }
    }

    /**
     * 本地是否有可打开http的默认应用；没有默认应用时解析结果为ResolverActivity，通过这个条件判断是否有默认浏览器
     */
    private static boolean isDefaultBrowserSet(Context context) {
        // 判断是否存在默认应用
        ResolveInfo resolveInfo = PackageManagerUtils.resolveActivity2(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")), 0);
        String activityName = resolveInfo.activityInfo.name;
        return !"com.android.internal.app.ResolverActivity".equals(activityName);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context, View editor) {
        InputMethodManager imm = getInputMethodManager(context);
        // Does nothing unless the input method service exists and the editor is non-null, visible
        // and focused.
        if (imm == null || editor == null || editor.getVisibility() != View.VISIBLE || !editor.isFocused()) {
            return;
        } else {
            imm.showSoftInput(editor, 0); // 使用SHOW_FORCED时会在所有情况下都显示键盘, 哪怕按了返回键
        }
    }

    public static void hideKeyboard(Context context, View focus) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            try {
                // A null focus view throws here and the exception is only logged.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            } catch (Exception e) {
                if (null != e.getMessage()) {
                    QRomLog.e("SearchUtils", e.getMessage());
                }
            }
        }
    }

    /** 键盘是否处于活动状态 */
    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = getInputMethodManager(context);
        // isActive() with no argument reports whether any view is currently active in the input
        // method.
        return imm != null ? imm.isActive() : false;
    }

    /**
     * 判断是否为网页搜索的CompletionItem
     *
     * @param item CompletionItem
     * @return true代表是<br/>
     *         false代表不是
     */
    public static boolean isWebSearchItem(CompletionItem item) {
        // Only the listed priorities return true. isLaunchableItem checks the same four values,
        // but against SearchItem.kind.
        switch (item.priority) {
            case 1:
            case 3:
            case 4:
            case 8:
                return true;

            default:
                return false;
        }
    }

    /**
     * Whether a server result of this kind opens its link directly (novel, app page, video and
     * music links); web keywords and special results are searched instead.
     */
    public static boolean isLaunchableItem(SearchItem item) {
        switch (item.kind) {
            case 1:
            case 3:
            case 4:
            case 8:
                return true;

            default:
                return false;
        }
    }

    /**
     * 判断是否为直接问答结果
     *
     * @param item SearchItem
     * @return true代表是直接问答结果item<br/>
     *         false代表不是
     */
    public static boolean isDirectResultItem(SearchItem item) {
        // Type 1 always counts, and type 4 counts only with priority 5. Type 4 is cast to
        // CompletionItem, so every type-4 SearchItem must be a CompletionItem or the cast throws.
        switch (item.type) {
            case 1:
                return true;

            case 4:
                if (((CompletionItem) item).priority == 5) {
                    return true;
                }
                return false;

            default:
                return false;
        }
    }

    /**
     * 在WIFI下通过网络加载图片
     */
    private static Bitmap loadIconBitmap(String url, boolean fromCache, int width, int height) {
        Bitmap image = null;
        // Fetches only on Wi-Fi; on any other network, or none, it returns null without
        // connecting.
        if (NetworkUtils.getNetworkType(LauncherApp.getInstance()) == ConnectivityManager.TYPE_WIFI) {
            QRomLog.d("SearchUtils", "get icon url is : " + url);
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                connection = (HttpURLConnection) new java.net.URL(url).openConnection();
                connection.setRequestMethod("GET");
                // Only a 15-second connect timeout is set; no read timeout is set here.
                connection.setConnectTimeout(15000);
                input = connection.getInputStream();
                // Decoded as RGB_565, so any transparency in the icon is dropped.
                image = MemoryEngine.getInstance().decodeStreamWithConfig(input, Bitmap.Config.RGB_565, false);
                if (null != image) {
                    QRomLog.d("SearchUtils", connection.getContentLength() + " bytes....................");
                } else {
                    QRomLog.d("SearchUtils", "BitmapFactory.decodeStream failed!!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed before the connection is released. A failure in either step
                // is logged, not thrown, and any earlier failure leaves the result null.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return image;
    }

    /**
     * 通过网络加载图片
     */
    public static Bitmap loadIcon(String url, int width, int height) {
        // Blocks on an HTTP request, so callers belong off the UI thread.
        return loadIconBitmap(url, true, width, height);
    }
    
    /** Qube是否已安装 */
    public static boolean isQubeEnabled() {
        boolean result = false;
        try {
            // Any exception from the check yields false.
            result = FileNameUtils.isQubeInstalled(LauncherApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /** 是大屏幕 */
    private static boolean metricsCached = false;
    private static boolean isLargeScreen = false;
    public static boolean isLargeScreenCached() {
        if (metricsCached) {
            return isLargeScreen;
        } else {
            DisplayHelper displayHelper = DisplayHelper.getInstance();
            // Converts the shorter screen side to dp as pixels * 160 / densityDpi; e.g. a
            // 1200-pixel short side at 320 dpi gives 600 dp, which counts as large. Using the
            // shorter side gives the same answer in either orientation.
            int minScreenWidthDp = (int) (Math.min(displayHelper.getScreenWidth(), displayHelper.getScreenHeight()) * DisplayMetrics.DENSITY_DEFAULT / displayHelper.getDensityDpi());
            // 最小宽高为600dp则为大屏
            isLargeScreen = minScreenWidthDp >= 600;
            // Cached for the life of the process; later calls skip the measurement.
            metricsCached = true;
            return isLargeScreen;
        }
    }
    
    /** 读渠道号 */
    public static String readChannel() {
        // Stays empty when the asset is missing or cannot be read.
        String result = "";
        try {
            InputStream is = QubeFileUtil.openAsset("channel.ini");
            //获取文件的字节数
            int length = is.available();
            //创建byte数组
            byte[] buffer = new byte[length];
            //将文件中的数据读到byte数组中
            is.read(buffer);
            // The whole asset is decoded as UTF-8 and the CHANNEL= key is removed, so a file
            // holding CHANNEL=1001 yields 1001; any trailing newline is kept.
            result = EncodingUtils.getString(buffer, "UTF-8");
            result = result.replace("CHANNEL=", "");
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /** 不是单独的搜索APP */
    public static boolean isNotTmsSearchApp() {
        return !LauncherApp.getInstance().getPackageName().equals("com.tencent.qrom.tms.search");
    }
    
    /** TMS浏览器版本是否达标 */
    public static boolean isTmsBrowserSupported(Context context, int minVersion) {
        return isPackageVersionSupported(context, 52, "com.tencent.qrom.tms.browser");
    }
    
    /** QQ浏览器版本是否达标 */
    public static boolean isMttSupported(Context context, int minVersion) {
        return isPackageVersionSupported(context, 52, "com.tencent.mtt");
    }
    
    /** QQ浏览器x86版版本是否达标 */
    public static boolean isMttX86Supported(Context context, int minVersion) {
        return isPackageVersionSupported(context, 52, "com.tencent.mtt.x86");
    }

    /** 版本是否达标 */
    private static boolean isPackageVersionSupported(Context context, int minVerion, String packageName) {
        // Empty when the package is missing, and trimToMajorMinor then returns empty too.
        String packageVersionName = getPackageVersionName(context, packageName);

        // remove extra numbers and check version only to major and minor version
        packageVersionName = trimToMajorMinor(packageVersionName);

        if (!TextUtils.isEmpty(packageVersionName)) {
            // Dots are dropped and the digits read as one number. For example, "5.2.1" trims to
            // "5.2" and becomes 52, which passes a minimum of 52, while "5.1" gives 51 and fails.
            int version = Integer.parseInt(packageVersionName.replace(".", ""));
            return version >= minVerion;
        }
        return false;
    }

    /** 取得指定包名的版本名 */
    private static String getPackageVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            // Any lookup failure, such as NameNotFoundException for a missing package, leaves the
            // empty string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionName may be null; trimToMajorMinor turns that into an empty string.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /** 去掉版本号中的修订号和编译号 */
    public static String trimToMajorMinor(String version) {
        // Null or empty input gives "", but a version with no dot, such as "5", gives null. The
        // version check treats both as unsupported through TextUtils.isEmpty.
        if (version == null || version.isEmpty()) {
            return "";
        }
        String[] versionBits = version.split("\\.");
        String result = null;
        if (versionBits.length > 1 && versionBits[0] != null && versionBits[1] != null) {
            // For example, "7.4.2.1234" becomes "7.4".
            result = versionBits[0] + "." + versionBits[1];
        }
        return result;
    }
    
    public static boolean openInSearchWebview(final Context context, final String url) {
        boolean result = false;
        if (null != context && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(context, SearchWebviewActivity.class);
                // The url is passed under the webview_open_url extra key.
                intent.putExtra("webview_open_url", url);
                // setFlags replaces any earlier flags, so CLEAR_TASK is the only flag on this
                // intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

                result = true;
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
        return result;
    }
    
    public static String ensureHttpPrefix(String url) {
        if (url != null) {
            if (!url.contains("http://") && !url.contains("https://")) { // prepend http prefix if not present in url
                url = "http://" + url;
            }
        } else {
            url = "";
        }
        return url;
    }
    
    /**
     * 现在有三个浏览器，会按照不同优先级顺序寻找一个打开链接，都失败时在搜索内置网页中打开。
     * 
     * @param context
     *            Context
     * @param url
     *            链接地址
     */
    public static void openSearchUrl(Context context, String url) {
        boolean result = false;

        // Each later step runs only while every earlier one has failed: openInBrowser, then
        // openInMtt, then openInMttX86, and finally openUrl.
        if (hasBrowser()) {
            result = openInBrowser(context, url);
        } 
        
        if (!result && isMttInstalled()) {
            result = openInMtt(context, url);
        }
        
        if (!result && isMttX86Installed()) {
            result = openInMttX86(context, url);
        }
        
        if (!result) {
            openUrl(context, url);
        }
    }
    
    public static boolean openQQMusicSong(Context context, String detailUrl) {
        boolean ret = false;
        // An empty detail url is logged and returns false.
        if (TextUtils.isEmpty(detailUrl)) {
            QRomLog.e("SearchUtils", "music url is empty! please check server!");
            return ret;
        }
        if (SearchUtils.isPackageInstalled("com.tencent.qqmusic")) {
            // Takes everything after the first '?'. With no '?', indexOf gives -1, so the whole
            // string is used.
            String params = detailUrl.substring(detailUrl.indexOf("?") + 1, detailUrl.length());
            String[] paramsArray = params.split("&");
            String pattern = "androidqqmusic://from=y.qq.com&mid=23&k1=0&k2=";
            String result = null;
            for (String singleParam : paramsArray) {
                // The first parameter containing songid wins; e.g. "...?a=1&songid=123" opens the
                // pattern followed by 123. The link goes through openUrl, so it opens in
                // SearchWebviewActivity.
                if (singleParam.contains("songid")) {
                    result = singleParam;
                    SearchUtils.openUrl(context, pattern + result.split("=")[1]);
                    ret = true;
                    //report
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_571");
                    break;
                }
            }
        }
        // False also when the package is not installed or when no parameter contains songid.
        return ret;
    }
}
