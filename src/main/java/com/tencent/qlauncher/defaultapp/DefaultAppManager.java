package com.tencent.qlauncher.defaultapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.log.QRomLog;

/**
 * 系统默认应用，目前取系统规范默认，对于未知返回的数据，默认取设备上第一个应用<br>
 * 对于不正确的，或者非规范的，可以根据需求变动，可缓存到本地读取或按需查询返回。
 */
public class DefaultAppManager {

    /**
     * Keys are app roles, values the component that fills each role; ConcurrentHashMap forbids
     * null values, so a role with no app is simply absent.
     */
    private final ConcurrentHashMap<AppType, ComponentName> componentMap = new ConcurrentHashMap<>();

    private static DefaultAppManager instance;
    /**
     * These intents are built once and shared by every caller, so a caller that changes one
     * changes it for all later callers.
     */
    private static Intent dialIntent, cachedIntent, mmsIntent;

    public static synchronized DefaultAppManager getInstance() {
        if (instance == null) {
            instance = new DefaultAppManager(LauncherApp.getInstance());
        }
        return instance;
    }

    /**
     * If the stored file is missing or unreadable, any entries it had already put are cleared
     * before the defaults are built, so a half-read file never mixes with defaults.
     */
    private DefaultAppManager(Context context) {
        if (!restoreFromFile()) {
            componentMap.clear();
            componentMap.putAll(buildDefaultComponentMap());
        }
    }

    private static final String DEVICE_APP = "device_app";
    private static final String TAG = "Device";

    /**
     * The file stores ShortcutInfo fields in other roles: title holds the package name,
     * packageName holds the class name, and className holds the AppType name. saveToFile writes
     * the same layout, so both must change together.
     */
    private boolean restoreFromFile() {
        List<ShortcutInfo> list;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        ShortcutInfo shortcutInfo;
        boolean ret = true;
        Long time = System.currentTimeMillis();
        try {
            fis = LauncherApp.getInstance().openFileInput(DEVICE_APP + ".dat");
            ois = new ObjectInputStream(fis);
            list = (ArrayList<ShortcutInfo>) ois.readObject();
            for (int i = 0; i < list.size(); i++) {
                shortcutInfo = list.get(i);
                // A name that is no longer an AppType constant throws IllegalArgumentException,
                // which the generic catch turns into a false return.
                AppType type = AppType.valueOf(shortcutInfo.getClassName());
                componentMap.put(type, new ComponentName(shortcutInfo.getTitle(), shortcutInfo.getPackageName()));
            }
        } catch (FileNotFoundException e) {
            QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            ret = false;
        } catch (IOException e) {
            QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            ret = false;
        } catch (Exception e) {
            QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            ret = false;
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            }
        }
        time = System.currentTimeMillis() - time;
        QRomLog.d(TAG, "restore app time =" + time);
        return ret;
    }

    public final void reload() {
        componentMap.clear();
        componentMap.putAll(buildDefaultComponentMap());
    }

    /**
     * Rebuilds the file from the current map, but the in-memory map is not changed; replacements
     * show up only after the next restore.
     */
    public final void saveToFile() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        final List<ShortcutInfo> list = new ArrayList<>(16);
        // A copy is iterated so changes to componentMap during the save do not affect this pass.
        final Map<AppType, ComponentName> oldRecord = new HashMap<>(componentMap);
        final Map<AppType, ComponentName> defaultApps = buildDefaultComponentMap();
        final Iterator<AppType> it = oldRecord.keySet().iterator();

        while (it.hasNext()) {
            final AppType type = it.next();
            ComponentName cn = oldRecord.get(type);
            boolean isNeedUpdate = true;
            try {
                PackageManagerUtils.getActivityInfo2(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                isNeedUpdate = false;
            }
            if (!isNeedUpdate) {
                cn = defaultApps.get(type);
            }
            if (cn != null) {
                // 一方面加入新产生的，另一方面去除旧记录中已存在的。
                ShortcutInfo info = new ShortcutInfo();
                info.setTitle(cn.getPackageName());
                info.setPackageName(cn.getClassName());
                info.setClassName(type.name());
                list.add(info);
                // Removing the role here means the second loop writes only defaults for roles the
                // old record did not cover, so no role is written twice.
                defaultApps.remove(type);
            }
        }
        Iterator<AppType> itDefault = defaultApps.keySet().iterator();
        while (itDefault.hasNext()) {
            final AppType type = itDefault.next();
            ComponentName cn = defaultApps.get(type);
            if (cn != null) {
                ShortcutInfo info = new ShortcutInfo();
                info.setTitle(cn.getPackageName());
                info.setPackageName(cn.getClassName());
                info.setClassName(type.name());
                list.add(info);
            }
        }
        try {
            fos = LauncherApp.getInstance().openFileOutput(DEVICE_APP + ".dat", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            QRomLog.e("Device", "saveDeviceApp" + " exp=" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            QRomLog.e("Device", "saveDeviceApp" + " exp=" + e.getMessage());
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
                QRomLog.e("Device", "saveDeviceApp" + " exp=" + e.getMessage());
            }
        }
    }

    public final synchronized Intent getContactsIntent() {
        if (cachedIntent == null) {
            cachedIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            cachedIntent.setData(uri);
        }
        return cachedIntent;
    }

    public final synchronized Intent getDialIntent() {
        if (dialIntent == null) {
            dialIntent = new Intent(Intent.ACTION_DIAL);
        }
        return dialIntent;
    }

    public final synchronized Intent getMmsIntent() {
        if (mmsIntent == null) {
            mmsIntent = new Intent(Intent.ACTION_MAIN);
            // Evaluated only on the first call; later reloads of the MESSAGE role do not change
            // the cached intent.
            if (LauncherUtils.hasThemeIconKey() && componentMap.get(AppType.MESSAGE) != null) {
                mmsIntent.setComponent(componentMap.get(AppType.MESSAGE));
            } else {
                mmsIntent.setType("vnd.android-dir/mms-sms");
            }
        }
        return mmsIntent;
    }

    public final synchronized Intent getCallIntent(String number) {
        // A null number gives a bare "tel:" URI.
        Uri setTel = Uri.parse("tel:" + (number == null ? "" : number));
        Intent intentPhone = new Intent(Intent.ACTION_VIEW);
        intentPhone.setData(setTel);
        // NEW_TASK lets the intent be started from a non-Activity context.
        intentPhone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentPhone;
    }

    public final synchronized Intent getSmsIntent(String number) {
        Uri smsToUri = Uri.parse("smsto:" + (number == null ? "" : number));
        Intent intentSms = new Intent(Intent.ACTION_VIEW);
        intentSms.setData(smsToUri);
        intentSms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentSms;
    }

    public static ComponentName findMatchingComponent(Intent intent, Context context) {
        if (context != null && intent != null) {
            // filters and activities are parallel lists: the filter at index i belongs to the
            // activity at index i.
            List<IntentFilter> filters = new ArrayList<>(0);
            List<ComponentName> activities = new ArrayList<>(0);
            PackageManagerUtils.getPreferredActivities2(filters, activities, null);
            int bestMatch = -1;
            for (int i = 0; i < filters.size(); i++) {
                IntentFilter filter = filters.get(i);
                if (filter != null) {
                    // match returns a negative value when the intent does not fit the filter.
                    int matched = filter.match(null, intent, false, null);
                    if (matched >= 0) {
                        bestMatch = i;
                        // The first matching filter is taken, not the highest-scoring one.
                        break;
                    }
                }
            }
            // The bound check returns null if the two lists differ in length.
            return (bestMatch >= 0 && bestMatch < activities.size()) ? activities.get(bestMatch) : null;
        }
        return null;
    }

    /**
     * The context is only checked for null; the query itself does not use it.
     */
    public static List queryActivities(Context context, Intent intent, int flags) {
        if (context != null) {
            final List<ResolveInfo> results = PackageManagerUtils.queryActivities(intent, flags);
            return results;
        }
        return null;
    }

    /**
     * 清理PkgMgr缓存
     */
    public static void resetPackageManagerCache(Context context) {
        // Clears the process-wide cached package manager handles so the next call fetches a new
        // one; any reflection failure is logged and the method returns.
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context baseContext = contextWrapper.getBaseContext();
            try {
                Field field = context.getClassLoader().loadClass("android.app.ActivityThread").getDeclaredField("sPackageManager");
                field.setAccessible(true);
                field.set(null, null);

                field = context.getClassLoader().loadClass("android.app.ContextImpl").getDeclaredField("mPackageManager");
                field.setAccessible(true);
                // The field is cleared on the wrapped base context, not on the wrapper.
                field.set(baseContext, null);

                Class<?> serviceManagerClass = context.getClassLoader().loadClass("android.os.ServiceManager");
                field = serviceManagerClass.getDeclaredField("sServiceManager");
                field.setAccessible(true);
                field.set(null, null);
                field = serviceManagerClass.getDeclaredField("sCache");
                field.setAccessible(true);
                HashMap<String, IBinder> cache = (HashMap<String, IBinder>) field.get(null);
                if (cache == null)
                    return;
                IBinder pm = cache.remove("package");
                // If no "package" binder was cached, none is fetched here; the first later lookup
                // fills the cache.
                if (pm == null)
                    return;

                Method getService = serviceManagerClass.getDeclaredMethod("getService", String.class);
                getService.setAccessible(true);
                pm = (IBinder) getService.invoke(null, "package");
                if (pm != null) {
                    cache.put("package", pm);
                }
            } catch (Exception e) {
                QRomLog.e(DefaultAppManager.class.getName(), e);
                return;
            }
        }
    }

    /**
     * Same reset as resetPackageManagerCache, applied to the appwidget service; a null context
     * throws before the try.
     */
    public static void resetAppWidgetService(Context context) {
        try {
            Field field = context.getClassLoader().loadClass("android.appwidget.AppWidgetManager").getDeclaredField("sService");
            field.setAccessible(true);
            field.set(null, null);

            Class<?> serviceManagerClass = context.getClassLoader().loadClass("android.os.ServiceManager");
            field = serviceManagerClass.getDeclaredField("sServiceManager");
            field.setAccessible(true);
            field.set(null, null);
            field = serviceManagerClass.getDeclaredField("sCache");
            field.setAccessible(true);
            HashMap<String, IBinder> cache = (HashMap<String, IBinder>) field.get(null);
            if (cache == null)
                return;
            IBinder pm = cache.remove("appwidget");
            if (pm == null)
                return;

            Method getService = serviceManagerClass.getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            pm = (IBinder) getService.invoke(null, "appwidget");
            if (pm != null) {
                cache.put("appwidget", pm);
            }
        } catch (Exception e) {
            QRomLog.e(DefaultAppManager.class.getName(), e);
            return;
        }
    }

    /**
     * Returns null when the component is null, there is no package manager, or the activity is not
     * installed.
     */
    private static AppShortcut buildAppModel(ComponentName defComp) {
        try {
            if (defComp != null) {
                final PackageManager pkgmgr = LauncherApp.getInstance().getPackageManager();
                if (pkgmgr != null) {
                    final ActivityInfo info = PackageManagerUtils.getActivityInfo2(defComp, 0);
                    return new AppShortcut(pkgmgr, info);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 可返回null<br>
     */
    public final AppShortcut getAppModel(AppType type) {
        return type != null ? buildAppModel(componentMap.get(type)) : null;
    }

    /**
     *
     * 通过组件名称找到对应的AppType
     * @param packageName 包名
     * @param className 类名
     * @return AppType
     */
    public final AppType findKeyByComponent(String packageName, String className) {
        // Empty or null names never match.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) return null;
        // Iterates a snapshot; if several roles share the component, whichever comes first in the
        // copy's order is returned.
        for (Map.Entry<AppType, ComponentName> entry : new HashMap<>(componentMap).entrySet()) {
            ComponentName cn = entry.getValue();
            if (TextUtils.equals(packageName, cn.getPackageName())
                    && TextUtils.equals(className, cn.getClassName())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Keeps the first component in list order that resolves and counts as native; if none does,
     * the map is left unchanged for that role.
     */
    private static void putFirstLaunchable(Map<AppType, ComponentName> map, AppType type, List<ComponentName> cns) {
        if (cns == null || cns.isEmpty()) {
            return;
        }
        final PackageManager pkgMgr = LauncherApp.getInstance().getPackageManager();
        if (pkgMgr == null) {
            return;
        }
        for (ComponentName cn : cns) {

            ActivityInfo ai = AppShortcut.findActivityInfo(cn);
            if (ai != null && AppShortcut.isNativeApp(pkgMgr, ai)) {
                map.put(type, cn);
                break;
            }

        }
    }

    private static void putResolvedComponent(Map<AppType, ComponentName> map, AppType type, Intent intent) {
        if (intent == null) {
            return;
        }
        ResolveInfo ri = null;
        List<ResolveInfo> resolves = queryActivities(LauncherApp.getInstance(), intent, 0);
        if (resolves != null && !resolves.isEmpty()) {
            final PackageManager pkgmgr = LauncherApp.getInstance().getPackageManager();
            for (ResolveInfo r : resolves) {
                // Resolve order decides the result: the first native match wins.
                if (AppShortcut.isNativeApp(pkgmgr, r.activityInfo)) {
                    ri = r;
                    break;
                }
            }
        }
        if (ri != null) {
            // The component is built from the application package and the activity class name.
            map.put(type, new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
        }
    }

}
