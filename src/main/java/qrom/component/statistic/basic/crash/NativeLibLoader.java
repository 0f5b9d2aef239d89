/*
 * Decides where the native crash library comes from and, for system apps, extracts it from the
 * app's own APK into files/libs so it can be loaded from there. getLibSource classifies the app;
 * ensureNativeLib reuses an extracted copy if one exists or calls copyLibFromApk to unpack
 * lib/armeabi/<name>, deleting any partial file when the copy fails.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;

public final class NativeLibLoader {
	
	/**
	 * 确保配置好native lib
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean ensureNativeLib(Context context) {
		return prepareLibrary(context, NATIVE_LIB_NAME);
	}
	
	/**
	 * Returns false for a null context or empty name; an existing file at files/libs/<name> counts
	 * as ready without checking its contents.
	 */
	private static boolean prepareLibrary(Context ctx, String fileName) {
		if (ctx == null || TextUtils.isEmpty(fileName)) {
			return false;
		}
		
		boolean result = false;
		String libsDirPath = ctx.getFilesDir() + File.separator + "libs";
		String soFilePath = libsDirPath + File.separator + fileName;
		
		try {
			File libFile = new File(soFilePath);
			
			if (libFile.exists()) {
				StatLog.debug("QRomLoadLibrary", "lib for system, so is exists!");
				result = true;
			} else {
				result = copyLibFromApk(ctx, fileName, libsDirPath);
				StatLog.debug("QRomLoadLibrary", "flag:" + result);
				// Removes a partly written file so the next call does not take it for a complete
				// library.
				if (!result) {
					File file = new File(soFilePath);
					if (file.exists())
						file.delete();
				}
			}
		} catch (Exception e) {
			StatLog.warn("QRomLoadLibrary", "error message: " + e.getMessage());
			result = false;
		}
		
		return result;
	}

	/**
	 * Returns -1 for a null context, 0 for a ROM framework build, SRC_APK_ASSERT (1) when the app
	 * has FLAG_SYSTEM, and SRC_APK (2) otherwise, including when the package lookup throws.
	 */
	public static int getLibSource(Context context) {
		if (context == null) {
			return -1;
		}
		if (AppInfo.isRomFramework(context)) {
			return 0;
		}
		
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AppInfo.getPackageName(), 0);
			
			if (packageInfo != null) {
			    // 如果是系统应用
			    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					return SRC_APK_ASSERT;
				}
			}
		} catch (Exception e) {
			StatLog.warn("QRomLoadLibrary", e.getMessage());
		}
		
		return SRC_APK;
	}
	
	private static boolean copyLibFromApk(Context ctx, String fileName,
			String dirPath) {	
		InputStream in = null;
		FileOutputStream out = null;
		try {
			File outFile = new File(dirPath);
			if (!outFile.exists()) {
				outFile.mkdirs();
			}
			outFile = new File(outFile, fileName);
			PackageInfo info = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			if (info != null) {
				// Opens the APK at publicSourceDir and looks only for the armeabi entry of the
				// library.
				String apkPath = info.applicationInfo.publicSourceDir;
				StatLog.debug("QRomLoadLibrary", "apkPath:" + apkPath);
				java.util.jar.JarFile apkFile = new java.util.jar.JarFile(
						new File(apkPath));
				java.util.jar.JarEntry jarEntry = apkFile.getJarEntry("lib"
						+ File.separator + NativeLibLoader.DEFAULT_ARCH
						+ File.separator + fileName);
				if (jarEntry != null) {
					in = apkFile.getInputStream(jarEntry);
					out = new FileOutputStream(outFile);
					// Copies in 2048-byte chunks until read returns -1.
					byte[] buf = new byte[2048];
					int len = -1;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					out.flush();
				} else {
					StatLog.debug("QRomLoadLibrary", "LibraryLoader tryCopySo package not contain so");
					StatLog.statWarn("其他: ", "应用开启了Native层Crash上报但未配置" + "libNativeRQDTMS_1_8_3.so" + ", 请在工程lib/armeabi/目录下配置该SO!");
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			StatLog.warn("QRomLoadLibrary", e);
			return false;
		} finally {
			// Runs on every path, including the early returns, so opened streams get closed.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	public static final String NATIVE_LIB_NAME = "libNativeRQDTMS_1_8_3.so";

	public final static int SRC_APK = 2;
	public final static int SRC_APK_ASSERT = 1;

	private static final String DEFAULT_ARCH = "armeabi";
}
