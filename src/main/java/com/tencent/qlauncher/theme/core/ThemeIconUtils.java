/*
 * Loads launcher activity icons and labels through package queries, and measures where an icon
 * bitmap's visible pixels lie so it can be fitted into a target size. detectIconBounds picks one
 * of two scans. Both scans read pixels into one int buffer, shared through a weak reference and
 * guarded by a lock, so concurrent callers wait instead of overwriting each other's data. The
 * resulting BitmapBounds feeds calculateIconRect. drawWithMask clips an already drawn icon to a
 * mask and then overlays a frame.
 */
package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qube.memory.MemoryEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class ThemeIconUtils {

	/**
	 * Reused ARGB buffer for both scans. It is held weakly, so the garbage collector may drop it,
	 * after which the next scan allocates a new one. It may be larger than the current bitmap
	 * needs.
	 */
	private static WeakReference pixelCache = null;

	/**
	 * 回收bitmap
	 * 
	 * @param bitmap
	 *            要回收的bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 使用mask贴图对bitmap裁剪,最后贴上边框
	 * */
	public static void drawWithMask(Canvas cv, Rect rect, Paint paint, Bitmap mask, Bitmap frame) {
		if (mask != null) {
			// DST_IN keeps the pixels already on the canvas only where the mask is opaque, so the
			// icon must be drawn before this call. The xfermode is cleared afterwards so the frame
			// and later draws with the same paint blend normally.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			cv.drawBitmap(mask, null, rect, paint);
			paint.setXfermode(null);
		}
		if (frame != null) {// 画边框
			cv.drawBitmap(frame, null, rect, paint);
		}
	}

	/**
	 * Held for the whole of each scan, because the scan both fills and rewrites the shared
	 * pixelCache buffer.
	 */
	private static final byte[] lock = new byte[] {};

	/**
	 * 需要考虑图标形状是否方形
	 */
	public static RectF calculateIconRect(int bitmapSize, BitmapBounds bitmapBounds) {
		// Ratio of the shorter side to the longer, at most 1; for example bounds 100 wide and 50
		// high give 2, which is inverted to 0.5.
		float scale = (float) bitmapBounds.rect.width() / bitmapBounds.rect.height();
		if (scale > 1) {
			scale = 1 / scale;
		}
		// A square icon gets its shorter side set to bitmapSize and its longer side enlarged, so
		// with 0.5 and bitmapSize 48 a wide icon yields 96 by 48. Otherwise the longer side
		// becomes bitmapSize and the shorter shrinks, giving 48 by 24.
		if (bitmapBounds.square) {
			return bitmapBounds.rect.width() > bitmapBounds.rect.height() ? new RectF(0, 0, bitmapSize / scale, bitmapSize)
					: new RectF(0, 0, bitmapSize, bitmapSize / scale);
		} else {
			return bitmapBounds.rect.width() > bitmapBounds.rect.height() ? new RectF(0, 0, bitmapSize, scale * bitmapSize)
					: new RectF(0, 0, scale * bitmapSize, bitmapSize);
		}
	}

	/**
	 * 侦测Bitmap的边界范围，并判断是否是方图标 isIcon 是否是从图标加载
	 */
	public static BitmapBounds detectIconBounds(Bitmap bitmap, boolean isIcon) {
		if (isIcon) {
			return analyzeShape(bitmap);
		} else {
			return scanTransparentBounds(bitmap);
		}

	}

	/**
	 * 扫描不透明像素的边界，并按不透明像素的占用面积判断是否方形
	 */
	private static BitmapBounds analyzeShape(Bitmap bitmap) {
		final BitmapBounds bitmapBounds = new BitmapBounds();
		final int W = bitmap.getWidth();
		final int H = bitmap.getHeight();
		synchronized (lock) {
			int[] pixel = null;
			final int count = W * H;
			if (pixelCache != null) {
				pixel = (int[]) pixelCache.get();
			}
			if (pixel == null || pixel.length < count) {
				pixel = new int[count];
				pixelCache = new WeakReference(pixel);
			}
			// Stride W places row h at offset h*W, so only the first W*H entries of a larger
			// cached buffer are used.
			bitmap.getPixels(pixel, 0, W, 0, 0, W, H);
			for (int h = 0; h < H; h++) {
				for (int w = 0; w < W; w++) {
					int color = pixel[h * W + w];
					if (color == 0) {
						continue;
					}
					final int a = Color.alpha(color);
					// Pixels with alpha above 28 extend the bounds, which here hold inclusive
					// right and bottom indices. Their buffer entries are replaced by the bare
					// alpha so the next pass can compare against 178.
					if (a > 28) {
						bitmapBounds.rect.left = (bitmapBounds.rect.left < w && bitmapBounds.rect.left != 0) ? bitmapBounds.rect.left : w;
						bitmapBounds.rect.right = bitmapBounds.rect.right < w ? w : bitmapBounds.rect.right;
						bitmapBounds.rect.top = (bitmapBounds.rect.top < h && bitmapBounds.rect.top != 0) ? bitmapBounds.rect.top : h;
						bitmapBounds.rect.bottom = bitmapBounds.rect.bottom < h ? h : bitmapBounds.rect.bottom;
						int y = a;
						pixel[h * W + w] = y;
					}
				}
			}
			int valid = 0;
			// Counts the entries inside the bounds whose stored value exceeds 178, which gives the
			// nearly opaque coverage.
			for (int h = bitmapBounds.rect.top; h <= bitmapBounds.rect.bottom; h++) {// 检测占用面积
				for (int w = bitmapBounds.rect.left; w < bitmapBounds.rect.right; w++) {
					final int c = pixel[h * W + w];
					if (c > 178) {
						valid++;
					}
				}
			}
			float ratio = (float) bitmapBounds.rect.width() / bitmapBounds.rect.height();
			float area = (float) valid / (bitmapBounds.rect.width() * bitmapBounds.rect.height());
			// Square means an aspect ratio between 0.8 and 1.25 and at least 93 percent coverage;
			// 100 by 100 bounds with 9400 counted pixels give 0.94 and pass.
			bitmapBounds.square = ratio >= 0.8f && ratio <= 1.25f && area >= 0.93f;
		}
		return bitmapBounds;
	}

	private static BitmapBounds scanTransparentBounds(Bitmap bitmap) {
		final BitmapBounds bitmapBounds = new BitmapBounds();
		final int W = bitmap.getWidth();
		final int H = bitmap.getHeight();
		synchronized (lock) {
			int[] pixel = null;
			final int count = W * H;
			if (pixelCache != null && pixelCache.get() != null && ((int[]) pixelCache.get()).length >= count) {
				pixel = (int[]) pixelCache.get();
			} else {
				pixel = new int[count];
				pixelCache = new WeakReference(pixel);
			}
			bitmap.getPixels(pixel, 0, W, 0, 0, W, H);
			{
				boolean left, right;
				left = right = false;
				// Scans columns inward from both edges at once and stops when each side has met a
				// pixel with alpha above 28. Right is stored as W - w, one past the last visible
				// column, so with W 100 and a hit at w 10 right becomes 90. Only the first W/2
				// columns are checked, so a side with no hit in its half keeps 0.
				for (int w = 0; w < W / 2; w++) {
					for (int h = 0; h < H; h++) {
						if (!left && Color.alpha(pixel[h * W + w]) > 28) {
							bitmapBounds.rect.left = w;
							left = true;
						}
						if (!right && Color.alpha(pixel[h * W + W - 1 - w]) > 28) {
							bitmapBounds.rect.right = W - w;
							right = true;
						}
					}
					if (left && right) {
						break;
					}
				}
			}
			{
				boolean top, bottom;
				top = bottom = false;
				// Same inward scan for rows, with bottom stored one past the last visible row.
				for (int h = 0; h < H / 2; h++) {
					for (int w = 0; w < W; w++) {
						if (!top && Color.alpha(pixel[h * W + w]) > 28) {
							bitmapBounds.rect.top = h;
							top = true;
						}
						if (!bottom && Color.alpha(pixel[(H - h - 1) * W + w]) > 28) {
							bitmapBounds.rect.bottom = H - h;
							bottom = true;
						}
					}
					if (top && bottom) {
						break;
					}
				}
			}
		}
		return bitmapBounds;
	}

	public static Bitmap loadIconBitmap(ActivityInfo actInfo) {
		try {
			// Any exception while resolving resources or decoding is logged and yields null, and
			// an activity whose icon resource id is not positive also yields null.
			Resources resources = PackageManagerUtils.getAppResources(actInfo.applicationInfo);
			final int iconResId = actInfo.getIconResource();
			if (iconResId > 0) {
				return MemoryEngine.getInstance().decodeResourceWithConfig(resources, iconResId, Bitmap.Config.ARGB_8888, false);
			}
		} catch (Exception ex) {
			QRomLog.w("ThemeIconUtils", ex.getMessage());
		}
		return null;
	}

	public static Bitmap loadLauncherIcon(Context context, String pkgName, String className) {
		Intent shortCutIntent = new Intent();
		shortCutIntent.setClassName(pkgName, className);
		shortCutIntent.addCategory("android.intent.category.LAUNCHER");
		// The query names one component plus the LAUNCHER category; the icon of the first match is
		// loaded, or null is returned when the list is null or empty.
		List<ResolveInfo> resolveInfoList = DefaultAppManager.queryActivities(context, shortCutIntent, 0);

		return ((resolveInfoList == null || resolveInfoList.size() == 0) ? null : loadIconBitmap(resolveInfoList.get(0).activityInfo));
	}

	public static List getLauncherActivities(Context context) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveInfos = DefaultAppManager.queryActivities(context, shortcutIntent, 0);
		// Never returns null, so callers can iterate the result directly.
		return (resolveInfos == null) ? new ArrayList() : resolveInfos;
	}
	
	public static String getActivityLabel(Context context, final String pkgName, final String className) {
        final Intent shortcutIntent = new Intent();
        shortcutIntent.setClassName(pkgName, className);
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        final List<ResolveInfo> resolveInfos = DefaultAppManager.queryActivities(context, shortcutIntent, 0);
        // The label is loaded with the launcher application's package manager; null when the
        // component does not resolve.
        return (resolveInfos != null && resolveInfos.size() > 0) ? resolveInfos.get(0).activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager()).toString() : null;
    }
}
