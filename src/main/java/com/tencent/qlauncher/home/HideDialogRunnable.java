package com.tencent.qlauncher.home;

final class HideDialogRunnable implements Runnable {
	final HomeScreenController owner;

	HideDialogRunnable(HomeScreenController gl) {
		this.owner = gl;
	}

	public final void run() {
		this.owner.hideEditMenus(false);
	}
}
