/*
 * Shows a weather panel with three forecast day cells plus city and air-quality text.
 * onFinishInflate picks a themed background, looks up the child views and sets the bottom block's
 * top margin by layout type. updateView takes a weather list, or the manager's cached list when
 * none is given, and finds the entry after the one dated today. It fills the three cells from that
 * entry and the two that follow it. canShowView reports the resulting flag, and a registered
 * LauncherUpdateListener is told each time the flag ends up false.
 */
package com.tencent.qlauncher.widget.clock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.StyleableAttrs;
import com.tencent.qlauncher.config.AppConfig;
import com.tencent.qlauncher.theme.v2.Theme;
import com.tencent.qlauncher.theme.v2.ThemeManager;
import com.tencent.qlauncher.widget.LauncherUpdateListener;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.qube.display.DisplayHelper;

import java.util.ArrayList;

public class WeatherClockMoreView extends RelativeLayout
{
	private RelativeLayout day1Layout;
	private TextView day1Temperature;
	private TextView day1Date;
	private ImageView day1Sky;
	private RelativeLayout day2Layout;
	private TextView day2Temperature;
	private TextView day2Date;
	private ImageView day2Sky;
	private RelativeLayout day3Layout;
	private TextView day3Temperature;
	private TextView day3Date;
	private ImageView day3Sky;
	private TextView city;
	private TextView quality;

	/**
	 * Normal and reduced pixel sizes for the temperature text; bindDayItem switches to
	 * smallTextSize for negative readings on narrow screens.
	 */
	private int textSize;
	private int smallTextSize;
	private Theme theme;

	private int cellCount;
	/**
	 * Value 2 selects the 4x2 top margin in onFinishInflate; any other value gets the 4x1 margin.
	 */
	private int layoutType;

	/**
	 * Starts true, so canShowView is true before any update; each updateView call recomputes it.
	 */
	private boolean shouldShow = true;
	
	LauncherUpdateListener launcherUpdateListener;

	public WeatherClockMoreView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Index 0 is read as cellCount (default 4) and index 1 as layoutType (default 2). These
		// positions must match the order in R.styleable.WeatherClockView.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeatherClockView, defStyle, 0);
		cellCount = a.getInt(0, 4);
		layoutType = a.getInt(1, 2);
		a.recycle();
		// Both sizes are in pixels, matching the COMPLEX_UNIT_PX unit used when bindDayItem
		// applies them.
		this.textSize = getContext().getResources().getDimensionPixelSize(R.dimen.launcher_weather_clock_widget_text_size);
		this.smallTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.launcher_weather_clock_widget_text_size2);
	}

	public WeatherClockMoreView(Context paramContext)
	{
		 // The shorter constructors chain down to the three-argument one, so attribute and
		 // dimension reading happens in one place.
		 this(paramContext, null);
	}
	public WeatherClockMoreView(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, 0);
	}
	
	@Override
	protected void onFinishInflate()
	{
		// The theme and all child views are set only here, so updateView must not run before
		// inflation finishes; bindDayItem reads theme for the sky bitmaps.
		theme = ThemeManager.getInstance().getTheme(getContext());
		// A themed "other" background wins; only when the theme has none does it fall back to the
		// regular weather background, with a built-in drawable as the default.
		Drawable vDrawable = theme.getDrawable("launcher_theme_widget_weather_bg_other", 0, false);
		if(null != vDrawable)
		{
			setBackgroundDrawable(vDrawable);
		}
		else
		{
			setBackgroundDrawable(theme.getDrawable("launcher_theme_widget_weather_bg", R.drawable.launcher_theme_widget_weather_bg, true));
		}
		// All three day cells reuse the same child ids, so each cell's views are searched inside
		// its own container instead of from the root.
		day1Layout = (RelativeLayout) findViewById(R.id.launcher_clock_weather_tommorow);
		day1Temperature = (TextView) day1Layout.findViewById(R.id.launcher_clock_weather_temperature);
		WeatherClockUtils.applyFont(day1Temperature);
		day1Sky = (ImageView) day1Layout.findViewById(R.id.launcher_clock_weather_sky);
		day1Date = (TextView) day1Layout.findViewById(R.id.launcher_clock_weather_date);
		WeatherClockUtils.applyFont(day1Date);
		
		day2Layout = (RelativeLayout) findViewById(R.id.launcher_clock_weather_tommorow2);
		day2Temperature = (TextView) day2Layout.findViewById(R.id.launcher_clock_weather_temperature);
		WeatherClockUtils.applyFont(day2Temperature);
		day2Sky = (ImageView) day2Layout.findViewById(R.id.launcher_clock_weather_sky);
		day2Date = (TextView) day2Layout.findViewById(R.id.launcher_clock_weather_date);
		WeatherClockUtils.applyFont(day2Date);
		
		day3Layout = (RelativeLayout) findViewById(R.id.launcher_clock_weather_tommorow3);
		day3Temperature = (TextView) day3Layout.findViewById(R.id.launcher_clock_weather_temperature);
		WeatherClockUtils.applyFont(day3Temperature);
		day3Sky = (ImageView) day3Layout.findViewById(R.id.launcher_clock_weather_sky);
		day3Date = (TextView) day3Layout.findViewById(R.id.launcher_clock_weather_date);
		WeatherClockUtils.applyFont(day3Date);
		
		city = (TextView) findViewById(R.id.launcher_clock_weather_city);
		WeatherClockUtils.applyStyle(city);
		quality = (TextView) findViewById(R.id.launcher_clock_weather_quality);
		WeatherClockUtils.applyStyle(quality);

		findViewById(R.id.launcher_weather_clock_more_divider).setBackgroundDrawable(WeatherClockUtils.getDividerDrawable(theme));
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.launcher_clock_weather_moredays_bottom);
		// The cast requires the bottom block's parent to be a LinearLayout; the margin is written
		// into the existing params object before the first layout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
		if (is4x2Layout())
		{
			layoutParams.topMargin = theme.getDimension("launcher_weather_clock_widget_bottom_moredays_4x2_margin_top",
					R.dimen.launcher_weather_clock_widget_bottom_moredays_4x2_margin_top);
		}
		else
		{
			layoutParams.topMargin = theme.getDimension("launcher_weather_clock_widget_bottom_moredays_4x1_margin_top",
					R.dimen.launcher_weather_clock_widget_bottom_moredays_4x1_margin_top);
		}
		
		super.onFinishInflate();
	}
	
	/**
     * 启动器和组件交互的接口
     */
    public final void setLauncherUpdateListener(LauncherUpdateListener mLauncherUpdateListener)
    {
    	this.launcherUpdateListener = mLauncherUpdateListener;
    }
    
    /**
     * 启动器问组件是否需要放到格子中
     */
    public final boolean canShowView()
    {
    	return shouldShow;
    }
    
	public final void updateView(ArrayList arrayList, boolean isModifyWidget)
	{
		// A modify request hides the panel even when data is found, which also triggers the
		// listener below.
		if(isModifyWidget)
		{
			shouldShow = false;
		}
		else 
		{
			shouldShow = true;
		}
		// With no list passed in, the cached weather is used; if the cache is also null, the views
		// are blanked and the panel is hidden.
		if(null == arrayList)
		{
			ArrayList mArrayList = WeatherWidgetManager.getInstance().getCachedWeather();
			if(null == mArrayList)
			{
				clearViews();
				shouldShow = false;
	  		}
			else 
			{
				int index = checkMoreWeather(mArrayList);
				updateItems(mArrayList, index);
				// Hidden when no entry matched today or nothing follows the match; a match at the
				// last position gives index == size.
				if (index == -1 || index >= mArrayList.size() || mArrayList.get(index) == null)
				{
					shouldShow = false;
				}
			}
			if(!shouldShow && launcherUpdateListener != null)
			{
				launcherUpdateListener.onUpdate();
			}
		}
		else 
		{
			int index = checkMoreWeather(arrayList);
			updateItems(arrayList, index);
			if (index == -1 || index >= arrayList.size() || arrayList.get(index) == null)
			{
				shouldShow = false;
			}
			if(!shouldShow && launcherUpdateListener != null)
			{
				launcherUpdateListener.onUpdate();
			}
		}
	}


	private void updateItems(ArrayList list, int index)
	{
		// Clearing first ensures a cell without data never keeps an old icon or text; such cells
		// get the no-content string in their date field.
		clearViews();
		if (index != -1 && index < list.size() && list.get(index) != null)
		{
			bindDayItem(day1Sky, day1Temperature, day1Date, (WeatherInfo) list.get(index));
			// When the config enables it, the first cell's week text from bindDayItem is
			// overwritten with a fixed tomorrow label.
			if(AppConfig.isTomorrowTextEnabled())
			{
				day1Date.setText(R.string.weather_tomorrow_text);
			}
		}
		else
			day1Date.setText(R.string.weather_no_content);

		if (index != -1 && index + 1 < list.size() && list.get(index + 1) != null)
			bindDayItem(day2Sky, day2Temperature, day2Date, (WeatherInfo) list.get(index + 1));
		else
			day2Date.setText(R.string.weather_no_content);

		if (index != -1 && index + 2 < list.size() && list.get(index + 2) != null)
			bindDayItem(day3Sky, day3Temperature, day3Date, (WeatherInfo) list.get(index + 2));
		else
			day3Date.setText(R.string.weather_no_content);

		// City and quality come from the entry just before index, which is the one
		// checkMoreWeather matched to today; index is never 0, so index > 0 only excludes -1.
		if (index > 0 && list.get(index - 1) != null)
		{
			city.setText(WeatherClockUtils.getCity((WeatherInfo) list.get(index - 1)));
			quality.setText(WeatherClockUtils.getQuality((WeatherInfo) list.get(index - 1)));
		}
	}

	private void clearViews()
	{
		// The icons are set to GONE here and made visible again by setViewDrawable when a cell is
		// bound.
		day1Sky.setVisibility(View.GONE);
		day1Temperature.setText("");
		day1Date.setText("");

		day2Sky.setVisibility(View.GONE);
		day2Temperature.setText("");
		day2Date.setText("");

		day3Sky.setVisibility(View.GONE);
		day3Temperature.setText("");
		day3Date.setText("");

		city.setText("");
		quality.setText("");
	}

	private void bindDayItem(ImageView sky, TextView temperature, TextView data, WeatherInfo weathteInfo)
	{
		// mWeatherIndex must parse as an integer; a non-numeric value throws NumberFormatException
		// here and aborts the whole update.
		int id = Integer.parseInt(weathteInfo.mWeatherIndex);
		setViewDrawable(sky, new BitmapDrawable(WeatherClockUtils.getSkyBitmap(theme, id)));

		String temp = WeatherClockUtils.getTemperature(weathteInfo);
		temperature.setText(temp);
		// The normal size is set on every bind, so a cell that was shrunk for an earlier negative
		// reading grows back.
		temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
		// 负温度在窄屏上使用较小字号
		if (temp.contains("-") && (DisplayHelper.getInstance().getScreenWidth() / DisplayHelper.getInstance().getDensity()) <= 240.0F)
		{
			// Width divided by density gives the width in dp: for example, 480 px at density 2.0
			// is 240 dp, so a reading such as -5 gets smallTextSize.
			temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.smallTextSize);
		}
		data.setText(weathteInfo.mWeek);
	}

	private static void setViewDrawable(View view, Drawable drawable)
	{
		// Non-ImageView targets and null drawables are ignored, and such a cell stays hidden.
		if (view == null || !(view instanceof ImageView) || drawable == null)
			return;
		if (view.getVisibility() != View.VISIBLE)
		{
			view.setVisibility(View.VISIBLE);
		}

		((ImageView) view).setImageDrawable(drawable);
	}

	/**
	 * Returns the position after the first non-null entry whose mDay equals today's string, or -1
	 * for a null or empty list or no match. Example: with five entries and today at position 1, it
	 * returns 2, so the cells show entries 2, 3 and 4, and the city comes from entry 1.
	 */
	private static int checkMoreWeather(ArrayList weatherInfos)
	{
		if (weatherInfos == null || weatherInfos.size() <= 0)
		{
			return -1;
		}

		String today = WeatherClockUtils.getToday();

		for (int i = 0; i < weatherInfos.size(); i++)
		{
			WeatherInfo weatherInfo = (WeatherInfo) weatherInfos.get(i);
			if (weatherInfo == null || !TextUtils.equals(today, weatherInfo.mDay))
				continue;

			return i + 1;
		}

		return -1;
	}

	private boolean is4x2Layout()
	{
		return layoutType == 2;
	}

}
