package com.tencent.smtt.webapp;

import android.util.Log;

import com.tencent.smtt.webapp.po.PreInstalledQbeItem;
import com.tencent.smtt.webapp.po.QbeBase;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Qbes that are pre-installed in APK, and installed when the Qbe core initializes.
 * 
 */
public final class PreInstalledQbes {
	
	private static final String TAG = "PreInstalledQbes";
	
	/**
	 * Both maps hold the same PreInstalledQbeItem objects, one keyed by name and one by id. An
	 * item is put into both or into neither.
	 */
	private Map mNameItemMap;
	private Map mIdItemMap;
	
	public PreInstalledQbes() {
		mNameItemMap = new HashMap();
		mIdItemMap = new HashMap();
	}
	
	/**
	 * Copy and install a specified item, add it to our structures and return the result.
	 * @param pi The pre-install item.
	 * @return true if install success.
	 */
	private boolean addAndInstallItem(PreInstalledQbeItem pi) {
		
        QbeCore core = QbeCore.getInstance();
        
        // A failed install is only logged. The item may still be recorded below, and the false
        // result is returned either way.
        boolean success = pi.install();
        if (!success) {
        	Log.e(TAG, "failed to copy and install " + pi.getName());
        }
        
        // Recording depends on whether the core has a qbe with this id, not on the install result.
        // An item whose qbe is not in the core is never recorded.
        QbeBase qbe = core.getQbe(pi.getId());
        if (qbe != null) {
        	qbe.setPreInstalled(true);
        	mNameItemMap.put(pi.getName(), pi);
        	mIdItemMap.put(pi.getId(), pi);
        }
        
        return success;
	}
	
	/**
	 * Compare two version string, NOTE the format of versions are not strictly checked, might 
	 * causes serious problems. .By following a general specification however could avoid them. 
	 * @param ver1 Old version.
	 * @param ver2 New version.
	 * @return According to following rules:
	 * <li>
	 * <ul>r > 0 if ver1 > ver2;
	 * <ul>r = 0 if ver1 == ver2;
	 * <ul>r < 0 if ver1 < ver2.
	 * 
	 */
	public static int versionCompare(final String ver1, final String ver2) {
		// Parts are split on literal dots, so "1.2.10" becomes three parts: 1, 2 and 10.
		String[] v1 = ver1.split("\\.");
		String[] v2 = ver2.split("\\.");
		int len1 = v1.length;
		int len2 = v2.length;
		int count = len1 < len2 ? len1 : len2;
		
		for (int i = 0; i < count; i++) {
			int result = 0;
			boolean numberError = false;
			try {
				int n1 = Integer.parseInt(v1[i]);
				int n2 = Integer.parseInt(v2[i]);
				// Parts compare as numbers, not text. "1.10" against "1.9" gives 10 - 9 = 1, so
				// 1.10 is newer.
				result = n1 - n2;
			} catch (NumberFormatException e) {
				Log.e(TAG, "versionCompare(" + ver1 + ", " + ver2 + "): parse int error, " + e.getMessage());
				numberError = true;
				result = 1;	// a wrong-formatted part counts as ver1 being newer
			}
			if (result == 0 && !numberError) {
				continue;
			} else {
				return result;
			}
		}
		
		if (len1 == len2) {
			return 0;	// same number of parts, and all numbers are equal
		} else {
			// All shared parts are equal, so the version with more parts is larger. "1.2.1"
			// against "1.2" gives 3 - 2 = 1.
			return len1 - len2;
		}
	}
	
	/**
	 * Install every pre-installed item and record the ones that end up installed.
	 * 
	 * @param pis The pre-installed items.
	 */
	public final void checkInstallPreInstalledQbes(Collection pis) {
		Iterator it = pis.iterator();
		while (it.hasNext()) {
			addAndInstallItem((PreInstalledQbeItem)it.next());
		}
	}
	
	/**
	 * Query all installed-by-default (pre-installed) Qbes.
	 * 
	 * @return A set of Ids (String) of qbes that are pre-installed.
	 */
	public final Set getAllPreInstalledQbeIds() {
		// Returns the map's live key view, not a copy. Removing an id from it removes that item
		// from the id map.
		return mIdItemMap.keySet();
	}
	
	/**
	 * Query the Id of a qbe that is pre-installed.
	 * 
	 * @param name Name of the qbe.
	 * @return Id of the qeb, or empty string if <code>name</code> not corresponds to a qbe that is pre-installed.
	 */
	public final String getPreInstalledQbeId(String name) {
		if (mNameItemMap.containsKey(name)) {
			return ((PreInstalledQbeItem)mNameItemMap.get(name)).getId();
		} else {
			// Unknown names give an empty string, never null.
			return "";
		}
	}
	
	/**
	 * Check if a qbe is level as pre-installed.
	 * 
	 * @param qbeId Id of the qbe.
	 * @return true if qbe <code>qbeId</code> is pre-installed, false, otherwise.
	 */
	public final boolean isQbePreInstalled(String qbeId) {
		return mIdItemMap.containsKey(qbeId);
	}
	
	/**
	 * Bind pre-installed attribute of all pre-installed qbes to true.
	 * NOTE this may be needed after a manual uninstall-reinstall.
	 */
	public final void makesurePreinstalled() {
		// Only qbes the core still has are marked. Ids with no installed qbe are skipped and stay
		// in the set.
		Iterator it = getAllPreInstalledQbeIds().iterator();
		while (it.hasNext()) {
			String qbeId = (String)it.next();
			QbeBase qbe = QbeCore.getInstance().getQbe(qbeId);
			if (qbe != null) {
				qbe.setPreInstalled(true);
			}
		}
	}
}
