package com.tencent.smtt.webapp.po;

import android.util.Log;

import com.tencent.smtt.webapp.QbeCore;
import com.tencent.smtt.webapp.util.QbeManifestParser;
import com.tencent.smtt.webkit.QBClient;

public class QbePackagedApp extends QbeBase {
	
	private static final String TAG = "QbePackagedApp";

	public QbePackagedApp(String id, String name, String version,
			String home, int manifestVersion) throws QbeManifestParser.ManifestException {
		super(id, name, version, home, 0, manifestVersion);
	}
	
	public String getLocalUrl() {
		String url = "";
		
		try {
			url = mManifestParser.getString("app.launch.local_path");
		} catch (QbeManifestParser.ManifestException e) {
			Log.e(TAG, "failed to get app.launch.local_path for packaged app : " + getName());
		}
		
		String scheme = "qube://";
		if(url.length() > 1){
			String qbeRoot = QbeCore.getInstance().getQbeInstallDirectoryJNI();
			// Assumes the home directory starts with the install directory; a home shorter than
			// that string makes substring throw.
			String relativePath = getHome().substring(qbeRoot.length());
			url = scheme+ relativePath + url;
		}
		return url;
	}

	public boolean lauch(){
		if(!launchable())
			return false;
		QBClient.getInstance().doLoadUrl(getLocalUrl());
		return true;
	}
	
	@Override
	public boolean launchable(){
		if(getType() != 0)
			return false;
		if(getLocalUrl().length() <= 7)
			return false;
		return true;
	}
}
