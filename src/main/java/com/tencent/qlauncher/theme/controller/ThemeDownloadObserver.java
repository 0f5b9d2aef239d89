/*
 * Callbacks for a theme download's status, completion and enabled-state changes.
 */
package com.tencent.qlauncher.theme.controller;

public interface ThemeDownloadObserver {

	void onStatusChanged(int status, boolean paused);

	void onComplete();

	void onEnabledChanged(boolean enabled);
}
