/*
 * A settings screen with a header and a three-column GridView of theme thumbnails, fed by
 * ThemeDataManager through the ThemeDataObserver callbacks. onThemeChanged rebuilds mThemeItems
 * with the installed themes first and the catalogue themes after them, refreshes the adapter and
 * shows or hides a loading dialog. refreshThumbnails either registers this frame as an observer
 * and redraws the visible cells, or posts a delayed message to ThumbnailHandlerCallback. The
 * adapter, handler callback and listeners all receive this frame and share its package-level
 * fields, including the list, installed count and thumbnail size, along with createLoadingBitmap,
 * buildLoadRequest and dismissLoadingDialog. Detaching releases the adapter's cached thumbnails.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qube.memory.MemoryEngine;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeDataObserver;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.settings.v2.SettingHeaderView;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class ThemeThumbnailFrame extends RelativeLayout implements ThemeDataObserver {
	
	int mThumbnailWidth, mThumbnailHeight;
	
	List<ThemeInfo> mThemeItems;

	/** How many of mThemeItems are installed; the catalogue's other themes follow them. */
	int mInstalledCount;
	
	/**
	 * refreshThumbnails reads this flag to choose between an immediate redraw and the delayed
	 * handler message.
	 */
	boolean mNeedsReload = true;
	
	private final int mMaxRowCount = 5;
	
	private final int mMaxColumnCount = 6;

	private int mGap;

	private QubeAlertDialogV2 mLoadingDialog;
	
	private GridView mGridView;

	private ThemeThumbnailAdapter mAdapter;
	
	/**
	 * Messages 5 and 6 are posted from this class and handled by ThumbnailHandlerCallback, which
	 * holds a reference to this frame.
	 */
	private Handler mHandler =  new Handler(new ThumbnailHandlerCallback(this));
	
	public ThemeThumbnailFrame(Context context) {
		super(context);
		initViews(context);
	}

	@SuppressLint("NewApi")
	private void initViews(Context context) {
		setBackgroundResource(R.color.setting_layout_bg);
		Resources res = getContext().getResources();
		int screenWidth = DisplayHelper.getInstance().getScreenWidth();
		mGap = res.getDimensionPixelSize(R.dimen.theme_thumbnail_image_gap);
		// Four gaps account for the left and right padding plus the two spacings between three
		// columns. Screen 720 with gap 12 gives (720 − 48)/3 = 224 wide and 224·355/200 = 397
		// high.
		mThumbnailWidth = (int) ((screenWidth - mGap * 4) / 3.0F);
		mThumbnailHeight = (int) (mThumbnailWidth * 355 / 200.0F);
		
		SettingHeaderView settingItem = new SettingHeaderView(context, context.getString(R.string.setting_beautification_theme));
		ViewGroup settingItemContent = settingItem.getContentView();
		// The content view is given an id so that the grid can be positioned below it.
		settingItemContent.setId(settingItemContent.hashCode());
		settingItem.getBackButton().setOnClickListener(new ThumbnailClickListener(this));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP,  RelativeLayout.TRUE);
		addView(settingItemContent, settingItem.getLayoutParams());	
		
		mGridView = new GridView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = res.getDimensionPixelSize(R.dimen.v2_setting_area_item_without_title_margin_top);
		params.addRule(RelativeLayout.BELOW, settingItemContent.getId());
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(mGridView, params);
		mGridView.setPadding(mGap, 0, mGap, 0);
		mAdapter = new ThemeThumbnailAdapter(this);
		// This sets 6 − 3 = 3 columns, matching the thumbnail width worked out above.
		mGridView.setNumColumns(mMaxColumnCount - 3);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setScrollBarStyle(GridView.SCROLLBARS_OUTSIDE_OVERLAY);
		// setOverScrollMode exists only from API level 9, so it is behind the Gingerbread flag.
		// Low-end devices and small screens get ALWAYS, and all others get NEVER.
		if (!LauncherApp.sLessGingerbread) {
			if (LauncherUtils.isLowEndDevice() || LauncherUtils.isSmallScreen) {
				mGridView.setOverScrollMode(OVER_SCROLL_ALWAYS);	
			} else {
				mGridView.setOverScrollMode(OVER_SCROLL_NEVER);			
			}
		}
		// A transparent selector means a pressed cell shows no highlight.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setHorizontalSpacing(mGap);
		mGridView.setAdapter(mAdapter);
	}
	
	@Override
	public final void onThemeChanged(int event, boolean loading) {
		QRomLog.a(9, "ThemeThumbnailFrame", "cdd===onLoadDataFinished=");
		mThemeItems = new ArrayList<ThemeInfo>();
		List<ThemeInfo> installed = ThemeDataManager.getInstance().getSortedThemes();
		if (installed != null) {
			mThemeItems.addAll(installed);
		}
		// The installed themes form the list's prefix, and this count marks where it ends.
		mInstalledCount = mThemeItems.size();
		List<ThemeInfo> catalogue = ThemeDataManager.getInstance().getPendingThemes();
		if (catalogue != null) {
			for (ThemeInfo theme : catalogue) {
				boolean isInstalled = false;
				// Each catalogue theme is compared by themeId with the installed prefix only.
				// Installed ids {1, 4} and catalogue ids {4, 7} give [1, 4, 7] with
				// mInstalledCount 2.
				for (int i = 0; i < mInstalledCount; i++) {
					isInstalled |= mThemeItems.get(i).themeId == theme.themeId;
				}
				if (!isInstalled) {
					mThemeItems.add(theme);
				}
			}
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		// The dialog appears only for event 0 while loading, when exactly one theme is listed.
		// Every other call dismisses it.
		if(event == 0 && loading && mThemeItems != null && mThemeItems.size() == 1) {
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}
	
	@Override
	public final void onDataChanged() {
		refreshVisibleItems();
	}

	@Override
	public final void onPushChanged(boolean pushEnabled) {
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mThemeItems != null && mThemeItems.size() > 0) {
			// The cached thumbnails are released. mThemeItems itself is kept.
			mAdapter.releaseThumbnails();
		}
	}
	
	public final void refreshThumbnails() {
		if (!mNeedsReload) {
			ThemeDataManager.getInstance().addObserver(this);
			refreshVisibleItems();
		} else {
			mHandler.sendEmptyMessageDelayed(6, 100);
		}
	}

	private void refreshVisibleItems() {
		int startIndex = mGridView.getFirstVisiblePosition();
		int endIndex = mGridView.getLastVisiblePosition();
		// GridView children are indexed from the first visible position. If positions 6 to 11 are
		// visible, children 0 to 5 are checked.
		for (int index = startIndex; index <= endIndex; index++) {
			View view = mGridView.getChildAt(index - startIndex);
			if ((view != null) && (view.getTag() != null)) {
				ThumbnailViewHolder holder = (ThumbnailViewHolder) view.getTag();
				// Redrawing just the visible thumbnail views lets newly loaded images appear
				// without rebinding the adapter.
				holder.thumbnailView.invalidate();
			}
		}

	}
	
	final Bitmap createLoadingBitmap() {
		Bitmap bitmap;
		int width = mThumbnailWidth;
		int height = mThumbnailHeight;
		// A null result is returned when the thumbnail size is not positive or the nine-patch
		// background fails to decode.
		if ((width <= 0) || (height <= 0)) {
			bitmap = null;
		} else {
			bitmap = MemoryEngine.getInstance().createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);	
			canvas.drawColor(getResources().getColor(R.color.setting_layout_bg));
			Bitmap source = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.theme_detail_preview_loading_bg);
			if (source == null) {
				bitmap = null;
			} else {
				NinePatch ninePatch = new NinePatch(source, source.getNinePatchChunk(), null);
				// The nine-patch background is stretched over the whole thumbnail, on top of the
				// settings background colour.
				ninePatch.draw(canvas, new Rect(0, 0, width, height));				
				
				Bitmap image = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.theme_thumbnail_loading_icon);
				if (image != null) {	
					// The icon is scaled relative to a 200-pixel-wide thumbnail, the same base as
					// the 355/200 height ratio. A width of 224 scales it by 1.12 before it is
					// drawn centred.
					float scaleFactor = mThumbnailWidth / 200.0F;
					Matrix matrix = new Matrix();
					matrix.setScale(scaleFactor, scaleFactor);
					Bitmap scaledBitmap = MemoryEngine.getInstance().cropBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
					if (scaledBitmap != null) {
						canvas.drawBitmap(scaledBitmap, (width - scaledBitmap.getWidth()) / 2, (height - scaledBitmap.getHeight()) / 2, null);
						// These bitmaps are recycled once drawn, because the canvas has already
						// copied their pixels into the result.
						source.recycle();
						scaledBitmap.recycle();
					}
					image.recycle();
				}
			}		 	
		}
		
		return bitmap;
	}

	static ImageRequest buildLoadRequest(ThemeInfo iconInfo) {
		ImageRequest request = new ImageRequest();
		request.url = iconInfo.thumbnailUrl;
		request.config = Bitmap.Config.RGB_565;
		// Type 3 is used only when the default theme's URL equals that asset path, ignoring case.
		// Every other theme and URL gets type 0.
		if (iconInfo.themeId == ThemeConfig.defaultThemeId) {
			if ("theme/thumbnail/thumbnail.jpg".equalsIgnoreCase(request.url)) {
				request.type = 3;
			} else {
				request.type = 0;
			}
		} else {
			request.type = 0;
		}
		return request;
	}

	private void showLoadingDialog() {
		// The dialog is built on first use. If building it throws, the field stays null and the
		// dialog is not shown.
		if (mLoadingDialog == null) {
			try {
				mLoadingDialog = QubeAlertDialogV2.create(getContext(), 32);
				mLoadingDialog.setContentLayout(R.layout.launcher_process_dialog);
				TextView title = (TextView) mLoadingDialog.findViewById(R.id.launcher_loading_text);
				title.setText(R.string.theme_update_theme_list);
				ImageView anim = (ImageView) mLoadingDialog.findViewById(R.id.launcher_loading_anim);
				if (anim != null) {
					anim.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
				}
				mLoadingDialog.setDismissible(false);
				mLoadingDialog.setOnKeyListener(new LoadingKeyListener(this));
			} catch (Exception e) {
				mLoadingDialog = null;
			}
		}
		if (mLoadingDialog != null) {
			// Each show posts message 5 to the handler, to be delivered 60 000 ms later.
			mHandler.sendEmptyMessageDelayed(5, 60000);
			mLoadingDialog.show();
		}
	}
	
	final void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			// Clearing the field means the next showLoadingDialog builds a new dialog.
			mLoadingDialog = null;
		}
	}
}
