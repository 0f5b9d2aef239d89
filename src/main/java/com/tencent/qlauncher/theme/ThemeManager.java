/*
 * Resolves and caches launcher icons for the current theme. Two maps hold IconRecord entries, one
 * keyed by item id for launcher items and one keyed by package and class for apps, and the static
 * LOCK guards both. ensureInitialized lazily builds a ThemeIconProvider together with the shared
 * default and fallback bitmaps, and the public lookups call it before resolving. A lookup reads
 * the cached record, resolves a new bitmap when the record is flagged or a fresh load is asked
 * for, and otherwise falls back to the shared bitmaps. reset drops the provider and flags every
 * record, so the next lookup rebuilds the provider and re-resolves.
 */
package com.tencent.qlauncher.theme;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.qlauncher.DesktopDataStore;
import com.tencent.qlauncher.FlashService;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.folder.FolderIcon;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qube.utils.QubeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThemeManager
{
	/**
	 * Static, so one lock is shared by every ThemeManager instance; it guards both maps and the
	 * provider fields.
	 */
	private static final Object LOCK;
	private final Context context;
	private final DesktopDataStore iconStore;
	/**
	 * Keyed by AppItem.itemId; only items with itemId greater than zero are stored.
	 */
	private final Map iconsByItemId;
	private final Map iconsByPackage;
	/**
	 * Null until ensureInitialized runs, and set back to null by reset to force a rebuild.
	 */
	private ThemeIconProvider iconProvider;
	/**
	 * These bitmaps are shared by many records; isIconReplaceable compares against them by
	 * identity. previousDefaultIcon keeps the default from the last initialization so records
	 * pointing to it can be repointed.
	 */
	private Bitmap defaultIcon;
	private Bitmap previousDefaultIcon;
	private Bitmap appFallbackIcon;
	private Bitmap shortcutFallbackIcon;
	private Bitmap emptyIcon;

	static
	{
		LOCK = new Object();
	}

	public ThemeManager(Context context)
	{
		iconsByItemId = new HashMap(32);
		iconsByPackage = new HashMap(64);
		this.context = context;
		iconStore = new DesktopDataStore();
	}

	/**
	 * Reads the cached record and the provider under the lock, then resolves outside it.
	 * Resolution order is the provider's component icon (which marks the record fromProvider),
	 * then a lookup that also uses the title, then the app's own drawable, then
	 * previousDefaultIcon. Returns null when itemData is null.
	 */
	private IconRecord resolveIconRecord(AppItem itemData, CharSequence label, Resources appResources, int appIconResourceId, boolean resolveFresh)
	{
		IconRecord designatedPackageIconRecord = null;
		if (itemData != null)
		{
		    String packageNameAndClassName = itemData.getKey();
		    ThemeIconProvider provider;
            synchronized (LOCK)
            {
                designatedPackageIconRecord = (IconRecord) iconsByPackage.get(packageNameAndClassName);
                ensureInitialized();
                provider = iconProvider;
            }
			
			if (designatedPackageIconRecord == null)
			{
			    designatedPackageIconRecord = new IconRecord();
			    designatedPackageIconRecord.needsRefresh = true;
			}
			// Example: a record cached with fromProvider false while the provider now has an icon
			// compares false with true, so a fresh resolve is forced. The flag is cleared first
			// and set again at the provider branch only if the provider still returns a bitmap.
			if (designatedPackageIconRecord.fromProvider != provider.hasComponentIcon(itemData.packageName, itemData.className))
			{
			    designatedPackageIconRecord.fromProvider = false;
			    resolveFresh = true;
			}
			
			if (resolveFresh || designatedPackageIconRecord.needsRefresh)
			{
			    designatedPackageIconRecord.title = label;
				if (TextUtils.isEmpty(designatedPackageIconRecord.title))
				{
				    designatedPackageIconRecord.title = itemData.className;
				}
				Bitmap titleBitmap = null;
				// The current bitmap is passed on only when it is item-specific, so the shared
				// sentinel bitmaps are never handed over as an old icon.
				if (isIconReplaceable(designatedPackageIconRecord))
				{
				    titleBitmap = designatedPackageIconRecord.icon;	
				}
				Bitmap componentBitmap = provider.resolveComponentIcon(itemData.packageName, itemData.className, titleBitmap);
				if (componentBitmap != null)
				{
				    designatedPackageIconRecord.fromProvider = true;
				}
				else
				{
				    componentBitmap  = provider.resolveComponentIcon(designatedPackageIconRecord.title, itemData.packageName, itemData.className, titleBitmap);
				}
				
				Bitmap goAheadsBitmap = componentBitmap;
                if (goAheadsBitmap == null)
                {
        			try
        			{
        				// Skipped when no resources were found or the id is not positive;
        				// getAppItemIcon passes null and -1, so this step never runs for it.
        				if (appResources != null && appIconResourceId > 0)
        				{
        				    Drawable drawable = appResources.getDrawable(appIconResourceId);
        				    goAheadsBitmap  = provider.resolveIcon(itemData, drawable, titleBitmap, true);
        				}
        			}
        			catch (Exception ex)
        			{
        				QubeLog.d("ThemeManager", ex.getMessage());
        			}
        			catch (OutOfMemoryError e)
        			{
        			    System.gc();
        				QubeLog.d("ThemeManager", e.getMessage());
        			}
                }
				
				designatedPackageIconRecord.icon = goAheadsBitmap;
				if (designatedPackageIconRecord.icon == null) 
				{
				    // After ensureInitialized, previousDefaultIcon is the same bitmap as
				    // defaultIcon.
				    designatedPackageIconRecord.icon = previousDefaultIcon;
				}

				// A record that still has no icon keeps needsRefresh, so the next lookup tries
				// again.
				if (designatedPackageIconRecord.needsRefresh && designatedPackageIconRecord.icon != null)
				{
				    designatedPackageIconRecord.needsRefresh = false;
				}
				synchronized (LOCK)
				{
				    iconsByPackage.put(packageNameAndClassName, designatedPackageIconRecord);
				}
			}
		}
		return designatedPackageIconRecord;
	}

	/**
	 * Bitmaps are left in place; only titles are cleared and every record is flagged, so the next
	 * lookup re-resolves it.
	 */
	private static void resetIconRecords(Map map)
	{
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) 
		{
			java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
			IconRecord iconRecord = (IconRecord)entry.getValue();
			iconRecord.title = null;
			iconRecord.needsRefresh = true;
		}
	}

	/**
	 * Item types 1, 2, 3 and 7 count; type 0 and every other value do not.
	 */
	private static boolean isLauncherItemType(AppItem itemData)
	{
	    boolean flag;
	    
		switch (itemData.itemType)
		{
			case 1:
			case 2:
			case 3:
			case 7:
				flag = true;
				break;
				
			default:
				flag = false;
				break;
		}
		return flag;
	}

	/**
	 * True for a null icon or any bitmap that is not one of the five shared ones;
	 * recycleIconRecords relies on this so it never recycles a shared bitmap.
	 */
	private boolean isIconReplaceable(IconRecord record)
	{
	    return record.icon == null || (record.icon != previousDefaultIcon) && (record.icon != defaultIcon) && (record.icon != appFallbackIcon) && 
		(record.icon != shortcutFallbackIcon) && (record.icon != emptyIcon);
	}


	/* loadDefaultBitmap 获取系统默认的图标 */
	private Bitmap loadDefaultBitmap()
	{
	    ensureInitialized();
		return iconProvider.getDefaultBitmap();
	}

	/**
	 * If the resource lookup fails, appResources stays null and the id stays -1, so
	 * resolveIconRecord skips the drawable step.
	 */
	private IconRecord getActivityIconRecord(ActivityInfo activityInfo, boolean resolveFresh)
	{
		PackageManager packageManager = context.getPackageManager();
		AppItem itemData = new AppItem(packageManager, activityInfo);
		CharSequence itemTitle = activityInfo.loadLabel(packageManager);
		Resources appResources = null;
		int iconResourceId = -1;
		try
		{
			appResources = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
			iconResourceId = activityInfo.getIconResource();
		}
		catch (Exception exception)
		{
		    QubeLog.d("ThemeManager", exception.getMessage());
		}
		return resolveIconRecord(itemData, itemTitle, appResources, iconResourceId, resolveFresh);
	}

	/**
	 * Lookup only: an uncached item gets a new record with its title and the default icon, and
	 * that record is not stored.
	 */
	private IconRecord getPackageIconRecord(AppItem itemData)
	{
		IconRecord designatedIconRecord;
		 synchronized (LOCK)
		{
			designatedIconRecord = (IconRecord)iconsByPackage.get(itemData.getKey());
		}
		if (designatedIconRecord == null)
		{
		    designatedIconRecord = new IconRecord();
		    designatedIconRecord.title = itemData.title;
		    designatedIconRecord.icon = previousDefaultIcon;
		}
		return designatedIconRecord;
	}

	/**
	 * Resolution is tried in order: an in-memory custom bitmap (only when resolveFresh), built-in
	 * drawables for type 7 by URL and for type 2 by appId, a custom bitmap from memory or from
	 * iconStore, and finally a shared fallback chosen by type. It uses iconProvider directly, so
	 * callers run ensureInitialized first.
	 */
	private IconRecord loadItemIconRecord(AppItem itemData, boolean resolveFresh, boolean reload)
	{
		IconRecord designatedIconRecord;
		synchronized (LOCK)
		{
			designatedIconRecord = (IconRecord)iconsByItemId.get(itemData.itemId);
		}
		
		if (designatedIconRecord == null)
		{
			designatedIconRecord = new IconRecord();
			designatedIconRecord.needsRefresh = true;
		}
		
		if (reload || designatedIconRecord.needsRefresh)
		{
			designatedIconRecord.title = itemData.title;
			
			Bitmap oldBitmap = null;
			
			if (isIconReplaceable(designatedIconRecord))
			{
				oldBitmap = designatedIconRecord.icon;
			}
			 Bitmap managerBitmap = null;
			 Bitmap iconBitmap = null;
             int customIconRes = -1;
             
             // The first custom-icon attempt runs only on a fresh load and passes false as the
             // last argument, while the later attempt at the custom-icon fallback passes true.
             if (resolveFresh && itemData.iconMode == 1 && itemData.customIcon != null)
             {
                iconBitmap = itemData.customIcon;
                managerBitmap = iconProvider.resolveIcon(itemData, iconBitmap, oldBitmap, false);
             }
             
             if (managerBitmap == null && itemData.itemType == 7)
            {
                if (TextUtils.equals("qlauncher://launcher_app_scan", itemData.url))
                {
                    customIconRes = R.drawable.launcher_ic_app_scan;
                }
                else
                    if (TextUtils.equals("qlauncher://launcher_app_setting", itemData.url))
                {
                    customIconRes = R.drawable.launcher_ic_app_setting;
                }
                else
                    if (TextUtils.equals("qlauncher://launcher_app_flashlight", itemData.url))
                {
                    // The on/off drawable reflects FlashLight.isOn at resolve time, and the cached
                    // record keeps that choice until it is reloaded or flagged.
                    if(com.tencent.qlauncher.flashlight.FlashLight.isOn)
                        customIconRes = R.drawable.launcher_ic_app_flashlight_on;
                    else
                        customIconRes = R.drawable.launcher_ic_app_flashlight_off;
                }
                else
                    if (TextUtils.equals("qlauncher://launcher_app_lockscreen", itemData.url))
                {
                    customIconRes = R.drawable.launcher_ic_app_lockscreen;
                }
                else
                    if (TextUtils.equals("qlauncher://launcher_app_system_widget", itemData.url))
                {
                    customIconRes = R.drawable.launcher_ic_app_widget;
                }else
                    if (TextUtils.equals("qlauncher://launcher_app_shortcut", itemData.url))
                {
                    customIconRes = R.drawable.launcher_ic_app_shortcut;
                }
                if (customIconRes != -1)
                {
                    managerBitmap = iconProvider.resolveIcon(itemData, customIconRes, oldBitmap, false);
                }
            }
            else if(managerBitmap == null && itemData.itemType == 2){
                // Only these two appId strings map to built-in drawables; any other type 2 item
                // continues to the custom-icon step.
                if (TextUtils.equals("9396", itemData.appId))
                {
                    customIconRes = R.drawable.launcher_ic_app_market;
                }
                else if (TextUtils.equals("11028", itemData.appId))
                {
                    customIconRes = R.drawable.launcher_ic_app_free_book;
                }
                if (customIconRes != -1)
                {
                    managerBitmap = iconProvider.resolveIcon(itemData, customIconRes, oldBitmap, false);
                }
            }
            
            if (managerBitmap == null && itemData.iconMode == 1)
			{
			    // The in-memory customIcon takes precedence; iconStore is read only for items
			    // already persisted with a positive itemId.
			    if (itemData.customIcon != null)
				{
				    iconBitmap = itemData.customIcon;
				}
				else
				    if (itemData.itemId > 0L)
				{
					 iconBitmap = iconStore.loadCustomIcon(itemData);
				}
				if (iconBitmap != null)
				{
				    managerBitmap = iconProvider.resolveIcon(itemData, iconBitmap, oldBitmap, true);
				}
			}
			designatedIconRecord.icon = managerBitmap;
			
			if (designatedIconRecord.icon == null)
			{
				// Type 2 gets appFallbackIcon and type 3 gets shortcutFallbackIcon, which are the
				// same bitmap; every other type gets defaultIcon.
				if (itemData.itemType == 2){
				    designatedIconRecord.icon = appFallbackIcon;
				}
				else
				    if (itemData.itemType == 3){
				        designatedIconRecord.icon = shortcutFallbackIcon;
				}
				else{
				    designatedIconRecord.icon = defaultIcon;
				}
			} 

			if (designatedIconRecord.needsRefresh && designatedIconRecord.icon != null)
			{
                designatedIconRecord.needsRefresh = false;
			}
			// Items without a positive itemId are resolved on every call and never cached.
			if (itemData.itemId > 0L)
			{
				synchronized (LOCK)
				{
				    iconsByItemId.put(itemData.itemId, designatedIconRecord);
				}
			}
		}
		return designatedIconRecord;
	}

	/**
	 * Recycles only item-specific bitmaps and then empties the map; the caller holds LOCK.
	 */
	private void recycleIconRecords(Map iconRecords)
	{
		IconRecord iconRecord;
		for (Iterator it = iconRecords.entrySet().iterator(); it.hasNext(); )
		{
		    iconRecord = (IconRecord)((java.util.Map.Entry)it.next()).getValue();
			if (isIconReplaceable(iconRecord))
			{
				iconRecord.title = null;
				if (iconRecord.icon != null && !iconRecord.icon.isRecycled())
				{
					iconRecord.icon.recycle();
				}
			}
		}

		iconRecords.clear();
	}

	/**
	 * resolveFresh is always false here, and nofreshdisk is passed as reload, so true re-resolves
	 * even a cached record.
	 */
	private IconRecord getItemIconRecord(AppItem item, boolean nofreshdisk)
	{
        return loadItemIconRecord(item, false, nofreshdisk);
	}

	// 获取系统默认的icon
	private void ensureInitialized()
	{
		synchronized (LOCK)
		{
			// Runs once per provider: the first call builds it, and the next call after reset
			// builds it again.
			if (iconProvider == null)
			{
				iconProvider = new ThemeIconProvider(context, BaseThemeLoader.getThemeLoader(context), iconStore);
				iconProvider.load();
				iconProvider.refresh(); 
				
				defaultIcon = iconProvider.resolveIcon(null, R.drawable.launcher_ic_app_default, null, false);
				if (defaultIcon == null)
				{
				    QubeLog.e("ThemeManager", "ThemeManager getDefault Icon is null.");
				}
				// On reinitialization, records in iconsByPackage that still show the old default
				// are repointed to the new one before the old bitmap is recycled.
				if (previousDefaultIcon != null){
				    for (Iterator it = iconsByPackage.values().iterator(); it.hasNext();)
				    {
				        IconRecord record = (IconRecord) it.next();
				        if (record.icon == previousDefaultIcon)
				        {
				            record.icon = defaultIcon;
				        }
				    }
				    previousDefaultIcon.recycle();
				}
				
				previousDefaultIcon = defaultIcon;
				if (shortcutFallbackIcon != null){
				    shortcutFallbackIcon.recycle();
				}
				
				shortcutFallbackIcon = iconProvider.resolveIcon(null, R.drawable.browser_ic_shortcut_bookmark, null, true);
				if (appFallbackIcon != null){
				    appFallbackIcon.recycle();
				}
				
				// The app fallback shares the shortcut bitmap rather than getting its own.
				appFallbackIcon = shortcutFallbackIcon;
				if (emptyIcon != null){
				    emptyIcon.recycle();
				}
				
				emptyIcon = iconProvider.getFallbackBitmap();
			}
		}
	}

	/*主题可能会返回null,通过getFallback返回emptyIcon*/
	public final Bitmap getFallbackIcon()
	{
	    ensureInitialized();
		Bitmap bitmap =  iconProvider.getFallbackBitmap();
		if(bitmap == null)
		    return  emptyIcon;
		else 
		    return bitmap;
	}

	/**
	 * Only info and icon are used, and iconProvider is used as is, so ensureInitialized must have
	 * run earlier. The method is synchronized on this instance, not on LOCK.
	 */
	public final synchronized Bitmap getIconForBitmap(AppItem info, Bitmap icon, Bitmap serviceIcon, boolean isAddToCache)
	{
	    return iconProvider.resolveIcon(info, icon, null, true);
	}
	
	/**
	 * oldIcon is not used; the provider resolves from package and class alone.
	 */
	public final synchronized Bitmap getIconForComponent(String packageName, String className, Bitmap oldIcon)
	{
	    return iconProvider.resolveComponentIcon(packageName, className, null);
    }

    /**
     * Wraps the provider's default bitmap and scales it for the display's density.
     */
    public final Drawable getDefaultDrawable()
	{
	    BitmapDrawable defaultDrawable ;
	    ensureInitialized();
	    
	    Bitmap defaultBitmap = loadDefaultBitmap();
		defaultDrawable = new BitmapDrawable(context.getResources(), defaultBitmap);
		defaultDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
		return defaultDrawable;
	}

	/**
	 * A null activityInfo gives null without initializing the provider.
	 */
	public final IconRecord getActivityIcon(ActivityInfo activityInfo, boolean resolveFresh)
	{
	    IconRecord iconRecord = null;
	    if (activityInfo != null){
	        ensureInitialized();
	        iconRecord = getActivityIconRecord(activityInfo, resolveFresh);
	    }
	    return iconRecord;
	}

	/**
	 * Type 0 only reads the package cache without resolving; types 1, 2, 3 and 7 resolve through
	 * the item cache without reload; any other type returns null instead of throwing.
	 */
	public final IconRecord getIconRecord(AppItem itemData)
	{
	    IconRecord iconRecord =  null;
		if (itemData != null)
		{
		    ensureInitialized();
		    if (itemData.itemType == 0)
			{
			    iconRecord =  getPackageIconRecord(itemData);
			}
			else
			{
                if (isLauncherItemType(itemData)){
				    iconRecord = getItemIconRecord(itemData, false);
                }
			}
		}
		return iconRecord;
	}

	/**
	 * Resolves by package key with the item's own title; refresh is not used.
	 */
	public final IconRecord getAppItemIcon(AppItem itemData, boolean refresh)
	{
		IconRecord iconRecord = null;
		if (itemData != null)
		{
		    ensureInitialized();
			iconRecord = resolveIconRecord(itemData, itemData.title, null, -1, false);
		}
		return iconRecord;
	}

	/**
	 * Always forces both a fresh load and a reload, whatever the flags passed in; non-launcher
	 * types throw.
	 */
	public final IconRecord getLoadedIconRecord(AppItem itemData, boolean resolveFresh, boolean refresh)
	{
	    IconRecord designatedIconRecord = null;
	    if (itemData == null){
	        return designatedIconRecord; 
	    }
	    ensureInitialized();
	    if (isLauncherItemType(itemData)){
	        designatedIconRecord = loadItemIconRecord(itemData, true, true);
	    }
	    else{
	        throw new IllegalArgumentException("item\u7c7b\u578b\u9519\u8bef");
	    }
	    return designatedIconRecord;
	}

	/**
	 * FolderIcon.themeChanged is raised so folder icons can notice the new theme; the bitmaps
	 * themselves are kept until records re-resolve.
	 */
	public final void reset()
	{
		synchronized (LOCK)
		{
			iconProvider = null;
			resetIconRecords(iconsByItemId);
			resetIconRecords(iconsByPackage);
			FolderIcon.themeChanged = true;
		}
	}

	/**
	 * If the provider's index knows this item, its icon id is removed from the store; otherwise
	 * the item is added. iconProvider must already exist.
	 */
	public final void refreshItemIcon(AppItem itemData)
	{
		IconIndexEntry indexEntry = iconProvider.findIndexEntry(IconIndexEntry.fromItem(itemData));
        if (indexEntry != null) {
            iconStore.removeItem(indexEntry.iconId);
        } else {
            iconStore.addItem(itemData);
        }
	}

	/**
	 * Splits the items into those with an indexed icon id and those without, then applies the two
	 * updates as batches; an empty list sends two empty lists.
	 */
	public final void saveItemIcons(List items)
	{
	    List iconIds = new ArrayList();
	    List itemDatas = new ArrayList();
	    
		for (Iterator iterator = items.iterator(); iterator.hasNext();)
		{
		    AppItem itemData = (AppItem)iterator.next();
            IconIndexEntry indexEntry = iconProvider.findIndexEntry(IconIndexEntry.fromItem(itemData));

            if (indexEntry != null) {
            	iconIds.add(indexEntry.iconId);
            } else {
                itemDatas.add(itemData);
            }
		}

		iconStore.updateIconIds(iconIds);
		iconStore.updateItems(itemDatas);
	}

	public final Drawable getFallbackDrawable()
	{
		BitmapDrawable fallbackIcon;
		ensureInitialized();
		Bitmap fallbackBitmap  = getFallbackIcon();
		fallbackIcon = new BitmapDrawable(context.getResources(), fallbackBitmap);
		fallbackIcon.setTargetDensity(context.getResources().getDisplayMetrics());
		return fallbackIcon;
	}

	/**
	 * Like getIconRecord for launcher types, but any other type throws instead of returning null.
	 */
	public final IconRecord getItemIconRecordChecked(AppItem item, boolean nofreshdisk)
	{
	    IconRecord iconRecord = null;
	    
	    if(item == null) return iconRecord;
	    
	    ensureInitialized();
	    if (isLauncherItemType(item)){
	         iconRecord = getItemIconRecord(item, nofreshdisk);
	    }
	    else{
	        throw new IllegalArgumentException("item\u7c7b\u578b\u9519\u8bef");
	    }
	    return iconRecord;
	}
	
	/**
	 * Only the item-id cache is recycled and cleared; package records are untouched.
	 */
	public final void recycleIconCache()
	{
		synchronized (LOCK)
		{
			recycleIconRecords(iconsByItemId);
		}
	}

	public final void removeItemIcon(AppItem item)
	{
		if (item != null)
		{
	        // The type is checked before locking, so a wrong type throws even if the item was
	        // never cached.
	        if (!isLauncherItemType(item)){
	            throw new IllegalArgumentException("item\u7c7b\u578b\u9519\u8bef");
	        }
	        synchronized (LOCK)
			{
	            iconsByItemId.remove(item.itemId);
			}
		}
	}

	public final void refreshIconCache()
	{
		synchronized (LOCK)
		{
			// Does nothing until a provider exists; it never creates one.
			if (iconProvider != null){
			    iconProvider.refresh();
			}
		}
	}

	public final void removePackageIcon(AppItem item)
	{
        if(item == null) return;
		// Only type 0 items live in the package cache, so any other type throws.
		if (item.itemType != 0){
            throw new IllegalArgumentException("item\u7c7b\u578b\u9519\u8bef");
        }
        else
		{
            synchronized (LOCK)
            {
                iconsByPackage.remove(item.getKey());
            }
		}
	}
}
