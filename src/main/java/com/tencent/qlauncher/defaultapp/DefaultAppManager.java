/*
 * Keeps one ComponentName per AppType category as the device's default app of that kind, and
 * builds intents, app models and membership checks from that table. On first use the singleton
 * restores the table from a private serialized file. If that fails, it walks long candidate lists
 * per category in priority order and keeps the first pair that resolves and passes
 * AppShortcut.isNativeApp; messaging, contacts, dialer and settings fall back to querying
 * activities for an intent. saveToFile writes the table back, swapping any recorded component that
 * no longer resolves for a freshly computed default, and reload recomputes the table in memory.
 * Static helpers look up preferred activities and, through reflection, drop cached package-manager
 * and app-widget service handles.
 */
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
 * 获取和管理默认应用
 */
public class DefaultAppManager {

    /**
     * One component per category. ConcurrentHashMap rejects null keys and values, so every stored
     * entry has a real ComponentName, and reads from other threads need no extra lock. The
     * constructor fills it from restoreFromFile or buildDefaultComponentMap, and reload replaces
     * it wholesale. It is read by getAppModel, findKeyByComponent, isDefaultApp and, once, by
     * getMmsIntent when that method first builds its cached intent.
     */
    private final ConcurrentHashMap<AppType, ComponentName> componentMap = new ConcurrentHashMap<>();

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards,
     * so its componentMap lives for the whole process unless reload is called.
     */
    private static DefaultAppManager instance;
    /**
     * Static caches for the contacts, dial and messaging intents. Each is built on its getter's
     * first call, and the same Intent object is handed to every later caller. A caller that adds
     * flags, extras or data to the returned object therefore changes what all later callers,
     * including the fallback lookups in buildDefaultComponentMap, receive.
     */
    private static Intent dialIntent, cachedIntent, mmsIntent;
    private static Intent fallbackIntent;

    /**
     * Holds the class lock, so concurrent first calls cannot run the constructor twice.
     * Construction does file I/O and, when the file is unusable, one package lookup per candidate
     * until each category matches. The first call can therefore be slow, and it blocks other
     * getInstance callers until it finishes.
     */
    public static synchronized DefaultAppManager getInstance() {
        if (instance == null) {
            // The application object is passed in, but the helpers reach files and package data
            // through LauncherApp.getInstance() themselves, so the instance does not depend on any
            // activity's lifetime.
            instance = new DefaultAppManager(LauncherApp.getInstance());
        }
        return instance;
    }

    /**
     * Prefers the saved file. Only when restoring reports failure is the table computed from the
     * candidate lists, so a device keeps whatever was last saved even if newer defaults would
     * differ.
     */
    private DefaultAppManager(Context context) {
        if (!restoreFromFile()) {
            // restoreFromFile can fail partway, for example on a saved name that is no longer an
            // AppType constant, after it has already put earlier records. putAll only overwrites
            // keys the defaults contain, so without this clear, restored entries for categories
            // the defaults lack would survive alongside them.
            componentMap.clear();
            // The argument is evaluated after the clear. If buildDefaultComponentMap reaches
            // getMmsIntent here, that static intent is first built while componentMap is empty,
            // and it keeps that form from then on.
            componentMap.putAll(buildDefaultComponentMap());
        }
    }

    /**
     * Base name of the private data file. The .dat suffix is appended separately at the read site
     * and the write site, so renaming this constant moves the file for both but makes an existing
     * file under the old name unreadable.
     */
    private static final String DEVICE_APP = "device_app";
    /**
     * Log tag for the restore path; the save path writes the same literal directly instead of
     * using this constant.
     */
    private static final String TAG = "Device";

    /**
     * Reads the list written by saveToFile and puts each record into componentMap. It returns
     * false on any failure so the constructor rebuilds from the lists. Each record stores the
     * AppType constant name in className, the package in title and the activity class in
     * packageName. Example: className MESSAGE, title p, packageName p.Main becomes MESSAGE mapped
     * to ComponentName(p, p.Main). This mapping mirrors saveToFile, and the two must change
     * together.
     */
    private boolean restoreFromFile() {
        List<ShortcutInfo> list;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        ShortcutInfo shortcutInfo;
        boolean ret = true;
        // Start time for the duration logged once the streams are closed, whether or not the read
        // succeeded.
        Long time = System.currentTimeMillis();
        try {
            // openFileInput looks only in the app's private files directory. On a first run no
            // file exists yet, and the FileNotFoundException sends the method down the false path,
            // which is the normal way the defaults get computed the first time.
            fis = LauncherApp.getInstance().openFileInput(DEVICE_APP + ".dat");
            ois = new ObjectInputStream(fis);
            // Unchecked cast: the element type is not verified here. A record of another class
            // fails later at get with a ClassCastException, and a null list fails at size with a
            // NullPointerException; the generic catch turns both into false.
            list = (ArrayList<ShortcutInfo>) ois.readObject();
            for (int i = 0; i < list.size(); i++) {
                shortcutInfo = list.get(i);
                // valueOf throws IllegalArgumentException when a saved name matches no current
                // AppType constant, and NullPointerException for a null name. Both end in the
                // generic catch with ret false. Records read before the bad one stay in the map,
                // which is why the constructor clears it before loading the defaults.
                AppType type = AppType.valueOf(shortcutInfo.getClassName());
                // Title supplies the package and packageName supplies the class, in the same order
                // saveToFile writes them. Swapping either side alone would produce components with
                // package and class reversed, which then never resolve.
                componentMap.put(type, new ComponentName(shortcutInfo.getTitle(), shortcutInfo.getPackageName()));
            }
        } catch (FileNotFoundException e) {
            // A missing file is the ordinary first-run case. It is only logged, and returning
            // false makes the constructor fall back to the candidate lists.
            QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            ret = false;
        } catch (IOException e) {
            // A truncated or non-serialized file fails inside the ObjectInputStream constructor or
            // readObject and lands here, again leading to a rebuild.
            QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            ret = false;
        } catch (Exception e) {
            // Catches everything else, including ClassNotFoundException from readObject, bad casts
            // and unknown AppType names. A corrupt file therefore surfaces as false rather than as
            // an exception out of the constructor.
            QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            ret = false;
        } finally {
            // Both streams are closed whatever happened above. A failure while closing is only
            // logged and does not change the value returned.
            try {
                if (fis != null)
                    fis.close();
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                QRomLog.e(TAG, "restoreDeviceApp" + " exp=" + e.getMessage());
            }
        }
        // Elapsed milliseconds covering open, deserialize, the put loop and closing, logged at
        // debug level for startup timing.
        time = System.currentTimeMillis() - time;
        QRomLog.d(TAG, "restore app time =" + time);
        // True only when the whole list was read and every record stored. A file holding an empty
        // list also counts as success and leaves componentMap empty.
        return ret;
    }

    /**
     * Discards the current table, whether restored or computed, and recomputes it from the
     * candidate lists. Between clear and putAll the map is empty, so a concurrent getAppModel or
     * isDefaultApp call can find no entry for any type. The file is not touched; call saveToFile
     * to persist. The cached static intents, including the messaging one, keep the form they were
     * built with.
     */
    public final void reload() {
        componentMap.clear();
        componentMap.putAll(buildDefaultComponentMap());
    }

    /**
     * Persists the table, first checking that each recorded component still exists. A recorded
     * component that no longer resolves is replaced in the written data by that category's fresh
     * default. Categories the record lacks but the defaults have are appended. componentMap itself
     * is left unchanged, so a replacement only takes effect after a later restore.
     */
    public final void saveToFile() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // Records to serialize. 16 is only the starting capacity; the list grows to one record per
        // written category.
        final List<ShortcutInfo> list = new ArrayList<>(16);
        // Snapshot copy, so the loop walks a fixed set of entries even if another thread changes
        // componentMap during the save.
        final Map<AppType, ComponentName> oldRecord = new HashMap<>(componentMap);
        // Fresh defaults computed from the candidate lists. Entries are removed as recorded types
        // are written, so afterwards this map holds only the categories the record had no entry
        // for.
        final Map<AppType, ComponentName> defaultApps = buildDefaultComponentMap();
        final Iterator<AppType> it = oldRecord.keySet().iterator();

        while (it.hasNext()) {
            final AppType type = it.next();
            ComponentName cn = oldRecord.get(type);
            boolean isNeedUpdate = true;
            // getActivityInfo2 throwing NameNotFoundException means the recorded component is not
            // on the device, for example after its app was removed. isNeedUpdate stays true when
            // it was found, which here means the recorded component is kept.
            try {
                PackageManagerUtils.getActivityInfo2(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                isNeedUpdate = false;
            }
            // Missing component: use this category's fresh default instead. That default is null
            // when no candidate matched, and then the category is left out of the written file.
            if (!isNeedUpdate) {
                cn = defaultApps.get(type);
            }
            // Only categories with a usable component are written. A skipped category is also not
            // removed from defaultApps, but in that case the defaults had no entry for it either.
            if (cn != null) {
                // 一方面加入新产生的，另一方面去除旧记录中已存在的。
                ShortcutInfo info = new ShortcutInfo();
                // Same field mapping restoreFromFile reads: package into title, class into
                // packageName, and the constant name into className so valueOf can rebuild the
                // key.
                info.setTitle(cn.getPackageName());
                info.setPackageName(cn.getClassName());
                info.setClassName(type.name());
                list.add(info);
                // Removing the type here keeps the second loop from writing a second record for a
                // category already written, whether it was kept or replaced.
                defaultApps.remove(type);
            }
        }
        // Appends categories that only the defaults have. Example: the record has BROWSER and
        // CLOCK, and the defaults have BROWSER, CLOCK and MUSIC. The first loop writes two records
        // and removes both keys, and this loop adds MUSIC, giving three records.
        Iterator<AppType> itDefault = defaultApps.keySet().iterator();
        while (itDefault.hasNext()) {
            final AppType type = itDefault.next();
            ComponentName cn = defaultApps.get(type);
            // buildDefaultComponentMap only ever puts non-null components, so for its entries this
            // test passes; it mirrors the check in the first loop.
            if (cn != null) {
                ShortcutInfo info = new ShortcutInfo();
                info.setTitle(cn.getPackageName());
                info.setPackageName(cn.getClassName());
                info.setClassName(type.name());
                list.add(info);
            }
        }
        try {
            // MODE_PRIVATE replaces any existing file of that name, so each save rewrites the
            // whole list rather than merging with what was there.
            fos = LauncherApp.getInstance().openFileOutput(DEVICE_APP + ".dat", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            // The list is written as one object, so restoreFromFile can read everything back with
            // a single readObject call.
            oos.writeObject(list);
        } catch (FileNotFoundException e) {
            // Errors are only printed and logged. The caller gets no signal, and on a failed write
            // the previous file may be gone or partly written.
            e.printStackTrace();
            QRomLog.e("Device", "saveDeviceApp" + " exp=" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            QRomLog.e("Device", "saveDeviceApp" + " exp=" + e.getMessage());
        } finally {
            // Both streams are closed in all cases. A close failure is logged the same way and not
            // rethrown.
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

    /**
     * Returns the shared ACTION_VIEW intent on the contacts content URI, building it on the first
     * call. buildDefaultComponentMap also uses it to find a PEOPLE component when no listed
     * candidate matches.
     */
    public final synchronized Intent getContactsIntent() {
        if (cachedIntent == null) {
            cachedIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            cachedIntent.setData(uri);
        }
        return cachedIntent;
    }

    /**
     * Shared ACTION_DIAL intent with no number attached. buildDefaultComponentMap uses it as the
     * PHONE fallback query, so any data a caller adds to it would also narrow that query.
     */
    public final synchronized Intent getDialIntent() {
        if (dialIntent == null) {
            dialIntent = new Intent(Intent.ACTION_DIAL);
        }
        return dialIntent;
    }

    /**
     * Builds the messaging intent once. If LauncherUtils.hasDefaultSmsApp() is true and a MESSAGE
     * component is recorded, the intent targets that component explicitly. Otherwise it carries
     * only the MIME type vnd.android-dir/mms-sms, and the system chooses a handler. The choice is
     * frozen in the static cache, so later changes to the MESSAGE entry, including through reload,
     * do not alter it.
     */
    public final synchronized Intent getMmsIntent() {
        if (mmsIntent == null) {
            mmsIntent = new Intent(Intent.ACTION_MAIN);
            // Reads componentMap at build time. When first reached from buildDefaultComponentMap
            // during construction, the map has just been cleared, so this test fails and the
            // MIME-type form is what gets cached.
            if (LauncherUtils.hasDefaultSmsApp() && componentMap.get(AppType.MESSAGE) != null) {
                mmsIntent.setComponent(componentMap.get(AppType.MESSAGE));
            } else {
                // With only a type and no component, resolution goes through the activities whose
                // filters accept this type for ACTION_MAIN. This is also what putResolvedComponent
                // queries for the MESSAGE fallback.
                mmsIntent.setType("vnd.android-dir/mms-sms");
            }
        }
        return mmsIntent;
    }

    /**
     * Builds a new intent on each call, unlike the cached getters, so callers may change it
     * freely. A null number is treated as empty: null gives the URI tel: with nothing after it,
     * and 12345 gives tel:12345. FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity
     * context such as the application.
     */
    public final synchronized Intent getCallIntent(String number) {
        Uri setTel = Uri.parse("tel:" + (number == null ? "" : number));
        Intent intentPhone = new Intent(Intent.ACTION_VIEW);
        intentPhone.setData(setTel);
        intentPhone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentPhone;
    }

    /**
     * Same pattern as getCallIntent with the smsto scheme. 12345 gives smsto:12345, and null gives
     * smsto: alone. A fresh intent is returned each time, flagged for a new task so it can be
     * started from outside an activity.
     */
    public final synchronized Intent getSmsIntent(String number) {
        Uri smsToUri = Uri.parse("smsto:" + (number == null ? "" : number));
        Intent intentSms = new Intent(Intent.ACTION_VIEW);
        intentSms.setData(smsToUri);
        intentSms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentSms;
    }

    /**
     * Walks the preferred-activity filters reported by PackageManagerUtils.getPreferredActivities2
     * and returns the activity paired with the first filter that matches the intent, or null. Both
     * lists are read by the same index, so filter i is taken to belong to activity i. Despite the
     * name bestMatch, nothing is ranked: the earliest match wins. context is only tested for null.
     */
    public static ComponentName findMatchingComponent(Intent intent, Context context) {
        if (context != null && intent != null) {
            // Empty lists for getPreferredActivities2 to fill. Passing null as its third argument
            // leaves the result unrestricted by package, as far as the framework call it mirrors
            // is concerned.
            List<IntentFilter> filters = new ArrayList<>(0);
            List<ComponentName> activities = new ArrayList<>(0);
            PackageManagerUtils.getPreferredActivities2(filters, activities, null);
            int bestMatch = -1;
            for (int i = 0; i < filters.size(); i++) {
                IntentFilter filter = filters.get(i);
                if (filter != null) {
                    // IntentFilter.match returns a negative code when the action, data, type or
                    // category test fails. With a null resolver and resolve set to false, the type
                    // is taken from the intent itself rather than looked up from its data URI.
                    int matched = filter.match(null, intent, false, null);
                    if (matched >= 0) {
                        bestMatch = i;
                        break;
                    }
                }
            }
            // Example: filters are [f0 rejects, f1 matches] and activities are [a0, a1], so
            // bestMatch is 1 and a1 is returned. If activities held only a0, the bounds test would
            // give null instead of an exception. No match at all also gives null.
            return (bestMatch >= 0 && bestMatch < activities.size()) ? activities.get(bestMatch) : null;
        }
        return null;
    }

    /**
     * Thin wrapper over PackageManagerUtils.queryActivities that returns null when context is
     * null; the context is otherwise unused, and the intent and flags are passed through
     * unchanged. It returns a raw List of ResolveInfo, which putResolvedComponent iterates in the
     * order returned.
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
        // Acts only on a ContextWrapper, because the per-context package manager is cleared on its
        // base context. Any other context, including null, returns without touching anything.
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // The ContextImpl holding mPackageManager is the wrapped base context, not the
            // wrapper, so the field is cleared on this object.
            Context baseContext = contextWrapper.getBaseContext();
            try {
                // Reflection on hidden framework fields. Clearing the static
                // ActivityThread.sPackageManager with set(null, null) drops the process-wide
                // cached package manager interface, so the next lookup has to obtain it again.
                Field field = context.getClassLoader().loadClass("android.app.ActivityThread").getDeclaredField("sPackageManager");
                field.setAccessible(true);
                field.set(null, null);

                // Clears the per-context cached PackageManager on the base context. If that object
                // is not a ContextImpl, set throws IllegalArgumentException, and the catch below
                // stops the remaining steps.
                field = context.getClassLoader().loadClass("android.app.ContextImpl").getDeclaredField("mPackageManager");
                field.setAccessible(true);
                field.set(baseContext, null);

                // ServiceManager side: sServiceManager is nulled so its handle is fetched again,
                // and sCache, a map from service name to binder, is edited below.
                Class<?> serviceManagerClass = context.getClassLoader().loadClass("android.os.ServiceManager");
                field = serviceManagerClass.getDeclaredField("sServiceManager");
                field.setAccessible(true);
                field.set(null, null);
                field = serviceManagerClass.getDeclaredField("sCache");
                field.setAccessible(true);
                // Unchecked cast of the static cache map. When it is null the method returns, with
                // the three fields above already cleared.
                HashMap<String, IBinder> cache = (HashMap<String, IBinder>) field.get(null);
                if (cache == null)
                    return;
                // The cached package binder is taken out first. When there was none, the method
                // returns here; nothing is fetched, and the cache keeps no package entry.
                IBinder pm = cache.remove("package");
                if (pm == null)
                    return;

                // Fetches the package service again through the hidden getService and puts it back
                // under the same name when a binder comes back. A null result leaves the cache
                // without a package entry.
                Method getService = serviceManagerClass.getDeclaredMethod("getService", String.class);
                getService.setAccessible(true);
                pm = (IBinder) getService.invoke(null, "package");
                if (pm != null) {
                    cache.put("package", pm);
                }
            } catch (Exception e) {
                // Any reflective failure, such as NoSuchFieldException, ClassNotFoundException or
                // IllegalAccessException, is logged and ends the method. Fields cleared before the
                // failure stay cleared.
                QRomLog.e(DefaultAppManager.class.getName(), e);
                return;
            }
        }
    }

    /**
     * Same pattern as resetPackageManagerCache for the app-widget service: clear
     * AppWidgetManager.sService and the ServiceManager handle, then replace the appwidget binder
     * in sCache. There is no ContextWrapper check, since no per-context field is touched. A null
     * context throws inside the try and is only logged.
     */
    public static void resetAppWidgetService(Context context) {
        try {
            // Static field, hence set(null, null). After this, AppWidgetManager has to obtain its
            // service binder again on next use.
            Field field = context.getClassLoader().loadClass("android.appwidget.AppWidgetManager").getDeclaredField("sService");
            field.setAccessible(true);
            field.set(null, null);

            Class<?> serviceManagerClass = context.getClassLoader().loadClass("android.os.ServiceManager");
            field = serviceManagerClass.getDeclaredField("sServiceManager");
            field.setAccessible(true);
            // Clears the shared ServiceManager handle. This also affects every other service
            // lookup in the process, not just the app-widget one.
            field.set(null, null);
            field = serviceManagerClass.getDeclaredField("sCache");
            field.setAccessible(true);
            // When the cache map is null, the method stops with the two fields above already
            // cleared.
            HashMap<String, IBinder> cache = (HashMap<String, IBinder>) field.get(null);
            if (cache == null)
                return;
            // Removing the cached binder first means the getService call below is made for a name
            // no longer held in this map. A missing entry ends the method.
            IBinder pm = cache.remove("appwidget");
            if (pm == null)
                return;

            Method getService = serviceManagerClass.getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            // A non-null binder from the hidden getService is stored back under the same name. A
            // null one leaves the cache without an appwidget entry.
            pm = (IBinder) getService.invoke(null, "appwidget");
            if (pm != null) {
                cache.put("appwidget", pm);
            }
        } catch (Exception e) {
            // Reflective errors are logged and end the method without rethrowing, so callers get
            // no indication that the reset failed.
            QRomLog.e(DefaultAppManager.class.getName(), e);
            return;
        }
    }

    /**
     * Turns a component into an AppShortcut, or null when the component is null, the package
     * manager is unavailable, or the activity does not exist. Each call builds a new object;
     * nothing is cached.
     */
    private static AppShortcut buildAppModel(ComponentName defComp) {
        try {
            if (defComp != null) {
                final PackageManager pkgmgr = LauncherApp.getInstance().getPackageManager();
                if (pkgmgr != null) {
                    // getActivityInfo2 throws NameNotFoundException for a component that is not
                    // installed. The empty catch turns that into the null return below.
                    final ActivityInfo info = PackageManagerUtils.getActivityInfo2(defComp, 0);
                    // The model is built from the live ActivityInfo at call time, so label and
                    // icon reflect the installed app's current state, not anything saved.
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
        // A null type and a type with no recorded component both give null. Otherwise the lookup
        // runs again on every call, which also yields null if the recorded app has been removed
        // since.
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
        // An empty or null package or class gives null immediately, without scanning.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) return null;
        // Scans a snapshot copy. When two categories hold the same component, which key comes back
        // depends on HashMap iteration order. Example: com.android.contacts /
        // com.android.contacts.DialtactsActivity is a candidate in both the PEOPLE and PHONE
        // lists, so both can map to it, and either type may be returned.
        for (Map.Entry<AppType, ComponentName> entry : new HashMap<>(componentMap).entrySet()) {
            ComponentName cn = entry.getValue();
            // Both parts must be equal strings. A class given in short form such as .Main will not
            // match the stored fully qualified name.
            if (TextUtils.equals(packageName, cn.getPackageName())
                    && TextUtils.equals(className, cn.getClassName())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Puts into map the first candidate in cns that resolves and passes AppShortcut.isNativeApp,
     * then stops, so list order is priority order. Example: with candidates [A, B, C] where A has
     * no activity and B passes, type maps to B and C is never looked up. If none pass, map gets no
     * key for type.
     */
    private static void putFirstLaunchable(Map<AppType, ComponentName> map, AppType type, List<ComponentName> cns) {
        // A null or empty list leaves the category absent rather than putting a null, which a
        // ConcurrentHashMap could not hold anyway.
        if (cns == null || cns.isEmpty()) {
            return;
        }
        // Without a package manager no candidate can be checked, so the category is left absent
        // and the caller's fallback, if any, decides.
        final PackageManager pkgMgr = LauncherApp.getInstance().getPackageManager();
        if (pkgMgr == null) {
            return;
        }
        for (ComponentName cn : cns) {

            // A null result means this candidate is skipped, and the loop moves on to the next
            // one.
            ActivityInfo ai = AppShortcut.findActivityInfo(cn);
            // A found activity must also pass isNativeApp. The first candidate passing both checks
            // is stored, and the break ends the search so later entries cannot overwrite it.
            if (ai != null && AppShortcut.isNativeApp(pkgMgr, ai)) {
                map.put(type, cn);
                break;
            }

        }
    }

    /**
     * Fallback that asks the system which activities answer intent and stores the first result
     * passing AppShortcut.isNativeApp, in the order queryActivities returned them. A null intent,
     * no results, or no passing result leave map without an entry for type.
     */
    private static void putResolvedComponent(Map<AppType, ComponentName> map, AppType type, Intent intent) {
        if (intent == null) {
            return;
        }
        ResolveInfo ri = null;
        // Goes through the static wrapper with the application as context, so the query is never
        // skipped for a null context here.
        List<ResolveInfo> resolves = queryActivities(LauncherApp.getInstance(), intent, 0);
        if (resolves != null && !resolves.isEmpty()) {
            final PackageManager pkgmgr = LauncherApp.getInstance().getPackageManager();
            for (ResolveInfo r : resolves) {
                // Same native-app filter as the candidate lists, so fallback picks follow the same
                // acceptance rule as listed ones.
                if (AppShortcut.isNativeApp(pkgmgr, r.activityInfo)) {
                    ri = r;
                    break;
                }
            }
        }
        if (ri != null) {
            // The component is rebuilt from the application package plus the activity name.
            // Example: package p with activity p.ui.Main gives ComponentName(p, p.ui.Main), even
            // when the activity class lives under a different package prefix than p.
            map.put(type, new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
        }
    }

    /**
     * 默认组件
     */
    private Map buildDefaultComponentMap() {
        // Raw HashMap filled category by category in the order below. A category with no match
        // gets no key at all, so callers see null for it. Each call returns a new map and does not
        // write componentMap; it reads it only through getMmsIntent.
        Map map = new HashMap(16);
        // One list variable reused for every category. Each category replaces it with a new list
        // right before filling it, so no candidates leak from one category to the next.
        List c;
        
        // Browser candidates in priority order. Some pairs occur more than once. A later identical
        // copy is reached only after the earlier one was already rejected, so priority is set by
        // the first occurrence. To prefer an app, move its first occurrence up.
        c = new ArrayList(16);
        c.add(new ComponentName("com.aliyun.browser","com.aliyun.browser.android.BrowserActivity"));
        c.add(new ComponentName("com.aliyun.mobile.browser","com.aliyun.mobile.browser.ui.screen.ABrwWebPageScreen"));
        c.add(new ComponentName("cn.duo123.browser","cn.duo123.browser.activity.BrowserActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserLauncher"));
        c.add(new ComponentName("com.android.browser","com.android.browser.GNBrowserActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.LoginBrowserActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.widget.BookmarkThumbnailWidgetProvider"));
        c.add(new ComponentName("com.android.browser","com.tencent.mtt.SplashActivity"));
        c.add(new ComponentName("com.android.chrome","com.google.android.apps.chrome.Main"));
        c.add(new ComponentName("com.android.iwap","com.android.iwap.IWAPRedirectActivity"));
        c.add(new ComponentName("com.apc.browser","com.apc.browser.activity.MainActivity"));
        c.add(new ComponentName("com.asus.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.browser2345","com.browser2345.SplashActivity"));
        c.add(new ComponentName("com.ebensz.browser","com.ebensz.browser.BrowserActivity"));
        c.add(new ComponentName("com.ebensz.browser","com.ebensz.browser.activity.OverView"));
        c.add(new ComponentName("com.google.android.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.guo.happysms","com.guo.browsers.BrowserActivity2"));
        c.add(new ComponentName("com.guo2","com.guo.browsers.BrowserActivity2"));
        c.add(new ComponentName("com.huawei.android.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.ios.browser","com.ios.browser.activities.BrowserActivity"));
        c.add(new ComponentName("com.kyocera.integratedapp","com.kyocera.integratedapp.recent.BrowserRecentActivity"));
        c.add(new ComponentName("com.lenovo.browser","com.lenovo.browser.BrowserActivity"));
        c.add(new ComponentName("com.lenovo.browser","com.lenovo.browser.LeEntryActivity"));
        c.add(new ComponentName("com.muzhiwan.installer","com.muzhiwan.gamehelper.classify.ShortcutActivity"));
        c.add(new ComponentName("com.mx.browser","com.mx.browser.MxBrowserActivity"));
        c.add(new ComponentName("com.skymobi.browser","com.skymobi.browser.main.EntryActivity"));
        c.add(new ComponentName("com.snda.gk.browser","com.snda.gk.browser.BrowserActivity"));
        c.add(new ComponentName("com.sony.nfx.app.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.ume.browser","com.ume.browser.MainActivity"));
        c.add(new ComponentName("com.wmzn.navigaion.activity","com.wmzn.navigaion.activity.SttmFristActivity"));
        c.add(new ComponentName("com.zte.browser","com.zte.browser.MainActivity"));
        c.add(new ComponentName("oms.browser","oms.browser.BrowserActivity"));
        c.add(new ComponentName("com.aliyun.mobile.browser","com.aliyun.mobile.browser.ui.screen.ABrwWebPageScreen"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BookmarkAppWidgetProvider"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserActivity2"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserEnterPage"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserHomeActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserLauncher"));
        c.add(new ComponentName("com.android.browser","com.android.browser.CombinedBookmarkHistoryActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.ComboViewActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.widget.BookmarkThumbnailWidgetProvider"));
        c.add(new ComponentName("com.android.browser","com.opera.android.OupengStartActivity"));
        c.add(new ComponentName("com.android.browser","com.yulong.android.browser.BrowserStartPage"));
        c.add(new ComponentName("com.android.browserentry","com.android.browserentry.BrowserEntryActivity"));
        c.add(new ComponentName("com.android.internet","com.android.internet.Internet"));
        c.add(new ComponentName("com.android.iwap","com.android.iwap.IWAPRedirectActivity"));
        c.add(new ComponentName("com.asc.browser","com.asc.browser.BrowserActivity"));
        c.add(new ComponentName("com.brow","com.brow.ui.activities.MainActivity"));
        c.add(new ComponentName("com.brow","com.brow.ui.activities.SplashActivity"));
        c.add(new ComponentName("com.bw.Internet","com.bw.Internet.Internet"));
        c.add(new ComponentName("com.dianxinos.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.guo.happysms","com.guo.browsers.BrowserActivity1"));
        c.add(new ComponentName("com.guo2","com.guo.browsers.BrowserActivity1"));
        c.add(new ComponentName("com.huawei.android.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.huawei.android.webcustomize","com.huawei.android.webcustomize.WebCustomize"));
        c.add(new ComponentName("com.jsr.internet","com.jsr.internet.InternetActivity"));
        c.add(new ComponentName("com.kyocera.webstart","com.kyocera.webstart.LinkToLaunchActivity"));
        c.add(new ComponentName("com.nokia.xpress","com.nokia.xpress.activities.BrowserActivity"));
        c.add(new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.BookmarkThumbnailWidgetProvider"));
        c.add(new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.OfflinePageActivity"));
        c.add(new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.SBrowserMainActivity"));
        c.add(new ComponentName("com.skymobi.browser","com.skymobi.browser.main.EntryActivity"));
        c.add(new ComponentName("com.ume.browser","com.ume.browser.MainActivity"));
        c.add(new ComponentName("com.zte.browser","com.zte.browser.MainActivity"));
        c.add(new ComponentName("cn.opda.a.phonoalbumshoushou","com.dianxinos.optimizer.module.appmgr.appclassify.AppClassifyLauncherActivity"));
        c.add(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
        c.add(new ComponentName("com.android.settings","com.android.settings.aliyun.AliNetStates"));
        c.add(new ComponentName("com.android.settings","com.android.settings.aliyun.AliNetStatesSelect"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.browser","com.sec.android.app.latin.launcher.browser.Launcher"));
        // Stores the first browser candidate that resolves and passes isNativeApp. If none does,
        // BROWSER stays absent, and there is no intent fallback for it.
        putFirstLaunchable(map, AppType.BROWSER, c);

        // Calculator candidates. There is no intent fallback for this category, so a device whose
        // calculator is not listed here gets no CALCULATOR entry at all.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.calculator2","com.android.calculator2.Calculator"));
        c.add(new ComponentName("com.sec.android.app.popupcalculator","com.sec.android.app.popupcalculator.Calculator"));
        c.add(new ComponentName("com.sec.android.app.calculator","com.sec.android.app.calculator.Calculator"));
        c.add(new ComponentName("com.android.bbkcalculator","com.android.bbkcalculator.Calculator"));
        c.add(new ComponentName("com.tyd.calculator","com.tyd.calculator.AdvancedCalulator"));
        c.add(new ComponentName("com.lenovo.calculator","com.lenovo.calculator.Calculator"));
        c.add(new ComponentName("com.meizu.flyme.calculator","com.meizu.flyme.calculator.Calculator"));
        c.add(new ComponentName("com.yunos.calculator","com.yunos.calculator.Calculator"));
        c.add(new ComponentName("com.tencent.qrom.calculator","com.tencent.qrom.calculator.Calculator"));
        // Trace: suppose the first two candidates have no activity on the device and the third
        // passes isNativeApp. CALCULATOR then maps to the third, and the remaining six are never
        // looked up.
        putFirstLaunchable(map, AppType.CALCULATOR, c);

        // Calendar candidates. The same class name appears under different packages, and one
        // package appears with several classes. Each pair is checked on its own, so an installed
        // package without the exact listed class does not match.
        c = new ArrayList(16);
        c.add(new ComponentName("com.google.android.calendar","com.android.calendar.AllInOneActivity"));
        c.add(new ComponentName("com.android.calendar","com.android.calendar.AllInOneActivity"));
        c.add(new ComponentName("com.android.calendar","com.android.calendar.activity.CalendarActivity"));
        c.add(new ComponentName("com.htc.calendar","com.htc.calendar.CalendarActivityMain"));
        c.add(new ComponentName("com.android.calendar","com.android.calendar.JumpActivity"));
        c.add(new ComponentName("com.motorola.calendar","com.android.calendar.AllInOneActivity"));
        c.add(new ComponentName("com.lenovo.app.Calendar","com.lenovo.app.Calendar.MonthActivityNew"));
        c.add(new ComponentName("com.lenovo.app.Calendar","com.lenovo.app.Calendar.MonthUI"));
        c.add(new ComponentName("com.android.calendar","com.android.calendar.LaunchActivity"));
        c.add(new ComponentName("com.android.calendar","com.android.calendar.MonthActivity"));
        c.add(new ComponentName("com.yulong.android.calendar","com.yulong.android.calendar.ui.base.LaunchActivity"));
        c.add(new ComponentName("com.htc.calendar","com.htc.calendar.LaunchActivity"));
        c.add(new ComponentName("com.google.android.calendar","com.android.calendar.LaunchActivity"));
        c.add(new ComponentName("com.bbk.calendar","com.bbk.calendar.MainActivity"));
        c.add(new ComponentName("com.when.android.calendar365","com.when.android.calendar365.CalendarMain"));
        c.add(new ComponentName("com.lenovo.calendar","com.lenovo.calendar.SplashActivity"));
        c.add(new ComponentName("com.android.calendar","com.meizu.flyme.calendar.AllInOneActivity"));
        c.add(new ComponentName("com.baidu.smartcalendaryi","com.baidu.smartcalendaryi.MainActivity"));
        c.add(new ComponentName("com.tencent.qrom.calendar","com.tencent.qrom.calendar.AllInOneActivity"));
        // CALENDAR has no fallback. When none of these pairs matched, isDefaultCalendar returns
        // false for every component until a restore or reload yields one.
        putFirstLaunchable(map, AppType.CALENDAR, c);

        // Camera candidates, the longest list here. Each rejected pair costs one lookup before a
        // match is found. Entries placed near the top decide the winner on devices that have
        // several, while entries at the end only matter when nothing earlier matched.
        c = new ArrayList(16);
        c.add(new ComponentName("com.google.android.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.sec.android.app.camera","com.sec.android.app.camera.Camera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.Camera"));
        c.add(new ComponentName("com.oppo.camera","com.oppo.camera.OppoCamera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraEntry"));
        c.add(new ComponentName("com.android.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.android.hwcamera","com.android.hwcamera.Camera"));
        c.add(new ComponentName("com.android.gallery3d","com.android.hwcamera"));
        c.add(new ComponentName("com.motorola.Camera","com.motorola.Camera.Camera"));
        c.add(new ComponentName("com.lge.camera","com.lge.camera.CamLoading"));
        c.add(new ComponentName("com.google.android.camera","com.android.camera.Camera"));
        c.add(new ComponentName("com.sonyericsson.android.camera","com.sonyericsson.android.camera.CameraActivity"));
        c.add(new ComponentName("com.mediatek.camera","com.mediatek.camera.Camera"));
        c.add(new ComponentName("com.lenovo.leos.lenovocamera","com.android.camera.Camera"));
        c.add(new ComponentName("com.oppo.camera","com.oppo.camera.activity.CameraActivity"));
        c.add(new ComponentName("com.miui.camera","com.miui.camera.Camera"));
        c.add(new ComponentName("com.lenovo.scg","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.baidu.camera","com.baidu.camera.Camera"));
        c.add(new ComponentName("com.oppo.gallery3d","com.oppo.camera.CameraLauncher"));
        c.add(new ComponentName("com.android.gallery3d","com.android.camera.CameraActivity"));
        c.add(new ComponentName("com.jrdcom.android.gallery3d","com.android.jrdcamera.CameraLauncher"));
        c.add(new ComponentName("com.google.android.GoogleCamera","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.android.lgecamera","com.android.lgecamera.ArcCamera"));
        c.add(new ComponentName("com.android.lgecamera","com.android.lgecamera.CameraLoading"));
        c.add(new ComponentName("com.lge.camera","com.lge.camera.CameraAppLauncher"));
        c.add(new ComponentName("com.notioni.camera","com.notioni.camera.Camera"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.camera","com.sec.android.app.latin.launcher.camera.Launcher"));
        c.add(new ComponentName("com.unc.camera","com.unc.camera.CameraApp"));
        c.add(new ComponentName("rubberbigpepper.lgCameraPro","rubberbigpepper.lgCameraPro.MainWindow"));
        c.add(new ComponentName("com.amazon.camera","com.amazon.camera.AmazonCameraActivity"));
        c.add(new ComponentName("com.android.asuscamera","com.android.asuscamera.Camera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.ArcCamera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraActivity"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraLoading"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraPre"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraPreView"));
        c.add(new ComponentName("com.android.camera","com.android.camera.Cartoon"));
        c.add(new ComponentName("com.android.camera","com.android.camera.DefaultCameraActivity"));
        c.add(new ComponentName("com.android.camera","com.android.camera.FirstCamera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.IfHdmi"));
        c.add(new ComponentName("com.android.camera","com.android.camera.LaunchCamera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.LoadActivity"));
        c.add(new ComponentName("com.android.camera","com.android.camera.LoadingCamera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.Luncher"));
        c.add(new ComponentName("com.android.camera","com.android.camera.PrepareCamera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.Welcome_camera"));
        c.add(new ComponentName("com.android.camera","com.android.camera.cameraLoadActivity"));
        c.add(new ComponentName("com.android.camera","com.android.hwcamera"));
        c.add(new ComponentName("com.android.camera","com.marginz.camera.CameraLauncher"));
        c.add(new ComponentName("com.android.camera.jh","com.android.camera.jh.Camera"));
        c.add(new ComponentName("com.android.camera1","com.android.camera.Camera"));
        c.add(new ComponentName("com.android.camera2","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.android.camerastub","com.android.camerastub.CameraStub"));
        c.add(new ComponentName("com.android.cameraswitch","com.android.cameraswitch.CameraSwitch"));
        c.add(new ComponentName("com.android.cameraswitch","com.android.cameraswitch.LaunchCamera"));
        c.add(new ComponentName("com.android.gallery3d","com.android.camera"));
        c.add(new ComponentName("com.android.gallery3d","com.android.camera.Camera"));
        c.add(new ComponentName("com.android.gallery3d","com.android.camera.KbStyle2Camera"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.app.CameraActivity"));
        c.add(new ComponentName("com.android.inccamera","com.android.inccamera.Camera"));
        c.add(new ComponentName("com.appcraft2.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.arcsoft.camera","com.arcsoft.camera.ArcCamera"));
        c.add(new ComponentName("com.arcsoft.camera","com.arcsoft.camera.LaunchActivity"));
        c.add(new ComponentName("com.asus.camera","com.asus.camera.CameraApp"));
        c.add(new ComponentName("com.changhong.camera","com.changhong.camera.CameraActivity"));
        c.add(new ComponentName("com.facebook.katana","com.facebook.katana.activity.media.CameraLauncherActivity"));
        c.add(new ComponentName("com.fihtdc.camera","com.fihtdc.camera.Camera"));
        c.add(new ComponentName("com.fihtdc.gallery3d","com.fihtdc.camera.CameraLauncher"));
        c.add(new ComponentName("com.intel.camera","com.intel.camera.Camera"));
        c.add(new ComponentName("com.iworks.camera.app.camera","com.iworks.camera.app.camera.Camera"));
        c.add(new ComponentName("com.k_phone.camera","com.k_phone.camera.Camera"));
        c.add(new ComponentName("com.lewa.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.lge.camera","com.lge.camera.CameraApp"));
        c.add(new ComponentName("com.lge.camera","com.lge.camera.CameraMain"));
        c.add(new ComponentName("com.marginz.snap","com.marginz.camera.CameraLauncher"));
        c.add(new ComponentName("com.mediatek.camera","com.mediatek.camera.LaunchCamera"));
        c.add(new ComponentName("com.meitu.gallery","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.moblynx.cameraics","com.moblynx.cameraics.Camera"));
        c.add(new ComponentName("com.moblynx.cameraicsplus","com.moblynx.cameraics.Camera"));
        c.add(new ComponentName("com.moblynx.camerajbplus","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.moblynx.camerajbplus","com.moblynx.camerajb.CameraLauncher"));
        c.add(new ComponentName("com.motorola.CameraF","com.motorola.CameraF.Camera"));
        c.add(new ComponentName("com.nanogrid.camera","com.nanogrid.camera.Camera"));
        c.add(new ComponentName("com.neastestudios.procapture","com.neastestudios.procapture.Camera"));
        c.add(new ComponentName("com.neaststudios.procapturev2b1","com.neaststudios.procapturev2b1.Camera"));
        c.add(new ComponentName("com.oppo.camera","com.oppo.camera.Camera"));
        c.add(new ComponentName("com.oppo.camera","com.oppo.camera.CameraLauncher"));
        c.add(new ComponentName("com.oppo.camera","com.oppo.camera.OppoCamera"));
        c.add(new ComponentName("com.oppo.gallery3d","com.oppo.camera.Camera"));
        c.add(new ComponentName("com.pantech.app.camera","com.pantech.app.camera.Camera"));
        c.add(new ComponentName("com.pantech.app.skycamera","com.pantech.app.skycamera.Camera"));
        c.add(new ComponentName("com.pantech.app.vegacamera","com.pantech.app.vegacamera.Camera"));
        c.add(new ComponentName("com.qine.camera2.free","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.scalado.apps.camera","com.scalado.apps.camera.Camera"));
        c.add(new ComponentName("com.sharp.poco.PCamera","com.sharp.poco.PCamera.PocoCamera"));
        c.add(new ComponentName("com.skymobi.iphonecamera","com.skymobi.iphonecamera.Camera"));
        c.add(new ComponentName("com.sony.nfx.app.camera","com.android.camera.Camera"));
        c.add(new ComponentName("com.tcl.mid.android.camera","com.tcl.mid.android.camera.Camera"));
        c.add(new ComponentName("com.ti.omap3.android.camera","com.ti.omap3.android.camera.Camera"));
        c.add(new ComponentName("com.ti.omap4.android.camera","com.ti.omap4.android.camera.Camera"));
        c.add(new ComponentName("com.topapploft.free.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.tyd.camera","com.tyd.camera.Camera"));
        c.add(new ComponentName("com.ucamera.ucam","com.ucamera.ucam.Camera"));
        c.add(new ComponentName("com.ucamera.ucam","com.ucamera.ucam.CameraActivity"));
        c.add(new ComponentName("com.ucamera.ucam","com.ucamera.ucam.launcher.LauncherActivity"));
        c.add(new ComponentName("com.ucamera.ucampro","com.ucamera.ucampro.Camera"));
        c.add(new ComponentName("com.zoonapp.free.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("com.zoonapp.gallery3d","com.android.camera.CameraLauncher"));
        c.add(new ComponentName("jp.co.sharp.android.camera","jp.co.sharp.android.camera.stillimagecamera.Camera"));
        c.add(new ComponentName("zte.com.cn.camera","zte.com.cn.camera.Camera"));
        c.add(new ComponentName("zte.com.cn.camera","zte.com.cn.camera.CameraGuide"));
        c.add(new ComponentName("com.android.camera","com.android.camera.CameraActivityWraper"));
        c.add(new ComponentName("com.huawei.camera","com.huawei.camera"));
        c.add(new ComponentName("com.lenovo.scg","com.lenovo.scg.camera.CameraLauncher"));
        c.add(new ComponentName("com.meizu.media.camera","com.meizu.media.camera.CameraLauncher"));
        c.add(new ComponentName("com.baidu.camera","com.baidu.camera.CameraLauncher"));
        c.add(new ComponentName("com.yunos.camera","com.yunos.camera.CameraActivity"));
        c.add(new ComponentName("com.zte.camera","com.zte.camera.CameraActivity"));
        c.add(new ComponentName("com.android.camera","com.android.camera.camera"));
        // CAMERA maps to the first passing pair or stays absent, in which case
        // getAppModel(AppType.CAMERA) returns null and saveToFile writes no camera record.
        putFirstLaunchable(map, AppType.CAMERA, c);

        // Clock candidates. The list mixes launcher activities with other components of the same
        // packages. Whichever comes first and passes both checks in putFirstLaunchable is stored,
        // so order alone decides among several pairs from one installed package.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DeskClock"));
        c.add(new ComponentName("com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.ClockPackage"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DeskClockTabActivity"));
        c.add(new ComponentName("com.android.alarmclock","com.android.alarmclock.AlarmClock"));
        c.add(new ComponentName("com.htc.android.worldclock","com.htc.android.worldclock.WorldClockTabControl"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.AlarmClock"));
        c.add(new ComponentName("com.lenovomobile.deskclock","com.lenovomobile.clock.Clock"));
        c.add(new ComponentName("com.lge.clock","com.lge.clock.AlarmClockActivity"));
        c.add(new ComponentName("com.lge.clock","com.lge.clock.DefaultAlarmClockActivity"));
        c.add(new ComponentName("com.google.android.deskclock","com.android.deskclock.DeskClock"));
        c.add(new ComponentName("com.sonyericsson.organizer","com.sonyericsson.organizer.Organizer"));
        c.add(new ComponentName("com.android.deskclock","com.android.clock.Clock"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.AlarmsMainActivity"));
        c.add(new ComponentName("com.motorola.blur.alarmclock","com.motorola.blur.alarmclock.AlarmClock"));
        c.add(new ComponentName("com.android.clock","com.android.clock.Clock"));
        c.add(new ComponentName("com.pekall.deskclock","com.pekall.deskclock.DeskClock"));
        c.add(new ComponentName("com.pekall.clockset","com.pekall.clockset.ClockSet"));
        c.add(new ComponentName("zte.com.cn.alarmclock","zte.com.cn.alarmclock.AlarmClock"));
        c.add(new ComponentName("com.ty.clock","com.ty.clock.MainActivity"));
        c.add(new ComponentName("com.yulong.android.xtime","yulong.xtime.ui.main.XTimeActivity"));
        c.add(new ComponentName("com.lenovo.deskclock","com.lenovo.clock.Clock"));
        c.add(new ComponentName("com.baidu.baiduclock","com.baidu.baiduclock.BaiduClock"));
        c.add(new ComponentName("com.android.BBKClock","com.android.BBKClock.Timer"));
        c.add(new ComponentName("com.sonyericsson.organizer","com.sonyericsson.organizer.deskclock.DeskCloc"));
        c.add(new ComponentName("com.android.superdeskclock","com.android.main.TabsActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DeskClockMainActivity"));
        c.add(new ComponentName("com.aedesign.deskclock","com.aedesign.deskclock.DeskClockGroupActivity"));
        c.add(new ComponentName("com.aedesign.deskclock","com.aedesign.deskclock.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.android.DeskClock","com.android.DeskClock.ClockActivity"));
        c.add(new ComponentName("com.android.alarmclock","com.android.alarmclock.Clock"));
        c.add(new ComponentName("com.android.alarmclock","com.android.alarmclock.ClockActivity"));
        c.add(new ComponentName("com.android.alarmclock","com.android.alarmclock.MainTabActivity"));
        c.add(new ComponentName("com.android.clock","com.android.clock.ClockPackage"));
        c.add(new ComponentName("com.android.clock","com.android.clock.MainActivity"));
        c.add(new ComponentName("com.android.deskclock","com.agold.deskclocks.AgoldFragmentTabs"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.AnalogAppWidgetProvider_2"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.ClassicAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.DigitalAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.DigitalClockWidget"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.DigtalClockAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.FXAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.GnAnalogAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.ModernAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.OutdoorAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.QuartzAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.ShenduSimpleClockWidget"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.SpreadAnalogAppWidgetProvider2"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.UniqueAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.WorldAnalogClockWidget"));
        c.add(new ComponentName("com.android.deskclock","com.android.alarmclock.WorldClockAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.AlarmActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ClockActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ClockPackage"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ClockProjActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ClockTabActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ClockTabBar"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ClockTabMenu"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.ConversationStarterActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DesayClockActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DeskClockActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DeskClockGroupActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.DeskClockMain"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.InitTab"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.IphoneDeskClock"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.MagicAnalogClockWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.Main"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.MainActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.MultiClockTab"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.MyTimerTableActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.TabDetails"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.activity.DeskClockGroupActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.newtime.NewTimeActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.shlyclock.SHLYClockTabActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.deskclock.tab.MainActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.ghong.GhongDeskClockActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.main.TabsActivity"));
        c.add(new ComponentName("com.android.deskclock","com.android.worldclock.TYClock"));
        c.add(new ComponentName("com.android.deskclock","com.gfsmart.clock.Clock"));
        c.add(new ComponentName("com.android.deskclock","com.hisense.timetools.TimeToolsMainActivity"));
        c.add(new ComponentName("com.android.deskclock2","com.android.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.android.deskclock2","com.android.deskclock2.SamsungDeskClock"));
        c.add(new ComponentName("com.android.edlAlarm","com.android.edlAlarm.EdlClockPackageActivity"));
        c.add(new ComponentName("com.android.guc.worldclock","com.example.jishiqi.Index"));
        c.add(new ComponentName("com.android.mideskclock","com.android.mideskclock.DeskClockTabActivity"));
        c.add(new ComponentName("com.asus.asusclock","com.asus.asusclock.deskclock.DeskClock"));
        c.add(new ComponentName("com.asus.deskclock","com.asus.deskclock.DeskClock"));
        c.add(new ComponentName("com.betterandroid.deskclock.pro","com.betterandroid.deskclock.DeskClock"));
        c.add(new ComponentName("com.borqs.alarmclock","com.borqs.alarmclock.ClockActivity"));
        c.add(new ComponentName("com.byd.newclock","com.byd.newclock.EditDateTimeActivity"));
        c.add(new ComponentName("com.curvefish.android.deskclock","com.curvefish.android.deskclock.DeskClock"));
        c.add(new ComponentName("com.cyw.app.tools","com.cyw.app.tools.Tools"));
        c.add(new ComponentName("com.cyw.app.tools","com.cyw.app.tools.alarmClock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.digitalaria.clock","com.digitalaria.clock.MainActivity"));
        c.add(new ComponentName("com.easyandroid.clock","com.easyandroid.clock.Clock"));
        c.add(new ComponentName("com.etonmobile.alarm","com.etonmobile.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.etonmobile.alarm","com.etonmobile.main.EtonClockActivity"));
        c.add(new ComponentName("com.google.android.deskclock","com.android.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.google.android.deskclock","com.android.alarmclock.DigitalAppWidgetProvider"));
        c.add(new ComponentName("com.guoguo.deskclock","com.guoguo.deskclock.DeskClockGroupActivity"));
        c.add(new ComponentName("com.huaqin.hqclocktools","com.huaqin.hqclocktools.DeskClockEntryActivity"));
        c.add(new ComponentName("com.iworks.clock","com.iworks.clock.tabwidget.ClockTabWidget"));
        c.add(new ComponentName("com.leadcore.clock","com.leadcore.clock.Clock"));
        c.add(new ComponentName("com.leadcore.clock","com.leadcore.clock.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.lenovomobile.deskclock","com.lenovomobile.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.leon.deskclock","com.leon.deskclock.DeskClockGroupActivity"));
        c.add(new ComponentName("com.lge.clock","com.lge.clock.ATTAlarmClockActivity"));
        c.add(new ComponentName("com.mobile.deskclock","com.mobile.deskclock.InitTab"));
        c.add(new ComponentName("com.moblynx.clockjbplus","com.android.deskclock.DeskClock"));
        c.add(new ComponentName("com.ontim.clock","com.ontim.clock.ClockApp"));
        c.add(new ComponentName("com.ontim.clock","com.ontim.clock.DigitalClockWidget.DigitalClockWidgetProvider"));
        c.add(new ComponentName("com.ontim.clock","com.ontim.clock.WorldClock.WorldClockWidgetV2"));
        c.add(new ComponentName("com.oppo.alarmclock","com.oppo.alarmclock.AlarmClock"));
        c.add(new ComponentName("com.pantech.app.clock","com.pantech.app.clock.launcher.ClockManager"));
        c.add(new ComponentName("com.pekall.clockset","com.pekall.clockset.ClockTabActivity"));
        c.add(new ComponentName("com.pekall.clockset","com.pekall.clockset.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.alarmwidget.AlarmWidgetProvider"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.alarmclock","com.sec.android.app.latin.launcher.alarmclock.Launcher"));
        c.add(new ComponentName("com.smartisan.clock","com.smartisan.clock.activity.ClockActivity"));
        c.add(new ComponentName("com.smartisanos.clock","com.smartisanos.clock.activity.ClockActivity"));
        c.add(new ComponentName("com.sonyericsson.organizer","com.sonyericsson.organizer.deskclock.DeskClock"));
        c.add(new ComponentName("com.sonyericsson.organizer","com.sonyericsson.organizer.icsdeskclock.ICSDeskClock"));
        c.add(new ComponentName("com.sunmontech.deskclock.jason.alarmclock","com.sunmontech.deskclock.main.TabsActivity"));
        c.add(new ComponentName("com.ty.clock","com.ty.clock.TYAnalogappWidgetProvider"));
        c.add(new ComponentName("com.yzsc.deskclock","com.yzsc.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("com.yzsc.deskclock","com.yzsc.deskclock.DeskClock"));
        c.add(new ComponentName("com.zoonapp.deskclock","com.android.deskclock.DeskClock"));
        c.add(new ComponentName("jp.co.sharp.android.timerapps","jp.co.sharp.android.timerapps.TimerAppsActivity"));
        c.add(new ComponentName("org.espier.clock","org.espier.clock.EspierClock"));
        c.add(new ComponentName("org.outsource.alarmtable","org.outsource.alarmtable.AlarmTable"));
        c.add(new ComponentName("org.outsource.alarmtable","org.outsource.alarmtable.alarmclock.AnalogAppWidgetProvider"));
        c.add(new ComponentName("ch.bitspin.timely","ch.bitspin.timely.activity.MainActivity_"));
        c.add(new ComponentName("com.android.deskclock","com.jrdcom.timetool.TimeToolActivity"));
        c.add(new ComponentName("com.jijiangks.time","com.jijiangks.time.MainActivity"));
        c.add(new ComponentName("com.jrdcom.timetool","com.jrdcom.timetool.TimeToolActivity"));
        c.add(new ComponentName("com.nature.devfour.time","com.nature.devfour.time.MainActivity"));
        c.add(new ComponentName("com.lenovo.deskclock","com.lenovo.deskclock.DeskClock"));
        c.add(new ComponentName("com.android.alarmclock","com.meizu.flyme.alarmclock.AlarmClock"));
        c.add(new ComponentName("com.tencent.qrom.alarmClock","com.tencent.qrom.deskClock.DeskClock"));
        // isDefaultClock compares against the CLOCK entry chosen here, or against the one restored
        // from the file when the constructor did not rebuild.
        putFirstLaunchable(map, AppType.CLOCK, c);

        // File manager candidates. Several packages appear with two or three class names. Since
        // the search stops at the first pass, a package's earlier-listed class is the one recorded
        // when more than one of them exists.
        c = new ArrayList(16);
        c.add(new ComponentName("com.sec.android.app.myfiles","com.sec.android.app.myfiles.MainActivity"));
        c.add(new ComponentName("android.dopod.FileManager","android.dopod.FileManager.dopodFileManager"));
        c.add(new ComponentName("com.android.fileexplorer","com.android.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.motorola.filemanager","com.motorola.filemanager.MainFileManagerActivity"));
        c.add(new ComponentName("com.lenovo.FileBrowser","com.lenovo.FileBrowser.FileBrowserActivity"));
        c.add(new ComponentName("com.motorola.FileManager","com.motorola.FileManager.FileManager"));
        c.add(new ComponentName("com.oppo.filemanager","com.oppo.filemanager.FileBrowser"));
        c.add(new ComponentName("com.cyanogenmod.filemanager","com.cyanogenmod.filemanager.activities.NavigationActivity"));
        c.add(new ComponentName("org.openintents.filemanager","org.openintents.filemanager.FileManagerActivity"));
        c.add(new ComponentName("org.openintents.cmfilemanager","org.openintents.cmfilemanager.FileManagerActivity"));
        c.add(new ComponentName("com.huawei.hidisk","com.huawei.hidisk.Main"));
        c.add(new ComponentName("com.meizu.filemanager","com.meizu.filemanager.managefile.FileManagerActivity"));
        c.add(new ComponentName("com.lenovo.leos.filebrowser","com.lenovo.leos.filebrowser.ui.FileBrowser"));
        c.add(new ComponentName("com.mediatek.filemanager","com.mediatek.filemanager.FileManagerOperationActivity"));
        c.add(new ComponentName("com.lenovo.FileBrowser","com.lenovo.FileBrowser.FileBrowser"));
        c.add(new ComponentName("com.android.rk","com.android.rk.RockExplorer"));
        c.add(new ComponentName("com.estrongs.android.pop","com.estrongs.android.pop.view.FileExplorerActivity"));
        c.add(new ComponentName("com.yulong.android.filebrowser","com.yulong.android.filebrowser.activity.MainActivity"));
        c.add(new ComponentName("com.huaqin.filemanager","com.huaqin.filemanager.FileManager"));
        c.add(new ComponentName("com.softwinner.explore","com.softwinner.explore.Main"));
        c.add(new ComponentName("com.pekall.FileManager","com.pekall.FileManager.FileManagerActivity"));
        c.add(new ComponentName("com.fihtdc.filemanager","com.fihtdc.filemanager.FileBrowser"));
        c.add(new ComponentName("com.android.filemanager","com.android.filemanager.FileManager"));
        c.add(new ComponentName("zte.com.cn.filer","zte.com.cn.filer.FilerActivity"));
        c.add(new ComponentName("gn.com.android.filemanager","gn.com.android.filemanager.MyTabActivity"));
        c.add(new ComponentName("com.henglv.FileManager","com.henglv.FileManager.FileManagerActivity"));
        c.add(new ComponentName("ty.com.android.filebrowser","ty.com.android.filebrowser.FileBrowser"));
        c.add(new ComponentName("com.baidu.resmanager.filemanager","com.baidu.resmanager.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.mediatek.filemanager","com.mediatek.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.oppo.filemanager","com.oppo.filemanager.Main"));
        c.add(new ComponentName("cn.mobgo.filego","cn.mobgo.filego.FileGo"));
        c.add(new ComponentName("cn.opda.a.phonoalbumshoushou","cn.com.opda.android.filemanageractivity.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.android.FileManager.Activity","com.android.FileManager.Activity.FileManager"));
        c.add(new ComponentName("com.android.SDFileBrowser","com.android.SDFileBrowser.SDFileBrowser"));
        c.add(new ComponentName("com.android.filebrowser","com.android.filebrowser.FileManagerActivity"));
        c.add(new ComponentName("com.android.filebrowser","com.android.filebrowser.MyFile"));
        c.add(new ComponentName("com.android.fileexplorer","com.android.fileexplorer.activity.FileExplorerTabActivity"));
        c.add(new ComponentName("com.android.filelist","com.android.filelist.FileList"));
        c.add(new ComponentName("com.android.filemanager","com.android.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.android.huamobile.filemanager","com.android.huamobile.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.android.mifileexplorer","com.android.mifileexplorer.FileExplorerFragment"));
        c.add(new ComponentName("com.android.mifileexplorer","com.android.mifileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.android.mifileexplorer","com.android.mifileexplorer.activities.BrowseActivity"));
        c.add(new ComponentName("com.android.mifileexplorerClone","com.android.mifileexplorerClone.FileExplorerFragment"));
        c.add(new ComponentName("com.android.qrdfileexplorer","com.android.qrdfileexplorer.FileExplorerTab"));
        c.add(new ComponentName("com.android.qrdfileexplorer","com.android.qrdfileexplorer.QRDFileExplorer"));
        c.add(new ComponentName("com.android.xmifileexplorer","com.android.xmifileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.app.FileManager","com.app.FileManager.FileManagerActivity"));
        c.add(new ComponentName("com.borqs.filemanager","com.borqs.filemanager.FMMainListActivity"));
        c.add(new ComponentName("com.brighter","com.brighter.MainActivity"));
        c.add(new ComponentName("com.coship.filelist","com.coship.filelist.FileList"));
        c.add(new ComponentName("com.doov.filemanager","com.doov.filemanager.MainActivity"));
        c.add(new ComponentName("com.eliferun.filemanager","com.eliferun.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("com.endstarter.android.app.filemanager","com.endstarter.android.app.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.fc.explorer","com.fc.explorer.activity.TabBarExample"));
        c.add(new ComponentName("com.feixun.filemanager","com.feixun.filemanager.fileManagerList"));
        c.add(new ComponentName("com.fihtdc.filemanager","com.fihtdc.filemanager.FileManager"));
        c.add(new ComponentName("com.fihtdc.filemanager","com.fihtdc.filemanager.FileManagerEnhance"));
        c.add(new ComponentName("com.gilda.filemanager","com.gilda.filemanager.FileManagerOperationActivity"));
        c.add(new ComponentName("com.gionee.filemanager","com.gionee.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("com.gionee.filemanager","com.gionee.filemanager.GnBootActivity"));
        c.add(new ComponentName("com.hisense.FileManager.Activity","com.hisense.FileManager.Activity.ClassifyFileManager"));
        c.add(new ComponentName("com.hisense.FileManager.Activity","com.hisense.FileManager.Activity.FileManager"));
        c.add(new ComponentName("com.hmct.FileManager.Activity","com.hmct.FileManager.Activity.ClassifyFileManager"));
        c.add(new ComponentName("com.htc.htccnfilemanager","com.htc.htccnfilemanager.htccnFileManager"));
        c.add(new ComponentName("com.huaqin.filemanager","com.huaqin.filemanager.FileManagerOperationActivity"));
        c.add(new ComponentName("com.huawei.hidisk","com.huawei.hidisk.filemanager.FileManager"));
        c.add(new ComponentName("com.hufeng.filemanager","com.hufeng.filemanager.FileManagerTabActivity"));
        c.add(new ComponentName("com.hufeng.filemanager","com.hufeng.filemanager.MainActivity"));
        c.add(new ComponentName("com.ianyi.filemanager","com.ianyi.filemanager.ui.FileManager"));
        c.add(new ComponentName("com.lenovo.leos.filebrowser","com.lenovo.leos.filebrowser.FileBrowser"));
        c.add(new ComponentName("com.letv.filemanager","com.letv.filemanager.activity.FileManagerActivity"));
        c.add(new ComponentName("com.lextel.ALovePhone","com.lextel.ALovePhone.Main"));
        c.add(new ComponentName("com.lezo.filemanager","com.lezo.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("com.lonshinetech.fileexplorer","com.lonshinetech.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.mars.miuifilemanager","com.mars.miuifilemanager.ui.FileExplorerTabActivity"));
        c.add(new ComponentName("com.mediatek.filemanager","com.mediatek.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("com.mediatek.filemanager","com.mediatek.filemanager.tinnoui.TinnoUIFileManager"));
        c.add(new ComponentName("com.mediatek.filemanager","com.mediatek.filemanager.tinnoui.TinnoUIViewPager"));
        c.add(new ComponentName("com.mh.localapk","com.mediatek.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.mobile.app.filemanager","com.mobile.app.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("com.motorola.FileManager","com.motorola.FileManager.FileManagerActivity"));
        c.add(new ComponentName("com.mx.app.filemanager","com.mx.app.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.nd.android.smarthome.filemanager","com.nd.android.smarthome.filemanager.activity.FileManagerMainActivity"));
        c.add(new ComponentName("com.newbee.FileExplorer","com.newbee.FileExplorer.FileExplorer"));
        c.add(new ComponentName("com.noahedu.application.fileexplorer","com.noahedu.application.fileexplorer.FileExplorer"));
        c.add(new ComponentName("com.ontim.filemanager","com.ontim.filemanager.activity.FileManagerActivity"));
        c.add(new ComponentName("com.oppo.filemanager","com.oppo.filemanager.FileManagerMainActivity"));
        c.add(new ComponentName("com.pozhuxuan.fileexplorer","com.pozhuxuan.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.puff.fileexplorer","com.puff.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.qihoo.explorer","com.qihoo.explorer.HomeActivity"));
        c.add(new ComponentName("com.qs.android.fileex","com.qs.android.fileex.ExplorerActivity"));
        c.add(new ComponentName("com.qual.activity","com.qual.activity.ControlSDActivity"));
        c.add(new ComponentName("com.ranfeng.androidmaster.filemanager","com.ranfeng.androidmaster.filemanager.ui.TabsActivity"));
        c.add(new ComponentName("com.readboy.filemanage","com.readboy.filemanage.Hooker"));
        c.add(new ComponentName("com.signaltech.fileexplorer","com.signaltech.fileexplorer.ui.MainActivity"));
        c.add(new ComponentName("com.speedsoftware.rootexplorer","com.speedsoftware.rootexplorer.RootExplorer"));
        c.add(new ComponentName("com.sprd.fileexplorer","com.sprd.fileexplorer.activities.FileExploreActivity"));
        c.add(new ComponentName("com.t1s1.t1s1filemanager","com.t1s1.t1s1filemanager.FileManager"));
        c.add(new ComponentName("com.thunderst.filemanager","com.thunderst.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.tiger.filebrowser","com.tiger.filebrowser.MyFile"));
        c.add(new ComponentName("com.uniscope.filemanager","com.uniscope.filemanager.FileManagerActivity"));
        c.add(new ComponentName("com.uniscope.filemanager","com.uniscope.filemanager.FileManagerOperationActivity"));
        c.add(new ComponentName("com.wld.fileexplorer","com.wld.fileexplorer.WLDFileExplorer"));
        c.add(new ComponentName("com.wyh.filemanager","com.wyh.filemanager.FileViewActivity"));
        c.add(new ComponentName("com.xiaochuan.fileexplorer","com.xiaochuan.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.xinhuahk.file","net.micode.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("com.youba.FileExplorer","com.youba.FileExplorer.FragmentChangeActivity"));
        c.add(new ComponentName("com.yuhuatel.fm","com.yuhuatel.fm.fileManagerList"));
        c.add(new ComponentName("com.yulong.android.filebrowser","com.yulong.android.filebrowser.activity.FileBrowserActivity"));
        c.add(new ComponentName("com.zhaoqp.android","com.zhaoqp.android.MyFile"));
        c.add(new ComponentName("me.jetho.fileexplorer","net.micode.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("net.android.filemanager","net.android.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("net.goso.fileexplorer","net.goso.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("net.micode.fileexplorer","net.micode.fileexplorer.FileExplorerTabActivity"));
        c.add(new ComponentName("oms.filemanager","oms.filemanager.FMMainListActivity"));
        c.add(new ComponentName("org.chivin.myfile","org.chivin.myfile.MainActivity"));
        c.add(new ComponentName("org.fantasy.filemanager","org.fantasy.filemanager.MainFileActivity"));
        c.add(new ComponentName("qhdvtc.filemanager.activity","qhdvtc.filemanager.activity.MainActivity"));
        c.add(new ComponentName("tool.explorer.filemanager","com.eliferun.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("xcxin.filexpertaliyun","xcxin.filexpertaliyun.FileLister"));
        c.add(new ComponentName("zf.project.fileexplorer.ui","zf.project.fileexplorer.ui.FileExplorerActivity"));
        c.add(new ComponentName("com.docSaveNGo","com.docSaveNGo.activity.DocSaveNGoActivity"));
        c.add(new ComponentName("com.motorola.filemanager","com.motorola.filemanager.activity.FileManagerActivity"));
        c.add(new ComponentName("com.sand.airdroid","com.sand.airdroid.FileManagerActivity"));
        c.add(new ComponentName("com.baidu.resmanager.filemanager","com.baidu.resmanager.filemanager.ui.ProfileActivity"));
        c.add(new ComponentName("com.lenovo.FileBrowser","com.lenovo.FileBrowser.activities.FileBrowserMain"));
        c.add(new ComponentName("com.lewa.filemanager","com.lewa.filemanager.FileManagerMainActivity"));
        c.add(new ComponentName("com.meizu.filemanager","com.meizu.flyme.filemanager.activity.FileManagerActivity"));
        c.add(new ComponentName("com.baidu.resmanager.filemanager","com.baidu.resmanager.filemanager.ui.MainActivity"));
        c.add(new ComponentName("com.aliyunos.filemanager","com.aliyunos.filemanager.FileManagerAppFrame"));
        c.add(new ComponentName("com.aurora.filemanager","com.aurora.filemanager.FileExplorerTabActivity"));
        c.add(new ComponentName("com.tencent.qrom.filemanager","com.tencent.qrom.filemanager.activity.FileManagerActivity"));
        // FILE_MANAGER stays absent when nothing passes. Like most categories it has no intent
        // fallback, so getAppModel(AppType.FILE_MANAGER) can return null on devices missing from
        // this list.
        putFirstLaunchable(map, AppType.FILE_MANAGER, c);
        
        // Gallery candidates. Components from the same package appear in several places in the
        // list, and the first passing one becomes the GALLERY entry, so inserting a pair above an
        // existing one for the same package changes which component is recorded.
        c = new ArrayList(16);
        c.add(new ComponentName("com.sec.android.gallery3d","com.sec.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.miui.gallery","com.miui.gallery.app.Gallery"));
        c.add(new ComponentName("com.oppo.cooliris.media","com.oppo.cooliris.media.Gallery"));
        c.add(new ComponentName("com.htc.album","com.htc.album.AlbumMain.ActivityMainDropList"));
        c.add(new ComponentName("com.motorola.motgallery","com.motorola.cgallery.Dashboard"));
        c.add(new ComponentName("com.sonyericsson.album","com.sonyericsson.album.MainActivity"));
        c.add(new ComponentName("com.motorola.blurgallery","com.motorola.cgallery.Dashboard"));
        c.add(new ComponentName("com.yulong.android.medialibrary","com.yulong.android.medialibrary.MediaLibrary"));
        c.add(new ComponentName("com.lenovo.leos.photoplayer","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.htc.album","com.htc.album.AlbumMain.ActivityMainCarousel"));
        c.add(new ComponentName("com.motorola.gallery","com.motorola.gallery.TopScreen"));
        c.add(new ComponentName("com.htc.album","com.htc.album.CollectionsActivity"));
        c.add(new ComponentName("com.android.sec.gallery3d","com.android.sec.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.google.android.gallery3d","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.htc.album","com.htc.album.AlbumTabSwitchActivity"));
        c.add(new ComponentName("com.sonyericsson.gallery","com.sonyericsson.gallery.Gallery"));
        c.add(new ComponentName("com.motorola.gallery","com.motorola.gallery.LaunchActivity"));
        c.add(new ComponentName("com.lenovo.scg","com.lenovo.scg.app.Gallery"));
        c.add(new ComponentName("com.baidu.gallery3D.media","com.baidu.gallery3D.media.Gallery"));
        c.add(new ComponentName("com.bbk.media","com.bbk.media.Gallery"));
        c.add(new ComponentName("com.oppo.gallery3d","com.oppo.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.jrdcom.android.gallery3d","com.jrdcom.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.adammiuinexus.media","com.adammiuinexus.media.Gallery"));
        c.add(new ComponentName("com.android.gallery","com.android.gallery.ui.MainActivity"));
        c.add(new ComponentName("com.android.gallery","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.app.GalleryActivity"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.app.LewaGalleryActivity"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.gadget.NewGalleryWidgetProvider"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.gadget.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.gadget.PhotoFrameWidgetProvider"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.main.MyGalleryActivity"));
        c.add(new ComponentName("com.android.gallery3d","com.android.improve.slideshow.SlideShowWidgetProvider"));
        c.add(new ComponentName("com.androidillusion.gallryillusionHD","com.androidillusion.gallryillusionHD.GalleryActivity"));
        c.add(new ComponentName("com.arcsoft.mediagallery","com.arcsoft.mediagallery.TabletPhoto"));
        c.add(new ComponentName("com.asus.ephoto","com.asus.ephoto.app.EPhoto"));
        c.add(new ComponentName("com.bbk.media","com.bbk.media.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.coolgallery.media","com.coolgallery.media.Gallery"));
        c.add(new ComponentName("com.cooliris.media","com.cooliris.media.ImageActivity"));
        c.add(new ComponentName("com.cooliris.media","com.sec.android.gallery3d.app.MediaFlow"));
        c.add(new ComponentName("com.cooliris.mediayema","com.cooliris.mediayema.Gallery"));
        c.add(new ComponentName("com.cooliris.mediayemaha","com.cooliris.mediayemaha.Gallery"));
        c.add(new ComponentName("com.digitalaria.gallery","com.digitalaria.gallery.FXGallery"));
        c.add(new ComponentName("com.digitalaria.gallery.avatar3","com.digitalaria.gallery.FXGallery"));
        c.add(new ComponentName("com.droiddev.gallery3d","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.easyandroid.free.gallery","com.easyandroid.free.gallery.GalleryPicker"));
        c.add(new ComponentName("com.fihtdc.gallery3d","com.fihtdc.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.flikie.wallpapers.gallery","com.flikie.wallpapers.gallery.Gallery"));
        c.add(new ComponentName("com.flikie.wallpapers.gallery","com.flikie.wallpapers.gallery.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.gionee.gallery","com.gionee.gallery.sb.app.GnGallery"));
        c.add(new ComponentName("com.google.android.gallery3d","com.android.gallery3d.app.GalleryActivity"));
        c.add(new ComponentName("com.google.android.gallery3d","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.google.android.gallery3d","com.android.gallery3d.gadget.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.gt.cooliris.media","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.kttech.media","com.kttech.media.Gallery"));
        c.add(new ComponentName("com.kyocera.integratedapp","com.kyocera.integratedapp.recent.GalleryRecentActivity"));
        c.add(new ComponentName("com.letv.gallery4","com.letv.gallery4.MainActivity"));
        c.add(new ComponentName("com.lewa.gallery3d","com.android.gallery3d.app.LewaGalleryActivity"));
        c.add(new ComponentName("com.marginz.snap","com.marginz.snap.app.Gallery"));
        c.add(new ComponentName("com.meitu.gallery","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.mideatek.media","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.miui.gallery","com.miui.gallery.gadget.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.moblynx.camerajbplus","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.moblynx.camerajbplus","com.moblynx.galleryjb.app.Gallery"));
        c.add(new ComponentName("com.moblynx.galleryics","com.moblynx.galleryics.app.Gallery"));
        c.add(new ComponentName("com.moscooliris.media","com.moscooliris.media.Gallery"));
        c.add(new ComponentName("com.moscooliris.media","com.moscooliris.media.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.motorola.MotGallery2","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.gallery","com.sec.android.app.latin.launcher.gallery.Launcher"));
        c.add(new ComponentName("com.sony.nfx.app.gallery3d","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.sonyericsson.gallery","com.sonyericsson.gallery.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.topapploft.free.gallery3d","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.ucamera.ucam","com.ucamera.ugallery.ImageGallery"));
        c.add(new ComponentName("com.unicooliris.media","com.unicooliris.media.Gallery"));
        c.add(new ComponentName("com.yq.cooliris.media","com.yq.cooliris.media.Gallery"));
        c.add(new ComponentName("com.zoonapp.free.gallery3d","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.zoonapp.gallery3d","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("net.qihoo.launcher.theme.p345","net.qihoo.launcher.theme.ic.ThemesActivity"));
        c.add(new ComponentName("org.dayup.gnotes.doov","org.dayup.gnotes.GNotesAppWidgetActivity"));
        c.add(new ComponentName("zte.com.cn.gallery3d","zte.com.cn.gallery3d.app.Gallery"));
        c.add(new ComponentName("zte.com.cn.gallery3d","zte.com.cn.gallery3d.gadget.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.aliyun.image","com.aliyun.gallery.GalleryShortCutActivity"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.g4.ZZZG4HealthWidgetProvider"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.vivo.GalleryTabActivity"));
        c.add(new ComponentName("com.google.android.apps.plus","com.google.android.apps.plus.phone.ConversationListActivity"));
        c.add(new ComponentName("com.htc.album","com.htc.album.AlbumMain.ActivityMainMultiPanel"));
        c.add(new ComponentName("com.htc.album","com.htc.album.AlbumMain.ActivityMainTabHost"));
        c.add(new ComponentName("com.htc.album","com.htc.album.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.oppo.cooliris.media","com.oppo.cooliris.media.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.sec.android.gallery3d","com.sec.android.gallery3d.gadget.EasyPhotoAppWidgetProvider"));
        c.add(new ComponentName("com.sec.android.gallery3d","com.sec.android.gallery3d.gadget.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.tl.pic.brow","com.tl.pic.brow.FoldList"));
        c.add(new ComponentName("com.acer.c5photo","com.acer.c5photo.activity.PhotoBrowserFragActivity"));
        c.add(new ComponentName("com.alensw.PicFolder","com.alensw.PicFolder.GalleryActivity"));
        c.add(new ComponentName("com.amazon.photos","com.amazon.gallery.tate.app.activity.CameraActivity"));
        c.add(new ComponentName("com.amazon.photos","com.amazon.gallery.tate.app.activity.TateCollectionListActivity"));
        c.add(new ComponentName("com.amazon.photos","com.amazon.gallery.thor.app.activity.ThorLauncherActivity"));
        c.add(new ComponentName("com.android.gallery","com.android.camera.AlbumListActivity"));
        c.add(new ComponentName("com.android.gallery","com.android.camera.ConversationStarterActivity"));
        c.add(new ComponentName("com.android.gallery","com.android.camera.GalleryPicker"));
        c.add(new ComponentName("com.android.gallery","com.android.camera.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.android.gallery3d","com.android.gallery3d.app.IskinGallery"));
        c.add(new ComponentName("com.cooliris.media","com.cooliris.media.Gallery"));
        c.add(new ComponentName("com.cooliris.media","com.cooliris.media.PhotoAppWidgetProvider"));
        c.add(new ComponentName("com.hskj.iphonegallery","com.hskj.iphonecamera.GalleryPicker"));
        c.add(new ComponentName("com.inqmobile.android.InqFBDeepLinks","com.inqmobile.android.InqFBDeepLinks.FBPhotos"));
        c.add(new ComponentName("com.skymobi.gallery","com.skymobi.gallery.GalleryPicker"));
        c.add(new ComponentName("com.song","com.song.ui.BucketListActivity"));
        c.add(new ComponentName("com.tyd.gallery","com.tyd.gallery.GalleryPicker"));
        c.add(new ComponentName("com.baidu.gallery3d","com.baidu.gallery3d.app.Gallery"));
        c.add(new ComponentName("com.android.gallery3d","com.huawei.gallery.app.GalleryActivity"));
        c.add(new ComponentName("com.lenovo.gallery","com.lenovo.gallery.app.GalleryActivity"));
        c.add(new ComponentName("com.sec.android.gallery3d","com.sec.android.gallery3d.app.GalleryOpaqueActivity"));
        c.add(new ComponentName("com.meizu.media.gallery","com.meizu.media.gallery.GalleryActivity"));
        c.add(new ComponentName("com.aliyun.image","com.aliyun.image.app.Gallery"));
        c.add(new ComponentName("com.tencent.qrom.gallery","com.tencent.gallery.app.imp.Gallery"));
        // Records the gallery pick. A later saveToFile keeps it as long as getActivityInfo2 still
        // finds it, even if a higher-priority gallery is installed afterwards.
        putFirstLaunchable(map, AppType.GALLERY, c);

        // Mail candidates, a short list with no fallback, so MAIL is only set when one of these
        // exact pairs is present and native.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.email","com.android.email.activity.Welcome"));
        c.add(new ComponentName("com.htc.android.mail","com.htc.android.mail.MultipleActivitiesMain"));
        c.add(new ComponentName("com.android.email","com.android.email.activity.EmailActivity"));
        c.add(new ComponentName("com.google.android.email","com.android.email.activity.Welcome"));
        c.add(new ComponentName("com.motorola.blur.email","com.motorola.blur.email.mailbox.ViewFolderActivity"));
        c.add(new ComponentName("com.htc.android.mail","com.htc.android.mail.MailListTab"));
        c.add(new ComponentName("com.lenovo.email","com.android.email.activity.Welcome"));
        c.add(new ComponentName("com.google.android.gm","com.google.android.gm.ui.MailActivityGmail"));
        c.add(new ComponentName("com.aliyun.mobile.email","com.aliyun.mobile.email.activity.Welcome"));
        // If the MAIL entry later disappears from the device, saveToFile replaces it in the file
        // with whatever this list yields at that time, possibly nothing.
        putFirstLaunchable(map, AppType.MAIL, c);
        
        // App market candidates. Some class names are shared across different packages; the check
        // is per pair, so each listed package is tested separately.
        c = new ArrayList(16);
        c.add(new ComponentName("com.xiaomi.market","com.xiaomi.market.ui.MainTabActivity"));
        c.add(new ComponentName("com.oppo.market","com.oppo.market.activity.MainActivity"));
        c.add(new ComponentName("com.android.vending","com.android.vending.AssetBrowserActivity"));
        c.add(new ComponentName("com.infinit.wostore.ui","com.infinit.wostore.ui.ZBeginActivity"));
        c.add(new ComponentName("com.moto.mobile.appstore","com.moto.mobile.appstore.activity.StartActivity"));
        c.add(new ComponentName("com.huawei.appmarket","com.huawei.appmarket.MainActivity"));
        c.add(new ComponentName("com.lenovo.leos.appstore","com.lenovo.leos.appstore.AppStore"));
        c.add(new ComponentName("com.dopodmarket","com.dopodmarket.HTCSenseUI"));
        c.add(new ComponentName("com.moto.mobile.appstore","com.moto.mobile.appstore.activity.MainActivity"));
        c.add(new ComponentName("com.bbk.appstore","com.bbk.appstore.ui.AppStore"));
        c.add(new ComponentName("com.xiaomi.market","com.miui.supermarket.MainTabActivity"));
        c.add(new ComponentName("com.sangsou.AppStore","com.sangsou.AppStore.Splash"));
        c.add(new ComponentName("com.htcstyle.nmarket","com.htc.android.sense.activity.HelpActivity"));
        c.add(new ComponentName("com.meitui","com.meitui.MainActivity"));
        c.add(new ComponentName("com.weidanke.market","com.weidanke.market.ActivityStart"));
        c.add(new ComponentName("com.zmsoft","com.zmsoft.zmstore.activity.StartupActivity"));
        c.add(new ComponentName("cn.com.rising.appcenter","cn.com.rising.appcenter.InitActivity"));
        c.add(new ComponentName("com.android.apk","com.android.apk.ShowApps"));
        c.add(new ComponentName("com.application.manager","com.application.center.ui.ActivityLogo"));
        c.add(new ComponentName("com.bada.market","com.bada.market.MainActivity"));
        c.add(new ComponentName("com.chocolate.appstore","com.chocolate.appstore.ui.AppStoreTabActivity"));
        c.add(new ComponentName("com.god.market","com.god.market.MainActivity"));
        c.add(new ComponentName("com.keyphone","com.uucun.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.lenovo.leos.appstore","com.lenovo.leos.appstore.ui.Loft"));
        c.add(new ComponentName("com.lenovo.leos.appstore.pad","com.lenovo.leos.appstore.pad.Main"));
        c.add(new ComponentName("com.meizu.mstore","com.meizu.mstore.MStoreMainPlusActivity"));
        c.add(new ComponentName("com.ule88.market","com.ule88.market.ActivityStart"));
        c.add(new ComponentName("com.uucun50000329.android.cms","com.uucun.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.uucun50000329.android.cms","com.uucun50000329.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.uucun51111724.android.cms","com.uucun.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.weimei","com.uucun.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.ybn.yueapp","com.ybn.yueapp.controller.StartActivity"));
        c.add(new ComponentName("com.yunos.tv.appstore","com.yunos.tv.appstore.HomeActivity"));
        c.add(new ComponentName("com.zxly.assist","com.zxly.assist.activity.ZxlyLoadingActivity"));
        c.add(new ComponentName("com.zxly.assist","com.zxly.assist.activity.ZxlyStartActivity"));
        c.add(new ComponentName("changhong.rsstore","changhong.rsstore.MainActivity"));
        c.add(new ComponentName("cn.goapk.market","cn.goapk.market.GoApkLoginAndRegister"));
        c.add(new ComponentName("com.apktv.market","com.apktv.market.ActivityStart"));
        c.add(new ComponentName("com.dheaven.mscapp.xxcBN3NP9","com.dheaven.mscapp.xxcBN3NP9.AndroidAccess"));
        c.add(new ComponentName("com.dragon.android.pandaspace","com.dragon.android.pandaspace.main.MainActivity"));
        c.add(new ComponentName("com.hctsh.appstore","com.skymobi.appstore.activity.LogoActivity"));
        c.add(new ComponentName("com.hisense.hitv.appstore","com.hisense.hitv.appstore.client.ui.application.portal.StartUpActivity"));
        c.add(new ComponentName("com.hisense.store.itv","com.hisense.store.itv.ui.application.portal.StartUpActivity"));
        c.add(new ComponentName("com.huaqin.market","com.huaqin.market.SplashActivity"));
        c.add(new ComponentName("com.kaiqi","com.kaiqi.LoginActivity"));
        c.add(new ComponentName("com.lidroid.market","com.lidroid.market.ui.MainActivity"));
        c.add(new ComponentName("com.naduolai.flag.app.recommend","com.naduolai.flag.app.recommend.NDAppRecommendActivity"));
        c.add(new ComponentName("com.release_ua.appstore","com.skymobi.appstore.activity.LogoActivity"));
        c.add(new ComponentName("com.suning.market","com.suning.market.activitygroup.Main"));
        c.add(new ComponentName("com.suning.markethd","com.suning.markethd.activity.StartActivity"));
        c.add(new ComponentName("com.uucun2341.android.cms","com.uucun2341.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.uucun50000209.android.cms","com.uucun50000209.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.uucun50001148.android.cms","com.uucun50001148.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.uucun51111341.android.cms","com.uucun.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.uucun51111531.android.cms","com.uucun.android.cms.activity.MarketLoginAndRegisterActivity"));
        c.add(new ComponentName("com.yulong.android.coolmart","com.tencent.android.ui.SplashActivity"));
        c.add(new ComponentName("com.yulong.android.coolmart","com.yulong.android.coolmart.ActivitySplash"));
        c.add(new ComponentName("com.zxly.market","com.zxly.appstore18.activity.LaunchActivity"));
        c.add(new ComponentName("com.zxly.market","com.zxly.market.LoadingActivity"));
        c.add(new ComponentName("com.zxly.market","com.zxly.market.MainActivity"));
        c.add(new ComponentName("com.baidu.appsearch","com.baidu.appsearch.LauncherActivity"));
        // MARKET is the first passing pair or absent. findKeyByComponent returns MARKET only for
        // an exact match with the stored pair.
        putFirstLaunchable(map, AppType.MARKET, c);

        // Messaging candidates. This category is the first in the method with an intent fallback
        // below, used only when none of these pairs passes.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MmsTabActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ConversationList"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ConversationComposer"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.BootActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.traditional.MessageLaunchActivity"));
        c.add(new ComponentName("com.sonyericsson.conversations","com.sonyericsson.conversations.ui.ConversationListActivity"));
        c.add(new ComponentName("com.motorola.messaging","com.motorola.messaging.activity.ConversationListActivity"));
        c.add(new ComponentName("com.motorola.blur.conversations","com.motorola.blur.conversations.ui.ConversationList"));
        c.add(new ComponentName("com.motorola.blur.messaging","com.motorola.blur.messaging.MessagingActivity"));
        c.add(new ComponentName("com.android.mms","com.yulong.android.mms.ui.MmsMainListFormActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ModeActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.LaunchActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MessageTabActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.MainUISelection"));
        c.add(new ComponentName("com.lenovo.ideafriend","com.lenovo.ideafriend.alias.MmsActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MessageLaunchActivity"));
        c.add(new ComponentName("borqs.mms","borqs.mms.ui.ViewControllerActivity"));
        c.add(new ComponentName("com.android.bbkmms","com.android.bbkmms.ui.ConversationList"));
        c.add(new ComponentName("com.android.contacts","com.android.mms.ui.ConversationList"));
        c.add(new ComponentName("com.android.mms","com.ahong.base.AhongMmsMain"));
        c.add(new ComponentName("com.android.mms","com.android.mms.MultipleActivitiesMain"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ConversationStarterActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.Conversationlistpage"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.FunctionSwitchActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MessageEntry"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MmsActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ModeChooser"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.TabMain"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.UiController"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ViewChoiceActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ViewControllerActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.widget.MmsWidgetProvider"));
        c.add(new ComponentName("com.android.mms","com.gionee.mms.ui.MmsSmsTabActivity"));
        c.add(new ComponentName("com.android.mmscg94","com.android.mmscg94.ui.ConversationList"));
        c.add(new ComponentName("com.android.mmscg94","com.android.mmscg94.ui.UiController"));
        c.add(new ComponentName("com.blovestorm","com.blovestorm.application.DialerActivity"));
        c.add(new ComponentName("com.blovestorm","com.blovestorm.application.DialerActivity2"));
        c.add(new ComponentName("com.chinamobile.contacts.im","com.chinamobile.contacts.im.Main"));
        c.add(new ComponentName("com.chocolate.mms","com.chocolate.mms.ui.MessageTabActivity"));
        c.add(new ComponentName("com.chuangyu.mms","com.chuangyu.mms.ui.ConversationList"));
        c.add(new ComponentName("com.handcent.nextsms","com.handcent.sms.ui.ConversationExList"));
        c.add(new ComponentName("com.hskj.iphonemms","com.hskj.iphonemms.ui.ConversationList"));
        c.add(new ComponentName("com.huawei.message","com.huawei.hotalk.MainActivity"));
        c.add(new ComponentName("com.inqmobile.android.InqFBDeepLinks","com.inqmobile.android.InqFBDeepLinks.FBMessages"));
        c.add(new ComponentName("com.iphones.mms","com.iphones.mms.ui.ConversationList"));
        c.add(new ComponentName("com.iphonestyle.mms","com.iphonestyle.mms.ui.ConversationList"));
        c.add(new ComponentName("com.jb.gosms","com.jb.gosms.ui.mainscreen.GoSmsMainActivity"));
        c.add(new ComponentName("com.konka.Message","com.konka.Message.ui.BootActivity"));
        c.add(new ComponentName("com.konka.Message","com.konka.Message.ui.ConversationList"));
        c.add(new ComponentName("com.kt.mmsclient","com.kt.mmsclient.activity.MainTabActivity"));
        c.add(new ComponentName("com.kt.mmsclient","com.kt.mmsclient.ui.ConversationList"));
        c.add(new ComponentName("com.kyocera.integratedapp","com.kyocera.integratedapp.recent.MmsRecentActivity"));
        c.add(new ComponentName("com.lenovo.chita.mms","com.lenovo.chita.mms.ui.ConversationList"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.contacts.activities.MessageActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.mms.widget.MmsWidgetProvider"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.ui.MessageEntryActivity"));
        c.add(new ComponentName("com.lge.message","com.lge.message.ui.ConversationList"));
        c.add(new ComponentName("com.nd.contacts","com.nd.contacts.MainActivity"));
        c.add(new ComponentName("com.nd.desktopcontacts","com.nd.mms.activity.ConversationList"));
        c.add(new ComponentName("com.pantech.app.mms","com.pantech.app.mms.ui.EntryActivity"));
        c.add(new ComponentName("com.pantech.app.mms.skt","com.pantech.app.mms.skt.ui.MMSTopMenu"));
        c.add(new ComponentName("com.pantech.app.mms.skt","com.pantech.app.mms.skt.ui.XnewmessageBox"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.message","com.sec.android.app.latin.launcher.message.Launcher"));
        c.add(new ComponentName("com.sec.android.mms.kor","com.sec.android.mms.kor.ui.list.ListFragmentActivity"));
        c.add(new ComponentName("com.sec.mms","com.sec.mms.Mms"));
        c.add(new ComponentName("com.trendsnet.a.jttxl","com.trendsnet.a.jttxl.activity.home.JumpToSMSPageActivity"));
        c.add(new ComponentName("com.yunos.alicontacts","com.yunos.alimms.ui.ConversationList"));
        c.add(new ComponentName("borqs.mms","borqs.mms.ui.ConversationList"));
        c.add(new ComponentName("cn.com.xy.duoqu","cn.com.xy.duoqu.ui.MainActivity"));
        c.add(new ComponentName("com.android.contacts","alias.ConversationList"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.mms.ui.ConversationList"));
        c.add(new ComponentName("com.android.mms","com.android.mms.NonMmsActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.AMmsMain"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.ConversationAndMesasgeBox"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.EntryActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.FolderListActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MainActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.MainLayerTabSwitchActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.Welcome"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.WelcomeActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.cellon.CellonMainTraditional"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui.phone.MessageTabActivity"));
        c.add(new ComponentName("com.android.mms","com.android.mms.ui2.ConversationList"));
        c.add(new ComponentName("com.android.mms","com.lenovo.leos.FolderFragment.FolderBrowserActivity"));
        c.add(new ComponentName("com.ashron.mms.com.android.mms","com.ashron.mms.com.android.mms.ui.ConversationList"));
        c.add(new ComponentName("com.asus.message","com.android.mms.ui.ConversationList"));
        c.add(new ComponentName("com.borqs.mms","com.borqs.mms.ui.MessageListSwitcher"));
        c.add(new ComponentName("com.btb.ums","com.btb.ums.lg.ui.msgbox.MessageBoxActivity"));
        c.add(new ComponentName("com.chinawangw","com.chinawangw.SplashActivity"));
        c.add(new ComponentName("com.concentriclivers.mms.com.android.mms","com.concentriclivers.mms.com.android.mms.ui.ConversationList"));
        c.add(new ComponentName("com.d2tech.mcue.d2messenger","com.d2tech.mcue.d2messenger.sms.ui.ConversationList"));
        c.add(new ComponentName("com.dianxinos.contacts","com.dianxinos.contacts.DialtactsSmsEntryActivity"));
        c.add(new ComponentName("com.dreambig.stockmmswithgv","com.dreambig.stockmmswithgv.ui.ConversationList"));
        c.add(new ComponentName("com.easyandroid.free.mms","com.easyandroid.free.mms.ui.ConversationList"));
        c.add(new ComponentName("com.easyandroid.mms","com.easyandroid.mms.ui.ConversationList"));
        c.add(new ComponentName("com.iphonestyle.mms4","com.iphonestyle.mms4.ui.ConversationList"));
        c.add(new ComponentName("com.jb.mms","com.jb.mms.ui.ConversationList"));
        c.add(new ComponentName("com.jiubang.gopim","com.jiubang.gopim.viewSms"));
        c.add(new ComponentName("com.kddi.android.cmail","com.kddi.android.cmail.ui.mainmenu.MainMenuActivity"));
        c.add(new ComponentName("com.lenovo.chita.mms","com.lenovo.chita.mms.ui.ConversationListActivity"));
        c.add(new ComponentName("com.liufan.mms","com.liufan.mms.ui.ConversationList"));
        c.add(new ComponentName("com.lousou.mms","com.lousou.mms.ui.ConversationList"));
        c.add(new ComponentName("com.nd.sms","com.nd.sms.activity.MainActivity"));
        c.add(new ComponentName("com.ow.sms.fake","com.ow.sms.fake.ui.FakeMessageListActivity"));
        c.add(new ComponentName("com.pantech.app.mms","com.pantech.app.mms.ui.TopMenuActivity"));
        c.add(new ComponentName("com.rim.messaging","com.rim.messaging.NativeSmsMms"));
        c.add(new ComponentName("com.sec.mms","com.sec.mms.ui.ConversationList"));
        c.add(new ComponentName("com.skymobi.imms","com.skymobi.imms.ui.ConversationList"));
        c.add(new ComponentName("com.snda.youni","com.snda.youni.YouNi"));
        c.add(new ComponentName("com.textra","com.mplus.lib.ui.main.Main"));
        c.add(new ComponentName("com.wlnd.sms.fake.pro","com.wlnd.sms.fake.pro.ui.FakeMessageListActivity"));
        c.add(new ComponentName("oms.mms","oms.mms.ui.ConversationList"));
        c.add(new ComponentName("wabao.sms.ui","wabao.sms.ui.MainActivity"));
        c.add(new ComponentName("wf.sms","wf.sms.MainActivity"));
        c.add(new ComponentName("com.tencent.qrom.mms","com.tencent.qrom.mms.ui.ConversationActivity"));
        // Runs before the fallback so that a listed, native messaging app takes precedence over
        // whatever the system query returns.
        putFirstLaunchable(map, AppType.MESSAGE, c);
        
        // Fallback: query the activities answering getMmsIntent and take the first native one.
        // This call may also create the cached messaging intent, and during construction it does
        // so while componentMap is empty, giving the MIME-type form.
        if(map.get(AppType.MESSAGE) == null) {
            putResolvedComponent(map, AppType.MESSAGE, getMmsIntent());
        }
        
        // Music player candidates. There is no fallback, so an unlisted player is never chosen as
        // MUSIC automatically.
        c = new ArrayList(16);
        c.add(new ComponentName("com.andrew.apollo","com.andrew.apollo.activities.MusicLibrary"));
        c.add(new ComponentName("com.sec.android.app.music","com.sec.android.app.music.MusicActionTabActivity"));
        c.add(new ComponentName("com.sec.android.app.music","com.sec.android.app.music.MusicBrowserTabActivity"));
        c.add(new ComponentName("com.miui.player","com.miui.player.ui.MusicBrowserActivity"));
        c.add(new ComponentName("com.htc.music","com.htc.music.browserlayer.MusicBrowserTabActivity"));
        c.add(new ComponentName("com.android.music","com.android.music.MusicBrowserActivity"));
        c.add(new ComponentName("com.android.mediacenter","com.android.mediacenter.ListBrowserActivity"));
        c.add(new ComponentName("com.android.music","com.android.music.fragment.ListBrowserActivity"));
        c.add(new ComponentName("com.motorola.motmusic","com.motorola.motmusic.DashboardActivity"));
        c.add(new ComponentName("com.lge.music","com.lge.music.MusicBrowserActivity"));
        c.add(new ComponentName("com.sonyericsson.music","com.sonyericsson.music.MusicActivity"));
        c.add(new ComponentName("com.android.music","com.android.music.MusicMainActivity"));
        c.add(new ComponentName("com.android.mediacenter","com.android.mediacenter.PageActivity"));
        c.add(new ComponentName("com.android.music","com.android.music.list.activity.MpMainTabActivity"));
        c.add(new ComponentName("com.motorola.blur.music","com.motorola.blur.music.DashboardActivity"));
        c.add(new ComponentName("com.google.android.music","com.android.music.activitymanagement.TopLevelActivity"));
        c.add(new ComponentName("com.android.music","com.android.music.MusicBrowserTabActivity"));
        c.add(new ComponentName("com.htc.music","com.htc.music.HtcMusic"));
        c.add(new ComponentName("com.lenovo.leos.lephone.music","com.lenovo.leos.lephone.music.MusicMainActivity"));
        c.add(new ComponentName("com.oppo.music","com.oppo.music.MusicPagerViewActivity"));
        c.add(new ComponentName("com.oppo.music","com.oppo.music.MediaPlaybackActivity"));
        c.add(new ComponentName("com.oppo.music","com.oppo.music.MainListActivity"));
        c.add(new ComponentName("com.sec.android.app.music","com.sec.android.app.music.list.activity.MpMainTabActivity"));
        c.add(new ComponentName("com.miui.player","com.miui.player.drawerActivityGroup.MainActivityGroup"));
        c.add(new ComponentName("com.google.android.music","com.android.music.MusicBrowserActivity"));
        c.add(new ComponentName("com.sonyericsson.music","com.sonyericsson.music.PlayerActivity"));
        c.add(new ComponentName("com.lenovo.music","com.lenovo.music.ui.LeAppLoadingActivity"));
        c.add(new ComponentName("com.android.bbkmusic","com.android.bbkmusic.MusicBrowserActivity"));
        c.add(new ComponentName("com.android.bbkmusic","com.android.bbkmusic.WidgetToTrackActivity"));
        c.add(new ComponentName("com.baidu.musicplayer","com.baidu.musicplayer.activity.MainFragmentActivity"));
        c.add(new ComponentName("com.sec.android.app.music","com.samsung.musicplus.MusicMainActivity"));
        c.add(new ComponentName("com.lewa.player","com.lewa.player.activity.SplashActivity"));
        c.add(new ComponentName("com.meizu.media.music","com.meizu.media.music.MusicActivity"));
        c.add(new ComponentName("cn.zte.music","cn.zte.music.activity.MusicBrowserActivity"));
        c.add(new ComponentName("com.android.music","com.android.music.MusicScanResultActivity"));
        c.add(new ComponentName("com.coolpad.music","com.android.music.MusicPlayerTab"));
        c.add(new ComponentName("com.android.music","com.android.auroramusic.ui.AuroraMediaPlayHome"));
        c.add(new ComponentName("com.meizu.media.music","com.meizu.media.music.MusicMainActivity"));
        // Stores the MUSIC pick. reload recomputes it from this list, discarding any value that
        // came from the file.
        putFirstLaunchable(map, AppType.MUSIC, c);

        // Contacts candidates. Several pairs here also appear in the dialer list below. If one of
        // them is the first to pass in both categories, PEOPLE and PHONE share a component, and
        // findKeyByComponent may return either.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.PeopleActivity"));
        c.add(new ComponentName("com.android.contacts","com.oppo.contacts.OppoDialtactsActivity"));
        c.add(new ComponentName("com.android.htccontacts","com.android.htccontacts.BrowseLayerCarouselActivity"));
        c.add(new ComponentName("com.sonyericsson.android.socialphonebook","com.sonyericsson.android.socialphonebook.LaunchActivity"));
        c.add(new ComponentName("com.android.contacts","com.sec.android.app.contacts.PhoneBookTopMenuActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.yulong.android.contacts","com.yulong.android.contacts.ui.main.ContactMainTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.sec.android.app.contacts.ContactsEntryActivity"));
        c.add(new ComponentName("com.motorola.blur.contacts","com.motorola.blur.contacts.ViewIdentitiesFacetActivity"));
        c.add(new ComponentName("com.android.htccontacts","com.android.htccontacts.ContactsTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.ContactTabBrowserActivity"));
        c.add(new ComponentName("com.yulong.android.contacts","com.yulong.android.contacts.ui.main.ContactMainActivity"));
        c.add(new ComponentName("com.lenovo.ideafriend","com.lenovo.ideafriend.alias.PeopleActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.ContactsFrontDoor"));
        c.add(new ComponentName("com.android.contacts","alias.ContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsChildTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsLaunchActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsListActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsMainActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.FakePeopleActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.NonPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.PeopleEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.AliasDialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.AuroraPeopleActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.ContactsChildTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.DialtactsActivityToPeople"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.LauncherContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.LenovoStyleActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.MinActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.NonPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.TabContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.socialwidget.SocialWidgetProvider"));
        c.add(new ComponentName("com.android.contacts","com.notioni.android.app.contacts.ContactsTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.sec.android.app.contacts.PhoneBookSplitTopMenuActivity"));
        c.add(new ComponentName("com.android.htccontacts","com.android.htccontacts.MultipleActivitiesMain"));
        c.add(new ComponentName("com.android.jcontacts","com.android.jcontacts.activities.PeopleActivity"));
        c.add(new ComponentName("com.asus.contacts","com.android.contacts.activities.PeopleActivity"));
        c.add(new ComponentName("com.blovestorm","com.blovestorm.application.DialerActivity"));
        c.add(new ComponentName("com.blovestorm","com.blovestorm.application.DialerActivity2"));
        c.add(new ComponentName("com.cn.android.contact","com.cn.android.contact.activity.MainActivity"));
        c.add(new ComponentName("com.cootek.smartdialer","com.cootek.smartdialer.TMain"));
        c.add(new ComponentName("com.cootek.smartdialer_oem","com.cootek.smartdialer.Entrance"));
        c.add(new ComponentName("com.d2tech.mcue","com.d2tech.mcue.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.dianxinos.contacts","com.dianxinos.contacts.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.easyandroid.contacts","com.easyandroid.contacts.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.iworks.contacts","com.iworks.contacts.ContactsListActivity"));
        c.add(new ComponentName("com.jbapps.contact","com.jbapps.contact.ui.ContactListLaunch"));
        c.add(new ComponentName("com.jbapps.contactpro","com.jbapps.contactpro.ui.ContactListLaunch"));
        c.add(new ComponentName("com.jiubang.gopim","com.jiubang.gopim.viewContacts"));
        c.add(new ComponentName("com.kkandroid.contacts","com.kkandroid.contacts.activities.PeopleActivity"));
        c.add(new ComponentName("com.kyocera.integratedapp","com.kyocera.integratedapp.recent.ContactsRecentActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.contacts.activities.ContactsEntryActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.contacts.activities.PeopleActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.ui.ContactsEntryActivity"));
        c.add(new ComponentName("com.modoohut.dialer","com.android.internal.app.ResolverActivity"));
        c.add(new ComponentName("com.modoohut.dialer","com.modoohut.dialer.ContactsTabActivity"));
        c.add(new ComponentName("com.modoohut.dialer.donate","com.android.internal.app.ResolverActivity"));
        c.add(new ComponentName("com.modoohut.dialer.donate","com.modoohut.dialer.ContactsTabActivity"));
        c.add(new ComponentName("com.nd.contacts","com.nd.contacts.MainActivity"));
        c.add(new ComponentName("com.nd.desktopcontacts","com.nd.desktopcontacts.MainActivity"));
        c.add(new ComponentName("com.nd.desktopcontacts","com.nd.desktopcontacts.MainContactActivity"));
        c.add(new ComponentName("com.panasonic.mobile.contacts","com.panasonic.mobile.contacts.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.contact","com.sec.android.app.latin.launcher.contact.Launcher"));
        c.add(new ComponentName("com.skymobi.icontact","com.skymobi.icontact.ContactsListActivity"));
        c.add(new ComponentName("com.snda.ttcontact","com.snda.ttcontact.ContactActivity"));
        c.add(new ComponentName("com.sonyericsson.android.socialphonebook","com.sonyericsson.android.socialphonebook.SocialPhonebookActivity"));
        c.add(new ComponentName("com.youlu","com.youlu.ui.InitActivity"));
        c.add(new ComponentName("com.yunos.alicontacts","com.yunos.alicontacts.activities.PeopleActivity2"));
        c.add(new ComponentName("com.devone.lab4","com.devone.lab4.Devone"));
        c.add(new ComponentName("jp.co.sharp.android.addressbook.app","jp.co.sharp.android.addressbook.app.ContactsListActivity"));
        c.add(new ComponentName("jp.co.sharp.android.addressbook.app","jp.co.sharp.android.addressbook.app.QuoteActivity"));
        c.add(new ComponentName("milkmidi.minicontact","milkmidi.minicontact.MainLiteActivity"));
        c.add(new ComponentName("net.myphotopixelrush.cn","net.pixelrush.ContactsActivity"));
        c.add(new ComponentName("net.pixelrush","net.pixelrush.ContactsActivity"));
        c.add(new ComponentName("org.hhda","org.hhda.controller.ControllerActivity"));
        c.add(new ComponentName("pixelrush.xphonefree","pixelrush.xphonefree.ContactsActivity"));
        c.add(new ComponentName("so.contacts.hub","so.contacts.hub.ui.MainToContactsActivity"));
        c.add(new ComponentName("cn.devtwo.contact","cn.devtwo.contact.activity.MyContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsChildTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsLaunchActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsListActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactsLoadActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.MyContacts"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.TwelveKeyDialer"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.NonPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.mms.widget.MmsWidgetProvider"));
        c.add(new ComponentName("com.apai.app.contact","com.apai.app.contact.PandaContact"));
        c.add(new ComponentName("com.byd.contacts","com.byd.contacts.MyContacts"));
        c.add(new ComponentName("com.dheaven.mscapp.xxcBN3NP6","com.dheaven.mscapp.xxcBN3NP6.AndroidAccess"));
        c.add(new ComponentName("com.dianxinos.contacts","com.dianxinos.contacts.DialtactsLuncherEntryActivity"));
        c.add(new ComponentName("com.org.zhixin.contact","com.org.zhixin.contact.Logo"));
        c.add(new ComponentName("com.qytx","com.qytx.ydtxzl.contacts.activity.CornetMainActivity"));
        c.add(new ComponentName("com.skymobi.icontact","com.skymobi.icontact.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.sonyericsson.android.socialphonebook","com.sonyericsson.android.socialphonebook.socialwidget.SocialWidgetProvider"));
        c.add(new ComponentName("com.tarena.manager","com.tarena.manager.TManagerActivity"));
        c.add(new ComponentName("devthree.tongxun","devthree.tongxun.TongXunLu1Activity"));
        c.add(new ComponentName("com.hljsdt","com.hljsdt.SplashActivity"));
        // PEOPLE holds the first passing listed pair. The fallback below runs only when this left
        // it absent.
        putFirstLaunchable(map, AppType.PEOPLE, c);
        
        // Fallback through the cached contacts ACTION_VIEW intent, taking the first native
        // activity the system lists for it.
        if(map.get(AppType.PEOPLE) == null) {
            putResolvedComponent(map, AppType.PEOPLE, getContactsIntent());
        }

        // Dialer candidates in priority order. Listed entries win over the ACTION_DIAL fallback
        // below whenever any of them passes.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.DialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.TwelveKeyDialer"));
        c.add(new ComponentName("com.oppo.aidial","com.oppo.aidial.DialTabActivity"));
        c.add(new ComponentName("com.android.htccontacts","com.android.htccontacts.DialerTabActivity"));
        c.add(new ComponentName("com.android.htcdialer","com.android.htcdialer.DialerActivity"));
        c.add(new ComponentName("com.sonyericsson.android.socialphonebook","com.sonyericsson.android.socialphonebook.DialerEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.ContactsLauncherActivity"));
        c.add(new ComponentName("com.sec.android.app.dialertab","com.sec.android.app.dialertab.DialerTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.CallDialtactsActivity"));
        c.add(new ComponentName("com.yulong.android.contacts.dial","com.yulong.android.contacts.dial.DialActivity"));
        c.add(new ComponentName("com.android.contacts","com.sec.android.app.contacts.DialerEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.TwelveKeyDialer"));
        c.add(new ComponentName("com.android.htcdialer","com.android.htcdialer.Dialer"));
        c.add(new ComponentName("com.motorola.dialer","com.motorola.dialer.DialtactsContactsEntryActivity"));
        c.add(new ComponentName("com.zte.smartdialer","com.zte.smartdialer.DialerApp"));
        c.add(new ComponentName("com.lenovo.ideafriend","com.lenovo.ideafriend.alias.DialtactsActivity"));
        c.add(new ComponentName("com.android.Dialer","com.android.Dialer.Dialer"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialerActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsDialerEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.MultiSelectCalllogDeleteActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.NonPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.OutgoingToTwelveKeyDialer"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.PhoneCallDialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.PhoneContactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.PhoneDialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.SmartDialerActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.DialerPeopleActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.DialpadActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.MyDialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.NonPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.PCUDialtactsActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.PhoneFrontDoor"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.TabDialerActivity"));
        c.add(new ComponentName("com.android.contacts","com.huawei.contacts.activity.ShowPhone"));
        c.add(new ComponentName("com.android.contacts","com.sec.android.app.contacts.dialer.DialerActivity"));
        c.add(new ComponentName("com.android.contacts.dialpad","com.android.contacts.dialpad.DialpadActivity"));
        c.add(new ComponentName("com.android.contacts1","com.android.contacts1.dialer.FourTabhost"));
        c.add(new ComponentName("com.android.dialer","com.android.dialer.DialtactsActivity"));
        c.add(new ComponentName("com.android.dialer","com.android.dialer.TwelveKeyDialer"));
        c.add(new ComponentName("com.android.internal.app","com.android.internal.app.TestActivity"));
        c.add(new ComponentName("com.android.jcontacts","com.android.jcontacts.activities.DialtactsActivity"));
        c.add(new ComponentName("com.android.phone","com.android.phone.EmptyDialActivity"));
        c.add(new ComponentName("com.android.phone","com.android.phone.LaunchCallInterface"));
        c.add(new ComponentName("com.android.phone","com.android.phone.TouchDialer"));
        c.add(new ComponentName("com.android.phone","com.android.phone.TwelveKeyDialer"));
        c.add(new ComponentName("com.android.twelvekeydialer","com.android.twelvekeydialer.DialtactsActivity"));
        c.add(new ComponentName("com.asus.contacts","com.android.contacts.activities.DialtactsActivity"));
        c.add(new ComponentName("com.asus.contacts","com.android.contacts.activities.NonPhoneActivity"));
        c.add(new ComponentName("com.borqs.touchdialer","com.borqs.touchdialer.TouchDialer"));
        c.add(new ComponentName("com.cootek.smartdialer","com.cootek.smartdialer.TMain"));
        c.add(new ComponentName("com.cootek.smartdialer_oem","com.cootek.smartdialer.TMain"));
        c.add(new ComponentName("com.d2tech.mcue","com.d2tech.mcue.TabsActivity"));
        c.add(new ComponentName("com.dianxinos.contacts","com.dianxinos.contacts.DialtactsActivity"));
        c.add(new ComponentName("com.easyandroid.contacts","com.easyandroid.contacts.DialtactsActivity"));
        c.add(new ComponentName("com.google.android.dialer","com.google.android.dialer.extensions.GoogleDialtactsActivity"));
        c.add(new ComponentName("com.jbapps.contact","com.jbapps.contact.ui.MainEntry"));
        c.add(new ComponentName("com.jbapps.contactpro","com.jbapps.contactpro.ui.MainEntry"));
        c.add(new ComponentName("com.jiubang.gopim","com.jiubang.gopim.viewCalls"));
        c.add(new ComponentName("com.kkandroid.contacts","com.kkandroid.contacts.activities.DialtactsActivity"));
        c.add(new ComponentName("com.kyocera.integratedapp","com.kyocera.integratedapp.recent.PhoneRecentActivity"));
        c.add(new ComponentName("com.lenovo.ideafriend","com.lenovo.ideafriend.contacts.activities.NonPhoneActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.contacts.activities.DialtactsActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.contacts.activities.PeopleActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.ui.DialpadEntryActivity"));
        c.add(new ComponentName("com.mari.cmcccall","com.mari.cmcccall.Main"));
        c.add(new ComponentName("com.modoohut.dialer.donate","com.modoohut.dialer.DialActivity"));
        c.add(new ComponentName("com.notioni.android.app.dialer","com.notioni.android.app.dialer.DialtactsActivity"));
        c.add(new ComponentName("com.panasonic.mobile.contacts","com.panasonic.mobile.contacts.DialtactsActivity"));
        c.add(new ComponentName("com.sec.phone.dummy","com.sec.phone.dummy.DummyPhoneNonCallActivity"));
        c.add(new ComponentName("com.skymobi.icontact","com.skymobi.icontact.DialtactsActivity"));
        c.add(new ComponentName("com.snda.tt","com.snda.tt.ui.MainActivity"));
        c.add(new ComponentName("com.snda.ttcontact","com.snda.ttcontact.DialerActivity"));
        c.add(new ComponentName("com.sonyericsson.android.socialphonebook","com.sonyericsson.android.socialphonebook.NonPhoneActivity"));
        c.add(new ComponentName("com.thunderst.dialer","com.thunderst.dialer.TwelveKeyDialer"));
        c.add(new ComponentName("com.trendsnet.a.jttxl","com.trendsnet.a.jttxl.activity.home.JumpToDialPageActivity"));
        c.add(new ComponentName("com.youlu","com.youlu.YouluDialEntryActivity"));
        c.add(new ComponentName("com.yunos.alicontacts","com.yunos.alicontacts.activities.DialtactsActivity"));
        c.add(new ComponentName("net.myphotopixelrush.cn","net.pixelrush.XPhoneActivity"));
        c.add(new ComponentName("net.pixelrush","net.pixelrush.XPhoneActivity"));
        c.add(new ComponentName("oms.touchdialer","oms.touchdialer.TouchDialer"));
        c.add(new ComponentName("pixelrush.xphonefree","pixelrush.xphonefree.XPhoneActivity"));
        c.add(new ComponentName("so.contacts.hub","so.contacts.hub.ui.MainToDialerActivity"));
        c.add(new ComponentName("com.android.contacts","alias.Dialtacts"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.CallEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.ContactHostActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialerLauncherActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialerTabActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsDialerPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsDialpadEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsShortcutDialerEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.GoToCallActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.LaunchKeyDialerEntryActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.activities.DialerActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.dialer.DialerPhoneActivity"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.gridwidget.ContactWidgetProvider"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.socialwidget.SocialWidgetProvider"));
        c.add(new ComponentName("com.android.contacts2","com.android.contacts2.DialtactsActivity"));
        c.add(new ComponentName("com.blovestorm","com.blovestorm.application.DialerActivity2"));
        c.add(new ComponentName("com.chinamobile.contacts.im","com.chinamobile.contacts.im.Main"));
        c.add(new ComponentName("com.cootek.smartdialer_oem","com.cootek.smartdialer.TDialer"));
        c.add(new ComponentName("com.fox.themebiglove","com.fox.themebiglove.VeePhone"));
        c.add(new ComponentName("com.fox.themerainbowcandy","com.fox.themerainbowcandy.VeePhone"));
        c.add(new ComponentName("com.g.addressbook","com.g.mplus.activity.MainActivity"));
        c.add(new ComponentName("com.lewa.PIM","com.lewa.PIM.dialpad.ui.DialpadActivity"));
        c.add(new ComponentName("com.lidroid.contacts","com.lidroid.contacts.DialpadActivity"));
        c.add(new ComponentName("com.modoohut.dialer","com.modoohut.dialer.DialActivity"));
        c.add(new ComponentName("com.vee.launchermv","com.vee.launchermv.VeePhone"));
        c.add(new ComponentName("com.vee.launcheryyhq","com.vee.launcheryyhq.VeePhone"));
        c.add(new ComponentName("com.vee.yylauncher2","com.vee.yylauncher2.VeePhone"));
        c.add(new ComponentName("com.android.contacts","com.android.contacts.DialtactsContactsEntryActivityForDialpad"));
        c.add(new ComponentName("com.android.lc.dialpad","com.android.lc.dialpad.DialpadStarter"));
        c.add(new ComponentName("com.jjshome.android.erp","com.jjshome.android.erp.DialActivity"));
        c.add(new ComponentName("com.tencent.qrom.contacts","com.tencent.contacts.activities.ContactsActivity"));
        // isDefaultPhone compares against the PHONE entry chosen here, or restored from the file.
        putFirstLaunchable(map, AppType.PHONE, c);

        // Fallback through the cached ACTION_DIAL intent. It carries no number, so the query looks
        // for activities that accept a bare dial request.
        if(map.get(AppType.PHONE) == null) {
            putResolvedComponent(map, AppType.PHONE, getDialIntent());
        }
        
        // Search candidates, four pairs and no fallback, so SEARCH is frequently absent on devices
        // without one of these exact activities.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.quicksearchbox","com.android.quicksearchbox.SearchActivity"));
        c.add(new ComponentName("com.google.android.googlequicksearchbox","com.google.android.googlequicksearchbox.SearchActivity"));
        c.add(new ComponentName("com.servo.search","com.servo.search.ui.ServoSearchActivity"));
        c.add(new ComponentName("com.baidu.searchbox","com.baidu.searchbox.MainActivity"));
        // A device with none of these gets no SEARCH key; getAppModel(AppType.SEARCH) then returns
        // null.
        putFirstLaunchable(map, AppType.SEARCH, c);

        // Settings candidates, all but one in the same package, differing only by class. The first
        // class present and passing is recorded.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.settings","com.android.settings.Settings"));
        c.add(new ComponentName("com.android.settings","com.android.settings.MiuiSettings"));
        c.add(new ComponentName("com.android.settings","com.android.settings.SettingsEMUI"));
        c.add(new ComponentName("com.android.ligux","com.android.ligux.MainActivity"));
        c.add(new ComponentName("com.android.settings","com.android.settings.framework.activity.HtcSettings"));
        c.add(new ComponentName("com.android.settings","com.android.settings.HWSettings"));
        c.add(new ComponentName("com.android.settings","com.android.settings.TabSettings"));
        // If none of these classes exists, the fallback below resolves the settings action
        // instead.
        putFirstLaunchable(map, AppType.SETTING, c);

        if(map.get(AppType.SETTING) == null) {
            // This action string is the value of Settings.ACTION_SETTINGS. A new intent is built
            // here rather than cached, so nothing else is affected by it.
            Intent intent = new Intent("android.settings.SETTINGS");
            putResolvedComponent(map, AppType.SETTING, intent);
        }

        // Voice search candidates, no fallback. The pick is the first resolvable native pair or
        // nothing.
        c = new ArrayList(16);
        c.add(new ComponentName("com.google.android.voicesearch","com.google.android.voicesearch.RecognitionActivity"));
        c.add(new ComponentName("com.google.android.googlequicksearchbox","com.google.android.googlequicksearchbox.VoiceSearchActivity"));
        c.add(new ComponentName("com.lenovo.levoice","com.lenovo.lv.vehicle.activity.MainActivity"));
        c.add(new ComponentName("com.vlingo.client.samsung","com.vlingo.client.car.CarActivity"));
        c.add(new ComponentName("com.baidu.voiceassistant","com.baidu.voiceassistant.business.alarm.AlarmAlert"));
        // VOICE_SEARCH stays absent when nothing passes, and saveToFile then has no record to
        // write for it.
        putFirstLaunchable(map, AppType.VOICE_SEARCH, c);
        
        // Sound recorder candidates. Many packages share the same class name, but the pair must
        // match exactly, so a same-named class in an unlisted package is not picked.
        c = new ArrayList(16);
        c.add(new ComponentName("borqs.soundrecorder", "borqs.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("bu.yao.bao.du.ok", "bu.yao.bao.du.ok.OhSoundRecorder"));
        c.add(new ComponentName("cn.liangds.soundrecorder", "cn.liangds.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("cn.zte.recorder", "cn.zte.recorder.SoundRecorder"));
        c.add(new ComponentName("com.acer.android.acersoundrecorder", "com.acer.android.acersoundrecorder.AcerSoundRecorder"));
        c.add(new ComponentName("com.android.bbksoundrecorder", "com.android.bbksoundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.android.kptsxsoundrecorder", "com.android.kptsxsoundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.android.misoundrecorder", "com.android.misoundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.AsusRecorder"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.IphoneSoundRecorder"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.LewaSoundRecordMainActivity"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.MzRecorderActivity"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.RecordListTab"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.RecorderActivity"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SingleTaskRecorder"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.Sound"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorderActivity"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorderLauncher"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorderMianView"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorderNormal"));
        c.add(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorderTab"));
        c.add(new ComponentName("com.android.soundrecorder2", "com.android.soundrecorder2.SoundRecorder2"));
        c.add(new ComponentName("com.android.soundrecorder3", "com.android.soundrecorder3.SoundRecorder3"));
        c.add(new ComponentName("com.android.voicerecorder", "com.android.voicerecorder.SoundRecorder"));
        c.add(new ComponentName("com.android.voicerecorder", "com.android.voicerecorder.VoiceRecorder"));
        c.add(new ComponentName("com.asus.soundrecorder", "com.asus.soundrecorder.AsusRecorder"));
        c.add(new ComponentName("com.audio.voicerecorder", "com.audio.voicerecorder.SoundRecorder"));
        c.add(new ComponentName("com.audio.voicerecorder", "net.micode.soundrecorder.MainTabActivity"));
        c.add(new ComponentName("com.baidu.soundrecorder", "com.baidu.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.beartool.mediarecorder", "com.beartool.mediarecorder.SoundRecorder"));
        c.add(new ComponentName("com.c35.mtd.recorder", "com.c35.mtd.recorder.SoundRecorder"));
        c.add(new ComponentName("com.cn.zmy.soundrecorder", "com.cn.zmy.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.eliferun.soundrecorder", "net.micode.soundrecorder.MainTabActivity"));
        c.add(new ComponentName("com.fwlch.soundrecorder", "com.fwlch.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.gmobile.recorder.pro", "com.gmobile.recorder.pro.MainActivity"));
        c.add(new ComponentName("com.hisense.recorder", "com.hisense.recorder.Recorder"));
        c.add(new ComponentName("com.htc.soundrecorder", "com.htc.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.htc.soundrecorder", "com.htc.soundrecorder.SoundRecorderBG"));
        c.add(new ComponentName("com.devfivetool.mediarecorder", "com.devfivetool.mediarecorder.SoundRecorder"));
        c.add(new ComponentName("com.k_phone.soundrecorder", "com.k_phone.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.lenovo.soundrecorder", "com.lenovo.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.leos.soundrecorder", "com.leos.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.leos.soundrecorder", "com.leos.soundrecorder.SoundRecorderActivity"));
        c.add(new ComponentName("com.lge.soundrecorder", "com.lge.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.lge.voicerecorder", "com.lge.voicerecorder.VoiceRecorder"));
        c.add(new ComponentName("com.motorola.soundrecorder", "com.motorola.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.my.leo.audiorecorder", "com.my.leo.audiorecorder.RecordMain"));
        c.add(new ComponentName("com.noahedu.application.soundrecorder", "com.noahedu.application.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.nubia.soundrecorder", "com.nubia.soundrecorder.SoundRecorderBrowserActivity"));
        c.add(new ComponentName("com.nuclearpotato.soundrecorder", "com.nuclearpotato.soundrecorder.SoundRecorderActivity"));
        c.add(new ComponentName("com.pantech.app.pvm", "com.pantech.app.pvm.PVMRecording"));
        c.add(new ComponentName("com.pantech.app.pvm", "com.pantech.app.pvm.voicememo"));
        c.add(new ComponentName("com.pantech.app.pvm2", "com.pantech.app.pvm2.Activity.Recoding_Activity"));
        c.add(new ComponentName("com.pekall.voicerecorder", "com.pekall.voicerecorder.VoiceRecorder"));
        c.add(new ComponentName("com.phicomm.soundrecorder", "com.phicomm.soundrecorder.SoundRecordActivity"));
        c.add(new ComponentName("com.phonetools.recorder", "com.joymeng.soundrecorder.activity.SoundRecorderActivity"));
        c.add(new ComponentName("com.pozhuxuan.soundrecorder", "com.pozhuxuan.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.recorder.sound", "com.recorder.sound.SoundRecorder"));
        c.add(new ComponentName("com.sec.android.app.voicenote", "com.sec.android.app.voicenote.main.VNMainActivity"));
        c.add(new ComponentName("com.sec.android.app.voicerecorder", "com.sec.android.app.voicerecorder.VoiceRecorder"));
        c.add(new ComponentName("com.sec.android.app.voicerecorder", "com.sec.android.app.voicerecorder.VoiceRecorderMainActivity"));
        c.add(new ComponentName("com.sjl.soundrecorder", "com.sjl.soundrecorder.RRSoundRecorder"));
        c.add(new ComponentName("com.snda.gk.soundrecorder", "com.snda.gk.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.sominwoo.screcorder", "com.sominwoo.screcorder.ScTabMain"));
        c.add(new ComponentName("com.tct.soundrecorder", "com.tct.soundrecorder.TctSoundRecorder"));
        c.add(new ComponentName("com.vinnywusz.recorder", "com.vinnywusz.recorder.SoundRecorder"));
        c.add(new ComponentName("com.voice.recorder.activity", "com.voice.recorder.activity.SoundRecorder"));
        c.add(new ComponentName("com.wmf", "com.wmf.Recorder"));
        c.add(new ComponentName("com.wmt.myrecorder", "com.wmt.myrecorder.MyRecorder"));
        c.add(new ComponentName("com.woodrecorder", "com.woodrecorder.MainWindowActivity"));
        c.add(new ComponentName("com.wysdxj.voicerecord", "com.wysdxj.voicerecord.SoundRecorder"));
        c.add(new ComponentName("com.xda.recording", "com.xda.recording.RecordingActivity"));
        c.add(new ComponentName("com.xtreamer.soundrecorder", "com.xtreamer.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("com.xuecs.AudioRecorder", "com.xuecs.AudioRecorder.RecorderMain"));
        c.add(new ComponentName("hao.hao.xue.xi", "hao.hao.xue.xi.OhSoundRecorder"));
        c.add(new ComponentName("hymost.navy.VoiceRecorder", "hymost.navy.VoiceRecorder.VoiceRecorder"));
        c.add(new ComponentName("jp.co.sharp.android.voicerecorder", "jp.co.sharp.android.voicerecorder.VoiceRecorderMainActivity"));
        c.add(new ComponentName("me.jetho.soundrecorder", "net.micode.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("net.brillientapp.soundrecorder", "net.brillientapp.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("net.legend.soundrecorder", "net.legend.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("net.micode.soundrecorder", "net.micode.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("net.ws.soundrecorder", "net.ws.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("oh.ye.ku.bi.le", "oh.ye.ku.bi.le.OhSoundRecorder"));
        c.add(new ComponentName("oms.soundrecorder", "oms.soundrecorder.SoundRecorder"));
        c.add(new ComponentName("video.byzm", "video.byzm.SoundRecorder"));
        c.add(new ComponentName("yong.app.soundrecorder", "net.micode.soundrecorder.MainTabActivity"));
        c.add(new ComponentName("yuku.luyinji.full", "yuku.moon.RekamActivity"));
        c.add(new ComponentName("yuku.mp3recorder.full", "yuku.perekammp3.RekamActivity"));
        c.add(new ComponentName("oppo.multimedia.soundrecorder", "oppo.multimedia.soundrecorder.RecorderActivity"));
        c.add(new ComponentName("com.lenovo.recorder","com.lenovo.recorder.SoundRecorder"));
        c.add(new ComponentName("com.aliyun.soundrecorder","com.aliyun.soundrecorder.AliSoundRecorder"));
        c.add(new ComponentName("com.yulong.android.soundrecorder","com.yulong.android.soundrecorder.CP_SoundRecorder"));
        c.add(new ComponentName("com.aurora.note","com.aurora.note.activity.record.QuickRecordEntryActivity"));
        // Records the first passing recorder. Moving an entry earlier in the list changes the
        // winner on devices where several are present.
        putFirstLaunchable(map, AppType.SOUND_RECORDER, c);
        
        // FM radio candidates. As elsewhere, each pair is tested exactly and the first native one
        // wins.
        c = new ArrayList(16);
        c.add(new ComponentName("RadioPad.all", "RadioPad.all.Welcome"));
        c.add(new ComponentName("android.radio", "android.radio.PreRadioActivity"));
        c.add(new ComponentName("cn.com.nd.s.skin.radio", "cn.com.nd.skin.SingleApkActivity"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.quicinc.fmradio.FMRadio"));
        c.add(new ComponentName("com.android.FMUI", "com.android.FMUI.FMUIActivity"));
        c.add(new ComponentName("com.android.Fm", "com.android.Fm.Fm"));
        c.add(new ComponentName("com.android.fm", "com.android.fm.FM"));
        c.add(new ComponentName("com.android.fm", "com.android.fm.FMRadioMain"));
        c.add(new ComponentName("com.android.fm", "com.android.fm.radio.FMRadio"));
        c.add(new ComponentName("com.android.simplefmapp", "com.android.simplefmapp.SimpleFMApp"));
        c.add(new ComponentName("com.application.FM", "com.application.FM.FmMain"));
        c.add(new ComponentName("com.baidu.fm", "com.baidu.fm.FMRadio"));
        c.add(new ComponentName("com.broadcom.bt.app.fm", "com.broadcom.bt.app.fm.FMRadio"));
        c.add(new ComponentName("com.broadcom.bt.app.fm", "com.broadcom.bt.app.fm.FmLauncher"));
        c.add(new ComponentName("com.broadcom.bt.app.fm", "com.broadcom.bt.app.fm.rx.FmRadio"));
        c.add(new ComponentName("com.broadcom.bt.app.fm", "com.broadcom.bt.app.fm.ui.MainActivity"));
        c.add(new ComponentName("com.caf.fmradio", "com.caf.fmradio.FMRadio"));
        c.add(new ComponentName("com.demo.android.fmradio", "com.demo.android.fmradio.FMRadio"));
        c.add(new ComponentName("com.douban.radio", "com.douban.radio.app.WelcomeActivity"));
        c.add(new ComponentName("com.e28.fmradio.android", "com.e28.fmradio.android.FMRadioActivity"));
        c.add(new ComponentName("com.fihtdc.fmradio", "com.fihtdc.fmradio.FMRadio"));
        c.add(new ComponentName("com.fihtdc.fmradio", "com.fihtdc.fmradio.FMRadioActivity"));
        c.add(new ComponentName("com.fihtdc.mtk.fmradio", "com.fihtdc.fmradio.FMRadioActivity"));
        c.add(new ComponentName("com.henglv.android.fmradio", "com.henglv.android.fmradio.FMRadioMain"));
        c.add(new ComponentName("com.hmct.fmradio", "com.hmct.fmradio.FMRadioActivity"));
        c.add(new ComponentName("com.htc.fm", "com.htc.fm.FMRadio"));
        c.add(new ComponentName("com.htc.fm", "com.htc.fm.activity.FMRadioMain"));
        c.add(new ComponentName("com.htc.fm", "com.htc.fm.ap.activity.FMRadioMain"));
        c.add(new ComponentName("com.huawei.android.FMRadio", "com.huawei.android.FMRadio.FMRadioMainActivity"));
        c.add(new ComponentName("com.huawei.android.FMRadio", "com.huawei.android.FMRadio.FMRadioWidget"));
        c.add(new ComponentName("com.hymost.fm.ui", "com.hymost.fm.ui.FMRadio"));
        c.add(new ComponentName("com.inqmobile.radio", "com.inqmobile.radio.activities.RadioMainActivity"));
        c.add(new ComponentName("com.jrdcom.fm", "com.jrdcom.fm.FmRadio"));
        c.add(new ComponentName("com.jrdcom.fmradio", "com.jrdcom.fmradio.ui.FMActivity"));
        c.add(new ComponentName("com.jsr.radio", "com.jsr.radio.Radio"));
        c.add(new ComponentName("com.lenovo.fm", "com.lenovo.fm.RadioActivity"));
        c.add(new ComponentName("com.lenovo.leos.fm", "com.lenovo.leos.fm.FmMainActivity"));
        c.add(new ComponentName("com.lenovo.leos.fmradio", "com.lenovo.leos.fmradio.RadioActivity"));
        c.add(new ComponentName("com.lewa.FMRadio", "com.mediatek.FMRadio.LewaFMRadioActivity"));
        c.add(new ComponentName("com.lge.fmradio", "com.lge.fmradio.FmRadio"));
        c.add(new ComponentName("com.lge.fmradio", "com.lge.fmradio.FmRadioApp"));
        c.add(new ComponentName("com.longcheer.fmradio", "com.longcheer.fmradio.FMRadio"));
        c.add(new ComponentName("com.marvell.fmradio", "com.marvell.fmradio.MainActivity"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.broadcom.bt.app.fm.rx.fmradio"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FM"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadio"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadioActivity"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadioDoroActivity"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadioMainActivity"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMWidgetProvider"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.LewaFMRadioActivity"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.MainActivity"));
        c.add(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.Welcome"));
        c.add(new ComponentName("com.mediatek.fmradio", "com.mediatek.fmradio.FMRadioActivity"));
        c.add(new ComponentName("com.mikersmicros.fm_unlock", "com.mikersmicros.fm_unlock.fm_apln"));
        c.add(new ComponentName("com.miui.fmradio", "com.miui.fmradio.FMRadio"));
        c.add(new ComponentName("com.miui.fmradio", "com.miui.fmradio.FMRadioActivity"));
        c.add(new ComponentName("com.miui.fmradio", "com.miui.fmradio.FMRadioMain"));
        c.add(new ComponentName("com.miui.fmradio", "com.miui.fmradio.FmRadioActivity"));
        c.add(new ComponentName("com.motorola.fmradio", "com.motorola.fmradio.FMPlayer"));
        c.add(new ComponentName("com.motorola.fmradio", "com.motorola.fmradio.FMRadioMain"));
        c.add(new ComponentName("com.motorola.motofmradio", "com.motorola.motofmradio.FMPlayer"));
        c.add(new ComponentName("com.nmi", "com.nmi.FffActivity"));
        c.add(new ComponentName("com.nubia.quicinc.fmradio", "com.nubia.quicinc.fmradio.FMRadio"));
        c.add(new ComponentName("com.oem.fmradio", "com.oem.fmradio.FMRadioMain"));
        c.add(new ComponentName("com.quicinc.fmplayer", "com.quicinc.fmplayer.FMRadio"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.broadcom.bt.app.fm.rx.FmRadio"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.quicinc.fmradio.FMRadio"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.quicinc.fmradio.FMRadioMain"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.quicinc.fmradio.FmAppwidgetProvider"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.quicinc.fmradio.FmAppwidgetProvider2"));
        c.add(new ComponentName("com.quicinc.fmradio", "com.quicinc.fmradio.RadioTest"));
        c.add(new ComponentName("com.ragtek.fm", "com.ragtek.fm.RagtekFMActivity"));
        c.add(new ComponentName("com.sim.fm", "com.sim.fm.MainActivity"));
        c.add(new ComponentName("com.sim.fm.ui", "com.sim.fm.ui.FMRadio"));
        c.add(new ComponentName("com.sonyericsson.fmradio", "com.sonyericsson.fmradio.ui.FmRadioActivity"));
        c.add(new ComponentName("com.thunderst.radio", "com.thunderst.radio.FMAppWidgetProvider"));
        c.add(new ComponentName("com.thunderst.radio", "com.thunderst.radio.FMPlay"));
        c.add(new ComponentName("com.thunderst.radio", "com.thunderst.radio.FMRadioMainActivity"));
        c.add(new ComponentName("com.thunderst.radio", "com.thunderst.radio.Radio"));
        c.add(new ComponentName("com.ti.fmrxapp", "com.ti.fmrxapp.FmRxApp"));
        c.add(new ComponentName("com.uniscope.fmradio", "com.uniscope.fmradio.FMRadioActivity"));
        c.add(new ComponentName("zte.com.cn.fmradio", "zte.com.cn.fmradio.FMRadio"));
        c.add(new ComponentName("com.sec.android.app.fm", "com.sec.android.app.fm.MainActivity"));
        // FM_RADIO is left absent on devices with no listed pair passing; there is no intent-based
        // fallback for radio.
        putFirstLaunchable(map, AppType.FM_RADIO, c);
        
        // Download manager candidates, only three pairs and no fallback.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList"));
        c.add(new ComponentName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadsListTab"));
        c.add(new ComponentName("com.sec.android.app.latin.launcher.download", "com.sec.android.app.latin.launcher.download.Launcher"));
        // DOWNLOAD is absent unless one of those three pairs resolves and passes isNativeApp.
        putFirstLaunchable(map, AppType.DOWNLOAD, c);

        // Notepad candidates in priority order. Two entries share a package and differ by class;
        // the earlier-listed class wins if both exist.
        c = new ArrayList(16);
        c.add(new ComponentName("com.miui.notes", "com.miui.notes.ui.NotesListActivity"));
        c.add(new ComponentName("com.samsung.android.app.memo", "com.samsung.android.app.memo.Main"));
        c.add(new ComponentName("com.example.android.notepad", "com.example.android.notepad.NotePadActivity"));
        c.add(new ComponentName("com.meizu.notepaper", "com.meizu.flyme.notepaper.NotePaperActivity"));
        c.add(new ComponentName("com.google.android.keep", "com.google.android.keep.activities.BrowseActivity"));
        c.add(new ComponentName("com.nearme.note", "com.nearme.note.view.AllNoteActivity"));
        c.add(new ComponentName("com.baidu.notepad", "com.baidu.notepad.NotesList"));
        c.add(new ComponentName("com.aliyun.note", "com.aliyun.note.activity.NotesListActivity"));
        c.add(new ComponentName("zte.com.cn.notepad", "zte.com.cn.notepad.NotesList"));
        c.add(new ComponentName("com.htc.notes", "com.htc.notes.collection.NoteCollectionActivity"));
        c.add(new ComponentName("com.gionee.note", "com.gionee.note.HomeActivity"));
        c.add(new ComponentName("com.yulong.android.memo", "com.yulong.android.coolmemo.ui.CoolMemoActivity"));
        c.add(new ComponentName("com.sec.android.widgetapp.diotek.smemo", "com.sec.android.widgetapp.q1_penmemo.MemoListActivity"));
        c.add(new ComponentName("com.aurora.note", "com.aurora.note.NoteMainActivity"));
        c.add(new ComponentName("com.meizu.notepaper", "com.meizu.notepaper.NotePaperActivity"));
        // NOTEPAD holds the first passing pair or is absent.
        putFirstLaunchable(map, AppType.NOTEPAD, c);
        
        // Security center candidates. The first entry's package is the platform settings package,
        // so on devices that have that class it is preferred over the rest.
        c = new ArrayList(16);
        c.add(new ComponentName("com.android.settings", "com.miui.securitycenter.Main"));
        c.add(new ComponentName("com.lenovo.safecenter", "com.lenovo.safecenter.MainTab.SplashActivity"));
        c.add(new ComponentName("com.lewa.security", "com.lewa.security.SecurityActivity"));
        c.add(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity"));
        c.add(new ComponentName("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity"));
        c.add(new ComponentName("com.baiyi_mobile.security", "com.baiyi_mobile.security.ui.MainSecurityActivity"));
        c.add(new ComponentName("com.aliyun.SecurityCenter", "com.aliyun.SecurityCenter.ui.SecurityCenterActivity"));
        c.add(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));
        c.add(new ComponentName("com.aurora.secure", "com.secure.activity.MainActivity"));
        c.add(new ComponentName("com.tencent.qrom.appmanager", "com.tencent.qrom.appmanager.MainActivity"));
        // SECURITY_CENTER is set from this list only; there is no fallback query.
        putFirstLaunchable(map, AppType.SECURITY_CENTER, c);

        // Compass candidates, stored under the AppType constant CAMPASS exactly as it is spelled
        // in the enum.
        c = new ArrayList(16);
        c.add(new ComponentName("com.miui.compass","com.miui.compass.CompassActivity"));
        c.add(new ComponentName("com.lewa.compass","com.lewa.compass.MainActivity"));
        c.add(new ComponentName("com.oppo.compass","com.oppo.compass.flat.FlatCompass"));
        c.add(new ComponentName("com.yunos.compass", "com.yunos.compass.CompassActivity"));
        c.add(new ComponentName("jlzn.com.android.compass","jlzn.com.android.compass.JLZN_CompassActivity"));
        c.add(new ComponentName("com.yulong.android.compass","com.yulong.android.compass.CompassActivity"));
        // Last category. Its key is absent when nothing matches, like every other category without
        // a fallback.
        putFirstLaunchable(map, AppType.CAMPASS, c);
        
        // A category never gets a null value, only a present or missing key, which keeps putAll
        // into the ConcurrentHashMap from failing on null.
        return map;
    }

    /**
     * Convenience check against the PEOPLE entry. It shares isDefaultApp's rules: empty arguments,
     * or no recorded contacts component, give false.
     */
    public final boolean isDefaultPeople(String packageName, String className) {
        return isDefaultApp(packageName, className, AppType.PEOPLE);
    }

    /**
     * Same check against the PHONE entry. A component shared with PEOPLE can make both
     * isDefaultPeople and isDefaultPhone true.
     */
    public final boolean isDefaultPhone(String packageName, String className) {
        return isDefaultApp(packageName, className, AppType.PHONE);
    }

    /**
     * Same check against the MESSAGE entry, which may have come from the listed candidates or from
     * the messaging-intent fallback.
     */
    public final boolean isDefaultMessage(String packageName, String className) {
        return isDefaultApp(packageName, className, AppType.MESSAGE);
    }

    /**
     * Same check against the CALENDAR entry; false whenever no calendar was recorded.
     */
    public final boolean isDefaultCalendar(String packageName, String className) {
        return isDefaultApp(packageName, className, AppType.CALENDAR);
    }

    /**
     * Same check against the CLOCK entry; false whenever no clock was recorded.
     */
    public final boolean isDefaultClock(String packageName, String className) {
        return isDefaultApp(packageName, className, AppType.CLOCK);
    }

    /**
     * 判断包名和类名是否为该类型已记录的默认组件
     */
    public final boolean isDefaultApp(String packageName, String className, AppType appType) {
        // Empty or null names, or a null type, give false without reading the table.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className) && appType != null) {
            ComponentName name = componentMap.get(appType);
            // Both parts must match the recorded component exactly. Example: with CLOCK recorded
            // as (p, p.Clock), the call (p, p.Clock) is true, while (p, p.Alarm) or a missing
            // CLOCK entry gives false.
            if (name != null && TextUtils.equals(packageName, name.getPackageName()) && TextUtils.equals(className, name.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
