package com.tencent.smtt.webapp.inf;

import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeSource;

import java.util.Set;

/**
 * Lets the caller decide on overrides and permissions during installQbe; returning false from
 * either stops installation without an exception.
 */
public interface IQbeInstallCallback {
	/**
	 * Called when the <code>QbeSource</code> to be installed has the same ID
	 * as a <code>QbeBase</code> already installed, so that the user can be
	 * asked whether to override it.
	 * 
	 * @param qbeSource
	 *            The new package to be installed.
	 * @param installedQbe
	 *            The <code>QbeBase</code> already installed.
	 * @return true if user allows to override the old <code>QbeBase</code>.
	 */
	boolean onOverrideInstalledQbe(QbeSource qbeSource,
			QbeBase installedQbe, Object extra);

	/**
	 * Called when the <code>QbeSource</code> to be installed requests
	 * permissions.
	 * 
	 * @return true, if user allow the qbe to own such permissions
	 */
	boolean onPermissionRequest(QbeSource qbeSource, Set permissionSet,
			Object extra);

	/**
	 * Called only after the new qbe is registered, with the newly created object.
	 */
	void onInstallSuccess(QbeSource qbeSource, QbeBase installedQbe,
			Object extra);
}
