/*
 * A horizontal row showing a city name, optionally preceded by an icon: the four-argument
 * constructor builds the children, sizes the text by the layout flag and applies IpConfigHolder
 * styling, while the two setters later fill in either a string resource or a name cut to a maximum
 * length.
 */
package com.tencent.qlauncher.widget.weatherclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;

public class WeatherCityView extends LinearLayout {
	private ImageView iconView;
	private TextView cityTextView;
	private boolean is4x2Layout;

	public WeatherCityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeatherCityView(Context context) {
		this(context, null);
	}

	/**
	 * iconView stays null when showIcon is false, and both children stay null for instances from
	 * the framework constructors, which is why the setters check cityTextView first.
	 */
	public WeatherCityView(Context context, boolean is4x2Layout,
			boolean showIcon, boolean reservedFlag) {
		this(context, null);
		this.is4x2Layout = is4x2Layout;
		if (showIcon)
			this.iconView = new ImageView(getContext());
		this.cityTextView = new TextView(getContext());

		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.gravity = Gravity.CENTER_VERTICAL;

		setOrientation(LinearLayout.HORIZONTAL);
		if (showIcon) {
			addView(this.iconView, layoutparams);
		}
		addView(this.cityTextView, layoutparams);
		if (is4x2Layout) {
			int dimetionPixelSize = context.getResources().getDimensionPixelSize(
					R.dimen.launcher_weather_clock_widget_text_size_4x2);
			this.cityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimetionPixelSize); 
		}else{
			int dimetionPixelSize = context.getResources().getDimensionPixelSize(
					R.dimen.launcher_weather_clock_widget_text_size);
			this.cityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimetionPixelSize); 
		}
		IpConfigHolder.applyTextStyle(this.cityTextView, 1, is4x2Layout);
		if (showIcon)
		IpConfigHolder.applyCityIcon(this.iconView);
	}

	public final void setCityTextRes(int stringId) {
		if (this.cityTextView != null)
			this.cityTextView.setText(stringId);
	}

	/**
	 * Names longer than maxLength keep their first maxLength characters plus an ellipsis, so the
	 * shown text can reach maxLength + 3 characters; e.g. "abcdefgh" with maxLength 5 becomes
	 * "abcde...". A null cityName throws NullPointerException.
	 */
	public final void setCityTextTruncated(String cityName, int maxLength) {
		if (this.cityTextView != null) {
			if (cityName.length() <= maxLength)
				this.cityTextView.setText(cityName);
			else
				this.cityTextView.setText(cityName.substring(0, maxLength)
						+ "...");
		}
	}
}
