/*
 * Wraps PackageManager calls so that one thrown exception does not fail the launcher. Each wrapper
 * that talks to the manager directly gets it from the LauncherApp singleton, makes the call, and
 * on an exception has DefaultAppManager reset the package manager cache and repeats the call once.
 * After that retry it reports key 387 when the retry returns and key 388 when it throws; a second
 * failure is swallowed and the method returns whatever its variable held before the call. The
 * wrappers that catch NameNotFoundException rethrow it from the first attempt without a reset, so
 * a missing package still reaches the caller.
 */
package com.tencent.qlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qube.display.DisplayHelper;

import java.util.List;

public final class PackageManagerUtils {
    /**
     * Parses an archive file at the given path rather than an installed package, and returns null
     * when both attempts throw.
     */
    public static PackageInfo getArchivePackageInfo(String path, int flags) {
        PackageInfo packageInfo = null;
        /**
         * GET_ACTIVITIES 得到包的所有Activity
         */
        try {
            // Example: if this throws an IllegalStateException and the retry returns info, the
            // cache is reset once, key 387 is reported and the retry's info is returned.
            packageInfo = LauncherApp.getInstance().getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
        	// 获取失败时重置后重试一次, 并统计重试结果
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
        	
            // The reporter instance serves only as a null check, since report is static; with no
            // reporter, neither outcome is recorded.
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                packageInfo = LauncherApp.getInstance().getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (reporter != null) {
                    // Reached whenever the retry returns without throwing, so a null result from
                    // the retry still counts here.
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    // Reported when the retry also throws; that exception is dropped and
                    // packageInfo stays null.
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return packageInfo;
    }
    
    /**
     * Delegates by package name, so the resources come back density-adjusted; a null
     * applicationInfo throws NullPointerException before any lookup.
     */
    public static Resources getAppResources(ApplicationInfo applicationInfo) throws PackageManager.NameNotFoundException {
        return getResourcesForPackage(applicationInfo.packageName);
    }
    
    public static Resources getResourcesForPackage(String packageName) throws PackageManager.NameNotFoundException {
        Resources res = null;
        try {
            res = LauncherApp.getInstance().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Caught ahead of the generic handler so a missing package reaches the caller without
            // a cache reset or a report.
            throw e;
        } catch (Exception e) {
        	// 获取失败时重置后重试一次, 并统计重试结果
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
        	
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                // A NameNotFoundException from this retry falls into the catch below like any
                // other error, so the method returns null rather than throwing.
                res = LauncherApp.getInstance().getPackageManager().getResourcesForApplication(packageName);
                if (reporter != null) {
                    // Example: the first call throws a RuntimeException, the cache is reset, the
                    // retry returns, so key 387 is sent and the resources still get the density
                    // step below.
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }

        // Density is applied only to resources actually obtained, so after a double failure the
        // caller receives null from a method whose signature only mentions NameNotFoundException.
        if (res != null) {
        	DisplayHelper.applyResourceDensity(res, LauncherApp.getInstance());
        }
        return res;
    }
    
    public static FeatureInfo[] getSystemFeatures() {
        FeatureInfo[] featureInfo = null;
        try {
            // Null after a double failure, which callers need to tell apart from an empty feature
            // array.
            featureInfo = LauncherApp.getInstance().getPackageManager().getSystemAvailableFeatures();
        } catch (Exception e) {
        	// 获取失败时重置后重试一次, 并统计重试结果
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
        	
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                featureInfo = LauncherApp.getInstance().getPackageManager().getSystemAvailableFeatures();
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return featureInfo;
    }    
	
	/**
	 * @see android.content.pm.PackageManager#resolveActivity(Intent, int)
	 * @param intent
	 * @param flags
	 * @return
	 */
	public static ResolveInfo resolveActivity2(Intent intent, int flags) {
		// Null covers both no matching activity and two thrown attempts; the result alone cannot
		// tell them apart.
		ResolveInfo appInfo = null;
        try {
            appInfo = LauncherApp.getInstance().getPackageManager().resolveActivity(intent, flags);
        } catch (Exception e) {
        	// 获取失败时重置后重试一次, 并统计重试结果
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
        	
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                appInfo = LauncherApp.getInstance().getPackageManager().resolveActivity(intent, flags);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return appInfo;
	}
    
    /**
     * 获取应用程序信息；
     * @see android.content.pm.PackageManager#getApplicationInfo(String, int)
     * @param packageName
     * @param flags
     * @throws NameNotFoundException
     */
    public static ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = null;
        try {
            // Only a NameNotFoundException from this first call propagates; after the reset, every
            // failure of the retry ends in null.
            info = LauncherApp.getInstance().getPackageManager().getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        } catch (Exception e) {
        	// 获取失败时重置后重试一次, 并统计重试结果
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
        	
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                // Example: a RuntimeException first and a NameNotFoundException on the retry
                // yields null, key 388 and no exception for the caller.
                info = LauncherApp.getInstance().getPackageManager().getApplicationInfo(packageName, flags);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return info;
    }
	
	public static Intent getLaunchIntent(String packageName) {
		Intent intent = null;
		try {
			// Null can mean the package has no launch entry or that both attempts failed.
			intent = LauncherApp.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			// 获取失败时重置后重试一次, 并统计重试结果
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
        	
        	StatisticsReporter reporter = StatisticsReporter.getInstance();
        	try {
        		intent = LauncherApp.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
        		if (reporter != null) {
        			StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
        		}
        	} catch (Exception ne) {
        		if (reporter != null) {
        			StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
        		}
        	}
		}
		return intent;
	}
    
    /**
     * @see android.content.pm.PackageManager#queryIntentActivities(Intent, int)
     * @param filter
     * @param flags
     */
    public static List queryActivities(Intent filter, int flags) {
    	// The raw List holds ResolveInfo entries; after a double failure it is null, not the empty
    	// list the manager gives when nothing matches.
    	List<ResolveInfo> list = null;
    	// 获取失败时重置后重试一次, 并统计重试结果
        try {
            list = LauncherApp.getInstance().getPackageManager().queryIntentActivities(filter, flags);
        }  catch (Exception e) {
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                list = LauncherApp.getInstance().getPackageManager().queryIntentActivities(filter, flags);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return list;
    }
    
    /**
     * @see android.content.pm.PackageManager#setComponentEnabledSetting(ComponentName, int, int)
     * @param componentName
     * @param newState
     * @param flags
     */
    public static void setComponentEnabled(ComponentName componentName, int newState, int flags) {
    	// 失败时重置后重试一次, 并统计重试结果
        try {
            // DONT_KILL_APP keeps the owning app's process running through the state change.
            LauncherApp.getInstance().getPackageManager().setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
        	// Being void, this gives the caller no sign of a double failure; only the 388 report
        	// records it.
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                LauncherApp.getInstance().getPackageManager().setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
    }
    
    /**
     * @see android.content.pm.PackageManager#getComponentEnabledSetting(ComponentName)
     * @param componentName
     */
    public static int getComponentEnabled(ComponentName componentName) {
    	// Starts as ENABLED, so when both lookups throw the component is reported as enabled.
    	int state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    	// 获取失败时重置后重试一次, 并统计重试结果
        try {
            state = LauncherApp.getInstance().getPackageManager().getComponentEnabledSetting(componentName);
        } catch (Exception e) {
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                // state is overwritten only if the retry returns, so a throwing retry keeps the
                // ENABLED default.
                state = LauncherApp.getInstance().getPackageManager().getComponentEnabledSetting(componentName);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return state;
    }
    
    /**
     * @see android.content.pm.PackageManager#getActivityInfo(ComponentName, int)
     * @param className
     * @param flags
     */
    public static ActivityInfo getActivityInfo2(ComponentName className, int flags) throws PackageManager.NameNotFoundException {
        // Null after a double failure; a NameNotFoundException from the first attempt propagates
        // unchanged.
        ActivityInfo activityInfo = null;
        try {
            activityInfo = LauncherApp.getInstance().getPackageManager().getActivityInfo(className, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        } catch (Exception e) {
            DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                // A NameNotFoundException thrown by this retry is caught below, so the method
                // returns null instead.
                activityInfo = LauncherApp.getInstance().getPackageManager().getActivityInfo(className, 0);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return activityInfo;
    }
    
    /**
     * 获取安装的软件包；
     * @see android.content.pm.PackageManager#getInstalledPackages(int)
     * @param flags
     */
    public static List getInstalledPackages2(int flags) {
        // Null after a double failure, otherwise the manager's list of installed packages.
        List<PackageInfo> packs = null;
        try {
            packs = LauncherApp.getInstance().getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                packs = LauncherApp.getInstance().getPackageManager().getInstalledPackages(0);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return packs;
    }
    
    /**
     * The two lists are output parameters the manager fills, and the return value is the count it
     * reports; 0 comes back if both attempts throw.
     */
    public static int getPreferredActivities2(List<IntentFilter> filters, List<ComponentName> machActivities, String packageName) {
        int count = 0;
        try {
            // A null package name asks the manager for preferred activities of every package.
            count = LauncherApp.getInstance().getPackageManager().getPreferredActivities(filters, machActivities, null);
        } catch (Exception e) {
            DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                count = LauncherApp.getInstance().getPackageManager().getPreferredActivities(filters, machActivities, null);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
    	return count;
    }
    
    /**
     * 获取软件包基本信息；
     * @see android.content.pm.PackageManager#getPackageInfo(String, int)
     * @param packageName
     * @param flags
     * @throws PackageManager.NameNotFoundException.
     */
    public static PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = null;
        try {
            // Flags pass through unchanged; isPackageInstalled relies on this first call throwing
            // NameNotFoundException for an absent package.
            packageInfo = LauncherApp.getInstance().getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        } catch (Exception e) {
            DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                // A NameNotFoundException from this retry is swallowed, so isPackageInstalled also
                // reports true when the first call fails otherwise and the retry finds no package.
                packageInfo = LauncherApp.getInstance().getPackageManager().getPackageInfo(packageName, flags);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return packageInfo;
    }
    
    /**
     * The ComponentName constructor throws NullPointerException for a null name, before any lookup
     * or retry.
     */
    public static Drawable getActivityIcon2(String packageName, String activityName) throws PackageManager.NameNotFoundException {
        ComponentName cn = new ComponentName(packageName, activityName);
        return getComponentIcon(cn);
    }
    
    /**
     * Example: for an uninstalled package the first call throws NameNotFoundException, which
     * propagates; a different exception leads to a cache reset, one retry and null if that retry
     * throws too.
     */
    public static Drawable getComponentIcon(ComponentName componentName) throws PackageManager.NameNotFoundException {
        Drawable icon = null;
        try {
            icon = LauncherApp.getInstance().getPackageManager().getActivityIcon(componentName);
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        } catch (Exception e) {
        	DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                icon = LauncherApp.getInstance().getPackageManager().getActivityIcon(componentName);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
        return icon;
    }
    
    /**
     * @see android.content.pm.PackageManager#setApplicationEnabledSetting(String, int, int).
     * @param packageName
     * @param newState
     * @param flags
     */
    public static void setApplicationEnabled(String packageName, int newState, int flags) {
        try {
            // As with setComponentEnabled, a double failure returns silently and is visible only
            // through the 388 report.
            LauncherApp.getInstance().getPackageManager().setApplicationEnabledSetting(packageName, newState, flags);
        } catch (Exception e) {
            DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            StatisticsReporter reporter = StatisticsReporter.getInstance();
            try {
                LauncherApp.getInstance().getPackageManager().setApplicationEnabledSetting(packageName, newState, flags);
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_387");
                }
            } catch (Exception e1) {
                if (reporter != null) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_388");
                }
            }
        }
    }
    
    /**
     * Only NameNotFoundException yields false. If both attempts throw
     * anything else, getPackageInfo2 returns null without throwing, so this reports true.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            // GET_ACTIVITIES also loads activity details, though only whether the call throws
            // matters here.
            getPackageInfo2(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        return true;
    }
}
