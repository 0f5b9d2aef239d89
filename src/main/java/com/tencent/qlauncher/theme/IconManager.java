/*
 * Produces rendered icon bitmaps for workspace items and caches them by item key. loadIcon takes a
 * raw bitmap from one of several sources: a bundled drawable, an icon update or asset icon, the
 * installed activity's own icon, or a custom icon. It runs that bitmap through IconRenderer and
 * otherwise falls back to a type-specific placeholder. Lazy initialization sets IconRenderer's
 * static size, style and config, builds the placeholders and loads pending icon updates;
 * clearIconCache marks it stale so the next lookup redoes it. IconEntry objects live both in a
 * lazily loaded map and in IconStore and are kept in step under cacheLock, while the bitmap cache
 * and the update list are each locked on themselves.
 */
package com.tencent.qlauncher.theme;

import com.tencent.qube.memory.MemoryEngine;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.qlauncher.IconStore;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.qlauncher.model.WorkspaceItemInfo;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.memory.BitmapPool;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconManager {
	private final Context context;

	private final AssetIconLoader assetLoader;

	private final BitmapPool bitmapMemory;
	private final IconStore iconStore;
	/**
	 * Icon updates copied from IconUpdateRepository; getIconByPackage checks them before bundled
	 * assets. Guarded by synchronizing on the list itself.
	 */
	private final List<PendingIconUpdate> updateItems = new ArrayList<PendingIconUpdate>(
			32);

	/**
	 * Placeholders built in ensureInitialized; loadIcon compares a cached bitmap against them by
	 * identity to decide whether it is passed to rendering as the old icon.
	 */
	private Bitmap defaultIcon;
	private Bitmap fallbackIcon;
	private Bitmap shortcutIcon;
	private Bitmap shortcutBookmarkIcon;
	private Bitmap emptyIcon;
	private Bitmap roundedEmptyIcon;

	/**
	 * Rendered icons keyed by WorkspaceItemInfo.getKey(), guarded by synchronizing on the map.
	 */
	private Map<String, Bitmap> iconCache = new HashMap<String, Bitmap>(32);

	/**
	 * Null until renderIcon first needs an entry, then loaded from IconStore; renderIcon and
	 * removeIcon keep it in step with the store under cacheLock.
	 */
	private Map<String, IconEntry> iconEntries;

	private boolean initialized = false;

	/**
	 * Both locks are static, so they serialize initialization and entry access across all
	 * IconManager instances, whereas iconCache and updateItems are locked per instance.
	 */
	private static final Object stateLock = new Object();
	private static final Object cacheLock = new Object();

	public IconManager(Context context) {
		this.context = context;
		this.iconStore = new IconStore();
		this.assetLoader = new AssetIconLoader(context);
		this.bitmapMemory = MemoryEngine.getInstance();
	}

	/**
	 * Calls ensureInitialized first, because that is where this bitmap is created.
	 */
	public final Bitmap getEmptyIcon() {
		ensureInitialized();
		return emptyIcon;
	}

	public final Bitmap getRoundedEmptyIcon() {
		ensureInitialized();
		return roundedEmptyIcon;
	}

	public final Bitmap getIcon(WorkspaceItemInfo itemInfo) {
		return loadIcon(itemInfo, false);
	}

	/**
	 * 加载icon
	 */
	public final Bitmap loadIcon(WorkspaceItemInfo itemInfo,
			boolean replacePolicy) {
		// Items without a key are neither rendered nor cached, and the caller gets null.
		String iconKey = itemInfo.getKey();
		if (TextUtils.isEmpty(iconKey))
			return null;
		Bitmap icon = null;
		Bitmap oldIcon = null;
		boolean requireRender = false;
		synchronized (iconCache) {
			icon = iconCache.get(iconKey);
		}
		// With replacePolicy true, a cached icon is rebuilt rather than returned, and renderIcon
		// also discards the stored IconEntry for this key.
		if (icon != null && !replacePolicy)
			return icon;

		this.ensureInitialized();
		// 非默认图标时作为旧图标传给渲染
		if (icon != this.defaultIcon && icon != this.fallbackIcon
				&& icon != this.shortcutIcon
				&& icon != this.shortcutBookmarkIcon
				&& icon != this.emptyIcon) {
			oldIcon = icon;
		}
		// 内置入口及特定应用使用内置资源图标
		int resourceId = 0;
		if (itemInfo.type == 7) {
			if (TextUtils.equals("qlauncher://launcher_app_scan", itemInfo.uri)) {
				resourceId = R.drawable.launcher_ic_app_scan;
			} else if (TextUtils.equals("qlauncher://launcher_app_setting", itemInfo.uri)) {
				resourceId = R.drawable.launcher_ic_app_setting;
			} else if (TextUtils.equals("qlauncher://launcher_app_flashlight", itemInfo.uri)) {
				// The flashlight icon follows FlashLight.isOn at load time, so it only changes
				// when reloaded with replacePolicy or after the cache is cleared.
				if (FlashLight.isOn) {
					resourceId = R.drawable.launcher_ic_app_flashlight_on;
				} else {
					resourceId = R.drawable.launcher_ic_app_flashlight_off;
				}
			} else if (TextUtils.equals("qlauncher://launcher_app_lockscreen", itemInfo.uri)) {
				resourceId = R.drawable.launcher_ic_app_lockscreen;
			} else if (TextUtils.equals("qlauncher://launcher_app_cleanmemory", itemInfo.uri)) {
				resourceId = R.drawable.launcher_ic_app_clean_memory;
			} else if (TextUtils.equals("qlauncher://launcher_app_system_widget", itemInfo.uri)) {
				resourceId = R.drawable.launcher_ic_app_widget;
			} else if (TextUtils.equals("qlauncher://launcher_app_shortcut", itemInfo.uri)) {
				resourceId = R.drawable.launcher_ic_app_shortcut;
			}
		} else if (itemInfo.type == 2) {
			if (TextUtils.equals("9396", itemInfo.appId)) {
				resourceId = R.drawable.launcher_ic_app_market;
			} else if (TextUtils.equals("11028", itemInfo.appId)) {
				resourceId = R.drawable.launcher_ic_app_free_book;
			}
		}
		// An unmatched item leaves resourceId at 0 and falls through to the type 0 or category 1
		// branches.
		if (resourceId > 0) {
			// Bundled drawables keep requireRender false, so they get plain rendering without an
			// IconEntry.
			icon = this.bitmapMemory.getResourceBitmap(context.getResources(),
					resourceId);
		} else if (itemInfo.type == 0) {
			// Source order for type 0 is an icon update, then a bundled asset, then the activity's
			// icon from its package resources; only that last source sets requireRender.
			icon = getIconByPackage(itemInfo.packageName, itemInfo.className);
			if (null == icon) {
				PackageManager pm = context.getPackageManager();
				try {
					ComponentName mComponent = new ComponentName(
							itemInfo.packageName, itemInfo.className);
					ActivityInfo mInfo = pm
							.getActivityInfo(mComponent, 0);
					Resources mResource = pm
							.getResourcesForApplication(mInfo.applicationInfo);
					// getIconResource yields 0 when neither the activity nor its application
					// declares an icon, which leaves icon null so the default placeholder is used.
					int iconResource = mInfo.getIconResource();
					if (iconResource > 0) {
						Drawable d = mResource.getDrawable(iconResource);
						if (null != d) {
							requireRender = true;
							icon = IconRenderer.drawableToBitmap(context, d,
									null);
						}
					}
				} catch (Exception e) {
					// 取不到应用图标时使用默认图标
				}
			}
		} else if (itemInfo.category == 1) {
			// A live custom bitmap on the item is preferred; a recycled or absent one falls back
			// to the copy stored in IconStore when customIconSize is positive.
			if (itemInfo.customIcon != null && !itemInfo.customIcon.isRecycled()) {
				icon = itemInfo.customIcon;
				requireRender = true;
			} else if (itemInfo.customIconSize > 0) {
				icon = this.iconStore.loadCustomIcon(itemInfo);
				requireRender = true;
			} else {
				// With no custom icon at all, icon stays null and the placeholder below is used.
				requireRender = true;
			}
		}

		if (icon != null)
			icon = this.renderIcon(icon, oldIcon, requireRender, iconKey,
					replacePolicy);

		// A placeholder is chosen when no bitmap was found or rendering produced none: type 0 gets
		// defaultIcon, type 2 shortcutIcon, type 3 shortcutBookmarkIcon, and all others
		// fallbackIcon.
		if (icon == null) {
			if (itemInfo.type == 0) {
				icon = this.defaultIcon;
			} else if (itemInfo.type == 2) {
				icon = this.shortcutIcon;
			} else if (itemInfo.type == 3) {
				icon = this.shortcutBookmarkIcon;
			} else {
				icon = this.fallbackIcon;
			}
		}

		// Placeholders are cached under the item key too, so later lookups return them directly
		// until replaced, removed or cleared.
		if (icon != null) {
			synchronized (iconCache) {
				iconCache.put(iconKey, icon);
			}
		}

		return icon;
	}

	/**
	 * Drops both the rendered bitmap and the stored IconEntry for the item, so the next load
	 * rebuilds both.
	 */
	public final void removeIcon(WorkspaceItemInfo itemInfo) {
		String iconKey = itemInfo.getKey();
		if (!TextUtils.isEmpty(iconKey)) {
			synchronized (iconCache) {
				iconCache.remove(iconKey);
			}
			synchronized (cacheLock) {
				// The entry map may not be loaded yet, but the IconStore copy is removed in either
				// case.
				if (iconEntries != null)
					iconEntries.remove(iconKey);
				this.iconStore.remove(iconKey);
			}
		}
	}

	/**
	 * Only marks initialization stale and empties the bitmap cache; IconEntry objects in the map
	 * and IconStore survive, so re-rendered icons reuse them.
	 */
	public final void clearIconCache() {
		synchronized (stateLock) {
			this.initialized = false;
		}
		synchronized (iconCache) {
			this.iconCache.clear();
		}
	}

	/**
	 * Returns a copy so callers can iterate without holding the list lock or seeing later reloads.
	 */
	public final List<PendingIconUpdate> getUpdateItems() {
		List<PendingIconUpdate> updates;
		synchronized (this.updateItems) {
			updates = new ArrayList<PendingIconUpdate>(
					this.updateItems.size());
			updates.addAll(this.updateItems);
		}
		return updates;
	}

	public final void loadUpdateItems() {
		synchronized (this.updateItems) {
			List<PendingIconUpdate> updates = IconUpdateRepository.getInstance().getCachedUpdates();
			// A null or empty repository result keeps the previous list instead of clearing it.
			if (updates != null && !updates.isEmpty()) {
				this.updateItems.clear();
				this.updateItems.addAll(updates);
			}
		}
	}

	/**
	 * Matches exact package and class names and uses the first matching update; if that yields no
	 * bitmap, the bundled asset icon is tried.
	 */
	public final Bitmap getIconByPackage(String packageName,
			String className) {
		Bitmap icon = null;
		IconUpdateRepository repo = IconUpdateRepository.getInstance();
		synchronized (this.updateItems) {
			for (PendingIconUpdate update : this.updateItems) {
				if (TextUtils.equals(packageName, update.packageName)
						&& TextUtils.equals(className, update.className)) {
					icon = repo.getIconBitmap(update);
					break;
				}
			}
		}
		if (icon == null) {
			icon = assetLoader.loadIcon(packageName, className);
		}
		return icon;
	}

	/**
	 * Renders any bitmap in plain style without caching it; null or recycled input returns null.
	 */
	public final synchronized Bitmap processIcon(Bitmap bitmap) {
		Bitmap icon = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			ensureInitialized();
			icon = this.renderIcon(bitmap, null, false, null, false);
		}
		return icon;
	}

	/**
	 * Has the same guards as processIcon, but renders through a fresh IconEntry built from the
	 * bitmap; with no key passed, nothing is cached or stored.
	 */
	public final Bitmap processIconCopy(Bitmap bitmap, boolean useEntry) {
		Bitmap icon = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			ensureInitialized();
			icon = this.renderIcon(bitmap, null, true, null, false);
		}
		return icon;
	}

	/**
	 * useEntry selects entry-based rendering, which needs an IconEntry for the key (loaded from
	 * IconStore or newly created), or plain rendering. alternative is passed to IconRenderer as
	 * the previous icon. Callers run ensureInitialized first, because IconRenderer's static size
	 * and style are read here.
	 */
	private Bitmap renderIcon(Bitmap bitmap, Bitmap alternative,
			boolean useEntry, String iconKey, boolean replacePolicy) {
		Bitmap icon = null;
		if (useEntry) {
			IconEntry entry = null;
			if (TextUtils.isEmpty(iconKey)) {
				entry = IconRenderer.createEntry(bitmap);
			}
			else {
				// With replacePolicy, any existing entry is removed from both the map and the
				// store, so a new one is derived from the current bitmap.
				synchronized (cacheLock) {
					if (this.iconEntries == null)
						this.iconEntries = this.iconStore.getEntries();
					entry = this.iconEntries.get(iconKey);
					if (replacePolicy) {
						this.iconEntries.remove(iconKey);
						this.iconStore.remove(iconKey);
						entry = null;
					}
				}
				// A newly created entry is tagged with the key, recorded in the map if it is
				// loaded, and persisted to IconStore so later loads reuse it.
				if (entry == null) {
					entry = IconRenderer.createEntry(bitmap);
					if (entry != null) {
						entry.key = iconKey;
						synchronized (cacheLock) {
							if (this.iconEntries != null) {
								this.iconEntries.put(iconKey, entry);
							}
							this.iconStore.add(entry);
						}
					}
				}
			}
			icon = IconRenderer.renderIcon(context, iconKey, bitmap,
					alternative, entry, IconRenderer.iconSize,
					IconRenderer.iconStyle);
		} else {
			icon = IconRenderer.renderPlainIcon(context, bitmap, alternative,
					IconRenderer.iconSize, IconRenderer.iconStyle);
		}
		return icon;
	}

	/**
	 * Runs the setup once per clearIconCache cycle under stateLock. Each placeholder is rendered
	 * with its previous value as the alternative, which is null on the first run.
	 */
	private void ensureInitialized() {
		synchronized (stateLock) {
			if (initialized)
				return;
			this.initRenderSettings(context);
			this.defaultIcon = this.renderIcon(
					this.bitmapMemory.getResourceBitmap(context.getResources(),
							R.drawable.launcher_ic_app_default),
					this.defaultIcon, false, null, false);
			this.shortcutBookmarkIcon = this.renderIcon(this.bitmapMemory
					.getResourceBitmap(context.getResources(),
							R.drawable.browser_ic_shortcut_bookmark),
					this.shortcutBookmarkIcon, true, null, false);
			// These are aliases of the two rendered bitmaps, so the identity checks in loadIcon
			// treat them the same.
			this.fallbackIcon = this.defaultIcon;
			this.shortcutIcon = this.shortcutBookmarkIcon;
			this.emptyIcon = IconRenderer.createEmptyIcon(context,
					IconRenderer.iconSize, IconRenderer.iconStyle);
			this.roundedEmptyIcon = IconRenderer.createRoundedEmptyIcon(context,
					IconRenderer.iconSize, IconRenderer.iconStyle);
			// Takes the updateItems lock while stateLock is held.
			this.loadUpdateItems();
			// Set last, so an exception earlier in setup leaves initialized false and the next
			// call retries.
			this.initialized = true;
		}
	}

	/**
	 * Writes IconRenderer's static settings, which every render call reads. The icon style
	 * defaults to 2 when the setting is absent.
	 */
	private static void initRenderSettings(Context context) {
		IconRenderer.configSetting = ConfigManager.getInstance().getConfigValue();

		IconRenderer.iconStyle = SettingsManager.getInstance().launcherModule
				.getInt("icon_style_type", 2);

		int screenWidth = ConfigManager.getInstance().getScreenWidth();
		int screenHeight = ConfigManager.getInstance().getScreenHeight();

		// The size bucket comes from the shorter screen side. Examples: 720x1280 gives 720, which
		// falls in (640, 800] and yields 720; 600 yields 640; 1080 or more yields 1080; 480 or
		// less yields 480.
		int screenShortSide = screenWidth < screenHeight ? screenWidth
				: screenHeight;
		if (screenShortSide > 480 && screenShortSide <= 540) {
			IconRenderer.iconSize = 540;
		} else if (screenShortSide > 540 && screenShortSide <= 640) {
			IconRenderer.iconSize = 640;
		} else if (screenShortSide > 640 && screenShortSide <= 800) {
			IconRenderer.iconSize = 720;
		} else if (screenShortSide > 800) {
			IconRenderer.iconSize = 1080;
		} else {
			IconRenderer.iconSize = 480;
		}
	}
}
