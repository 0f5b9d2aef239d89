/*
 * An ImageView whose boolean constructor asks IpConfigHolder.applySeparatorImage to supply its
 * image; the other constructors create a bare ImageView with no image set.
 */
package com.tencent.qlauncher.widget.weatherclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;

public class SeperatorImageView extends ImageView {
	
	private boolean is4x2Layout;

	public SeperatorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeperatorImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SeperatorImageView(Context context) {
		this(context, null);
	}
	
	/**
	 * Views built through the framework constructors never receive the separator image.
	 */
	public SeperatorImageView(Context context, boolean is4x2Layout) {
		this(context, null);
		this.is4x2Layout = is4x2Layout;		
		IpConfigHolder.applySeparatorImage(this);
	}

}
