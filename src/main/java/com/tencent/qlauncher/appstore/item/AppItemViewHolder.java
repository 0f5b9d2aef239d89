/*
 * Holds the views of one app list row and sets the download button's text and progress from an
 * AppItem's state and DownloadState.
 */
package com.tencent.qlauncher.appstore.item;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.appstore.ui.AppStoreStarView;

public final class AppItemViewHolder {
	public NetworkImageView iconView;
	public TextView titleView;
	public TextView sizeView;
	public TextView descView;
	public AppStoreStarView starView;
	public AppDownloadButton downloadButton;
	
	public void bind(final AppItem item) {
		DownloadState currentState;
		if (item == null || downloadButton == null) return;

		// An installed item shows the open text whatever its download state.
		if (item.state == 2) {
			downloadButton.setText(R.string.appstore_open_text);
			downloadButton.setProgress(100);
		} else if (item.downloadState.progress <= 0) {
			if (item.state == 1) {
				downloadButton.setText(R.string.appstore_update_text);	
			} else {
				downloadButton.setText(R.string.appstore_download_text);
			}
			downloadButton.setProgress(100);
		} else {
			currentState = item.downloadState;
			
			// Status 1 and 2 show the downloading text, and 4 and 5 show resume; any other code
			// keeps the old text. Status 4 at progress 40, for example, shows resume with the bar
			// at 40.
			switch (currentState.status) {
				case 0:
					downloadButton.setText(R.string.appstore_waiting_text);
					break;
					
				case 1:
				case 2:
					downloadButton.setText(R.string.appstore_downloading_text);
					break;
					
				case 3:
					downloadButton.setText(R.string.appstore_install_text);
					break;
					
				case 4:
				case 5:
					downloadButton.setText(R.string.appstore_resume_text);
					break;
				
			}
			downloadButton.setProgress(currentState.progress);
		}
	}	
}
