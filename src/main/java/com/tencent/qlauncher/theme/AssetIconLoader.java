/*
 * Maps an app's package and class name to a PNG icon bundled in the app's assets and decodes it. A
 * component is classified through the shared type resolver only when its package is installed. A
 * resolved type that has a bundled file wins; otherwise a fixed component table is checked, and as
 * a last resort the file is named after the package. The file is looked up in a folder chosen from
 * the screen density read once at construction, with a default folder as fallback, and is decoded
 * through the shared memory engine as RGB_565.
 */
package com.tencent.qlauncher.theme;

import com.tencent.qube.memory.MemoryEngine;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.qlauncher.apptype.IconType;
import com.tencent.qlauncher.apptype.IconTypeResolver;
import com.tencent.qlauncher.model.WorkspaceItemInfo;
import com.tencent.qube.utils.QubeLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetIconLoader {
	private final Context context;
	private final Map<IconType, String> typeIconFiles;
	private final Map<ComponentName, String> componentIconFiles;
	private final int screenDensity;

	private final IconTypeResolver iconTypeResolver;

	/**
	 * Both tables are filled once here and only read afterwards by loadIcon, so no locking is used
	 * around them.
	 */
	public AssetIconLoader(Context context) {
		this.context = context;
		this.screenDensity = context.getResources().getDisplayMetrics().densityDpi;
		this.iconTypeResolver = IconTypeResolver.getInstance();
		this.typeIconFiles = new HashMap<IconType, String>(32);
		this.componentIconFiles = new HashMap<ComponentName, String>(64);
		this.typeIconFiles.put(IconType.CALCULATOR, "calculator.png");
		this.typeIconFiles.put(IconType.CALENDAR, "calendar.png");
		this.typeIconFiles.put(IconType.CAMERA, "camera.png");
		this.typeIconFiles.put(IconType.CLOCK, "clock.png");
		this.typeIconFiles.put(IconType.FILE_MANAGER, "filemanager.png");
		this.typeIconFiles.put(IconType.GALLERY, "gallery.png");
		this.typeIconFiles.put(IconType.MAIL, "mail.png");
		this.typeIconFiles.put(IconType.MARKET, "market.png");
		this.typeIconFiles.put(IconType.MESSAGE, "sms.png");
		this.typeIconFiles.put(IconType.MUSIC, "music.png");
		this.typeIconFiles.put(IconType.PEOPLE, "people.png");
		this.typeIconFiles.put(IconType.PHONE, "phone.png");
		this.typeIconFiles.put(IconType.SETTING, "setting.png");
		this.typeIconFiles.put(IconType.VOICE_SEARCH, "voicesearch.png");
		this.componentIconFiles.put(
				new ComponentName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity"), "googlemap.png");
	}

	/**
	 * Returns null when either name is empty or no asset can be opened. Example: a component
	 * resolving to CLOCK loads clock.png, while an unclassified com.example.app with no table
	 * entry loads com.example.app.png.
	 */
	public final Bitmap loadIcon(String packageName, String className) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className))
			return bitmap;
		String fileName = null;
		IconType type = null;
		// An uninstalled package skips type resolution, so it can only match the component table
		// or the package-named file.
		if (WorkspaceItemInfo.isPackageInstalled(context, packageName)) {
			type = this.iconTypeResolver.resolve(packageName, className);
		}
		if (type != null && this.typeIconFiles.containsKey(type))
			fileName = this.typeIconFiles.get(type);
		else {
			for (Map.Entry<ComponentName, String> entry : this.componentIconFiles
					.entrySet()) {
				ComponentName component = entry.getKey();
				if (TextUtils.equals(packageName, component.getPackageName())
						&& TextUtils.equals(className, component
								.getClassName())) {
					fileName = entry.getValue();
					break;
				}
			}
			if (TextUtils.isEmpty(fileName))
				fileName = packageName + ".png";
		}
		InputStream is = null;
		// If the file is missing from both folders, the IOException from opening is caught here
		// and the method returns null.
		try {
			is = this.openIconStream(fileName);
			bitmap = MemoryEngine.getInstance().decodeStreamWithConfig(is,
					Bitmap.Config.RGB_565, false);
		} catch (IOException ioe) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					QubeLog.d("AssetIconLoader", e.getMessage());
				}
			}
		}
		return bitmap;
	}

	private InputStream openIconStream(String fileName) throws IOException {
		// Densities of DENSITY_XXHIGH (480 dpi) and above use the 1080 folder; all lower densities
		// use the 720 folder.
		String dir = screenDensity >= DisplayMetrics.DENSITY_XXHIGH ? "launcher/icon/1080/"
				: "launcher/icon/720/";
		InputStream is = null;
		// When the density folder lacks the file, the default folder is tried, and a failure there
		// propagates to the caller.
		try {
			is = context.getAssets().open(dir + fileName);
		} catch (IOException ioe) {
			is = context.getAssets().open("launcher/icon/default/" + fileName);
		}
		return is;
	}
}
