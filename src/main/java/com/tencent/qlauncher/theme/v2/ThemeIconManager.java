/*
 * Resolves the bitmap shown for a launcher item under the current theme, trying a fixed chain of
 * sources and caching what it finds. resolveIcon tries these in order: a flashlight on/off icon,
 * the in-memory IconCache, the item's own bitmap, a custom icon, an HD icon record, a drawable
 * mapped by the theme, a file in the app's themes/icons directory, and an icon themed from the
 * app's own or a launcher resource, before falling back to the theme default. The lookup maps are
 * built by initIconMaps, which runs from loadTheme or reloadTheme; HD records load lazily on the
 * first resolve. Icons made by the last source are queued in pendingSaves and written to disk by
 * savePendingIcons, which stops once setReloading(true) marks a theme change. reloadTheme clears
 * the cache, the stored files and the maps before rebuilding them.
 */
package com.tencent.qlauncher.theme.v2;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.IconHelper;
import com.tencent.qlauncher.app.AppType;
import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.theme.HdIconDatabase;
import com.tencent.qlauncher.theme.HdIconRecord;
import com.tencent.qube.util.StorageUtils;
import com.tencent.qube.asset.StringUtils;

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

	private IconHelper iconHelper;
	
	private Theme theme;
	
	/**
	 * Set by loadHdIcons and checked by resolveIcon so the HD table is read once, until
	 * reloadTheme reads it again.
	 */
	private boolean hdIconsLoaded = false;
	/**
	 * Written from outside through setReloading and read by savePendingIcons before each file
	 * write, so a running save batch can drop the icons it has not yet written.
	 */
	private boolean isReloading = false;
	
	/**
	 * Makes loadTheme's reset-and-build run only on its first call; reloadTheme neither checks nor
	 * changes it.
	 */
	private boolean initialized = false;
	/**
	 * AppType to ThemeIconInfo; findIconInfo consults it last, after both customIcons keys.
	 */
	private final HashMap builtinAppIcons = new HashMap();
	/**
	 * Filled from the XML asset, keyed by package name alone or by package name directly followed
	 * by class name with no separator.
	 */
	private final HashMap customIcons = new HashMap();
	/**
	 * Keyed by item URI strings; only items of type 7 are looked up here.
	 */
	private final HashMap specialIcons = new HashMap();
	/**
	 * itemKey to a launcher drawable id, used by loadIconFromThemeApk when no other source
	 * produced an icon.
	 */
	private final HashMap specialIconResIds = new HashMap();
	/**
	 * Key comes from StorageUtils.buildKey(package, class); every read and write locks on this
	 * map.
	 */
	private final HashMap hdIcons = new HashMap();
	/**
	 * Bitmaps waiting to be written to disk, keyed by the AppItemInfo that produced them; every
	 * access locks on this map.
	 */
	private HashMap pendingSaves = new HashMap();
	/**
	 * Shared by the write, read and delete paths; both delete methods remove any name that merely
	 * contains it.
	 */
	private static String themeFileSuffix = ".theme";
	
	private IconCache iconCache;
	
	private Context context;
	
	/**
	 * Relative to getFilesDir(); the read path builds the same location by hand rather than
	 * through StorageUtils.getDir.
	 */
	private static String iconDirName = "themes/icons";

	public ThemeIconManager(Context context) {
		// Keeping the application context avoids holding on to a shorter-lived context such as an
		// Activity.
		this.context = context.getApplicationContext();
		this.iconCache = new IconCache(this.context);
	}

	/**
	 * Only the first call clears the pending saves and the four lookup maps, loads the theme and
	 * builds the maps; later calls just log. It leaves the icon cache and the HD table alone.
	 */
	public final void loadTheme() {
		if (!initialized) {
			initialized = true;
			
			clearPendingIcons();
			this.builtinAppIcons.clear();
			this.customIcons.clear();
			this.specialIcons.clear();
			this.specialIconResIds.clear();
			// loadCurrentTheme runs before getTheme so the theme taken here reflects the stored
			// selection.
			ThemeManager.getInstance().loadCurrentTheme(this.context);
			this.theme = ThemeManager.getInstance().getTheme(this.context);
			
			// The maps read flags and the official status from theme, so they must be built after
			// it is assigned.
			this.initIconMaps();
		}
		
		if (theme == null) {
			QRomLog.b(ThemeIconManager.class.getName(), "load theme end, but theme is null!");
		} else {
			QRomLog.b(ThemeIconManager.class.getName(), "load theme end, but theme is not null!");
		}
	}
	
	/**
	 * Unlike loadTheme, this does not call loadCurrentTheme; it takes whatever theme ThemeManager
	 * holds now, fetched with the passed context.
	 */
	public final void reloadTheme(Context context) {
		// The constructor always sets context, so normally the existing one is kept.
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
		
		this.theme = ThemeManager.getInstance().getTheme(context);
		
		// Cached and stored icons go first, so no icon themed by the previous theme is served from
		// memory or disk after the maps are rebuilt.
		this.deleteIconFiles();
		// Dropping queued saves stops bitmaps from the old theme from being written after the
		// switch.
		this.clearPendingIcons();
		this.builtinAppIcons.clear();
		this.customIcons.clear();
		this.specialIcons.clear();
		this.specialIconResIds.clear();
		
		this.initIconMaps();
		// HD records are tied to the current theme id, so they are reread here as well.
		this.loadHdIcons();
		
		if (theme == null) {
			QRomLog.b(ThemeIconManager.class.getName(), "reload theme end, but theme is null!");
		} else {
			QRomLog.b(ThemeIconManager.class.getName(), "reload theme end, but theme is not null!");
		}
	}
	
	/**
	 * Logs every check; savePendingIcons calls it once per icon.
	 */
	private boolean isReloading() {
		QRomLog.d("theme", "isReloading " + this.isReloading);
		return this.isReloading;
	}
	
	public final void setReloading(boolean reloading) {
		this.isReloading = reloading;
	}
	
	/**
	 * Builds one "class.method(line)" entry per stack frame, separated by CRLF and starting with
	 * this method's own frame; used only in resolveIcon's error log.
	 */
	private static String getCallStackText(){
    	StackTraceElement[] stes = new Throwable().getStackTrace();
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < stes.length; i++ ) {
        	sb.append(stes[i].getClassName()).append('.');
          	sb.append(stes[i].getMethodName()).append("(");
          	sb.append(stes[i].getLineNumber()).append(")");
          	sb.append("\r\n");
        }
        return sb.toString();
    }
    
    /**
     * Plain lookup: the result is cached, and icons themed from the app's resources are queued for
     * a later save.
     */
    public final Bitmap getIcon(AppItemInfo itemInfo) {
    	Bitmap bitmap = resolveIcon(itemInfo, false, null);
        return bitmap;
    }
    
    /**
     * With savePendingIcon true, the stored file and cache entry are removed first and an icon
     * themed from resources is written to disk at once instead of being queued.
     */
    public final Bitmap getIcon(AppItemInfo itemInfo, boolean savePendingIcon) {
    	Bitmap bitmap = resolveIcon(itemInfo, savePendingIcon, null);
        return bitmap;
    }
    
    /**
     * With options set, the result is decoded with them and is neither cached nor queued.
     */
    public final Bitmap getIcon(AppItemInfo itemInfo, BitmapFactory.Options options) {
    	Bitmap bitmap = resolveIcon(itemInfo, false, options);
        return bitmap;
    }
    
	/**
     * find icon in themes, or build icons for users.
     */
    private Bitmap resolveIcon(AppItemInfo itemInfo, boolean flag, BitmapFactory.Options options) {
    	
    	// The first non-null source wins. For example, an app with no custom, HD or theme-mapped
    	// icon and no stored file is themed from its own icon, cached, then queued or saved.
    	Bitmap iconFind = null;
    	//Loading firstly
    	if (!hdIconsLoaded) {
    		// Runs before any lookup so loadHdIcon sees the table for the current theme.
    		loadHdIcons();
    		hdIconsLoaded = true;
    	}
    	
    	// A null item or a null theme only logs, with the call stack, and returns null.
    	if (itemInfo != null && theme != null) {
    		// deleteIconFile also removes the cache entry, so the cache lookup below misses and
    		// the icon is rebuilt.
    		if (flag) deleteIconFile(itemInfo);
	    	
    		// The flashlight icon skips the cache, so a change in its on/off state shows on the
    		// next call.
    		iconFind = getFlashlightIcon(itemInfo);
    		if (iconFind == null) {
	        	//Find icon in cache
				iconFind = iconCache.get(itemInfo);
		        if (iconFind == null) {
	                
	        		// The item's own bitmap is returned as it is, without theming or caching.
	        		if (itemInfo.useIconBitmap) {
		                iconFind = itemInfo.iconBitmap;
		            } else {
		            	iconFind = loadCustomIcon(itemInfo, options);
		                if (iconFind != null) {
		                    // Only results decoded without options are cached, since options can
		                    // change the decoded size or format and would hand that bitmap to
		                    // later plain callers.
		                    if (options == null) iconCache.put(itemInfo, iconFind);
		                } else {
			                iconFind = loadHdIcon(itemInfo, options);
			                if (iconFind != null) {
			                	if (options == null) iconCache.put(itemInfo, iconFind);
			                } else {
				                //Find icon in theme config file
				                iconFind = loadThemeIcon(itemInfo, options);
				                if (iconFind != null) {
				                	if (options == null) iconCache.put(itemInfo, iconFind);
				                } else {
						        	//Find icon in data dir
				                	iconFind = loadIconFromDataDir(itemInfo, options);
						        	if (iconFind != null) {
						        		if (options == null) iconCache.put(itemInfo, iconFind);
						        	} else {
							        	//Find icon in theme APK
				                		iconFind = loadIconFromThemeApk(itemInfo, options);
							        	// Only this source writes to disk, and the data-dir step
							        	// above reads those files back once the memory cache has
							        	// been cleared.
							        	if (iconFind != null) {
							        		if (options == null) {
							        			iconCache.put(itemInfo, iconFind);
							        			if (flag) {
							        				saveIconToFile(itemInfo, iconFind);
							        			} else synchronized (this.pendingSaves) {
							        				this.pendingSaves.put(itemInfo, iconFind);
							        			}
							        		}
							        	} else {
							        		// The default icon is not cached, so every later call
							        		// runs the whole chain again for this item.
							        		iconFind = theme.getBitmap("launcher_theme_ic_app_default", R.drawable.launcher_theme_ic_app_default, true);
							        	}
						        	}
				                }
			                }
		                }
		            }
		        }
    		}
        } else {
    		QRomLog.e("theme", "getIcon error, mTheme=" + theme + ", stack=" + getCallStackText() + ", itemInfo=" + (itemInfo == null ? null : itemInfo.toString()));
        }
    	
        return iconFind;
    }
    
    /**
     * Only items of type 0 have HD icons; a missing or disabled record returns null and the chain
     * moves on.
     */
    private Bitmap loadHdIcon(AppItemInfo itemInfo, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		if (itemInfo.type == 0) {
			synchronized (this.hdIcons) {
				String key = StorageUtils.buildKey(itemInfo.packageName, itemInfo.className);
				if (this.hdIcons != null && this.hdIcons.containsKey(key)) {
		            HdIconRecord value = (HdIconRecord)this.hdIcons.get(key);
		            if (value.enabled) {
		            	bitmap = HdIconDatabase.getInstance().loadIcon(value, options);
		            }
		        }
			}
		}
		
        return bitmap;
    }
    
    /**
     * Maps the item to a ThemeIconInfo through findIconInfo, then asks ThemeManager's current
     * theme, not the field, for the bitmap.
     */
    private Bitmap loadThemeIcon(AppItemInfo itemInfo, BitmapFactory.Options options) {
    	ThemeIconInfo themeIconInfo = this.findIconInfo(itemInfo);
    	Bitmap iconFind = null;
        if (themeIconInfo != null) {
        	iconFind = ThemeManager.getInstance().getTheme(this.context).getIcon(themeIconInfo, options);
        }
        return iconFind;
    }
    
    /**
     * Items of non-zero type are stored under itemKey; type 0 under package and class. For package
     * "com.a" and class "com.a.Main" the path is files/themes/icons/com.a_com.a.Main.theme.
     */
    private Bitmap loadIconFromDataDir(AppItemInfo itemInfo, BitmapFactory.Options options) {
    	
    	String themeFilePath;
    	
    	if (itemInfo.type != 0) {
    		themeFilePath = this.context.getFilesDir().toString() + File.separator + iconDirName + File.separator + itemInfo.itemKey + themeFileSuffix;
    	} else {
    		themeFilePath = this.context.getFilesDir().toString() + File.separator + iconDirName + File.separator + itemInfo.packageName + "_" + itemInfo.className + themeFileSuffix;
    	}
    	
    	File themeFile = new File(themeFilePath);
    	Bitmap bitmap;
    	// Checking existence first means a missing file simply yields null and resolveIcon moves
    	// on to the next source.
    	if (themeFile.exists()) {
    		bitmap = MemoryEngine.getInstance().decodeFileWithOptions(themeFilePath, options);
    		QRomLog.b("Theme", "findIconFromDataDir path=" + themeFilePath);
    	} else {
    		bitmap = null;
    	}
    	
    	return bitmap;
    }
    
    /**
     * Items of non-zero type with an itemKey listed in specialIconResIds are themed from a
     * launcher drawable; items of type 0 from the app's own icon. Anything else logs and returns
     * null.
     */
    private Bitmap loadIconFromThemeApk(AppItemInfo itemInfo, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (itemInfo.type != 0 && !TextUtils.isEmpty(itemInfo.itemKey)) {
        	Integer resInfo = ((Integer)this.specialIconResIds.get(itemInfo.itemKey));
        	if (resInfo != null) {
	        	// Decoded from the launcher's own resources, not the theme package.
	        	Bitmap defaultIcon = MemoryEngine.getInstance().decodeResource(context.getResources(), resInfo.intValue());
		        if (defaultIcon != null) {
	    		 	// Resource icons are processed without the preprocess step, and
	    		 	// createThemedIcon is always asked to apply the mask.
	    		 	IconProcessResult processResult = BitmapUtils.process(defaultIcon, false);
	    		 	bitmap = ThemeManager.getInstance().createThemedIcon(this.context, itemInfo.getIconKey(), defaultIcon, null, false, processResult, true, options);
	    		 	// The decoded source is recycled once the themed copy exists; only the themed
	    		 	// copy is returned.
	    		 	BitmapUtils.recycle(defaultIcon);
	    		 	return bitmap;
		        }
        	}
        }
        if (itemInfo.type == 0 && !TextUtils.isEmpty(itemInfo.packageName)
		        	&& !TextUtils.isEmpty(itemInfo.className)) {
        	Bitmap defaultIcon = BitmapUtils.loadAppIcon(this.context, itemInfo.packageName, itemInfo.className);
	        if (defaultIcon != null) {
				// For app icons both the preprocess and the mask steps are controlled by theme
				// booleans.
				boolean preprocessFlag = theme.getBoolean("launcher_theme_icon_bool_preprocess_flag", R.bool.launcher_theme_icon_bool_preprocess_flag);
				IconProcessResult processResult = BitmapUtils.process(defaultIcon, preprocessFlag);
				boolean hasMask = theme.getBoolean("launcher_theme_icon_need_mask_process", R.bool.launcher_theme_icon_need_mask_process);
				bitmap = ThemeManager.getInstance().createThemedIcon(this.context, itemInfo.getIconKey(), defaultIcon, null, preprocessFlag, processResult, hasMask, options);
				BitmapUtils.recycle(defaultIcon);
	        }
        } else {
        	// Reached for a non-zero type with no mapped resource, or for type 0 lacking a package
        	// or class.
        	QRomLog.d("Theme", "findIconFromThemeAPK invalid param, itemInfo=" + itemInfo.toString());
        }
        return bitmap;
    }
    
    /**
     * Only items of type 1 with iconSource 1 produce an icon: the item's live bitmap if it is not
     * recycled, otherwise a load by iconId when that is positive, otherwise a plain IconHelper
     * load.
     */
    private Bitmap loadCustomIcon(AppItemInfo itemInfo, BitmapFactory.Options options) {
    	Bitmap icon = null;
    	if (itemInfo.type == 1) {
    		Bitmap bitmap = null;
	    	if (itemInfo.iconSource == 1) {
	        	if (itemInfo.iconBitmap != null && !itemInfo.iconBitmap.isRecycled()) {
	        		bitmap = itemInfo.iconBitmap;
	        	} else if (itemInfo.iconId > 0) {
		    		bitmap = this.getIconHelper().loadIconById(itemInfo);
			    } else {
			    	bitmap = this.getIconHelper().loadIcon(itemInfo);
			    }
	        }
	    	if (bitmap != null) {
		    	boolean preprocessFlag = this.theme.getBoolean("launcher_theme_icon_bool_preprocess_flag", R.bool.launcher_theme_icon_bool_preprocess_flag);
		 	    IconProcessResult processResult = BitmapUtils.process(bitmap, preprocessFlag);
		 	   	boolean hasMask = theme.getBoolean("launcher_theme_icon_need_mask_process", R.bool.launcher_theme_icon_need_mask_process);
		 	    icon = ThemeManager.getInstance().createThemedIcon(this.context, itemInfo.getIconKey(), bitmap, null, preprocessFlag, processResult, hasMask, options);
			 	// The source is recycled only when the item holds no bitmap of its own, so a
			 	// bitmap owned by the item is left alone.
			 	if (itemInfo.iconBitmap == null) {
			 		BitmapUtils.recycle(bitmap);
			 	}
	    	}
    	}
 	    return icon;
 	}
    
    private void clearPendingIcons() {
    	if (this.pendingSaves != null) {
    		synchronized (this.pendingSaves) {
    			this.pendingSaves.clear();
    		}
    	}
    }
    
    /**
     * Copies the queue and empties it under the lock, so writing files never holds the lock and
     * entries added meanwhile wait for the next call.
     */
    public final void savePendingIcons() {
    	if (this.pendingSaves != null && this.pendingSaves.size() > 0) {
    		HashMap tmpPendingMap;
    		synchronized (this.pendingSaves) {
    			tmpPendingMap = new HashMap(this.pendingSaves);
    			this.pendingSaves.clear();
    		}
    		
    		Iterator iterator = tmpPendingMap.keySet().iterator();
            while (iterator.hasNext()) {
                // A theme change abandons the rest of the batch; those icons are not put back in
                // the queue and are rebuilt later from the new theme.
                if (isReloading()) {
                	QRomLog.d("theme", "fuck, user change theme when saving icon");
                	tmpPendingMap.clear();
                	break;
                }
                AppItemInfo itemInfo = (AppItemInfo)iterator.next();
                saveIconToFile(itemInfo, (Bitmap)tmpPendingMap.get(itemInfo));
                // Yields between writes so one large batch does not hold the thread without pause.
                Thread.yield();
            }
    	}
    }
    
    /**
     * Matches only type 7 with this exact itemKey and reads the static FlashLight.isOn state on
     * every call.
     */
    private Bitmap getFlashlightIcon(AppItemInfo itemInfo) {
    	Bitmap iconFind = null;
    	if (itemInfo.type == 7 
    			&& TextUtils.equals("qlauncher://launcher_app_flashlight", itemInfo.itemKey)) {
    		Theme theme = ThemeManager.getInstance().getTheme(this.context);
    		if(FlashLight.isOn)
    			iconFind =  theme.getBitmap("launcher_theme_ic_app_flashlight_on", R.drawable.launcher_theme_ic_app_flashlight_on, true);
    		else
    			iconFind =  theme.getBitmap("launcher_theme_ic_app_flashlight_off", R.drawable.launcher_theme_ic_app_flashlight_off, true);
    	}
    	return iconFind;
    }
    
    /**
     * Created on first use by loadCustomIcon.
     */
    private IconHelper getIconHelper() {
    	if (this.iconHelper == null) {
    		this.iconHelper = new IconHelper();
    	}
    	return this.iconHelper;
    }
    
    /**
     * Type 7 items match only specialIcons by itemKey. Others try package plus class, then package
     * alone, then AppType. An XML entry with packagename "p" and classname "C" is stored under
     * "pC"; one without a classname is stored under "p" and applies to every class of that
     * package.
     */
    private ThemeIconInfo findIconInfo(AppItemInfo itemInfo) {
    	ThemeIconInfo iconInfo = null;
    	if (itemInfo != null) {
    		if (itemInfo.type == 7) {
    			if (!TextUtils.isEmpty(itemInfo.itemKey)) {
    				iconInfo = (ThemeIconInfo)specialIcons.get(itemInfo.itemKey);
    			}
    		} else {
        		String key  = itemInfo.packageName + itemInfo.className;
        		if (this.customIcons.containsKey(key)) {
        			iconInfo = (ThemeIconInfo)this.customIcons.get(key);
        		}
        		if (iconInfo == null && this.customIcons.containsKey(itemInfo.packageName)) {
        			iconInfo = (ThemeIconInfo)this.customIcons.get(itemInfo.packageName);
        		}
        		// hasAppType is checked before getAppType, and a null AppType or one without a map
        		// entry leaves the result null.
        		if (iconInfo == null && itemInfo.hasAppType()) {
        			AppType appType = itemInfo.getAppType();
        			if (appType != null && this.builtinAppIcons.containsKey(appType)) {
        				iconInfo = (ThemeIconInfo)this.builtinAppIcons.get(appType);
        			}
        		}
    		}
    	}
		return iconInfo;
    }
    
    /**
     * Every built-in entry is tagged with theme.isOfficial(). The calendar flag picks the _bg
     * variant, and the clock has four variants, chosen by whether the template index is 0 and by
     * the clock flag.
     */
    private void initIconMaps() {

		this.builtinAppIcons.put(AppType.BROWSER, new ThemeIconInfo("launcher_theme_ic_app_browser", R.drawable.launcher_theme_ic_app_browser, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.CALCULATOR, new ThemeIconInfo("launcher_theme_ic_app_calculator", R.drawable.launcher_theme_ic_app_calculator, this.theme.isOfficial()));
		
		if (theme.getBoolean("launcher_theme_ic_app_calendar_flag", R.bool.launcher_theme_ic_app_calendar_flag)) {
			this.builtinAppIcons.put(AppType.CALENDAR, new ThemeIconInfo("launcher_theme_ic_app_calendar_bg", R.drawable.launcher_theme_ic_app_calendar_bg, this.theme.isOfficial()));
		} else {
			this.builtinAppIcons.put(AppType.CALENDAR, new ThemeIconInfo("launcher_theme_ic_app_calendar", R.drawable.launcher_theme_ic_app_calendar, this.theme.isOfficial()));
		}
		
		this.builtinAppIcons.put(AppType.CAMERA, new ThemeIconInfo("launcher_theme_ic_app_camera", R.drawable.launcher_theme_ic_app_camera, this.theme.isOfficial()));
		
		// A template index of 0 picks the plain clock drawables; any other value picks the
		// draw_by_pic ones.
		int clockTemplateIndex = this.theme.getInteger("launcher_theme_ic_clock_template_index", R.integer.launcher_theme_ic_clock_template_index, true);
		if (clockTemplateIndex == 0) {
			if (theme.getBoolean("launcher_theme_ic_app_clock_flag", R.bool.launcher_theme_ic_app_clock_flag)) {
				this.builtinAppIcons.put(AppType.CLOCK, new ThemeIconInfo("launcher_theme_ic_app_clock_bg", R.drawable.launcher_theme_ic_app_clock_bg, this.theme.isOfficial()));
			} else {
				this.builtinAppIcons.put(AppType.CLOCK, new ThemeIconInfo("launcher_theme_ic_app_clock", R.drawable.launcher_theme_ic_app_clock, this.theme.isOfficial()));
			}
		} else {
			if (theme.getBoolean("launcher_theme_ic_app_clock_flag", R.bool.launcher_theme_ic_app_clock_flag)) {
				this.builtinAppIcons.put(AppType.CLOCK, new ThemeIconInfo("launcher_theme_ic_app_clock_bg_draw_by_pic", R.drawable.launcher_theme_ic_app_clock_bg_draw_by_pic, this.theme.isOfficial()));
			} else {
				this.builtinAppIcons.put(AppType.CLOCK, new ThemeIconInfo("launcher_theme_ic_app_clock_draw_by_pic", R.drawable.launcher_theme_ic_app_clock_draw_by_pic, this.theme.isOfficial()));
			}
		}
		
		this.builtinAppIcons.put(AppType.FILE_MANAGER, new ThemeIconInfo("launcher_theme_ic_app_filemanager", R.drawable.launcher_theme_ic_app_filemanager, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.GALLERY, new ThemeIconInfo("launcher_theme_ic_app_gallery", R.drawable.launcher_theme_ic_app_gallery, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.MAIL, new ThemeIconInfo("launcher_theme_ic_app_mail", R.drawable.launcher_theme_ic_app_mail, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.MESSAGE, new ThemeIconInfo("launcher_theme_ic_app_sms", R.drawable.launcher_theme_ic_app_sms, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.MUSIC, new ThemeIconInfo("launcher_theme_ic_app_music", R.drawable.launcher_theme_ic_app_music, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.PEOPLE, new ThemeIconInfo("launcher_theme_ic_app_people", R.drawable.launcher_theme_ic_app_people, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.PHONE, new ThemeIconInfo("launcher_theme_ic_app_phone", R.drawable.launcher_theme_ic_app_phone, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.SETTING, new ThemeIconInfo("launcher_theme_ic_app_setting", R.drawable.launcher_theme_ic_app_setting, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.VOICE_SEARCH, new ThemeIconInfo("launcher_theme_ic_app_voicesearch", R.drawable.launcher_theme_ic_app_voicesearch, this.theme.isOfficial()));
		
		this.builtinAppIcons.put(AppType.SOUND_RECORDER, new ThemeIconInfo("launcher_theme_ic_app_sound_recorder", R.drawable.launcher_theme_ic_app_sound_recorder, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.FM_RADIO, new ThemeIconInfo("launcher_theme_ic_app_fm_radio", R.drawable.launcher_theme_ic_app_fm_radio, this.theme.isOfficial()));
		this.builtinAppIcons.put(AppType.DOWNLOAD, new ThemeIconInfo("launcher_theme_ic_app_download", R.drawable.launcher_theme_ic_app_download, this.theme.isOfficial()));
		
		// The official test here uses ThemeManager's current theme id, so the customized XML is
		// read from the launcher itself or from the theme package.
		this.loadIconResources(ThemeManager.getInstance().getCurrentThemeId() == ThemeMode.OFFICIAL);
		
		// This test uses the field's theme id instead. The first six special icons are always
		// passed true; the last four get true only under the official theme.
		boolean isSupportSpecialIcon = this.theme.getThemeId() == ThemeMode.OFFICIAL;
		this.specialIcons.put("qlauncher://launcher_app_scan", new ThemeIconInfo("launcher_theme_ic_app_scan", R.drawable.launcher_theme_ic_app_scan, true));
		this.specialIcons.put("qlauncher://launcher_app_setting", new ThemeIconInfo("launcher_theme_ic_app_mysetting", R.drawable.launcher_theme_ic_app_mysetting, true));
		this.specialIcons.put("qlauncher://launcher_app_lockscreen", new ThemeIconInfo("launcher_theme_ic_app_lockscreen", R.drawable.launcher_theme_ic_app_lockscreen, true));
		this.specialIcons.put("qlauncher://launcher_app_system_widget", new ThemeIconInfo("launcher_theme_ic_app_widget", R.drawable.launcher_theme_ic_app_widget, true));
		this.specialIcons.put("qlauncher://launcher_app_shortcut", new ThemeIconInfo("launcher_theme_ic_app_shortcut", R.drawable.launcher_theme_ic_app_shortcut, true));
		this.specialIcons.put("qlauncher://launcher_app_cleanmemory", new ThemeIconInfo("launcher_theme_ic_app_clean_memory", R.drawable.launcher_theme_ic_app_clean_memory, true));
		this.specialIcons.put("qlauncher://launcher_app_swap_wallpaper", new ThemeIconInfo("launcher_theme_ic_app_swap_wallpaper", R.drawable.launcher_theme_ic_app_swap_wallpaper, isSupportSpecialIcon));
		this.specialIcons.put("qlauncher://launcher_app_recommended", new ThemeIconInfo("launcher_theme_ic_app_quality_app", R.drawable.launcher_theme_ic_app_quality_app, isSupportSpecialIcon));
		this.specialIcons.put("qlauncher://launcher_app_wxgroup", new ThemeIconInfo("launcher_theme_ic_app_wxgroup", R.drawable.launcher_theme_ic_app_wxgroup, isSupportSpecialIcon));
		this.specialIcons.put("qlauncher://launcher_app_market", new ThemeIconInfo("launcher_theme_ic_app_market", R.drawable.launcher_theme_ic_app_market, isSupportSpecialIcon));
		
		// Only these three keys have a fallback drawable for loadIconFromThemeApk.
		this.specialIconResIds.put("qlauncher://launcher_app_recommended", R.drawable.launcher_theme_ic_app_quality_app_adapted);
		this.specialIconResIds.put("qlauncher://launcher_app_swap_wallpaper", R.drawable.launcher_theme_swap_wallpaper_airplane_bg);
		this.specialIconResIds.put("qlauncher://launcher_app_wxgroup", R.drawable.launcher_theme_ic_app_wxgroup);
    }
    
    /**
     * Needs a non-empty icon key. It drops the cache entry and deletes the package_class file, the
     * name saveIconToFile writes; exceptions are printed and swallowed.
     */
    public final void deleteIconFile(AppItemInfo itemInfo) {
    	if (!TextUtils.isEmpty(itemInfo.getIconKey())) {
    		
    		this.iconCache.remove(itemInfo);
    		
    		try {
    			File iconDir = StorageUtils.getDir(context.getFilesDir(), iconDirName);
    			String iconName = itemInfo.packageName + "_" + itemInfo.className + themeFileSuffix;
    			File file = new File(iconDir, iconName);
              	if (file.exists()) {
              		file.delete();
              		QRomLog.b("Theme", "delete file Path=" + file.getAbsolutePath());
              	}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}
    }
    
    /**
     * Drops the cache entry and the item's own bitmap reference so the next resolve rebuilds the
     * icon; stored files are not touched.
     */
    public final void clearIconCache(AppItemInfo itemInfo) {
    	if (!TextUtils.isEmpty(itemInfo.getIconKey())) {
    		this.iconCache.remove(itemInfo);
    		itemInfo.iconBitmap = null;
    	}
    }
        
    /**
     * Replaces the whole table with the records for the current theme id while holding the lock; a
     * null or empty list leaves it empty, and the loaded flag is still set.
     */
    public final void loadHdIcons() {
    	synchronized (this.hdIcons) {
    		this.hdIcons.clear();

    		long themeId = ThemeManager.getInstance().getCurrentThemeId();
    		List<HdIconRecord> records = HdIconDatabase.getInstance().getRecords(themeId);
            if (records != null && records.size() > 0) {
            	for (HdIconRecord record : records) {
            		String key = StorageUtils.buildKey(record.packageName, record.className);
            		this.hdIcons.put(key, record);
            		QRomLog.b("Theme", "init hdicon HDIcon=" + record.toString());
            	}
            }
            hdIconsLoaded = true;
		}
    }
    
    /**
     * Clears the memory cache, or creates one if it is missing, then deletes each entry in the
     * icons directory whose name contains the suffix; other names are kept and logged.
     */
    private void deleteIconFiles() {
    	
        if (this.iconCache != null) {
        	this.iconCache.clear();
        } else {
        	iconCache = new IconCache(context);
        }
        
        try {
            File iconDir = StorageUtils.getDir(context.getFilesDir(), iconDirName);
            String[] filesName = iconDir.list();
            if (filesName != null && filesName.length > 0) {
	            for (String fileName : filesName) {
	                if (fileName.contains(themeFileSuffix)) {
	                	StorageUtils.deleteFile(iconDir.getAbsolutePath(), fileName);
	                	QRomLog.b("Theme", "delete file= " + fileName);
	                } else {
	            		QRomLog.b("Theme", "not delete file= " + fileName);
	                }
	            }
          } else {
        	  QRomLog.b("Theme", "not delete file, size=0");
          }
        } catch (Exception e) {
        	QRomLog.e("Theme", "delete file e, " + e.getMessage());
        }
    }

    /**
     * Uses the same name filter on the files listed by Context.fileList(), which lie directly in
     * the files directory rather than in the icons subdirectory.
     */
    public final void deleteOldIconFiles() {
        try {
	        String[] filesName = context.fileList();
	        if (filesName != null && filesName.length > 0) {
		        for (String fileName : filesName) {
		            if(fileName.contains(themeFileSuffix)) {
		            	context.deleteFile(fileName);
		            	QRomLog.b("Theme", "delete old file= " + fileName);
		            }
		        }
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap through MemoryEngine and writes only when that yields a non-empty byte
     * array; all exceptions are printed and swallowed.
     */
    private void saveIconToFile(AppItemInfo itemInfo, Bitmap icon) {
    	FileOutputStream fos = null;
    	try {
    		File file = null;
    		String iconName = null;
			File iconDir = StorageUtils.getDir(context.getFilesDir(), iconDirName);
			iconName = itemInfo.packageName + "_" + itemInfo.className + themeFileSuffix;
			file = new File(iconDir.getAbsoluteFile(), iconName);
			byte[] buffer = MemoryEngine.getInstance().compressBitmap(icon);
			if (buffer != null && buffer.length > 0) {
				fos = new FileOutputStream(file);
				fos.write(buffer);
		    	fos.close();
		    	// Clearing the reference after a successful close makes the cleanup below close
		    	// only a stream that a failed write left open.
		    	fos = null;
		    	QRomLog.b("Theme", "save icon fileName=" + iconName);
			}
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	if (fos != null) {
	    	try {
	    		fos.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
    	}
    }
    
    /**
     * For the official theme, names resolve against the launcher's own package, resources and
     * assets; otherwise against the theme's. Any exception ends the parse, and entries already
     * added stay in customIcons.
     */
    private void loadIconResources(boolean isOffical) {
    	InputStream inputStream = null;
    	try {
    		String packageName = this.context.getPackageName();
			Resources resources = this.context.getResources();
			AssetManager assetManager = this.context.getAssets();
    		if (!isOffical) {
	    		packageName = this.theme.getPackageName();
	    		resources = this.theme.getResources();
	    		assetManager = this.theme.getAssets();
    		}
    		
    		if (resources != null && assetManager != null) {
		    	
    			// Expected form is <icon packagename="p" classname="C">Foo.png</icon>; that entry
    			// becomes drawable "foo" under the key "pC".
    			inputStream = assetManager.open("customized/launcher_app_icons.xml");
    			
		    	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    	factory.setNamespaceAware(true);
		    	XmlPullParser parser = factory.newPullParser();
		    	parser.setInput(inputStream, "UTF-8");
		    	
		    	int event = parser.getEventType();    
		    	while (event != XmlPullParser.END_DOCUMENT) {
		    		switch(event) {    
			        case XmlPullParser.START_DOCUMENT:
			        	break;  
			        case XmlPullParser.START_TAG:
			        	//name: icon
					    String name = parser.getName();
					    if ("icon".equals(name)) {
					    	String iconPackageName = parser.getAttributeValue(null, "packagename");
					    	String className = parser.getAttributeValue(null, "classname");
					    	// nextText reads the element's text and leaves the parser on its
					    	// END_TAG, so the next() call below moves past the element.
					    	String iconFileName = parser.nextText();
					    	iconFileName = StringUtils.trim(iconFileName);
					    	if (!TextUtils.isEmpty(iconPackageName) && !TextUtils.isEmpty(iconFileName)) {
						    	int position = iconFileName.lastIndexOf(".png");
						    	iconFileName = iconFileName.substring(0, position);
					    		final String iconName = iconFileName.toLowerCase();
								// A name with no matching drawable in the chosen package returns
								// 0, and that entry is skipped.
								final int iconResource = resources.getIdentifier(iconName, "drawable", packageName);
								if (iconResource != 0) {
									if (!TextUtils.isEmpty(className)) {
										// Class name is appended with no separator, matching the
										// key findIconInfo builds.
										iconPackageName =  iconPackageName + className;
									}
									this.customIcons.put(iconPackageName, new ThemeIconInfo(iconName, iconResource, isOffical));
								}
					    	}
					    }
			            break;
			        case XmlPullParser.END_TAG:
			        	break;    
			        }
			        event = parser.next();    
		    	}    
    		}
	    } catch (Exception e) {
	    	QRomLog.d(ThemeIconManager.class.getName(), e.getMessage());
	    } finally {
	    	if (inputStream != null) {
	    		try {
	    			inputStream.close();
	    		} catch (IOException e) {
	    			QRomLog.d(ThemeIconManager.class.getName(), e.getMessage());
	    		}
	    	}
	    }
    }
}
