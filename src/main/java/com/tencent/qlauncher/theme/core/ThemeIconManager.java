/*
 * Resolves the bitmap that a launcher item shows under the current theme by trying a fixed chain
 * of sources, and caches what it finds in memory and in files. loadTheme sets up state once,
 * guarded by loaded, and reloadTheme rebuilds it after a theme change. Both clear pending saves
 * and the lookup maps, then refill them through initIconEntries and loadHdIcons; until one of them
 * has run, theme is null and every icon request returns null. Icons composed from app resources
 * are queued in pendingSaves and later written as files by savePendingIcons, and setReloading can
 * stop that write loop partway.
 */
package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import qrom.component.log.QRomLog;

public class ThemeIconManager {

    /**
     * Holds the application context that the constructor obtains, used for the files directory,
     * resources and ThemeLoader lookups.
     */
    private Context context;

    /**
     * In-memory cache keyed by AppShortcut. loadIcon adds a bitmap only when no
     * BitmapFactory.Options were passed, so an icon decoded with caller options never becomes the
     * cached default.
     */
    private IconMemoryCache memoryCache;

    /**
     * Resources of the current theme. It stays null until loadTheme or reloadTheme runs, and while
     * it is null loadIcon logs an error and returns null.
     */
    private ThemeResources theme;
    /**
     * Suffix of every icon file that saveIconToFile writes. deleteIconFiles and
     * deleteOldThemeFiles match it with contains, so a name such as "x.theme.old" is matched too.
     */
    private static String themeFileSuffix = ".theme";
    /**
     * Subdirectory of the app files directory where rendered icons are stored and later read back
     * by findIconInDataDir.
     */
    private static String iconDirName = "themes/icons";

    /**
     * Created on first use by getIconProvider.
     */
    private LauncherDataHelper iconProvider;
    
	/**
	 * Set from outside through setReloading. savePendingIcons checks it before each file write and
	 * drops the rest of its snapshot when it is true.
	 */
	private boolean reloading = false; //if ThemeIconManager is reloading
	
	/**
	 * Makes loadTheme run its setup at most once per instance; reloadTheme never resets it.
	 */
	private boolean loaded = false;

    public ThemeIconManager(Context context) {
        // Storing the application context keeps the caller's own context, for example an Activity,
        // from being held by this manager.
        this.context = context.getApplicationContext();
        memoryCache = new IconMemoryCache();
    }
    
    /**
     * After the first call, this only logs whether a theme is present. The first call loads the
     * used theme into ThemeLoader before reading its resources, so theme reflects that load.
     */
    public final void loadTheme() {
		if (!this.loaded) {
			this.loaded = true;
			
			// The maps are cleared before initIconEntries refills them, so entries from an earlier
			// state cannot survive.
			clearPendingSaves();
			this.appTypeIcons.clear();
			this.packageIcons.clear();
			this.shortcutIcons.clear();
			this.iconResIds.clear();

			// ThemeLoader must load the selected theme before getThemeResources is asked for it on
			// the next line.
			ThemeLoader.getInstance().loadUsedTheme(this.context, false);
			this.theme = ThemeLoader.getInstance().getThemeResources(this.context);
			loadHdIcons();
			initIconEntries();
		}

		if (null == this.theme) {
			QRomLog.d(ThemeIconManager.class.getName(), "load theme end, but theme is null!");
		} else {
			QRomLog.d(ThemeIconManager.class.getName(), "load theme end, but theme is not null!");
		}
	}
    
    /**
     * Unlike loadTheme, this does not ask ThemeLoader to load a theme; it takes whatever resources
     * ThemeLoader currently holds for the given context. It then discards every cached icon and
     * queued save rendered for the previous theme and rebuilds the lookup maps and HD icon table.
     */
    public final void reloadTheme(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }

        this.theme = ThemeLoader.getInstance().getThemeResources(context);

        // resetMemoryCache also deletes every ".theme" file in the icon directory, so
        // findIconInDataDir cannot return icons rendered for the old theme.
        resetMemoryCache();
        // Queued bitmaps belong to the old theme; clearing them stops savePendingIcons from
        // writing them to disk.
        clearPendingSaves();
       
        this.appTypeIcons.clear();
        this.packageIcons.clear();
        this.shortcutIcons.clear();
        this.iconResIds.clear();

        initIconEntries();
        loadHdIcons();
        
    	if (null == this.theme) {
			QRomLog.d(ThemeIconManager.class.getName(), "reload theme end, but theme is null!");
		} else {
			QRomLog.d(ThemeIconManager.class.getName(), "reload theme end, but theme is not null!");
		}
    }
    
    /**
     * Logs the flag on every call, which happens once per icon written in savePendingIcons.
     */
    private boolean isReloading() {
    	QRomLog.w("theme", "isReloading " + this.reloading);
    	return reloading;
    }
    
    public final void setReloading(final boolean reloading) {
    	this.reloading = reloading;
    }
    
    /**
     * Builds a text trace of the current call chain for the error log in loadIcon. Each frame is
     * written as class.method(line) followed by CRLF, and the first frame is this method itself.
     */
    private static String stackTraceString() {
		final StackTraceElement[] stack = (new Throwable()).getStackTrace();
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < stack.length; i++) {
			buffer
					.append(stack[i].getClassName()).append('.')
					.append(stack[i].getMethodName()).append("(")
					.append(stack[i].getLineNumber()).append(")")
					.append("\r\n");
		}
		return buffer.toString();
	}
    
    /**
     * Same lookup chain as getIconAndCache with cacheIcon false: an icon composed from app
     * resources is queued for a later write rather than saved at once.
     */
    public final Bitmap getIcon(AppShortcut itemInfo) {
    	return loadIcon(itemInfo, false, null);
    }
    
    /**
     * With cacheIcon true, the item's cached bitmap and stored file are removed first, which
     * forces a fresh render. A resource-composed result is then written to file immediately
     * instead of being queued.
     */
    public final Bitmap getIconAndCache(AppShortcut itemInfo, boolean cacheIcon) {
        return loadIcon(itemInfo, cacheIcon, null);
    }
    
	/**
	 * Passing options changes decoding, and no result of this call is put in the memory cache or
	 * saved to disk.
	 */
	public final Bitmap getIconWithOptions(final AppShortcut itemInfo, final BitmapFactory.Options options) {
		return loadIcon(itemInfo, false, options);
	}
    
    /**
     * Sources are tried in order: flashlight shortcut, memory cache, the item's own bitmap, HD
     * icon, a theme icon entry, a stored file, and a bitmap composed from app resources. The first
     * non-null result wins. If every source fails, the theme's default app icon is returned and
     * not cached, so it is loaded again on each call.
     */
    private Bitmap loadIcon(AppShortcut itemInfo, boolean cacheIcon, BitmapFactory.Options options) {
        Bitmap ret = null;
        if (null != itemInfo && theme != null) {
            // Deleting first means the memory cache step below misses, so the chain renders the
            // icon again.
            if (cacheIcon) {
                deleteIconFile(itemInfo);
            }
            //default icons
            ret = getFlashlightIcon(itemInfo);

            //memory cache
            if (ret == null) {
                // The flashlight icon is checked before this step and is never cached, so a change
                // of FlashLight.isOn shows on the next call.
                ret = memoryCache.get(itemInfo);

                if (ret == null) {
                	// An unavailable item shows its own icon field unchanged. It can be null, and
                	// it is not cached.
                	if (itemInfo.unavailable) {
                		ret = itemInfo.icon;
                	} else {
                		//item's own icon > hd_icon > theme's icon > data dir > theme apk > Default
                    	ret = findIconFromBitmap(itemInfo, options);
                    	// Cache only default-decoded bitmaps so that a later call without options
                    	// never receives an icon decoded with someone else's options.
                    	if(ret != null) {
                    		if(options == null)
                    			memoryCache.put(itemInfo, ret);
                    	} else {
                    		// findHdIcon returns null for every item whose itemType is not 0.
                    		ret = findHdIcon(itemInfo, options);
                    		if(ret != null) {
                        		if(options == null)
                        			memoryCache.put(itemInfo, ret);
                    		} else {

                        		//find in themes
                                ret = findAppTypeIcon(itemInfo, options);
                                // A theme icon entry is found by URI, package, class or app type
                                // through findIconEntry.
                                if (ret != null) {
                                    if(options == null)
                                    	memoryCache.put(itemInfo, ret);
                                } else {
                                    //find in data dir
                                	ret = findIconInDataDir(itemInfo, options);
                                	// For itemType 0, this file name matches the one
                                	// saveIconToFile writes. An icon composed and saved earlier is
                                	// therefore decoded here after the memory cache has been
                                	// cleared, instead of being composed again.
                                	if(ret != null) {
                                        if(options == null)
                                        	memoryCache.put(itemInfo, ret);
                                	} else {
                                        //find in theme apk
                                		ret = findIconInThemeApk(itemInfo, options);
                                		// This is the only stage whose result is saved to disk,
                                		// because composing from app resources is the step the
                                		// stored file replaces.
                                		if (ret != null) {
                                			if(options == null) {
                                				memoryCache.put(itemInfo, ret);
                                				if (cacheIcon) {
                                					saveIconToFile(itemInfo, ret);
                                				} else {
                                					// Every access to pendingSaves synchronizes on the
                                					// map itself, because savePendingIcons copies and
                                					// clears it under the same lock. Repeated requests
                                					// for an equal AppShortcut overwrite the queued
                                					// bitmap.
                                					synchronized (pendingSaves) {
                                						pendingSaves.put(itemInfo, ret);
                                					}
                                				}
                                			}
                                		} else {
                                			// Last resort: the theme's default app icon, loaded by
                                			// name with the built-in drawable as fallback.
                                			ret = theme.loadBitmapWithDefault("launcher_theme_ic_app_default", R.drawable.launcher_theme_ic_app_default, true);
                                		}
                                	}
                                }
                    		}
                    	}
                	}
                }
            }
        } else {
            // Reached when the item is null or no theme has been loaded yet. The stack trace shows
            // which caller asked too early.
            QRomLog.e("theme", "getIcon error, mTheme=" + theme + ", stack=" + stackTraceString() + ", itemInfo=" + (itemInfo == null ? null : itemInfo.toString()));
        }

        return ret;
    }
    
	/**
	 * HD icons apply only to itemType 0, looked up by the key hashed from packageName and
	 * className, the same key loadHdIcons stores. An entry whose used flag is false yields null.
	 * The hdIcons lock is held through decoding, so loadHdIcons cannot clear the map during a
	 * lookup.
	 */
	private Bitmap findHdIcon(final AppShortcut itemInfo,
			final BitmapFactory.Options options) {
		Bitmap ret = null;
		HdIconInfo2 hdIconInfo = null;
		if (itemInfo.itemType == 0) {
			final boolean isFind;
			synchronized (hdIcons) {
				final String key = QubeFileUtil.getHashedKey(itemInfo.packageName,
						itemInfo.className);
				if (hdIcons != null && hdIcons.containsKey(key)) {
					isFind = true;
				} else {
					isFind = false;
				}
				if (isFind) {
					hdIconInfo = (HdIconInfo2) hdIcons.get(key);
					if ((hdIconInfo.used)) {
						ret = HDIconHelper.getInstance().decodeHdIcon(hdIconInfo, options);
					} else {
						ret = null;
					}
				} else {
					ret = null;
				}
			}
		}
		return ret;
	}
    
    /**
     * Resolves a ThemeIconEntry through findIconEntry and loads it from the resources ThemeLoader
     * currently holds, rather than from the theme field.
     */
    private Bitmap findAppTypeIcon(AppShortcut itemInfo, BitmapFactory.Options options) {
        Bitmap ret = null;
        ThemeIconEntry iconEntrance = findIconEntry(itemInfo);
        if (iconEntrance != null) {
            ThemeResources resource = ThemeLoader.getInstance().getThemeResources(context);
            ret = resource.loadBitmap(iconEntrance, options);
        }
        return ret;
    }

    /**
     * Reads a previously rendered icon from the icon directory. App items use
     * packageName_className.theme and other items use uri.theme. For example, package
     * "com.example.app" and class "com.example.app.Main" give
     * files/themes/icons/com.example.app_com.example.app.Main.theme. Nothing is decoded unless the
     * file exists.
     */
    private Bitmap findIconInDataDir(AppShortcut itemInfo, BitmapFactory.Options options) {
        Bitmap ret = null;
        String fileName = null;
        String packageName = itemInfo.packageName;
        if (itemInfo.itemType != 0) {
            fileName = context.getFilesDir().toString() + File.separator + iconDirName + File.separator + itemInfo.uri + themeFileSuffix;
        } else {
            fileName = context.getFilesDir().toString() + File.separator + iconDirName + File.separator + packageName 
            + "_" + itemInfo.className + themeFileSuffix;
        }
        File file = new File(fileName);
        if (file.exists()) {
            ret = MemoryEngine.getInstance().decodeFileWithOptions(fileName, options);
            QRomLog.d("Theme", "findIconFromDataDir path=" + fileName);
        }
        return ret;
    }

    /**
     * Two sources exist. A non-app item whose URI has an entry in iconResIds uses that bundled
     * drawable. An app item (itemType 0) uses its activity's launcher icon. Both are composed into
     * the theme's icon shape. A non-app item without a decodable drawable ends in the warning
     * branch and yields null.
     */
    private Bitmap findIconInThemeApk(AppShortcut itemInfo, BitmapFactory.Options options) {
        //from adapted resources
        Bitmap ret = null;
        Integer resId = null;
        if (itemInfo.itemType != 0 && !TextUtils.isEmpty(itemInfo.uri)) {
            resId = (Integer) iconResIds.get(itemInfo.uri); 
            if (resId != null) {
                Bitmap temp = MemoryEngine.getInstance().decodeResource(context.getResources(), resId.intValue());
                if (temp != null) {
                    // Bundled drawables are measured without preprocessing and always masked,
                    // whereas launcher icons below follow the theme's preprocess and mask flags.
                    BitmapBounds bounds = ThemeIconUtils.detectIconBounds(temp, false);
                    ret = ThemeLoader.getInstance().composeIconWithShape(context, itemInfo.buildKey(), temp, null, false,
                            bounds, true,options);
                    // The source bitmap is recycled after composing; returning here skips the
                    // app-item branch.
                    ThemeIconUtils.recycleBitmap(temp);
                    return ret;
                }
            }
        }
        if (itemInfo.itemType == 0 && !TextUtils.isEmpty(itemInfo.packageName) && !TextUtils.isEmpty(itemInfo.className)) {
            //from launcher
            Bitmap temp = ThemeIconUtils.loadLauncherIcon(context, itemInfo.packageName, itemInfo.className);
            if (temp != null) {
                // The theme decides whether the raw icon is preprocessed before its bounds are
                // detected and passed to shape composition.
                boolean preprocess = theme.getBoolean2(
                        "launcher_theme_icon_bool_preprocess_flag",
                        R.bool.launcher_theme_icon_bool_preprocess_flag);
				BitmapBounds bounds = ThemeIconUtils.detectIconBounds(temp,
						preprocess);
                // The theme also decides whether the mask step applies when composing a launcher
                // icon.
                boolean needmask = theme.getBoolean2("launcher_theme_icon_need_mask_process", R.bool.launcher_theme_icon_need_mask_process);
                ret = ThemeLoader.getInstance().composeIconWithShape(context, itemInfo.buildKey(), temp, null, preprocess, bounds, needmask, options);
                // Only the composed result is returned, so the temporary launcher icon is
                // recycled.
                ThemeIconUtils.recycleBitmap(temp);
            }
        } else {
            QRomLog.w("Theme", "findIconFromThemeAPK invalid param, itemInfo=" + itemInfo.toString());
        }
        return ret;
    }
    
    /**
     * Applies only to itemType 1 with iconType 1. It prefers the item's own live bitmap; otherwise
     * it fetches one through LauncherDataHelper, using the stored record when itemId > 0 and the
     * app lookup otherwise. The source is composed into the theme shape with masking always on.
     */
    private Bitmap findIconFromBitmap(AppShortcut itemInfo, BitmapFactory.Options options) {
        Bitmap ret = null;
        if (itemInfo.itemType == 1) {
            Bitmap temp = null;
            if(itemInfo.iconType == 1) {
                if(itemInfo.icon != null && !itemInfo.icon.isRecycled()) {
                    temp = itemInfo.icon;
                } else {
                    if(itemInfo.itemId > 0) {
                        temp = getIconProvider().getIconBitmap(itemInfo);
                    } else {
                        temp = getIconProvider().getIconBitmapForApp(itemInfo);
                    }
                }
            }
            if (temp != null) {
                boolean preprocess = theme.getBoolean2(
                        "launcher_theme_icon_bool_preprocess_flag",
                        R.bool.launcher_theme_icon_bool_preprocess_flag);
				BitmapBounds bounds = ThemeIconUtils.detectIconBounds(temp,
						preprocess);
                ret = ThemeLoader.getInstance().composeIconWithShape(this.context , itemInfo.buildKey(), temp, null, preprocess, bounds, true, options);
                // The item's own bitmap is not recycled here, because the item still holds it.
                if(itemInfo.icon == null)ThemeIconUtils.recycleBitmap(temp);
            }
        }
        
        return ret;
    }
    
    /**
     * Queue of icons waiting to be written, mapping AppShortcut to its composed Bitmap; loadIcon
     * fills it and savePendingIcons drains it.
     */
    private HashMap pendingSaves = new HashMap();

    /**
     * The null check is for the field; the lock matches the other accesses.
     */
    public final void clearPendingSaves() {
        if (null != pendingSaves) {
            synchronized (pendingSaves) {
                pendingSaves.clear();   
            }
        }
    }
    
    /**
     * Takes a snapshot and empties the queue under the lock, then writes files outside it so
     * loadIcon can keep queuing meanwhile. Before each write it checks the reloading flag and
     * abandons the remaining icons if set, and Thread.yield runs between writes.
     */
    public final void savePendingIcons() {
        if (null != pendingSaves && pendingSaves.size() > 0) {
            HashMap newMap = null;
            synchronized (pendingSaves) {
                newMap = new HashMap(pendingSaves);
                pendingSaves.clear();
            }
            for (Object key : newMap.keySet()) {
				if (isReloading()) {
					QRomLog.w("theme", "fuck, user change theme when saving icon");
					newMap.clear();
					return;
				}

                Bitmap iconBitmap = (Bitmap)newMap.get((AppShortcut)key);
                saveIconToFile((AppShortcut)key, iconBitmap);
                Thread.yield();
            }
        }
    }

    /**
     * Only the built-in flashlight shortcut (itemType 7 with that exact URI) is handled. The on or
     * off bitmap is chosen from FlashLight.isOn at call time.
     */
    private Bitmap getFlashlightIcon(AppShortcut itemInfo) {
        Bitmap ret = null;
        if (itemInfo.itemType == 7) {
            if (!TextUtils.isEmpty(itemInfo.uri) && itemInfo.uri.equals("qlauncher://launcher_app_flashlight")) {
                ThemeResources resource = ThemeLoader.getInstance().getThemeResources(context);
                if (FlashLight.isOn) {
                    ret = resource.loadBitmapWithDefault("launcher_theme_ic_app_flashlight_on", R.drawable.launcher_theme_ic_app_flashlight_on, true);
                } else {
                    ret = resource.loadBitmapWithDefault("launcher_theme_ic_app_flashlight_off", R.drawable.launcher_theme_ic_app_flashlight_off, true);
                }
            }
        }
        return ret;
    }

	/**
	 * Creates the helper lazily on first use and reuses it afterwards.
	 */
	private LauncherDataHelper getIconProvider() {
		if (iconProvider == null) {
			iconProvider = new LauncherDataHelper();
		}
		return iconProvider;
	}

    /**
     * Lookup order: itemType 7 by URI and itemType 10 by buildInFileName, both in shortcutIcons.
     * For other items, an operating item first tries its package in shortcutIcons. A packageIcons
     * entry for package plus class then overrides it, a package-only entry is used if nothing was
     * found, and a native item finally falls back to its AppType.
     */
    private ThemeIconEntry findIconEntry(AppShortcut itemInfo) {
        ThemeIconEntry entry = null;
        if (itemInfo != null) {
            if (itemInfo.itemType == 7) {
                if (!TextUtils.isEmpty(itemInfo.uri)) {
                    entry = (ThemeIconEntry) shortcutIcons.get(itemInfo.uri);
                }
            } else if (itemInfo.itemType == 10) {
                    entry = (ThemeIconEntry) shortcutIcons.get(itemInfo.buildInFileName);
            } else {
                if(itemInfo.isOperating) {
                	entry = (ThemeIconEntry) shortcutIcons.get(itemInfo.packageName);
                    QRomLog.d("jdoe", "result:" + entry + "|itemInfo.packageName" + itemInfo.packageName);
                }
                
		        // Package and class are joined with no separator, matching how loadCustomizedIcons
		        // builds keys; "a.b" and "a.b.Main" give "a.ba.b.Main".
		        String key = itemInfo.packageName + itemInfo.className;
                if (packageIcons.containsKey(key)) {
                    entry = (ThemeIconEntry) packageIcons.get(key);
                } 

                if (null == entry && packageIcons.containsKey(itemInfo.packageName)) {
                    entry = (ThemeIconEntry) packageIcons.get(itemInfo.packageName);
                }
                
				if (null == entry && itemInfo.isNativeType()) {
					AppType appType = itemInfo.getIconInfo();
					if (appType != null && appTypeIcons.containsKey(appType)) {
						entry = (ThemeIconEntry) appTypeIcons.get(appType);
					}
				}
            }
        }
        return entry;
    }
 
    /**
     * Built-in entries per app type, filled in initIconEntries and used only for items whose
     * isNativeType() is true.
     */
    private final HashMap appTypeIcons = new HashMap();  // key as AppType; values as ThemeIconEntry
    /**
     * Entries from the theme's customized icon list, keyed by package or by package plus class.
     */
    private final HashMap packageIcons = new HashMap();
    /**
     * Entries for built-in shortcuts, keyed by URI, by built-in file name, or in one case by
     * package name.
     */
    private final HashMap shortcutIcons = new HashMap();
    
    /**
     * Maps a shortcut URI to a bundled drawable id that findIconInThemeApk composes into the theme
     * shape.
     */
    private final HashMap iconResIds = new HashMap();

	/**
	 * HD icon records keyed by the hashed package and class key; every access synchronizes on this
	 * map.
	 */
	private final HashMap hdIcons = new HashMap();

    
    /**
     * 初始化可以由主题自定义图标的入口
     */
    private void initIconEntries() {
        // Every app-type entry takes its third ThemeIconEntry argument from
        // theme.isDefaultResourceUsed().
        appTypeIcons.put(AppType.BROWSER, new ThemeIconEntry("launcher_theme_ic_app_browser", R.drawable.launcher_theme_ic_app_browser, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.CALCULATOR, new ThemeIconEntry("launcher_theme_ic_app_calculator", R.drawable.launcher_theme_ic_app_calculator, theme.isDefaultResourceUsed()));
        // The theme flag selects the calendar background image instead of the full calendar icon.
        if (theme.getBoolean2("launcher_theme_ic_app_calendar_flag", R.bool.launcher_theme_ic_app_calendar_flag)) {
            appTypeIcons.put(AppType.CALENDAR, new ThemeIconEntry("launcher_theme_ic_app_calendar_bg", R.drawable.launcher_theme_ic_app_calendar_bg, theme.isDefaultResourceUsed()));
        } else {
            appTypeIcons.put(AppType.CALENDAR, new ThemeIconEntry("launcher_theme_ic_app_calendar", R.drawable.launcher_theme_ic_app_calendar, theme.isDefaultResourceUsed()));
        }
        appTypeIcons.put(AppType.CAMERA, new ThemeIconEntry("launcher_theme_ic_app_camera", R.drawable.launcher_theme_ic_app_camera, theme.isDefaultResourceUsed()));
        // The clock template index and the clock flag pick one of four images. Template 0 uses the
        // plain variants and any other value uses the draw_by_pic variants; the flag selects the
        // background version. For example, template 1 with the flag false gives
        // launcher_theme_ic_app_clock_draw_by_pic.
        int clockTemplate = theme.getInteger2("launcher_theme_ic_clock_template_index", R.integer.launcher_theme_ic_clock_template_index, true);
        if (clockTemplate == 0) {
            if (theme.getBoolean2("launcher_theme_ic_app_clock_flag", R.bool.launcher_theme_ic_app_clock_flag)) {
                appTypeIcons.put(AppType.CLOCK, new ThemeIconEntry("launcher_theme_ic_app_clock_bg", R.drawable.launcher_theme_ic_app_clock_bg, theme.isDefaultResourceUsed()));
            } else {
                appTypeIcons.put(AppType.CLOCK, new ThemeIconEntry("launcher_theme_ic_app_clock", R.drawable.launcher_theme_ic_app_clock, theme.isDefaultResourceUsed()));
            }
        } else {
            if (theme.getBoolean2("launcher_theme_ic_app_clock_flag", R.bool.launcher_theme_ic_app_clock_flag)) {
                appTypeIcons.put(AppType.CLOCK, new ThemeIconEntry("launcher_theme_ic_app_clock_bg_draw_by_pic", R.drawable.launcher_theme_ic_app_clock_bg_draw_by_pic, theme.isDefaultResourceUsed()));
            } else {
                appTypeIcons.put(AppType.CLOCK, new ThemeIconEntry("launcher_theme_ic_app_clock_draw_by_pic", R.drawable.launcher_theme_ic_app_clock_draw_by_pic, theme.isDefaultResourceUsed()));
            }
        }
        appTypeIcons.put(AppType.FILE_MANAGER, new ThemeIconEntry("launcher_theme_ic_app_filemanager", R.drawable.launcher_theme_ic_app_filemanager, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.GALLERY, new ThemeIconEntry("launcher_theme_ic_app_gallery", R.drawable.launcher_theme_ic_app_gallery, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.MAIL, new ThemeIconEntry("launcher_theme_ic_app_mail", R.drawable.launcher_theme_ic_app_mail, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.MESSAGE, new ThemeIconEntry("launcher_theme_ic_app_sms", R.drawable.launcher_theme_ic_app_sms, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.MUSIC, new ThemeIconEntry("launcher_theme_ic_app_music", R.drawable.launcher_theme_ic_app_music, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.PEOPLE, new ThemeIconEntry("launcher_theme_ic_app_people", R.drawable.launcher_theme_ic_app_people, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.PHONE, new ThemeIconEntry("launcher_theme_ic_app_phone", R.drawable.launcher_theme_ic_app_phone, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.SETTING, new ThemeIconEntry("launcher_theme_ic_app_setting", R.drawable.launcher_theme_ic_app_setting, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.VOICE_SEARCH, new ThemeIconEntry("launcher_theme_ic_app_voicesearch", R.drawable.launcher_theme_ic_app_voicesearch, theme.isDefaultResourceUsed()));

        // True when ThemeLoader's current theme is the default one; this decides whose assets
        // loadCustomizedIcons reads.
        boolean isInbuildTheme = (ThemeLoader.getInstance().getThemeId() == ThemeConfig.defaultThemeId);
        appTypeIcons.put(AppType.SOUND_RECORDER, new ThemeIconEntry("launcher_theme_ic_app_sound_recorder", R.drawable.launcher_theme_ic_app_sound_recorder, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.FM_RADIO, new ThemeIconEntry("launcher_theme_ic_app_fm_radio", R.drawable.launcher_theme_ic_app_fm_radio, theme.isDefaultResourceUsed()));
        appTypeIcons.put(AppType.DOWNLOAD, new ThemeIconEntry("launcher_theme_ic_app_download", R.drawable.launcher_theme_ic_app_download, theme.isDefaultResourceUsed()));

        // Customized entries go into packageIcons, which findIconEntry consults before these
        // app-type entries.
        loadCustomizedIcons(isInbuildTheme);

        // These shortcut entries pass true as the third argument, while the group below passes it
        // only when the theme is the default one.
        shortcutIcons.put("qlauncher://launcher_app_scan", new ThemeIconEntry("launcher_theme_ic_app_scan", R.drawable.launcher_theme_ic_app_scan, true));
        shortcutIcons.put("qlauncher://launcher_app_searchicon", new ThemeIconEntry("launcher_theme_ic_app_searchbox", R.drawable.launcher_theme_ic_app_searchbox, true));
        shortcutIcons.put("qlauncher://launcher_widget_search", new ThemeIconEntry("launcher_theme_ic_app_searchbox_widget", R.drawable.launcher_theme_ic_app_searchbox_widget, true));
        shortcutIcons.put("qlauncher://launcher_app_setting", new ThemeIconEntry("launcher_theme_ic_app_mysetting", R.drawable.launcher_theme_ic_app_mysetting, true));
        shortcutIcons.put("qlauncher://launcher_app_lockscreen", new ThemeIconEntry("launcher_theme_ic_app_lockscreen", R.drawable.launcher_theme_ic_app_lockscreen, true));     

        shortcutIcons.put("qlauncher://launcher_app_system_widget", new ThemeIconEntry("launcher_theme_ic_app_widget", R.drawable.launcher_theme_ic_app_widget, true));
        shortcutIcons.put("qlauncher://launcher_app_shortcut", new ThemeIconEntry("launcher_theme_ic_app_shortcut", R.drawable.launcher_theme_ic_app_shortcut, true));      

        shortcutIcons.put("qlauncher://launcher_app_cleanmemory", new ThemeIconEntry("launcher_theme_ic_app_clean_memory", R.drawable.launcher_theme_ic_app_clean_memory, true));

        shortcutIcons.put("qlauncher://launcher_app_swap_wallpaper", new ThemeIconEntry("launcher_theme_ic_app_swap_wallpaper", R.drawable.launcher_theme_ic_app_swap_wallpaper, theme.getThemeId() == ThemeConfig.defaultThemeId));
        shortcutIcons.put("qlauncher://launcher_app_recommended", new ThemeIconEntry("launcher_theme_ic_app_quality_app", R.drawable.launcher_theme_ic_app_quality_app, theme.getThemeId() == ThemeConfig.defaultThemeId));
        shortcutIcons.put("qlauncher://launcher_app_wxgroup", new ThemeIconEntry("launcher_theme_ic_app_wxgroup", R.drawable.launcher_theme_ic_app_wxgroup, theme.getThemeId() == ThemeConfig.defaultThemeId));
        shortcutIcons.put("qlauncher://launcher_app_market", new ThemeIconEntry("launcher_theme_ic_app_market", R.drawable.launcher_theme_ic_app_market, theme.getThemeId() == ThemeConfig.defaultThemeId));
        // This entry is keyed by a package name rather than a URI, so it is reached through the
        // isOperating branch of findIconEntry.
        shortcutIcons.put("com.tencent.qrom.tms.store", new ThemeIconEntry("launcher_theme_ic_app_market", R.drawable.launcher_theme_ic_app_market, theme.getThemeId() == ThemeConfig.defaultThemeId
        ));
        shortcutIcons.put("qlauncher://launcher_app_theme", new ThemeIconEntry("launcher_theme_ic_app_theme", R.drawable.launcher_theme_ic_app_theme, true));

        // Only these URIs get a bundled drawable in findIconInThemeApk; other non-app items get
        // null there.
        iconResIds.put("qlauncher://launcher_app_recommended", R.drawable.launcher_theme_ic_app_quality_app_adapted);
        iconResIds.put("qlauncher://launcher_app_swap_wallpaper", R.drawable.launcher_theme_swap_wallpaper_airplane_bg);
        iconResIds.put("qlauncher://launcher_app_wxgroup", R.drawable.launcher_theme_ic_app_wxgroup);
    }
    
    /**
     * Does nothing when the item's key is empty. Otherwise it drops the cached bitmap and deletes
     * the file named from packageName and className, and failures are only printed.
     */
    public final void deleteIconFile(AppShortcut itemInfo) {
        boolean needDelete = !TextUtils.isEmpty(itemInfo.buildKey());
        if (needDelete) {
            memoryCache.remove(itemInfo);
            try {
                File dir = QubeFileUtil.getOrCreateSubDir(context.getFilesDir(), iconDirName);
                File file = new File(dir, itemInfo.packageName + "_" + itemInfo.className + themeFileSuffix);
                if (file.exists()) {
                    file.delete();
                    QRomLog.d("Theme", "delete file Path=" + file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Clearing the icon field as well makes findIconFromBitmap fetch a fresh bitmap through
     * LauncherDataHelper on the next lookup.
     */
    public final void clearIconCache(AppShortcut itemInfo) {
        boolean needClearIcon = !TextUtils.isEmpty(itemInfo.buildKey());
        if (needClearIcon) {
            memoryCache.remove(itemInfo);
            itemInfo.icon = null;
        }
    }
    
	/**
	 * Rebuilds the HD icon table for the current theme id under the map's lock, using the same
	 * hashed key as findHdIcon. A null or empty query result leaves the table empty, and later
	 * records with the same key overwrite earlier ones.
	 */
	public final void loadHdIcons() {
		synchronized (hdIcons) {
			hdIcons.clear();
			final long themeId = ThemeLoader.getInstance().getThemeId();
            HDIconHelper helper = HDIconHelper.getInstance();
			final List VersionIconsList = helper.queryIconsWithVersion(themeId);
			if (VersionIconsList != null) {
				if (VersionIconsList.size() > 0) {
					final Iterator iterator = VersionIconsList.iterator();
					while (iterator.hasNext()) {
						final HdIconInfo2 info = (HdIconInfo2) iterator.next();
						final String key = QubeFileUtil.getHashedKey(
								info.packageName, info.className);
						hdIcons.put(key, info);
						QRomLog.d("Theme", "init hdicon HDIcon=" + info.toString());
					}
				}
			}
		}
	}
    
    /**
     * The else branch recreates the cache if it is missing; in either case the stored icon files
     * are deleted too.
     */
    private void resetMemoryCache() {
        if (memoryCache != null) {
            memoryCache.clear();
        } else {
            memoryCache = new IconMemoryCache();
        }
        deleteIconFiles(context);
    }

    /**
     * Deletes only the entries in the icon directory whose names contain ".theme", creating the
     * directory first if needed. Any exception is logged and swallowed.
     */
    public static void deleteIconFiles(Context pContext) {

        try {
            File dir = QubeFileUtil.getOrCreateSubDir(pContext.getFilesDir(), iconDirName);
            String[] fileList = dir.list();
            if (fileList != null && fileList.length > 0) {
                for (String file : fileList) {
                    if (file.contains(themeFileSuffix)) {
                        QubeFileUtil.deleteFileInDir(dir.getAbsolutePath(), file);
                        QRomLog.d("Theme", "delete file= " + file);
                    } else {
                        QRomLog.d("Theme", "not delete file= " + file);
                    }
                }
            } else {
                QRomLog.d("Theme", "not delete file, size = 0");
            }
        } catch (Exception e) {
            QRomLog.e("Theme", "delete file e, " + e.getMessage());
        }
    }

    /**
     * Removes ".theme" files stored directly in the files directory, as listed by
     * Context.fileList, not those in the icon subdirectory.
     */
    public final void deleteOldThemeFiles() {   
    	try {
    		String[] fileList = context.fileList();
    		if (fileList != null && fileList.length > 0) {
    			for(String fileName : fileList){
    				if(fileName.contains(themeFileSuffix)){
    					context.deleteFile(fileName);
    					QRomLog.d("Theme", "delete old file= " + fileName);
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Saves the compressed bitmap as packageName_className.theme in the icon directory; nothing is
	 * written when compression yields no data. Exceptions are printed, not thrown.
	 */
	private void saveIconToFile(AppShortcut itemInfo, Bitmap bitmap) {
		String fileName = itemInfo.packageName + "_" + itemInfo.className
				+ themeFileSuffix;
		FileOutputStream out = null;
		try {
			File dir = QubeFileUtil.getOrCreateSubDir(context.getFilesDir(),
					iconDirName);
			File file = new File(dir.getAbsoluteFile(), fileName);
			byte[] data = MemoryEngine.getInstance().compressBitmap(bitmap);
			if (data != null && data.length > 0) {
				out = new FileOutputStream(file);
				out.write(data);
				out.close();
				QRomLog.d("Theme", "save icon fileName=" + fileName);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Covers the path where write threw before close; on the normal path the stream is already
		// closed and a second close has no effect.
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

    /**
     * Reads customized/launcher_app_icons.xml from the launcher's own assets for the built-in
     * theme, or from the theme package otherwise, and looks drawables up in that same package.
     * Each icon element's packagename and classname attributes become the key, and its text names
     * a PNG. Any exception, including a missing asset, is logged, and entries parsed before it are
     * kept.
     */
    private void loadCustomizedIcons(boolean isInbuildTheme) {
        InputStream input = null;
        String pkg =  context.getPackageName();
        Resources res = context.getResources();
        AssetManager asm = context.getAssets();
        if (!isInbuildTheme) {
            pkg = theme.getPackageName();
            res = theme.getResources();
            asm = theme.getAssets();
        }

        if (null == res || null == asm) {
            return;
        }

        try {
            input = asm.open("customized/launcher_app_icons.xml");

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(input, "UTF-8");

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String name = parser.getName();
                    if ("icon".equals(name)) {
                        String pkgName = parser.getAttributeValue(null, "packagename");
                        String clsName = parser.getAttributeValue(null, "classname");
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the loop continues from there.
                        String strName = StringUtils.normalize(parser.nextText());

                        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(strName)) {
                            // A text of "Mail_Icon.png" becomes the drawable name "mail_icon".
                            // getIdentifier returns 0 when no such drawable exists, and that id is
                            // still stored.
                            int index = strName.lastIndexOf(".png");
                            strName = strName.substring(0, index).toLowerCase();
                            int resId = res.getIdentifier(strName, "drawable", pkg);
                            String key = pkgName;
                            // With a class name the key is package plus class, otherwise the
                            // package alone, matching the two lookups in findIconEntry.
                            if (!TextUtils.isEmpty(clsName)) {
                                key = pkgName + clsName;
                            }
                            packageIcons.put(key, new ThemeIconEntry(strName, resId, isInbuildTheme));
                        } 
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    break;
                }
                default:
                    break;
                }
                // Advances to the next event; the loop ends at END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (Exception e) {
            QRomLog.w(ThemeIconManager.class.getName(), e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    QRomLog.w(ThemeIconManager.class.getName(), e.getMessage());
                }
            }
        }
    }

}
