package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;

final class AppListLoadTask extends LauncherTask {
	final LauncherManagerRefined launcherManager;
	
	private boolean notifyAfterLoad = false;
	public AppListLoadTask(LauncherManagerRefined manager, LauncherManagerCallback callback, boolean notifyAfterLoad) {
		super(manager, callback);
		this.launcherManager = manager;
		this.notifyAfterLoad = notifyAfterLoad;
	}

	public final void run() {
		ArrayList<ItemInfo> allItems = new ArrayList<ItemInfo>(this.launcherManager.workspaceItems);
		this.launcherManager.callbackQueue.post(new ItemUpdateRunnable(this, allItems));
		if (!allItems.isEmpty()) {
			final int N = allItems.size();
			final int BATCH_SIZE = 16;
			for (int i = 0; i < N;) {
				int count = (i + BATCH_SIZE <= N) ? BATCH_SIZE : N - i;

				// 分批回调，每批最多16个
				this.launcherManager.callbackQueue.post(
						new ItemBatchRunnable(this, allItems, i, count));
				i += BATCH_SIZE;
			}
		}

		this.launcherManager.callbackQueue.post(new ListEndRunnable(this));
		if (notifyAfterLoad)
			this.launcherManager.syncAppItems();
		synchronized (this.launcherManager.syncLock) {
			if (this.launcherManager.refreshTask == this)
				this.launcherManager.refreshTask = null;
		}
	}
}
