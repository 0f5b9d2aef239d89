package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherMemoryDataHelper;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import qrom.component.log.QRomLog;

// 应用扫描
final class AppScanTask extends LauncherTask {
	final LauncherManagerRefined launcherManager;
	
	public AppScanTask(LauncherManagerRefined manager, LauncherManagerCallback callback) {
		super(manager, callback);
		this.launcherManager = manager;
	}

	public final void run() {
		List<ResolveInfo> appInfos = getLauncherActivities();
		List<ResolveInfo> scanAppInfos = new LinkedList<ResolveInfo>(appInfos);
		Set<String> remainPackages = new HashSet<String>(appInfos.size());

		for (ResolveInfo info : appInfos)
			remainPackages.add(info.activityInfo.packageName);
		final List<ItemInfo> existingAllItems = this.launcherManager.getAllItems();
		List<AppShortcut> insertAppsAndFolders = new LinkedList<AppShortcut>();
		List<ItemBundle> updateAppsAndFolders = new LinkedList<ItemBundle>();
		List<ItemBundle> deleteAppsAndFolders = new LinkedList<ItemBundle>();

		for (ItemInfo item : existingAllItems) {
			AppShortcut as = (AppShortcut) item;
			ResolveInfo dbResolveInfo = null;
			PackageInfo pkgInfo = null;
			// 查找包名和类名都匹配的ResolveInfo
			for (ResolveInfo info : appInfos) {
				if (TextUtils.equals(
						info.activityInfo.applicationInfo.packageName,
						as.packageName)
						&& TextUtils.equals(info.activityInfo.name,
								as.className)) {
					dbResolveInfo = info;
					break;
				}
			}

			if (dbResolveInfo != null) {
				// 存在的数据,判断差异是否更新数据库
				scanAppInfos.remove(dbResolveInfo);
				try {
					pkgInfo = PackageManagerUtils.getPackageInfo2(as.packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				if (pkgInfo != null) {
					if (as.appVersion != pkgInfo.versionCode) {
						as.title = dbResolveInfo.activityInfo
								.loadLabel(LauncherApp.getInstance()
										.getPackageManager());
						as.appVersion = pkgInfo.versionCode;

						this.launcherManager.database.updateItemValues(as);
						this.launcherManager.themeIconManager.deleteIconFile(as);
						// 更新数据库里的缓存数据
						if (as.isInFolder()) {
							updateAppsAndFolders.add(new ItemBundle(as, null,
									(FolderInfo) this.launcherManager.appsGroups.get(as.container)));
						} else {
							updateAppsAndFolders.add(new ItemBundle(as, null,
									null));
						}
						QRomLog.d("Icon", "app update=" + as.toString());
					}
				}
			} else {
				// 未扫描到该应用,判断是否需要删除
				if (as.getIconInfo() != null) {
					try {
						ActivityInfo ai = PackageManagerUtils.getActivityInfo2(
								new ComponentName(as.packageName,as.className),
								0);
						pkgInfo = PackageManagerUtils.getPackageInfo2(as.packageName, 0);	
						if (pkgInfo != null && ai != null) {
							if (as.appVersion != pkgInfo.versionCode) {
								as.title = ai.loadLabel(LauncherApp
										.getInstance().getPackageManager());
								as.appVersion = pkgInfo.versionCode;

								this.launcherManager.database.updateItemValues(as);
								// 更新数据库里的缓存数据
								updateAppsAndFolders.add(new ItemBundle(as,
										null, (FolderInfo) this.launcherManager.appsGroups.get(
												as.container)));
								QRomLog.d("Icon", "app update=" + as.toString());
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						as.launchable = false;
						continue;
					}

				} else if (!as.isOperating) {
					// 可删除项目
					if (remainPackages.contains(as.packageName)) {
						// 该包名仍存在，则删除该项
						deleteAppsAndFolders.add(new ItemBundle(as, null,
								(FolderInfo) this.launcherManager.appsGroups.get(as.container)));
						this.launcherManager.removeItemInfo((ItemInfo) as);
						QRomLog.d("Icon", "delete old app=" + as.toString());
					}
					else {
						as.launchable = false;
						updateAppsAndFolders.add(new ItemBundle(as, null,
								(FolderInfo) this.launcherManager.appsGroups.get(as.container)));
					}
						
				}
			}
		}

		if (!scanAppInfos.isEmpty()) {
			// 将数据库中不存在的应用存入数据库
			for (ResolveInfo scanRes : scanAppInfos) {
				AppShortcut sc = new AppShortcut(LauncherApp.getInstance()
						.getPackageManager(), scanRes.activityInfo);
				if (sc.isSpecialApp() || !this.launcherManager.appIdSet.add(sc.buildKey()))
					continue;

				this.launcherManager.themeIconManager.deleteIconFile(sc);
				sc.title = scanRes.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());
				this.launcherManager.loadAppTags(sc);

				this.placeItem(sc);
				// 写入数据库
				if (this.launcherManager.database instanceof LauncherMemoryDataHelper) {
					((LauncherMemoryDataHelper) this.launcherManager.database).addBaseItem(sc);
				} else {
					this.launcherManager.database.insertItem(sc);
				}
				this.launcherManager.workspaceItems.add(sc);
				insertAppsAndFolders.add(sc);
				QRomLog.d("Icon", "遗漏应用=" + sc.toString());
			}
		}

		this.launcherManager.callbackQueue.post(new ScanResultRunnable(this,
				insertAppsAndFolders, updateAppsAndFolders, deleteAppsAndFolders));
	}
}
