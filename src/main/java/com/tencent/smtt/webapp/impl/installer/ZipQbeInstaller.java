/*
 * Installs and uninstalls qbe packages shipped as zip archives that hold a manifest.json.
 * installQbe runs a fixed pipeline: ask the callback before overriding a qbe with the same id,
 * open the zip, check required entries, confine the install directory, parse the manifest, check
 * versions and permissions, remove the old copy, unpack, build the qbe object, carry over its
 * state and register it. A failing step throws a QbeInstallException with a negative code. A
 * refusal by the callback or a denied permission returns without one.
 */
package com.tencent.smtt.webapp.impl.installer;

import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.smtt.webapp.PreInstalledQbes;
import com.tencent.smtt.webapp.QbeCore;
import com.tencent.smtt.webapp.QbeInstallException;
import com.tencent.smtt.webapp.inf.IQbeInstallCallback;
import com.tencent.smtt.webapp.inf.IQbeUninstallCallback;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeExtension;
import com.tencent.smtt.webapp.po.QbeSource;
import com.tencent.smtt.webapp.po.QbeTheme;
import com.tencent.smtt.webapp.util.QbeManifestParser;
import com.tencent.smtt.webapp.util.QbeObjectFactory;
import com.tencent.smtt.webapp.util.QbeZipUtil;
import com.tencent.smtt.webkit.ContextHolder;
import com.tencent.smtt.webkit.QBClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ZipQbeInstaller extends QbeInstallerBase {
	private static final String TAG = "ZipQbeInstaller";

	private static final String MANIFEST_NAME = new String("manifest.json");
	private static final int SUPPORTED_FORMAT_VERSION = 2;
	/**
	 * Entries that must exist in the archive before anything is extracted. The constructor adds
	 * only the manifest, and requiredFileList hands out this same list object.
	 */
	private List<String> mRequiredFileList = new ArrayList<String>();

	public ZipQbeInstaller() {
		mRequiredFileList.add(MANIFEST_NAME);
	}

	/**
	 * Steps record a code in error and call this afterwards. 0 means success, and any other value
	 * is thrown as the exception's code.
	 */
	private void checkInstallError(int error) throws QbeInstallException {
		if (error != 0)
			throw new QbeInstallException(error);
	}

	/**
	 * Compares canonical paths, so '..' segments and links are resolved first. The target must lie
	 * strictly below base, so base itself does not count. Example: base /q/ with target /q/../x/
	 * resolves to /x, which fails the prefix test. An IOException while resolving counts as
	 * outside.
	 */
	private static boolean isInsideDirectory(String baseDir, String dir) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			String target = new File(dir).getCanonicalPath();
			return target.startsWith(base) && target.length() > base.length();
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void installQbe(QbeSource qbeSource,
			IQbeInstallCallback installCallback, Object extra)
			throws QbeInstallException {
		QbeCore qbeCore = QbeCore.getInstance();
		boolean canInstall = true;
		QbeBase installedQbe = null;
		// installedQbe stays null for a fresh install. Without a callback, an existing qbe is
		// overridden without asking.
		if (qbeCore.isQbeInstalled(qbeSource.getId())) {
			installedQbe = qbeCore.getQbe(qbeSource.getId());
			if (installCallback != null)
				canInstall = installCallback.onOverrideInstalledQbe(qbeSource,
						installedQbe, extra);
		}

		if (!canInstall) {
			Log.d(TAG, "user canceled the override installation");
			return;
		}

		int error = 0;
		QbeZipUtil zipFile = null;
		try {
			zipFile = new QbeZipUtil(qbeSource.getPackagePath());
		} catch (IOException e) {
			error = -10;
		}
		checkInstallError(error);

		// integrity check
		boolean pass = true;
		Iterator<String> iter = requiredFileList().iterator();
		while (iter.hasNext()) {
			if (!zipFile.hasEntry(iter.next())) {
				pass = false;
				break;
			}
		}
		if (!pass)
			throw new QbeInstallException(-9);

		String qbesDirectory = qbeCore.getQbeRoot()
				.getQbesInstalledDirectory();
		String installDirectory = qbesDirectory + qbeSource.getId() + "/";
		// The id comes from the package source and is joined into a path, so a directory that
		// resolves outside the installed-qbes root stops the install with -9.
		if (!isInsideDirectory(qbesDirectory, installDirectory))
			throw new QbeInstallException(-9);
		// parse the manifest
		byte[] manifestData = zipFile.getEntryData(MANIFEST_NAME);
		QbeManifestParser manifestParser = null;
		String minimumVersion = "1";
		String qbeName = null;
		String applicationId = ContextHolder.getInstance().getContext()
				.getPackageName();
		// Stays "1" if the package lookup fails, so only manifests with no minimum or a minimum of
		// at most 1 pass the check below.
		String applicationVersion = "1";
		try {
			applicationVersion = String.valueOf(ContextHolder.getInstance()
					.getContext().getPackageManager()
					.getPackageInfo(applicationId, 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		try {
			manifestParser = new QbeManifestParser(manifestData);
			qbeName = manifestParser.getName();
			if (manifestParser.hasProperty("minimum_x5_version")) {
				minimumVersion = manifestParser
						.getString("minimum_x5_version");
			}
		} catch (QbeManifestParser.ManifestException e) {
			error = -11;
		}
		checkInstallError(error);
		// Both values are compared as integers. For example, a manifest minimum of 40 against
		// versionCode 35 stops the install with -17.
		if (Integer.parseInt(minimumVersion) > Integer
				.parseInt(applicationVersion)) {
			error = -17;
		}
		checkInstallError(error);

		// refuse the same version, and a downgrade while the installed version still runs
		if (installedQbe != null) {
			int qbeVersionCompareResult = PreInstalledQbes.versionCompare(
					qbeSource.getVersion(), installedQbe.getVersion());
			if (qbeVersionCompareResult == 0) {
				error = -16;
			} else if (qbeVersionCompareResult < 0) {
				// For a downgrade, the installed qbe's own minimum decides. If that minimum is 40
				// and versionCode is 35, the installed copy cannot run and the downgrade proceeds,
				// while a minimum of 30 ends with -16. A manifest error here is only logged, which
				// leaves error at 0 and lets the downgrade go ahead.
				try {
					QbeManifestParser installedManifestParser = new QbeManifestParser(
							installedQbe.getManifestPath());
					String installedQbeMinVersion = installedManifestParser
							.getString("minimum_x5_version");
					if (Integer.parseInt(installedQbeMinVersion) <= Integer
							.parseInt(applicationVersion)) {
						error = -16;
					}
				} catch (QbeManifestParser.ManifestException e) {
					Log.e(TAG, "Manifest exception", e);
				}
			}
			checkInstallError(error);
		}

		// permission
		Set<String> permissionSet = manifestParser.getPermission();
		// An empty permission set skips the prompt. Otherwise a missing callback or a false answer
		// returns silently without installing.
		if (!permissionSet.isEmpty()) {
			if (installCallback != null
					&& installCallback.onPermissionRequest(qbeSource,
							permissionSet, extra)) {
			} else {
				Log.d(TAG, "permissions for " + qbeSource.getId()
						+ " refused, installation stopped");
				return;
			}
		}

		// get the qbe type: 0 local app, 1 web link, 2 extension, 3 theme
		int qbeType;
		// local_path is checked before web_url, and a manifest with none of the three keys becomes
		// an extension.
		if (manifestParser.hasProperty("app.launch.local_path")) {
			qbeType = 0;
		} else if (manifestParser.hasProperty("app.launch.web_url")) {
			qbeType = 1;
		} else if (manifestParser.hasProperty("theme")) {
			qbeType = 3;
		} else {
			qbeType = 2;
		}

		// uninstall the installed version first
		if (installedQbe != null && !doUninstall(installedQbe))
			throw new QbeInstallException(-18);

		// decompress the zip package
		try {
			// Reached only after the old copy was removed, since a failed doUninstall throws -18
			// before any new file is written. A partial unpack is deleted before -12 is thrown.
			zipFile.decompress(installDirectory);
		} catch (IOException e) {
			if (!removeDirectory(installDirectory)) {
				Log.e(TAG,
						"decompress fail, failed to remove the directory "
								+ installDirectory);
			}
			error = -12;
		}
		checkInstallError(error);

		QbeBase newQbe = null;
		try {
			newQbe = QbeObjectFactory.createQbeObject(qbeSource.getId(),
					qbeName, qbeSource.getVersion(), installDirectory,
					qbeType, SUPPORTED_FORMAT_VERSION);
		} catch (QbeManifestParser.ManifestException e) {
			Log.e(TAG, "failed to create qbe object for " + qbeSource.getId()
					+ ", error: " + e.getMessage());
			removeDirectory(installDirectory);
			error = -11;
		}
		checkInstallError(error);
		if (qbeCore.getPreinstall().isQbePreInstalled(newQbe.getId())) {
			newQbe.setPreInstalled(true);
		}

		// installedQbe still describes the removed copy. Its extension enabled flag is copied, and
		// a theme that was active is applied again, but only when the old and new qbes are of the
		// same type.
		if (installedQbe != null) {
			if (installedQbe.getType() == 2
					&& qbeType == 2) {
				QbeExtension extension = QbeObjectFactory
						.castToQbeExtension(installedQbe);
				QbeExtension targetExtension = QbeObjectFactory.castToQbeExtension(newQbe);
				if(extension != null && targetExtension != null)
					targetExtension.setEnable(extension.isEnabled());
			} else if (installedQbe.getType() == 3
					&& qbeType == 3) {
				QbeTheme theme = QbeObjectFactory
						.castToQbeTheme(installedQbe);
				QbeTheme targetTheme = QbeObjectFactory.castToQbeTheme(newQbe);
				if (theme != null && theme.isActive() && targetTheme != null)
					targetTheme.apply();
			}
		}

		// Registration is the last step. If it fails, the unpacked files are deleted and -18 is
		// thrown, so onInstallSuccess is reached only once the qbe is registered.
		if (!qbeCore.getQbeManager().addQbe(newQbe)) {
			removeDirectory(installDirectory);
			throw new QbeInstallException(-18);
		}

		if (installCallback != null)
			installCallback.onInstallSuccess(qbeSource, newQbe, extra);
	}

	@Override
	public boolean isFormatSupported(int format) {
		return SUPPORTED_FORMAT_VERSION == format;
	}

	@Override
	public boolean isPackageSupported(String packagePath) {
		// Case-sensitive suffix test, and null is rejected.
		return packagePath != null && packagePath.endsWith(".zip");
	}

	@Override
	public List requiredFileList() {
		return mRequiredFileList;
	}

	@Override
	public int supportedFormatVersion() {
		return SUPPORTED_FORMAT_VERSION;
	}

	@Override
	public void uninstallQbe(String qbeId, IQbeUninstallCallback uninstallCallback, Object extra)
			throws QbeInstallException {
		// An unknown id fails with -15 and a failed removal with -13. After the active theme is
		// removed successfully, the browser background is resumed and the active theme reset
		// before the callback runs.
		QbeBase qbe = QbeCore.getInstance().getQbe(qbeId);
		if (qbe == null) {
			throw new QbeInstallException(-15);
		}
		if (doUninstall(qbe) ) {
			if(qbe.getType() == 3) {
				QbeTheme theme = QbeObjectFactory.castToQbeTheme(qbe);
				if(theme != null && theme.isActive()) {
					QBClient.getInstance().resumeBrowserBackground();
					QbeTheme.resetActiveTheme();
				}
			}
			
			if(uninstallCallback != null)
				uninstallCallback.onUninstallSuccess(qbe.getId(), extra);
		} else {
			throw new QbeInstallException(-13);
		}
	}

}
