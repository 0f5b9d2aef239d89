/*
 * Builds and places the back face of a weather clock widget: three forecast slots, each an icon
 * view paired with a text view, sit in one row, with a city name, a separator and an air-quality
 * text near the bottom. The (Context, boolean) constructor creates the nine children and adds them
 * in a fixed order. onMeasure and onLayout then reach them only by child index, so that order is
 * what ties each size and position to its child. Sizes and offsets are fractions of this view's
 * own width and height, and the 4x1 and 4x2 modes differ only in vertical offsets.
 * updateAllItemsWithValidWeatherInfo fills the slots from a list starting at a given index, and
 * initAllViews clears them.
 */
package com.tencent.qlauncher.widget.weatherclock.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.config.AppConfig;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.weatherclock.WeatherBackUtils;
import com.tencent.qlauncher.widget.weatherclock.WeatherClockBackView;
import com.tencent.qlauncher.widget.weatherclock.component.SeperatorImageView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherAndDateView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherCityView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherIconView;
import com.tencent.qlauncher.widget.weatherclock.component.WeatherQualityView;

import java.util.ArrayList;

public class WeatherClockBackView2 extends WeatherClockBackView{

	/**
	 * Icon and text views come in pairs, one pair per forecast slot, and refreshWeatherItemView
	 * always fills both views of a pair from the same WeatherInfo.
	 */
	private WeatherIconView mWeatherIconView1;
	private WeatherAndDateView mWeatherAndDateView1;
	private WeatherIconView mWeatherIconView2;
	private WeatherAndDateView mWeatherAndDateView2;
	private WeatherIconView mWeatherIconView3;
	private WeatherAndDateView mWeatherAndDateView3;
	private SeperatorImageView mSeperatorView;
	private WeatherCityView mWeatherCityView;
	private WeatherQualityView mWeatherQualityView;
	
	/**
	 * This constructor and the two below only reach the superclass: they create no children and
	 * leave every field null, so the index-based measuring and layout need an instance built by
	 * the (Context, boolean) constructor.
	 */
	public WeatherClockBackView2(Context context) {
		this(context, null);
	}

	public WeatherClockBackView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherClockBackView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WeatherClockBackView2(Context context, boolean is4x2Layout) {
		super(context, is4x2Layout);
		// The superclass setup for the chosen mode runs before any child exists, so it sees an
		// empty view group.
		WeatherBackUtils.initBackView(this, is4x2Layout);
		this.mWeatherIconView1 = new WeatherIconView(context, is4x2Layout);
		this.mWeatherAndDateView1 = new WeatherAndDateView(context, is4x2Layout);
		this.mWeatherIconView2 = new WeatherIconView(context, is4x2Layout);
		this.mWeatherAndDateView2 = new WeatherAndDateView(context, is4x2Layout);
		this.mWeatherIconView3 = new WeatherIconView(context, is4x2Layout);
		this.mWeatherAndDateView3 = new WeatherAndDateView(context, is4x2Layout);
		this.mSeperatorView = new SeperatorImageView(context, is4x2Layout);
		this.mWeatherCityView = new WeatherCityView(context, is4x2Layout,false,false);
		this.mWeatherQualityView = new WeatherQualityView(context, is4x2Layout);
		// Both branches add the same children in the same order, so the child indices used in
		// measuring and layout are the same in either mode.
		if (is4x2Layout) {
			this.createLayout_4x2();
		} else {
			this.createLayout_4x1();
		}
	}
	
	private void createLayout_4x2() {
		// The addView order sets the child indices: icons at even indices 0, 2 and 4, their text
		// views right after at 1, 3 and 5, then separator, city and quality at 6, 7 and 8.
		this.addView(mWeatherIconView1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//0
		this.addView(mWeatherAndDateView1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//1
		this.addView(mWeatherIconView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//2
		this.addView(mWeatherAndDateView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//3
		this.addView(mWeatherIconView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//4
		this.addView(mWeatherAndDateView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//5
		this.addView(mSeperatorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//6
		this.addView(mWeatherCityView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//7
		this.addView(mWeatherQualityView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//8
	}

	private void createLayout_4x1() {
		this.addView(mWeatherIconView1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//0
		this.addView(mWeatherAndDateView1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//1
		this.addView(mWeatherIconView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//2
		this.addView(mWeatherAndDateView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//3
		this.addView(mWeatherIconView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//4
		this.addView(mWeatherAndDateView3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//5
		this.addView(mSeperatorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//6
		this.addView(mWeatherCityView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//7
		this.addView(mWeatherQualityView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//8
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The custom measuring runs after the superclass pass, so its child sizes and the final
		// setMeasuredDimension are the ones that hold.
		if(this.is4x2Layout){
			measureLayout_4x2(widthMeasureSpec, heightMeasureSpec);
		}else{
			measureLayout_4x1(widthMeasureSpec, heightMeasureSpec);
		}
	}
	//测量4X1模式
	private void measureLayout_4x1(int widthMeasureSpec, int heightMeasureSpec) {
		// Only children 0 to 5 are sized here, and the separator, city and quality views keep
		// whatever measured size they already had. With a width of 500, icons get a 72 by 72
		// square (500 * 0.144 = 72) and text views get 77 wide by 72 high (500 * 0.154 = 77).
		final int width = measureWidth(widthMeasureSpec);
		final int height = measureHeight(heightMeasureSpec);
		View view = this.getChildAt(0);//0
		final int logoenSize = (int) (width * 0.144F);
		measureChild(view, MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(1);//1
		final int dateenSize = (int) (width * 0.154F);
		measureChild(view, MeasureSpec.makeMeasureSpec(dateenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(2);//2
		measureChild(view, MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(3);//3
		measureChild(view, MeasureSpec.makeMeasureSpec(dateenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(4);//4
		measureChild(view, MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(5);//5
		measureChild(view, MeasureSpec.makeMeasureSpec(dateenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	//测量4X2模式
	private void measureLayout_4x2(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizing is the same as in 4x1 mode: every slot is as tall as an icon is wide, so the row
		// height depends only on the width.
		final int width = measureWidth(widthMeasureSpec);
		final int height = measureHeight(heightMeasureSpec);
		View view = this.getChildAt(0);//0
		final int logoenSize = (int) (width * 0.144F);
		measureChild(view, MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(1);//1
		final int dateenSize = (int) (width * 0.154F);
		measureChild(view, MeasureSpec.makeMeasureSpec(dateenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(2);//2
		measureChild(view, MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(3);//3
		measureChild(view, MeasureSpec.makeMeasureSpec(dateenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(4);//4
		measureChild(view, MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		view = this.getChildAt(5);//5
		measureChild(view, MeasureSpec.makeMeasureSpec(dateenSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(logoenSize, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	//4X1
	private void makeLayout_4x1(boolean changed, final int left, final int top,
			final int right, final int bottom) {
		// Children 0 to 5 are placed in one row, each starting at the right edge of the one before
		// it, with a gap of 0.5 percent of the width before each text view. With a width of 500,
		// the left margin is (int) 24.5 = 24 and the gap is (int) 2.5 = 2. The icons then sit at
		// 24..96, 175..247 and 326..398, and the text views at 98..175, 249..326 and 400..477.
		View view = this.getChildAt(0);//0
		int l1 = (int)(this.getWidth() * 0.049F);
		// All six slots share this top, and it is 9.1 percent of the height, so a height of 200
		// gives 18.
		int t = (int)(this.getHeight() * 0.091F);
		int r = l1 + view.getMeasuredWidth();
		int b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(1);//1
		// getRight of the previous child is read back after its layout call, so these calls must
		// run in index order.
		l1 = this.getChildAt(0).getRight() + (int)(this.getWidth() * 0.005F);
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(2);//2
		l1 = this.getChildAt(1).getRight();
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(3);//3
		l1 = this.getChildAt(2).getRight() + (int)(this.getWidth() * 0.005F);
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(4);//4
		l1 = this.getChildAt(3).getRight();
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(5);//5
		l1 = this.getChildAt(4).getRight() + (int)(this.getWidth() * 0.005F);
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		//城市view
		view = this.getChildAt(7);//7
		// The city view's bottom edge sits 16.5 percent of the height above the bottom, and its
		// left edge is 8.3 percent of the width in from the left.
		int sepHeight = (int)(this.getHeight() * 0.165F);
		int left2 = (int)(this.getWidth() * 0.083F);
		t = this.getHeight() - view.getMeasuredHeight() - sepHeight;
		r = left2 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(left2, t, r, b);
		//分割线
		View seperatorView = this.getChildAt(6);//6
		// The separator goes above the city view, raised from the city top by 6.7 percent of the
		// height plus its own height, and it starts at x = 0. When it is not VISIBLE, it is not
		// laid out again and keeps its last bounds.
		if(seperatorView.getVisibility() == View.VISIBLE){
			sepHeight = (int)(this.getHeight() * 0.067F) + seperatorView.getMeasuredHeight();
			t = t - sepHeight;
			r = seperatorView.getMeasuredWidth();
			b = t + seperatorView.getMeasuredHeight();
			seperatorView.layout(0, t, r, b);
		}
		//质量view
		view = this.getChildAt(8);//8
		left2 = (int)(this.getWidth() * 0.083F);
		l1 = this.getWidth() - view.getMeasuredWidth() - left2;
		sepHeight = (int)(this.getHeight() * 0.165F);
		t = this.getHeight() - view.getMeasuredHeight() - sepHeight;
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
	}
	//4X2
	private void makeLayout_4x2(boolean changed, final int left, final int top,
			final int right, final int bottom) {
		// The same row layout as 4x1, only lower: the slots start at 26.5 percent of the height,
		// so a height of 400 gives a top of 106.
		View view = this.getChildAt(0);//0
		int l1 = (int)(this.getWidth() * 0.049F);
		int t = (int)(this.getHeight() * 0.265F);
		int r = l1 + view.getMeasuredWidth();
		int b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(1);//1
		l1 = this.getChildAt(0).getRight() + (int)(this.getWidth() * 0.005F);
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(2);//2
		l1 = this.getChildAt(1).getRight();
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(3);//3
		l1 = this.getChildAt(2).getRight() + (int)(this.getWidth() * 0.005F);
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(4);//4
		l1 = this.getChildAt(3).getRight();
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		view = this.getChildAt(5);//5
		l1 = this.getChildAt(4).getRight() + (int)(this.getWidth() * 0.005F);
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
		//城市view
		view = this.getChildAt(7);//7
		// In this mode the city and quality views sit 14.9 percent of the height above the bottom,
		// instead of 16.5 percent.
		int sepHeight = (int)(this.getHeight() * 0.149F);
		int left2 = (int)(this.getWidth() * 0.083F);
		t = this.getHeight() - view.getMeasuredHeight() - sepHeight;
		r = left2 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(left2, t, r, b);
		//分割线
		View seperatorView = this.getChildAt(6);//6
		if(seperatorView.getVisibility() == View.VISIBLE){
			sepHeight = (int)(this.getHeight() * 0.067F) + seperatorView.getMeasuredHeight();
			t = t - sepHeight;
			r = seperatorView.getMeasuredWidth();
			b = t + seperatorView.getMeasuredHeight();
			seperatorView.layout(0, t, r, b);
		}
		//质量view
		view = this.getChildAt(8);//8
		left2 = (int)(this.getWidth() * 0.083F);
		l1 = this.getWidth() - view.getMeasuredWidth() - left2;
		sepHeight = (int)(this.getHeight() * 0.149F);
		t = this.getHeight() - view.getMeasuredHeight() - sepHeight;
		r = l1 + view.getMeasuredWidth();
		b = t + view.getMeasuredHeight();
		view.layout(l1, t, r, b);
	}
	
	@Override
	protected void onLayout(final boolean changed, final int left, final int top, 
			final int right, final int bottom){
    	super.onLayout(changed, left, top, right, bottom);
    	// The chosen layout reads measured sizes, so it depends on the matching measure pass
    	// having sized children 0 to 5.
    	if(this.is4x2Layout){
    		makeLayout_4x2(changed, left, top, right, bottom);
    	}else{
    		makeLayout_4x1(changed, left, top, right, bottom);
    	}
	}

	/**
	 * AT_MOST and EXACTLY both take the full spec size. UNSPECIFIED gives 0, which makes every
	 * slot size computed from it 0 as well.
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
			result = 0;
		}
		return result;
	}
	
	/**
	 * This works the same as measureWidth, applied to the height spec. With UNSPECIFIED the
	 * measured height is 0, and the vertical offsets in layout then become 0 too.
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
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Slot n shows the entry at position + n - 1. A slot gets the no-content hint when position is
	 * -1, when its index is past the end of the list, or when its entry is null. In the no-content
	 * case, the slot's icon view is not touched here.
	 */
	@Override
	public void updateAllItemsWithValidWeatherInfo(
			ArrayList weatherInfoList, int position) {
		/*如果当前的页面有异常*/
		if((position == -1) || (position >= weatherInfoList.size()) 
				|| (weatherInfoList.get(position) == null) ){
			mWeatherAndDateView1.setHintText(R.string.weather_no_content);
		}else{
			refreshWeatherItemView(mWeatherIconView1, mWeatherAndDateView1, (WeatherInfo)weatherInfoList.get(position));
			// The tomorrow hint goes only on the first slot, and only when that slot has data.
			// When shouldShowTomorrowText is false, the text view keeps whatever hint it had
			// before.
			if (AppConfig.shouldShowTomorrowText()) {
				mWeatherAndDateView1.setHintText(R.string.weather_tomorrow_text);
			}
		}
		// With a list of 3 and a position of 1, slot 2 reads index 2, while slot 3 needs index 3
		// >= 3 and so shows the no-content hint.
		if( (position == -1) || (position + 1 >= weatherInfoList.size()) 
				|| (weatherInfoList.get(position + 1) == null) ){
			mWeatherAndDateView2.setHintText(R.string.weather_no_content);
		}else{
			refreshWeatherItemView(mWeatherIconView2, mWeatherAndDateView2, (WeatherInfo)weatherInfoList.get(position + 1));
		}
		if( (position == -1) || (position + 2 >= weatherInfoList.size()) 
				|| (weatherInfoList.get(position + 2) == null) ){
			mWeatherAndDateView3.setHintText(R.string.weather_no_content);
		}else{
			refreshWeatherItemView(mWeatherIconView3,  mWeatherAndDateView3, (WeatherInfo)weatherInfoList.get(position + 2));
		}
		/* 城市以及空气质量取前一项的信息 */
		if( (position > 0) && (weatherInfoList.get(position -1) != null) ){
			String WeatherCity = WeatherBackUtils.getCityName((WeatherInfo)weatherInfoList.get(position -1));
			mWeatherCityView.setCityName(WeatherCity);
			mWeatherQualityView.setText(WeatherBackUtils.getQualityText((WeatherInfo)weatherInfoList.get(position -1)));
		}
	}
	
	@Override
	public void initAllViews() {
		// Hiding the icons and resetting the text views returns every slot to its empty state. The
		// city and quality texts are cleared as well, because the update method does not always
		// overwrite them.
		mWeatherIconView1.setVisibility(GONE);
		mWeatherAndDateView1.reset();
		mWeatherIconView2.setVisibility(GONE);
		mWeatherAndDateView2.reset();
		mWeatherIconView3.setVisibility(GONE);
		mWeatherAndDateView3.reset();
		mWeatherCityView.setCityName("");
		mWeatherQualityView.setText("");
	}

	private void refreshWeatherItemView(WeatherIconView iconView,
			WeatherAndDateView WeatherText,  final WeatherInfo weatherInfo) {
		// mWeatherIndex must be a decimal integer string, because Integer.parseInt throws
		// NumberFormatException otherwise. That exception would leave the text view unchanged and
		// pass out of the update method.
		iconView.showWeatherIcon(Integer.parseInt(weatherInfo.mWeatherIndex));
		WeatherText.setWeatherInfo(weatherInfo);
	}
}
