/*
 * Draws a weather-clock widget face that arranges seven child views in one of two sizes, 4x2 or
 * 4x1, chosen by a flag passed to the constructor. The (Context, boolean) constructor creates the
 * children, adds them in a fixed order and hands the view to IpConfigHolder.setupLayout. onMeasure
 * and onLayout then find children by index, size the first two as fractions of the widget, and
 * stack the rest from the bottom edge upward. The update methods take clock and WeatherInfo data,
 * format it through IpConfigHolder, and push text, digits or visibility into the matching child.
 */
package com.tencent.qlauncher.widget.weatherclock.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockFrontView;
import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;
import com.tencent.qlauncher.widget.weatherclock.component.DateView;
import com.tencent.qlauncher.widget.weatherclock.component.SeperatorImageView;
import com.tencent.qlauncher.widget.weatherclock.component.TimeView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherCityView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherInfoView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherQualityView;

public class WeatherClockFrontView2 extends WeatherClockFrontView {

	/**
	 * These children are created only by the (Context, boolean) constructor; the three XML-style
	 * constructors leave every one of them null, which is why some update methods check for null
	 * first.
	 */
	private TimeView mTimeView;
	private WeatherIconView mWeatherIconView;
	private SeperatorImageView mSeperatorView;
	private DateView mDateView;
	private WeatherQualityView mWeatherQualityView;
	private WeatherCityView mWeatherCityView;
	private WeatherInfoView mWeatherInfoView;

	public WeatherClockFrontView2(Context context) {
		this(context, null);
	}

	public WeatherClockFrontView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherClockFrontView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherClockFrontView2(Context context, boolean is4x2Layout) {
		super(context, is4x2Layout);

		mTimeView = new TimeView(getContext(), is4x2Layout);
		mWeatherIconView = new WeatherIconView(getContext(), is4x2Layout);
		mSeperatorView = new SeperatorImageView(getContext(), is4x2Layout);
		mDateView = new DateView(getContext(), is4x2Layout);
		mWeatherQualityView = new WeatherQualityView(getContext(), is4x2Layout);
		mWeatherCityView = new WeatherCityView(getContext(), is4x2Layout, true, true);
		mWeatherInfoView = new WeatherInfoView(getContext(), is4x2Layout);

		// Both branches add the same seven children in the same order, so the indices are 0 time,
		// 1 icon, 2 separator, 3 date, 4 quality, 5 city and 6 info; the measure and layout
		// methods find children only by these indices, so reordering the addView calls moves views
		// to the wrong slots.
		if (is4x2Layout) {
			createLayout_4x2();
		} else {
			createLayout_4x1();
		}

		// Runs after the children are attached, so setupLayout sees the finished view tree.
		IpConfigHolder.setupLayout(this, is4x2Layout);
	}

	public void createLayout_4x2()
	{
		// In the addView(child, width, height) form, -1 is ViewGroup.LayoutParams.MATCH_PARENT and
		// -2 is WRAP_CONTENT.
		addView(mTimeView, -1, -1);
		addView(mWeatherIconView, -1, -1);
		addView(mSeperatorView, -1, -2);
		addView(mDateView, -2, -2);
		addView(mWeatherQualityView, -2, -2);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherInfoView, -2, -2);
	}

	public void createLayout_4x1()
	{
		addView(mTimeView, -1, -1);
		addView(mWeatherIconView, -1, -1);
		addView(mSeperatorView, -1, -2);
		addView(mDateView, -2, -2);
		addView(mWeatherQualityView, -2, -2);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherInfoView, -2, -2);
	}

	/**
	 * Only the time view (index 0) and the weather icon (index 1) get explicit EXACTLY specs here.
	 * The icon is square and sized from the width. For example, with 400x200 the time view is
	 * 166x62 and the icon is 87x87.
	 */
	public void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec((int)(width * 0.416F), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)(height * 0.31F), MeasureSpec.EXACTLY));
		measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec((int)(width * 0.219F), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)(width * 0.219F), MeasureSpec.EXACTLY));
		
		// The widget reports the parent's full spec size, or 0 for an UNSPECIFIED spec, whatever
		// its children measured.
		setMeasuredDimension(width, height);
	}

	/**
	 * Same scheme as the 4x2 pass with smaller ratios: at 400x100 the time view is 166x42 and the
	 * icon is 71x71.
	 */
	public void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec((int)(width * 0.416F), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)(height * 0.421F), MeasureSpec.EXACTLY));
		measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec((int)(width * 0.179F), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)(width * 0.179F), MeasureSpec.EXACTLY));

		setMeasuredDimension(width, height);
	}

	/**
	 * Positions depend on measured child sizes, so this must run after the measure pass. The city
	 * row is placed first because the date, separator and info rows are all placed relative to its
	 * top.
	 */
	public void makeLayout_4x2(boolean changed, int left, int top, int right, int bottom)
	{
		View tvTime = getChildAt(0);
		int left2 = (int) (getWidth() * 0.071f);
		int top2 = (int) (getHeight() * 0.22f);
		tvTime.layout(left2, top2, left2 + tvTime.getMeasuredWidth(), top2 + tvTime.getMeasuredHeight());

		View ivWeather = getChildAt(1);
		// Right-aligns the icon with a margin of 5.3% of the width: at width 400 with an 87px
		// icon, left = 400 - 87 - 21 = 292.
		left2 = getWidth() - ivWeather.getMeasuredWidth() - (int) (getWidth() * 0.053);
		top2 = (int) (getHeight() * 0.145f);
		ivWeather.layout(left2, top2, left2 + ivWeather.getMeasuredWidth(), top2 + ivWeather.getMeasuredHeight());

		View wcvWeatherCity = getChildAt(5);
		left2 = (int) (getWidth() * 0.053f);
		// The city view sits 11% of the height above the bottom: at height 200 with a 30px city
		// view, top = 200 - 30 - 22 = 148.
		top2 = getMeasuredHeight() - wcvWeatherCity.getMeasuredHeight() - (int) (getHeight() * 0.11f);
		wcvWeatherCity.layout(left2, top2, left2 + wcvWeatherCity.getMeasuredWidth(),
						top2 + wcvWeatherCity.getMeasuredHeight());

		View tvDate = getChildAt(3);
		int wTop = top2;
		left2 = (int) (getWidth() * 0.053f);
		// Stacks the date just above the city row with a gap of 3.9% of the height: with a 24px
		// date view, top = 148 - 7 - 24 = 117. That top is kept in dateTop for the index-4 child.
		top2 = wTop - (int)(getHeight() * 0.039f) - tvDate.getMeasuredHeight();
		int dateTop = top2;
		tvDate.layout(left2, top2, left2 + tvDate.getMeasuredWidth(), top2 + tvDate.getMeasuredHeight());

		View wqvWeatherQual = getChildAt(2);
		// Index 2 is the separator. It is laid out only while VISIBLE, above the date row and
		// flush with the left edge; otherwise it keeps whatever bounds it had before.
		if (wqvWeatherQual.getVisibility() == (View.VISIBLE)) {
			left2 = 0;
			top2 = top2 - (int)(getHeight() * 0.033f) - wqvWeatherQual.getMeasuredHeight();
			wqvWeatherQual.layout(left2, top2, left2 + wqvWeatherQual.getMeasuredWidth(),
							top2 + wqvWeatherQual.getMeasuredHeight());
		}

		// Index 6, the info view, is right-aligned with the same 5.3% margin and shares its top
		// with the city row.
		View wivWeatherIcon = getChildAt(6);
		int left3 = (int) (getWidth() * 0.053f);
		left2 = getMeasuredWidth() - wivWeatherIcon.getMeasuredWidth() - left3;
		top2 = wTop;
		wivWeatherIcon.layout(left2, top2, left2 + wivWeatherIcon.getMeasuredWidth(), top2 + wivWeatherIcon.getMeasuredHeight());

		// Index 4, the quality view, is right-aligned on the same row as the date.
		View wivWeatherMaxTem = getChildAt(4);
		left2 = (int) (getWidth() * 0.053f);
		left2 = getMeasuredWidth() - wivWeatherMaxTem.getMeasuredWidth() - left2;
		top2 = dateTop;
		wivWeatherMaxTem.layout(left2, top2, left2 + wivWeatherMaxTem.getMeasuredWidth(),
						top2 + wivWeatherMaxTem.getMeasuredHeight());
	}

	/**
	 * Same chain as the 4x2 layout with tighter vertical ratios: the city sits 11.2% above the
	 * bottom, the date 2.1% above the city, and the separator 0.5% above the date.
	 */
	public void makeLayout_4x1(boolean changed, int left, int top, int right, int bottom)
	{
		View tvTime = getChildAt(0);
		int left2 = (int) (getWidth() * 0.071f);
		int top2 = (int) (getHeight() * 0.08f);
		tvTime.layout(left2, top2, left2 + tvTime.getMeasuredWidth(), top2 + tvTime.getMeasuredHeight());

		View ivWeather = getChildAt(1);
		left2 = getWidth() - ivWeather.getMeasuredWidth() - (int) (getWidth() * 0.053);
		top2 = (int) (getHeight() * 0.032f);
		ivWeather.layout(left2, top2, left2 + ivWeather.getMeasuredWidth(), top2 + ivWeather.getMeasuredHeight());

		View wcvWeatherCity = getChildAt(5);
		left2 = (int) (getWidth() * 0.053f);
		top2 = getMeasuredHeight() - wcvWeatherCity.getMeasuredHeight() - (int) (getHeight() * 0.112f);
		wcvWeatherCity.layout(left2, top2, left2 + wcvWeatherCity.getMeasuredWidth(),
						top2 + wcvWeatherCity.getMeasuredHeight());

		View tvDate = getChildAt(3);
		int wTop = top2;
		left2 = (int) (getWidth() * 0.053f);
		top2 = wTop - (int)(getHeight() * 0.021f) - tvDate.getMeasuredHeight();
		int dateTop = top2;
		tvDate.layout(left2, top2, left2 + tvDate.getMeasuredWidth(), top2 + tvDate.getMeasuredHeight());

		View wqvWeatherQual = getChildAt(2);
		if (wqvWeatherQual.getVisibility() == (View.VISIBLE)) {
			left2 = 0;
			top2 = top2 - (int)(getHeight() * 0.005f) - wqvWeatherQual.getMeasuredHeight();
			wqvWeatherQual.layout(left2, top2, left2 + wqvWeatherQual.getMeasuredWidth(),
							top2 + wqvWeatherQual.getMeasuredHeight());
		}

		View wivWeatherIcon = getChildAt(6);
		int left3 = (int) (getWidth() * 0.053f);
		left2 = getMeasuredWidth() - wivWeatherIcon.getMeasuredWidth() - left3;
		top2 = wTop;
		wivWeatherIcon.layout(left2, top2, left2 + wivWeatherIcon.getMeasuredWidth(), top2 + wivWeatherIcon.getMeasuredHeight());

		View wivWeatherMaxTem = getChildAt(4);
		left2 = (int) (getWidth() * 0.053f);
		left2 = getMeasuredWidth() - wivWeatherMaxTem.getMeasuredWidth() - left2;
		top2 = dateTop;
		wivWeatherMaxTem.layout(left2, top2, left2 + wivWeatherMaxTem.getMeasuredWidth(),
						top2 + wivWeatherMaxTem.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first, and the layout-specific pass then sets the final measured
		// dimension, replacing whatever super set.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (is4x2Layout) {
			measureLayout_4x2(widthMeasureSpec, heightMeasureSpec);
		} else {
			measureLayout_4x1(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (is4x2Layout) {
			makeLayout_4x2(changed, left, top, right, bottom);
		} else {
			makeLayout_4x1(changed, left, top, right, bottom);
		}
	}

	/**
	 * Takes the spec size for AT_MOST and EXACTLY, and returns 0 for UNSPECIFIED, so the ratios in
	 * the measure pass then give zero-sized children.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			break;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			break;
		}
		return result;
	}

	@Override
	public void setClickObserver(OnClickListener listener) {
		mTimeView.setOnClickListener(listener);
		mTimeView.setTag("time_area_clicked");
		mDateView.setOnClickListener(listener);
		mDateView.setTag("DATE_AREA_CLICKED");
		mWeatherCityView.setOnClickListener(listener);
		mWeatherCityView.setTag("CITY_AREA_CLICKED");
		mWeatherIconView.setOnClickListener(listener);
		mWeatherIconView.setTag("detail_weather_area_clicked");

		setOnClickListener(listener);
	}

	@Override
	public void updateTime(String timeStr) {
		// IpConfigHolder turns the time string into digit values, and TimeView renders them for
		// the current size.
		int[] digits = IpConfigHolder.getTimeDigits(getContext(), timeStr);
		mTimeView.setTimeDigits(digits, is4x2Layout);
	}

	@Override
	public void updateDate(String dateStr, WeatherInfo weatherInfo) {
		// Guards against the XML-style constructors, which never create mDateView; a date built by
		// formatDate with a 20-character limit replaces the text.
		if (mDateView == null) {
			return;
		}
		int maxChars = 20;
		String text = IpConfigHolder.formatDate(dateStr, weatherInfo, maxChars);
		mDateView.setText(text);
	}

	@Override
	public void updateCityStatus(int tipsTextId) {
		// Used when there is no weather to show: the city slot shows the tip from the resource id,
		// the quality view stays visible but empty, the icon is hidden and the info text is
		// cleared.
		mWeatherCityView.setCityTextRes(tipsTextId);
		
		mWeatherQualityView.setVisibility(View.VISIBLE);
		mWeatherQualityView.setText("");

		mWeatherIconView.setVisibility(View.GONE);
		mWeatherInfoView.setText("");
	}

	@Override
	public void updateCity(WeatherInfo weatherInfo) {
		if (weatherInfo == null) {
			return;
		}
		int textColor = IpConfigHolder.getCityColor(getContext(), true);
		String text = IpConfigHolder.getCityName(weatherInfo);
		mWeatherCityView.setCityTextTruncated(text, textColor);
	}

	@Override
	public void updateWeatherQuality(WeatherInfo weatherInfo) {
		String text = IpConfigHolder.getQualityText(weatherInfo);
		// TextUtils.isEmpty covers both null and "", so in either case the quality view is removed
		// from layout with GONE.
		if (!TextUtils.isEmpty(text)) {
			mWeatherQualityView.setVisibility(View.VISIBLE);
			mWeatherQualityView.setText(text);
		} else {
			mWeatherQualityView.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateWeatherIcon(WeatherInfo weatherInfo) {
		if (weatherInfo == null) {
			return;
		}
		// Parsed before the view check, so a non-numeric or null mWeatherIndex throws
		// NumberFormatException even when the icon view is null.
		int weatherIndex = Integer.parseInt(weatherInfo.mWeatherIndex);
		if (mWeatherIconView == null) {
			return;
		}
		mWeatherIconView.setVisibility(View.VISIBLE);
		mWeatherIconView.setWeatherIndex(weatherIndex);
	}

	@Override
	public void updateWeatherInfo(WeatherInfo weatherInfo) {
		if (weatherInfo == null) {
			return;
		}
		// The condition text is limited to 10 characters by IpConfigHolder.getInfoText.
		int maxChars = 10;
		String text = IpConfigHolder.getInfoText(weatherInfo, maxChars);
		mWeatherInfoView.setText(text);
	}
}
