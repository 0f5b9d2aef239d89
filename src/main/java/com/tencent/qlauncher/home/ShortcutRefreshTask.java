package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;

import java.util.ArrayList;
import java.util.List;

// 刷新快捷方式
final class ShortcutRefreshTask extends LauncherTask {
	final LauncherManagerRefined launcherManager;
	
	private final String[] packageNames;
	final String source;

	public ShortcutRefreshTask(LauncherManagerRefined manager, String[] packageNames, String source, LauncherManagerCallback callback) {
		super(manager, callback);
		this.launcherManager = manager;
		this.packageNames = packageNames;
		this.source = source;
	}

	public final void run() {
		// 标记需要重置图标缓存
		this.launcherManager.themeIconManager.clearPendingSaves();
		if (this.callback == null || this.packageNames == null || this.packageNames.length <= 0) {
			return;
		}

		// 分类进行中时不刷新图标
		if (AppClassifyManagerFactory.getInstance().hasManager()) 
			return;
		
		List<Object> refreshItems = new ArrayList<Object>(8);
		for (String packageName : this.packageNames) {
			// 取包名下对应的所有ItemInfo
			List<ItemInfo> list = this.launcherManager.getItemsForPackage(packageName);
			if (list == null || list.isEmpty())
				continue;
			
			for (ItemInfo item : list) {
				if (!(item instanceof AppShortcut))
					continue;
				
				AppShortcut shortcut = (AppShortcut) item;
				if (shortcut.itemType != 0)
					continue;
				
				// 标记清除图标缓存
				this.launcherManager.themeIconManager.deleteIconFile(shortcut);
				FolderInfo folderInfo = shortcut.isInFolder() ? (FolderInfo) this.launcherManager.appsGroups.get(shortcut.container) : null;				
				refreshItems.add(new ItemBundle(shortcut, null, folderInfo));
			}
		}

		if (!refreshItems.isEmpty())
			this.launcherManager.callbackQueue.post(new ShortcutRefreshRunnable(this, refreshItems));
	}
}
