/*
 * Draws two digits as images side by side: the boolean constructor builds and adds both
 * ImageViews, and setDigits later maps the first two entries of a digit array to drawables through
 * IpConfigHolder.
 */
package com.tencent.qlauncher.widget.weatherclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;

public class TimeView1 extends LinearLayout {
	private ImageView firstDigitView;
	private ImageView secondDigitView;
	private boolean is4x2Layout;

	public TimeView1(Context context) {
		this(context, null);
	}

	public TimeView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * firstDigitView and secondDigitView are created only here, so setDigits needs an instance
	 * built through this constructor.
	 */
	public TimeView1(Context context, boolean is4x2Layout) {
		this(context);
		this.is4x2Layout = is4x2Layout;

		setOrientation(LinearLayout.HORIZONTAL);
		this.firstDigitView = new ImageView(getContext());
		this.secondDigitView = new ImageView(getContext());

		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.gravity = Gravity.CENTER_VERTICAL;
		// Equal weights share any spare width evenly between the digits; the second digit also
		// gets a 10-pixel left gap.
		layoutparams.weight = 1;
		addView(this.firstDigitView,layoutparams);
		
		LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams2.gravity = Gravity.CENTER_VERTICAL;
		layoutparams2.weight = 1;
		layoutparams2.leftMargin = 10;
		addView(this.secondDigitView,layoutparams2);
	}
	
	/**
	 * Reads only digits[0] and digits[1], so the array needs at least two entries; the layout flag
	 * passed here, not the stored field, selects the image set.
	 */
	public final void setDigits(int[] digits, boolean is4x2Layout)
    {
        IpConfigHolder.setImage(firstDigitView, IpConfigHolder.getDigitImageRes(digits[0], is4x2Layout));
        IpConfigHolder.setImage(secondDigitView, IpConfigHolder.getDigitImageRes(digits[1], is4x2Layout));
    }

}
