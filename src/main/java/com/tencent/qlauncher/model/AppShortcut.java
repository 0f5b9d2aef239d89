/*
 * AppShortcut models one launcher entry whose kind is chosen by itemType; type 0 is an installed
 * app activity, and types 1, 2, 3, 7 and 10 take other fields into their keys. The constructor
 * that takes an ActivityInfo looks up the system/updated flags, version code and first-install
 * time through PackageManagerUtils, then calls setComponent to build the launch intent.
 * toContentValues and copyFrom move the persisted fields out to ContentValues or in from another
 * item, and buildKey hashes the type-specific identity fields. A theme icon bitmap is loaded from
 * the theme icon manager by loadThemeIcon or draw, and released by releaseThemeIcon. Every check,
 * draw or recycle of that bitmap is done while holding IconMemoryCache.LOCK.
 */
package com.tencent.qlauncher.model;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.home.AppItemKey;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.theme.core.IconMemoryCache;
import com.tencent.qlauncher.widget.v2.IconInfo;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用图标Item，表示一个应用的图标，Item的类型由itemType字段表示。
 */
public class AppShortcut extends ItemInfo {

    /**
     * Rebuilt by setComponent, and stored by toContentValues as intent.toUri(0).
     */
    public Intent intent;
    public String uri;

    /**
     * applicationInfo.packageName.
     */
    public String packageName;

    public String className;

    /**
     * 包所对应apk的versioncode
     */
    public int appVersion;

    public Bitmap icon;
    /**
     * 1 means icon holds a bitmap given through setIcon; writeIcon stores the bitmap only in that
     * case and writes 0 otherwise.
     */
    public int iconType;

    private String themeIconKey = null;
    /**
     * Filled lazily by getIconInfo; a null lookup result is not remembered, so the lookup runs
     * again on the next call.
     */
    private AppType appIconInfo = null;
    /**
     * Read, drawn and recycled only while holding IconMemoryCache.LOCK, so one thread cannot
     * recycle it while another draws it.
     */
    private Bitmap themeIcon = null;
    /**
     * Reused across fast draws so that no new Options object is allocated each time.
     */
    BitmapFactory.Options decodeOptions = null;
    /**
     * Created on the first draw and reused; its color filter is reset on every draw.
     */
    private Paint paint = null;
    private ColorMatrixColorFilter grayFilter = null;

    /**
     * 应用的所属类别：0为系统应用，1为普通应用，2为更新过的系统应用。
     */
    public int appType = 0;

    public String webappId;

    @Deprecated
    public boolean enabled = true;

    public int isNewInstall;

    @Deprecated
    public int startTimes;

    @Deprecated
    public long lastStartTime;
    public boolean isPushPrompted = false;
    public String pushMessage;
    public String pushItemId;
    public String pushItemOwnerId;
    public String pushItemSource;
    public int pushItemType;
    /**
     * 显示文字，非空且不为"0"时优先于pushMessage显示
     */
    public String customText;

    public long firstInstallTime;

    /** 标记该项正在操作中 */
    public boolean isOperating;

    public boolean unavailable;

    public int rank = -1;

    public String buildInFileName;

    public int sortIndex = -1;

    public String label;

    public int flagBits = 0;

    /** 表示本快捷方式是否可以直接运行，默认是可以的。 */
    public boolean launchable = true;

    public String extraInfo;
    public String extraText;
    
    /**
     * One or two digits only: "7" or "42" match and keep NumType in getTextType, while "123" or
     * "9+" do not.
     */
    private static Pattern numberPattern = Pattern.compile("^\\d{1,2}$");

    /**
     * Being true is not enough for getSelectionOrder; the item must also appear in the launcher
     * UI's selected list.
     */
    public boolean selected = false;

    /**
     * The number drawn on a multi-selected icon: its place (from 1) in the home screen's selection, or null when
     * it is not selected.
     */
    public final String getSelectionOrder() {
        Launcher launcher = Launcher.getInstance();
        // Returns null when the item is not selected, or when the launcher or its UI has not been
        // created yet.
        if (!selected || launcher == null || launcher.getLauncherUI() == null) {
            return null;
        }
        List<AppItemKey> keys = launcher.getLauncherUI().getSelectedItems();
        for (int i = 0; i < keys.size(); i++) {
            // Matches by reference, not by field values, so a copy made with copyFrom is not
            // found. If this item is the third key, the result is "3".
            if (keys.get(i).model == this) {
                return String.valueOf(i + 1);
            }
        }
        return null;
    }

    public boolean visible = true;

    public AppShortcut() {
    }

    /**
     * Creates an app entry (itemType 0). A failed package lookup leaves appType 0, appVersion 0
     * and firstInstallTime at the current time.
     */
    public AppShortcut(PackageManager pm, ActivityInfo info) {
        this.packageName = info.applicationInfo.packageName;
        this.className = info.name;
        this.itemType = 0;
        this.appType = getAppType(pm, info);
        this.appVersion = getVersionCode(pm, info);
        this.firstInstallTime = getFirstInstallTime(pm, info);
        // Runs last so that the launch intent is built from the package and class names just set.
        setComponent(new ComponentName(packageName, className));
    }

    public final void setComponent(ComponentName cmp) {
        // The intent is replaced on every call, so any extras or flags set on the old intent are
        // dropped.
        intent = buildLaunchIntent(cmp);
        packageName = cmp.getPackageName();
        className = cmp.getClassName();
    }

    @Override
    public final void toContentValues(ContentValues values) {
        super.toContentValues(values);
        // A null intent is stored as null rather than as an empty URI.
        values.put("intent", intent != null ? intent.toUri(0) : null);
        values.put("uri", uri);
        values.put("packageName", packageName);
        values.put("className", className);
        values.put("appType", appType);
        values.put("appVersion", appVersion);
        values.put("webappId", webappId);
        values.put("enabled", enabled);
        values.put("startTimes", startTimes);
        values.put("lastStartTime", lastStartTime);
        values.put("isPushPrompted", isPushPrompted);
        values.put("pushMessage", pushMessage);
        values.put("pushItemId", pushItemId);
        values.put("pushItemOwnerId", pushItemOwnerId);
        values.put("pushItemSource", pushItemSource);
        values.put("pushItemType", pushItemType);
        values.put("isNewInstall", isNewInstall);
        values.put("isOperating", isOperating);
        values.put("build_in_file_name", buildInFileName);

        // Icons are written only for non-app items; an app entry (type 0) stores no icon columns.
        if (itemType != 0) {
            writeIcon(values);
        }
    }

    @Override
    public final void copyFrom(ItemInfo info) {
        super.copyFrom(info);

        if (info instanceof AppShortcut) {
            AppShortcut item = (AppShortcut) info;
            this.intent = item.intent;
            this.uri = item.uri;
            this.packageName = item.packageName;
            this.className = item.className;
            this.appType = item.appType;
            this.appVersion = item.appVersion;
            this.webappId = item.webappId;
            this.enabled = item.enabled;
            this.startTimes = item.startTimes;
            this.lastStartTime = item.lastStartTime;
            this.isPushPrompted = item.isPushPrompted;
            this.pushMessage = item.pushMessage;
            this.pushItemId = item.pushItemId;
            this.pushItemOwnerId = item.pushItemOwnerId;
            this.pushItemSource = item.pushItemSource;
            this.customText = item.customText;
            this.pushItemType = item.pushItemType;
            this.isNewInstall = item.isNewInstall;
            this.isOperating = item.isOperating;
            this.iconType = item.iconType;
            // The bitmap reference is shared, so recycling it through either item affects both.
            this.icon = item.icon;
            this.buildInFileName = item.buildInFileName;
        }
    }

    @Override
    public String toString() {
        // Only whether the icon is present is printed, never its bitmap data.
        return new StringBuilder(128).append("{")
                .append("id: " + itemId).append(",")
                .append("title: " + title).append(",")
                .append("itemType: " + itemType).append(",")
                .append("container: " + container).append(",")
                .append("screen: " + screen).append(",")
                .append("cellX: " + cellX).append(",")
                .append("cellY: " + cellY).append(",")
                .append("spanX: " + spanX).append(",")
                .append("spanY: " + spanY).append(",")
                .append("isDefault: " + isDefault).append(",")
                .append("packageName: " + packageName).append(",")
                .append("className: " + className).append(",")
                .append("appVersion: " + appVersion).append(",")
                .append("uri: " + uri).append(",")
                .append("appType: " + appType).append(",")
                .append("intent: " + (intent != null ? intent.toUri(0) : null)).append(",")
                .append("icon: " + (icon != null ? "Not null" : "null")).append(",")
                .append("iconType: " + iconType).append(",")
                .append("isOperating: " + isOperating).append(",")
                .append("buildInFileName: " + buildInFileName)
                .append("}")
                .toString();
    }

    /**
     * A null bitmap is ignored, and the previous icon and iconType are kept.
     */
    public final void setIcon(Bitmap b) {
        if (b != null) {
            icon = b;
            iconType = 1;
        }
    }

    public final boolean isNativeType() {
        // appType 0 (system) or 2 (updated system), as set by getAppType.
        return appType == 0 || appType == 2;
    }

    public final boolean isDirectLaunchable() {
        // True only for an app entry that is launchable and native. For example, type 0,
        // launchable, appType 1 gives false.
        return itemType == 0 ? (launchable ? isNativeType() : false) : false;
    }

    private void writeIcon(ContentValues values) {
        if (iconType == 1) {
            values.put("iconType", iconType);
            // With iconType 1 but no bitmap, only the type is written and the icon column is left
            // out.
            if (icon != null)
                values.put("icon", MemoryEngine.getInstance().compressBitmap(icon));
        } else {
            values.put("iconType", 0);
        }
    }

    public final String buildKey() {
        // Which fields are hashed depends on itemType. Types 3, 7 and 10 use title and uri; type 1
        // adds package, intent URI and webappId; type 2 uses webappId; type 0 uses package and
        // class.
        int hash = 0;
        if (itemType == 3 || itemType == 7)
            hash = new CacheKeyBuilder()
                    .append(String.valueOf(itemType))
                    .append(title)
                    .append(uri)
                    .build();
        else if (itemType == 1)
            hash = new CacheKeyBuilder()
                    .append(String.valueOf(itemType))
                    .append(title)
                    .append(packageName)
                    .append(intent != null ? intent.toUri(0) : null)
                    .append(webappId)
                    .build();
        else if (itemType == 2)
            hash = new CacheKeyBuilder()
                    .append(String.valueOf(itemType))
                    .append(webappId)
                    .build();
        else if (itemType == 0)
            hash = new CacheKeyBuilder()
                    .append(String.valueOf(itemType))
                    .append(packageName)
                    .append(className)
                    .build();
        else if (itemType == 10)
            hash = new CacheKeyBuilder()
                    .append(String.valueOf(itemType))
                    .append(title)
                    .append(uri)
                    .build();
        
        // Any other itemType leaves hash at 0, and a computed hash of 0 also gives null; callers
        // get no key in both cases.
        return hash != 0 ? String.valueOf(hash) : null;
    }

    /**
     * 获取appIconInfo内容，不存在者返回null
     * 
     * @return appIconInfo 不存在时返回null
     */
    public final AppType getIconInfo() {
        if (appIconInfo == null)
            appIconInfo = DefaultAppManager.getInstance().findKeyByComponent(packageName, className);
        return appIconInfo;
    }

    /** An app entry (type 0) without package or class name cannot be started or matched. */
    public final boolean isInvalid() {
        return itemType == 0 && (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className));
    }

    public final boolean isSpecialApp() {

        // True for this launcher's own package, for "com.tencent.qlock", or for any app package
        // that answers the theme action.
        return (AppConstants.PACKAGE_NAME.equals(packageName) || 
                "com.tencent.qlock".equals(packageName) || hasThemePackage(packageName));
    }

    /**
     * 判断该包是否提供主题
     */
    private boolean hasThemePackage(String id) {
        // Only app entries with a package are checked; other types return false without a query.
        if (!TextUtils.isEmpty(id) && itemType == 0) {
            Intent intent = new Intent("com.tencent.qlauncher.action.THEME");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage(id);
            // The query runs on every call, with no result cached.
            List<ResolveInfo> list = DefaultAppManager.queryActivities(LauncherApp.getInstance(), intent, 0);
            if (list != null && list.size() > 0)
                return true;
        }
        return false;
    }

    public final boolean isSameApp(AppShortcut item2) {
        // Only this item must be type 0; item2's type is not checked. Empty names on this side
        // never match.
        return itemType == 0 && item2 != null
                && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)
                && packageName.equals(item2.packageName)
                && className.equals(item2.className);
    }

    public final boolean hasDisplayText() {
        return !TextUtils.isEmpty(getDisplayText());
    }

    public final String getDisplayText() {
        // customText wins unless it is empty or "0". pushMessage is used only when webappId is
        // set. Example: customText "0", pushMessage "5", webappId "w1" gives "5".
        if (!TextUtils.isEmpty(customText) && !TextUtils.equals("0", customText)) {
            return customText;
        } 
        if (!TextUtils.isEmpty(pushMessage) && !TextUtils.equals("0", pushMessage)
                && !TextUtils.isEmpty(webappId)) {
            return pushMessage;
        } 
        return null;
    }
    
    public final IconInfo getTextType() {
        // Null when there is no display text. Otherwise NumType, unless one of the conditions
        // below switches it to EllipsisType.
        IconInfo type = null;
        String text = getDisplayText();
        if (!TextUtils.isEmpty(text)) {
            type = IconInfo.NumType;
            // This source with pushItemType 2 always shows an ellipsis, even for a numeric text
            // such as "3".
            if ("com.tencent.mm".equals(pushItemSource) && pushItemType == 2) {
                type = IconInfo.EllipsisType;
            } else if ("will.show.three.ellipsis".equals(text)) {
                type = IconInfo.EllipsisType;
            } else {
                // Longer than two characters, or not all digits, means ellipsis. For example,
                // "100" and "ab" both become EllipsisType.
                if (text.length() > 2) {
                    type = IconInfo.EllipsisType;
                } else {
                    if (!numberPattern.matcher(text).matches()) {
                        type = IconInfo.EllipsisType;
                    }
                }
            }
        }
        return type;
    }

    public static String joinKey(String pkg, String cls) {
        // For example, "a.b" and "a.b.Main" give "a.b|a.b.Main"; either part empty gives null.
        return !TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls) ? pkg + "|" + cls : null;
    }

    private static int getAppType(PackageManager pm, ActivityInfo info) {
        // Stays 0 when the lookup fails, so an unknown package is treated as native.
        int appType = 0; // 系统应用

        try {
            ApplicationInfo appInfo = PackageManagerUtils.getApplicationInfo2(info.applicationInfo.packageName, 0);
            // Non-system packages get 1, changed to 2 when the updated-system-app flag is also
            // set.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 非系统应用
                appType = 1;
                if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                    appType = 2;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // NameNotFound时不处理。
        }

        return appType;
    }

    private static int getVersionCode(PackageManager pm, ActivityInfo info) {
        // 0 is returned if the package cannot be found or the lookup throws.
        int appVer = 0;

        try {
            appVer = PackageManagerUtils.getPackageInfo2(info.applicationInfo.packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
        }

        return appVer;
    }

    /**
     * 是系统应用或者自带更新的系统应用
     */
    public static boolean isNativeApp(PackageManager pm, ActivityInfo info) {
        // Same rule as isNativeType, but queried fresh from the package data instead of a stored
        // field.
        int appType = getAppType(pm, info);
        return appType == 0 || appType == 2;
    }

    private static long getFirstInstallTime(PackageManager pm, ActivityInfo info) {
        // Defaults to now. Above API 8 the PackageInfo install time is used; at API 8 or below the
        // APK file's modification time is used. Any exception keeps the default.
        long firstTime = System.currentTimeMillis();

        try {
            if (Build.VERSION.SDK_INT > 8) {
                PackageInfo pkgInfo = PackageManagerUtils.getPackageInfo2(info.applicationInfo.packageName, 0);
                firstTime = pkgInfo.firstInstallTime;
            } else {
                ApplicationInfo appInfo = info.applicationInfo;
                File apk = new File(appInfo.sourceDir);
                firstTime = apk.lastModified();
            }
        } catch (Exception e) {
        }

        return firstTime;
    }

    public static long getFirstInstallTime(PackageManager pm, String pkg) {
        // Unlike the ActivityInfo variant, this returns 0 on failure or at API 8 and below, not
        // the current time.
        long firstTime = 0;

        try {
            if (Build.VERSION.SDK_INT > 8) {
                PackageInfo pkgInfo = PackageManagerUtils.getPackageInfo2(pkg, 0);
                firstTime = pkgInfo.firstInstallTime;
            }
        } catch (Exception e) {
        }

        return firstTime;
    }

    private static Intent buildLaunchIntent(ComponentName cmp) {
        // MAIN plus LAUNCHER with NEW_TASK and RESET_TASK_IF_NEEDED, the flags a home screen
        // normally uses to start or bring forward an app's task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cmp);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static ActivityInfo findActivityInfo(ComponentName name) {
        if (name == null)
            return null;

        final String clsName = name.getClassName();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricting to the package keeps the query small, and the class name is then matched by
        // hand below.
        intent.setPackage(name.getPackageName());

        try {
            final List<ResolveInfo> results =
                    DefaultAppManager.queryActivities(LauncherApp.getInstance(), intent, 0);
            if (results != null && !results.isEmpty()) {
                Iterator<ResolveInfo> iterator = results.iterator();
                while (iterator.hasNext()) {
                    ResolveInfo resolve = iterator.next();
                    // Returned only if the activity is exported, enabled, and in an enabled
                    // application. Any other case, including an exception, gives null.
                    if (TextUtils.equals(clsName, resolve.activityInfo.name)
                            && resolve.activityInfo.exported
                            && resolve.activityInfo.enabled
                            && resolve.activityInfo.applicationInfo.enabled)
                        return resolve.activityInfo;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    public final void setThemeIconKey(String key) {
        themeIconKey = key;
    }

    public final String getThemeIconKey() {
        return themeIconKey;
    }

    public final boolean hasThemeIconKey() {
        return !TextUtils.isEmpty(themeIconKey);
    }

    public final void setThemeIcon(Bitmap bitmap) {
        if (bitmap != null) {
            themeIcon = bitmap;
        }
    }

    public final Bitmap getThemeIcon() {
        return themeIcon;
    }

    public final void releaseThemeIcon() {
        // Does nothing without a package name. The bitmap is recycled under the lock, then the
        // manager's cache entry for this item is cleared outside it.
        if (!TextUtils.isEmpty(packageName)) {
            synchronized (IconMemoryCache.LOCK) {
                if (themeIcon != null && !themeIcon.isRecycled()) {
                    themeIcon.recycle();
                    themeIcon = null;
                }
            }
            LauncherApp.getInstance().getThemeIconManager().clearIconCache(this);
        }
    }

    public final void loadThemeIcon() {
        // Loads only when no icon is held or the held one was recycled, so repeated calls are
        // cheap.
        if (themeIcon == null||themeIcon.isRecycled()) {
            themeIcon = LauncherApp.getInstance().getThemeIconManager().getIcon(this);
        }
    }

    public final void draw(Canvas canvas, Rect rect, float scale, boolean fast) {
        if (paint == null) {
            paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
        }

        // Grayscale (saturation 0) is used only for an item that is not launchable, not being
        // operated on and not marked unavailable.
        if (!isOperating && !unavailable && !launchable) {
            if (grayFilter == null) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                grayFilter = new ColorMatrixColorFilter(cm);
            }
            paint.setColorFilter(grayFilter);
        } else {
            paint.setColorFilter(null);
        }

        // The lock covers both the check and the drawing, so a concurrent releaseThemeIcon cannot
        // recycle the bitmap between them.
        synchronized (IconMemoryCache.LOCK) {
            if (themeIcon != null && !themeIcon.isRecycled()) {
                canvas.drawBitmap(themeIcon, null, rect, paint);
                return;
            }
        }
        
        if (fast) {
            // 快速绘制时按1/4采样解码，不缓存结果
            if (decodeOptions == null)
                decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Each side is decoded at a quarter of its size, for example 192x192 becomes 48x48,
            // and is then stretched to fill rect.
            decodeOptions.inSampleSize = 4;
            Bitmap bitmap = LauncherApp.getInstance().getThemeIconManager().getIconWithOptions(this, decodeOptions);
            synchronized (IconMemoryCache.LOCK) {
                if (bitmap != null && !bitmap.isRecycled())
                    canvas.drawBitmap(bitmap, null, rect, paint);
            }
            
        } else {
            // Assigned outside the lock, and kept so that the next draw takes the early path
            // above.
            themeIcon = LauncherApp.getInstance().getThemeIconManager().getIcon(this);
            synchronized (IconMemoryCache.LOCK) {
                if (themeIcon != null && !themeIcon.isRecycled())
                    canvas.drawBitmap(themeIcon, null, rect, paint);
            }
        }
    }

}
