/*
 * Loads the launcher's theme skin from a theme APK and hands every caller one shared
 * ThemeResources wrapper for it. loadThemeById picks a theme row from the theme database, checks
 * that it is installed and passes the version check, and copies its APK into the themes directory.
 * loadThemePackage then builds a DexClassLoader and PluginContext over that APK and swaps the
 * wrapper in; when any step fails, the default theme is used instead. The singleton keeps themeId,
 * themeResources and the loaded/reload flags, and changes them under one byte-array lock. Callers
 * read colours, state drawables and composed icons through the current wrapper. Static helpers
 * install a test theme named in theme_test.txt and extract a theme's default wallpaper from the
 * APK zip into the wallpaper content provider.
 */
package com.tencent.qlauncher.theme.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionProvider;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.db.ThemeDBProvider;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;

import dalvik.system.DexClassLoader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import qrom.component.log.QRomLog;

/**
 * 主题加载器，从主题apk包加载主题皮肤
 * 
 */
public final class ThemeLoader {
	/** 单例引用 */
	private static ThemeLoader instance;

	/** 当前加载的主题id */
	private int themeId = ThemeConfig.defaultThemeId;
	/** 主题是否加载完毕 */
	private boolean themeLoaded = false;
	/** 是否待重新加载 */
	private boolean reloadPending = false;

	/** 线程锁 */
	private final byte lock[] = new byte[0];
	/** 应用context */
	private Context appContext;
	/** 当前加载的主题的资源包装 */
	private static ThemeResources themeResources = null;
	/** 图标边界 */
	private Rect iconBounds = new Rect();

	/**
	 * 构造函数
	 */
	private ThemeLoader() {
	}

	/**
	 * 获取单例
	 * 
	 * @return 主题加载器
	 */
	public static ThemeLoader getInstance() {
		// Creates the loader on the first call; later calls return the same object, so the theme
		// state is shared by every caller in the process.
		if (instance == null) {
			instance = new ThemeLoader();
		}
		return instance;
	}

	/**
	 * 获取主题资源封装
	 * 
	 * @param ctx
	 *            上下文
	 * @return 主题资源
	 */
	public ThemeResources getThemeResources(final Context ctx) {
		// Kept as the application context from whichever entry point runs first, so later loads
		// never hold an activity context.
		if (appContext == null) {
			appContext = ctx.getApplicationContext();
		}
		// When nothing has been loaded yet, a default-theme wrapper with the localized default
		// name and a null plugin context is built here, so this method does not hand out null.
		synchronized (lock) {
			if (themeResources == null) {
				themeId = ThemeConfig.defaultThemeId;
				String themeName = appContext
						.getString(R.string.theme_detail_name_default);
				themeResources = new ThemeResources(ctx, themeId, themeName,
						null);
			}
			return themeResources;
		}
	}

	/**
	 * 获取当前加载的主题id
	 * 
	 * @return 主题id
	 */
	public int getThemeId() {
		// Read under the lock because loadThemePackage writes themeId inside the same lock while
		// it swaps the wrapper.
		synchronized (lock) {
			return themeId;
		}
	}

	/**
	 * 加载用户设置中已生效的主题皮肤
	 * 
	 * @param ctx
	 *            上下文
	 * @param reload
	 *            是否重新加载
	 */
	public void loadUsedTheme(Context ctx, boolean reload) {
		//根据主题id加载主题包
		loadThemeById(ctx, reload, -1);
	}

	/**
	 * 加载指定id的主题皮肤，id不大于0时加载用户设置中已生效的主题皮肤
	 * 
	 * @param ctx
	 *            上下文
	 * @param reload
	 *            是否重新加载
	 * @param mThemeId
	 *            主题id
	 */
	public void loadThemeById(Context ctx, boolean reload, int mThemeId) {
		// Cleared first; loadThemePackage sets it to true only once a wrapper is installed, so
		// isThemeLoaded reads false while loading and after a failed plugin load.
		themeLoaded = false;
		if (appContext == null) {
			appContext = ctx.getApplicationContext();
		}

		ThemeInfo info = null;
		// A positive id selects that theme's row; zero or a negative id, as loadUsedTheme passes
		// with -1, selects the row flagged theme_used = 1.
		if (mThemeId > 0) {
			info = ThemeDataWorker.queryTheme(ctx, "theme_id = " + mThemeId);
		}else {
			info = ThemeDataWorker.queryTheme(ctx, "theme_used = 1");
		}

		if(info != null && info.themeId != ThemeConfig.defaultThemeId) {
			//如果主题已下载完成，判断该主题是否已在安装之列
			if (info.downloadState != 0) {
				// When downloadState is nonzero, the theme counts only if findInstalledThemes
				// lists its id. With the SD card unmounted, the record is refreshed from the APK
				// at the installed entry's localPath, and a failed read marks the theme as not
				// installed.
				boolean isInstalled = false;
				Iterator iterator = ThemeDataWorker.findInstalledThemes().iterator();
				while (iterator.hasNext()) {
					ThemeInfo themeInfo = (ThemeInfo) iterator.next();
					if (info.themeId == themeInfo.themeId) {
						isInstalled = true;
						if (!QubeFileUtil.isSdCardMounted()) {
							// 在卸载SD卡的情况下，只能通过本地安装列表取得的localPath
							ThemeInfo localApkInfo = ThemeDataWorker.readThemeFromApk(new File(themeInfo.localPath));
							if (localApkInfo != null) {
								info.copyAll(localApkInfo);
							} else {
								isInstalled = false;// apk读取失败
							}
						}
						break;
					}
				}
				// Dropping the record sends control to the default-theme branch below.
				if (!isInstalled) {
					info = null;
				}
			}
		}
		// The two values from getThemeVersionRange are passed to getThemeStatus; only a status
		// above 0 accepts the theme.
		int[] versionInfo = ThemeDataWorker
				.getThemeVersionRange(LauncherApp.getInstance());
		if (info != null
				&& ThemeDataWorker.getThemeStatus(info, versionInfo[0],
						versionInfo[1]) > 0) {
			if (info.themeId != ThemeConfig.defaultThemeId) {

				//非默认主题则复制到统一目录
				String destPath = QubeFileUtil.getThemesPath()
						+ File.separator + info.themeId + ".apk";
				// The APK is copied to the themes directory as <themeId>.apk, for example 57.apk
				// for id 57. An existing copy is reused without copying again. If the copy fails,
				// localPath keeps the original location. deleteStaleApks keeps only this file
				// name.
				if(!QubeFileUtil.fileExists(destPath)) {
					if(QubeFileUtil.copyFile(info.localPath,destPath))
						info.localPath = destPath;
				}
				else{
					info.localPath = destPath;
				}
			}
			QRomLog.d("ThemeLoader", "Load used theme form DB :"+info.localPath);
		} else {
			// 在此处删除旧图标
			ThemeIconManager.deleteIconFiles(ctx);

			// Fallback path: generated icon files are deleted and the default id is stored as the
			// used theme. A rejected record is reused with the default id and name, and
			// loadThemePackage ignores its path for the default id.
			ThemeDataWorker.setUsedThemeId(ctx, ThemeConfig.defaultThemeId);
			if (info == null) {
				info = new ThemeInfo();
			}
			info.themeId = ThemeConfig.defaultThemeId;
			info.name = ctx.getString(R.string.theme_detail_name_default);
		}
		QRomLog.d("ThemeLoader", "Load used theme form DB :" + info.themeId+" ; "+info.localPath);
		// Passes appContext rather than ctx, so the wrapper is built on the application context.
		loadThemePackage(appContext, info.themeId, info.name, info.localPath);
		// A reload reapplies the wallpaper every time. On a first load, the wallpaper is set only
		// while the preference wallpaper_default_pic_used is false, and the flag is then set so
		// this happens once across launches.
		if (reload) {
			reloadResources(ctx);
		} else {
			// 首次进入Launcher时设置壁纸
			final SettingsManager sm = SettingsManager.getInstance();
			if (!sm.launcherModule.getBoolean("wallpaper_default_pic_used", false)) {
				getThemeResources(ctx).setWallpaper();
				sm.launcherModule.putBoolean("wallpaper_default_pic_used", true);
			}
		}
	}

	/**
	 * 安装测试主题
	 * 
	 * @param ctx
	 */
	public void installTestTheme(Context ctx) {
		// The first line of theme_test.txt, trimmed, names an APK in the themes directory. That
		// APK is loaded with id -1 and a fixed display name, and its wallpaper is applied.
		if (!StringUtils.isEmpty(readTestThemeName())) {
			String testThemePath = QubeFileUtil.getThemesPath()
					+ File.separator + readTestThemeName().trim();
			this.loadThemePackage(appContext, -1, "测试主题", testThemePath);
			getThemeResources(ctx).setWallpaper();
		}
	}

	/**
	 * apply wallpaper
	 */
	public void reloadResources(Context ctx) {
		// Only reapplies the wallpaper from the current wrapper; the wrapper itself is not
		// rebuilt.
		getThemeResources(ctx).setWallpaper();
	}

	/**
	 * 安装主题包
	 * 
	 * @param ctx
	 * @param filePath
	 * @param fileName
	 */
	public static void installThemePackage(final Context ctx, String filePath,
			String fileName) {
		// Does nothing when ctx is null or the source file is missing. A file outside the themes
		// directory is copied into it first, and a failed copy stops here before anything is
		// written or broadcast.
		if (ctx != null) {
			final String sourcePath = filePath + File.separator + fileName;
			if (QubeFileUtil.fileExists(sourcePath)) {
				final String themesPath = QubeFileUtil.getThemesPath();
				if (!TextUtils.equals(filePath, themesPath)) {
					final String destPath = themesPath + File.separator
							+ fileName;
					if (!QubeFileUtil.copyFile(sourcePath, destPath)) {
						QRomLog.w(ThemeLoader.class.getSimpleName(),
								"installThemePackage copy failed: from "
										+ sourcePath + " to " + destPath);
						return;
					}
				}
				// Records the file name for readTestThemeName. Write errors are only printed, and
				// the broadcast below is still sent.
				final File testFile = new File(themesPath + File.separator
						+ "theme_test.txt");
				OutputStream outStram = null;
				try {
					outStram = new BufferedOutputStream(new FileOutputStream(
							testFile));
					outStram.write(fileName.getBytes());
					outStram.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (outStram != null) {
						try {
							outStram.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// 广播应用测试主题
				Intent intent = new Intent(ThemeDetailFrame.ACTION_APPLY_THEME);
				// The apply broadcast carries the default theme id together with test_theme = 1,
				// so the receiver can tell this is a test-theme request.
				intent.putExtra("apply_theme_id",
						ThemeConfig.defaultThemeId);
				intent.putExtra("test_theme", 1);
				ctx.getApplicationContext().sendBroadcast(intent);
			}
		}
	}

	/**
	 * Returns the first line of theme_test.txt, or null when the file is missing, unreadable or
	 * empty. Both the reader and the stream are closed in the finally block.
	 */
	private static String readTestThemeName() {
		final File file = new File(QubeFileUtil.getThemesPath(),
				"theme_test.txt");
		String fileName = null;
		BufferedReader reader = null;
		FileInputStream inStream = null;
		try {
			inStream = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
			fileName = reader.readLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileName;
	}

	/**
	 * 加载主题包作为主题皮肤
	 * 
	 * @param ctx
	 *            上下文
	 * @param newThemeId
	 *            主题ID
	 * @param themeName
	 *            主题名称
	 * @param apkPath
	 *            主题包路径
	 */
	private void loadThemePackage(Context ctx, int newThemeId,
			String themeName, String apkPath) {
		// Accepts any non-null ctx for the default id, even with an empty path. A non-default id
		// also needs a non-empty apkPath; otherwise only "invalid param" is logged and no state
		// changes.
		if (ctx != null
				&& !(TextUtils.isEmpty(apkPath) && newThemeId != ThemeConfig.defaultThemeId)) {
			if (appContext == null) {
				appContext = ctx.getApplicationContext();
			}
			// Holds the previous wrapper so it can be released after the swap, outside the
			// branches below.
			ThemeResources temp = null;
			// The default theme needs no APK: the wrapper is replaced under the lock with a null
			// plugin context, and the theme is marked loaded.
			if (newThemeId == ThemeConfig.defaultThemeId) {
				QRomLog.d("ThemeLoader",
						"load theme from uninstalled apk : themeId is default theme");
				synchronized (lock) {
					temp = themeResources;
					themeId = ThemeConfig.defaultThemeId;
					themeResources = new ThemeResources(ctx, themeId,
							themeName, null);
					themeLoaded = true;
				}
			} else {
				// 作为相对独立的主题包来加载
				ThemePackage themePackage = new ThemePackage();
				try {
					// The package name comes from the archive itself. Any exception is only
					// logged, leaving packageName empty, which skips the class loader and ends in
					// the fallback below.
					PackageInfo packageInfo = PackageManagerUtils
							.getArchivePackageInfo(apkPath,
									PackageManager.GET_ACTIVITIES);
					if (packageInfo != null
							&& packageInfo.applicationInfo != null) {
						themePackage.packageName = packageInfo.applicationInfo.packageName;
					}
				} catch (Exception e) {
					QRomLog.e("ThemeLoader",
							"can't init ThemeContext by classLoader : "
									+ e.getMessage());
				}

				if (!TextUtils.isEmpty(themePackage.packageName)) {
					// The dex output directory is emptied before the new class loader is created,
					// so optimized output from an earlier theme APK is not picked up. A failed
					// delete is only logged, and a null directory leaves classLoader unset.
					final File dexDir = getDexDir(ctx);
					if (dexDir != null) {
						try {
							QubeFileUtil.deleteDirectoryContents(dexDir);
						} catch (IOException e) {
							QRomLog.w("ThemeLoader", e.getMessage());
						}

						try {
							// The app's class loader is the parent, and no native library path is
							// given. Any exception leaves classLoader null, which leads to the
							// default fallback.
							themePackage.classLoader = new DexClassLoader(
									apkPath, dexDir.getAbsolutePath(), null,
									appContext.getClassLoader());
						} catch (Exception e) {
							themePackage.classLoader = null;
							QRomLog.e("ThemeLoader",
									"can't load theme package dynamically : "
											+ e.getMessage());
						}
					}
				} else {
					QRomLog.d("ThemeLoader",
							"load theme from uninstalled apk : can't get package name");
				}

				if (themePackage.classLoader != null
						&& themePackage.packageName != null) {
					// The current wrapper is detached before the plugin context is built. If this
					// step fails, themeResources stays null until the fallback below or
					// getThemeResources creates a default one.
					synchronized (lock) {
						if (themeResources != null) {
							temp = themeResources;
							themeResources = null;
						}
						try {
							PluginContext themeContext = new PluginContext(
									appContext.getApplicationContext(),
									apkPath, themePackage.classLoader,
									themePackage.packageName);

							// A pending requestReload also rejects the plugin here, so that load
							// ends in the default theme; reloadPending is cleared after this
							// attempt.
							if (themeContext.getAssets() == null
									|| reloadPending) {
								QRomLog.d(
										"ThemeLoader",
										"load theme from uninstalled apk , can't read assets form themeContext");
							} else {
								themeId = newThemeId;
								themeResources = new ThemeResources(appContext,
										themeId, themeName, themeContext);
								themeLoaded = true;
								QRomLog.d("ThemeLoader",
										"load theme from uninstalled apk succesed");
							}
						} catch (Exception e) {
							QRomLog.e("ThemeLoader",
									"can't init ThemeContext by classLoader : "
											+ e.getMessage());
						}
					}
				}

				// 主题没有成功加载，则启用默认主题
				if (!themeLoaded) {
					// The fallback wrapper uses the default id but keeps the themeName passed in,
					// and stores the default id as the used theme. themeLoaded stays false.
					QRomLog.d("ThemeLoader",
							"load theme from uninstalled apk , themeLoaded = false");
					synchronized (lock) {
						themeId = ThemeConfig.defaultThemeId;
						themeResources = new ThemeResources(ctx, themeId,
								themeName, null);
						ThemeDataWorker.setUsedThemeId(ctx,
								ThemeConfig.defaultThemeId);
					}
				}
				// Cleared after every non-default attempt, whether it succeeded or not; the
				// default-id branch leaves the flag untouched.
				reloadPending = false;
			}

			// The replaced wrapper is told the new themeId through runOnMainThread, and its cache
			// is cleared.
			if (temp != null && temp != themeResources) {
				temp.runOnMainThread(themeId);
				temp.clearCache();
			}
		} else {
			QRomLog.e("ThemeLoader", "invalid param");
		}
	}

	/**
	 * 主题是否已加载
	 * 
	 * @return true已加载
	 */
	public boolean isThemeLoaded() {
		return themeLoaded;
	}

	/**
	 * 请求重新加载主题
	 */
	public void requestReload() {
		// Only the next non-default loadThemePackage checks this flag, and it rejects the plugin
		// load there.
		reloadPending = true;
	}

	/**
	 * 删除主题目录下的非使用apk
	 */
	public void deleteStaleApks() {

		// Runs under the lock so themeId cannot change during the scan. Each file whose name
		// contains ".apk" is deleted unless it contains <themeId>.apk; with themeId 57, 57.apk is
		// kept and 12.apk is deleted.
		synchronized (lock) {
			final File apkHome = new File(QubeFileUtil.getThemesPath());
			File[] files = apkHome.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isFile() && file.getName().contains(".apk")
							&& !file.getName().contains(themeId + ".apk")) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 在非应用图标resource模式下手动组合生成icon图标
	 * 
	 * @param ctx
	 *            上下文
	 * @param packName
	 *            应用包名
	 * @param image
	 *            图片
	 * @param badgeBitmap
	 *            徽章
	 * @param isBitmapBuilder
	 *            是否自定义生成
	 * @return 组合生成的图标Bitmap
	 */
	public Bitmap composeIcon(final Context ctx, final String packName,
			final Bitmap image, final Bitmap badgeBitmap,
			final boolean isBitmapBuilder) {

		// Reads the preprocess flag from the theme, or from the R.bool fallback, and detects the
		// opaque bounds of the image with it. The full composition then runs with the mask applied
		// and no sampling options.
		final boolean needPreprocess = themeResources
				.getBoolean2("launcher_theme_icon_bool_preprocess_flag",
						R.bool.launcher_theme_icon_bool_preprocess_flag);
		final BitmapBounds bounds = ThemeIconUtils.detectIconBounds(image,
				needPreprocess);
		return composeIconWithShape(ctx, packName, image, badgeBitmap, isBitmapBuilder,
				bounds, true, null);
	}

	/**
	 * 组合生成icon图标
	 * 
	 * @param ctx
	 *            上下文
	 * @param packName
	 *            应用包名
	 * @param image
	 *            应用原始图标
	 * @param badgeBitmap
	 *            徽章
	 * @param isBitmapBuilder
	 *            是否自定义生成
	 * @param bounds
	 *            图标边界
	 * @param shouldMask
	 *            是否需要加遮罩
	 * @param options
	 *            生成参数
	 * @return 组合生成的图标Bitmap
	 */
	public Bitmap composeIconWithShape(final Context ctx, final String packName,
			final Bitmap image, final Bitmap badgeBitmap,
			final boolean isBitmapBuilder, final BitmapBounds bounds,
			final boolean shouldMask, final BitmapFactory.Options options) {

		Bitmap result = null;
		// Returns null for a null or recycled image, for a zero size, or when MemoryEngine returns
		// no bitmap.
		if (image != null && !image.isRecycled()) {
			Bitmap icon = null;
			final ThemeResources res = getThemeResources(ctx);
			final int outerSize = res.getDimensionPixelSize2(null,
					R.dimen.launcher_theme_icon_outer_size);
			/**
			 * 采样处理
			 */
			final int widthHeight = (options != null && options.inSampleSize > 1) ? outerSize
					/ options.inSampleSize
					: outerSize;
			// The canvas side is the outer size divided by inSampleSize when that is above 1; for
			// example, outer 96 with inSampleSize 2 gives 48x48. Every dimension below is scaled
			// by widthHeight / outerSize to match.
			if (widthHeight != 0) {
				icon = MemoryEngine.getInstance().createBitmap(widthHeight, widthHeight,
						Bitmap.Config.ARGB_8888);
			}

			if (outerSize != 0 && icon != null) {

				// For example, a shadow height of 8 with outer 96 and a canvas side of 48 gives
				// 48*8/96 = 4.
				final int shadowHeight = (int) ((float) (widthHeight
						* res.getDimensionPixelSize2(
								"launcher_theme_icon_shadow_height",
								R.dimen.launcher_theme_icon_shadow_height)) / outerSize);
				final Canvas canvas = new Canvas(icon);
				final Paint paint = new Paint(Paint.DITHER_FLAG
						| Paint.FILTER_BITMAP_FLAG);
				final int innerSize = res.getDimensionPixelSize2(null,
						R.dimen.launcher_theme_icon_inner_size);
				// Square bounds in builder mode draw the image at the inner size plus padding:
				// 5*scale for theme id 102, 2*scale otherwise. With inner 72, scale 2, outer 96
				// and canvas 48: (72+4)*48 = 3648, and 3648/96 gives a width of 38.
				if (bounds.square && isBitmapBuilder) {
					final int scaledWidthHeight = (innerSize
							+ (int) ((res.getThemeId() == 102 ? 5
									* res.scale
									: 2 * res.scale))) * widthHeight;
					final int width = (int) ((float) scaledWidthHeight / outerSize);
					final RectF bitmapRect = ThemeIconUtils.calculateIconRect(
							width, bounds);
					// The image is centred horizontally, and vertically within the area left above
					// the shadow; the branch below does the same.
					final float xOffset = (widthHeight - bitmapRect.width()) / 2;
					final float yOffset = (widthHeight - bitmapRect.height() - shadowHeight) / 2;
					bitmapRect.offset(xOffset, yOffset);
					canvas.drawBitmap(image, bounds.rect, bitmapRect,
							paint);
				} else {

					// Other icons first get a background from getIconBackground when the theme
					// declares one or more backgrounds. The image is then drawn at innerSize
					// scaled by scale percent and lifted by dy.
					final int numBg = res
							.getInteger2(
									"launcher_theme_config_icon_background_num",
									R.integer.launcher_theme_config_icon_background_num,
									res.isDefaultResourceUsed());
					// iconBounds is an instance field reused as the destination rectangle, so it
					// is reset here and again before masking.
					iconBounds.set(0, 0, widthHeight, widthHeight);
					if (numBg > 0) {
						final Bitmap bg = getIconBackground(packName, numBg);
						if (bg != null) {
							canvas.drawBitmap(bg, null, iconBounds, paint);
						}
					}
					// 组合时外部直径比例
					final int scale = res.getInteger2(
							"launcher_theme_icon_rect_scale",
							R.integer.launcher_theme_icon_rect_scale, true);
					// 内部居中图片的上偏移
					final int dy = (int) ((float) (widthHeight
							* res.getDimensionPixelSize2("launcher_theme_icon_composite_inner_image_dy", R.dimen.launcher_theme_icon_composite_inner_image_dy)) / outerSize);
					// With inner 72, scale 80, canvas 48 and outer 96: 72*80/100*48/96 = 28.8,
					// which truncates to a width of 28.
					final int width = (int) ((float) innerSize * scale / 100.0F * widthHeight / outerSize);
					final RectF bitmapRect = ThemeIconUtils.calculateIconRect(width, bounds);
					final float xOffset = (widthHeight - bitmapRect.width()) / 2;
					// For example, a 28-pixel image on a 48 canvas with shadow 4 and dy 2 gets
					// (48-28-4)/2 - 2 = 6.
					final float yOffset = (widthHeight - bitmapRect.height() - shadowHeight) / 2 - dy;
					bitmapRect.offset(xOffset, yOffset);
					canvas.drawBitmap(image, bounds.rect, bitmapRect,
							paint);
				}

				// The mask and shadow come from the theme, or from the bundled drawables when
				// defaults are in use. drawWithMask applies them over the whole canvas.
				if (shouldMask) {
					iconBounds.set(0, 0, widthHeight, widthHeight);
					final Bitmap mask = res
							.loadBitmapWithDefault(
									"launcher_theme_icon_mask",
									R.drawable.launcher_theme_icon_mask,
									res.isDefaultResourceUsed());
					final Bitmap shadow = res.loadBitmapWithDefault(
							"launcher_theme_icon_shadow",
							R.drawable.launcher_theme_icon_shadow,
							res.isDefaultResourceUsed());
					ThemeIconUtils.drawWithMask(canvas, iconBounds, paint,
							mask, shadow);
				}
			}
			result = icon;
		}
		return result;
	}

	/**
	 * 获取默认的icon 背景
	 * 
	 * @param packName
	 * @param numBg
	 *            背景数量
	 * @return 背景图片
	 */
	private static Bitmap getIconBackground(final String packName,
			final int numBg) {
		Bitmap result = null;
		if (numBg > 0) {

			// Picks a background index so the same package tends to get the same background. A
			// numeric packName uses |value| % numBg; for example "17" with 4 backgrounds gives 1.
			// Other names use |hashCode| % numBg, and an empty name uses the current time.
			int position = 0;
			if (!TextUtils.isEmpty(packName)) {
				try {
					position = Math.abs(Integer.parseInt(packName)) % numBg;
				} catch (NumberFormatException ex) {
					position = Math.abs(packName.hashCode()) % numBg;
				}
			} else {
				position = (int) (System.currentTimeMillis() % numBg);
			}
			// The name launcher_theme_icon_bg_<position> is looked up in the theme, with the
			// fallback id offset by position from a fixed base.
			final String resName = String.format(
					"launcher_theme_icon_bg_%1$d", position);
			// 默认图标背景资源id
			result = themeResources.loadBitmapWithDefault(resName, position + 2130837812, themeResources.isDefaultResourceUsed());
		}

		return result;
	}

	/**
	 * 根据当前皮肤获取按钮颜色
	 * 
	 * @return
	 */
	public ColorStateList getButtonTextColors() {
		// The three colours are read under the lock so a concurrent load cannot swap the wrapper
		// between reads. ColorStateList uses the first matching spec, so pressed wins over
		// disabled, and the trailing {0} spec matches any state as the normal colour.
		synchronized (lock) {
			final int colorNormal = themeResources.getColor2(
					"launcher_theme_dialog_button_color_text_normal",
					R.color.launcher_theme_dialog_button_color_text_normal,
					true);
			final int colorPressed = themeResources.getColor2(
					"launcher_theme_dialog_button_color_text_pressed",
					R.color.launcher_theme_dialog_button_color_text_pressed,
					true);
			final int colorDisabled = themeResources
					.getColor2(
							"launcher_theme_dialog_button_color_text_disabled",
							R.color.launcher_theme_dialog_button_color_text_disabled,
							true);
			final int[][] states = { { android.R.attr.state_pressed },
					{ -android.R.attr.state_enabled }, { 0 } };
			final int[] colors = { colorPressed, colorDisabled, colorNormal };
			return new ColorStateList(states, colors);
		}
	}

	/**
	 * 根据当前皮肤获取列表文本颜色
	 * 
	 * @return
	 */
	public ColorStateList getDialogListTextColors() {
		synchronized (lock) {
			// Same as the button colours, except that pressed is read from the list-view key,
			// still falling back to the button pressed colour.
			final int colorNormal = themeResources.getColor2(
					"launcher_theme_dialog_button_color_text_normal",
					R.color.launcher_theme_dialog_button_color_text_normal,
					true);
			final int colorPressed = themeResources
					.getColor2(
							"launcher_theme_dialog_list_view_color_text_pressed",
							R.color.launcher_theme_dialog_button_color_text_pressed,
							true);
			final int colorDisabled = themeResources
					.getColor2(
							"launcher_theme_dialog_button_color_text_disabled",
							R.color.launcher_theme_dialog_button_color_text_disabled,
							true);
			final int[][] states = { { android.R.attr.state_pressed },
					{ -android.R.attr.state_enabled }, { 0 } };
			final int[] colors = { colorPressed, colorDisabled, colorNormal };
			return new ColorStateList(states, colors);
		}
	}

	/**
	 * 获取按钮背景
	 * 
	 * @return
	 */
	public StateListDrawable createButtonBackground() {
		// The drawables are read under the lock; the states are added afterwards.
		// StateListDrawable takes the first match, so the empty catch-all state must be added
		// last.
		final StateListDrawable btnStatelist = new StateListDrawable();
		final Drawable normal;
		final Drawable pressed;
		final Drawable disabled;
		synchronized (lock) {
			normal = themeResources
					.getDrawable2(
							"launcher_theme_dialog_button_bg_normal",
							R.drawable.launcher_theme_dialog_button_bg_normal,
							true);

			pressed = themeResources.getDrawable2(
					"launcher_theme_dialog_button_bg_pressed",
					R.drawable.launcher_theme_dialog_button_bg_pressed, true);

			disabled = themeResources
					.getDrawable2(
							"launcher_theme_dialog_button_bg_disabled",
							R.drawable.launcher_theme_dialog_button_bg_disabled,
							true);
		}
		btnStatelist.addState(new int[] { android.R.attr.state_pressed },
				pressed);
		btnStatelist.addState(new int[] { -android.R.attr.state_enabled },
				disabled);
		btnStatelist.addState(new int[] {}, normal);
		return btnStatelist;
	}

	/**
	 * 获取文本编辑背景
	 * 
	 * @return
	 */
	public StateListDrawable createEditBackground() {
		// The focused drawable is listed before the empty catch-all state, so focus takes
		// precedence over normal.
		final StateListDrawable edittextStatelist = new StateListDrawable();
		final Drawable normal;
		final Drawable focused;
		synchronized (lock) {
			normal = themeResources.getDrawable2(
					"launcher_theme_dialog_edit_bg_normal",
					R.drawable.launcher_theme_dialog_edit_bg_normal, true);
			focused = themeResources.getDrawable2(
					"launcher_theme_dialog_edit_bg_focused",
					R.drawable.launcher_theme_dialog_edit_bg_focused, true);
		}

		edittextStatelist.addState(new int[] { android.R.attr.state_focused },
				focused);

		edittextStatelist.addState(new int[] {}, normal);
		return edittextStatelist;
	}

	/**
	 * 获取模式-确认框 选择框提示
	 * 
	 * @return
	 */
	public StateListDrawable createCheckboxBackground() {
		// state_checked maps to the checked drawable; any other state falls through to the
		// unchecked one.
		final StateListDrawable editStatelist = new StateListDrawable();

		final Drawable normal;
		final Drawable focused;
		synchronized (lock) {
			normal = themeResources
					.getDrawable2(
							"launcher_dialog_v2_checkbox_btn_is_not_checked",
							R.drawable.launcher_dialog_v2_checkbox_btn_is_not_checked,
							true);

			focused = themeResources.getDrawable2(
					"launcher_dialog_v2_checkbox_btn_checked",
					R.drawable.launcher_dialog_v2_checkbox_btn_checked, true);
		}

		editStatelist.addState(new int[] { android.R.attr.state_checked },
				focused);
		editStatelist.addState(new int[] {}, normal);
		return editStatelist;
	}

	/**
	 * 获取列表Item背景
	 * 
	 * @param position
	 *            item在list中的位置，0-first，1-middle，2-last
	 * @return
	 */
	public StateListDrawable createListItemBackground(final int position) {
		final StateListDrawable result = new StateListDrawable();
		final Drawable normal = new ColorDrawable(Color.TRANSPARENT);
		final GradientDrawable pressed = new GradientDrawable();
		synchronized (lock) {
			// Position 0 rounds only the top corners and 2 only the bottom ones, by 8*scale (16
			// pixels at scale 2); any other position keeps square corners. The radii array takes
			// pairs in the order top-left, top-right, bottom-right, bottom-left.
			if (position == 0) {
				final float radius = 8 * themeResources.scale;
				pressed.setCornerRadii(new float[] { radius, radius, radius,
						radius, 0, 0, 0, 0 });
			} else if (position == 2) {
				final float radius = 8 * themeResources.scale;
				pressed.setCornerRadii(new float[] { 0, 0, 0, 0, radius,
						radius, radius, radius });

			}
			pressed.setColor(themeResources
					.getColor2(
							"launcher_theme_dialog_list_item_color_bg_pressed",
							R.color.launcher_theme_dialog_list_item_color_bg_pressed,
							true));
		}
		result.addState(new int[] { android.R.attr.state_pressed }, pressed);
		result.addState(new int[] {}, normal);
		return result;
	}

	/**
	 * 保存默认Zip包中的原始壁纸
	 * 
	 * @param context
	 * @param themeId
	 * @param path
	 */
	public static void saveDefaultWallpaper(Context context, int themeId,
			String path) {
		// Stops early when path is empty, when a record whose file still exists is already saved
		// for this theme, or when either external directory cannot be obtained.
		if (TextUtils.isEmpty(path)) {
			return;
		}

		// 保存过则不保存
		String oldWallpaperProtoUrl = ThemeLoader.queryProtoUrl(context,
				themeId);
		if (oldWallpaperProtoUrl != null) {
			return;
		}

		// 取得解压壁纸文件的保存路径
		File dirThumbnail = QubeFileUtil.getExternalDir(context,
				"wallpaper/thumbnail");
		File dirProto = QubeFileUtil.getExternalDir(context, "wallpaper/proto");
		if (dirThumbnail == null || dirProto == null) {
			return;
		}

		// The output names end with the theme id; id 57 gives default_wallpaper_thumbnail_57 and
		// default_wallpaper_57.
		String wallpaperThumbnailUrl = dirThumbnail.getAbsolutePath()
				+ File.separator + "default_wallpaper_thumbnail_" + themeId;
		String wallpaperProtoUrl = dirProto + File.separator
				+ "default_wallpaper_" + themeId;

		boolean wallpaperProtoUrlSaved = false;
		boolean wallpaperThumbnailUrlSaved = false;
		ZipFile newZipFile = null;
		try {
			newZipFile = new ZipFile(path);
			// The wallpaper entry is assets/ followed by the key that getWallpaperPathFromZip
			// reads from the archive. The thumbnail uses a fixed entry name. Each copy's result
			// decides what is recorded below.
			String key = QubeFileUtil
					.getWallpaperPathFromZip(newZipFile);
			//默认壁纸
			final ZipEntry entryWallpaper = newZipFile.getEntry("assets/"
					+ key);
			if (entryWallpaper != null) {
				InputStream is = newZipFile.getInputStream(entryWallpaper);
				FileOutputStream fos = new FileOutputStream(new File(
						wallpaperProtoUrl));
				wallpaperProtoUrlSaved = QubeFileUtil.copyStream(is, fos);
				QubeFileUtil.closeStreams(is, fos);
			}

			//小图
			final String thumbnailURL = "assets/wallpaper/default_wallpaper_thumbnail.jpg";
			final ZipEntry smallImage = newZipFile.getEntry(thumbnailURL);
			if (smallImage != null) {
				InputStream is = newZipFile.getInputStream(smallImage);
				FileOutputStream fos = new FileOutputStream(new File(
						wallpaperThumbnailUrl));
				wallpaperThumbnailUrlSaved = QubeFileUtil.copyStream(is, fos);
				QubeFileUtil.closeStreams(is, fos);
			}
		} catch (IOException e) {
			QRomLog.d("ThemeLoader", e.getMessage());
		} finally {
			if (newZipFile != null) {
				try {
					newZipFile.close();
				} catch (IOException e) {
					QRomLog.d("ThemeLoader", e.getMessage());
				}
			}
		}
		// A record is written only when the full image was copied; a missing thumbnail is stored
		// as "". Without the full image, any extracted thumbnail is deleted.
		if (wallpaperProtoUrlSaved) {
			String themeName = queryThemeName(context, themeId);
			ThemeLoader.saveWallpaperRecord(context, themeId,
					themeName,
					wallpaperThumbnailUrlSaved ? wallpaperThumbnailUrl : "",
					wallpaperProtoUrl);
		} else {
			QubeFileUtil.deleteFilePath(wallpaperThumbnailUrl);
		}
	}

	/**
	 * 查询主题默认壁纸的原图路径，文件不存在时删除记录
	 * 
	 * @param context
	 * @param nThemeId
	 *            主题id
	 * @return 原图路径
	 * */
	protected static String queryProtoUrl(Context context, int nThemeId) {

		// Looks only at the non-lock-screen row of the theme. When the recorded file no longer
		// exists, that row is deleted and null is returned, so callers treat the wallpaper as
		// never saved.
		String wallpaperProtoUrl = null;
		Cursor cur = null;
		final String[] columns = { "sProtoUrl" };
		final String equal = "theme_id = " + nThemeId + " AND "
				+ "isLockScreen" + " = " + 0;
		try {
			cur = context.getContentResolver().query(
					LauncherFunctionProvider.wallpaperUri, columns, equal, null,
					null);
			if (cur == null || !cur.moveToFirst()) {
				wallpaperProtoUrl = null;
			} else {
				wallpaperProtoUrl = cur.getString(0);
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		if (wallpaperProtoUrl != null) {
			File file = new File(wallpaperProtoUrl);
			if (!file.exists()) {
				context.getContentResolver().delete(
						LauncherFunctionProvider.wallpaperUri, equal, null);
				wallpaperProtoUrl = null;
			}
		}
		return wallpaperProtoUrl;
	}

	protected static boolean saveWallpaperRecord(Context context,
			int nThemeId, String name, String wallpaperThumbnailUrl,
			String wallpaperProtoUrl) {
		// Rejects a null context, theme id 0 and an empty full-image path. The stored name is the
		// theme name formatted into the localized prefix string.
		if (context == null || nThemeId == 0
				|| TextUtils.isEmpty(wallpaperProtoUrl)) {
			return false;
		} else {
			// 主题名称前缀
			final String nameAll = String.format(context.getResources()
					.getString(R.string.setting_wallpaper_theme_name_prefix),
					name);
			final ContentValues values = new ContentValues();
			// Fixed column values: wallpaper type 0, adapted colour 0, processed 1, lock screen 0.
			final int nWallpaperType = 0;
			final int nBlackType = 0;
			final int nIsFilted = 1;
			final int nIsLockScreen = 0;

			values.put("iId", Integer.valueOf(nWallpaperType));
			values.put("theme_id", Integer.valueOf(nThemeId));
			values.put("sName", nameAll);
			// 壁纸zip解压文件无作者
			values.put("sAuthor", "");
			// 缩略图
			values.put("sThumbnailsUrl", wallpaperThumbnailUrl);
			// 原始图
			values.put("sProtoUrl", wallpaperProtoUrl);
			values.put("eAdaptedColor", Integer.valueOf(nBlackType));
			values.put("isProcessed", Integer.valueOf(nIsFilted));
			values.put("isLockScreen", Integer.valueOf(nIsLockScreen));

			final String oldWallpaperProtoUrl = queryProtoUrl(context,
					nThemeId);
			// An existing valid record is updated, otherwise a new one is inserted. When no row
			// changes or the insert returns no uri, both extracted files are deleted so that no
			// unrecorded files are left behind.
			if (oldWallpaperProtoUrl != null) {
				final String equal = "theme_id" + " = " + nThemeId;
				int id = context.getContentResolver().update(
						LauncherFunctionProvider.wallpaperUri, values, equal,
						null);
				if (id == 0) {
					QubeFileUtil.deleteFilePath(wallpaperThumbnailUrl);
					QubeFileUtil.deleteFilePath(wallpaperProtoUrl);
					return false;
				}
				return true;
			} else {
				final Uri uri = context.getContentResolver().insert(
						LauncherFunctionProvider.wallpaperUri, values);

				if (uri == null) {
					QubeFileUtil.deleteFilePath(wallpaperThumbnailUrl);
					QubeFileUtil.deleteFilePath(wallpaperProtoUrl);
					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * @param context
	 *            上下文
	 * @param id
	 *            主题的id
	 * @return 主题名称
	 * */
	private static String queryThemeName(Context context, int id) {
		// Returns "" when the theme has no row or the read throws, so the prefix format still gets
		// a string.
		String result = "";
		final String selection = "theme_id = " + id;
		final Cursor cursor = context.getContentResolver().query(
				ThemeDBProvider.THEME_URI, new String[] { "theme_name" },
				selection, null, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 获取dex缓存目录
	 * 
	 * @param ctx
	 *            上下文
	 * @return 寻找到的dex缓存目录
	 */
	private static File getDexDir(Context ctx) {
		// The directory is files/themes/dex in app-private storage. It is created on demand, and
		// null is returned when it cannot be created, which makes loadThemePackage skip the class
		// loader.
		final File dexDir = new File(ctx.getFilesDir().getAbsolutePath()
				+ File.separator + "themes" + File.separator + "dex");
		if (dexDir.exists() || dexDir.mkdirs()) {
			return dexDir;
		}
		return null;
	}
}
