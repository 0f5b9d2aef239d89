/*
 * Provides screen measurements, status-bar window flag helpers and a density override for launcher
 * resources. A singleton caches the width, height, adjusted density and dpi, and the status bar
 * height, all from updateMetrics; each getter reruns updateMetrics while its field is still zero.
 * The adjusted density never drops below a bucket chosen from pixel width: 3.0 from 1080, 2.0 from
 * 720 and 1.5 from 480. The static window helpers cast the Context to Activity and choose their
 * flags by LauncherUtils.useFullscreenFlag.
 */
package com.tencent.qube.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DisplayHelper {
	private static float cachedMinDensity = 0;
	private static float baseScale = 0.0f;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private float density = 0;
	private int usableWidth = 0;
	private int usableHeight = 0;
	private int statusBarHeight = 0;
	private int densityDpi = 0;

	private static DisplayHelper instance = null;

	private DisplayHelper() {
		this.updateMetrics();
	}

	/**
	 * Creates the instance on the first call, which reads the metrics at once; later calls return
	 * the same object.
	 */
	public static DisplayHelper getInstance() {
		if (DisplayHelper.instance == null)
			DisplayHelper.instance = new DisplayHelper();
		return DisplayHelper.instance;
	}

	/**
	 * Does nothing if the window service or the default display is unavailable, and earlier values
	 * are kept. Width and height are raw pixels, while density and densityDpi are raised to the
	 * width buckets by computeDensity and computeDensityDpi.
	 */
	public final void updateMetrics() {
		final WindowManager wm = (WindowManager) LauncherApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			final DisplayMetrics dm = new DisplayMetrics();
			if (wm.getDefaultDisplay() != null) {
				wm.getDefaultDisplay().getMetrics(dm);
				screenWidth = dm.widthPixels;
				screenHeight = dm.heightPixels;
				density = computeDensity(dm.widthPixels, dm.density);
				densityDpi = computeDensityDpi(dm.widthPixels, dm.densityDpi);

				statusBarHeight = 0;
				LauncherUtils.init();
				// Reads the platform's internal status_bar_height dimension by reflection; on any
				// failure the height stays 0 and the estimate below is used.
				try {
					final Class<?> c = Class.forName("com.android.internal.R$dimen");
					final Field field = c.getDeclaredField("status_bar_height");
					statusBarHeight = LauncherApp.getInstance().getResources().getDimensionPixelSize(field.getInt(null));
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
				// Fall back to an estimate from the screen density
				if (statusBarHeight == 0) {
					// The case is chosen by the raw densityDpi, but the result is scaled by the
					// adjusted density. For example, a medium-density screen 480 pixels wide gets
					// density 1.5, so 25 * 1.5 gives 37.
					switch (dm.densityDpi) {
					case DisplayMetrics.DENSITY_MEDIUM:
						statusBarHeight = (int) /* 25 */(25 * density);
						break;
					case DisplayMetrics.DENSITY_HIGH:
						statusBarHeight = (int) /* 38 */(38 * density);
						break;
					case DisplayMetrics.DENSITY_LOW:
						statusBarHeight = (int) /* 19 */(19 * density);
						break;
					default:
						statusBarHeight = (int) /* 25 */(25 * density);
					}
				}

				usableWidth = screenWidth;
				usableHeight = screenHeight - statusBarHeight;
			}
		}
	}

	/**
	 * Zero counts as not yet measured, so each call measures again until a display is found.
	 */
	public final int getScreenWidth() {
		if (screenWidth == 0)
			updateMetrics();
		return screenWidth;
	}

	public final int getScreenHeight() {
		if (screenHeight == 0)
			updateMetrics();
		return screenHeight;
	}

	/**
	 * On HONEYCOMB_MR2 and later, returns the full display height from Display.getRealMetrics via
	 * reflection. It falls back to the cached height otherwise or on failure. The local variable
	 * shadows the field, so the cached screenHeight stays unchanged.
	 */
	public final int getRealScreenHeight() {
		int screenHeight = this.getScreenHeight();
		final WindowManager wm = (WindowManager) LauncherApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			final Display dp = wm.getDefaultDisplay();
			final DisplayMetrics dm = new DisplayMetrics();
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					Method mt = dp.getClass().getMethod("getRealMetrics", DisplayMetrics.class);
					mt.invoke(dp, dm);
					screenHeight = dm.heightPixels;
				}
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		return screenHeight;
	}

	public final float getDensity() {
		if (density == 0)
			updateMetrics();
		return density;
	}

	public final float getDensityDpi() {
		if (densityDpi == 0)
			updateMetrics();
		return densityDpi;
	}

	public final int getUsableWidth() {
		if (usableWidth == 0)
			updateMetrics();
		return usableWidth;
	}

	public final int getUsableHeight() {
		if (usableHeight == 0)
			updateMetrics();
		return usableHeight;
	}

	public final int getStatusBarHeight() {
		if (statusBarHeight == 0)
			updateMetrics();
		return statusBarHeight;
	}

	/**
	 * The Context must be an Activity, or the cast throws ClassCastException. When
	 * useFullscreenFlag is false, FLAG_FORCE_NOT_FULLSCREEN is also cleared, because that flag
	 * overrides FLAG_FULLSCREEN and would keep the bar visible.
	 */
	public final static void hideStatusBar(final Context context) {
		final Window window = ((Activity) context).getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (!LauncherUtils.useFullscreenFlag) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	/**
	 * Without useFullscreenFlag, the bar is shown by adding FLAG_FORCE_NOT_FULLSCREEN on top of
	 * FLAG_FULLSCREEN, which is the state isFullScreen reads. With useFullscreenFlag,
	 * FLAG_FULLSCREEN and FLAG_LAYOUT_INSET_DECOR are cleared instead.
	 */
	public final static void showStatusBar(final Context context) {
		final Window window = ((Activity) context).getWindow();
		if (LauncherUtils.useFullscreenFlag) {
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	/**
	 * Clears both flags that showStatusBar sets, but only when useFullscreenFlag is false;
	 * otherwise it changes nothing.
	 */
	public final static void restoreStatusBar(final Context context) {
		final Window window = ((Activity) context).getWindow();
		if (!LauncherUtils.useFullscreenFlag) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	/**
	 * Checks FLAG_FULLSCREEN when useFullscreenFlag is set; otherwise the window counts as
	 * fullscreen unless FLAG_FORCE_NOT_FULLSCREEN is set.
	 */
	public final static boolean isFullScreen(final Context context) {
		boolean isFullScreen = true;
		final WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		if (LauncherUtils.useFullscreenFlag) {
			isFullScreen = (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
		} else {
			isFullScreen = (params.flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) <= 0;
		}
		return isFullScreen;
	}

	public final static void setTranslucentStatusBar(final Context context, final boolean enabled) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final Window window = ((Activity) context).getWindow();
			if (enabled) {
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	public final static void setTranslucentNavigationBar(final Context context, final boolean enabled) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final Window window = ((Activity) context).getWindow();
			if (enabled) {
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}

	/**
	 * Uses the same width buckets as computeDensity, but here the bucket replaces the density even
	 * when the device density is higher: 1440 pixels wide at 3.5 gives 3.0. Below 480 pixels it
	 * returns getDensity().
	 */
	public final float getAdaptiveScale() {
		float adaptiveScale = getDensity();
		final float currentWidth = getScreenWidth();
		if (currentWidth >= 1080)
			adaptiveScale = 3.0F;
		else if (currentWidth >= 720)
			adaptiveScale = 2.0F;
		else if (currentWidth >= 480)
			adaptiveScale = 1.5F;
		return adaptiveScale;
	}

	/**
	 * Uses the shorter screen side, so portrait and landscape give the same value; 1080x1920 at a
	 * system density of 2.625 yields 3.0.
	 */
	public final static float getSmallestScreenDensity(final Context context) {
		if (cachedMinDensity <= 0) {
			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				final DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				final int px = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
				cachedMinDensity = computeDensity(px, dm.density);
			}
		}

		return cachedMinDensity;
	}

	/**
	 * Returns the larger of the system density and the width bucket. For example, 720 pixels at
	 * 2.0 stays 2.0, 1440 at 3.5 stays 3.5, and 320 at 1.0 has bucket 0 and stays 1.0.
	 */
	private static float computeDensity(final int px, final float density) {
		float baseDensity = 0;
		if (px >= 1080)
			baseDensity = 3.0F;
		else if (px >= 720)
			baseDensity = 2.0F;
		else if (px >= 480)
			baseDensity = 1.5F;

		final float adaptiveScale = baseDensity; // 获取根据像素类型而适配的基础密度
		if (density > adaptiveScale)
			return density; // 当前表面密度大于基础密度时，返回当前密度
		else
			return baseDensity; // 否则，返回基础密度
	}

	/**
	 * 以最小屏幕密度乘以160得出densityDpi。
	 */
	public final static float getDensityDpiForScale(final Context context) {
		return getSmallestScreenDensity(context) * 160;
	}

	/**
	 * Unlike computeDensity, a matched bucket replaces the system dpi even when the system dpi is
	 * higher; below 480 pixels the system value is kept.
	 */
	private static int computeDensityDpi(final int px, final int defaultDensityDpi) {
		int screenDpi = 0;
		if (px >= 1080)
			screenDpi = 480;
		else if (px >= 720)
			screenDpi = 320;
		else if (px >= 480)
			screenDpi = 240;
		else {
			return defaultDensityDpi;
		}
		return screenDpi;
	}

	/**
	 * 以表面密度的最小值适配所有资源。
	 */
	public final static boolean applyResourceDensity(final Resources res, final Context context) {
		// Returns true only when the resources differed and the update took effect; when they
		// already match it returns false without touching them.
		boolean applySuccess = false;
		if (res != null && context != null) {
			final float originalDensity = getSmallestScreenDensity(context);
			final float originalDensityDpi = getDensityDpiForScale(context);

			final DisplayMetrics displayMetrics = res.getDisplayMetrics();
			if (displayMetrics.density != originalDensity || displayMetrics.densityDpi != originalDensityDpi) {
				applySuccess = updateResourceDensity(res, context, originalDensity, originalDensityDpi);
			}
		}
		return applySuccess;
	}

	/**
	 * Changes the DisplayMetrics object that res returns and sets scaledDensity equal to density,
	 * which drops the user font scale. It then applies the change through updateConfiguration and
	 * reads the values back to confirm them.
	 */
	private static boolean updateResourceDensity(final Resources res, final Context context, final float originalDensity, final float originalDensityDpi) {
		boolean updateSuccess = false;
		if (res != null && context != null) {
			final DisplayMetrics displayMetrics = res.getDisplayMetrics();
			displayMetrics.density = originalDensity;
			displayMetrics.scaledDensity = originalDensity;
			displayMetrics.densityDpi = (int) originalDensityDpi;
			res.updateConfiguration(null, displayMetrics);
			if (res.getDisplayMetrics().density == originalDensity && res.getDisplayMetrics().densityDpi == originalDensityDpi) {
				updateSuccess = true;
			}
		}
		return updateSuccess;
	}
	
	/**
	 * Gives 18 scaled pixels, rounded half up, from the resources' scaledDensity; for example,
	 * 2.625 gives 47.25 + 0.5, which truncates to 47.
	 */
	public final static int getDefaultTextSize(final Context context, final float scale) {
		return (int)(18.0f * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
