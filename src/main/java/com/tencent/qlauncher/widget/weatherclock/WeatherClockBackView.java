/*
 * Abstract base for weather back panels. It holds the show flag and the update listener, and it
 * runs the update flow: choose the given or cached list, locate the entry after today, and notify
 * the listener when the panel ends up hidden. Resetting and filling the views are left to
 * subclasses through initAllViews and updateAllItemsWithValidWeatherInfo, and this class calls
 * them in that order on every update.
 */
package com.tencent.qlauncher.widget.weatherclock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.widget.LauncherUpdateListener;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.widget.WeatherWidgetManager;

import java.util.ArrayList;

public abstract class WeatherClockBackView extends RelativeLayout
{
	private boolean mShow;
	private LauncherUpdateListener mLauncherUpdateListener;
    private int					mSpanX;
    private int					mSpanY;
    
	public WeatherClockBackView(Context context)
	{
		this(context, null);
	}

	public WeatherClockBackView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public WeatherClockBackView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// Starts true so canShowView reports visible before the first update.
		mShow = true;
	}
	
	public WeatherClockBackView(Context context, boolean is4x2Layout) 
	{
		this(context, null);
		// The field is set after the chained constructors return, so it still reads false during
		// construction.
		this.is4x2Layout = is4x2Layout;
	}
	
	public void setLauncherUpdateListener(LauncherUpdateListener mLauncherUpdateListener) 
	{
		this.mLauncherUpdateListener = mLauncherUpdateListener;
	}
	
	public boolean canShowView()
	{
		return mShow;
	}

    public void updateView(ArrayList arrayList, boolean isModifyWidget) 
    {
    	if (isModifyWidget) 
    	{
			// A modify request forces the panel hidden, and therefore a listener callback,
			// whatever the data holds.
			mShow = false;			
		} 
    	else 
    	{
			mShow = true;
		}
    	
    	if (null == arrayList) 
    	{
    		ArrayList mArrayList = WeatherWidgetManager.getInstance().getCachedWeather();
    		if (null == mArrayList) 
    		{
    			// With both the passed list and the cache null, subclasses only reset their views
    			// and the panel is hidden.
    			initAllViews();
				mShow = false;
			} 
    		else 
    		{
    			int index = checkMoreWeather(mArrayList);
    			initAllViews();
    			// Subclasses get index -1 when no entry matched today; otherwise index points just
    			// past today's entry and may equal the list size, so they must bounds-check it.
    			updateAllItemsWithValidWeatherInfo(mArrayList, index);
    			if (index == -1 || index >= mArrayList.size() || mArrayList.get(index) == null) 
				{
    				mShow = false;
				}
			}
    		if (!mShow && mLauncherUpdateListener != null) 
    		{
    			mLauncherUpdateListener.onUpdate();
    		}
		}
    	else 
    	{
    		int index = checkMoreWeather(arrayList);
    		initAllViews();
    		updateAllItemsWithValidWeatherInfo(arrayList, index);
    		if (index == -1 || index >= arrayList.size() || arrayList.get(index) == null) 
			{
    			mShow = false;
			}
    		if (!mShow && mLauncherUpdateListener != null) 
    		{
    			mLauncherUpdateListener.onUpdate();
    		}
		}
    	
    }
    	
    /**
     * Protected for subclasses: it skips non-ImageView targets and null drawables, and re-shows an
     * icon that a reset hid.
     */
    protected void setImageDrawble(View view, Drawable drawable)
	{
		if (view == null || !(view instanceof ImageView) || drawable == null)
			return;
		if (view.getVisibility() != View.VISIBLE)
		{
			view.setVisibility(View.VISIBLE);
		}

		((ImageView) view).setImageDrawable(drawable);
	}    
	
	private static int checkMoreWeather(ArrayList weatherInfos)
	{
		if (weatherInfos == null || weatherInfos.size() <= 0)
		{
			return -1;
		}

		// The match is exact string equality with each entry's mDay, so both must use the same day
		// format.
		String today = WeatherBackUtils.getToday();

		for (int i = 0; i < weatherInfos.size(); i++)
		{
			WeatherInfo weatherInfo = (WeatherInfo) weatherInfos.get(i);
			if (weatherInfo == null || !TextUtils.equals(today, weatherInfo.mDay))
				continue;
			return i + 1;
		}

		return -1;
	}

	protected boolean is4x2Layout;
	
	protected boolean is4x2Layout() 
	{
		return is4x2Layout;
	}
	
	/**
	 * 初始化所有界面
	 */
	public abstract void initAllViews();
	
	/**
	 * 根据传入的天气数据更新组件
	 * @param arrayList 天气数据
	 * @param index 有效数据的索引 
	 */
	public abstract void updateAllItemsWithValidWeatherInfo(ArrayList arrayList, int index);

}
