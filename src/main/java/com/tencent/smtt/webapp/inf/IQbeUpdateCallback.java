package com.tencent.smtt.webapp.inf;

import java.util.List;

/**
 * Reports each stage of an update run (check, download, install), every call tagged with the
 * requestId of that run.
 */
public interface IQbeUpdateCallback {
	/**
	 * Reports the download progress of a QBE update, with the QBE's qbeId,
	 * new version and package path.
	 */
	void onDownloadProgress(int requestId, String qbeId, String newVersion,
			String packagePath, long totalBytes, long downloadedBytes,
			int progress, float speed);

	/**
	 * When download fails, this function will be called.
	 */
	void onDownloadFailed(int requestId, String qbeId, String newVersion,
			String errorMessage);

	void onDownloadSuccess(int requestId, String qbeId, String newVersion,
			String packagePath);

	/**
	 * When the update process completed, this function will be called with
	 * the finished, failed and skipped qbe lists.
	 */
	void updateFinished(int requestId, List updateFinishedQbeList,
			List updateFailedQbeList, List updateSkippedQbeList);

	void onInstallProgress(int requestId, String packagePath, int percentage);

	void onInstallError(int requestId, String packagePath, int errorCode,
			String message);

	void onInstallSuccess(int requestId, String packagePath);

	/**
	 * Called when a check for updates finds new QBE versions, with the list
	 * of updatable qbes.
	 */
	boolean updatesAvailable(int requestId, List updateQbeList);

	void noUpdates(int requestId);

	void checkUpdatesError(int requestId, int errorCode, String errorMessage);
}
