/*
 * Draws a three-day weather panel (today, the next day and the day after), each day shown as an
 * icon view above a text view, in either a 4x2 or a 4x1 widget shape. The boolean constructor
 * creates six child views and adds them in a fixed order, and onMeasure and onLayout find them
 * again by child index, so that order is shared between construction, measuring and layout.
 * Measuring gives the three icons a square size that is a fraction of the panel width. Layout pins
 * the first icon near the left edge, centres the second and mirrors the first on the right, with
 * each text view centred under its icon at a fixed gap above the bottom.
 * updateAllItemsWithValidWeatherInfo fills the three slots from consecutive list entries, and
 * initAllViews hides the icons and resets the texts.
 */
package com.tencent.qlauncher.widget.weatherclock.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.config.AppConfig;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.weatherclock.WeatherBackUtils;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockBackView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherAndDateView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherAndDateView1;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;

import java.util.ArrayList;

/**
 * 面板，支持4x2
 */
public class WeatherClockBackView4 extends WeatherClockBackView {

    /**
     * Each slot pairs an icon with a text view: slot 1 shows list entry curPos, slot 2 shows
     * curPos + 1 and slot 3 shows curPos + 2.
     */
    private WeatherIconView mWeatherIconView1;
    private WeatherAndDateView1 mWeatherAndDateView1;
    private WeatherIconView mWeatherIconView2;
    private WeatherAndDateView1 mWeatherAndDateView2;
    private WeatherIconView mWeatherIconView3;
    private WeatherAndDateView1 mWeatherAndDateView3;

    /**
     * This constructor and the next two reach super without creating the slot fields or adding any
     * child; only the (Context, boolean) constructor builds the six children.
     */
    public WeatherClockBackView4(Context context) {
        this(context, null);
    }

    public WeatherClockBackView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherClockBackView4(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeatherClockBackView4(Context context, boolean is4x2) {
        super(context, is4x2);

        WeatherBackUtils.init(this, is4x2);

        mWeatherIconView1 = new WeatherIconView(context, is4x2);
        mWeatherAndDateView1 = new WeatherAndDateView1(context, is4x2);
        mWeatherIconView2 = new WeatherIconView(context, is4x2);
        mWeatherAndDateView2 = new WeatherAndDateView1(context, is4x2);
        mWeatherIconView3 = new WeatherIconView(context, is4x2);
        mWeatherAndDateView3 = new WeatherAndDateView1(context, is4x2);

        // Both shapes add the same six children in the same order, because createLayout_4x1
        // delegates to createLayout_4x2; the shapes differ only in the ratios used when measuring
        // and laying out.
        if (is4x2) {
            createLayout_4x2();
        } else {
            createLayout_4x1();
        }
    }

    /**
     * The add order fixes the child indices used by measuring and layout: 0 is today's icon, 1
     * today's text, 2 the next day's icon, 3 its text, 4 the day after's icon and 5 its text.
     * Swapping two addView calls moves a view under another slot's position rules.
     */
    private void createLayout_4x2() {
        // 今日 C
        addView(mWeatherIconView1, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWeatherAndDateView1, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 明日 C
        addView(mWeatherIconView2, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWeatherAndDateView2, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 后天 C
        addView(mWeatherIconView3, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWeatherAndDateView3, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void createLayout_4x1() {
        createLayout_4x2();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, then the shape-specific pass measures the icons and ends
        // with setMeasuredDimension, which replaces whatever size super recorded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (is4x2Layout) {
            this.measureLayout_4x2(widthMeasureSpec, heightMeasureSpec);
        } else {
            this.measureLayout_4x1(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only children 0, 2 and 4 (the icons) are measured here. The 4x1 ratio is 0.204 of the width,
     * against 0.206 for 4x2.
     */
    private void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);

        final View weatherIconView1 = getChildAt(0);
        // For example, a width of 400 gives (int) (400 * 0.204F) = 81, so each icon is measured at
        // 81 by 81.
        int weatherIconViewSize = (int) (widthSize * 0.204F);
        int weatherIconViewWidth = MeasureSpec.makeMeasureSpec(
                weatherIconViewSize, MeasureSpec.EXACTLY);
        int weatherIconViewHeight = MeasureSpec.makeMeasureSpec(
                weatherIconViewSize, MeasureSpec.EXACTLY);
        measureChild(weatherIconView1, weatherIconViewWidth,
                weatherIconViewHeight);

        final View weatherIconView2 = getChildAt(2);
        measureChild(weatherIconView2, weatherIconViewWidth,
                weatherIconViewHeight);

        final View weatherIconView3 = getChildAt(4);
        measureChild(weatherIconView3, weatherIconViewWidth,
                weatherIconViewHeight);

        // The panel takes the spec sizes as they are, so an UNSPECIFIED spec gives 0 in that
        // direction and, through the ratio, 0-sized icons.
        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);

        final View weatherIconView1 = getChildAt(0);
        // For example, a width of 400 gives (int) 82.4 = 82 for each icon side.
        int weatherIconViewSize = (int) (widthSize * 0.206F);
        int weatherIconViewWidth = MeasureSpec.makeMeasureSpec(
                weatherIconViewSize, MeasureSpec.EXACTLY);
        int weatherIconViewHeight = MeasureSpec.makeMeasureSpec(
                weatherIconViewSize, MeasureSpec.EXACTLY);
        measureChild(weatherIconView1, weatherIconViewWidth,
                weatherIconViewHeight);

        final View weatherIconView2 = getChildAt(2);
        measureChild(weatherIconView2, weatherIconViewWidth,
                weatherIconViewHeight);

        final View weatherIconView3 = getChildAt(4);
        measureChild(weatherIconView3, weatherIconViewWidth,
                weatherIconViewHeight);

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Positions use getWidth and getHeight, which the framework has set by the time onLayout runs.
     * Icons sit at 11.7% of the height from the top, text views end 14.9% of the height above the
     * bottom, and the outer icons sit 6.8% of the width in from each side.
     */
    private void makeLayout_4x1(boolean changed, int l, int t, int r, int b) {
        int childWidthSize, childHeightSize;
        int left, top;

        // 今日图标的偏移
        final View weatherIconView1 = getChildAt(0);
        // For example, with a 400 by 100 panel, left is 27 and top is 11.
        left = (int) (getWidth() * 0.068F);
        top = (int) (getHeight() * 0.117F);
        childWidthSize = weatherIconView1.getMeasuredWidth();
        childHeightSize = weatherIconView1.getMeasuredHeight();
        weatherIconView1.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 今日文字位置
        final View weatherAndDateView1 = getChildAt(1);
        int x = (int) (getHeight() * 0.149F);
        // left still holds the icon's left edge, so adding half the width difference centres the
        // text under the icon. A text wider than the icon gives a negative offset, for example an
        // 81-wide icon and a 101-wide text give -10, and the text then extends past both icon
        // edges.
        left += (weatherIconView1.getMeasuredWidth() - weatherAndDateView1
                .getMeasuredWidth()) / 2;
        // The text's bottom sits x pixels above the panel's bottom: with a height of 100, x is 14,
        // and a 20-high text gets top 66.
        top = getHeight() - weatherAndDateView1.getMeasuredHeight() - x;
        childWidthSize = weatherAndDateView1.getMeasuredWidth();
        childHeightSize = weatherAndDateView1.getMeasuredHeight();
        weatherAndDateView1.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 明日图标的偏移
        final View weatherIconView2 = getChildAt(2);

        // The middle icon is centred horizontally: (400 - 81) / 2 = 159.
        left = (getWidth() - weatherIconView2.getMeasuredWidth()) / 2;
        top = (int) (getHeight() * 0.117F);
        childWidthSize = weatherIconView2.getMeasuredWidth();
        childHeightSize = weatherIconView2.getMeasuredHeight();
        weatherIconView2.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 明日文字位置
        final View weatherAndDateView2 = getChildAt(3);
        x = (int) (getHeight() * 0.149F);
        left += (weatherIconView2.getMeasuredWidth() - weatherAndDateView2
                .getMeasuredWidth()) / 2;
        top = getHeight() - weatherAndDateView2.getMeasuredHeight() - x;
        childWidthSize = weatherAndDateView2.getMeasuredWidth();
        childHeightSize = weatherAndDateView2.getMeasuredHeight();
        weatherAndDateView2.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 后天图标的偏移
        final View weatherIconView3 = getChildAt(4);
        left = (int) (getWidth() * 0.068F);
        // The margin is reused from the right edge so the day-after icon mirrors today's icon: 400
        // - 81 - 27 = 292.
        left = getWidth() - weatherIconView3.getMeasuredWidth() - left;
        top = (int) (getHeight() * 0.117F);
        childWidthSize = weatherIconView3.getMeasuredWidth();
        childHeightSize = weatherIconView3.getMeasuredHeight();
        weatherIconView3.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 后天文字位置
        final View weatherAndDateView3 = getChildAt(5);
        x = (int) (getHeight() * 0.149F);
        left += (weatherIconView3.getMeasuredWidth() - weatherAndDateView3
                .getMeasuredWidth()) / 2;
        top = getHeight() - weatherAndDateView3.getMeasuredHeight() - x;
        childWidthSize = weatherAndDateView3.getMeasuredWidth();
        childHeightSize = weatherAndDateView3.getMeasuredHeight();
        weatherAndDateView3.layout(left, top, left + childWidthSize, top
                + childHeightSize);
    }

    /**
     * This follows the same scheme as makeLayout_4x1 with 4x2 ratios. For a 400 by 200 panel with
     * 82-wide icons, today's icon is at left 14 and top 35, the text gap x is 39, the middle icon
     * is at left 159 and the right icon at left 304.
     */
    private void makeLayout_4x2(boolean changed, int l, int t, int r, int b) {
        int childWidthSize, childHeightSize;
        int left, top;

        // 今日图标的偏移
        final View weatherIconView1 = getChildAt(0);
        left = (int) (getWidth() * 0.037F);
        top = (int) (getHeight() * 0.176F);
        childWidthSize = weatherIconView1.getMeasuredWidth();
        childHeightSize = weatherIconView1.getMeasuredHeight();
        weatherIconView1.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 今日文字位置
        final View weatherAndDateView1 = getChildAt(1);
        int x = (int) (getHeight() * 0.196F);
        left += (weatherIconView1.getMeasuredWidth() - weatherAndDateView1
                .getMeasuredWidth()) / 2;
        top = getHeight() - weatherAndDateView1.getMeasuredHeight() - x;
        childWidthSize = weatherAndDateView1.getMeasuredWidth();
        childHeightSize = weatherAndDateView1.getMeasuredHeight();
        weatherAndDateView1.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 明日图标的偏移
        final View weatherIconView2 = getChildAt(2);

        left = (getWidth() - weatherIconView2.getMeasuredWidth()) / 2;
        top = (int) (getHeight() * 0.176F);
        childWidthSize = weatherIconView2.getMeasuredWidth();
        childHeightSize = weatherIconView2.getMeasuredHeight();
        weatherIconView2.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 明日文字位置
        final View weatherAndDateView2 = getChildAt(3);
        x = (int) (getHeight() * 0.196F);
        left += (weatherIconView2.getMeasuredWidth() - weatherAndDateView2
                .getMeasuredWidth()) / 2;
        top = getHeight() - weatherAndDateView2.getMeasuredHeight() - x;
        childWidthSize = weatherAndDateView2.getMeasuredWidth();
        childHeightSize = weatherAndDateView2.getMeasuredHeight();
        weatherAndDateView2.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 后天图标的偏移
        final View weatherIconView3 = getChildAt(4);
        left = (int) (getWidth() * 0.037F);
        left = getWidth() - weatherIconView3.getMeasuredWidth() - left;
        top = (int) (getHeight() * 0.176F);
        childWidthSize = weatherIconView3.getMeasuredWidth();
        childHeightSize = weatherIconView3.getMeasuredHeight();
        weatherIconView3.layout(left, top, left + childWidthSize, top
                + childHeightSize);

        // 后天文字位置
        final View weatherAndDateView3 = getChildAt(5);
        x = (int) (getHeight() * 0.196F);
        left += (weatherIconView3.getMeasuredWidth() - weatherAndDateView3
                .getMeasuredWidth()) / 2;
        top = getHeight() - weatherAndDateView3.getMeasuredHeight() - x;
        childWidthSize = weatherAndDateView3.getMeasuredWidth();
        childHeightSize = weatherAndDateView3.getMeasuredHeight();
        weatherAndDateView3.layout(left, top, left + childWidthSize, top
                + childHeightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first, and the shape-specific pass then sets the final frame of
        // every child through layout.
        super.onLayout(changed, l, t, r, b);
        if (is4x2Layout) {
            this.makeLayout_4x2(changed, l, t, r, b);
        } else {
            this.makeLayout_4x1(changed, l, t, r, b);
        }
    }

    /**
     * AT_MOST and EXACTLY both take the full spec size, and UNSPECIFIED leaves the result at 0.
     * measureHeight below applies the same rule to the height.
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
            break;
        }

        return result;
    }

    @Override
    public void updateAllItemsWithValidWeatherInfo(
            ArrayList weatherInfoArrayList, int curPos) {
        // The checks short-circuit, so get is called only once curPos is not -1 and is inside the
        // list. For example, a list of size 2 with curPos 0 fills slots 1 and 2, and slot 3 shows
        // no content because 0 + 2 >= 2.
        if (curPos == -1 || curPos >= weatherInfoArrayList.size()
                || weatherInfoArrayList.get(curPos) == null) {
            // The no-content path sets only the text; the icon's visibility stays as initAllViews
            // or an earlier refresh left it.
            mWeatherAndDateView1.setText(R.string.weather_no_content);
        } else { // 今天
            WeatherInfo weatherInfo = null;
            weatherInfo = (WeatherInfo) weatherInfoArrayList.get(curPos);
            refreshWeatherItemView(mWeatherIconView1, mWeatherAndDateView1,
                    weatherInfo);
            // When AppConfig.isTomorrowEnabled() is true, the first slot's text is replaced by the
            // tomorrow string resource after setWeatherInfo has filled it.
            if (AppConfig.isTomorrowEnabled()) {
                mWeatherAndDateView1.setText(R.string.weather_tomorrow_text);
            }
        }

        if (curPos == -1 || curPos + 1 >= weatherInfoArrayList.size()
                || weatherInfoArrayList.get(curPos + 1) == null) {
            mWeatherAndDateView2.setText(R.string.weather_no_content);
        } else { // 明天
            WeatherInfo weatherInfo = null;
            weatherInfo = (WeatherInfo) weatherInfoArrayList.get(curPos + 1);
            refreshWeatherItemView(mWeatherIconView2, mWeatherAndDateView2,
                    weatherInfo);
        }

        if (curPos == -1 || curPos + 2 >= weatherInfoArrayList.size()
                || weatherInfoArrayList.get(curPos + 2) == null) {
            mWeatherAndDateView3.setText(R.string.weather_no_content);
        } else { // 后天
            WeatherInfo weatherInfo = null;
            weatherInfo = (WeatherInfo) weatherInfoArrayList.get(curPos + 2);
            refreshWeatherItemView(mWeatherIconView3, mWeatherAndDateView3,
                    weatherInfo);
        }
    }

    /**
     * Hides every icon and resets every text view. Only refreshWeatherItemView sets a weather
     * index and shows the icon again.
     */
    @Override
    public void initAllViews() {
        // 初始化第一天
        mWeatherIconView1.setVisibility(View.GONE);
        mWeatherAndDateView1.reset();

        // 初始化第二天
        mWeatherIconView2.setVisibility(View.GONE);
        mWeatherAndDateView2.reset();

        // 初始化第三天
        mWeatherIconView3.setVisibility(View.GONE);
        mWeatherAndDateView3.reset();
    }

    /**
     * The parameter type accepts WeatherAndDateView1 fields, so that class is a subtype of
     * WeatherAndDateView.
     */
    private void refreshWeatherItemView(WeatherIconView weatherIconView,
            WeatherAndDateView weatherAndDateView, WeatherInfo weatherInfo) {
        // A null or non-numeric mWeatherIndex makes parseInt throw NumberFormatException, and the
        // icon is then not made visible.
        weatherIconView
                .setWeatherIndex(Integer.parseInt(weatherInfo.mWeatherIndex));
        weatherIconView.setVisibility(View.VISIBLE);
        weatherAndDateView.setWeatherInfo(weatherInfo);
    }
}
