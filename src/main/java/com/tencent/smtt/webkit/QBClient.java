/*
 * Holds a process-wide client object whose methods are hooks for the hosting browser; the defaults
 * here do nothing or return fixed values such as null lists, 0 ids and false flags. getInstance
 * creates the single instance lazily under the class lock, and setInstance lets a subclass
 * instance replace it, so every later caller gets the override. The observer methods register,
 * unregister and dispatch through one FolderCallback keyed by FolderBuckets, while the permission
 * and confirm defaults grant at once.
 */
package com.tencent.smtt.webkit;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import com.tencent.smtt.core.inf.Observer;
import com.tencent.smtt.core.util.FolderBuckets;
import com.tencent.smtt.core.util.FolderCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;

public class QBClient {
	/**
	 * Shared with subclasses because getInstance is static and inherited, so
	 * QCubeClient.getInstance() returns this same object.
	 */
	private static QBClient mInstance = null;
	private static String TAG = new String("QCubeClient");
	private FolderCallback mNotificationDispatcher = new FolderCallback();

	protected QBClient() {
	}

	public static synchronized QBClient getInstance() {
		if (mInstance != null) {
			return mInstance;
		}
		mInstance = new QBClient();
		return mInstance;
	}

	/**
	 * Class.cast throws ClassCastException if the current instance is not of cls, e.g. asking for
	 * QCubeClient while a plain QBClient is installed.
	 */
	public static Object getInstance(Class cls) {
		return cls.cast(getInstance());
	}

	/**
	 * Passing null makes the next getInstance build a fresh default QBClient.
	 */
	public static synchronized void setInstance(QBClient client) {
		mInstance = client;
	}

	public void addItemToDesktop(int nFunctionId, String strName,
			String strUrl, String strIconUrl, String strDescription) {
	}

	public void addObserver(FolderBuckets name, Observer observer) {
		mNotificationDispatcher.register(name, observer);
	}

	public int addUrl(String strUrl, String strTitle) {
		return 0;
	}

	public void cancelQbeDownloading(String strPackageName) {
	}

	public int checkQbeUpdates(Map map) {
		return -1;
	}

	public void closeBrowserFrame(int index) {
	}

	public void confirmUntrustedCertificate(SslErrorHandler handler) {
	}

	public void copyAssetItem(String path, String targetPath,
			boolean isOverwrite) throws IOException {
	}

	public void deleteHistory() {
	}

	public void deleteQbeDownloadRecord(String strPackageName,
			String strStorePrefixUrl) {
	}

	public void deleteRange(int index) {
	}

	public void doBookmarksCreate(String dir, String name, String icon,
			ValueCallback callback) {
	}

	public void doLoadUrl(String url) {
	}

	public void doSetNight(boolean enable) {
	}

	public int doShowHTMLPopup(String url, int x, int y, boolean isFullscreen) {
		return 0;
	}

	public void doTokenFeature(int x, String y, String z, String foo,
			ValueCallback callback) {
	}

	public void downloadAndInstallQbe(String strUrl, String strName,
			String strDescription, String strPackageName) {
	}

	public List getAllFrameId() {
		return null;
	}

	public int getControllerId(WebView webview) {
		return 0;
	}

	public int getCurrentFrameId() {
		return 0;
	}

	public WebView getCurrentWebView() {
		return null;
	}

	public Vector getHistoryData(int x) {
		return null;
	}

	public int getMinimumX5Version() {
		return 1;
	}

	public int getUserAgent() {
		return 0;
	}

	public WebView getWebControllerById(int id) {
		return null;
	}

	public WebView getWebControllerByIndex(int index) {
		return null;
	}

	public boolean isIncognito() {
		return false;
	}

	public boolean isNight() {
		return false;
	}

	public boolean isNoImage() {
		return false;
	}

	public void notify(FolderBuckets name, Object param) {
		mNotificationDispatcher.dispatch(name, param);
	}

	public void qbeUpdatingDownload(String strPackageName) {
	}

	public JSONArray queryAllApps() {
		return null;
	}

	public void removeItemFromDesktop(String strName, String strDescription,
			int nFunctionId) {
	}

	public void removeObserver(FolderBuckets name, Observer observer) {
		mNotificationDispatcher.unregister(name, observer);
	}

	public void resumeBrowserBackground() {
	}

	public void runOnUiThread(Runnable runnable) {
	}

	public void setBrowserBackground(String path) {
	}

	public void setIncognito(boolean flag) {
	}

	public void setNoImageMode(boolean flag) {
	}

	public void setUserAgent(int agentlen) {
	}

	public void showHtml5Notification(int testCount,
			String loadingImagePath, String redirectPage,
			Bitmap bitmap) {
	}

	public void smttRequestPermission(String url, String permission,
			String message, String foo, SmttPermissionRequestCallback callback) {
		// The default grants without asking: the callback gets true and false immediately on the
		// calling thread, and a null callback is ignored.
		if (callback != null) {
			callback.onPermissionProvided(url, true, false);
		}
	}

	public boolean synchronousConfirm(String title, String message) {
		// Default answer is yes without showing anything.
		return true;
	}
}
