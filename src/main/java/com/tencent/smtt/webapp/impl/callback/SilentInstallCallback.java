/*
 * Install callback that answers yes to every question: it approves overriding an existing qbe and
 * every permission request, and it does nothing when an install succeeds.
 */
package com.tencent.smtt.webapp.impl.callback;

import com.tencent.smtt.webapp.inf.IQbeInstallCallback;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeSource;

import java.util.Set;

public class SilentInstallCallback implements IQbeInstallCallback {
	private static final String TAG = "SilentInstallCalbback";

	public SilentInstallCallback() {
	}

	@Override
	public void onInstallSuccess(QbeSource source, QbeBase installedQbe, Object data) {
		return;
	}

	@Override
	public boolean onOverrideInstalledQbe(final QbeSource source, final QbeBase installedQbe, final Object data) {
		// 支持覆盖安装
		return true;
	}

	@Override
	public boolean onPermissionRequest(QbeSource source, Set permissions, Object data) {
		return true;
	}
	
}
