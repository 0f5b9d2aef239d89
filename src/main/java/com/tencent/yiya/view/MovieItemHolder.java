/*
 * Plain holder for the image, play button, title and content views of one movie row; its
 * package-private fields are filled by whoever creates it.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MovieItemHolder {
	View contentView;
	ImageView imageView;
	TextView playButton;
	TextView titleView;

	MovieItemHolder() {
		super();
	}
}
