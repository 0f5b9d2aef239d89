package com.tencent.qlauncher.home;

import java.util.List;

final class ScanResultRunnable implements Runnable {
	final AppScanTask task;
	final List addedItems;
	final List updatedItems;
	final List removedItems;

	ScanResultRunnable(AppScanTask task, List addedItems, List updatedItems, List removedItems) {
		this.task = task;
		this.addedItems = addedItems;
		this.updatedItems = updatedItems;
		this.removedItems = removedItems;
	}

	public final void run() {
		if (this.task.callback == null
				|| this.task.callback != this.task.launcherManager.getCallbacks()) {
			return;
		}

		this.task.callback.addItemsAnimated(this.addedItems, false);
		this.task.callback.refreshItems(this.updatedItems);
		this.task.callback.unbindItems(this.removedItems);
	}
}
