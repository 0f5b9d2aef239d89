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

/**
 * Fetches recommended apps over WUP, replaces the "quality_app" rows with those not yet installed,
 * then downloads their icons one task at a time and reports to the launcher manager.
 */
public final class QualityAppManager implements Handler.Callback, TaskStateListener{
	private static List cachedApps = null;
	private static QualityAppManager instance = null;
	/**
	 * Bound to the main looper, so download tasks are submitted from handleMessage on the main
	 * thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Blocks a second fetch while one runs; cleared on each failed or empty response and once no
	 * icon download is left to start.
	 */
	private boolean requesting = false;
	/**
	 * Icon downloads of the current fetch; a task leaves the list when it reports status 3 or 4.
	 */
	private List downloadTasks;
	
	public static QualityAppManager getInstance()
	  {
	      if (instance == null) {
	    	  instance = new QualityAppManager();
	      }
	      QualityAppManager localQualityAppManager = instance;
	      return localQualityAppManager;
	  }

	/**
	 * Replaces the table only with a non-empty channel list, so an empty or null list keeps the
	 * existing rows.
	 */
	public static void saveCachedApps(Context context) {
		cachedApps = ChannelBranchManager.getInstance().getChannelBranchApps();
		if ((cachedApps != null) && (!cachedApps.isEmpty()))
			saveApps(context, cachedApps);
	}
	
	public static void deleteApp(Context paramContext, String pkg, String cls) {
		OperationDBUtil.delete2(paramContext, "quality_app", "packageName = ? and className = ?", new String[] {pkg, cls });
	}

	/**
	 * Every element must be a QualityAppInfo. All rows are deleted before inserting, and the
	 * shared ContentValues is cleared per entry so no column carries over to the next row.
	 */
	private static void saveApps(Context context, List list){
		if ((list != null) && (!list.isEmpty())) {
			OperationDBUtil.delete2(context, "quality_app", null, null);
			ContentValues localContentValues = new ContentValues();
			Iterator localIterator = list.iterator();
			while (localIterator.hasNext()) {
				QualityAppInfo localIBaseInfo = (QualityAppInfo) localIterator.next();
				localContentValues.clear();
				localIBaseInfo.fillContentValues(localContentValues);
				OperationDBUtil.insert2(context, "quality_app", localContentValues);
			}
		}
	}

	public static List loadApps(Context context) {
		return queryApps(context, null, null, null);
	}

	/**
	 * Never returns null: an absent cursor or no rows gives an empty list, and the cursor is
	 * closed in every case.
	 */
	private static List queryApps(Context context, String selection,
		    String[] selectionArgs, String orderBy) {
		ArrayList localArrayList = new ArrayList();
		Cursor localCursor = OperationDBUtil.query2(context, "quality_app", null, null, null, null);
		if (localCursor != null)
	    try
	    {
	      if (localCursor.getCount() > 0)
	      {
	        while (localCursor.moveToNext())
	        {
	          QualityAppInfo localIBaseInfo2 = new QualityAppInfo();
	          localIBaseInfo2.rowId = localCursor.getInt(localCursor.getColumnIndex("_id"));
	          localIBaseInfo2.title = localCursor.getString(localCursor.getColumnIndex("title"));
	          localIBaseInfo2.packageName = localCursor.getString(localCursor.getColumnIndex("packageName"));
	          localIBaseInfo2.className = localCursor.getString(localCursor.getColumnIndex("className"));
	          localIBaseInfo2.downloadMsg = localCursor.getString(localCursor.getColumnIndex("download_msg"));
	          localIBaseInfo2.iconUrl = localCursor.getString(localCursor.getColumnIndex("icon_url"));
	          localIBaseInfo2.appUrl = localCursor.getString(localCursor.getColumnIndex("app_url"));
	          localIBaseInfo2.appVersion = localCursor.getInt(localCursor.getColumnIndex("app_version"));
	          localIBaseInfo2.packageId = localCursor.getInt(localCursor.getColumnIndex("package_id"));
	          localIBaseInfo2.isDefault = (localCursor.getInt(localCursor.getColumnIndex("is_default")) > 0);
	          localArrayList.add(localIBaseInfo2);
	        }
	      }
	    }
	    catch (Exception localExcepton)
	    {
	    }
	    finally
	    {
	      if (localCursor != null)
	        localCursor.close();
	    }
		return localArrayList;
	}

	/**
	 * Installed means getPackageInfo2 did not throw NameNotFoundException.
	 */
	public static boolean isPackageInstalled(String paramString)
	{
	    try
	    {
	    	PackageManagerUtils.getPackageInfo2(paramString, 1);
	      return true;
	    }
	    catch (PackageManager.NameNotFoundException localNameNotFoundException)
	    {
	    	
	    }
	    return false;
	}

	public static void saveIcon(String pkg, String cls) {
		File localFile = getIconDir();
		if (localFile == null)
			return;
		// Icon files are named package + "_" + class, the same key used by loadIcon and
		// prepareIconDownloads, e.g. "com.a.b_com.a.b.Main".
		String str = pkg + "_" + cls;
		// Names from the server or database that resolve outside the icon directory are never
		// touched.
		if (!isInsideDir(localFile, str))
			return;
		QubeFileUtil.deleteFileInDir(localFile.getAbsolutePath(), str);
	}

	/**
	 * Canonical paths resolve ".." and links. Requiring base + separator as prefix also rejects
	 * the directory itself and siblings such as "recommendicons2". Example: dir
	 * /sd/recommendicons, name "../x" gives /sd/x, so false. Any IOException gives false.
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

	private static File getIconDir() {
		return QubeFileUtil
				.getOrCreateSubDir(QubeFileUtil.getExternalDir(
						LauncherApp.getInstance(), null), "recommendicons");
	}

	/**
	 * With paramBoolean true the icon comes from asset "recommendicons/<pkg>.png" and cls is
	 * unused; otherwise from the downloaded file decoded as RGB_565. Returns the themed icon, or
	 * null when none could be loaded.
	 */
	public static Bitmap loadIcon(String pkg, String cls, boolean paramBoolean) {
		Bitmap localBitmap2 = null;
		Bitmap localBitmap1 = null;
		if (paramBoolean) {
			// Built-in icon shipped in the assets folder
			String str = pkg + ".png";
			InputStream localInputStream = null;
			try {
				localInputStream = LauncherApp.getInstance().getAssets().open("recommendicons" + File.separator + str);
				if (localInputStream != null)
					localBitmap1 = MemoryEngine.getInstance().decodeStream(localInputStream);
			} catch (Exception localException) {
				QRomLog.w("QualityAppManager", localException.getMessage());
			} finally {
				if (localInputStream != null) {
					try {
						localInputStream.close();
					} catch (IOException localIOException) {
						QRomLog.w("QualityAppManager", localIOException.getMessage());
					}
				}
			}
		} else {
			File localFile = getIconDir();
			if (localFile == null)
				return localBitmap2;
			String str = pkg + "_" + cls;
			if (!isInsideDir(localFile, str))
				return localBitmap2;
			str = localFile.getAbsolutePath() + File.separator + str;
			if (QubeFileUtil.fileExists(str))
				localBitmap1 = MemoryEngine.getInstance().decodeFileWithConfig(str, Bitmap.Config.RGB_565, true);
		}
		if (localBitmap1 != null) {
			localBitmap2 = ThemeLoader.getInstance().composeIcon(LauncherApp.getInstance(), null, localBitmap1, null, true);
			// composeIcon may hand back its input; the source is recycled only when a different
			// bitmap was returned, otherwise the result itself would be recycled.
			if (localBitmap2 != localBitmap1)
				ThemeIconUtils.recycleBitmap(localBitmap1);
		}
		return localBitmap2;
	}

	@Override
	public final void onTaskStateChanged(DownloadTask paramDownloadInfo) {
		// Only statuses 3 and 4 of a task still in downloadTasks advance the queue; other updates
		// are ignored.
		if ((paramDownloadInfo != null) && ((paramDownloadInfo.getStatus() == 3) || (paramDownloadInfo.getStatus() == 4)) && (this.downloadTasks != null) && (this.downloadTasks.contains(paramDownloadInfo))){
			this.downloadTasks.remove(paramDownloadInfo);
			if (!startNextDownload()) {
				QRomLog.trace("QualityAppManager", "图标拉取完成");
				this.requesting = false;
				LauncherApp.getInstance().getLauncherManager().refreshQualityApps();
			}
		}
	}

	@Override
	public final boolean handleMessage(Message paramMessage) {
		// Messages without a DownloadTask are consumed without action.
		if ((paramMessage.obj instanceof DownloadTask)) {
			DownloadTask localDownloadInfo = (DownloadTask) paramMessage.obj;
			int taskId = QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(localDownloadInfo);
			QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskId, this);
		}
		return true;
	}

	  /**
	   * forceRequest true sends a null package list and flag 1; false sends the package and class
	   * of every current shortcut with flag 0.
	   */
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
	    if (this.requesting)
	    {
	    	QRomLog.trace("QualityAppManager", "正在拉取数据");
	    	LauncherApp.getInstance().getLauncherManager().updateAppsList(null);
	      return;
	    }
	    QRomLog.trace("QualityAppManager", "发送请求拉取精品推荐");
	    // Set before sending; onWupResponse and the end of the icon queue reset it.
	    this.requesting = true;
	    ArrayList localArrayList = null;
	    if (!forceRequest)
	    {
	      List localList = new LauncherDataHelper().getAppShortcuts();
	      localArrayList = new ArrayList();
	      // With no shortcuts an empty list, not null, is sent.
	      if ((localList != null) && (!localList.isEmpty()))
	      {
	        Iterator localIterator = localList.iterator();
	        while (localIterator.hasNext())
	        {
	          AppShortcut localAppInfo = (AppShortcut)localIterator.next();
	          PackageInfo localSimpleAppInfo = new PackageInfo();
	          localSimpleAppInfo.setSPackageName(localAppInfo.packageName);
	          localSimpleAppInfo.setSClassName(localAppInfo.className);
	          localArrayList.add(localSimpleAppInfo);
	        }
	      }
	    }
	    e requestInfo = WupDataFactory.recommendAppReq(localArrayList, LauncherWupManager.getInstance().getUserInfo(), forceRequest ? 1 : 0);
	    // A negative result means nothing was submitted; handled as a failed response.
	    if (LauncherWupManager.getInstance().requestWupNoRetry(209, requestInfo, 30000L, false, null) < 0) {
	    	QRomLog.d("QualityAppManager", "onDispatchWupEndData summit error");
	    	onWupResponse(false, null, 209, null);
	    }
	  }

	  /**
	   * With a non-empty app list, requesting stays set until the icon downloads end; every other
	   * outcome clears it and reports null apps.
	   */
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
		          RecAppInfoRsp localRecAppInfoRsp = (RecAppInfoRsp)responseData;
		          int showNum = localRecAppInfoRsp.getIDisplayNum();
		          // Stored before the list is checked, so it is kept even when the list is empty.
		          SettingsManager.getInstance().launcherModule.setInt("key_quality_app_show_count", showNum);
		          QRomLog.trace("QualityAppManager", "精品推荐需要显示的个数  ："+ showNum);
		          List allList = localRecAppInfoRsp.getVAppInfo();
		          if ((allList != null) && (!allList.isEmpty()))
		          {
		            StringBuilder localStringBuilder = new StringBuilder(128);
		            localStringBuilder.append(" size = " + allList.size());
		            ArrayList needList = new ArrayList(allList.size());
		            Iterator localIterator3 = allList.iterator();
		            while (localIterator3.hasNext())
		            {
		              BaseInfo appInfo = (BaseInfo)localIterator3.next();
		              // Null entries and installed packages are skipped; if all are skipped,
		              // saveApps leaves the old rows in place.
		              if ((appInfo == null) || (isPackageInstalled(appInfo.sPackageName)))
		                continue;
		              localStringBuilder.append(" title = " + appInfo.sAppName);
		              localStringBuilder.append(" packageName = " + appInfo.sPackageName);            
		              QualityAppInfo localIBaseInfo2 = new QualityAppInfo(appInfo.sAppName, appInfo.sPackageName, appInfo.sClassName, appInfo.sDetail, appInfo.sIconUrl, appInfo.sPackageUrl, appInfo.iVersion, appInfo.iPackageId, false);
		              needList.add(localIBaseInfo2);
		            }
		            QRomLog.trace("QualityAppManager", "精品推荐 : "+ localStringBuilder.toString());
		            saveApps(LauncherApp.getInstance(), needList);
		            startIconDownloads(needList);
		            // Set whenever the response had entries, even if every one was already
		            // installed.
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
	 * Queues only entries with an icon URL, a name inside the icon directory and no file on disk
	 * yet. Returns null for an empty input or a missing icon directory.
	 */
	private List prepareIconDownloads(List list) {
		if ((list == null) || (list.isEmpty())){
			return null;
		}else{
			if (this.downloadTasks == null) {
				this.downloadTasks = new ArrayList();
			}else{
				// Reusing the list drops tasks left from an earlier fetch.
				this.downloadTasks.clear();
			}
			File localFile = getIconDir();
			if (localFile == null){
				return null;
			}else{
				Iterator localIterator = list.iterator();
				while (localIterator.hasNext()) {
					QualityAppInfo localIBaseInfo = (QualityAppInfo) localIterator.next();
					if ((localIBaseInfo != null) && (localIBaseInfo.iconUrl != null)) {
						String str = localIBaseInfo.packageName + "_" + localIBaseInfo.className;
						String filePath = localFile.getAbsolutePath() + File.separator + str;
						if (isInsideDir(localFile, str) && !QubeFileUtil.fileExists(filePath)) {
							DownloadTask localDownloadInfo = new DownloadTask();
							localDownloadInfo.setUrl(localIBaseInfo.iconUrl);
							localDownloadInfo.setFolder(localFile.getAbsolutePath());
							localDownloadInfo.setFileName(str);
							localDownloadInfo.clearPatch(false);
							this.downloadTasks.add(localDownloadInfo);
						}
					}
				}
				return this.downloadTasks;
			}
		}
	}

	private void startIconDownloads(List list) {
		prepareIconDownloads(list);
		if (!startNextDownload()) {
			QRomLog.trace("QualityAppManager", "图标拉取完成");
			this.requesting = false;
			LauncherApp.getInstance().getLauncherManager().refreshQualityApps();
		}
	}

	/**
	 * Starts only the first task with status 0 or 5 in a copy of the queue; false means nothing is
	 * left, which ends the fetch.
	 */
	private boolean startNextDownload() {
		if (this.downloadTasks != null) {
			for(Iterator localIterator = new ArrayList(this.downloadTasks).iterator();localIterator.hasNext();){
				DownloadTask localDownloadInfo=(DownloadTask)localIterator.next();
				if(localDownloadInfo.getStatus()==0||localDownloadInfo.getStatus()==5){
			        Message localMessage = new Message();
				      localMessage.obj = localDownloadInfo;
				      // addNewTask runs later in handleMessage on the main looper, not on the
				      // calling thread.
				      this.handler.sendMessage(localMessage);
				      return true;
				}
			}
		}
		return false;
	}
	
	
}
