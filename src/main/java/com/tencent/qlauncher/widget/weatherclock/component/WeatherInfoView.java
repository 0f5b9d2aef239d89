/*
 * A TextView for the weather info text; its boolean constructor chooses between two pixel text
 * sizes from dimension resources by the layout flag, then applies IpConfigHolder.applyTextStyle
 * with style index 3.
 */
package com.tencent.qlauncher.widget.weatherclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;

public class WeatherInfoView extends TextView {
	private boolean is4x2Layout;
	public WeatherInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherInfoView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public WeatherInfoView(Context context) {
		this(context, null);
	}
	/**
	 * Views created through the framework constructors skip both the sizing and the styling below.
	 */
	public WeatherInfoView(Context context, boolean is4x2Layout) {
		this(context, null);
		this.is4x2Layout = is4x2Layout;
		
		if (is4x2Layout) {
			int dimetionPixelSize = context.getResources().getDimensionPixelSize(
					R.dimen.launcher_weather_clock_widget_text_size_4x2);
			 setTextSize(TypedValue.COMPLEX_UNIT_PX,dimetionPixelSize);
		}else{
			int dimetionPixelSize = context.getResources().getDimensionPixelSize(
					R.dimen.launcher_weather_clock_widget_text_size);
			 setTextSize(TypedValue.COMPLEX_UNIT_PX,dimetionPixelSize);
		}
		// Runs after setTextSize, so any size the style sets takes precedence over the dimension
		// chosen above.
		IpConfigHolder.applyTextStyle(this, 3, is4x2Layout);
	}

}
