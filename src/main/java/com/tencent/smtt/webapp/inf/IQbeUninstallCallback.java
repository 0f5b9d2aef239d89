package com.tencent.smtt.webapp.inf;

/**
 * Notified only after uninstallQbe has removed a qbe; not called on failure.
 */
public interface IQbeUninstallCallback {
	
	/**
	 * Called after a qbe has been uninstalled successfully.
	 * @param qbeId
	 *            id of the uninstalled qbe
	 * @param extra
	 *            can pass onto the callback function
	 */
	
	void onUninstallSuccess(String qbeId, Object extra);
	


}
