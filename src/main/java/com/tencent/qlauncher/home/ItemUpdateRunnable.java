package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;

final class ItemUpdateRunnable implements Runnable {
	final AppListLoadTask task;
	final ArrayList items;

	ItemUpdateRunnable(AppListLoadTask task, ArrayList items) {
		this.task = task;
		this.items = items;
	}

	public final void run() {
		for (ItemInfo info : (ArrayList<ItemInfo>)items)
			info.reset();// 刷新图标缓存

		if (this.task.callback == this.task.launcherManager.getCallbacks())
			this.task.callback.refresh();
	}
}
