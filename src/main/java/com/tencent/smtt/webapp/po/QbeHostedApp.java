/*
 * A hosted app kind of QbeBase (type code 1) whose launch target is the manifest's
 * app.launch.web_url. That URL is loaded through QBClient.
 */
package com.tencent.smtt.webapp.po;

import android.util.Log;

import com.tencent.smtt.webapp.util.QbeManifestParser;
import com.tencent.smtt.webkit.QBClient;

public class QbeHostedApp extends QbeBase {
	
	private static final String TAG = "QbeHostedApp";

	public QbeHostedApp(String id, String name, String version,
			String home, int manifestVersion) throws QbeManifestParser.ManifestException {
		super(id, name, version, home, 1, manifestVersion);
	}

	public String getWebUrl() {
		String webUrl = "";
		try {
			// A missing key is only logged, and the method returns "", which launchable then
			// rejects.
			webUrl = mManifestParser.getString("app.launch.web_url");
		} catch (QbeManifestParser.ManifestException e) {
			Log.e(TAG, "failed to get app.launch.web_url for packaged app : " + getName());
		}
		
		return webUrl;
	}

	public boolean lauch() {
		if(!launchable())
			return false;
		QBClient.getInstance().doLoadUrl(getWebUrl());
		return true;
	}
	
	@Override
	public boolean launchable(){
		if(getType() != 1)
			return false;
		if(getWebUrl().length() <= 7)
			return false;
		return true;
	}
}
