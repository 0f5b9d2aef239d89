package com.tencent.qlauncher.theme.core;

/**
 * A theme apk that ThemeLoader loads without installing it: its package name and the class loader
 * over its code.
 */
final class ThemePackage {
	String packageName;
	ClassLoader classLoader;
}
