/*
 * Picks and builds the home-chooser intent for the current device and answers questions about the
 * default home app. detectManufacturer maps ROM checks and Build strings to one of the
 * MANUFACTURER_ codes and stores it in the static manufacturer field. getLaunchers reads that
 * field to choose its sort, so detection must run before it, as initCover2 does.
 * isQlauncherDefault persists the default state in the launcher settings module and fires a push
 * dispatch and a StatListener when the state changes. getLastChosenActivity reads the system's
 * last home choice through reflection.
 */
package com.tencent.qlauncher.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.preference.HomeLauncherUtils;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingsManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import qrom.component.log.QRomLog;

public final class ResolveUtil {

    private static final byte MANUFACTURER_DEFAULT = 0;
    private static final byte MANUFACTURER_HUAWEI_EMUI = 11;
    private static final byte MANUFACTURER_MIUI = 4;
    private static final byte MANUFACTURER_QIHOO360 = 5;
    private static final byte MANUFACTURER_SAMSUNG = 1;
    private static final byte MANUFACTURER_VIVOX3T = 6;
    private static final byte MANUFACTURER_XIAOLONG = 10;
    private static final byte MANUFACTURER_HUAWEI = 2;
    private static final byte MANUFACTURER_MEIZUM9 = 9;
    private static final byte MANUFACTURER_OPPO_X909 = 7;
    private static final byte MANUFACTURER_LENOVO = 3;

    /**
     * Last detected device code; written only by detectManufacturer and read by getLaunchers to
     * choose its sort order.
     */
    public static byte manufacturer = MANUFACTURER_DEFAULT;

    /**
     * Branches are tried top to bottom and the first match wins, so the skip flags and ROM checks
     * take precedence over the manufacturer string. For example, a "huawei" device whose
     * isEmuiRom() is true gets MANUFACTURER_HUAWEI_EMUI from the earlier ROM branch. A branch that
     * assigns nothing, such as a samsung model not on the white list or "yulong", leaves the
     * static field holding whatever an earlier call stored, and that value is returned.
     */
    public static byte detectManufacturer(){
        String brand = LauncherUtils.getBrand();
        // This local shadows the static field, which is why every assignment below is qualified
        // with ResolveUtil.
        String manufacturer = LauncherUtils.getManufacturer();
        String model = LauncherUtils.getModel();
        
        QRomLog.d("Set_default.ResolveUtil" + "judgeManufacturer", "model1:" + model);

        
        if(LauncherUtils.skipDefaultPromptByRom){
            ResolveUtil.manufacturer = MANUFACTURER_DEFAULT;
        } else if(LauncherUtils.skipDefaultPromptByVendor){
            ResolveUtil.manufacturer = MANUFACTURER_DEFAULT;
        } else if(LauncherUtils.isFlymeRom()){
            ResolveUtil.manufacturer = MANUFACTURER_MEIZUM9;
        } else if(LauncherUtils.isOppoRom()){
            if("x909".equals(LauncherUtils.getModel().toLowerCase())){
                ResolveUtil.manufacturer = MANUFACTURER_OPPO_X909;
            }

        } else if(LauncherUtils.isEmuiRom()){
            ResolveUtil.manufacturer = MANUFACTURER_HUAWEI_EMUI;
        } else if(LauncherUtils.isMiuiRom(LauncherApp.getInstance())){
            ResolveUtil.manufacturer = MANUFACTURER_MIUI;
        } else if(LauncherUtils.skipDefaultPromptByModel) {
            ResolveUtil.manufacturer = MANUFACTURER_DEFAULT;
        } else if (manufacturer.equals("samsung")) {
            if (model != null && !model.isEmpty()) {
                // Only models listed exactly in the samsung_white_list array resource get
                // MANUFACTURER_SAMSUNG.
                String arr[] = LauncherApp.getInstance().getResources().getStringArray(R.array.samsung_white_list);
                for (String item : arr) {
                    if (item != null && model.equals(item)) {
                        ResolveUtil.manufacturer = MANUFACTURER_SAMSUNG;
                    }
                }
            }
        } else if (manufacturer.equals("huawei")) {
            ResolveUtil.manufacturer = MANUFACTURER_HUAWEI;
            
            if (LauncherUtils.isEmuiRom()) {
                ResolveUtil.manufacturer = MANUFACTURER_HUAWEI_EMUI;
            }
        } else if(manufacturer.equals("lenovo")) {
            ResolveUtil.manufacturer = MANUFACTURER_LENOVO;
        } else if(manufacturer.equals("xiaomi")){
            ResolveUtil.manufacturer = MANUFACTURER_MIUI;
        } else if(manufacturer.equals("yulong")){
            if("coolpad8675".equals(LauncherUtils.getModel().toLowerCase())){
            }
        } else if (manufacturer.equals("sony ericsson")) {

        } else if (manufacturer.equals("bbk")) {
            String lowerModel = LauncherUtils.getModel().toLowerCase();
            if (brand.equals("vivo")) {
                
                if (lowerModel.equals("vivox3t") || lowerModel.equals("vivox3l")) {
                    ResolveUtil.manufacturer = MANUFACTURER_VIVOX3T;
                }
            }
        } else if (manufacturer.equals("meizu")) {
            ResolveUtil.manufacturer = MANUFACTURER_MEIZUM9;
        } else if (manufacturer.equals("oppo")) {
            if("x909".equals(LauncherUtils.getModel().toLowerCase())){
                ResolveUtil.manufacturer = MANUFACTURER_OPPO_X909;
            }
        } else if (manufacturer.equals("coolpad")) {
            if ("coolpad8720l".equals(LauncherUtils.getModel().toLowerCase())) {
                ResolveUtil.manufacturer = MANUFACTURER_DEFAULT;
            }
        }
        
        return ResolveUtil.manufacturer;
    }
    
    /**
     * Returns null for MANUFACTURER_DEFAULT and for code 4 when both resolver checks fail;
     * initCover2 then sends 1001 and the activity finishes instead of opening a chooser. The
     * framework ResolverActivity component is forced for the MIUI, LENOVO, SAMSUNG and QIHOO360
     * codes. The EMUI code opens the settings preferred-app screen, and every other code, VIVOX3T
     * included, gets a plain home intent left for the system to resolve.
     */
    public static Intent getResolverIntent(Context context, boolean isGrayTheme) {
        byte manufacturer = detectManufacturer();
        Intent resolverIntent = null;
        switch (manufacturer) {
            case MANUFACTURER_MIUI :
                if (LauncherUtils.isMiuiResolverVersion()) {
                    resolverIntent = makeCommonResolverIntent2(true);
                } else if (LauncherUtils.isMiuiResolverModel()) {
                    resolverIntent = makeCommonResolverIntent2(true);
                }
                break;
            case MANUFACTURER_LENOVO:
                resolverIntent = makeCommonResolverIntent2(true);
                break;
            case MANUFACTURER_SAMSUNG:
                resolverIntent = makeCommonResolverIntent2(true);
                break;
            case MANUFACTURER_QIHOO360:
                resolverIntent = makeCommonResolverIntent2(true);
                break;
            case MANUFACTURER_VIVOX3T:
                resolverIntent = makeCommonResolverIntent2(false);
                break;
            case MANUFACTURER_HUAWEI_EMUI:
                resolverIntent = createEmuiHomeIntent(context);
                break;
            case MANUFACTURER_DEFAULT:
                break;
            default:
                resolverIntent = makeCommonResolverIntent2(false);
                break;
        }
        return resolverIntent;
    }
    
    /**
     * Builds an explicit intent for the settings app's PreferredSettingsActivity, carrying a
     * MAIN/HOME intent and its filter as extras. The package-name extra is added only when a
     * resolved home activity belongs to this package; otherwise the extra is absent.
     */
    private static Intent createEmuiHomeIntent(Context context) {
        QRomLog.d("Set_default.ResolveUtil" + ".startEmuiHomeResolver()", "into startEmuiHomeResolver");
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        Intent tagretIntent = createIntentFromFilter(filter);
        PackageManager pm = context.getPackageManager(); 
        List<ResolveInfo> list = pm.queryIntentActivities(tagretIntent, 0); 
        String mPackageNameString = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
        intent.putExtra("preferred_app_intent", tagretIntent);
        intent.putExtra("preferred_app_intent_filter", filter);
        intent.putExtra("preferred_app_label", context.getString(R.string.application_name));

        for (ResolveInfo rf : list) { 
            if (mPackageNameString.equals(rf.activityInfo.packageName)) {
            intent.putExtra("preferred_app_package_name", context.getPackageName());
            } 
        }
        
        return intent;
    }
    
    /**
     * Copies only the first action, first category, first data scheme and first data type of the
     * filter into a new intent; any later entries are dropped.
     */
    private static Intent createIntentFromFilter(IntentFilter filter) {
        // The filter must hold at least one action, since getAction(0) is read unconditionally.
        Intent intent = new Intent(filter.getAction(0));
        if (filter.countCategories()>0 && !TextUtils.isEmpty(filter.getCategory(0))) {
            intent.addCategory(filter.getCategory(0));
        }
        if (filter.countDataSchemes()>0 && !TextUtils.isEmpty(filter.getDataScheme(0))) {
            Uri uri = Uri.parse(filter.getDataScheme(0)+":");
            String dataType=null;
            if (filter.countDataTypes()>0 && !TextUtils.isEmpty(filter.getDataType(0))) {
                dataType = filter.getDataType(0);
                if (!dataType.contains("\\") && !dataType.contains("/")) {
                    dataType += "/*";
                }
            }
            intent.setDataAndType(uri, dataType);
        }
        
        return intent;
    }
    
    /**
     * Lists the activities that resolve the plain home intent with MATCH_DEFAULT_ONLY, drops
     * "com.bbk.launcher2", and sorts the rest. initCover2 uses this app's position in the result
     * as the index for the guide coordinates, so the order here decides where the overlay points.
     */
    public static List getLaunchers(Context context) {
        Log.d("Set_default.ResolveUtil" + ".getLauncher()", "into getLauncher()");
        
        List list = new ArrayList();
        Intent intent = makeCommonResolverIntent2(false);
        
        PackageManager packageManager = context.getPackageManager();
        List myList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY
                | PackageManager.GET_SIGNATURES);
        for (int i = 0; i < myList.size(); i++) {
            ResolveInfo rf = (ResolveInfo) myList.get(i);
            if (!"com.bbk.launcher2".equals(rf.activityInfo.packageName)) {
                list.add(rf);
            }
        }
        
        // The code is read from the static field rather than detected here, so it reflects the
        // last detectManufacturer call. With no earlier call it is MANUFACTURER_DEFAULT, and
        // display-name order is used.
        Comparator sort = null;
        if (ResolveUtil.manufacturer == MANUFACTURER_MEIZUM9) {
            sort = new FlymeFirstComparator(context.getPackageManager());
            Collections.sort(list, sort);
        } else if (ResolveUtil.manufacturer == MANUFACTURER_XIAOLONG) {
            sort = new LabelCollatorComparator(context.getPackageManager());
            Collections.sort(list, sort);
        } else if (ResolveUtil.manufacturer == MANUFACTURER_QIHOO360) {
            sort = new LabelCollatorComparator(context.getPackageManager());
            Collections.sort(list, sort);
        } else {
            sort = new ResolveInfo.DisplayNameComparator(context.getPackageManager());
        }

        Collections.sort(list, sort);
        return list;
    }
    
    /**
     * Returns a MAIN intent in categories HOME and DEFAULT. With isSystemResolver true it is made
     * explicit to the framework ResolverActivity; otherwise the system resolves it.
     */
    private static Intent makeCommonResolverIntent2(boolean isSystemResolver) {
        QRomLog.d("Set_default.ResolveUtil" + "makeCommonResolverIntent", 
                "into makeCommonResolverIntent() isNeedSystemClassName:"
                        + isSystemResolver);
        Intent mIntent = new Intent();

        mIntent.setAction(Intent.ACTION_MAIN);

        mIntent.addCategory(Intent.CATEGORY_HOME);

        mIntent.addCategory(Intent.CATEGORY_DEFAULT);

        int flags = mIntent.getFlags();
        flags &= ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;

        mIntent.setFlags(flags);
        
        if (isSystemResolver) {
            mIntent.setComponent(new ComponentName("android",
                    "com.android.internal.app.ResolverActivity"));
        }

        return mIntent;
    }

    /**
     * Asks ActivityManager for the single most recent task and checks its top activity's class
     * name. Returns true for the framework ResolverActivity or
     * "com.android.settings.MiuiSettings", and false for an empty or null name.
     */
    public static boolean isResolverActivityTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity = activityManager
                .getRunningTasks(1).get(0).topActivity;
        String currentClassName = topActivity.getClassName();

        boolean isResolverActivityTop = false;

        if (currentClassName != null && !currentClassName.isEmpty()) {
            isResolverActivityTop = currentClassName
                    .equals("com.android.internal.app.ResolverActivity");
        }

        boolean isXiaoMi = false;

        if (currentClassName != null && !currentClassName.isEmpty()) {
            isXiaoMi = currentClassName.equals("com.android.settings.MiuiSettings");
        }
        return isResolverActivityTop || isXiaoMi;
    }

    /**
     * Decides whether this app is the default home: a system app always counts, as does being the
     * only home activity; otherwise HomeLauncherUtils decides.
     */
    public static boolean isQlauncherDefault(Context context, StatListener statListener) {
        boolean isDefault = false;

        if (LauncherApp.isSystemApp(context)) {
            isDefault = true;
        } else {
            List<ResolveInfo> list = HomeLauncherUtils
                    .queryHomeActivities(LauncherApp.getInstance().getPackageManager());
            if (list != null && list.size() == 1
                    && TextUtils.equals(list.get(0).activityInfo.applicationInfo.packageName,
                            context.getPackageName())) {
                isDefault = true;
            } else {
                isDefault = HomeLauncherUtils.isDefaultHomeLauncher();
            }
        }

        // stored state: 0 = never stored, 1 = not default, 2 = default
        int last = SettingsManager.getInstance().launcherModule
                .getInt("resolver_need_update");
        int now = isDefault ? 2 : 1;

        QRomLog.d("Set_default.ResolveUtil" + ".isQlauncherDefault()", "last:" + last + "|now:"
                + now);
        // Stored 1 and now 2 stores 2, dispatches "14053" with a null extra and calls onStat.
        // Stored 0 and now 1 stores 1 and dispatches with "will.show.three.ellipsis" but skips
        // onStat. Stored 2 and now 2 does nothing.
        if (last == 0 || last != now) {
            SettingsManager.getInstance().launcherModule
                    .putInt("resolver_need_update",
                            now);

            String checkName = null;
            if (!isDefault) {
                checkName = "will.show.three.ellipsis";
            }
            LauncherApp
                    .getInstance()
                    .getLauncherManager()
                    .onPushDispatch("14053",
                            checkName);

            // The first-ever check (stored 0) never counts as a change, so onStat fires only on a
            // switch from not-default to default.
            if (last != 0) {
                if (statListener != null && isDefault) {
                    QRomLog.d("Set_default.ResolveUtil" + ".isQlauncherDefault()", "statLinstener not null init onStat ");
                    statListener.onStat();
                }
            }
        }

        return isDefault;
    }

    /**
     * True only when the system's last chosen home activity belongs to AppConstants.PACKAGE_NAME;
     * a failed lookup gives null and therefore false.
     */
    public static boolean isQlauncherLastChosen(Context context) {
        QRomLog.d("Set_default.ResolveUtil" + ".isQlauncherLastChose()", "into isQlauncherLastChose");
        ResolveInfo launcherInfo = getLastChosenActivity(context);
        if (launcherInfo != null
                && AppConstants.PACKAGE_NAME.equals(launcherInfo.activityInfo.packageName)) {
            return true;
        }

        return false;
    }

    /**
     * Calls IPackageManager.getLastChosenActivity through reflection on the instance returned by
     * the static AppGlobals.getPackageManager. Any exception, including a method that does not
     * exist on the running platform, is logged and null is returned.
     */
    private static ResolveInfo getLastChosenActivity(Context context) {
        ResolveInfo resolveInfo = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_HOME);
            ComponentName comp = null;
            intent.setComponent(comp);
            intent.setFlags(intent.getFlags());

            Class appGlobals = Class.forName("android.app.AppGlobals");
            Method getPackageManagerMethod = appGlobals.getMethod("getPackageManager");
            // getPackageManager is static, so the target passed to invoke is ignored.
            Object packageManager = getPackageManagerMethod.invoke(appGlobals, null);
            Class packageManagerClass = Class.forName("android.content.pm.IPackageManager");
            Method getLastChosenMethod = packageManagerClass.getMethod("getLastChosenActivity", Intent.class,
                    String.class, int.class);
            Object lastChosen = getLastChosenMethod.invoke(packageManager, intent,
                    intent.resolveTypeIfNeeded(context.getContentResolver()),
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (lastChosen != null) {
                resolveInfo = (ResolveInfo) lastChosen;
            }

        } catch (Exception e) {
            QRomLog.e("Set_default.ResolveUtil" + ".getLastChosenActivity()", "error");
        }
        return resolveInfo;
    }

    /**
     * Enables the ClearDefaultLauncher component, resolves the home intent with MATCH_DEFAULT_ONLY
     * and logs the package it picks, then disables the component again. Both toggles use
     * DONT_KILL_APP, so the app keeps running.
     */
    public static void clearDefault(Context context) {
        ComponentName component = new ComponentName(context, ClearDefaultLauncher.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            QRomLog.d("Set_default.ResolveUtilclearDefault", "pkg:" + resolveInfo.activityInfo.packageName);
        }
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
