/*
 * Builds the back face of a weather widget with three forecast columns. Each column is an icon
 * view above a text view, and two stretched separator images sit between the columns. The
 * (Context, boolean) constructor adds the eight children in a fixed order, so measuring and layout
 * find them by child index. onMeasure sizes only the three icons as squares proportional to the
 * width. onLayout places every child by fractions of this view's size, using the 4x2 or 4x1
 * constants chosen by is4x2Layout. updateAllItemsWithValidWeatherInfo fills the columns from three
 * consecutive list entries, and initAllViews hides the icons and resets the texts.
 */
package com.tencent.qlauncher.widget.weatherclock.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.config.AppConfig;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.weatherclock.WeatherBackUtils;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockBackView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherAndDateView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherAndDateView1;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;

import java.util.ArrayList;

public class WeatherClockBackView3 extends WeatherClockBackView {

	/**
	 * Each field is added to the view in declaration order, so children 0, 3 and 6 are the icons,
	 * 1, 4 and 7 the texts, and 2 and 5 the separators. Measure and layout depend on these
	 * indices.
	 */
	private WeatherIconView mWeatherIconView1;
	private WeatherAndDateView mWeatherAndDateView1;
	private ImageView mWeatherSeperatorImageView1;
	private WeatherIconView mWeatherIconView2;
	private WeatherAndDateView mWeatherAndDateView2;
	private ImageView mWeatherSeperatorImageView2;
	private WeatherIconView mWeatherIconView3;
	private WeatherAndDateView mWeatherAndDateView3;

	public WeatherClockBackView3(Context context) {
		this(context, null);
	}

	public WeatherClockBackView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * This constructor and the two that delegate to it create no children; only the (Context,
	 * boolean) constructor builds and adds the eight views.
	 */
	public WeatherClockBackView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WeatherClockBackView3(Context context, boolean is4x2Layout) {
		super(context, is4x2Layout);
		
		//update background for this view.
		WeatherBackUtils.applyBackground(this, is4x2Layout);
		
		mWeatherIconView1 = new WeatherIconView(context, is4x2Layout);
		// The text views are created as WeatherAndDateView1 instances but kept in
		// WeatherAndDateView fields, so only the base type's methods are called on them.
		mWeatherAndDateView1 = new WeatherAndDateView1(context, is4x2Layout);	
		mWeatherSeperatorImageView1 = new ImageView(context);
		// FIT_XY stretches the separator image to whatever bounds layout gives it, here the full
		// height of this view.
		mWeatherSeperatorImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
		
		mWeatherIconView2 = new WeatherIconView(context, is4x2Layout);
		mWeatherAndDateView2 = new WeatherAndDateView1(context, is4x2Layout);
		mWeatherSeperatorImageView2 = new ImageView(context);
		mWeatherSeperatorImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
		
		mWeatherIconView3 = new WeatherIconView(context, is4x2Layout);
		mWeatherAndDateView3 = new WeatherAndDateView1(context, is4x2Layout);
		
		// Both branches add the same eight children in the same order; the index-based measure and
		// layout code relies on that order.
		if (is4x2Layout) {
			createLayout_4x2();
		} else {
			createLayout_4x1();
		}
		
		// The separator images are applied only after the ImageViews exist and have been added.
		WeatherBackUtils.applySeparatorImage(mWeatherSeperatorImageView1);
		WeatherBackUtils.applySeparatorImage(mWeatherSeperatorImageView2);
	}
	
	private void createLayout_4x2() {
		addView(mWeatherIconView1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherAndDateView1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mWeatherSeperatorImageView1, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherIconView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherAndDateView2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mWeatherSeperatorImageView2, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherIconView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherAndDateView3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
	}
	
	private void createLayout_4x1() {
			
		addView(mWeatherIconView1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherAndDateView1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mWeatherSeperatorImageView1, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		addView(mWeatherIconView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherAndDateView2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mWeatherSeperatorImageView2, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		addView(mWeatherIconView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mWeatherAndDateView3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base measurement runs first. The calls below then re-measure the three icons and
		// replace this view's measured size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (is4x2Layout) {
			measureLayout_4x2(widthMeasureSpec, heightMeasureSpec);
		} else {
			measureLayout_4x1(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec) {
		// Under an UNSPECIFIED spec, measureWidth and measureHeight return 0, so the view and its
		// icons measure to zero.
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		View child = getChildAt(0); //intended for measuring the icon view.
		// Icons are square with a side of 15.5% of the width; for example, width 400 gives (int)
		// 62.0 = 62 px.
		int size = (int) (width * 0.155f);
		int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		
		//measure the icon views.
		measureChild(child, widthMeasureSpec2, heightMeasureSpec2);
		// Children 3 and 6 are the second and third icons and get the same square spec as child 0.
		measureChild(getChildAt(3), widthMeasureSpec2, heightMeasureSpec2);
		measureChild(getChildAt(6), widthMeasureSpec2, heightMeasureSpec2);
		
		// onMeasure must end with setMeasuredDimension; this overrides whatever the base
		// measurement set.
		setMeasuredDimension(width, height);
	}

	private void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		View child = getChildAt(0); //intended for measuring the icon view.
		// The 4x2 icons are a little larger: width 400 gives (int) 70.0 = 70 px.
		int size = (int) (width * 0.175f);
		int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		
		//measure the icon views.
		measureChild(child, widthMeasureSpec2, heightMeasureSpec2);
		measureChild(getChildAt(3), widthMeasureSpec2, heightMeasureSpec2);
		measureChild(getChildAt(6), widthMeasureSpec2, heightMeasureSpec2);
		
		setMeasuredDimension(width, height);
	}

	/*
	 * Three columns of icon and text; the separators start at one third
	 * and two thirds of the width.
	 */
	private void makeLayout_4x1(boolean changed, int l, int t, int r, int b) {
		// The margins are fractions of this view's current width or height, so the layout scales
		// with the widget size.
		final float iconLeftMargin = 0.072f;
		final float iconTopMargin = 0.181f;
		final float textBottomMargin = 0.187f;
		
		//For first column.
		View child = getChildAt(0);	
		// For example, width 400 and height 100 give iconLeft (int) 28.8 = 28 and iconTop (int)
		// 18.1 = 18.
		final int iconLeft = (int) (iconLeftMargin * getWidth());
		final int iconTop = (int) (iconTopMargin * getHeight());
		child.layout(iconLeft, iconTop
				, iconLeft + child.getMeasuredWidth()
				, iconTop + child.getMeasuredHeight());
		
		//Text.
		child = getChildAt(1);
		final int textBottom = (int) (textBottomMargin * getHeight());
		// The text is centred under its icon and may start left of it. With a 62 px icon and 80 px
		// text, textLeft = 28 + (62 - 80) / 2 = 28 - 9 = 19.
		final int textLeft = iconLeft + (getChildAt(0).getMeasuredWidth() - child.getMeasuredWidth()) / 2;
		// The text bottom sits textBottomMargin of the height above the view's bottom. With height
		// 100 and text height 30, textTop = 100 - 30 - (int) 18.7 = 52.
		final int textTop = getHeight() - child.getMeasuredHeight() - textBottom;
		child.layout(textLeft, textTop
				, textLeft + child.getMeasuredWidth(), textTop + child.getMeasuredHeight());
		
		//Seperator.
		child = getChildAt(2);
		// A separator that is not VISIBLE is skipped, so layout does not run for it in this pass.
		if (child.getVisibility() == View.VISIBLE) {
			// Integer division: width 400 puts the first separator at x = 133.
			final int lineStart = getWidth() / 3;
			child.layout(lineStart, 0, lineStart + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		
		//For second column.
		child = getChildAt(3);
		// The middle icon is centred horizontally: (400 - 62) / 2 = 169.
		final int iconLeft2 = (getWidth() - child.getMeasuredWidth()) / 2;
		final int iconTop2 =  (int) (iconTopMargin * getHeight());
		child.layout(iconLeft2, iconTop2
				, iconLeft2 + child.getMeasuredWidth()
				, iconTop2 + child.getMeasuredHeight());
		
		//Text.
		child = getChildAt(4);
		final int textBottom2 = (int) (textBottomMargin * getHeight());
		final int textLeft2 = iconLeft2 + (getChildAt(3).getMeasuredWidth() - child.getMeasuredWidth()) / 2;
		final int textTop2 = getHeight() - child.getMeasuredHeight() - textBottom2;
		child.layout(textLeft2, textTop2
				, textLeft2 + child.getMeasuredWidth(), textTop2 + child.getMeasuredHeight());
		
		//Seperator.
		child = getChildAt(5);
		if (child.getVisibility() == View.VISIBLE) {
			// The division happens before the multiplication, so width 400 gives 133 * 2 = 266,
			// not 267.
			final int lineStart = getWidth() / 3 * 2;
			child.layout(lineStart, 0
					, lineStart + child.getMeasuredWidth(), child.getMeasuredHeight()); 
		}
		
		//For third column.
		child = getChildAt(6);		
		// The third icon mirrors the first, keeping the same margin from the right edge: 400 - 62
		// - 28 = 310.
		final int iconLeft3 = (int) (getWidth() * iconLeftMargin);
		final int iconLeft4 = getWidth() - child.getMeasuredWidth() - iconLeft3;
		final int iconTop4 = (int) (getHeight() * iconTopMargin);
		child.layout(iconLeft4, iconTop4
				, iconLeft4 + child.getMeasuredWidth()
				, iconTop4 + child.getMeasuredHeight());
		
		//Text.
		child = getChildAt(7);
		final int textBottom3 = (int) (textBottomMargin * getHeight());
		final int textLeft3 = iconLeft4 + (getChildAt(6).getMeasuredWidth() - child.getMeasuredWidth()) / 2;
		final int textTop3 = getHeight() - child.getMeasuredHeight() - textBottom3;
		child.layout(textLeft3, textTop3
				, textLeft3 + child.getMeasuredWidth(), textTop3 + child.getMeasuredHeight());
	}
	
	
	/*
	 * Three columns of icon and text; the separators start at one third
	 * and two thirds of the width.
	 */
	private void makeLayout_4x2(boolean changed, int l, int t, int r, int b) {
		// The 4x2 constants use larger side and bottom margins than the 4x1 ones; the placement
		// steps that follow are the same.
		final float iconLeftMargin = 0.112f;
		final float iconTopMargin = 0.157f;
		final float textBottomMargin = 0.247f;
				
		//For first column.
		View child = getChildAt(0);	
		final int iconLeft = (int) (iconLeftMargin * getWidth());
		final int iconTop = (int) (iconTopMargin * getHeight());
		child.layout(iconLeft, iconTop
				, iconLeft + child.getMeasuredWidth()
				, iconTop + child.getMeasuredHeight());
		
		//Text.
		child = getChildAt(1);
		final int textBottom = (int) (textBottomMargin * getHeight());
		final int textLeft = iconLeft + (getChildAt(0).getMeasuredWidth() - child.getMeasuredWidth()) / 2;
		final int textTop = getHeight() - child.getMeasuredHeight() - textBottom;
		child.layout(textLeft, textTop
				, textLeft + child.getMeasuredWidth(), textTop + child.getMeasuredHeight());
		
		//Seperator.
		child = getChildAt(2);
		if (child.getVisibility() == View.VISIBLE) {
			final int lineStart = getWidth() / 3;
			child.layout(lineStart, 0, lineStart + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		
		//For second column.
		child = getChildAt(3);
		// The second 4x2 icon is also centred: width 400 with a 70 px icon gives (400 - 70) / 2 =
		// 165.
		final int iconLeft2 = (getWidth() - child.getMeasuredWidth()) / 2;
		final int iconTop2 =  (int) (iconTopMargin * getHeight());
		child.layout(iconLeft2, iconTop2
				, iconLeft2 + child.getMeasuredWidth()
				, iconTop2 + child.getMeasuredHeight());
		
		//Text.
		child = getChildAt(4);
		final int textBottom2 = (int) (textBottomMargin * getHeight());
		final int textLeft2 = iconLeft2 + (getChildAt(3).getMeasuredWidth() - child.getMeasuredWidth()) / 2;
		final int textTop2 = getHeight() - child.getMeasuredHeight() - textBottom2;
		child.layout(textLeft2, textTop2
				, textLeft2 + child.getMeasuredWidth(), textTop2 + child.getMeasuredHeight());
		
		//Seperator.
		child = getChildAt(5);
		if (child.getVisibility() == View.VISIBLE) {
			final int lineStart = getWidth() / 3 * 2;
			child.layout(lineStart, 0
					, lineStart + child.getMeasuredWidth(), child.getMeasuredHeight()); 
		}
		
		//For third column.
		child = getChildAt(6);		
		final int iconLeft3 = (int) (getWidth() * iconLeftMargin);
		// With width 400, a 70 px icon and left margin (int) 44.8 = 44, the third icon starts at
		// 400 - 70 - 44 = 286.
		final int iconLeft4 = getWidth() - child.getMeasuredWidth() - iconLeft3;
		final int iconTop4 = (int) (getHeight() * iconTopMargin);
		child.layout(iconLeft4, iconTop4
				, iconLeft4 + child.getMeasuredWidth()
				, iconTop4 + child.getMeasuredHeight());
		
		//Text.
		child = getChildAt(7);
		final int textBottom3 = (int) (textBottomMargin * getHeight());
		final int textLeft3 = iconLeft4 + (getChildAt(6).getMeasuredWidth() - child.getMeasuredWidth()) / 2;
		final int textTop3 = getHeight() - child.getMeasuredHeight() - textBottom3;
		child.layout(textLeft3, textTop3
				, textLeft3 + child.getMeasuredWidth(), textTop3 + child.getMeasuredHeight());

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The base layout runs first. The positions set below then replace any it gave to the
		// eight children.
		super.onLayout(changed, l, t, r, b);
		
		if (is4x2Layout) {
			makeLayout_4x2(changed, l, t, r, b);
		} else {
			makeLayout_4x1(changed, l, t, r, b);
		}
	}

	/**
	 * EXACTLY and AT_MOST both return the spec size, so this view fills any bounded space offered
	 * to it. Other modes return 0.
	 */
	private int measureWidth(final int widthMeasureSpec) {
		int result = 0;
		final int mode = MeasureSpec.getMode(widthMeasureSpec);
		final int size = MeasureSpec.getSize(widthMeasureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY:
			result = size;
		break;
		case MeasureSpec.AT_MOST:
			result = size;
		break;
		}
		return result;
		
	}

	private int measureHeight(final int heightMeasureSpec) {
		int result = 0;
		final int mode = MeasureSpec.getMode(heightMeasureSpec);
		final int size = MeasureSpec.getSize(heightMeasureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY:
			result = size;
		break;
		case MeasureSpec.AT_MOST:
			result = size;
		break;
		}
		return result;	
	}
	
	@Override
	public void updateAllItemsWithValidWeatherInfo(
			ArrayList pArrayList, int pDefaultDataToShow) {
			
		
		//Update first item.
		if (pDefaultDataToShow != -1 
				&& pDefaultDataToShow < pArrayList.size()
				&& pArrayList.get(pDefaultDataToShow) != null) {
			// The list is raw, so each non-null entry used here must be a WeatherInfo or the cast
			// throws.
			refreshWeatherItemView(mWeatherIconView1, mWeatherAndDateView1, (WeatherInfo) pArrayList.get(pDefaultDataToShow));
			
			// The tomorrow label is shown after binding, so it comes after the bound weather text.
			if (AppConfig.shouldShowTomorrowLabel()) {
				mWeatherAndDateView1.showMessage(R.string.weather_tomorrow_text);
			}
		} else {
			//Do not have data for first item.
			mWeatherAndDateView1.showMessage(R.string.weather_no_content);
		}
		
		//Update second item.
		if (pDefaultDataToShow != -1 
				&& pDefaultDataToShow + 1 < pArrayList.size()
				&& pArrayList.get(pDefaultDataToShow + 1) != null) {
			refreshWeatherItemView(mWeatherIconView2, mWeatherAndDateView2, (WeatherInfo) pArrayList.get(pDefaultDataToShow + 1));
			
		} else {
			//Do not have data for second item.
			mWeatherAndDateView2.showMessage(R.string.weather_no_content);
		}
		
		//Update third item.
		if (pDefaultDataToShow != -1 
				&& pDefaultDataToShow + 2 < pArrayList.size()
				&& pArrayList.get(pDefaultDataToShow + 2) != null) {
			refreshWeatherItemView(mWeatherIconView3, mWeatherAndDateView3, (WeatherInfo) pArrayList.get(pDefaultDataToShow + 2));
			
		} else {
			//Do not have data for third item.
			mWeatherAndDateView3.showMessage(R.string.weather_no_content);
		}	
	}

	@Override
	public void initAllViews() {
		// The icons are hidden here; refreshWeatherItemView shows a slot's icon again.
		mWeatherIconView1.setVisibility(View.GONE);
		// The icons stay GONE until refreshWeatherItemView binds data to their column.
		mWeatherAndDateView1.reset();
		
		mWeatherIconView2.setVisibility(View.GONE);
		mWeatherAndDateView2.reset();
		
		mWeatherIconView3.setVisibility(View.GONE);
		mWeatherAndDateView3.reset();
	}
	
	private void refreshWeatherItemView(final WeatherIconView pWeatherIconView, final WeatherAndDateView pWeatherAndDateView, final WeatherInfo pWeatherInfo) {
		// mWeatherIndex is parsed as a decimal integer. Non-numeric text throws
		// NumberFormatException before the icon is made visible or the text is bound.
		pWeatherIconView.setWeatherIndex(Integer.parseInt(pWeatherInfo.mWeatherIndex));
		pWeatherIconView.setVisibility(View.VISIBLE);
		// The icon is shown before the text is bound, so a column with data always has a visible
		// icon.
		pWeatherAndDateView.bindWeatherInfo(pWeatherInfo);		
	}

}
