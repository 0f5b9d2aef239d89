package com.tencent.smtt.webapp;

import android.content.Context;

import com.tencent.smtt.webapp.impl.installer.QbeInstallerV1;
import com.tencent.smtt.webapp.impl.installer.ZipQbeInstaller;
import com.tencent.smtt.webapp.inf.IQbeInstallCallback;
import com.tencent.smtt.webapp.inf.IQbeInstaller;
import com.tencent.smtt.webapp.inf.IQbeUninstallCallback;
import com.tencent.smtt.webapp.persistence.QbeDatabase;
import com.tencent.smtt.webapp.persistence.QbeDownloadDatabase;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeExtension;
import com.tencent.smtt.webapp.po.QbeHostedApp;
import com.tencent.smtt.webapp.po.QbePackagedApp;
import com.tencent.smtt.webapp.po.QbeRoot;
import com.tencent.smtt.webapp.po.QbeSource;
import com.tencent.smtt.webapp.po.QbeTheme;
import com.tencent.smtt.webapp.util.QbeInstallerFactory;
import com.tencent.smtt.webapp.util.QbeObjectFactory;
import com.tencent.smtt.webkit.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Representation of the Qbe Core.
 * 
 */
public final class QbeCore {
	
	private static final String TAG = "QbeCore";
	private static final int QBE_MAGIC = 0x58454251;	// ASCII of QBEX in little-endian byte order
	
	/**
	 * Created lazily by getInstance under the class lock, then reused for the life of the class.
	 */
	private static QbeCore mInstance = null;
	
	private QbeRoot mQbeRoot;
	private QbeManager mQbeManager;
	private QbeInstallerFactory mCachedInstallerFactory;
	PreInstalledQbes mPreinstall;
	
	private QbeCore() {
		mQbeRoot = null;
		mQbeManager = null;
		mCachedInstallerFactory = null;
		
		// ContextHolder must already hold a context. Its package name fixes the default qbe root
		// here and the database directory in QbeManager.
		Context ctx = ContextHolder.getInstance().getContext();
		String packageName = ctx.getPackageName();
		mQbeRoot = new QbeRoot("/data/data/" + packageName + "/qbe/");

		// installQbe picks from these installers by package path, and uninstallQbe picks by format
		// version. If none matches, both throw code -14.
		mCachedInstallerFactory = new QbeInstallerFactory();
		registerAvailableInstallers();
		
		// QbeManager reads installed and downloading records from the database while it is built.
		// The first getInstance call therefore does disk work.
		mQbeManager = new QbeManager(this);
		mPreinstall = new PreInstalledQbes();
	}
	
	/**
	 * Synchronized so that two threads making the first call cannot build two cores.
	 */
	public static synchronized QbeCore getInstance() {
		QbeCore core;
		if (mInstance != null) {
			core = mInstance;
		} else {
			core = new QbeCore();
			mInstance = core;
		}
		return core;
	}
	
	public static int getQbeMagic() {
		return QBE_MAGIC;
	}
	
	/**
	 * Register all available installers to the factory.
	 */
	private void registerAvailableInstallers() {
		mCachedInstallerFactory.registerQbeInstaller(new QbeInstallerV1());
		mCachedInstallerFactory.registerQbeInstaller(new ZipQbeInstaller());
	}
	
	/**
	 * Returns all qbe sources that are currently downloading.
	 * 
	 * @return A set of QbeSource that are currently downloading.
	 */
	public final Set getAllDownloadingQbeSources() {
		return mQbeManager.getAllDownloadingQbeSources();
	}

	/**
	 * Get all Qbes that are currently installed. The Qbes will be listed in order of their ids.
	 * 
	 * @return A list of QbeBase objects.
	 */
	public final List getAllQbes() {
		// The manager returns a new set, so sorting this list never touches the manager's map.
		Set qbes = mQbeManager.getAllQbes();
		List list = new ArrayList();
		
		if (qbes.size() > 0) {
			list.addAll(qbes);
			Collections.sort(list, new Comparator() {
				public int compare(QbeBase first, QbeBase second) {
					// Ids sort in plain String order, so ids "10" and "9" sort as "10", "9".
					return (first.getId()).compareTo(second.getId());
				}

				// The raw Comparator calls this overload, which forwards to the typed one. An
				// element that is not a QbeBase throws ClassCastException.
				@Override
				public int compare(Object first, Object second) {
					return compare((QbeBase) first, (QbeBase) second);
				}
			});
		}
		
		return list;
	}
	
	/**
	 * Query for a specified downloading qbe source.
	 * 
	 * @param url The packagePath of the source.
	 * @return A QbeSource object, or null if such source does not exist(currently not downloading).
	 */
	public final QbeSource getDownloadingQbeSource(String url) {
		return mQbeManager.getDownloadingQbeSource(url);
	}

	/**
	 * Get all extensions that installed.
	 * 
	 * @return A list of QbeExtension objects.
	 */
	public final List getExtensions() {
		List list = new ArrayList();
		
		List qbes = getAllQbes();
		Iterator it = qbes.iterator();
		while (it.hasNext()) {
			QbeBase qbe = (QbeBase)it.next();
			// Type 2 is the type cast to QbeExtension. A qbe whose cast gives null is left out.
			if (qbe.getType() == 2) {
				QbeExtension ext = QbeObjectFactory.castToQbeExtension(qbe);
				if (ext != null) {
					list.add(ext);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Get all hosted apps that are installed.
	 * 
	 * @return A list of QbeHostedApp.
	 */
	public final List getHostedApps() {
		List list = new ArrayList();
		
		List qbes = getAllQbes();
		Iterator it = qbes.iterator();
		while (it.hasNext()) {
			QbeBase qbe = (QbeBase)it.next();
			// Type 1 is the type cast to QbeHostedApp. A null cast is skipped.
			if (qbe.getType() == 1) {
				QbeHostedApp hosted = QbeObjectFactory.castToQbeHostedApp(qbe);
				if (hosted != null) {
					list.add(hosted);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Get all packaged apps that are installed.
	 * 
	 * @return A list of QbePackagedApp.
	 */
	public final List getPackagedApps() {
		List list = new ArrayList();
		
		List qbes = getAllQbes();
		Iterator it = qbes.iterator();
		while (it.hasNext()) {
			QbeBase qbe = (QbeBase)it.next();
			// Type 0 is the type cast to QbePackagedApp. A null cast is skipped.
			if (qbe.getType() == 0) {
				QbePackagedApp pkged = QbeObjectFactory.castToQbePackagedApp(qbe);
				if (pkged != null) {
					list.add(pkged);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * @return QbeCore::PreInstalledQbes object specifies list of qbe that are pre-installed.
	 */
	public final PreInstalledQbes getPreinstall() {
		return mPreinstall;
	}
	
	/**
	 * Get the absolute path of the RSA public key.
	 * 
	 * @return The absolute path of the RSA public key.
	 */
	public final String getPublicKeyPath() {
		return mQbeRoot.getPublicKeyPath();
	}
	
	/**
	 * Get a specified qbe.
	 * 
	 * @param id Unique identifier of the qbe.
	 * @return A QbeBase object.
	 */
	public final QbeBase getQbe(String id) {
		return mQbeManager.getQbe(id);
	}
	
	/**
	 * Get the directory where qbes are installed, for use from native code.
	 * 
	 * @return The install directory path.
	 */
	public final String getQbeInstallDirectoryJNI() {
		return mQbeRoot.getQbesInstalledDirectory();
	}
	
	/**
	 * Get the corresponding QbeManager object.
	 * 
	 * @return QbeCore::QbeManager object that manages currently-installed qbes.
	 */
	public final QbeManager getQbeManager() {
		return mQbeManager;
	}
	
	/**
	 * Get the corresponding QbeRoot object.
	 * 
	 * @return QbeCore::QbeRoot object that manages directories for qbes.
	 */
	public final QbeRoot getQbeRoot() {
		return mQbeRoot;
	}
	
	/**
	 * @return The current root directory for all QBEs.
	 */
	public final String getQbeRootDirectory() {
		return mQbeRoot.getRootDirectory();
	}

	/**
	 * Get all themes that are currently installed.
	 * 
	 * @return A list of QbeTheme.
	 */
	public final List getThemes() {
		List list = new ArrayList();
		
		List qbes = getAllQbes();
		Iterator it = qbes.iterator();
		while (it.hasNext()) {
			QbeBase qbe = (QbeBase)it.next();
			// Type 3 is the type cast to QbeTheme. A null cast is skipped.
			if (qbe.getType() == 3) {
				QbeTheme theme = QbeObjectFactory.castToQbeTheme(qbe);
				if (theme != null) {
					list.add(theme);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Install a qbe.
	 * 
	 * @param src
	 * @param callback
	 * @param cookie
	 * @throws QbeInstallException
	 */
	public synchronized final void installQbe(QbeSource src, IQbeInstallCallback callback, Object cookie) throws QbeInstallException {
		// Synchronized on the core, so installQbe and uninstallQbe calls into installers run one
		// at a time.
		String packagePath = src.getPackagePath();
		// With no installer for this path, -14 is thrown and the callback is never passed on.
		IQbeInstaller installer = mCachedInstallerFactory.queryQbeInstaller(packagePath);
		if (installer == null) {
			throw new QbeInstallException(-14);
		}
		installer.installQbe(src, callback, cookie);
	}
	
	/**
	 * Return whether a Qbe is installed.
	 * 
	 * @param id Unique identifier of the qbe.
	 * @return True if such qbe does exist.
	 */
	public final boolean isQbeInstalled(String id) {
		return mQbeManager.isQbeInstalled(id);
	}
	
	/**
	 * Return whether a Qbe is launchable.
	 * 
	 * @param id Unique identifier of the qbe.
	 * @return True if such qbe exists and is launchable.
	 */
	public final boolean isQbeLaunchable(String id) {
		QbeBase qbe = mQbeManager.getQbe(id);
		// An id with no installed qbe counts as not launchable, so launchQbe returns false for it.
		return qbe != null ? qbe.launchable() : false;
	}
	
	/**
	 * Launch a qbe. Internally it will call lauch() of the packaged or hosted app.
	 * 
	 * @param id Unique identifier of the qbe.
	 * @return result of launch.
	 */
	public final boolean launchQbe(String id) {
		boolean success = false;
		if (isQbeLaunchable(id)) {
			QbeBase qbe = getQbe(id);
			// Packaged apps are tried before hosted apps. A launchable qbe of any other type gives
			// false.
			QbePackagedApp app = QbeObjectFactory.castToQbePackagedApp(qbe);
			if (app != null) {
				success = app.lauch();
			} else {
				QbeHostedApp hosted = QbeObjectFactory.castToQbeHostedApp(qbe);
				if (hosted != null) {
					success = hosted.lauch();
				}
			}
		}
		return success;
	}
	
	/**
	 * Set the path of the RSA public key.
	 * 
	 * @param publicKeyPath New public key path.
	 */
	public final void setPublicKeyPath(String publicKeyPath) {
		mQbeRoot.setPublicKeyPath(publicKeyPath);
	}

	/**
	 * Set the root path for all Qbes.
	 * @param newRootDir New root directory path.
	 */
	public final void setQbeRootDirectory(String newRootDir) {
		// An equal path is a no-op, so reset runs only on a real change.
		if (!mQbeRoot.getRootDirectory().equals(newRootDir)) {
			mQbeRoot.reset(newRootDir);
		}
	}
	
	/**
	 * Uninstall a Qbe.
	 * @param id Unique identifier of the qbe.
	 * @param callback
	 * @param cookie
	 * @throws QbeInstallException
	 */
	public synchronized final void uninstallQbe(String id, IQbeUninstallCallback callback, Object cookie) throws QbeInstallException {
		// Unknown ids fail with -15 before any installer is looked up.
		QbeBase qbe = getQbe(id);
		if (qbe == null) {
			throw new QbeInstallException(-15);
		}
		int version = qbe.getFormatVersion();
		// Uninstall picks the installer by the installed qbe's format version. Install picks it by
		// package path instead.
		IQbeInstaller installer = mCachedInstallerFactory.queryQbeInstaller(version);
		if (installer == null) {
			throw new QbeInstallException(-14);
		}
		installer.uninstallQbe(id, callback, cookie);
	}
	
	/**
	 * A class representing manager for all installed Qbes.
	 * 
	 */
	public final class QbeManager {
		/**
		 * mIdQbeMap mirrors the installed-qbe table. Entries change only after the matching
		 * database call succeeds, and access is guarded by locking the map itself.
		 */
		private Map mIdQbeMap;
		private Map mUrlSourceMap;
		QbeDatabase mQbeDatabase;		// Database for Qbes that are currently installed.
		private QbeDownloadDatabase mQbeDownloadDatabase;	// Database for Qbes that are currently downloading.
		/**
		 * Writes an extension's enabled state back to the database. It is attached to every
		 * extension placed in mIdQbeMap and detached when that extension is removed.
		 */
		QbeExtension.IExtensionStateChangeListener mExtensionStateListener;
		
		QbeManager(QbeCore outer) {
			mIdQbeMap = null;
			mUrlSourceMap = null;
			mQbeDatabase = null;
			mQbeDownloadDatabase = null;
			mExtensionStateListener = null;
			
			mIdQbeMap = new HashMap();
			mUrlSourceMap = new HashMap();

            Context ctx = ContextHolder.getInstance().getContext();
            String packageName = ctx.getPackageName();
            String dir = "/data/data/" + packageName + "/databases/";
			// Installed and downloading records share this one database file.
			String dbPath = dir + "QubeCore.db";
			mQbeDatabase = new QbeDatabase(dbPath);
			mQbeDownloadDatabase = new QbeDownloadDatabase(dbPath);
			mExtensionStateListener = new QbeExtension.IExtensionStateChangeListener() {

				public void onDisabled(QbeExtension ext) {
					synchronized (mQbeDatabase) {
						mQbeDatabase.updateExtensionState(ext.getId(), false);
					}
				}

				public void onEnabled(QbeExtension ext) {
					synchronized (mQbeDatabase) {
						mQbeDatabase.updateExtensionState(ext.getId(), true);
					}
				}
				
			};
			
			// Check out history records
			List list = mQbeDatabase.loadAllQbes();
			if (list != null) {
				Iterator it = list.iterator();
				while (it.hasNext()) {
					QbeBase qbe = (QbeBase)it.next();
					String homePath = qbe.getHome();
					File f = new File(homePath);
					// Records whose home directory is gone are deleted from the database and not
					// loaded. Every loaded qbe therefore has a home directory at startup.
					if (!f.exists() || !f.isDirectory()) {
						mQbeDatabase.removeQbe(qbe.getId());
					} else {
						mIdQbeMap.put(qbe.getId(), qbe);
						if (qbe.getType() == 2) {
							QbeExtension ext = QbeObjectFactory.castToQbeExtension(qbe);
							if (ext != null) {
								ext.addStateListener(mExtensionStateListener);
							}
						}
					}
				}
			}
			
			QbeSource[] downloadingQbeSources = mQbeDownloadDatabase.getAllDownloadingQbeSources();
			if (downloadingQbeSources != null) {
				List invalidSources = new ArrayList();
				for (int i = 0; i < downloadingQbeSources.length; i++) {
					QbeSource src = downloadingQbeSources[i];
					String url = src.getPackagePath();
					if (!url.startsWith("http://") || src.getId().length() <= 0) {
						invalidSources.add(url);
					} else {
						mUrlSourceMap.put(url, src);
					}
				}
				// Invalid rows are deleted after the scan, so the table ends up holding only the
				// sources kept in the map.
				for (int i = 0; i < invalidSources.size(); i++) {
					mQbeDownloadDatabase.removeQbeSource((String)invalidSources.get(i));
				}
			}
		}
		
		public final boolean addDownloadingQbeSource(QbeSource src) {
			// The map entry is added only if the database insert succeeds.
			boolean success = mQbeDownloadDatabase.addQbeSource(src);
			if (success) {
				mUrlSourceMap.put(src.getPackagePath(), src);
			}
			return success;
		}
		
		/**
		 * Add a new qbe to currently-installed set.
		 * 
		 * @param qbe New qbe to install.
		 * @return Result of add.
		 */
		public final boolean addQbe(QbeBase qbe) {
			boolean success;
			// The database lock and the map lock are taken one after the other, never nested.
			synchronized(mQbeDatabase) {
				success = mQbeDatabase.addQbe(qbe);
			}
			if (success) {
				synchronized (mIdQbeMap) {
					mIdQbeMap.put(qbe.getId(), qbe);
				}
				if (qbe.getType() == 2) {
					QbeExtension ext = QbeObjectFactory.castToQbeExtension(qbe);
					if (ext != null) {
						ext.addStateListener(mExtensionStateListener);
					}
				}
			}
			return success;
		}
		
		public final Set getAllDownloadingQbeSources() {
			// Returns a new set of the values, so callers can change it without touching the map.
			Set urlSources = new HashSet();
			Set urlSourcesKV = mUrlSourceMap.entrySet();
			Iterator it = urlSourcesKV.iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				urlSources.add(entry.getValue());
			}
			return urlSources;
		}
		
		/**
		 * Get manifest paths of all installed Qbes.
		 * 
		 * @return Set of String(absolute paths of manifest.xml of each qbe)
		 */
		public final Set getAllManifests() {
			Set result = new HashSet();
			synchronized (mIdQbeMap) {
				Set entries = mIdQbeMap.entrySet();
				Iterator it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry)it.next();
					String manifest = ((QbeBase)entry.getValue()).getManifestPath();
					result.add(manifest);
				}
			}
			return result;
		}
		
		/**
		 * Get all Qbes that are currently installed.
		 * 
		 * @return Set of QbeBase objects.
		 */
		public final Set getAllQbes() {
			Set result = new HashSet();
			synchronized (mIdQbeMap) {
				Set entries = mIdQbeMap.entrySet();
				Iterator it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry)it.next();
					result.add(entry.getValue());
				}
			}
			return result;
		}
		
		public final QbeSource getDownloadingQbeSource(String url) {
			return (QbeSource)mUrlSourceMap.get(url);
		}

		/**
		 * Get a specified qbe.
		 * 
		 * @param id Unique identifier of the qbe.
		 * @return The specified QbeBase object.
		 */
		public final QbeBase getQbe(String id) {
			QbeBase qbe;
			synchronized(mIdQbeMap) {
				qbe = (QbeBase)mIdQbeMap.get(id);
			}
			return qbe;
		}
		
		/**
		 * Return whether a qbe with id <code>id</code> is installed.
		 * 
		 * @param id Unique identifier of the qbe.
		 * @return Result of query.
		 */
		public final boolean isQbeInstalled(String id) {
			synchronized(mIdQbeMap) {
				return mIdQbeMap.containsKey(id);
			}
		}
		
		/**
		 * Remove a downloading qbe source.
		 * 
		 * @param url The packagePath of the source.
		 * @return Result.
		 */
		public final boolean removeDownloadingQbeSource(String url) {
			boolean success = mQbeDownloadDatabase.removeQbeSource(url);
			if (success) {
				// A failed database delete leaves the map entry in place.
				QbeSource src = (QbeSource)(mUrlSourceMap.get(url));
				if (src != null) {
					mUrlSourceMap.remove(url);
				}
			}
			return success;
		}
		
		/**
		 * Remove a qbe that is installed.
		 * 
		 * @param id Unique identifier of the qbe.
		 * @return Result of remove.
		 */
		public final boolean removeQbe(String id) {
			boolean success;
			synchronized(mQbeDatabase) {
				success = mQbeDatabase.removeQbe(id);
			}
			if (success) {
				QbeBase qbe;
				synchronized (mIdQbeMap) {
					// Reading and removing under one lock ensures the listener is detached from
					// the very object that was removed.
					qbe = (QbeBase) mIdQbeMap.get(id);
					mIdQbeMap.remove(id);
				}
				if (qbe != null) {
					if (qbe.getType() == 2) {
						QbeExtension ext = QbeObjectFactory.castToQbeExtension(qbe);
						if (ext != null) {
							// Detached so that later enable or disable calls on the removed object
							// no longer write to the database.
							ext.removeStateListener(mExtensionStateListener);
						}
					}
				}
			}
			return success;
		}
	}
}
