/*
 * Static helpers for the Haina app search: building a search URL from a key, queueing downloads by
 * app id or by URL, removing results whose package is already installed, and appending a "more"
 * entry to a result list.
 */
package com.tencent.qlauncher.search.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.engine.download.DownloadHelper;
import com.tencent.qube.engine.download.DownloadManager;
import com.tencent.qube.engine.download.QubeDownloadData;
import com.tencent.qube.utils.FileUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.utils.QubeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HainaAppSearchModel extends SearchModel {
	
	public HainaAppSearchModel(Context context) {
		
	}
	
	/**
	 * The URL-encoded search key is appended to this base by getSearchUrl and addMoreHainaItem.
	 */
	private static final String HAINA_APP_SEARCH_BASE_URL = "http://s.appmarket.example/android/index.jsp?#hainaresult?autojump=page&key=";
	
	/**
	 * Returns an empty string if UTF-8 encoding fails; otherwise the key is form-encoded, so "a b"
	 * is appended as "a+b".
	 */
	public static String getSearchUrl(Context context, String key) {
		
		String url = "";
		try {
			
			url = HAINA_APP_SEARCH_BASE_URL + URLEncoder.encode(key, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
				
		return url;
	}
	
	public static void startDownloadById(int appId) {
		
		QubeDownloadData downloadData = new QubeDownloadData();
		downloadData.setId(appId);
		
		// Only the id is set on the data passed to addTask.
		DownloadHelper.addTask(downloadData, 2);
	}
	
	public static void startDownloadTask(String url, String title, String fileName) {
		QubeDownloadData down = new QubeDownloadData();
		// A new QubeDownloadData whose folder path is empty gets the default folder, so the file
		// is saved there.
		if (FileUtils.isEmptyPath(down.getFileFolderPath())) {
			down.setFileFolderPath(QubeUtils.getDefaultFolder()
					.getAbsolutePath());
		}
		down.setUrl(url);
		down.setTitle(title);
		down.setFileName(fileName);
		down.setTaskType(4);
		DownloadManager.getInstance().submit(down);
	}
	
	/**
	 * A result counts as installed when getApplicationInfo succeeds for its packageName;
	 * NameNotFoundException leaves it in the list. Only HainaItem entries are checked.
	 */
	public static void removeInstalledApps(ArrayList srcResults) {
		ArrayList<Integer> positions = new ArrayList();
		PackageManager pm = LauncherApp.getInstance().getPackageManager();

		for (int i = 0; i < srcResults.size(); i++) {

			SearchItem si = (SearchItem) srcResults.get(i);
			if (si instanceof HainaItem) {
				HainaItem hainaItem = (HainaItem) si;
				boolean duplicated = false;
				try {

					pm.getApplicationInfo(hainaItem.packageName, 0);
					duplicated = true;
				}

				catch (PackageManager.NameNotFoundException e) {
				};

				if (duplicated) {
					QubeLog.verbose("HainaAppSearchModel", "remove duplicated app, packageName is : " + hainaItem.packageName);
					positions.add(Integer.valueOf(i));
				}
			}
		}

		// 倒序删除，避免删除时索引位置错乱
		for (int i = positions.size() - 1; i >= 0; --i) {
			// intValue selects remove(int index) instead of remove(Object). Removing positions [1,
			// 3] in forward order would shift old index 3 to 2.
			srcResults.remove(((Integer) positions.get(i)).intValue());
		}
	}
	
	/**
	 * Adds a type 100 item marked isMoreItem whose url uses the same base as getSearchUrl; if
	 * encoding fails, url is left unset.
	 */
	public static void addMoreHainaItem(ArrayList items, String key) {
		SearchItem si = new SearchItem();
		si.type = 100;
		si.title = LauncherApp.getInstance().getString(R.string.search_more_haina_app);
		try {
			String urlStr = HainaAppSearchModel.HAINA_APP_SEARCH_BASE_URL
					+ URLEncoder.encode(key, "UTF-8");
			si.url = urlStr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		si.isMoreItem = true;
		items.add(si);		
	}
	
	
}
