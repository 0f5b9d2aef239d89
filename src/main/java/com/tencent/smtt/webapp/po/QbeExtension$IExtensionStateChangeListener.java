/*
 * Callbacks that QbeExtension.setEnable invokes when its enabled flag changes.
 */
package com.tencent.smtt.webapp.po;

public interface QbeExtension$IExtensionStateChangeListener{
	public void onEnabled(QbeExtension file);
	public void onDisabled(QbeExtension file);
}
