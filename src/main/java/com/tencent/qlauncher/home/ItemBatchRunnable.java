package com.tencent.qlauncher.home;

import java.util.ArrayList;

final class ItemBatchRunnable implements Runnable {
	final AppListLoadTask task;
	final ArrayList items;
	final int start;
	final int count;

	ItemBatchRunnable(AppListLoadTask task, ArrayList items, int start,
			int count) {
		this.task = task;
		this.items = items;
		this.start = start;
		this.count = count;
	}

	public final void run() {
		if (this.task.callback == this.task.launcherManager.getCallbacks()) {
			this.task.callback.addItemsAt(this.items, this.start, this.start
					+ this.count);
		}
	}
}
