/*
 * Keeps per-package statistics consistent by version. It stores the TMS version reported for each
 * package and decides whether an incoming statistic item may be cached. isVersionValid compares
 * the incoming version with the oldest row of the package in both the common and special item
 * tables. RomDataManager calls it once for each run of items from the same package.
 */
package qrom.component.statistic.rom;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.manager.StatDataProcessor;
import qrom.component.statistic.basic.version.StatRecord;
import qrom.component.statistic.basic.version.TmsVersionLoader;

public final class RomDataProcesser extends StatDataProcessor {

	public RomDataProcesser(StatisticDataDb prvInfo) {
		super(prvInfo);
		logTag = "QStatRomDataProcesser";
	}

	/**
	 * Keeps one row per package. If none exists, it inserts one with empty extra data; otherwise
	 * it updates only when compareVersion of the stored and new versions returns -1. Empty
	 * arguments are ignored.
	 */
	public final void saveAppTmsVersion(String appPack, String version) {
		if (!(TextUtils.isEmpty(appPack) || TextUtils.isEmpty(version))) {
			String[] column = new String[] { appPack };
			List<StatRecord> listObj = store.queryTmsVersions(
					"app_package = ?", column);
			if (listObj != null && listObj.size() > 0) {
				StatRecord appTmsVerInfo = listObj.get(0);
				if (TmsVersionLoader.compareVersion(appTmsVerInfo.getTmsVersion(),
						version) == -1) {
					appTmsVerInfo.setTmsVersion(version);
					store.updateTmsVersion(appTmsVerInfo);
					StatLog.debug(this.logTag, "update app tms ver by:"
							+ appTmsVerInfo.getAppPackage());
				}
			} else {
				StatRecord appTmsVerInfo = new StatRecord();
				appTmsVerInfo.setAppPackage(appPack);
				appTmsVerInfo.setTmsVersion(version);
				appTmsVerInfo.setExtraData("");
				store.insertTmsVersion(appTmsVerInfo);
				StatLog.debug(this.logTag, "insert app tms ver by:"
						+ appTmsVerInfo.getAppPackage());
			}
		}
	}

	/**
	 * Valid only when neither table's oldest row for the package has a different version. Example:
	 * common table holds 2.0 and 2.1 arrives, giving 1, so the item is rejected. A package absent
	 * from both tables gives -1 twice and is accepted.
	 */
	public final boolean isVersionValid(String appPkg, String appVer) {
		boolean bre = false;
		if (!TextUtils.isEmpty(appPkg) && !TextUtils.isEmpty(appVer)) {
			int iRet = compareLocalVersion(appPkg, appVer);
			int iRet2 = compareCacheVersion(appPkg, appVer);
			if (iRet != 1 && iRet2 != 1) {
				bre = true;
			}
		}
		return bre;
	}

	private int compareLocalVersion(String appPkg, String appVer) {
		String[] column = new String[] { appPkg };
		ArrayList<QStatisticItemData> list = store.queryCommonItems("app_package=?",
				column, "_id ASC LIMIT 1");
		return compareAppVer(list, appVer);
	}

	private int compareCacheVersion(String appPkg, String appVer) {
		String[] column = new String[] { appPkg };
		ArrayList<QStatisticItemData> list = store.querySpecialItems("app_package=?",
				column, "_id ASC LIMIT 1");
		return compareAppVer(list, appVer);
	}

	private static int compareAppVer(ArrayList<QStatisticItemData> list,
			String curVer) {
		// Returns -1 for a null list, 0 when the first row matches, and 1 on a mismatch.
		int ret = -1;
		if (list != null) {
			QStatisticItemData database = list.get(0);
			if (curVer.equals(database.getAppVer()))
				ret = 0;
			else {
				ret = 1;
			}
		}
		return ret;
	}
}
