package com.tencent.qlauncher.home;

final class RefreshRunnable implements Runnable {
	final HomeScreenController owner;

	RefreshRunnable(HomeScreenController gl) {
		this.owner = gl;
	}

	public final void run() {
		this.owner.refreshScreenManager();
	}
}
