/*
 * Resolves theme values by resource name from a plugin's Resources when a PluginContext is given,
 * and falls back to the launcher's own resource ids otherwise. Bitmaps are decoded through
 * MemoryEngine and cached by name in weak references, so the GC may drop them; clearCache empties
 * this cache and the listener table. Wallpaper application copies the theme's default wallpaper
 * and thumbnail assets to external storage, records them with ThemeLoader, crops portrait images
 * to a screen-height square, and hands the file to WallpaperManager. Theme-change listeners are
 * held weakly in a table guarded by lock.
 */
package com.tencent.qlauncher.theme.core;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.text.TextUtils;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.WallpaperUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import qrom.component.log.QRomLog;

public final class ThemeResources {
	/**
	 * Display density from DisplayHelper, read once when the object is built.
	 */
	public final float scale = DisplayHelper.getInstance().getDensity();

	private Context context;
	private int themeId;
	private String themeName;
	private PluginContext pluginContext;
	/**
	 * Tri-state cache for isDefaultResourceUsed: -1 not yet read, 1 true, 0 false.
	 */
	private int defaultResUsed = -1;

	/**
	 * Monitor for cacheObject's check-then-put on weakItems.
	 */
	final byte[] lock = new byte[0];
	/**
	 * Maps a listener's hashCode to a WeakReference of it, so listeners are not kept alive by the
	 * theme.
	 */
	final SparseArray weakItems = new SparseArray();
	/**
	 * Keys are resource names or String.valueOf(defaultResId); values are WeakReference bitmaps.
	 */
	private final ConcurrentHashMap bitmapCache = new ConcurrentHashMap();
	
	/**
	 * A null pluginContext makes every lookup use the launcher's own context and resources.
	 */
	public ThemeResources(Context context, int themeId, PluginContext pluginContext) {
		this.context = context;
		this.themeId = themeId;
		this.themeName = "";
		this.pluginContext = pluginContext;
	}
	
	protected ThemeResources(Context context, int themeId, String themeName, PluginContext pluginContext) {
		this.context = context;
		this.themeId = themeId;
		this.themeName = themeName;
		this.pluginContext = pluginContext;
	}
	
	public final int getThemeId() {
		return themeId;
	}

	/**
	 * The default theme always counts as using default resources; other themes read the bool once
	 * and cache it, e.g. a first read of true stores 1 and later calls skip the lookup.
	 */
	public final boolean isDefaultResourceUsed() {
		if (themeId != ThemeConfig.defaultThemeId) {
			if (defaultResUsed == -1)
				defaultResUsed = getBoolean2("launcher_theme_default_resource_used", R.bool.launcher_theme_default_resource_used) ? 1 : 0;
			return defaultResUsed == 1;
		} else
			return true;
	}
	
	/**
	 * Uses the wallpaper path stored for this theme or, if none, copies fresh defaults; crops it,
	 * then opens the file or, for the default theme with no file, the bundled asset. Other themes
	 * with neither set nothing. Exceptions are logged and the stream is always closed.
	 */
	public final void setWallpaper() {
		
		String wallpaperName = 
			ThemeLoader.queryProtoUrl(this.context, this.themeId);
		if (wallpaperName == null) {
			wallpaperName = prepareDefaultWallpaper();
		}
		// Returns early on a null path, so the asset fallback below is never cropped.
		cropSingleScreenWallpaper(wallpaperName);
		InputStream wallpaperStream = null;
		try {
			if (wallpaperName != null) {
				wallpaperStream = new FileInputStream(wallpaperName);
			} else if (themeId == ThemeConfig.defaultThemeId) {
				String filePath = QubeFileUtil.getWallpaperPathFromAssets(context);
				wallpaperStream = context.getAssets().open(filePath);
			}
			
			if (wallpaperStream != null) {
				WallpaperUtils.suggestWallpaperSize(context, wallpaperName, 1);
				WallpaperManager wpManager = WallpaperManager.getInstance(context);
				if (wpManager != null) {
					wpManager.setStream(wallpaperStream);
				}
			}
			
		} catch (Exception e) {
			QRomLog.w("Theme", e.getMessage());
		} finally {
			try {
				if (wallpaperStream != null) {
					wallpaperStream.close();
				}
			} catch (IOException e) {
				QRomLog.w("Theme", e.getMessage());
			}
		}
	}
	
	/**
	 * Same flow as setWallpaper but always copies fresh default files and skips both the
	 * stored-path lookup and cropping.
	 */
	public final void applyDefaultWallpaper() {
		String wallpaperName = prepareDefaultWallpaper();
		
		InputStream wallpaperStream = null;
		try {
			if (wallpaperName != null) {
				wallpaperStream = new FileInputStream(wallpaperName);
			} else if (themeId == ThemeConfig.defaultThemeId) {
				String filePath = QubeFileUtil.getWallpaperPathFromAssets(context);
				wallpaperStream = context.getAssets().open(filePath);
			}
			
			if (wallpaperStream != null) {
				WallpaperUtils.suggestWallpaperSize(context, wallpaperName, 1);
				WallpaperManager wpManager = WallpaperManager.getInstance(context);
				if (wpManager != null) {
					wpManager.setStream(wallpaperStream);
				}
			}
			
		} catch (Exception e) {
			QRomLog.w("Theme", e.getMessage());
		} finally {
			try {
				if (wallpaperStream != null) {
					wallpaperStream.close();
				}
			} catch (IOException e) {
				QRomLog.w("Theme", e.getMessage());
			}
		}
	}
	
	/**
	 * With a plugin this is the path PluginContext was given as dexPath, which getResourceId
	 * passes as the package for getIdentifier.
	 */
	public final String getPackageName() {
		return this.pluginContext != null ? this.pluginContext.getPluginPath() : this.context.getPackageName();
	}
	
	public final Resources getResources() {
		return this.pluginContext != null ? this.pluginContext.getResources() : this.context.getResources();
	}
	
	public final AssetManager getAssets() {
		return this.pluginContext != null ? this.pluginContext.getAssets() : this.context.getAssets();
	}
	
	/**
	 * Returns 0 when there is no plugin, the name or type is empty, the lookup throws, or
	 * getIdentifier finds nothing; 0 is the "not found" value every caller checks.
	 */
	private int getResourceId(String type, String name) {
		int resId = 0;
		if (this.pluginContext != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
			try {
				resId = this.pluginContext.getResources().getIdentifier(name, type, getPackageName());
				return resId;
			} catch (Exception e) {
				return resId;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Lookup order: cache by name, cache by default id (if useDefault), decode from the plugin,
	 * then decode the launcher's default. A cached default is returned before the plugin is
	 * consulted. Results go into the cache only when cached is true.
	 */
	private Bitmap loadBitmap(String resName, int defaultResId, boolean useDefault, BitmapFactory.Options options,
			boolean cached) {
		int resId;
		Bitmap bitmap = getCachedBitmap(resName);
		if (bitmap == null) {
			if (useDefault) {
				bitmap = getCachedBitmap(String.valueOf(defaultResId));
			}
			
			// 默认资源没有，尝试用自定义资源
			if (this.pluginContext != null && bitmap == null) {
				// Plugin decode runs only when both cache lookups missed.
				resId = getResourceId("drawable", resName);
				if (resId != 0) {
					bitmap = MemoryEngine.getInstance().decodeResourceWithOptions(this.pluginContext.getResources(), resId, options);
					if (bitmap != null && cached) {
						this.bitmapCache.put(resName, new WeakReference(bitmap));
					}
				}
			}
		}

		// 自定义资源也没有，还可以用本地默认资源（静态图）
		if (bitmap == null && useDefault) {
			bitmap = MemoryEngine.getInstance().decodeResourceWithOptions(this.context.getResources(), defaultResId, options);
			if (bitmap != null && cached)
				this.bitmapCache.put(String.valueOf(defaultResId), new WeakReference(bitmap));
		}
		return bitmap;
	}
	
	public final Bitmap loadBitmapWithDefault(String resName, int defaultResId, boolean useDefault) {
		// Standard ARGB_8888 decode options, and the result is always cached.
		return loadBitmap(resName, defaultResId, useDefault, MemoryEngine.getInstance().getDecodeOptions(Bitmap.Config.ARGB_8888, false), true);
	}
	
	public final Bitmap loadBitmap(ThemeIconEntry entry, BitmapFactory.Options options) {
		// Null for a null entry or one with neither a name nor a default id.
		if (entry == null || (TextUtils.isEmpty(entry.resName) && entry.defaultResId == 0)) {
			return null;
		}
		// Bitmaps decoded with caller-supplied options are not cached; with null options the
		// standard options are used and the result is cached.
		if (options != null) {
			return loadBitmap(entry.resName, entry.defaultResId, entry.useDefault, options, false);
		} else {
			options = MemoryEngine.getInstance().getDecodeOptions(Bitmap.Config.ARGB_8888, false);
			return loadBitmap(entry.resName, entry.defaultResId, entry.useDefault, options, true);
		}
	}
	
	/**
	 * Plugin drawable first, then the launcher default only when useDefault is set and the id is
	 * nonzero, else null.
	 */
	public final Drawable getDrawable2(String resName, int defaultResId, boolean useDefault) {
		int resId = 0;
		try {
			if (this.pluginContext != null) {
				resId = getResourceId("drawable", resName);
				if (resId != 0) {
					Drawable drawable = this.pluginContext.getResources().getDrawable(resId);
					return drawable;
				}
			}
			return (useDefault && defaultResId != 0) ? this.context.getResources().getDrawable(defaultResId) : null;
		} catch (Exception ex) {
			StringBuilder builder = new StringBuilder();
			builder.append(ex.getClass().getName()).append(ex.getMessage()).append(":");
			builder.append("packageName = ").append(this.pluginContext == null ? this.context.getPackageName() : this.pluginContext.getPluginPath());
			builder.append("themeId = ").append(this.themeId);
			builder.append("resName = ").append(resName).append(";");
			builder.append("defaultResId = ").append(defaultResId).append(";");
			builder.append("resId = ").append(resId);
			QRomLog.w("Theme", builder.toString());
			return (useDefault && defaultResId != 0) ? this.context.getResources().getDrawable(defaultResId) : null;
		}
	}
	
	public final int getColor2(String resName, int defaultResId, boolean useDefault) {
		if (this.pluginContext != null) {
			int resId = getResourceId("color", resName);
			if (resId != 0) {
				return this.pluginContext.getResources().getColor(resId);
			}
		}
		// useDefault is ignored here: the default color is used whenever its id is nonzero, and a
		// missing color reads as 0.
		return (defaultResId != 0) ? this.context.getResources().getColor(defaultResId) : 0;
	}
	
	public final int getInteger2(String resName, int defaultResId, boolean useDefault) {
		if (this.pluginContext != null) {
			int resId = getResourceId("integer", resName);
			if (resId != 0) {
				return this.pluginContext.getResources().getInteger(resId);
			}
		}
		// -1000 is the "not found" result when neither the plugin nor a usable default supplies a
		// value.
		return (useDefault && defaultResId != 0) ? this.context.getResources().getInteger(defaultResId) : -1000;
	}
	
	public final int getDimensionPixelSize2(String resName, int defaultResId) {
		if (this.pluginContext != null) {
			int resId = getResourceId("dimen", resName);
			if (resId != 0) {
				return this.pluginContext.getResources().getDimensionPixelSize(resId);
			}
		}
		// defaultResId is looked up without a zero check, so callers must pass a valid dimension
		// id.
		return this.context.getResources().getDimensionPixelSize(defaultResId);
	}
	
	public final boolean getBoolean2(String resName, int defaultResId) {
		int resId = 0;
		try {
			if (this.pluginContext != null) {
				resId = getResourceId("bool", resName);
				if (resId != 0) {
					return this.pluginContext.getResources().getBoolean(resId);
				}
			}
			// Used whenever the plugin lookup finds nothing, so defaultResId must name a bool
			// resource.
			return this.context.getResources().getBoolean(defaultResId);
		} catch (Exception e) {
			StringBuilder builder = new StringBuilder();
			builder.append(e.getClass().getName()).append(e.getMessage()).append(":");
			builder.append("packageName = ").append(this.pluginContext == null ? this.context.getPackageName() : this.pluginContext.getPluginPath()).append(";");
			builder.append("themeId = ").append(this.themeId).append(";");
			builder.append("resName = ").append(resName).append(";");
			builder.append("defaultResId = ").append(defaultResId).append(";");
			builder.append("resId = ").append(resId);
			throw new IllegalArgumentException(builder.toString(), e.getCause());
		}
	}
	
	public final void clearCache() {
		this.weakItems.clear();
		this.bitmapCache.clear();
	}

	/**
	 * Returns null for an empty name or a miss. Entries whose bitmap was recycled are removed;
	 * entries whose weak reference was cleared return null but stay until overwritten by a later
	 * put.
	 */
	private Bitmap getCachedBitmap(String resName) {
		Bitmap result = null;
		if (!TextUtils.isEmpty(resName)) {
			WeakReference cachedBitmapRef = (WeakReference) this.bitmapCache.get(resName);
			if (cachedBitmapRef != null) {
				Bitmap cachedBitmap = (Bitmap) cachedBitmapRef.get();
				if (cachedBitmap == null || !cachedBitmap.isRecycled()) {
					result = cachedBitmap;
				} else {
					this.bitmapCache.remove(resName);
				}
			}
		}
		return result;
	}
	
	/**
	 * Keyed by hashCode: a live entry with the same hash code is kept, so a second listener with
	 * an equal hash is not stored; a cleared entry is replaced.
	 */
	public final void cacheObject(ThemeChangeListener object) {
		if (object != null) {
			synchronized (this.lock) {
				WeakReference ref = (WeakReference) this.weakItems.get(object.hashCode());

				if ((ref == null) || (ref.get() == null))
					this.weakItems.put(object.hashCode(), new WeakReference(object));
			}
		}
	}
	
	/**
	 * Uses post, not postDelayed, so the delay value is handed to MainThreadRunnable along with
	 * this object.
	 */
	protected final void runOnMainThread(int delay) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MainThreadRunnable(this, delay));
	}
	
	/**
	 * Needs a mounted SD card and both external dirs, else null. Copies the thumbnail and
	 * wallpaper assets (from the plugin when present) to files named by themeId, e.g.
	 * .../wallpaper/proto/default_wallpaper_259, and returns the wallpaper path only if the copy
	 * and saveWallpaperRecord both succeed.
	 */
	private String prepareDefaultWallpaper() {
		if (!QubeFileUtil.isSdCardMounted()) {
			return null;
		}
		
		String wallpaperName = null;
		File thumbDir = QubeFileUtil.getExternalDir(context, "wallpaper/thumbnail");
		File wallpaperDir = QubeFileUtil.getExternalDir(context, "wallpaper/proto");
		
		if (thumbDir == null || wallpaperDir == null) {
			return null;
		}
		
		String thumbFileName = thumbDir.getAbsolutePath() +  File.separator  
				+ "default_wallpaper_thumbnail_" + themeId;
		wallpaperName = wallpaperDir +  File.separator  
				+ "default_wallpaper_" + themeId;
		
		try {
			// A failed thumbnail copy is tolerated and recorded as an empty thumbnail path.
			boolean thumbSuccess = false;
			thumbSuccess = QubeFileUtil.copyAssetToFile((pluginContext == null) ? context : pluginContext, 
					"wallpaper/default_wallpaper_thumbnail.jpg", thumbFileName);
			boolean success = QubeFileUtil.copyAssetToFile((pluginContext == null) ? context : pluginContext, 
					QubeFileUtil.getWallpaperPathFromAssets((pluginContext == null) ? context : pluginContext), 
					wallpaperName);
			
			if (success) {
				boolean ret = ThemeLoader.saveWallpaperRecord(context, themeId, 
						themeName, thumbSuccess ? thumbFileName : "", wallpaperName);
				return ret ? wallpaperName : null;
			} else {
				QubeFileUtil.deleteFilePath(thumbFileName); // 删除上面保存的缩略图
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Only portrait images (width < height) are processed; landscape and square files stay
	 * untouched. The image is scaled to screen height, widened to at least screen width, and
	 * centred in a screenHeight by screenHeight canvas that overwrites the original file.
	 */
	private void cropSingleScreenWallpaper(String strPath) {

		if (strPath == null) {
			QRomLog.e("Theme", "processSingleScreenWallpaper() file path is null, return.");
			return;
		}

		File wallpaperFile = new File(strPath);
		if (!wallpaperFile.exists()) {
			QRomLog.e("Theme", "processSingleScreenWallpaper() file does not exist, return.");
			return;
		}
		
		// Decoding bounds only reads the size without allocating pixels, so the orientation check
		// costs no bitmap.
		BitmapFactory.Options optDim = new BitmapFactory.Options();
		optDim.inJustDecodeBounds = true;
		WallpaperUtils.decodeWallpaperBitmap(context, 1, strPath, optDim);
		
		int dimWidth = optDim.outWidth;
		int dimHeight = optDim.outHeight;
		
		if (dimWidth >= dimHeight) {
			QRomLog.e("Theme", "processSingleScreenWallpaper() not single screen wallpaper, return.");
			return;
		}
		
		final int screenWidth = DisplayHelper.getInstance().getScreenWidth();
		final int screenHeight = DisplayHelper.getInstance().getRealScreenHeight();
			
		// 目标尺寸的高度是屏幕高度，横图时宽度是屏幕宽度的2倍，如果原始壁纸宽度太窄，宽度放大到屏幕宽度，居中显示
		
		Rect srcRect = new Rect(0, 0, dimWidth, dimHeight);
		int dstWidth = 0;
		if (srcRect.width() > srcRect.height()) {
			dstWidth = screenWidth * 2;
		} else {
			// For the portrait images that reach here the canvas is square, with side equal to
			// screen height.
			dstWidth = screenHeight;
		}
		optDim.inJustDecodeBounds = false;
		Bitmap sourceBitmap = WallpaperUtils.decodeWallpaperBitmap(context, 1, strPath, optDim);
		if (sourceBitmap == null) {
			QRomLog.e("Theme", "processSingleScreenWallpaper() decode sourceBitmap error, return.");
			return;
		}
		Bitmap croppedBitmap = MemoryEngine.getInstance().createBitmap(dstWidth, screenHeight, Bitmap.Config.ARGB_8888);
		
		if (croppedBitmap == null) {
			QRomLog.trace("Theme", "processSingleScreenWallpaper() create croppedBitmap error-return false");
			return;
		}
		
		Rect dstRect = new Rect();
		if (srcRect.width() > srcRect.height()) {
			dstRect.right = dstWidth;
			dstRect.bottom = screenHeight;
		} else {
			// e.g. screen 1080x1920 and image 720x1280: right = 720*1920/1280 = 1080, bottom 1920.
			dstRect.right = (int)(srcRect.width() * ((float)screenHeight / srcRect.height()));
			dstRect.bottom = screenHeight;
			
			// e.g. image 500x1280 scales to width 750, below 1080, so it grows by 1.44 to 1080
			// wide and 2764 tall.
			if (dstRect.width() < screenWidth) {
				float scale = ((float)screenWidth / dstRect.width());
				dstRect.right = screenWidth;
				dstRect.bottom = (int)(scale * screenHeight);
			}
			// Centres the image: in the 720x1280 case dx = 1920 - 1080 = 840, offset 420, dy 0; in
			// the 500x1280 case dy = 1920 - 2764 = -844, so the top and bottom are cut by 422
			// each.
			int dx = dstWidth - dstRect.right;
			int dy = screenHeight - dstRect.bottom;
			dstRect.offset(dx/2, dy/2);
		}
		
		Canvas c = new Canvas(croppedBitmap);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		// SRC mode writes the source pixels as they are, with no blending against the canvas.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		c.drawBitmap(sourceBitmap, srcRect, dstRect, paint);
		// The source is recycled after drawing, then the cropped bitmap replaces the original
		// file.
		sourceBitmap.recycle();
		saveBitmap(croppedBitmap, strPath);
		
		// 缩略图也处理成居中的正方形
		File thumbFolder = QubeFileUtil.getExternalDir(context, "wallpaper/thumbnail");
		if (thumbFolder != null) {
			String thumbPath = thumbFolder.getAbsolutePath() + File.separator + "default_wallpaper_thumbnail_" + themeId;
			if (new File(thumbPath).exists()) {
				optDim = new BitmapFactory.Options();
				optDim.inJustDecodeBounds = true;
				WallpaperUtils.decodeWallpaperBitmap(context, 1, thumbPath, optDim);
				
				dimWidth = optDim.outWidth;
				dimHeight = optDim.outHeight;
				
				// A landscape or square thumbnail ends the method with the wallpaper already
				// saved.
				if (dimWidth >= dimHeight) {
					QRomLog.e("Theme", "processSingleScreenWallpaper() not single screen wallpaper, return.");
					return;
				}
				
				srcRect = new Rect(0, 0, dimWidth, dimHeight);
				optDim.inJustDecodeBounds = false;
				Bitmap bitmap = WallpaperUtils.decodeWallpaperBitmap(context, 1, thumbPath, optDim);
				if (bitmap == null) {
					QRomLog.e("Theme", "processSingleScreenWallpaper() decode thumbnail error, return.");
					return;
				}
				croppedBitmap = MemoryEngine.getInstance().createBitmap(dimHeight, dimHeight, Bitmap.Config.ARGB_8888);
				
				if (croppedBitmap == null) {
					QRomLog.trace("Theme", "processSingleScreenWallpaper() create croppedBitmap error-return false");
					return;
				}
				
				dstRect = new Rect();
				dstRect.right = dimWidth;
				dstRect.bottom = dimHeight;
				int dx = dimHeight - srcRect.right;
				int dy = dimHeight - srcRect.bottom;
				dstRect.offset(dx/2, dy/2);

				c = new Canvas(croppedBitmap);
				c.drawBitmap(bitmap, srcRect, dstRect, paint);
				
				bitmap.recycle();
				saveBitmap(croppedBitmap, thumbPath);
			}
		}
	}
	
	/**
	 * Writes to path + "_temp" first and swaps it in only if the JPEG was fully written, so a failed
	 * write leaves the old file untouched. JPEG keeps no alpha.
	 */
	private static void saveBitmap(final Bitmap sourceBitmap, final String path) {

		File saveFile = new File(path);
		File tempFile = new File(path + "_temp");

		QRomLog.trace("Theme", "--------processSingleScreenWallpaper() saveFile != null");
		OutputStream streamOut = null;
		boolean saved = false;
		try {
			// false truncates any leftover temp file from an earlier attempt.
			streamOut = new FileOutputStream(tempFile, false);
			saved = sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamOut);
			if (!saved) {
				QRomLog.e("Theme", "processSingleScreenWallpaper() compress failed, return.");
			}
		} catch (Exception ex) {
			QRomLog.trace("Theme", "--------processSingleScreenWallpaper() return. Cannot open file: " + tempFile.getAbsolutePath() + ", ex: " + ex.toString());
		}
		finally {
			if (streamOut != null) {
				try {
					streamOut.close();
				} 
				catch (IOException e) {
					e.printStackTrace();
					// A failed close counts as unsaved, so a possibly incomplete temp file is
					// never swapped in.
					saved = false;
				}
				// The swap also needs an opened stream; if opening failed, nothing is renamed and
				// the original stays.
				if (saved) {
					saveFile.delete();
					tempFile.renameTo(saveFile);
				}
			}
		}
	}
}
