package com.tencent.qlauncher.home;

final class ListEndRunnable implements Runnable {
	final AppListLoadTask task;

	ListEndRunnable(AppListLoadTask task) {
		this.task = task;
	}

	public final void run() {
		if (this.task.callback == this.task.launcherManager.getCallbacks())
			this.task.callback.setLoading(false);
	}
}
