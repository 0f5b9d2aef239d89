/*
 * Binds the generic download engine base class to the launcher. It turns engine callbacks into
 * toasts and status-bar notifications, routes engine logging to QRomLog and its trace, and
 * supplies the download directory. It also forwards task updates to observers registered per
 * process id. getInstance lazily creates one shared instance with double-checked locking, and the
 * constructor registers itself with the base class. Task events reach remote observers through
 * fireObserverEvent, which builds one Bundle per event and delivers it to each observer under the
 * observer map's lock.
 */
package qrom.component.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.download.DownloadNotifier;
import com.tencent.qlauncher.engine.download.DownloadObserver;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

import qrom.component.download.engine.DownloadTaskRunner;
import qrom.component.log.QRomLog;

public final class QRomDownloadManager extends QRomDownloadManagerBase {
    /**
     * Tag used for debugging/logging
     */
    public static final String TAG = "DownloadManager";

	/**
	 * 下载任务类型 - 默认
	 */
	public static final int TASK_TYPE_NONE = 0;
	
	/**
	 * 下载任务类型 - 壹壹语音唤醒
	 */
	public static final int TASK_TYPE_YIYA_WAKE_UP = 12;

    /**
     * 下载任务类型 - 壹壹 TTS
     */
    public static final int TASK_TYPE_YIYA_TTS = 3;

    /**
     * 下载任务类型 - 壹壹 语音识别
     */
    public static final int TASK_TYPE_YIYA_SPEECH = 7;

    /**
     * 下载任务类型 - 搜索应用
     */
    public static final int TASK_TYPE_SEARCH = 4;

    /**
     * 下载任务类型 - 软件更新
     */
    public static final int TASK_TYPE_UPDATE = 5;
    
    /**
     * 下载任务类型 - 运营性质的应用
     */
    public static final int TASK_TYPE_OPERATING_APP_ICON = 8;
    
    /**
     * 下载任务类型 - 推荐ICON
     */
    public static final int TASK_TYPE_RECOMMENDED_ICON = 9;
    
    /**
     * 下载任务类型 - Q锁
     */
    public static final int TASK_TYPE_QLOCK = 10;
    
    /**
     * 下载任务类型 - 云主题
     */
    public static final int TASK_TYPE_CLOUD_THEME = 11;
	
    /**
     * Handler bound to the main looper, created when the class loads.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	private static QRomDownloadManager instance;
	
	private boolean busy = false;
	
	private DownloadNotifier notificationHelper;
	
	/**
	 * Maps a process id to that process's observer. A second put for the same pid replaces the
	 * earlier observer. Access is guarded by the map's own monitor.
	 */
	private SparseArray remoteObservers = new SparseArray(2);
	
	public QRomDownloadManager(Context context){
		super(context);
		registerSubclsInstance(this);
		
		notificationHelper = new DownloadNotifier();
		
		String msg = "QubeDownloadManager constructor pid=" + android.os.Process.myPid();
		logd(TAG, msg);
	}
	
	/**
	 * Only the first call's context is used; once the instance exists, later arguments are
	 * ignored.
	 */
	public static QRomDownloadManager getInstance(Context appContext){
		if (instance == null){
			synchronized (QRomDownloadManager.class) {
				if (instance == null){
					instance = new QRomDownloadManager(appContext);	
				}						
			}
		}
		return instance;
	}

	@Override
	public final void notifyGlobalToast(int toastType, int errCode) {
		super.notifyGlobalToast(toastType, errCode);

		// An unknown toast type, or an error code with no message, leaves 0 and shows no toast.
		int promptStringRes = 0;
		switch(toastType)
		{
		case 101:
			promptStringRes = R.string.download_file_will_redownload;
			break;
		case 102:
			promptStringRes = R.string.download_task_started_already;
			break;
		case 103:
			// For type 103 the error code picks the text; for example, errCode 2 selects the
			// low-space message.
			promptStringRes = getErrorStringRes(errCode);
			break;
		}
		
		if(promptStringRes != 0){
			Toast.makeText(LauncherApp.getInstance(), promptStringRes, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Status 1 and 2 refresh the progress notification, 3 shows success, 4 shows an error, and 5
	 * and 6 remove it. Any other status changes nothing.
	 */
	@Override
	public final void notifyUpdateNotification(DownloadTask downloadInfo) {

		if(downloadInfo.getStatus() == 1){
			String msg = "add notifyUpdateNotification downloadData.id=" + downloadInfo.getId();
			logd(TAG, msg);
			
			notificationHelper.updateProgress(downloadInfo);
		} else if(downloadInfo.getStatus() == 2){
			notificationHelper.updateProgress(downloadInfo);
		}else if(downloadInfo.getStatus() == 3){
			// Finished APK downloads get no completion notification
			if(QubeFileUtil.isApkFile(downloadInfo.getFileName())){
				notificationHelper.cancelNotification(downloadInfo.getId());
			} else {
				notificationHelper.showNotification(downloadInfo, LauncherApp.getInstance().getString(R.string.download_success_notify_message));
			}
		} else if (downloadInfo.getStatus() == 5 
				|| downloadInfo.getStatus() == 6) {
			String msg = "remove notifyUpdateNotification  downloadData.id=" + downloadInfo.getId();
			logd(TAG, msg);
			notificationHelper.cancelNotification(downloadInfo.getId());
		} else if(downloadInfo.getStatus() == 4){
			notificationHelper.showNotification(downloadInfo, LauncherApp.getInstance().getString(R.string.download_error_notify_message));
		}

	}

	@Override
	public final void notifyRemoveAllDownloadNotification() {
		notificationHelper.cancelAllNotifications();
	}

	@Override
	public final void notifyDownloadErrStatistic(int errCode) {
	
	}

	@Override
	public final File getDownloadDir() {
		return QubeFileUtil.getDownloadDir();
	}

	/**
	 * Each level also writes to QRomLog.trace, so every message goes both to the log and to the
	 * trace.
	 */
	@Override
	public final void logd(String tag, String msg) {
		QRomLog.d(tag, msg);
        QRomLog.trace(tag, msg);
	}

	@Override
	public final void logi(String tag, String msg) {
		QRomLog.i(tag, msg);
        QRomLog.trace(tag, msg);
	}

	@Override
	public final void logw(String tag, String msg) {
		QRomLog.w(tag, msg);
        QRomLog.trace(tag, msg);
	}

	@Override
	public final void loge(String tag, String msg) {
		QRomLog.e(tag, msg);
        QRomLog.trace(tag, msg);
	}
	

	public final void addRemoteObserver(int pid, DownloadObserver ob) {
		synchronized (remoteObservers) {
			remoteObservers.put(pid, ob);
		}
	}

	public final void removeRemoteObserver(int observer) {
		synchronized (remoteObservers) {
			remoteObservers.remove(observer);
		}
	}
	
	/**
	 * Returns early when no observer is registered, so no Bundle is built. An observer that throws
	 * is logged, and the rest are still notified. Because the lock is held during delivery, add
	 * and remove calls from other threads wait until delivery ends.
	 */
	private void notifyRemoteObservers(DownloadTask downloadInfo){
		synchronized (remoteObservers) {
			
			if (remoteObservers.size() <= 0) {
				return;
			}
			
			Bundle bundle = DownloadUtils.toBundle(downloadInfo);
			
			int size = remoteObservers.size();
			for (int i = 0; i < size; i++) {
				try {
					DownloadObserver observer = (DownloadObserver) remoteObservers.valueAt(i);
					observer.onDownloadUpdate(bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onTaskStateChanged(DownloadTask downloadInfo) {		
		super.onTaskStateChanged(downloadInfo);
	}


	@Override
	public final void fireObserverEvent(int eventId, DownloadTask downloadInfo) {
		super.fireObserverEvent(eventId, downloadInfo);
		
		// Event -100 goes only through the base class; every other event also reaches the remote
		// observers.
		if (eventId != -100){
			notifyRemoteObservers(downloadInfo);			
		}
	}
	
	/**
	 * Maps an engine error code to a message string. Codes without a case give 0, which the caller
	 * treats as no toast; for example, 6 gives the rename message.
	 */
	private static int getErrorStringRes(int errCode) {
		int res = 0;
		switch (errCode) {
		case DownloadTaskRunner.ERR_UNKNOWN:
			res = R.string.error_code_unknown;
			break;

		case 1:
			res = R.string.error_code_sdcard;
			break;

		case 2:
			res = R.string.error_code_sdcard_no_space;
			break;

		case DownloadTaskRunner.ERR_CREATE_FILE:
			res = R.string.error_code_create_file;
			break;

		case DownloadTaskRunner.ERR_NETWORK:
			res = R.string.error_code_network;
			break;

		case 5:
			res = R.string.error_code_wap;
			break;

		case 6:
			res = R.string.error_code_rename;
			break;

		default:
			res = 0;
			break;
		}

		return res;
	}
	

	/**
	 * Does nothing for a null context or an empty host name. Otherwise it shows a dialog whose OK
	 * button uses a DismissAndFixClickListener given hostName, and whose Cancel button only
	 * dismisses.
	 */
	public static void showFixHostNameDialog(Context context, int resId,
			String hostName) {
		if ((context != null) && (!TextUtils.isEmpty(hostName))) {
			QubeAlertDialogV2 dlg = QubeAlertDialogV2.create(context, 0x85,
					true);
			dlg.setTitle(R.string.fix_hostname_title);
			dlg.setMessage(resId);
			dlg.setButtons(android.R.string.ok, new int[] {
					android.R.string.cancel });
			dlg.setButtonListeners(new DismissAndFixClickListener(dlg, hostName),
					new View.OnClickListener[] { new DismissClickListener(dlg) });
			dlg.show();
		}
	}

	public static String getPackageName() {
		return AppConstants.PACKAGE_NAME;
	}

}
