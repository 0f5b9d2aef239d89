/*
 * Extracts native .so libraries bundled as assets under libs/armeabi into the app's private
 * files/libs folder and loads them with System.load. A version kept in SharedPreferences decides
 * whether the folder is rebuilt: if it differs from LIB_VERSION, every file is deleted, every .so
 * asset is copied and the version is saved, and a library still missing is then copied alone. Each
 * copy is checked against MD5 values from the assets' manifest.ini and tried twice. Static flags
 * make the per-library helpers load once per process, and lock guards the voice-config ready flag.
 */
package com.tencent.qlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.qube.asset.IniConfig;
import com.tencent.qube.asset.StringUtils;
import com.tencent.yiya.manager.YiyaConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import qrom.component.log.QRomLog;

public class LibraryLoader {
	
	/**
	 * Changing this makes the next loadLibrary call wipe and recopy every extracted library,
	 * because any stored version other than this one counts as stale.
	 */
	private static final int LIB_VERSION = 25;
	public static boolean matchLoaded = false;
	
	/**
	 * Each load flag is set only after loadLibrary returns, and loadLibrary throws instead of
	 * returning false, so a failed load leaves its flag false and is tried again on the next call.
	 */
	private static boolean bspatchLoaded = false;
	private static boolean vadLoaded = false;
	private static boolean speexLoaded = false;
	private static boolean aisoundLoaded = false;
	
	private static boolean configReady = false;
	
	public static final Object lock = new Object();

	private final Context context;
	private final File libDir;
	private final byte[] buffer = new byte[1024];

	private LibraryLoader(Context context) {
		this.context = context;
		this.libDir = new File(context.getFilesDir(), "libs");
	}
	
	/**
	 * Example: on a fresh install no version is saved, so 0 is read, which differs from 25; the
	 * folder is cleared, all libraries are copied and 25 is saved. A later call for libmatch.so
	 * finds files/libs/libmatch.so and loads it at once.
	 */
	public static boolean loadLibrary(Context context, String libName) {
		if (TextUtils.isEmpty(libName)) {
			throw new IllegalArgumentException("加载库名称为空");
		}
		LibraryLoader libLoader = null;
		if (!isVersionCurrent(context)) {
			libLoader = new LibraryLoader(context);
			libLoader.clearLibDir();
			libLoader.copyLibsFromAssets();
			saveVersion(context, LIB_VERSION);
		}
		File libDir = new File(context.getFilesDir(), "libs");
		File lib = new File(libDir, libName);
		if (!lib.exists()) {
			if (libLoader == null) {
				libLoader = new LibraryLoader(context);
			}
			libLoader.copyLibFromAssets(libName);
		}
		// Getting here without the file means the asset could not be copied or both copies failed
		// the checksum, so the caller gets an exception instead of false.
		if (!lib.exists()) {
			throw new IllegalStateException("加载" + libName + "失败, 文件不存在");
		} else {
			System.load(lib.getAbsolutePath());
			return true;
		}
	}
	
	private static boolean isVersionCurrent(Context context) {
		int version = getSavedVersion(context);
		return version == LIB_VERSION;
	}
	
	private static int getSavedVersion(Context context) {
		// A missing key reads as 0, which never equals LIB_VERSION and so forces a full copy.
		SharedPreferences prefs = context.getSharedPreferences("LIBRARY_VERSION", 0);
		int version = 0;
		version = prefs.getInt("VERSION", 0);
		return version;
	}

	private static void saveVersion(Context context, int version) {
		SharedPreferences prefs = context.getSharedPreferences("LIBRARY_VERSION", 0);
		prefs.edit().putInt("VERSION", LIB_VERSION).commit();
	}
	
	public static void loadMatchLib() {
		if (!matchLoaded) {
			LibraryLoader.loadLibrary(LauncherApp.getInstance(), "libmatch.so");
			matchLoaded = true;
		}
	}
	
	public static void loadBspatchLib() {
		if (!bspatchLoaded) {
			LibraryLoader.loadLibrary(LauncherApp.getInstance(), "libbspatch.so");
			bspatchLoaded = true;
		}
	}
	
	/**
	 * The match library goes through its own helper first so that matchLoaded is set for
	 * initYiyaConfig as well.
	 */
	public static void loadAudioLibs() {
		loadMatchLib();
		if (!aisoundLoaded) {
			aisoundLoaded = LibraryLoader.loadLibrary(LauncherApp.getInstance(), "libAisound.so");
		}
		if (!speexLoaded) {
			speexLoaded = LibraryLoader.loadLibrary(LauncherApp.getInstance(), "libspeex.so");
		}
		if (!vadLoaded) {
			vadLoaded = LibraryLoader.loadLibrary(LauncherApp.getInstance(), "libvadLib.so");
		}
	}
	
	public static void resetConfigReady(boolean reset) {
		synchronized (lock) {
			configReady = false;
		}
	}
	
	public static boolean isConfigReady() {
		synchronized (lock) {
			return configReady;
		}
	}
	
	/**
	 * configReady becomes true only if the match library was already loaded, so until then each
	 * call reloads the voice config and skips the pinyin path setup.
	 */
	public static void initYiyaConfig() {
		synchronized (lock) {
			if (!configReady) {
				LauncherApp instance = LauncherApp.getInstance();
				instance.getYiyaConfigManager();
				YiyaConfigManager.loadConfig(instance);
				
				if (matchLoaded) {
					LauncherApp.getInstance().getLauncherSearchManager().getMatchManager().initPinyinPaths(LauncherApp.getInstance());
					configReady = true;
				}
			}
		}
	}

	private void copyLibsFromAssets() {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String assetDir = "libs" + File.separator + getAbiDirectory();
			if (!libDir.exists()) {
				libDir.mkdirs();
			}
			IniConfig ini = readManifest(assetManager, assetDir + File.separator + "manifest.ini");
			String[] libs = assetManager.list(assetDir);
			if (libs != null && libs.length > 0) {
				for (String lib : libs) {
					if (lib != null && lib.endsWith(".so")) {
						File file = new File(libDir, lib);
						// 拷贝后校验MD5, 失败则删除并重试一次
						for (int i = 0; i < 2; i++) {
							try {
								is = assetManager.open(assetDir + File.separator + lib);
								fos = new FileOutputStream(file);
								copyStream(is, fos);
							} catch (IOException ex) {
								ex.printStackTrace();
							} finally {
								if (is != null) {
									try {
										is.close();
									} catch (IOException ex) {
										ex.printStackTrace();
									}
								}
								if (fos != null) {
									try {
										fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							// After two failed checks the file has been deleted and the loop moves
							// on to the next asset; loadLibrary copies that library alone when it
							// is later requested.
							if (!verifyChecksum(file, ini)) {
								file.delete();
							} else {
								break;
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// ignore
		}
	}
	
	/**
	 * Same two-attempt copy and MD5 check as the bulk copy, for one named library, with failures
	 * logged through QRomLog.
	 */
	private void copyLibFromAssets(String lib) {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		FileOutputStream fos = null;
		String assetDir = "libs" + File.separator + getAbiDirectory();
		IniConfig ini = readManifest(assetManager, assetDir + File.separator + "manifest.ini");
		if (!libDir.exists()) {
			libDir.mkdirs();
		}
		File file = new File(libDir, lib);
		for (int i = 0; i < 2; i++) {
			try {
				is = assetManager.open(assetDir + File.separator + lib);
				fos = new FileOutputStream(file);
				copyStream(is, fos);
			} catch (IOException ex) {
				QRomLog.w(LibraryLoader.class.getName(), ex.getMessage());
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						QRomLog.w(LibraryLoader.class.getName(), ex.getMessage());
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						QRomLog.w(LibraryLoader.class.getName(), e.getMessage());
					}
				}
			}
			if (!verifyChecksum(file, ini)) {
				file.delete();
			} else {
				break;
			}
		}
	}

	/**
	 * Removes the folder's direct entries so no file from an older version survives a full recopy.
	 */
	private void clearLibDir() {
		if (libDir.exists()) {
			File[] libs = libDir.listFiles();
			if (libs != null && libs.length > 0) {
				for (File lib : libs) {
					lib.delete();
				}
			}
		}
	}

	private static String getAbiDirectory() {
		return "armeabi";
	}

	private void copyStream(InputStream src, OutputStream dst) throws IOException {
		int len = 0;
		while ((len = src.read(buffer)) != -1) {
			dst.write(buffer, 0, len);
		}
		src.close();
		dst.flush();
		dst.close();
	}

	/**
	 * Example: for libspeex.so the manifest value looked up under MD5 and the file name is
	 * lowercased and compared with the hash of the copied file; a library with no entry gives
	 * null, which matches only when the computed value is null too.
	 */
	private static boolean verifyChecksum(File file, IniConfig ini) {
		if (ini == null) {
			return true;
		}
		if (file != null) {
			String md5 = ini.getValue("MD5", file.getName());
			if (md5 != null) {
				md5 = md5.toLowerCase();
			}
			final String filePath = file.getAbsolutePath();
			String checkSumCal = StringUtils.getFileMd5(filePath);
			if (TextUtils.equals(md5, checkSumCal)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the manifest cannot be opened or read, and a null manifest makes
	 * verifyChecksum accept every copy.
	 */
	private static IniConfig readManifest(AssetManager assetManager, String manifest) {
		InputStream is = null;
		IniConfig ini = null;
		try {
			is = assetManager.open(manifest);
			ini = new IniConfig();
			ini.load(is);
		} catch (IOException ex) {
			QRomLog.w(LibraryLoader.class.getName(), ex.getMessage());
			ini = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
					QRomLog.w(LibraryLoader.class.getName(), ex.getMessage());
				}
			}
		}
		return ini;
	}

}
