/*
 * Runs the download flow for operating app shortcuts, covering both game-center and recommended
 * apps. A start call first looks for an already downloaded APK or an existing task of the matching
 * type, and then installs it, shows a toast, or offers to continue. Otherwise it shows a prompt
 * whose listeners either start a download directly or, for the game center, fetch the URL from the
 * server first. Each task carries a "rank|package|class" key, used to find it again and parsed in
 * state callbacks that feed statistics and a main-looper handler updating the launcher widget.
 */
package com.tencent.qlauncher.preference;

import OPT.AppBasicInfo;
import OPT.AppDownInfo;
import OPT.PullAppDownRsp;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.taf.struct.TafStruct;
import com.qq.a.a.e;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.yiya.manager.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.TaskStateListener;
import qrom.component.download.DownloadUtils;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class OperatingAppDownloadManager implements Handler.Callback, TaskStateListener {
	/**
	 * Bound to the main looper, so widget updates from download callbacks run on the main thread
	 * whatever thread calls onTaskStateChanged.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);
	private static OperatingAppDownloadManager instance = null;
	
	public static OperatingAppDownloadManager getInstance() {
		if(instance == null) {
			instance = new OperatingAppDownloadManager();
		}
		return instance;
	}
	
	/**
	 * Only items with itemType 0 and a non-null context are handled. The prompt appears only when
	 * tryOpenDownloadedApk returns false, meaning nothing was done yet; 8 is the game-center task
	 * type.
	 */
	public final void startGameCenterDownload(Context context, AppShortcut appInfo) {
		if(context != null && appInfo.itemType == 0 && 
				!tryOpenDownloadedApk(context, appInfo, 8)) {
			showGameCenterDialog(context, appInfo);
		}
	}

	public final void startRecommendDownload(Context context, AppShortcut appInfo) {
		if(context != null && appInfo.itemType == 0 && 
				!tryOpenDownloadedApk(context, appInfo, 9)) {
			showRecommendDialog(context, appInfo);
		}
	}	
	
	/**
	 * Returns true when the tap was handled here, by installing an APK, showing a toast, or
	 * showing the continue prompt. False lets the caller show its dialog; this happens for no
	 * task, an unlisted status, a status-3 task whose file is gone, or a status 4 or 5 task whose
	 * prompt could not be built.
	 */
	private boolean tryOpenDownloadedApk(Context context, AppShortcut appInfo, int taskType) {
		boolean ret = false;
		String dir = QubeFileUtil.getDownloadDir().getAbsolutePath();
		String filename = appInfo.packageName + ".apk";
		File downfile = new File(dir, filename);
		// startAppDownload names every file packageName + ".apk", so a file found in the download
		// directory is installed without consulting the task list.
		if (downfile.exists()) {
			String path = dir + File.separator + filename;
			QubeFileUtil.installApkPath(path);
			ret = true;
		} else {
			// 任务状态
			DownloadTask downloadData = findDownloadTask(appInfo, taskType);
	    	// -1 stands for no matching task and falls through every branch below except the
	    	// offline check.
	    	int status = -1;
	    	if (downloadData != null) {
	    		status = downloadData.getStatus();
	    	}
	    	
	    	// Being offline blocks only statuses other than 3, because a status-3 task can be
	    	// installed from its local file.
	    	if (!NetworkManager.isNetworkAvailable(context) && status != 3) {
		    	Toast.makeText(context, R.string.update_check_faild, Toast.LENGTH_SHORT).show();
				ret = true;
			} else {
		    	boolean needReset = false;
		    	if (status == 5 || status == 4) {
		    		needReset = true;
		    	}

		    	if (needReset) {
		    		if (showContinueDownloadDialog(context, downloadData)) {
		    			ret = true;
		    		}
		    	} else if (status == 3) {
		    		// The install uses the task's own folder and file name; if that file is
		    		// missing, ret stays false and the dialog is offered again.
		    		if (downloadData != null) {
						String folder = downloadData.getFolder();
						String filename2 = downloadData.getFileName();
						File taskFile = new File(folder, filename2);
						if (taskFile.exists()) {
							String path = folder + File.separator + filename2;
			    			QubeFileUtil.installApkPath(path);
							ret = true;
						}
		    		}
		    	} else if (status == 0 || status == 1 || status == 2){
		    		// downloadData is non-null here, because these statuses can only have come
		    		// from it; the toast prefixes the task title when one is set.
		    		String title = downloadData.getTitle();
		    		String msg = context.getString(R.string.update_downloading);
		    		if (TextUtils.isEmpty(title)) {
			    		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		    		} else {
			    		Toast.makeText(context, title + msg, Toast.LENGTH_SHORT).show();
		    		}
		    		ret = true;
		    	}
	    	}			
		}

		return ret;
	}
	
	/**
	 * 显示推荐下载提示窗口
	 */
	private void showRecommendDialog(final Context context, final AppShortcut appInfo) {
		if (appInfo.itemType == 0) {
			final String pkgName = appInfo.packageName;
			final String clsName = appInfo.className;
			String title = null;
			if (appInfo.title != null) {
				title = appInfo.title.toString();
			}

			final Dialog recommendDialog = new Dialog(context, R.style.custom_dialog);
			recommendDialog.setContentView(R.layout.download_app_dialog_layout);
			View dialogLayout = recommendDialog.findViewById(R.id.download_app_dlg_layout);
			// The dialog gets at least 80% of the screen width, e.g. 576 px on a 720 px wide
			// screen.
			int width = (int) (DisplayHelper.getInstance().getScreenWidth() * 0.8);
			dialogLayout.setMinimumWidth(width);
			TextView btn = (TextView) recommendDialog.findViewById(R.id.download_app_dlg_btn);
			btn.setText(R.string.recommend_download);
			btn.setOnClickListener(new DownloadConfirmClickListener(this, 
					recommendDialog, appInfo, title, pkgName, clsName));
			
			// Cancelling reports a no-choice event; confirming goes through
			// DownloadConfirmClickListener, which reports the choice and starts the download.
			recommendDialog.setOnCancelListener(new DownloadCancelListener(this, appInfo, recommendDialog));
			TextView titleTxt = (TextView) recommendDialog.findViewById(R.id.download_app_dlg_title);
			titleTxt.setText(title);
			String msg = appInfo.label;
			if (TextUtils.isEmpty(msg)) {
				msg = context.getResources().getString(R.string.recommend_download_app_tips);
			}
			TextView msgTxt = (TextView) recommendDialog.findViewById(R.id.download_app_dlg_content);
			msgTxt.setText(msg);
			
			//上报dialog显示
			StatisticsReporter.report(
					"QLAUNCHER_WIFI_RECORD_508",
					appInfo.rank + ":" + appInfo.packageName + ":" + 1
					);
			recommendDialog.show();
		}
	}
	
	/**
	 * 显示 游戏中心 下载前询问用户界面
	 */
	private void showGameCenterDialog(Context context, AppShortcut appInfo) {
		if(appInfo.itemType == 0) {
			final String pkgName = appInfo.packageName;
			final String clsName = appInfo.className;
			final Dialog gamecenterDlg = new Dialog(context, R.style.custom_dialog);
			gamecenterDlg.setContentView(R.layout.gamecenter_dialog_layout);
			View gaemcenterTxt = gamecenterDlg.findViewById(R.id.gamecenter_btn);
			gaemcenterTxt.setOnClickListener(new GameCenterClickListener(this, 
					gamecenterDlg, pkgName, clsName));
			
			gamecenterDlg.setOnCancelListener(new GameCenterCancelListener(this));
			gamecenterDlg.setCanceledOnTouchOutside(false);
			gamecenterDlg.show();
		}
	}
	
	/**
	 * 提示用户是要继续下载还是放弃 
	 */
	private boolean showContinueDownloadDialog(Context context, DownloadTask data) {
		boolean ret = false;
		if(data != null) {
			String extraStr = data.getExtraStr();
			if(!TextUtils.isEmpty(extraStr)) {
				// The pipe is escaped because split takes a regex.
				// "5|com.example.app|com.example.Main" gives rank 5 and both names; a non-numeric
				// first part makes parseInt throw NumberFormatException.
				String[] tmp = extraStr.split("\\|");
				if(tmp != null && tmp.length > 0) {
					int rank = Integer.parseInt(tmp[0]);
					String pkgName = null;
					if(tmp.length >= 2){
						pkgName = tmp[1];
					}
					String clsName = null;
					if(tmp.length >= 3){
						clsName = tmp[2];
					}
					String dlUrl = data.getUrl();
					String appTitle = data.getTitle();
					int taskType = data.getTaskType();
					// Without a URL or package name, no prompt is shown and false is returned, so
					// the caller shows its start dialog instead.
					if(!TextUtils.isEmpty(dlUrl) && !TextUtils.isEmpty(pkgName)) {
						QubeAlertDialogV2 dlg = QubeAlertDialogV2.create(context, 133);
						dlg.setTitle(R.string.info);
						dlg.setButtons(android.R.string.ok, new int[] {android.R.string.cancel});
						dlg.setMessage(R.string.recommend_download_continue_prompt);
						dlg.setButtonListeners(new DownloadContinueClickListener(this, dlg, rank, appTitle, 
								pkgName, clsName, dlUrl, taskType));
						dlg.show();
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	private int lastRequestId;

	public final int requestAppDownloadInfo(String package_name, String class_name) {
		e req = WupDataFactory.pullAppDownReq(
				package_name, class_name, LauncherWupManager.getInstance().getUserInfo());
		QRomWupReqExtraData extraData = new QRomWupReqExtraData();
		extraData.addWupReqExtraData("extraStr", package_name + "|" + class_name);
		lastRequestId = LauncherWupManager.getInstance().requestWupNoRetry(206, req, 15000L, false, extraData);
		// A failed send is passed to onWupResponse with isSuccess false, so the user sees the same
		// failure toast as for a failed reply.
		if(lastRequestId <= 0) {
			QRomLog.w("OperatingAppDownloadManager", "send wup request" + lastRequestId);
			onWupResponse(false, null, extraData);
		}

		return lastRequestId;
	}

	/**
	 * Parses the reply as a PullAppDownRsp and starts one download per returned entry. A parse
	 * failure is only logged, an empty list does nothing, and a failed request shows a toast.
	 */
	public final void onWupResponse(boolean isSuccess, byte[] r,
			QRomWupReqExtraData extraData) {
		if (isSuccess) {
			TafStruct rsp = WupDataFactory.parseResponseWithEncoding(r, "stRsp");
			if(rsp == null) {
				QRomLog.w("OperatingAppDownloadManager", "onDispatchWupEndData rsp data is invalid。");
			} else {
				QRomLog.w("OperatingAppDownloadManager", "onDispatchWupEndData rsp data is end: " + new String(r));
				PullAppDownRsp urlInfo = (PullAppDownRsp)rsp;
				if(urlInfo.vtAppDownInfo != null && urlInfo.vtAppDownInfo.size() > 0) {
					ArrayList<AppDownInfo> downInfoList = urlInfo.vtAppDownInfo;
					for(AppDownInfo downInfo : downInfoList) {
						AppBasicInfo baseInfo = downInfo.stInfo;
						QRomLog.d("devlog", "appName:" + downInfo.sAppName + 
								"| baseInfo.sPackage:" + baseInfo.sPackage + "" +
								"|baseInfo.sClassName:" + baseInfo.sClassName + "" +
								"|info.sDownUrl:" + downInfo.sDownUrl);

						// Server-supplied downloads use rank -1 and task type 8, so their keys
						// look like "-1|pkg|cls".
						startAppDownload(-1, downInfo.sAppName, baseInfo.sPackage, baseInfo.sClassName, downInfo.sDownUrl, 8);
					}
				}
			}
		} else {
			//获取失败，提示失败
			Toast.makeText(LauncherApp.getInstance(), R.string.get_app_download_url_failed_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds a DownloadTask and starts it with this manager as its state listener. Both pkgName
	 * and dlUrl must be non-empty; otherwise only a failure toast is shown.
	 */
	public final void startAppDownload(int rank, String appName, String pkgName, String clsName, String dlUrl, int taskType) {
		boolean isUrlValid = (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(dlUrl));
		if(isUrlValid) {
			DownloadTask data = new DownloadTask();
			// 设置下载保存路径
			if (StringUtils.isEmpty(data.getFolder())) {
				data.setFolder(QubeFileUtil.getDownloadDir().getAbsolutePath());
			}
			
			// 设置下载url
			data.setUrl(dlUrl);

			// 设置下载后保存文件名
			QRomLog.i("OperatingAppDownloadManager", "title from wup:" + appName);
			if(TextUtils.isEmpty(appName))
				data.setTitle(pkgName + ".apk");
			else
				data.setTitle(appName);
			data.setFileName(pkgName + ".apk");
			// Stores the key that findDownloadTask compares and that the state callbacks split
			// apart.
			data.setExtraStr(buildTaskKey(rank, pkgName, clsName));			
			// 下载完成后不删除patch
			data.clearPatch(false);
			// 下载类型设置 8->游戏中心
			data.setTaskType(taskType);

			// 开始下载
			QRomDownloadManager.getInstance(LauncherApp.getInstance()).startDownloadAtOnce(data, true, this);
		} else {
			//获取失败，提示失败
			Toast.makeText(LauncherApp.getInstance(), R.string.get_app_download_url_failed_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onTaskStateChanged(DownloadTask downloadData) {
        QRomLog.d("OperatingAppDownloadManager", "onTaskStateChanged");
		if (null != downloadData) {
            QRomLog.d("OperatingAppDownloadManager", "downloadData.getStatus():" + downloadData.getStatus());
			String extraStr = downloadData.getExtraStr();
			String pkgName = null;
			int rank = -1;
			// Only status 3 is reported to statistics, and the last field is 0 for task type 8 and
			// 1 for any other type. For example, a type-8 task with key "-1|pkg|cls" reports
			// "-1:pkg:0".
			if(downloadData.getStatus() == 3) {
				if(extraStr != null) {
					String []tmp = extraStr.split("\\|");
					if(tmp != null ) {
						if(tmp.length > 0 ) {
							// parseInt throws NumberFormatException if the key's first part is not
							// a number.
							rank = Integer.parseInt(tmp[0]);
						}
						if(tmp.length >= 2){
							pkgName = tmp[1];
						}
					}
				}
				
				if(!TextUtils.isEmpty(pkgName)) {
					StatisticsReporter.report(
							"QLAUNCHER_WIFI_RECORD_511",
							rank + ":" + pkgName + ":" + (downloadData.getTaskType() != 8 ? 1 : 0)
							);
				}
			}

			// Every non-null state change, not just status 3, is forwarded to the main-thread
			// handler.
			sendDownloadMessage(downloadData);
		}
	}
	
	private void sendDownloadMessage(DownloadTask data) {
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.obj = data;
		handler.sendMessage(msg);
	}
	
	/**
	 * String concatenation turns a null name into the text "null", so rank 2 with no class gives
	 * "2|pkg|null"; lookups build keys the same way, so such keys still match.
	 */
	private static String buildTaskKey(int rank, String packageName, String className) {
		return "" + rank + "|" + packageName + "|" + className;
	}
	
	/**
	 * Runs on the main thread via handleMessage. It passes package, class, task type, status and
	 * progress to the launcher manager's widget state, and skips tasks whose key has no package
	 * part.
	 */
	private static void notifyDownloadState(DownloadTask downloadData) {
		if(downloadData != null) {
			String extraStr = downloadData.getExtraStr();
			if(!TextUtils.isEmpty(extraStr)) {
				String []tmp = extraStr.split("\\|");
				String pkgName = null;
				String clsName = null;
				if(tmp != null) {
					if(tmp.length >= 2) {
						pkgName = tmp[1];
					}
					if(tmp.length >= 3){
						clsName = tmp[2];
					}
				}
				if(!TextUtils.isEmpty(pkgName)){
					LauncherApp.getInstance().getLauncherManager().updateWidgetState(
							pkgName, clsName, downloadData.getTaskType(), downloadData.getStatus(), DownloadUtils.getProgress(downloadData)
							);
				}
			}
		}
	}
	
	/**
	 * 查找应用程序下载任务
	 * @param appInfo 应用启动信息
	 */
	public static DownloadTask findDownloadTask(AppShortcut appInfo, int taskType) {
		// Returns the first task of the given type whose key equals the one rebuilt from the
		// shortcut and which has a folder and an APK file name, or null otherwise. Because rank is
		// part of the key, a shortcut matches only tasks started with its own rank.
		DownloadTask targetInfo = null;
		if(appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
			List<DownloadTask> tasks = QRomDownloadManager.getInstance(LauncherApp.getInstance())
					.getTaskDataByTaskType(taskType);
		    if (tasks != null && tasks.size() > 0) {
		        for (DownloadTask data : tasks) {
		        	//比对任务标识
		        	String extraStr = buildTaskKey(appInfo.rank, appInfo.packageName, appInfo.className);
		        	if(TextUtils.equals(extraStr, data.getExtraStr())) {
		        		String folder = data.getFolder();
		        		String filename = data.getFileName();
		        		if(!TextUtils.isEmpty(folder) && QubeFileUtil.isApkFile(filename)) {
		        			targetInfo = data;
		        			break;
		        		}
		        	}
		        }
		    }    			
		}
		return targetInfo;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				DownloadTask data = (DownloadTask)msg.obj;
				notifyDownloadState(data);
				break;
			}
		}
		return true;
	}
}
