/*
 * Builds launcher icons in a theme's style. applyTheme resolves a theme id through the theme
 * content provider, loads that theme's package file with a DexClassLoader into a PluginContext,
 * and wraps it in ThemeResources, falling back to the default theme when loading fails.
 * synthesizeIcon detects the source icon's bounds, then draws it centred on a square bitmap of the
 * theme's outer size, with an optional background, and finishes with the theme's mask and shadow.
 * themeId and themeContext are swapped under lock, and every drawing step is serialized on the
 * shared canvas. If no theme has been applied, getThemeContext installs the default theme on first
 * use.
 */
package com.tencent.qlauncher.theme.hdicons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.BitmapBounds;
import com.tencent.qlauncher.theme.core.PluginContext;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.theme.db.ThemeDBProvider;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.MemoryEngine;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;

import qrom.component.log.QRomLog;

public final class HDIconSynthesizer {
	/**
	 * Guards every write of themeId and themeContext so the two are replaced together.
	 */
	private final byte[] lock = new byte[0];

	private Context context;
	private int themeId = -1;
	private ThemeResources themeContext;

	private Paint paint;
	private Canvas canvas;
	private Rect iconBounds;

	{
		// Filtering and dithering smooth the icon as it is scaled from its source rect into the
		// destination rect.
		paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		// One canvas is reused for every icon; it is pointed at each new result bitmap, and
		// drawSynthesizedIcon locks on it so concurrent calls don't share it mid-draw.
		canvas = new Canvas();
		iconBounds = new Rect();
	}

	/**
	 * Returns an empty ThemeInfo when there is no cursor or no matching row, so the caller checks
	 * the returned id against the requested one.
	 */
	private static ThemeInfo queryThemeInfo(Context context, int themeId) {
		ThemeInfo info = new ThemeInfo();
		String where = "theme_id = " + themeId;
		Cursor cursor = context.getContentResolver().query(ThemeDBProvider.THEME_URI, null, where, null, null);

		try {
			if (cursor == null) {
				return info;
			}

			if (cursor.moveToFirst()) {
				info.localPath = cursor.getString(cursor.getColumnIndex("theme_local_path"));
				info.themeId = cursor.getInt(cursor.getColumnIndex("theme_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	/**
	 * The dex output directory is files/themes/icons_dex/<themeId>; null is returned if it can't
	 * be created, which leaves loadThemePackage without a class loader and makes it fall back to
	 * the default theme.
	 */
	private static File getIconsDexDir(Context context, int themeId) {
		String dexDirectory = context.getFilesDir().getAbsolutePath() + File.separator + "themes"
				+ File.separator + "icons_dex" + File.separator + themeId;
		File dexDir = new File(dexDirectory);

		if (!dexDir.exists()) {
			if (!dexDir.mkdirs()) {
				return null;
			}
		}

		return dexDir;
	}

	public final void applyTheme(Context context, int themeId) {
		this.context = context.getApplicationContext();

		// 主题已加载且未变化时无需刷新
		if (this.themeContext != null && this.themeId == themeId) {
			return;
		}

		if (themeId == ThemeConfig.defaultThemeId) {
			// 如果切换到默认
			synchronized (lock) {
				this.themeId = ThemeConfig.defaultThemeId;
				this.themeContext = new ThemeResources(context, ThemeConfig.defaultThemeId, null);
			}
		} else {
			ThemeInfo info = queryThemeInfo(context, themeId);

			// A missing row, an empty path or a deleted package file returns without touching the
			// current theme.
			if (info.themeId != themeId || TextUtils.isEmpty(info.localPath)
					|| !QubeFileUtil.fileExists(info.localPath)) {
				return;
			}

			loadThemePackage(context, info.themeId, info.localPath);
		}

		if (this.themeContext == null) {
			// 若加载失败，则切换到默认
			synchronized (lock) {
				this.themeId = ThemeConfig.defaultThemeId;
				this.themeContext = new ThemeResources(context, ThemeConfig.defaultThemeId, null);
			}
		}
	}

	private void loadThemePackage(Context context, int themeId, String localPath) {
		DexClassLoader classLoader = null;
		File dexDir = null;
		boolean success = false;
		String packageName = null;

		// 读出主题内容后，加载主题
		try {
			// The package name comes from the archive itself; without one no dex directory is made
			// and the load falls back to the default.
			PackageInfo packageInfo = PackageManagerUtils.getArchivePackageInfo(localPath,
					PackageManager.GET_ACTIVITIES);
			if ((packageInfo != null) && (packageInfo.applicationInfo != null)) {
				packageName = packageInfo.applicationInfo.packageName;
			}
		} catch (Exception ex) {
			QRomLog.e("HDIconSynthesizer", "can't init ThemeContext by classLoader : " + ex.getMessage());
		}

		if (!TextUtils.isEmpty(packageName)) {
			dexDir = getIconsDexDir(context, themeId);
		}

		if (dexDir != null) {
			// Before Gingerbread only the directory's contents are cleared ahead of loading; on
			// later versions the whole directory is deleted once the class loader exists.
			if (LauncherApp.sLessGingerbread) {
				try {
					QubeFileUtil.deleteDirectoryContents(dexDir);
				} catch (IOException ex) {
					QRomLog.w("HDIconSynthesizer",ex.getMessage());
				}
			}

			try {
				classLoader = new DexClassLoader(localPath, dexDir.getAbsolutePath(), null, this.context.getClassLoader());
			} catch (Exception ex) {
				QRomLog.e("HDIconSynthesizer", "can't load theme package dynamically : " + ex.getMessage());
			}

			if (!LauncherApp.sLessGingerbread) {
				try {
					QubeFileUtil.deleteDirectory(dexDir);
				} catch (IOException ex) {
					QRomLog.w("HDIconSynthesizer",ex.getMessage());
				}
			}
		}

		if ((classLoader != null) && (packageName != null)) {
			synchronized (lock) {
				// Clearing both fields first means a PluginContext that throws or has no assets
				// leaves no stale theme behind before the default is installed below.
				this.themeId = -1;
				this.themeContext = null;
				try {
					PluginContext pluginContext = new PluginContext(this.context.getApplicationContext(), localPath, classLoader, packageName);
					// A plugin whose assets are null is treated as a failed load.
					if (pluginContext.getAssets() != null) {
						this.themeId = themeId;
						themeContext = new ThemeResources(this.context, themeId, pluginContext);
						success = true;
					}
				} catch (Exception ex) {
					QRomLog.e("HDIconSynthesizer","can't init ThemeContext by classLoader : " + ex.getMessage());
				}
			}
		}

		if (!success) {
			// 加载失败，则切换到默认
			synchronized (lock) {
				this.themeId = ThemeConfig.defaultThemeId;
				this.themeContext = new ThemeResources(context, ThemeConfig.defaultThemeId, null);
			}
		}
	}

	public final Bitmap synthesizeIcon(Context context, String itemCode, Bitmap iconBitmap, Bitmap coverBitmap, boolean needCutting) {
		ThemeResources themeContext = getThemeContext(context);
		// The theme's preprocess flag controls how the bounds are detected, and it also decides
		// whether cutting may happen at all, whatever needCutting asks for.
		boolean dexMode = themeContext.getBoolean2("launcher_theme_icon_bool_preprocess_flag", R.bool.launcher_theme_icon_bool_preprocess_flag);
		BitmapBounds bounds = ThemeIconUtils.detectIconBounds(iconBitmap, dexMode);
		return drawSynthesizedIcon(context, itemCode, iconBitmap, null, dexMode && needCutting, bounds, true);
	}

	/**
	 * Installs the default theme on first use, so callers always get a non-null ThemeResources.
	 */
	private ThemeResources getThemeContext(Context context) {
		if (this.themeContext == null) {
			this.context = context.getApplicationContext();
			synchronized (lock) {
				this.themeId = ThemeConfig.defaultThemeId;
				this.themeContext = new ThemeResources(context, ThemeConfig.defaultThemeId, null);
			}
		}
		return this.themeContext;
	}

	private Bitmap drawSynthesizedIcon(Context context, String itemCode, Bitmap icon, Bitmap bitmap,
								  boolean needCutting, BitmapBounds bounds, boolean needResize) {
		synchronized (canvas) {
			// Returns null for a missing or recycled icon, and also when outerSize is 0 or the
			// bitmap can't be created.
			if (icon == null || icon.isRecycled()) {
				return null;
			}

			Bitmap result = null;
			ThemeResources themeContext = getThemeContext(context);

			int outerSize = themeContext.getDimensionPixelSize2(null, R.dimen.launcher_theme_icon_outer_size);
			if (outerSize != 0) {
				result = MemoryEngine.getInstance().createBitmap(outerSize, outerSize, Bitmap.Config.ARGB_8888);
			}

			int iconShadowHeight = themeContext.getDimensionPixelSize2("launcher_theme_icon_shadow_height", R.dimen.launcher_theme_icon_shadow_height);

			if (outerSize != 0 && result != null) {
				canvas.setBitmap(result);

				int innerSize = themeContext.getDimensionPixelSize2(null, R.dimen.launcher_theme_icon_inner_size);
				if (bounds.square && needCutting) {
					int bitmapSize;

					if (themeContext.getThemeId() == 102) {
						// The square icon is drawn slightly larger than innerSize; with scale 1.5
						// this adds (int)(2 * 1.5) = 3 px, or 7 px when the theme id is 102.
						bitmapSize = innerSize + (int) (5 * themeContext.scale);
						// 在原来 innerSize 的基础上增大 5 * scale
					} else {
						bitmapSize = innerSize + (int) (2 * themeContext.scale);
						// 在原来 innerSize 的基础上增大 2 * scale
					}

					RectF destRect = ThemeIconUtils.calculateIconRect(bitmapSize, bounds);
					float dWidth = destRect.width();
					float dHeight = destRect.height();
					// 垂直方向可以微调
					destRect.offset((outerSize - dWidth) / 2, (outerSize - dHeight - iconShadowHeight) / 2);
					canvas.drawBitmap(icon, bounds.rect, destRect, paint);
				} else {
					int bgNum;

					bgNum = themeContext.getInteger2("launcher_theme_config_icon_background_num",
							R.integer.launcher_theme_config_icon_background_num,
							themeContext.isDefaultResourceUsed());

					iconBounds.set(0, 0, outerSize, outerSize);
					if (bgNum > 0) {
						Bitmap iconBg = loadBackgroundBitmap(itemCode, bgNum);
						if (iconBg != null) {
							canvas.drawBitmap(iconBg, null, iconBounds, paint);
						}
					}
					// rect_scale is a percentage of innerSize; innerSize 96 with a scale of 80
					// gives (int) 76.8 = 76.
					int bitmapSize = (int) ((float) innerSize * themeContext.getInteger2("launcher_theme_icon_rect_scale", R.integer.launcher_theme_icon_rect_scale, true) / 100.0F);
					if (bgNum > 0) {
						RectF destRect = ThemeIconUtils.calculateIconRect(bitmapSize, bounds);
						float dWidth = destRect.width();
						float dHeight = destRect.height();
						// 垂直方向可以微调
						destRect.offset((outerSize - dWidth) / 2, (outerSize - dHeight - iconShadowHeight) / 2);
						canvas.drawBitmap(icon, bounds.rect, destRect, paint);
					} else {
						// With no background the icon is drawn whole into a square, and the
						// centring uses integer division on Rect sizes.
						Rect destRect = new Rect(0, 0, bitmapSize, bitmapSize);
						destRect.offset((outerSize - destRect.width()) / 2, (outerSize - destRect.height() - iconShadowHeight) / 2);
						canvas.drawBitmap(icon, null, destRect, paint);
					}
				}

				// The mask and shadow are applied over the full outer square after the icon and
				// any background are drawn.
				iconBounds.set(0, 0, outerSize, outerSize);
				Bitmap mask = themeContext.loadBitmapWithDefault("launcher_theme_icon_mask", R.drawable.launcher_theme_icon_mask, themeContext.isDefaultResourceUsed());
				Bitmap shadow = themeContext.loadBitmapWithDefault("launcher_theme_icon_shadow", R.drawable.launcher_theme_icon_shadow, themeContext.isDefaultResourceUsed());
				ThemeIconUtils.drawWithMask(canvas, iconBounds, paint, mask, shadow);
			}

			return result;
		}
	}

	private Bitmap loadBackgroundBitmap(String itemModel, int bgNum) {
		if (bgNum <= 0) {
			return null;
		}
		int idx;
		if (!TextUtils.isEmpty(itemModel)) {
			try {
				// A numeric item code chooses a fixed background: "-7" with bgNum 3 gives 7 % 3 =
				// 1. Other codes use their hash code, and an empty code uses the current time, so
				// the choice can change from call to call.
				idx = Math.abs(Integer.parseInt(itemModel)) % bgNum;
			} catch (NumberFormatException e) {
				idx = Math.abs(itemModel.hashCode()) % bgNum;
			}
		} else {
			idx = (int) (System.currentTimeMillis() % bgNum);
		}
		ThemeResources themeContext = getThemeContext(context);
		// The theme asset is looked up by name, for example launcher_theme_icon_bg_1. The fallback
		// resource id is found by adding idx to the id of launcher_theme_icon_bg_0.
		return themeContext.loadBitmapWithDefault(String.format("launcher_theme_icon_bg_%1$d", Integer.valueOf(idx)), R.drawable.launcher_theme_icon_bg_0 + idx, themeContext.isDefaultResourceUsed());
	}
}
