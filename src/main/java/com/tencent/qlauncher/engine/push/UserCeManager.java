/*
 * Manages user-experience surveys: it stores them through LauncherFunctionDataHelper, caches their
 * pictures, and submits answers over WUP. Server replies arrive in onSurveysResponse and
 * onSubmitResponse. Fetched surveys are saved, and their pictures are downloaded through
 * QRomDownloadManager with this object as observer. onTaskStateChanged then marks each picture
 * ready by URL. Outcomes are posted as messages 0, 1 and 2 to a main-looper Handler, whose
 * handleMessage calls submitListener or doneListener, or flags the settings push icon when no
 * doneListener is set. Cached pictures are named from the URL's hashCode so that downloads and
 * deletions agree.
 */
package com.tencent.qlauncher.engine.push;

import OPT.GetSurveyRsp;
import OPT.SubmitSurveyRsp;
import OPT.SurveyInfo;
import OPT.SurveyResult;
import OPT.UserInfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.a.a.e;
import com.qq.taf.a.h;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.QRomDownloadManager;
import qrom.component.download.DownloadTask;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class UserCeManager implements Handler.Callback, TaskStateListener {
	private static UserCeManager instance = null;
	private LauncherFunctionDataHelper database;
	/**
	 * Gets the submit outcomes from messages 0 and 1, while doneListener gets onSurveysChanged
	 * whenever the stored surveys change.
	 */
	private SurveyListener submitListener;
	private SurveyListener doneListener;
	/**
	 * Bound to the main looper, so every callback routed through a message runs on the main
	 * thread, whichever thread posted it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper(), this);

	public UserCeManager() {
		database = new LauncherFunctionDataHelper();
		// 清除本地缓存图片
		cleanCachedPictures();
		// Rows of other app versions are purged after the picture cleanup. If any were removed,
		// the "key_user_ce" settings push icon is turned off.
		if (database.deleteOtherVersions(BuildInfo.getAppVn()) > 0) {
			LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "key_user_ce");
		}
	}

	/**
	 * The first call builds the manager, so the constructor's cache and database cleanup runs
	 * once.
	 */
	public static UserCeManager getInstance() {
		if (instance == null) {
			instance = new UserCeManager();
		}

		return instance;
	}

	public void setSubmitListener(SurveyListener listener) {
		submitListener = listener;
	}

	public void setDoneListener(SurveyListener listener) {
		doneListener = listener;
	}

	public List getSurveys() {
		return database.getReadyInfos();
	}

	public void markSurveyHandled(int iSurveyId, boolean bMarked) {
		database.markChecked(iSurveyId, true);
	}

	public void removeSurveys(List iSurveyIds) {
		// Each element must be an Integer survey id. The picture goes first because its URL is
		// read from the row that is deleted next.
		Iterator iterator = iSurveyIds.iterator();
		while (iterator.hasNext()) {
			Integer surveyId = (Integer) iterator.next();
			deleteCachedPicById(surveyId.intValue());
			database.deleteSurvy(surveyId.intValue());
		}
	}

	/**
	 * 从本地缓存中删除iSurveyId 的图片，并从数据库中删除该项
	 */
	private void removeSurvey(int iSurveyId) {
		// Same order as removeSurveys: the picture URL must be read before the row is gone.
		deleteCachedPicById(iSurveyId);
		database.deleteSurvy(iSurveyId);
	}

	/**
	 * 清除数据库所有相应版本的surveyId的本地缓存图片
	 */
	private void cleanCachedPictures() {
		// Only URLs stored under the current app version are considered, and a null or empty list
		// does nothing.
		List list = database.getPicUrlsByVersion(BuildInfo.getAppVn());
		if (list == null || list.isEmpty()) {
			return;
		}

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			String url = (String) iterator.next();
			deleteCachedFile(url);
		}
	}

	/**
	 * 删除某个iSurveyId对应的缓存图片
	 */
	private void deleteCachedPicById(int iSurveyId) {
		String url = database.getSurvyPicUrl(iSurveyId, BuildInfo.getAppVn());
		if (url != null) {
			deleteCachedFile(url);
		}
	}

	private static void deleteCachedFile(String url) {
		// The file is looked for as "." plus url.hashCode() (a hash of 1234 gives ".1234"). It is
		// deleted from the picture directory, and the internal files directory is tried only when
		// that delete returns false, matching the two places downloadPicture may save to.
		if (url != null) {
			//判断是否是url为null， null.hashCode会奔溃
			String filename = "." + url.hashCode();
			// 删除SD卡缓存
			if (!QubeFileUtil.deleteFileInDir(QubeFileUtil.getPictureDir().getAbsolutePath(), filename)) {
				// 删除内存缓存
				QubeFileUtil.deleteFileInDir(QubeFileUtil.getFilesDir2().getAbsolutePath(), filename);
			}
		}
	}

	/**
	 * 将文件下载到本地
	 */
	private void downloadPicture(String url) {
		if (!TextUtils.isEmpty(url)) {
			String fileName = "." + url.hashCode();
			final File picDir;
			if (QubeFileUtil.isSdCardMounted()) {
				picDir = QubeFileUtil.getPictureDir();
			} else {
				picDir = QubeFileUtil.getFilesDir2();
			}

			DownloadTask downloadInfo = new DownloadTask();
			downloadInfo.setUrl(url);
			downloadInfo.setFolder(picDir.getAbsolutePath());
			downloadInfo.setFileName(fileName);
			// Auto-rename is off, so the file keeps the exact hash name that deleteCachedFile
			// later looks for.
			downloadInfo.setAutoRename(false);
			int taskid = QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(downloadInfo);
			// Registering this object routes the task's state changes to onTaskStateChanged, which
			// matches them to survey rows by URL.
			QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(taskid, this);
		}
	}

	/**
	 * State 3 marks the picture ready by info.getUrl() and posts message 2 only when a row changed.
	 * States 4 and 5 delete that URL. Other states do nothing.
	 */
	@Override
	public void onTaskStateChanged(DownloadTask info) {
		QRomLog.d("LauncherUserCeManger", "onTaskStateChanged");
		if (info != null) {
			if (info.getStatus() == 3) {
				QRomLog.d("LauncherUserCeManger", "onTaskComplete");
				// 图片下载成功
				if (database.markPicReady(info.getUrl(), true) > 0) {
					// handleMessage case 2 then runs on the main thread and notifies doneListener
					// or, if none is set, flags the settings push icon.
					handler.sendEmptyMessage(2);
				}
			} else if (info.getStatus() == 4 || info.getStatus() == 5) {
				QRomLog.d("LauncherUserCeManger", "onTaskFail");
				// 图片下载失败
				database.deletePicUrl(info.getUrl());
			}
		}
	}

	/**
	 * 提交调查结果给服务器
	 */
	public int submitSurvey(final int iSurveyId, String sAdviceText, byte[] vtOptionResult) {
		UserInfo userInfo = LauncherWupManager.getInstance().getUserInfo();
		// Without user info nothing is sent, -1 is returned and no listener callback follows.
		if (userInfo == null) {
			QRomLog.w("LauncherUserCeManger", "userInfo is null");
			return -1;
		}

		SurveyResult surveyResult = new SurveyResult();
		surveyResult.iSurveyId = iSurveyId;
		// TODO: 时间关联
		surveyResult.iTime = 123;
		surveyResult.sAdviceText = sAdviceText;
		surveyResult.vtOptionResult = vtOptionResult;

		final e wupRequest = WupDataFactory.submitSurveyReq(userInfo, surveyResult);
		if (wupRequest == null) {
			QRomLog.w("LauncherUserCeManger", "searchCoreReqPkg is null");
		}
		
		QRomWupReqExtraData reqExtraData = new QRomWupReqExtraData();
		// The survey id travels as text with the request so onSubmitResponse can recover it: id 42
		// becomes "42" and parses back to 42.
		reqExtraData.extraStr = String.valueOf(iSurveyId);
		
		// 205: 提交调查结果的请求
		int seqNo = LauncherWupManager.getInstance().requestWupNoRetry(205, wupRequest, 0, false, reqExtraData);
		// On a negative sequence number the failure is reported at once through onSubmitResponse,
		// which posts message 0 so onSubmitFailed still fires.
		if (seqNo < 0) {
			QRomLog.d("LauncherUserCeManger", "onDispatchWupEndData summit error");
			onSubmitResponse(false, null, reqExtraData);
		}

		return seqNo;
	}

	public static void cancelSubmit(int iSurveyId) {
		// Only the request is cancelled and a toast shown; no listener callback is posted here.
		LauncherWupManager.getInstance().cancelRequest(iSurveyId);
		Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_submit_cancel, Toast.LENGTH_LONG).show();
	}

	// request wup 回调
	public void onSubmitResponse(boolean success, byte[] data, QRomWupReqExtraData reqExtraData) {
		// Without the id text nothing is posted, so no listener hears about this response.
		if (reqExtraData == null || TextUtils.isEmpty(reqExtraData.extraStr)) {
			return;
		}

		String extraStr = reqExtraData.extraStr;
		// An id that fails to parse stays -1; handleMessage then removes no row but still notifies
		// the listeners.
		int surveyId = -1;
		try {
			surveyId = Integer.parseInt(extraStr);
		} catch (NumberFormatException e) {
		}

		if (success) {
			h jcrspData = WupDataFactory.parseResponseWithEncoding(data, "stRsp");
			// On a parse failure the method returns without posting a message, so neither listener
			// is called.
			if (jcrspData == null) {
				QRomLog.w("LauncherUserCeManger", "onDispatchWupEndData rsp data is err  " + new String(data));
				return;
			}

			SubmitSurveyRsp rsp = (SubmitSurveyRsp) jcrspData;
			if (rsp != null) {
				ArrayList vtOptionResult = rsp.vtOptionResult;
				QRomLog.d("LauncherUserCeManger", "submit sucess  ");
				Message message = handler.obtainMessage();
				message.arg1 = surveyId;
				message.what = 1;
				message.obj = vtOptionResult;
				handler.sendMessage(message);
			}
		} else {
			QRomLog.e("LauncherUserCeManger", "submit faild  ");
			Message message = handler.obtainMessage();
			message.arg1 = surveyId;
			message.what = 0;
			handler.sendMessage(message);
		}
	}

	// request wup 回调
	public void onSurveysResponse(boolean success, byte[] data) {
		if (success) {
			QRomLog.d("LauncherUserCeManger", "onDispatchWupEndData sucess");
			h jcrspData = WupDataFactory.parseResponseWithEncoding(data, "stRsp");
			if (jcrspData == null) {
				QRomLog.w("LauncherUserCeManger", "onDispatchWupEndData rsp data is err" + new String(data));
				return;
			}

			GetSurveyRsp getSurveyRsp = (GetSurveyRsp) jcrspData;
			if (getSurveyRsp.vtSurveys != null) {
				QRomLog.d("LauncherUserCeManger", "getSurvysNum is: " + getSurveyRsp.vtSurveys.size());

				// An empty list changes nothing: no rows are saved and no one is notified.
				if (getSurveyRsp.vtSurveys.size() > 0) {
					ArrayList<UserCeSurvyInfo> infos = new ArrayList<UserCeSurvyInfo>();
					for (Iterator iterator = getSurveyRsp.vtSurveys.iterator(); iterator.hasNext();) {
						SurveyInfo info = (SurveyInfo) iterator.next();
						QRomLog.d("LauncherUserCeManger", "getSurvy is: " + info.iSurveyId + " " + info.sQuestion + " ");
						infos.add(new UserCeSurvyInfo(info));
					}

					// Rows are saved before downloads start, so each completed download can be
					// matched to a stored row by its URL.
					database.saveSurvyInfos(infos);

					boolean hasEmptyPic = false;
					// 下载调查图片
					for (Iterator it = infos.iterator(); it.hasNext();) {
						UserCeSurvyInfo info = (UserCeSurvyInfo) it.next();
						if (!TextUtils.isEmpty(info.picUrl)) {
							// 只下载图片有效的项
							downloadPicture(info.picUrl);
						} else {
							hasEmptyPic = true;
						}
					}

					// 存在没有有效图片的项时，要在数据库变化后主动通知启动器
					if (hasEmptyPic) {
						// Unlike picture completions, this notification is made directly on the
						// current thread, not through the handler.
						if (doneListener != null) {
							doneListener.onSurveysChanged();
						} else {
							LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(true, "key_user_ce");
						}
					}
				}
			}
		} else {
			QRomLog.e("LauncherUserCeManger", "onDispatchWupEndData error");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message codes: 0 means the submit failed, 1 means it succeeded (obj holds the result),
		// and 2 means a picture became ready.
		switch (msg.what) {
		case 0:
			if (submitListener != null) {
				submitListener.onSubmitFailed(msg.arg1);
			}
			break;

		case 1:
			// arg1 为 -1 时 不去除本地数据库中的调查项
			if (msg.arg1 != -1) {
				// The row is removed before the listeners run, so getSurveys called from
				// onSurveysChanged no longer returns this survey.
				removeSurvey(msg.arg1);
			}
			if (submitListener != null) {
				Object result = msg.obj;
				submitListener.onSubmitSucceeded(msg.arg1, result);
			}
			if (doneListener != null) {
				doneListener.onSurveysChanged();
			}
			break;

		case 2:
			if (doneListener != null) {
				doneListener.onSurveysChanged();
			} else {
				LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(true, "key_user_ce");
			}
			break;
		}
		// Returning false lets Handler's own handleMessage run as well, which does nothing for
		// this plain Handler.
		return false;
	}
}
