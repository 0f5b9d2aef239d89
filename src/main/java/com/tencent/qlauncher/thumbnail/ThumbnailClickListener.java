/*
 * A tap selects the tapped thumbnail, passing true through to selectThumbnail, and then leaves the
 * manage view.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {

	final ThumbnailManageView manageView;

	ThumbnailClickListener(ThumbnailManageView manageView) {
		this.manageView = manageView;
	}

	@Override
	public void onClick(View v) {
		this.manageView.selectThumbnail((Thumbnail) v, true);
		this.manageView.exit();
	}
}
