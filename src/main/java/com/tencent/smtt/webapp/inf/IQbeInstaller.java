/*
 * Contract for a qbe installer: install and uninstall with callbacks, plus queries on package
 * path, format version and required archive entries that tell whether it can handle a package.
 */
package com.tencent.smtt.webapp.inf;

import com.tencent.smtt.webapp.QbeInstallException;
import com.tencent.smtt.webapp.po.QbeSource;

import java.util.List;

public interface IQbeInstaller {

	void installQbe(QbeSource qbeSource,
			IQbeInstallCallback installCallback, Object extra)
			throws QbeInstallException;

	void uninstallQbe(String qbeId, IQbeUninstallCallback uninstallCallback,
			Object extra) throws QbeInstallException;

	boolean isPackageSupported(String packagePath);

	boolean isFormatSupported(int format);

	List requiredFileList();

	int supportedFormatVersion();
}
