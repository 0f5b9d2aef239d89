/*
 * Serializable holder for one default-app shortcut, with a title, package name and class name kept
 * as strings; the setters store values as given, with no checks, so any field may be null.
 */
package com.tencent.qlauncher.defaultapp;

import java.io.Serializable;

/**
 * 默认应用：具体某一个快捷方式信息
 *
 */
final class ShortcutInfo implements Serializable{

	private String title;
	private String packageName;
	private String className;
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}


}
