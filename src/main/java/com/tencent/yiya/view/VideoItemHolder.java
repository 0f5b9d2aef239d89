/*
 * Caches the image, title, play button and content views of one video row, filled once by
 * VideoListAdapter.bindViews.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoItemHolder {
	View contentView;
	ImageView imageView;
	TextView playButton;
	TextView titleView;

	VideoItemHolder() {
		super();
	}
}
