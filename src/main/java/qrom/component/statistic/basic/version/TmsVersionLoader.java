/*
 * Builds a dotted version string from four properties read out of the tms_config.ini asset, and
 * compares dotted version strings. getVersion calls loadConfig, which reads the asset through
 * openAsset, only while any of the four cached static parts is null or empty. It then joins the
 * parts as main.sub.publishDate.build. compareVersion maps VersionComparator's weighted score to
 * -1, 0 or 1, or to 2 when either input is empty.
 */
package qrom.component.statistic.basic.version;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.statistic.basic.logging.StatLogger;

/**
 * 解析获得TMS版本号工具
 * 
 */
public final class TmsVersionLoader {
	private static String mainVersion = null;
	private static String subVersion = null;
	private static String publishDate = null;
	private static String buildNo = null;
	
	public static String getVersion(Context context) {
		String version = null;
		if (isEmpty(mainVersion)
				|| isEmpty(subVersion)
				|| isEmpty(publishDate)
				|| isEmpty(buildNo)) {
			// On load failure returns null without building a string; on success the parts stay
			// cached for later calls.
			if (!loadConfig(context)) {
				return null;
			}
		}
		StringBuffer sbVersion = new StringBuffer();
		sbVersion.append(mainVersion).append(".");
		sbVersion.append(subVersion).append(".");
		sbVersion.append(publishDate).append(".");
		sbVersion.append(buildNo);
		version = sbVersion.toString();
		
		return version;
	}
	
	// 读取TMS的编译版本号
	private static boolean loadConfig(Context context) {
		boolean loadRet = false;

		InputStream inputStream = openAsset(context, "tms_config.ini");

		if (inputStream == null) {
			StatLogger.logInfo("QRomTMSConfigFileParser",
					"tms ver etc inputStream is null");
			return loadRet;
		}

		try {
			Properties p = new Properties();
			p.load(inputStream);

			mainVersion = p.getProperty("TMS_MAIN_VER");
			subVersion = p.getProperty("TMS_SUB_VER");
			publishDate = p.getProperty("TMS_PUBLISH_DATE");
			buildNo = p.getProperty("TMS_BUILD_NO");

			loadRet = true;
		} catch (Exception e) {
			// Clears all four parts so a failed load leaves no mix of old and new values and the
			// next getVersion tries again.
			mainVersion = null;
			subVersion = null;
			publishDate = null;
			buildNo = null;
			StatLogger.warn("QRomTMSConfigFileParser", "loadConfigTmsInfo() fail:"
					+ e.getMessage());
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return loadRet;
	}
	
	// 打开assets文件夹中的指定文件
	private static InputStream openAsset(Context context, String fileName) {
		InputStream inputStream = null;
		try {
			// Mode 2 is AssetManager.ACCESS_STREAMING; an IOException yields null, which
			// loadConfig treats as failure.
			inputStream = context.getAssets().open(fileName, 2);
		} catch (IOException e) {
			StatLogger.warn(
					"QRomTMSConfigFileParser",
					"can not open assets tcm_config.xml"
							+ e.getMessage());
		}

		return inputStream;
	}
	
	/**
	 * @return -1:version1 < version2; 0:version1 = version2; 1:version1 >
	 *         version2; 2:one of the versions is empty;
	 */
	public static int compareVersion(String version1, String version2) {
		if (isEmpty(version1) || isEmpty(version2)) {
			return 2;
		}

		// Only the sign of the score is used, so versions of equal length that differ in their
		// first part are ordered by that part alone.
		double version = VersionComparator.compareVersions(version1, version2,
				"\\.");
		if (version < 0) {
			return -1;
		} else if (version == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	private static boolean isEmpty(String version1) {
		return version1 == null || "".equals(version1);
	}
	
}
