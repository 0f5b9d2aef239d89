/*
 * Builds a vertical guide screen with a tab header, a pager holding two rounded-corner guide
 * images, a two-dot indicator and a bottom button. init() sets the background and orientation and
 * posts a message, so buildContent() runs 10 ms later through GuideHandler. Until then pager and
 * indicator are null. Page scrolls move the indicator. A click on the button reports a statistic
 * and calls initCover2(true, true) on the activity's resolver window manager.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.OnPageScrollListener;
import com.tencent.qlauncher.widget.v2.ViewPagerV2;
import com.tencent.qube.memory.CacheableImageView;

import qrom.component.log.QRomLog;

public final class SetDefaultGuide extends LinearLayout implements View.OnClickListener, OnPageScrollListener
{
	private final String tag = "Set_default:GuideFrame";

	/**
	 * Created in the field initialiser, so the handler uses the looper of the thread that
	 * constructs this view.
	 */
	private Handler handler = new GuideHandler(this);

	private ViewPagerV2 pager;

	private GuideFrameIndicator indicator;

	private ResolverActivity activity;

	private int themeWidth;
	
	private int themeHeight;
	
	private int padding;
	
	private int radius;

	public SetDefaultGuide(Context context, ResolverActivity activity)
	{
		super(context);

		this.activity = activity;
	}

	/**
	 * 设置背景和方向，并延迟在主线程上创建内容
	 */
	public final void init()
	{
		this.setBackgroundResource(R.color.resolver_bg);
		this.setOrientation(LinearLayout.VERTICAL);

		// Deferring the build leaves init() short; buildContent() adds views each time it runs, so
		// a second init() would add a second set.
		handler.sendEmptyMessageDelayed(GuideHandler.HANDLER_BUILD_CONTENT, 10);
	}

	/**
	 * 创建界面上的内容
	 */
	public final void buildContent()
	{
		Resources res = getResources();

		/*--------------------------------------------------------------
		 * Header：模拟Tab
		 --------------------------------------------------------------*/
		
		int tabHeight = res.getDimensionPixelSize(R.dimen.resolver_active_header_height);
		
		int indicatorUp = res.getDimensionPixelSize(R.dimen.resolver_active_indicator_padding_top);
		
		int btnDown = res.getDimensionPixelSize(R.dimen.resolver_active_btn_margin_bottom);
		
		int btnHeight = res.getDimensionPixelSize(R.dimen.resolver_active_btn_height);
		
		int indicatorHeight = res.getDimensionPixelSize(R.dimen.resolver_current_and_other_child_difference_in_height);
		
		LinearLayout.LayoutParams tabParams =
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tabHeight);

		LayoutInflater inflater = LayoutInflater.from(getContext());

		View tabView = inflater.inflate(R.layout.launcher_resolver_active_tab, null);

		addView(tabView, tabParams);
		
		tabView.setPadding(0, 0, 0, 0);

		/*--------------------------------------------------------------
		 * 主界面：说明
		 --------------------------------------------------------------*/
		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams
		        (LinearLayout.LayoutParams.FILL_PARENT, themeHeight);
		
		// themeHeight is read only further down, so on the first build the height given here is 0,
		// and weight 2 gives the pager the leftover vertical space.
		pagerParams.weight = 2.0f;
		
		pager = new ViewPagerV2(getContext());

		int gap = this.getResources().getDimensionPixelSize(R.dimen.resolver_preview_theme_gap);
		themeWidth = this.getResources().getDimensionPixelSize(R.dimen.resolver_preview_theme_width);
		themeHeight = this.getResources().getDimensionPixelSize(R.dimen.resolver_preview_theme_height);
		padding = 0;
		radius = this.getResources().getDimensionPixelSize(R.dimen.resolver_round_radius);
		
		// Scales the corner radius by 459 over the theme width, for example radius 12 and width
		// 306 give 12 * 459 / 306 = 18, truncated to an int.
		int xRadius =  (int) (radius * 459f / themeWidth);

        pager.setPageWidth(themeWidth);
        pager.setPageHeight(themeHeight);
        pager.setPageGap(gap);
        pager.setChildHeightDifference(indicatorHeight);
		
		addView(pager, pagerParams);
		
		// Scrolls come back to onPageScrolled(), which keeps the indicator on the pager's current
		// page.
		pager.setOnPageScrollListener(this);
		
		CacheableImageView view = null;
		Bitmap bm = null;
		
		// Each guide image is decoded, given xRadius corners by BitmapScaler and stretched with
		// FIT_XY; padding is 0, so the bottom padding adds no space.
		bm = BitmapScaler.roundCorners(
				BitmapFactory.decodeResource(res, R.drawable.launcher_resolver_guide_1), 
				xRadius);
		
		view = new CacheableImageView(getContext());
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(bm);
		view.setPadding(0, 0, 0, padding);
		
		pager.addView(view);
		
		bm = null;
		view = null;
		
		bm = BitmapScaler.roundCorners(
				BitmapFactory.decodeResource(res, R.drawable.launcher_resolver_guide_2), 
				xRadius);
		
		view = new CacheableImageView(getContext());
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(bm);
		view.setPadding(0, 0, 0, padding);
		
		pager.addView(view);
		
		
		indicator = new GuideFrameIndicator(getContext());
		LinearLayout.LayoutParams indicatorParams = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, indicator.getIndicatorHeight() + indicatorUp);
		
		// This replaces the height passed to the constructor with the bitmap height alone, and
		// indicatorUp becomes the top margin instead.
		indicatorParams.height = indicator.getIndicatorHeight();
		indicatorParams.topMargin = indicatorUp;
		indicatorParams.bottomMargin = 0;
		addView(indicator, indicatorParams);
		// Two images were added to the pager, so the indicator starts on the first of two dots.
		indicator.setSelection(0, 2);
		
		/*--------------------------------------------------------------
		 * 底部：功能按钮
		 --------------------------------------------------------------*/
		
		
        LinearLayout.LayoutParams btnParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, btnHeight + btnDown);

        View btn = LayoutInflater.from(getContext()).inflate(R.layout.launcher_resolver_active_btn, null);
        
        View downBtn = btn.findViewById(R.id.launcher_resolver_active_btn);
        
        downBtn.setOnClickListener(this);

		// The outer view also gets this listener, but onClick() acts only on the inner button's
		// id, so clicks on the rest of the row do nothing.
		btn.setOnClickListener(this);

        this.addView(btn, btnParams);
	}

	@Override
	public final void onPageScrolled(ViewPagerV2 sender, int offsetX, int page)
	{
		// setSelection() ignores a page that is not below the child count, so an out-of-range page
		// leaves the dots unchanged.
		indicator.setSelection(page, pager.getChildCount());
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.launcher_resolver_active_btn:
				QRomLog.d("Set_default:GuideFrame.onClick()", "stat StatKeyCode.RESOLVER_CLICK_ACTIVE");
				// The statistic is reported before the window manager call, so it is counted even
				// if that call fails.
				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_656");

				activity.getResolverWindowManager().initCover2(true, true);
				break;
			default:
				break;
		}
	}
}
