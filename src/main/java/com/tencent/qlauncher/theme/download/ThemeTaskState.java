/*
 * Mutable per-task record of state, type and silent flag, tied to its manager.
 */
package com.tencent.qlauncher.theme.download;

final class ThemeTaskState {

	final ThemeDownloadManager observer;
	byte state;
	byte type;
	boolean silent;

	ThemeTaskState(ThemeDownloadManager mobserver) {
		this.observer = mobserver;
	}
}
