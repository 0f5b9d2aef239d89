/*
 * Describes a qbe package bundled as an app asset and installs it. install copies the asset into
 * the temp directory from QbeCore's root, wraps that copy in a QbeSource with this item's id and
 * version, and hands it to QbeCore.installQbe with a silent callback. It then deletes the temp
 * copy.
 */
package com.tencent.smtt.webapp.po;

import com.tencent.smtt.webapp.QbeCore;
import com.tencent.smtt.webapp.QbeInstallException;
import com.tencent.smtt.webapp.impl.callback.SilentInstallCallback;
import com.tencent.smtt.webkit.QBClient;

import java.io.File;
import java.io.IOException;

public class PreInstalledQbeItem {
	private static final String TAG = "PreInstalledQbeItem";
	
	private String mFileName;
	private String mName;
	private String mId;
	private String mVersion;
	
	public PreInstalledQbeItem(String name, String id, String version) {
		// The file name is derived from the name, e.g. "notes" becomes "notes.qbe"; the
		// four-argument constructor takes the file name as given.
		mFileName = name + ".qbe";
		mName = name;
		mId = id;
		mVersion = version;
	}
	
	public PreInstalledQbeItem(String fileName, String name, String id, String version) {
		mFileName = fileName;
		mName = name;
		mId = id;
		mVersion = version;
	}
	
	private boolean copyPackageFromAsset(String to) {
		try {
			QBClient.getInstance().copyAssetItem(mFileName, to, true);
		} catch (IOException e) {
			// Any IOException from the copy is reduced to false; no install is attempted.
			return false;
		}
		
		return true;
	}
	
	public String getFileName() {
		return mFileName;
	}
	
	public String getId() {
		return mId;
	}
	
	public String getName() {
		return mName;
	}
	
    public String getVersion() {
        return mVersion;
    }
	
	public boolean install() {
		String tempFolder = QbeCore.getInstance().getQbeRoot().getTempDirectory();
		boolean successed = copyPackageFromAsset(tempFolder);
		if(successed){
			// The folder and file name are joined with no separator, so this relies on the temp
			// directory string ending in "/".
			String packagePath = tempFolder + mFileName;
	        QbeSource qbeToInstall = new QbeSource(mId, mVersion, packagePath);
	        
			try {
	        	QbeCore.getInstance().installQbe(qbeToInstall, new SilentInstallCallback(), null);
	        } catch (QbeInstallException e) {
	        	// An install failure only flips the result; execution still falls through so the
	        	// temp copy is deleted.
	        	successed = false;
	        }
	        
	        // Runs whether the install succeeded or threw, but only after a successful copy.
	        File packageFile = new File(packagePath);
	        packageFile.delete();
		}
		
		return successed;
	}
}
