/*
 * Receives download progress for a given type, with a status variant.
 */
package com.tencent.qlauncher.preference;

public interface ProgressListener {

	public abstract void onDownloadProgress(int type, int progress);
	
	public abstract void onDownloadProgressDetail(int type, int progress, int status);

}
