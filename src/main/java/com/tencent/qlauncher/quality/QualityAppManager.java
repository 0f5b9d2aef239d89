/*
 * Fetches a list of recommended apps from a WUP service and stores the ones not yet installed in
 * the quality_app table. It then downloads their icons one at a time before telling the launcher
 * to refresh. requestApps sends request 209, and onWupResponse handles the answer or any failure;
 * the requesting flag blocks a second request until the current one ends. Icon downloads run as a
 * chain: startNextDownload posts one pending task to a main-looper handler, and handleMessage
 * hands it to QRomDownloadManager with this object as observer. onTaskStateChanged then removes
 * each finished task and starts the next. Static helpers read, write and delete table rows and
 * load or delete icon files named package_class.
 */
package com.tencent.qlauncher.quality;

import OPT.BaseInfo;
import OPT.PackageInfo;
import OPT.RecAppInfoRsp;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.a.a.e;
import com.qq.taf.struct.TafStruct;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.db.OperationDBUtil;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.settings.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.TaskStateListener;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class QualityAppManager implements Handler.Callback, TaskStateListener{
	/**
	 * Set only by saveCachedApps; holds the channel branch apps it last read.
	 */
	private static List cachedApps = null;
	private static QualityAppManager instance = null;
	/**
	 * Bound to the main looper, so handleMessage, and with it every addNewTask call, runs on the
	 * main thread whichever thread posts the message.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * True from the moment a request is sent until the response fails or yields nothing, or the
	 * icon chain ends; while true, requestApps only answers updateAppsList(null).
	 */
	private boolean requesting = false;
	/**
	 * Icon tasks of the current request; a task leaves the list when its status becomes 3 or 4,
	 * and the chain ends when no task with status 0 or 5 remains.
	 */
	private List downloadTasks;
	
	/**
	 * Created lazily on the first call and then reused.
	 */
	public static QualityAppManager getInstance()
	  {
	      if (instance == null) {
	    	  instance = new QualityAppManager();
	      }
	      return instance;
	  }

	/**
	 * Replaces the stored table with the channel branch apps, but only when that list has entries;
	 * a null or empty list keeps the old rows.
	 */
	public static void saveCachedApps(Context context) {
		cachedApps = ChannelBranchManager.getInstance().getChannelBranchApps();
		if ((cachedApps != null) && (!cachedApps.isEmpty()))
			saveApps(context, cachedApps);
	}
	
	public static void deleteApp(Context context, String pkg, String cls) {
		// Both package and class must match, so other activities of the same package keep their
		// rows.
		OperationDBUtil.delete2(context, "quality_app", "packageName = ? and className = ?", new String[] {pkg, cls });
	}

	private static void saveApps(Context context, List list){
		// Every row is deleted before inserting, so the table holds exactly the given list; the
		// empty check comes first, so an empty list never wipes the table.
		if ((list != null) && (!list.isEmpty())) {
			OperationDBUtil.delete2(context, "quality_app", null, null);
			ContentValues values = new ContentValues();
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				QualityAppInfo qualityApp = (QualityAppInfo) iterator.next();
				// One ContentValues is reused, so it is cleared each pass to keep no column from
				// the previous app.
				values.clear();
				qualityApp.fillContentValues(values);
				OperationDBUtil.insert2(context, "quality_app", values);
			}
		}
	}

	public static List loadApps(Context context) {
		return queryApps(context, null, null, null);
	}

	private static List queryApps(Context context, String selection,
		    String[] selectionArgs, String orderBy) {
		// Always returns a list, never null: it is empty when the cursor is null or has no rows.
		ArrayList appList = new ArrayList();
		Cursor cursor = OperationDBUtil.query2(context, "quality_app", null, null, null, null);
		if (cursor != null)
	    try
	    {
	      if (cursor.getCount() > 0)
	      {
	        // Any exception while reading ends the loop silently, so the caller gets the apps read
	        // so far; finally closes the cursor either way.
	        while (cursor.moveToNext())
	        {
	          QualityAppInfo qualityApp = new QualityAppInfo();
	          qualityApp.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
	          qualityApp.title = cursor.getString(cursor.getColumnIndex("title"));
	          qualityApp.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
	          qualityApp.className = cursor.getString(cursor.getColumnIndex("className"));
	          qualityApp.downloadMsg = cursor.getString(cursor.getColumnIndex("download_msg"));
	          qualityApp.iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
	          qualityApp.appUrl = cursor.getString(cursor.getColumnIndex("app_url"));
	          qualityApp.appVersion = cursor.getInt(cursor.getColumnIndex("app_version"));
	          qualityApp.packageId = cursor.getInt(cursor.getColumnIndex("package_id"));
	          qualityApp.isDefault = (cursor.getInt(cursor.getColumnIndex("is_default")) > 0);
	          appList.add(qualityApp);
	        }
	      }
	    }
	    catch (Exception e)
	    {
	    }
	    finally
	    {
	      if (cursor != null)
	        cursor.close();
	    }
		return appList;
	}

	public static boolean isPackageInstalled(String packageName)
	{
	    try
	    {
	    	// Only whether the lookup succeeds matters; the returned info is discarded, and
	    	// NameNotFoundException means not installed.
	    	PackageManagerUtils.getPackageInfo2(packageName, PackageManager.GET_ACTIVITIES);
	      return true;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    	
	    }
	    return false;
	}

	public static void saveIcon(String pkg, String cls) {
		File iconDir = getIconDir();
		if (iconDir == null)
			return;
		// Deletes the downloaded icon file pkg_cls from the icon folder; nothing happens when the
		// folder is unavailable or the name resolves outside it.
		String iconFile = pkg + "_" + cls;
		if (!isInsideDir(iconDir, iconFile))
			return;
		QubeFileUtil.deleteFileInDir(iconDir.getAbsolutePath(), iconFile);
	}

	/**
	 * Compares canonical paths, so dots and symbolic links are resolved first. In
	 * /sd/recommendicons, the name a_b gives /sd/recommendicons/a_b and passes, while ../a_b gives
	 * /sd/a_b and fails. Appending the separator to base stops a sibling such as
	 * /sd/recommendiconsX from matching. Any IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, String name) {
		try {
			String base = dir.getCanonicalPath();
			String target = new File(dir, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Folder recommendicons under the app's external directory; the result may be null, and every
	 * caller checks for that before use.
	 */
	private static File getIconDir() {
		return QubeFileUtil
				.getOrCreateSubDir(QubeFileUtil.getExternalDir(
						LauncherApp.getInstance(), null), "recommendicons");
	}

	/**
	 * With fromAssets true the icon comes from asset "recommendicons/<pkg>.png" and cls is
	 * unused; otherwise from the downloaded file decoded as RGB_565. Returns the themed icon, or
	 * null when none could be loaded.
	 */
	public static Bitmap loadIcon(String pkg, String cls, boolean fromAssets) {
		Bitmap composedIcon = null;
		Bitmap icon = null;
		if (fromAssets) {
			// Built-in icon shipped in the assets folder
			String iconFile = pkg + ".png";
			InputStream input = null;
			try {
				// A missing asset throws and is logged, which leaves icon null, so the method
				// returns null.
				input = LauncherApp.getInstance().getAssets().open("recommendicons" + File.separator + iconFile);
				if (input != null)
					icon = MemoryEngine.getInstance().decodeStream(input);
			} catch (Exception e) {
				QRomLog.w("QualityAppManager", e.getMessage());
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException ioException) {
						QRomLog.w("QualityAppManager", ioException.getMessage());
					}
				}
			}
		} else {
			File iconDir = getIconDir();
			if (iconDir == null)
				return composedIcon;
			// Must match the pkg_cls name that prepareIconDownloads gives the downloaded file.
			String iconFile = pkg + "_" + cls;
			if (!isInsideDir(iconDir, iconFile))
				return composedIcon;
			iconFile = iconDir.getAbsolutePath() + File.separator + iconFile;
			if (QubeFileUtil.fileExists(iconFile))
				icon = MemoryEngine.getInstance().decodeFileWithConfig(iconFile, Bitmap.Config.RGB_565, true);
		}
		if (icon != null) {
			composedIcon = ThemeLoader.getInstance().composeIcon(LauncherApp.getInstance(), null, icon, null, true);
			// composeIcon may return a new themed bitmap, and then the source is recycled because
			// only the composed one is returned. When it returns the same object, recycling would
			// destroy the result, so that case is skipped.
			if (composedIcon != icon)
				ThemeIconUtils.recycleBitmap(icon);
		}
		return composedIcon;
	}

	@Override
	public final void onTaskStateChanged(DownloadTask task) {
		// Tasks not in downloadTasks are ignored. Status 3 and status 4 both end a task, so one
		// icon that does not arrive does not stall the chain.
		if ((task != null) && ((task.getStatus() == 3) || (task.getStatus() == 4)) && (this.downloadTasks != null) && (this.downloadTasks.contains(task))){
			this.downloadTasks.remove(task);
			// Only when no startable task is left does the request end and the launcher reload the
			// list.
			if (!startNextDownload()) {
				QRomLog.trace("QualityAppManager", "图标拉取完成");
				this.requesting = false;
				LauncherApp.getInstance().getLauncherManager().refreshQualityApps();
			}
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Messages without a DownloadTask are consumed without action.
		if ((msg.obj instanceof DownloadTask)) {
			DownloadTask task = (DownloadTask) msg.obj;
			// The observer is registered for the id that addNewTask returns, so onTaskStateChanged
			// hears this task's state changes.
			int taskId = QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
			QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskId, this);
		}
		return true;
	}

	  public final void requestApps(boolean forceRequest)
	  {
	    // No request without an SD card; reported through the failure path so the launcher gets
	    // updateAppsList(null).
	    if (!QubeFileUtil.isSdCardMounted())
	    {
	    	QRomLog.trace("QualityAppManager", "没有SD卡");
	    	onWupResponse(false, null, 209, null);
	      return;
	    }
	    // A request in progress is not repeated, but the launcher still gets an empty update.
	    if (this.requesting)
	    {
	    	QRomLog.trace("QualityAppManager", "正在拉取数据");
	    	LauncherApp.getInstance().getLauncherManager().updateAppsList(null);
	      return;
	    }
	    QRomLog.trace("QualityAppManager", "发送请求拉取精品推荐");
	    // Set before sending; it is cleared only on onWupResponse's end paths or at the end of the
	    // icon chain.
	    this.requesting = true;
	    ArrayList appList = null;
	    // A normal request lists the package and class of every launcher shortcut for the server;
	    // a forced one sends a null list and flag 1.
	    if (!forceRequest)
	    {
	      List shortcuts = new LauncherDataHelper().getAppShortcuts();
	      appList = new ArrayList();
	      if ((shortcuts != null) && (!shortcuts.isEmpty()))
	      {
	        Iterator iterator = shortcuts.iterator();
	        while (iterator.hasNext())
	        {
	          AppShortcut shortcut = (AppShortcut)iterator.next();
	          PackageInfo packageInfo = new PackageInfo();
	          packageInfo.setSPackageName(shortcut.packageName);
	          packageInfo.setSClassName(shortcut.className);
	          appList.add(packageInfo);
	        }
	      }
	    }
	    e requestInfo = WupDataFactory.recommendAppReq(appList, LauncherWupManager.getInstance().getUserInfo(), forceRequest ? 1 : 0);
	    // A negative result means the request was not submitted; it is reported as a failed 209
	    // response so that requesting is reset.
	    if (LauncherWupManager.getInstance().requestWupNoRetry(209, requestInfo, 30000L, false, null) < 0) {
	    	QRomLog.d("QualityAppManager", "onDispatchWupEndData summit error");
	    	onWupResponse(false, null, 209, null);
	    }
	  }

	  public final void onWupResponse(boolean success, byte[] respWupData, int responseId, QRomWupReqExtraData respExtraData)
	  {
		  if (success){
		        QRomLog.trace("QualityAppManager", "拉取精品推荐成功");
		        TafStruct responseData = WupDataFactory.parseResponseWithEncoding(respWupData, "resp");
		        if (responseData == null)
		        {
		          LauncherApp.getInstance().getLauncherManager().updateAppsList(null);
		          this.requesting = false;
		          QRomLog.trace("QualityAppManager", "拉取数据为null");
		        }
		        else
		        {
		          RecAppInfoRsp rsp = (RecAppInfoRsp)responseData;
		          int showNum = rsp.getIDisplayNum();
		          // The display count from the server is stored before the app list is checked,
		          // even when that list turns out empty.
		          SettingsManager.getInstance().launcherModule.setInt("key_quality_app_show_count", showNum);
		          QRomLog.trace("QualityAppManager", "精品推荐需要显示的个数  ："+ showNum);
		          List allList = rsp.getVAppInfo();
		          if ((allList != null) && (!allList.isEmpty()))
		          {
		            StringBuilder log = new StringBuilder(128);
		            log.append(" size = " + allList.size());
		            ArrayList needList = new ArrayList(allList.size());
		            Iterator iterator = allList.iterator();
		            while (iterator.hasNext())
		            {
		              BaseInfo appInfo = (BaseInfo)iterator.next();
		              // Null entries and apps already installed are dropped, so needList may end
		              // up empty; saveApps then leaves the old table in place.
		              if ((appInfo == null) || (isPackageInstalled(appInfo.sPackageName)))
		                continue;
		              log.append(" title = " + appInfo.sAppName);
		              log.append(" packageName = " + appInfo.sPackageName);            
		              // The server's icon URL goes into iconUrl and its package URL into appUrl;
		              // the entry is marked non-default.
		              QualityAppInfo qualityApp = new QualityAppInfo(appInfo.sAppName, appInfo.sPackageName, appInfo.sClassName, appInfo.sDetail, appInfo.sIconUrl, appInfo.sPackageUrl, appInfo.iVersion, appInfo.iPackageId, false);
		              needList.add(qualityApp);
		            }
		            QRomLog.trace("QualityAppManager", "精品推荐 : "+ log.toString());
		            // The table is written first, then icons are fetched; requesting stays true
		            // until the download chain ends and refreshes the launcher.
		            saveApps(LauncherApp.getInstance(), needList);
		            startIconDownloads(needList);
		            SettingsManager.getInstance().launcherModule.setBoolean("key_alredy_pull_quality_app", true);
		          }
		          else
		          {
		            LauncherApp.getInstance().getLauncherManager().updateAppsList(null);
		            this.requesting = false;
		            QRomLog.trace("QualityAppManager", "拉取图标个数为0");
		          }
		        }
		      }
		      else
		      {
		        LauncherApp.getInstance().getLauncherManager().updateAppsList(null);
		        this.requesting = false;
		        QRomLog.trace("QualityAppManager", "拉取精品推荐失败");
		      }
	  }

	/**
	 * Clears and refills downloadTasks with one task per app that has an icon URL, an in-folder
	 * name pkg_cls and no file on disk yet. For example, three apps with URLs, one of whose icons
	 * already exists, give two tasks. An empty list returns null before touching the tasks; a null
	 * folder returns null after clearing them.
	 */
	private List prepareIconDownloads(List list) {
		if ((list == null) || (list.isEmpty())){
			return null;
		}else{
			if (this.downloadTasks == null) {
				this.downloadTasks = new ArrayList();
			}else{
				this.downloadTasks.clear();
			}
			File iconDir = getIconDir();
			if (iconDir == null){
				return null;
			}else{
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					QualityAppInfo qualityApp = (QualityAppInfo) iterator.next();
					if ((qualityApp != null) && (qualityApp.iconUrl != null)) {
						String iconFile = qualityApp.packageName + "_" + qualityApp.className;
						String filePath = iconDir.getAbsolutePath() + File.separator + iconFile;
						if (isInsideDir(iconDir, iconFile) && !QubeFileUtil.fileExists(filePath)) {
							DownloadTask task = new DownloadTask();
							task.setUrl(qualityApp.iconUrl);
							task.setFolder(iconDir.getAbsolutePath());
							task.setFileName(iconFile);
							task.clearPatch(false);
							this.downloadTasks.add(task);
						}
					}
				}
				return this.downloadTasks;
			}
		}
	}

	private void startIconDownloads(List list) {
		prepareIconDownloads(list);
		// When nothing needs downloading, the request ends here instead of in onTaskStateChanged.
		if (!startNextDownload()) {
			QRomLog.trace("QualityAppManager", "图标拉取完成");
			this.requesting = false;
			LauncherApp.getInstance().getLauncherManager().refreshQualityApps();
		}
	}

	private boolean startNextDownload() {
		if (this.downloadTasks != null) {
			// Walks a copy of downloadTasks and posts only the first task whose status is 0 or 5,
			// returning true. False means none is left to start, which both callers take as the
			// end of the chain.
			for(Iterator iterator = new ArrayList(this.downloadTasks).iterator();iterator.hasNext();){
				DownloadTask task=(DownloadTask)iterator.next();
				if(task.getStatus()==0||task.getStatus()==5){
			        Message message = new Message();
				      message.obj = task;
				      // Starting goes through the handler, so the download manager is called from
				      // the main thread.
				      this.handler.sendMessage(message);
				      return true;
				}
			}
		}
		return false;
	}
	
	
}
