package com.tencent.qlauncher.appstore.item;

/**
 * Holds download progress. AppItemViewHolder.bind reads status as a code from 0 to 5 and shows
 * progress on the button.
 */
public final class DownloadState {
	public int taskId;

	public int percent;
	
	public int progress;
	
	public int status;
	
	public String filePath;
}
