/*
 * Title and summary for one update entry, with a back-reference to its UpdateInfo.
 */
package com.tencent.qlauncher.preference;

public final class UpdateExtra {
	
	public String title;
	public String summary;
	final UpdateInfo owner;
	
	public UpdateExtra(UpdateInfo updateInfo, String title, String summary) {
		owner = updateInfo;
		this.title = title;
		this.summary = summary;
	}
}
