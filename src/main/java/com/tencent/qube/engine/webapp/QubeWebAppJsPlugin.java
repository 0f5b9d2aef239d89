/*
 * Exposes web-app install and query functions to a page. Each page-facing entry point first checks
 * that the web view's current URL is legal according to the app manager. Queries run synchronously
 * and return JSON strings, or an empty string on refusal or error. Install and URL-opening calls
 * instead pack their arguments into a String array and post it as a Message to mWebAppJSHandler.
 * handleMessage then does the work: it broadcasts an install intent to the launcher package,
 * launches the browser with the app id in its extras, or loads a javascript: URL telling the page
 * that installation succeeded or failed.
 */
package com.tencent.qube.engine.webapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.QubeBrowserActivity;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.utils.QubeLog;
import com.tencent.smtt.export.interfaces.IX5WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class QubeWebAppJsPlugin extends BaseJsPlugin {
	private static final String TAG = "QubeWebAppJsPlugin";
	/**
	 * These are Message what codes. Codes 1 and 2 make handleMessage load a JavaScript
	 * notification, and codes 3 to 5 carry a String array in msg.obj.
	 */
	public static final int CALLJS_INSTALL_SUCCESS = 1;
	public static final int CALLJS_INSTALL_ERROR = 2;
	
	public static final int CALLJS_LOADAPPURL = 3;
	public static final int CALLJS_INSTALLAPP = 4;
	public static final int CALLJS_LOADAPPURL2 = 5;
	
	public QubeWebAppJsPlugin(IX5WebView webView) {
		super(webView);
	}
	
	/**
     * 安装应用
     * @param tag 应用信息，包含 url、iconData、text、key、tags 字段
     */
	public void asyncInstall(String url, 
							 String iconData, 
							 String tag) {
		// tag must be JSON with string fields key, url, iconData, text and tags. A missing field
		// throws, and the page is told the install failed.
		if (!isLegalRequest() || tag == null) {
			return;
		}
		
		try {
			if (tag.length() == 0) {
				return;
			}
			
			JSONObject json = new JSONObject(tag);
			String key = json.getString("key");
			
			// An already installed app goes straight to the success notification and nothing is
			// broadcast.
			if (checkAppIsInstalled(key)) {
				notifyJSInstallSucc();
			} else {
				String[] params = new String[]{ json.getString("url"), json.getString("iconData"),
						json.getString("text"), key, json.getString("tags") };
				// The array order is url, iconData, text, key, tags, which is the order
				// handleMessage unpacks by index.
				Message msg = mWebAppJSHandler.obtainMessage(CALLJS_INSTALLAPP, params);
				mWebAppJSHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			QubeLog.e(TAG, e.getMessage());
			notifyJSInstallError();
		}
	}
	
	/**
     * 查看已安装的应用
     */
	public String checkInstallApps() {
		if (!isLegalRequest()) {
			return "";
		}
		
		return BrowserEngine.getInstance().getAppManager().getInstalledAppsJson();
	}
	
	/**
     * 查看是否已安装应用
     * @param appId 应用的appid
     * @return 是否安装 
     */
	public boolean checkAppIsInstalled(String appId) {
		if (!isLegalRequest()) {
			return false;
		}
		
		return BrowserEngine.getInstance().getAppManager().isAppInstalled(appId);
	}
	
	/**
     * 查询已安装应用的具体信息
     * @param paramString 应用的appid数组，格式为：
     *  [
     *      {
     *          "appid" : "", 
     *      }
     *  ]
     *  
     * @return 已安装应用的具体信息数组。若查询的应用未安装，则对应的
     *         json中"title"、"icon"、"tag"字段都为空字符串。
     */
	public String queryInstallApps(String paramString) {
		// Every element must be an object holding "appid"; one bad element throws and the whole
		// call returns "". For example, [{"appid":"a"}] where a is not installed yields
		// [{"appid":"a","title":"","icon":"","tag":""}].
		try {
			if (!isLegalRequest()) {
				return "";
			}
			if (paramString == null || paramString.length() == 0)
				return "";

			JSONArray arrayCheckInfo = new JSONArray(paramString);
			JSONArray result = new JSONArray();

			int len = arrayCheckInfo.length();
			String appId = null;
			JSONObject jsonObject = null;
			for (int i = 0; i < len; i++) {
				appId = arrayCheckInfo.getJSONObject(i).getString("appid");
				jsonObject = BrowserEngine.getInstance().getAppManager().getAppInfo(appId);
				if (jsonObject == null) {
					jsonObject = new JSONObject();
					jsonObject.put("appid", appId);
					jsonObject.put("title", "");
					jsonObject.put("icon", "");
					jsonObject.put("tag", "");
				}

				result.put(jsonObject);
			}

			return result.toString();
		} catch (Exception e) {
			QubeLog.e(TAG, e.getMessage());
		}

		return "";
	}
	
	/**
     * 查询所有的应用信息
     * @return 信息数组的JSON字符串
     */
	public String queryAllApps() {
		try {
			if (!isLegalRequest()) {
				return "";
			}
			// A null array from the app manager also gives "".
			JSONArray jsonAppArray = BrowserEngine.getInstance().getAppManager().getAllAppsJson();
			if (jsonAppArray != null) {
				return jsonAppArray.toString();
			}
		} catch (Exception e) {
			QubeLog.e(TAG, e.getMessage());
		}
		
		return "";
	}
	
	/**
     * 通知成功安装应用
     */
	public void notifyJSInstallSucc() {
		// The notifications skip the legality check. They post to the handler so the JavaScript
		// call runs from handleMessage.
		Message msg = mWebAppJSHandler.obtainMessage(CALLJS_INSTALL_SUCCESS, null);
		mWebAppJSHandler.sendMessage(msg);
	}
	
	/**
     * 通知安装应用错误
     */
	public void notifyJSInstallError() {
		Message msg = mWebAppJSHandler.obtainMessage(CALLJS_INSTALL_ERROR, null);
		mWebAppJSHandler.sendMessage(msg);
	}

	/**
     * 在浏览器中打开应用url，同时传递appid
     * @param appId appid
     * @param url url
     */
	public void loadAppUrl(String appId, String url){
    	if (isLegalRequest()) {
    		// The order url, appId matches params1[0] and params1[1] in the CALLJS_LOADAPPURL
    		// case.
    		String[] params = new String[] {url, appId};
    		Message msg = mWebAppJSHandler.obtainMessage(CALLJS_LOADAPPURL, params);
    		mWebAppJSHandler.sendMessage(msg);
    	}
	}
	
	/**
     * 在浏览器中打开应用url
     * @param tag 标签，格式为：
     *      {
     *          "key"   :"",     应用appid
     *          "url"   : ""     应用入口的url
     *      }
     */
	public void loadAppUrl2(String tag) {
		if (!isLegalRequest() || tag == null) {
			return;
		}
		
		try {
			if (tag.length() == 0) {
				return;
			}
			
			JSONObject json = new JSONObject(tag);
			// The "key" field becomes the appid extra when the browser is launched.
			String autoStartAppId = json.getString("key");
			
			String[] params = new String[]{ json.getString("url"), autoStartAppId };
			Message msg = mWebAppJSHandler.obtainMessage(CALLJS_LOADAPPURL2, params);
			mWebAppJSHandler.sendMessage(msg);
		} catch (Exception e) {
			QubeLog.e(TAG, e.getMessage());
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		String loadUrl = null;
		switch (msg.what) {
		case CALLJS_INSTALL_SUCCESS:
			loadUrl = "javascript:T5Kit.asyncInstallSucc();";
			break;
			
		case CALLJS_INSTALL_ERROR:
			loadUrl = "javascript:T5Kit.asyncInstallError();";
			break;
			
		case CALLJS_INSTALLAPP:
			QubeLog.trace(TAG,"====case CALLJS_INSTALLAPP====");
			String[] params = (String[]) msg.obj; 
			// The indices rely on the order set in asyncInstall.
			installAppImpl(params[0], params[1], params[2], params[3], params[4]); //url, iconData, text, key, tags
			break;
		
        case CALLJS_LOADAPPURL:
    	{
        	QubeLog.trace(TAG,"====case CALLJS_LOADAPPURL====");
        	String[] params1 = (String[]) msg.obj; 
        	Bundle extras = new Bundle();
			extras.putString("browser-requestappid", params1[1]);//appid		
	    	// While the browser activity is animating, the launch is simply dropped and not
	    	// retried. CALLJS_LOADAPPURL2 behaves the same way.
	    	if (!isBrowserAnimating()) {
	    		BrowserLauncher.launch(BrowserEngine.getAppContext(), 5,
                        1, Uri.parse(params1[0]), // url
                        -1, extras);
	    	}
    		break;
    	}
		case CALLJS_LOADAPPURL2:
		{
			QubeLog.trace(TAG,"====case CALLJS_LOADAPPURL2====");
			 String[] params1 = (String[]) msg.obj; 
	         Bundle extras = new Bundle();
	         extras.putString("browser-requestappid", params1[1]); // appid
	         if (!isBrowserAnimating()) {
	             BrowserLauncher.launch(BrowserEngine.getAppContext(), 5,
	                     1, Uri.parse(params1[0]), // url
	                     -1, extras);
	         }
	         break;
		}
			
		default:
			break;
		}
		
		if (loadUrl != null) {
			mWebView.loadUrl(loadUrl);
		}
		
		// Returns true for every what code, including unknown ones that do nothing.
		return true;
	}
	
	private boolean isBrowserAnimating() {
    	Context context = BrowserEngine.getInstance().getActivity();
        if (context != null) {
            // The cast assumes the engine's activity is a QubeBrowserActivity; with no activity,
            // this counts as not animating.
            return ((QubeBrowserActivity)context).isAnimating();
        }
        
        return false;
    }

	private void installAppImpl(String url, 
			 					String iconData, 
			 					String text, 
			 					String key, 
			 					String tag) {

		// A null or empty key reports an install error to the page and sends no broadcast.
		if (key == null || "".equals(key)) {
			notifyJSInstallError();
			return;
		}
		
		final Intent intent = BitmapFileUtils.buildIntent(
				BrowserEngine.getInstance().getAppManager().buildRequest(url, iconData, text, key, tag),
				1, "com.tencent.qlauncher.action.ACTION_INSTALL_WEBAPP");
        // setPackage limits the broadcast to receivers in the launcher's own package.
        intent.setPackage(LauncherApp.getInstance().getPackageName());
        LauncherApp.getInstance().sendBroadcast(intent);
        
        // Success is reported as soon as the broadcast is sent, not after any receiver handles it.
        notifyJSInstallSucc();
	}
	
	private boolean isLegalRequest() {
		if (mWebView != null) {
			// Legality is judged from the web view's URL at the moment of the call, so a page that
			// navigates away loses access.
			if (BrowserEngine.getInstance().getAppManager().isLegalUrl(mWebView.getUrl())) {
				return true;
			}
		}

		return false;
	}
}
