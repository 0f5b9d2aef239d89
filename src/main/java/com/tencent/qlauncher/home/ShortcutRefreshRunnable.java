package com.tencent.qlauncher.home;

import java.util.List;

final class ShortcutRefreshRunnable implements Runnable {
	final ShortcutRefreshTask task;
	final List items;

	ShortcutRefreshRunnable(ShortcutRefreshTask task, List items) {
		this.task = task;
		this.items = items;
	}

	public final void run() {
		if (this.task.callback == null
				|| this.task.callback != this.task.launcherManager.getCallbacks())
			return;

		this.task.callback.addItemsForPackage(this.items, this.task.source);
	}
}
