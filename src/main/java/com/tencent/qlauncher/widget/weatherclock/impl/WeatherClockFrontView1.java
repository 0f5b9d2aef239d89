/*
 * Builds and positions the widget's front face: six child views are created in the boolean
 * constructor, added in a fixed order and then placed by hand. onMeasure and onLayout both branch
 * on the inherited is4x2Layout flag, sizing the time and icon views as fractions of the widget and
 * placing every child with proportional margins. The update methods push new time, date, city and
 * weather data into the children, and setClickObserver wires one listener to the clickable areas.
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
import com.tencent.qlauncher.widget.weatherclock.component.TimeView1;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherCityView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherInfoView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherQualityView;

public class WeatherClockFrontView1 extends WeatherClockFrontView {
	private DateView mDateView;
	private TimeView1 mTimeView;
	private WeatherCityView mWeatherCityView;
	private WeatherIconView mWeatherIconView;
	private WeatherInfoView mWeatherInfoView;
	private WeatherQualityView mWeatherQualityView;
	

	public WeatherClockFrontView1(Context context) {
		this(context, null);
	}

	public WeatherClockFrontView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherClockFrontView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}
	
	/**
	 * The children must exist before createLayout_* adds them; the city row is built with its icon
	 * shown.
	 */
	public WeatherClockFrontView1(Context context, boolean is4x2Layout) {
		super(context, is4x2Layout);
		
		//add control
		mTimeView = new TimeView1(getContext(),is4x2Layout);
		mWeatherIconView = new WeatherIconView(getContext(),is4x2Layout);
		mDateView = new DateView(getContext(),is4x2Layout);
		mWeatherQualityView = new WeatherQualityView(getContext(),is4x2Layout);
		mWeatherCityView = new WeatherCityView(getContext(),is4x2Layout,true,true);
		mWeatherInfoView = new WeatherInfoView(getContext(),is4x2Layout);
		
		//create layout
		if (is4x2Layout) {
			createLayout_4x2();
		} else {
			createLayout_4x1();
		}
		IpConfigHolder.applyFrontViewStyle(this, is4x2Layout);
	}

	/**
	 * The addView order in both createLayout methods fixes the child indices the measure and
	 * layout code reads through getChildAt: 0 time, 1 icon, 2 date, 3 quality, 4 city, 5 info, so
	 * reordering these calls misplaces views. -1 is MATCH_PARENT and -2 WRAP_CONTENT.
	 */
	public void createLayout_4x2() {
		addView(mTimeView, -1, -1);
		addView(mWeatherIconView, -1, -1);
		addView(mDateView, -2, -2);
		addView(mWeatherQualityView, -2, -2);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherInfoView, -2, -2);
	}

	public void createLayout_4x1() {
		addView(mTimeView, -1, -1);
		addView(mWeatherIconView, -1, -1);
		addView(mDateView, -2, -2);
		addView(mWeatherQualityView, -2, -2);
		addView(mWeatherCityView, -2, -2);
		addView(mWeatherInfoView, -2, -2);
	}

	/**
	 * Replaces the sizes of the time view (child 0) and icon view (child 1) with exact fractions
	 * of the widget; children 2 to 5 keep whatever measured size they already have. E.g. a
	 * 1000x500 px widget gives a time height of (int)(0.471*500) = 235 and an icon 379 wide by
	 * (int)(0.536*379) = 203 high, the icon height following its own width.
	 */
	public void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		
		measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec((int)(0.478F * width), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)(0.471F * height), MeasureSpec.EXACTLY));
		View localView = getChildAt(1);
		int i5 = (int)(0.379F * width);
		measureChild(localView, MeasureSpec.makeMeasureSpec(i5, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)(0.536F * i5), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	/**
	 * Same scheme with 4x1 ratios; e.g. 1000x200 px gives a time view 340x90 and an icon 330 wide
	 * by 176 high.
	 */
	public void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		
		measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec((int)(0.34F * width), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)(0.453F * height), MeasureSpec.EXACTLY));
		View localView = getChildAt(1);
		int i5 = (int)(0.33F * width);
		measureChild(localView, MeasureSpec.makeMeasureSpec(i5, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)(0.536F * i5), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	/**
	 * Places time at top left, icon at top right, the city row near the bottom, the date just
	 * above it, info at the right of the city row and quality at the right of the date row.
	 * Horizontal margins are 5.3% of the width, e.g. 53 px for a 1000 px widget.
	 */
	public void makeLayout_4x2(boolean changed, int left, int top, int right,
			int bottom) {
		View mTimeView = getChildAt(0);//place time view
		int topMargin = 0;
		int leftMargin = (int) (0.053F * getWidth());
		int q = leftMargin + mTimeView.getMeasuredWidth();
		int r = topMargin + mTimeView.getMeasuredHeight();
		mTimeView.layout(leftMargin, topMargin, q, r);

		View mWeatherIconView = getChildAt(1);//place weather icon view
		topMargin = 0;
		leftMargin = (int) (0.053F * getWidth());
		// Right-aligns the icon: with width 1000 and an icon 379 wide, left = 1000 - 379 - 53 =
		// 568.
		leftMargin = getWidth() - mWeatherIconView.getMeasuredWidth() - leftMargin;
		r = topMargin + mWeatherIconView.getMeasuredHeight();
		q = leftMargin + mWeatherIconView.getMeasuredWidth();
		mWeatherIconView.layout(leftMargin, topMargin, q, r);
		
		View mWeatherCityView = getChildAt(4);//place city view
		leftMargin = (int) (0.053F * getWidth());
		// The gap under the city row is 18.6% of the height; for height 500 and a row 40 high, its
		// top is 500 - 40 - 93 = 367.
		int E = (int) (0.186F * getHeight());
		topMargin = getMeasuredHeight() - mWeatherCityView.getMeasuredHeight() - E;
		q = leftMargin + mWeatherCityView.getMeasuredWidth();
		r = topMargin + mWeatherCityView.getMeasuredHeight();
		mWeatherCityView.layout(leftMargin, topMargin, q, r);
		// the weather info view shares the city view's row
		int bottomRowTop = topMargin;

		View mDateView = getChildAt(2);//place date view
		leftMargin = (int) (0.053F * getWidth());
		E = (int) (0.039F * getHeight());
		// The date sits above the city row with a 3.9% gap; continuing the example with a date 30
		// high, top = 367 - 30 - 19 = 318. topMargin now holds the date row's top, which the
		// quality view reuses, so the quality view must be placed after this step.
		topMargin = topMargin - mDateView.getMeasuredHeight() - E;
		q = leftMargin + mDateView.getMeasuredWidth();
		r = topMargin + mDateView.getMeasuredHeight();
		mDateView.layout(leftMargin, topMargin, q, r);

		View mWeatherInfoView = getChildAt(5);//place weather info view
		leftMargin = (int)(0.053F * getWidth());
		leftMargin = getMeasuredWidth() - mWeatherInfoView.getMeasuredWidth() - leftMargin;
		q = leftMargin + mWeatherInfoView.getMeasuredWidth();
		r = bottomRowTop + mWeatherInfoView.getMeasuredHeight();
		mWeatherInfoView.layout(leftMargin, bottomRowTop, q, r);

		View mWeatherQualityView = getChildAt(3); //place quality view
		leftMargin = (int)(0.053F * getWidth());
		leftMargin = getMeasuredWidth() - mWeatherQualityView.getMeasuredWidth() - leftMargin;
		q = leftMargin + mWeatherQualityView.getMeasuredWidth();
		r = topMargin + mWeatherQualityView.getMeasuredHeight();
		mWeatherQualityView.layout(leftMargin, topMargin, q, r);
	}

	/**
	 * Same placement as the 4x2 version, with a 15% gap under the city row and a 2.1% gap above it
	 * for the date; e.g. height 200 gives gaps of 30 and 4 px.
	 */
	public void makeLayout_4x1(boolean changed, int left, int top, int right, int bottom) {
		View mTimeView = getChildAt(0);
		int leftMargin = (int) (0.053F * getWidth());
		int topMargin = 0;
		int q = leftMargin + mTimeView.getMeasuredWidth();
		int r= topMargin + mTimeView.getMeasuredHeight();
		mTimeView.layout(leftMargin, topMargin, q, r);

		View mWeatherIconView = getChildAt(1);			
		leftMargin = (int) (0.053F * getWidth()); 
		leftMargin = getWidth() - mWeatherIconView.getMeasuredWidth() - leftMargin;
		topMargin = 0;
		r = topMargin + mWeatherIconView.getMeasuredHeight();
		q = leftMargin + mWeatherIconView.getMeasuredWidth();				
		mWeatherIconView.layout(leftMargin, topMargin, q, r);
		
		View mWeatherCityView = getChildAt(4);	
		leftMargin = (int) (0.053F * getWidth()); 
		int E = (int) (0.15F * getHeight());
		topMargin = getMeasuredHeight() - mWeatherCityView.getMeasuredHeight() - E;
		q = leftMargin + mWeatherCityView.getMeasuredWidth();				
		r = topMargin + mWeatherCityView.getMeasuredHeight();
		mWeatherCityView.layout(leftMargin, topMargin, q, r);
		// the weather info view shares the city view's row
		int bottomRowTop = topMargin;

		View mDateView = getChildAt(2);	
		leftMargin = (int) (0.053F * getWidth()); 		
		E = (int) (0.021F * getHeight());
		topMargin = topMargin - mDateView.getMeasuredHeight() - E;
		q = leftMargin + mDateView.getMeasuredWidth();				
		r = topMargin + mDateView.getMeasuredHeight();
		mDateView.layout(leftMargin, topMargin, q, r);

		View mWeatherInfoView = getChildAt(5);	
		leftMargin = (int) (0.053F * getWidth()); 
		leftMargin = getMeasuredWidth() - mWeatherInfoView.getMeasuredWidth() - leftMargin;
		q = leftMargin + mWeatherInfoView.getMeasuredWidth();				
		r = bottomRowTop + mWeatherInfoView.getMeasuredHeight();
		mWeatherInfoView.layout(leftMargin, bottomRowTop, q, r);
		
		View mWeatherQualityView = getChildAt(3);
		leftMargin = (int) (0.053F * getWidth());		
		leftMargin = getMeasuredWidth() - mWeatherQualityView.getMeasuredWidth() - leftMargin;				
		q = leftMargin + mWeatherQualityView.getMeasuredWidth();				
		r = topMargin + mWeatherQualityView.getMeasuredHeight();				
		mWeatherQualityView.layout(leftMargin, topMargin, q, r);
	}

	/**
	 * super.onMeasure runs first, so the time and icon sizes and the measured dimension set by the
	 * branch below replace whatever it set.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//设置空间大小
		if(is4x2Layout){
			measureLayout_4x2(widthMeasureSpec, heightMeasureSpec);//设置控件大小
		}else{
			measureLayout_4x1(widthMeasureSpec, heightMeasureSpec);//设置控件大小
		}
	}

	/**
	 * The hand placement runs after super.onLayout, so its positions for all six children are the
	 * ones that remain.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(is4x2Layout){
			makeLayout_4x2(changed, left, top, right, bottom);
		}else{
			makeLayout_4x1(changed, left, top, right, bottom);
		}
	}

	/**
	 * Returns the spec size for EXACTLY and AT_MOST, so an AT_MOST bound is used as the full size,
	 * and 0 for UNSPECIFIED, which makes every proportional child size 0 too.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			break;
		default:
			specSize = 0;
			break;
		}
		return specSize;
	}

	/**
	 * Same rule as measureWidth, applied to the height spec.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			break;
		default:
			specSize = 0;
			break;
		}

		return specSize;
	}
	
	/**
	 * One listener serves the time, date, city and icon areas plus the whole front view; the
	 * per-area tags let it tell them apart, while the front view itself gets no tag here and the
	 * quality and info views get no listener.
	 */
	@Override
    public void setClickObserver(OnClickListener clickListener)
    {
		mTimeView.setOnClickListener(clickListener);
		mTimeView.setTag("time_area_clicked");
		mDateView.setOnClickListener(clickListener);
		mDateView.setTag("DATE_AREA_CLICKED");
		mWeatherCityView.setOnClickListener(clickListener);
		mWeatherCityView.setTag("CITY_AREA_CLICKED");
		mWeatherIconView.setOnClickListener(clickListener);
		mWeatherIconView.setTag("detail_weather_area_clicked");
        setOnClickListener(clickListener);
    }
	
	/**
	 * Parses curTime into digit values and hands them to the time view with the current layout
	 * flag; setDigits reads only the first two entries.
	 */
	@Override
    public void updateTime(String curTime)
    {
        int ai[] = IpConfigHolder.parseTimeDigits(getContext(), curTime);
        mTimeView.setDigits(ai, is4x2Layout);
    }
	
	@Override
    public void updateDate(String curDate, WeatherInfo weatherInfo)
    {
        if(mDateView != null)
            mDateView.setText(IpConfigHolder.formatDateText(curDate, weatherInfo, 20));
    }
	
	/**
	 * Shows a status string in place of the city name and blanks the weather fields: quality stays
	 * visible but empty, the icon is hidden until updateWeatherIcon shows it again, and the info
	 * text is cleared.
	 */
	@Override
    public void updateCityStatus(int stringId)
    {
        mWeatherCityView.setCityTextRes(stringId);
        mWeatherQualityView.setVisibility(View.VISIBLE);
        mWeatherQualityView.setText("");
        mWeatherIconView.setVisibility(View.GONE);
        mWeatherInfoView.setText("");
    }
	
	/**
	 * A null weatherInfo leaves the current city text untouched; otherwise the name is cut to the
	 * length IpConfigHolder.getCityNameMaxLength returns.
	 */
	@Override
    public void updateCity(WeatherInfo weatherInfo )
    {
        if(weatherInfo != null)
        {
            int length = IpConfigHolder.getCityNameMaxLength(getContext(), true);
            String name = IpConfigHolder.getCityName(weatherInfo);
            mWeatherCityView.setCityTextTruncated(name, length);
        }
    }
	
	/**
	 * TextUtils.isEmpty treats null and "" alike, so a missing quality hides the view with GONE,
	 * freeing its space, instead of showing blank text.
	 */
	@Override
    public void updateWeatherQuality(WeatherInfo weatherInfo)
    {
        String quality = IpConfigHolder.getQualityText(weatherInfo);
        if(!TextUtils.isEmpty(quality))
        {
            mWeatherQualityView.setVisibility(View.VISIBLE);
            mWeatherQualityView.setText(quality);
        } else
        {
            mWeatherQualityView.setVisibility(View.GONE);
        }
    }
	
	/**
	 * mWeatherIndex must be a decimal integer string, or Integer.parseInt throws
	 * NumberFormatException before the icon is touched; this is the only method here that makes
	 * the icon visible again.
	 */
	@Override
    public void updateWeatherIcon(WeatherInfo weatherInfo)
    {
        if(weatherInfo != null)
        {
            int index = Integer.parseInt(weatherInfo.mWeatherIndex);
            if(mWeatherIconView != null)
            {
                mWeatherIconView.setVisibility(View.VISIBLE);
                mWeatherIconView.setWeatherIndex(index);
            }
        }
    }
	/**
	 * A null weatherInfo keeps the previous info text.
	 */
	@Override
    public void updateWeatherInfo(WeatherInfo weatherInfo)
    {
        if(weatherInfo != null)
            mWeatherInfoView.setText(IpConfigHolder.formatWeatherInfoText(weatherInfo, 10));
    }

}
