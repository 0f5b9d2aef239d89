/*
 * A TextView for the widget's date line whose added behaviour is all in the boolean constructor:
 * it picks one of two pixel text sizes from dimension resources by the layout flag, then passes
 * itself to IpConfigHolder.applyTextStyle with style index 0.
 */
package com.tencent.qlauncher.widget.weatherclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;

public class DateView extends TextView {
	
	private boolean is4x2Layout;

	public DateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DateView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public DateView(Context context) {
		this(context,null);
	}
	
	/**
	 * Only this constructor sizes and styles the view; the three framework constructors leave
	 * plain TextView defaults.
	 */
	public DateView(Context context, boolean is4x2Layout) {
		this(context, null);
		this.is4x2Layout = is4x2Layout;
		
		if (this.is4x2Layout) {
			int dimetionPixelSize = context.getResources().getDimensionPixelSize(
					R.dimen.launcher_weather_clock_widget_text_size_4x2);
			 setTextSize(TypedValue.COMPLEX_UNIT_PX,dimetionPixelSize);
		}else{
			int dimetionPixelSize = context.getResources().getDimensionPixelSize(
					R.dimen.launcher_weather_clock_widget_text_size);
			 setTextSize(TypedValue.COMPLEX_UNIT_PX,dimetionPixelSize);
		}
		IpConfigHolder.applyTextStyle(this, 0, is4x2Layout);
	}

}
