/*
 * A theme kind of QbeBase (type code 3) whose only effect is a browser background image named in
 * the manifest. The active theme id is cached in a static field and persisted in
 * SharedPreferences. apply sets the background and records the id. getActiveTheme restores it
 * lazily: it reads the stored id, looks up that qbe through QbeCore and applies it again, which
 * refills the cache. resetActiveTheme clears both the cache and the stored id.
 */
package com.tencent.smtt.webapp.po;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.smtt.webapp.QbeCore;
import com.tencent.smtt.webapp.util.QbeManifestParser;
import com.tencent.smtt.webapp.util.QbeObjectFactory;
import com.tencent.smtt.webkit.ContextHolder;
import com.tencent.smtt.webkit.QBClient;

import java.io.File;

public class QbeTheme extends QbeBase {
	private String mBgImagePath = "";
	private boolean mBgImageValid = false;
	
	private static final String TAG = "QbeBase";
	private static String sActiveTheme = "";
	private static String sSharedPrefForActiveTheme ="ActiveQbeTheme";
	private static String keyActiveTheme = "ActiveTheme";
	
	public QbeTheme(String id, String name, String version, String home,
			int manifestVersion) throws QbeManifestParser.ManifestException {
		super(id, name, version, home, 3, manifestVersion);
		// The image path is built by appending the file name directly to the home directory; the
		// image is valid only if the key is present and the file exists now.
		String bgFileName = mManifestParser.optString("theme.images.browser_background");
		if ( bgFileName != null && bgFileName.length() > 0) {
			mBgImagePath = getHome() + bgFileName;
			if (!new File(mBgImagePath).exists()) {
				Log.d(TAG, "the backgroud image for theme " + id + " is removed");
			}
			else {
				mBgImageValid = true;
			}
		}
	}

	public static String getActiveTheme() {
		// An empty cache triggers a reload. If the stored id is missing, is not a theme, or its
		// image is gone, the cache stays "" and every call reads preferences again.
		if(sActiveTheme.length() <= 0){
			loadActiveTheme();
		}
		return sActiveTheme;
	}
	
	public static void loadActiveTheme(){
		SharedPreferences activeTheme = ContextHolder.getInstance().getContext().getSharedPreferences(sSharedPrefForActiveTheme,
				Context.MODE_PRIVATE);
		String id = activeTheme.getString(keyActiveTheme, "");
		if(id.length() > 0){
			QbeBase curObj = QbeCore.getInstance().getQbe(id);
			if(curObj != null && curObj.getType() == 3){
				QbeTheme current = QbeObjectFactory.castToQbeTheme(curObj);
				if(current != null){
					current.apply();
				}
			}
		}
	}
	
	public static void resetActiveTheme(){
		sActiveTheme = "";
		SharedPreferences activeTheme = ContextHolder.getInstance().getContext().getSharedPreferences(sSharedPrefForActiveTheme,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor saveActiveTheme = activeTheme.edit();
		saveActiveTheme.putString(keyActiveTheme, sActiveTheme);
		// commit writes the cleared id synchronously before returning.
		saveActiveTheme.commit();
	}
	
	public boolean apply() {
		// Checks the file again because it can be deleted after construction; once marked invalid,
		// this theme never becomes valid again.
		if (mBgImageValid && !new File(mBgImagePath).exists()) {
			mBgImageValid = false;
			Log.d(TAG, "the backgroud image for theme " + getId() + " is removed");
		}
		
		// With no valid image, nothing changes: the previously active theme and its stored id are
		// left as they were.
		if (mBgImageValid) {
			QBClient.getInstance().setBrowserBackground(mBgImagePath);
			sActiveTheme = getId();	
			SharedPreferences activeTheme = ContextHolder.getInstance().getContext().getSharedPreferences(sSharedPrefForActiveTheme,
					Context.MODE_PRIVATE );
			SharedPreferences.Editor saveActiveTheme = activeTheme.edit();
			saveActiveTheme.putString(keyActiveTheme, sActiveTheme);
			saveActiveTheme.commit();
		}
		return mBgImageValid;
	}
	
	public boolean isActive(){
		// getActiveTheme is called for its lazy-loading side effect; the refreshed static field is
		// then compared with this theme's id.
		if(getActiveTheme() != null && sActiveTheme.equals(getId())){
			return true;
		} else {
			return false;
		}
	}
	
}
