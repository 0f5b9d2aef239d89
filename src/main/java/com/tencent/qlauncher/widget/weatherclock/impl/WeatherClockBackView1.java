/*
 * Draws the back face of a weather clock widget: three consecutive days, each an icon plus a
 * weather-and-date panel, followed by a city name and an air-quality label, in either a 4x2 or a
 * 4x1 size. The boolean constructor adds eight children in a fixed order. onMeasure and onLayout
 * then reach them only by child index 0 to 7, so that add order is a contract between the methods.
 * Day sizes come from fractions of the widget width, and positions come from fractions of its
 * width and height. updateAllItemsWithValidWeatherInfo fills the children from a list around a
 * today index, and initAllViews returns them to an empty state.
 */
package com.tencent.qlauncher.widget.weatherclock.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConfig;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.weatherclock.WeatherBackUtils;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockBackView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherAndDateView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherCityView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherQualityView;

import java.util.ArrayList;

public class WeatherClockBackView1 extends WeatherClockBackView {

	/**
	 * The three icon and date pairs become children 0 and 1, 2 and 3, and 4 and 5, and show the
	 * entries at todayIndex, todayIndex + 1 and todayIndex + 2.
	 */
	private WeatherIconView mWeatherIconView1;
	private WeatherAndDateView mWeatherAndDateView1;
	private WeatherIconView mWeatherIconView2;
	private WeatherAndDateView mWeatherAndDateView2;
	private WeatherIconView mWeatherIconView3;
	private WeatherAndDateView mWeatherAndDateView3;

	// 4*1、4*2共用
	private WeatherCityView mWeatherCityView;
	/**
	 * The city view is child 6 and the quality view is child 7; both are filled from the entry
	 * just before today.
	 */
	private WeatherQualityView mWeatherQualityView;

	/**
	 * This and the next two constructors add no child views; only the (Context, boolean)
	 * constructor builds the hierarchy that measurement and layout index into.
	 */
	public WeatherClockBackView1(Context context) {
		this(context, null);
	}

	public WeatherClockBackView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherClockBackView1(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherClockBackView1(Context context, boolean is4x2) {
		super(context, is4x2);

		// This runs before any child is added, so the eight children end up at indexes 0 to 7 only
		// if it adds none of its own.
		WeatherBackUtils.initBackView(this, is4x2);

		mWeatherIconView1 = new WeatherIconView(context, is4x2);
		mWeatherAndDateView1 = new WeatherAndDateView(context, is4x2);
		mWeatherIconView2 = new WeatherIconView(context, is4x2);
		mWeatherAndDateView2 = new WeatherAndDateView(context, is4x2);
		mWeatherIconView3 = new WeatherIconView(context, is4x2);
		mWeatherAndDateView3 = new WeatherAndDateView(context, is4x2);
		mWeatherCityView = new WeatherCityView(context, is4x2, false, false);
		mWeatherQualityView = new WeatherQualityView(context, is4x2);

		if (is4x2) {
			createLayout_4x2();
		} else {
			createLayout_4x1();
		}

	}

	// 4*2的动态布局
	private void createLayout_4x2() {
		// The -1 values are ViewGroup.LayoutParams.MATCH_PARENT and the -2 values are
		// WRAP_CONTENT. The add order fixes the child indexes that measureLayout_4x2 and
		// makeLayout_4x2 rely on.
		addView(mWeatherIconView1, -1, -1);
		addView(mWeatherAndDateView1, -1, -1);
		addView(mWeatherIconView2, -1, -1);
		addView(mWeatherAndDateView2, -1, -1);
		addView(mWeatherIconView3, -1, -1);
		addView(mWeatherAndDateView3, -1, -1);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherQualityView, -2, -2);
	}

	// 4*1的动态布局
	private void createLayout_4x1() {
		// The children and their order are the same as in the 4x2 case; the two sizes differ only
		// in the vertical fractions used in layout.
		addView(mWeatherIconView1, -1, -1);
		addView(mWeatherAndDateView1, -1, -1);
		addView(mWeatherIconView2, -1, -1);
		addView(mWeatherAndDateView2, -1, -1);
		addView(mWeatherIconView3, -1, -1);
		addView(mWeatherAndDateView3, -1, -1);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherQualityView, -2, -2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first. The six day children are then measured again with exact
		// specs, and setMeasuredDimension replaces whatever size the superclass recorded.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (is4x2Layout) {
			// 4*2的测量
			measureLayout_4x2(widthMeasureSpec, heightMeasureSpec);
		} else {
			// 4*1的测量
			measureLayout_4x1(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec) {
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);

		// mWeatherIconView1
		View child0 = getChildAt(0);
		// Icon views are squares with side t1, and date panels are t2 wide by t1 tall. For w =
		// 1000, t1 = 144 and t2 = 154. With the 0.049 left margin and the 0.005 gaps used in
		// layout, the row spans 49 + 3 * (144 + 5 + 154) = 958 px. Heights depend only on the
		// width, never on h.
		int t1 = (int) (0.144f * w);
		measureChild(child0, MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherAndDateView1
		View child1 = getChildAt(1);
		int t2 = (int) (0.154f * w);
		measureChild(child1, MeasureSpec.makeMeasureSpec(t2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherIconView2
		View child2 = getChildAt(2);
		measureChild(child2, MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherAndDateView2
		View child3 = getChildAt(3);
		measureChild(child3, MeasureSpec.makeMeasureSpec(t2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherIconView3
		View child4 = getChildAt(4);
		measureChild(child4, MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherAndDateView3
		View child5 = getChildAt(5);
		measureChild(child5, MeasureSpec.makeMeasureSpec(t2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// Children 6 and 7 are not measured in this method, so their layout uses whatever measured
		// size they already hold.
		setMeasuredDimension(w, h);
	}

	private void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec) {
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);

		// mWeatherIconView1
		View child0 = getChildAt(0);
		int t1 = (int) (0.144f * w);
		measureChild(child0, MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherAndDateView1
		View child1 = getChildAt(1);
		int t2 = (int) (0.154f * w);
		measureChild(child1, MeasureSpec.makeMeasureSpec(t2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherIconView2
		View child2 = getChildAt(2);
		measureChild(child2, MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherAndDateView2
		View child3 = getChildAt(3);
		measureChild(child3, MeasureSpec.makeMeasureSpec(t2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherIconView3
		View child4 = getChildAt(4);
		measureChild(child4, MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		// mWeatherAndDateView3
		View child5 = getChildAt(5);
		measureChild(child5, MeasureSpec.makeMeasureSpec(t2, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(t1, MeasureSpec.EXACTLY));

		setMeasuredDimension(w, h);
	}

	private void makeLayout_4x1(boolean changed, int l, int t, int r, int b) {
		// mWeatherIconView1
		View child0 = getChildAt(0);
		// All six day children share one top at 0.091 of the height. For example, a height of 300
		// gives a top of 27.
		int left = (int) (0.049f * getWidth());
		int top = (int) (0.091f * getHeight());
		child0.layout(left, top, left + child0.getMeasuredWidth(),
				top + child0.getMeasuredHeight());

		// mWeatherAndDateView1
		View child1 = getChildAt(1);
		// A gap of 0.005 of the width separates each icon from its own date panel.
		left = child0.getRight() + (int) (0.005f * getWidth());
		top = (int) (0.091f * getHeight());
		child1.layout(left, top, left + child1.getMeasuredWidth(),
				top + child1.getMeasuredHeight());

		// mWeatherIconView2
		View child2 = getChildAt(2);
		// There is no gap between a date panel and the next day's icon; each icon starts at the
		// previous panel's right edge.
		left = child1.getRight();
		top = (int) (0.091f * getHeight());
		child2.layout(left, top, left + child2.getMeasuredWidth(),
				top + child2.getMeasuredHeight());

		// mWeatherAndDateView2
		View child3 = getChildAt(3);
		left = child2.getRight() + (int) (0.005f * getWidth());
		top = (int) (0.091f * getHeight());
		child3.layout(left, top, left + child3.getMeasuredWidth(),
				top + child3.getMeasuredHeight());

		// mWeatherIconView3
		View child4 = getChildAt(4);
		left = child3.getRight();
		top = (int) (0.091f * getHeight());
		child4.layout(left, top, left + child4.getMeasuredWidth(),
				top + child4.getMeasuredHeight());

		// mWeatherAndDateView3
		View child5 = getChildAt(5);
		left = child4.getRight() + (int) (0.005f * getWidth());
		top = (int) (0.091f * getHeight());
		child5.layout(left, top, left + child5.getMeasuredWidth(),
				top + child5.getMeasuredHeight());

		// mWeatherCityView
		View child6 = getChildAt(6);
		// The city view sits 0.165 of the height above the bottom edge. For a height of 300 and a
		// city view 40 tall, top = 300 - 40 - 49 = 211.
		top = getHeight() - child6.getMeasuredHeight()
				- (int) (0.165f * getHeight());
		left = (int) (0.083f * getWidth());
		child6.layout(left, top, left + child6.getMeasuredWidth(),
				top + child6.getMeasuredHeight());

		// mWeatherQualityView
		View child7 = getChildAt(7);
		// The quality view reuses the city view's top and is right-aligned with the same 0.083
		// margin, which mirrors the city view's left inset.
		left = getWidth() - child7.getMeasuredWidth()
				- (int) (0.083f * getWidth());
		child7.layout(left, top, left + child7.getMeasuredWidth(), top
				+ child7.getMeasuredHeight());

	}

	private void makeLayout_4x2(boolean changed, int l, int t, int r, int b) {
		// mWeatherIconView1
		View child0 = getChildAt(0);
		int left = (int) (0.049f * getWidth());
		// The 4x2 layout places children exactly as the 4x1 layout does, except the day row starts
		// at 0.169 of the height.
		int top = (int) (0.169f * getHeight());
		child0.layout(left, top, left + child0.getMeasuredWidth(),
				top + child0.getMeasuredHeight());

		// mWeatherAndDateView1
		View child1 = getChildAt(1);
		left = child0.getRight() + (int) (0.005f * getWidth());
		top = (int) (0.169f * getHeight());
		child1.layout(left, top, left + child1.getMeasuredWidth(),
				top + child1.getMeasuredHeight());

		// mWeatherIconView2
		View child2 = getChildAt(2);
		left = child1.getRight();
		top = (int) (0.169f * getHeight());
		child2.layout(left, top, left + child2.getMeasuredWidth(),
				top + child2.getMeasuredHeight());

		// mWeatherAndDateView2
		View child3 = getChildAt(3);
		left = child2.getRight() + (int) (0.005f * getWidth());
		top = (int) (0.169f * getHeight());
		child3.layout(left, top, left + child3.getMeasuredWidth(),
				top + child3.getMeasuredHeight());

		// mWeatherIconView3
		View child4 = getChildAt(4);
		left = child3.getRight();
		top = (int) (0.169f * getHeight());
		child4.layout(left, top, left + child4.getMeasuredWidth(),
				top + child4.getMeasuredHeight());

		// mWeatherAndDateView3
		View child5 = getChildAt(5);
		left = child4.getRight() + (int) (0.005f * getWidth());
		top = (int) (0.169f * getHeight());
		child5.layout(left, top, left + child5.getMeasuredWidth(),
				top + child5.getMeasuredHeight());

		// mWeatherCityView
		View child6 = getChildAt(6);
		// Here the bottom margin under the city and quality row is 0.206 of the height instead of
		// 0.165.
		top = getHeight() - child6.getMeasuredHeight()
				- (int) (0.206f * getHeight());
		left = (int) (0.083f * getWidth());
		child6.layout(left, top, left + child6.getMeasuredWidth(),
				top + child6.getMeasuredHeight());

		// mWeatherQualityView
		View child7 = getChildAt(7);
		left = getWidth() - child7.getMeasuredWidth()
				- (int) (0.083f * getWidth());
		child7.layout(left, top, left + child7.getMeasuredWidth(), top
				+ child7.getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The superclass lays out first, and then every child is placed again at explicit
		// positions, so these positions are the ones that take effect.
		super.onLayout(changed, l, t, r, b);
		if (is4x2Layout) {
			// 4*2的布局
			makeLayout_4x2(changed, l, t, r, b);
		} else {
			// 4*1的布局
			makeLayout_4x1(changed, l, t, r, b);
		}
	}

	/**
	 * AT_MOST and EXACTLY both give the full spec size. UNSPECIFIED gives 0, which makes t1 and t2
	 * zero, so the day children collapse.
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
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * This follows the same rule as measureWidth: UNSPECIFIED gives a height of 0.
	 */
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
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * 解析WeatherInfo数据,填充视图
	 */
	@Override
	public void updateAllItemsWithValidWeatherInfo(ArrayList infoArray,
			int todayIndex) {
		// A todayIndex of -1 means there is no today entry. Each of the three days is filled only
		// if its index is in range and its entry is non-null; otherwise that panel shows the
		// no-content message. For example, with four entries and todayIndex = 1, entries 1, 2 and
		// 3 fill the three days, and entry 0 supplies the city and quality.
		if (todayIndex != -1 && todayIndex < infoArray.size()
				&& infoArray.get(todayIndex) != null) {

			this.refreshWeatherItemView(mWeatherIconView1,
					mWeatherAndDateView1, (WeatherInfo) infoArray
							.get(todayIndex));

			// This call must come after refreshWeatherItemView, so that the tomorrow message
			// replaces what setWeatherInfo put in the first panel.
			if (AppConfig.isFirstDayTomorrow()) {
				mWeatherAndDateView1.showMessage(R.string.weather_tomorrow_text);
			}

		} else {
			mWeatherAndDateView1.showMessage(R.string.weather_no_content);
		}
		// An index past the end of the list, such as todayIndex + 1 equal to the size, takes the
		// no-content branch rather than reading out of range.
		if (todayIndex != -1 && todayIndex + 1 < infoArray.size()
				&& infoArray.get(todayIndex + 1) != null) {
			this.refreshWeatherItemView(mWeatherIconView2,
					mWeatherAndDateView2,
					(WeatherInfo) infoArray.get(todayIndex + 1));
		} else {
			mWeatherAndDateView2.showMessage(R.string.weather_no_content);
		}
		if (todayIndex != -1 && todayIndex + 2 < infoArray.size()
				&& infoArray.get(todayIndex + 2) != null) {

			this.refreshWeatherItemView(mWeatherIconView3,
					mWeatherAndDateView3,
					(WeatherInfo) infoArray.get(todayIndex + 2));

		} else {
			mWeatherAndDateView3.showMessage(R.string.weather_no_content);
		}

		// The city and quality come from the entry before today. When todayIndex is 0 or -1, or
		// that entry is null, both views keep whatever text they already had, which is empty after
		// initAllViews.
		if (todayIndex > 0 && infoArray.get(todayIndex - 1) != null) {
			WeatherInfo info = (WeatherInfo) infoArray.get(todayIndex - 1);
			String cityName = WeatherBackUtils.getCityName(info);
			mWeatherCityView.setCityName(cityName);
			String quality = WeatherBackUtils
					.getQualityText((WeatherInfo) infoArray.get(todayIndex - 1));
			mWeatherQualityView.setText(quality);
		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initAllViews() {
		// 第一天
		mWeatherIconView1.setVisibility(View.GONE);
		// Each day's icon is hidden and its panel reset. A later update draws a day only through
		// refreshWeatherItemView or showMessage.
		mWeatherAndDateView1.reset();

		// 第二天
		mWeatherIconView2.setVisibility(View.GONE);
		mWeatherAndDateView2.reset();

		// 第三天
		mWeatherIconView3.setVisibility(View.GONE);
		mWeatherAndDateView3.reset();

		// The city and quality texts are cleared here because the update method leaves them
		// untouched when there is no entry before today.
		mWeatherCityView.setCityName("");
		mWeatherQualityView.setText("");
	}

	/**
	 * 刷新一个itemview
	 */
	private void refreshWeatherItemView(WeatherIconView iconView,
			WeatherAndDateView dateView, WeatherInfo info) {

		// mWeatherIndex holds a numeric string that is turned into the icon id.
		String index = info.mWeatherIndex;
		// A null or non-numeric mWeatherIndex makes Integer.parseInt throw NumberFormatException.
		// The exception leaves this method before the date view is filled and stops the rest of
		// the update.
		iconView.setWeatherIcon(Integer.parseInt(index));
		dateView.setWeatherInfo(info);
	}
}
