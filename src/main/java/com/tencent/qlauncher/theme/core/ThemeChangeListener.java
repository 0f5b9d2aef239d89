package com.tencent.qlauncher.theme.core;

/**
 * A view that takes its look from the current theme. It registers with the ThemeResources it read
 * from (ThemeResources.cacheObject); when another theme replaces those resources it is told on the
 * main thread and re-reads, registering again with the new resources.
 */
public interface ThemeChangeListener {
	void onThemeChanged();
}
