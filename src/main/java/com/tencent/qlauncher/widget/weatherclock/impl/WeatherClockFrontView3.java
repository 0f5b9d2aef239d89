/*
 * Draws a second weather-clock face with five children: a weather icon on the left and time, date,
 * city and condition text stacked on the right. The add order differs between 4x2 and 4x1, so each
 * measure and layout method uses index meanings that belong only to its own size. As in the other
 * face, onMeasure and onLayout pick a branch from the is4x2Layout flag, and the update methods
 * format WeatherInfo through IpConfigHolder before filling the children. This face has no quality
 * view, so quality updates have no effect.
 */
package com.tencent.qlauncher.widget.weatherclock.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockFrontView;
import com.tencent.qlauncher.widget.weatherclock.IpConfigHolder;
import com.tencent.qlauncher.widget.weatherclock.component.DateView;
import com.tencent.qlauncher.widget.weatherclock.component.TimeView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherCityView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherInfoView;

public class WeatherClockFrontView3 extends WeatherClockFrontView {

	/**
	 * Created only by the (Context, boolean) constructor; the XML-style constructors leave these
	 * fields null.
	 */
	private TimeView mTimeView;
	private WeatherIconView mWeatherIconView;
	private DateView mDateView;
	private WeatherCityView mWeatherCityView;
	private WeatherInfoView mWeatherInfoView;

	public WeatherClockFrontView3(Context context) {

		this(context, null);
	}

	public WeatherClockFrontView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherClockFrontView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherClockFrontView3(Context context, boolean is4x2Layout) {
		super(context, is4x2Layout);

		mTimeView = new TimeView(getContext(), is4x2Layout);
		mWeatherIconView = new WeatherIconView(getContext(), is4x2Layout);
		mDateView = new DateView(getContext(), is4x2Layout);
		mWeatherCityView = new WeatherCityView(getContext(), is4x2Layout, true, true);
		mWeatherInfoView = new WeatherInfoView(getContext(), is4x2Layout);

		if (is4x2Layout) {
			createLayout_4x2();
		} else {
			createLayout_4x1();
		}

		IpConfigHolder.setupLayout(this, is4x2Layout);
	}

	/**
	 * Indices for 4x2 are 0 icon, 1 date, 2 time, 3 city and 4 info; makeLayout_4x2 and
	 * measureLayout_4x2 rely on this order.
	 */
	public void createLayout_4x2()
	{
		addView(mWeatherIconView, -1, -1);
		addView(mDateView, -2, -2);
		addView(mTimeView, -1, -1);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherInfoView, -2, -2);
	}

	/**
	 * Indices for 4x1 are 0 icon, 1 time, 2 city, 3 info and 4 date, which differs from 4x2, so
	 * the 4x1 methods must not reuse the 4x2 indices.
	 */
	public void createLayout_4x1()
	{
		addView(mWeatherIconView, -1, -1);
		addView(mTimeView, -1, -1);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherInfoView, -2, -2);
		addView(mDateView, -2, -2);
	}

	/**
	 * Measures the icon (index 0) as a square of 34% of the width, and the time view (index 2) at
	 * 46.8% of the width with a height of 39.2% of that width. For width 400 this gives a 136x136
	 * icon and a 187x73 time view.
	 */
	public void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec((int)(width * 0.34F), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)(width * 0.34F), MeasureSpec.EXACTLY));
		measureChild(getChildAt(2), MeasureSpec.makeMeasureSpec((int)(width * 0.468D), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)((int)(width * 0.468D) * 0.392F), MeasureSpec.EXACTLY));
		
		setMeasuredDimension(width, height);
	}

	/**
	 * Here the time view is index 1: for width 400 the icon is 108x108 and the time view is
	 * (int)(400*0.41)=164 wide and (int)(164*0.4)=65 tall.
	 */
	public void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec((int)(width * 0.272F), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)(width * 0.272F), MeasureSpec.EXACTLY));
		measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec((int)(width * 0.41D), MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec((int)((int)(width * 0.41D) * 0.4F), MeasureSpec.EXACTLY));

		setMeasuredDimension(width, height);
	}

	public void makeLayout_4x2(boolean changed, int left, int top, int right, int bottom)
	{
		View wiv = getChildAt(0);
		int top2 = (int) (getWidth() * 0.054f);
		// The names are swapped in this method: top2 holds the x coordinate and left2 the y. The
		// icon is centred vertically, so at 400x200 with a 136px icon it sits at x 21, y
		// (200-136)/2 = 32.
		int left2 = (getHeight() - wiv.getMeasuredHeight()) / 2;
		wiv.layout(top2, left2, top2 + wiv.getMeasuredWidth(),
						left2 + wiv.getMeasuredHeight());

		View tv = getChildAt(1);
		// Index 1 is the date in 4x2, right-aligned with a 5.4% margin near the top.
		top2 = getWidth() - tv.getMeasuredWidth() - (int) (getWidth() * 0.054f);
		left2 = (int) (getHeight() * 0.087D);
		tv.layout(top2, left2, top2 + tv.getMeasuredWidth(), left2 + tv.getMeasuredHeight());

		View wcv = getChildAt(2);
		// Index 2 is the time view, right-aligned under the date at 26.5% of the height.
		top2 = getWidth() - wcv.getMeasuredWidth() - (int) (getWidth() * 0.054f);
		left2 = (int) (getHeight() * 0.265f);
		wcv.layout(top2, left2, top2 + wcv.getMeasuredWidth(), left2 + wcv.getMeasuredHeight());

		View wi2 = getChildAt(4);
		top2 = (int) (getWidth() * 0.054f);
		int top3 = (int) (getHeight() * 0.186f);
		int left3 = getWidth() - wi2.getMeasuredWidth() - top2;
		// The info view (index 4) is right-aligned and sits 18.6% of the height above the bottom
		// edge.
		int top4 = getHeight() - wi2.getMeasuredHeight() - top3;
		wi2.layout(left3, top4, left3 + wi2.getMeasuredWidth(), top4 + wi2.getMeasuredHeight());

		View wi3 = getChildAt(3);
		// The city view (index 3) shares the info view's top and sits a fixed 30 pixels to its
		// left; this gap does not scale with the widget size.
		left2 = left3 - 30 - wi3.getMeasuredWidth();
		wi3.layout(left2, top4, left2 + wi3.getMeasuredWidth(), top4 + wi3.getMeasuredHeight());
	}

	public void makeLayout_4x1(boolean changed, int left, int top, int right, int bottom)
	{
		// Icon at 5.8% of the width, centred vertically as in 4x2.
		View wiv = getChildAt(0);
		int top2 = (int) (getWidth() * 0.058f);
		int left2 = (getHeight() - wiv.getMeasuredHeight()) / 2;
		wiv.layout(top2, left2, top2 + wiv.getMeasuredWidth(),
						left2 + wiv.getMeasuredHeight());

		View tv = getChildAt(1);
		// In 4x1 index 1 is the time view, right-aligned with a 4.9% margin.
		top2 = getWidth() - tv.getMeasuredWidth() - (int) (getWidth() * 0.049f);
		left2 = (int) (getHeight() * 0.16D);
		tv.layout(top2, left2, top2 + tv.getMeasuredWidth(), left2 + tv.getMeasuredHeight());

		View wi3 = getChildAt(3);
		top2 = getWidth() - wi3.getMeasuredWidth() - (int) (getWidth() * 0.049f);
		left2 = (int) (getHeight() * 0.16D);
		// The info view (index 3) is right-aligned, with its bottom 16% of the height above the
		// widget's bottom, and it sets the top shared by the whole bottom row.
		int top3 = getHeight() - wi3.getMeasuredHeight() - left2;
		wi3.layout(top2, top3, top2 + wi3.getMeasuredWidth(), top3 + wi3.getMeasuredHeight());

		View wi4 = getChildAt(4);
		// The bottom row is filled right to left with fixed 10-pixel gaps: the date (index 4) to
		// the left of the info view, then the city (index 2) to the left of the date.
		left2 = top2 - 10 - wi4.getMeasuredWidth();
		wi4.layout(left2, top3, left2 + wi4.getMeasuredWidth(), top3 + wi4.getMeasuredHeight());

		View wi2 = getChildAt(2);
		left2 = left2 - 10 - wi2.getMeasuredWidth();
		wi2.layout(left2, top3, left2 + wi2.getMeasuredWidth(), top3 + wi2.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first, and the branch then sets the final measured dimension.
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
	 * Spec size for AT_MOST and EXACTLY, 0 for UNSPECIFIED; measureHeight below follows the same
	 * rule.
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
		int[] digits = IpConfigHolder.getTimeDigits(getContext(), timeStr);
		mTimeView.setTimeDigits(digits, is4x2Layout);
	}

	@Override
	public void updateDate(String dateStr, WeatherInfo weatherInfo) {
		// Guards against XML-constructed instances, which have no date view. The character limit
		// is 22 for 4x2 and 24 for 4x1.
		if (mDateView == null) {
			return;
		}
		String text;
		if (is4x2Layout()) {
			int maxChars = 22;
			text = IpConfigHolder.formatDate(dateStr, weatherInfo, maxChars);
		} else {
			int maxChars = 24;
			text = IpConfigHolder.formatDate(dateStr, weatherInfo, maxChars);
		}
		mDateView.setText(text);
	}

	@Override
	public void updateCityStatus(int tipsTextId) {
		// Unlike the other face, there is no quality view to reset; the icon is hidden and the
		// info text cleared until weather data arrives.
		mWeatherCityView.setCityTextRes(tipsTextId);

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
		//无
	}

	@Override
	public void updateWeatherIcon(WeatherInfo weatherInfo) {
		if (weatherInfo == null) {
			return;
		}
		// A non-numeric or null mWeatherIndex throws NumberFormatException before the view check.
		int weatherIndex = Integer.parseInt(weatherInfo.mWeatherIndex);
		if (mWeatherIconView == null) {
			return;
		}
		mWeatherIconView.setWeatherIndex(weatherIndex);
		mWeatherIconView.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateWeatherInfo(WeatherInfo weatherInfo) {
		if (weatherInfo == null) {
			return;
		}
		// The info text limit is 13 characters for 4x2 and 11 for 4x1.
		int maxChars;
		if (is4x2Layout()) {
			maxChars = 13;
		} else {
			maxChars = 11;
		}
		String text = IpConfigHolder.getInfoText(weatherInfo, maxChars);
		mWeatherInfoView.setText(text);
	}
}
