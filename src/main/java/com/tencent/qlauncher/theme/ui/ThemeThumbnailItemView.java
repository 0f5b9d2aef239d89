/*
 * Image view that draws one theme thumbnail, with a dimmed overlay and badge when the theme is in
 * use and a nine-patch frame while pressed. Its status icon goes into a separate ImageView taken
 * from the view's tag. refreshStatus picks that icon from the downloading flag, the theme status
 * and the theme type. The downloading flag is set by setThemeItem, which queries
 * ThemeDownloadManager, and by a local broadcast receiver registered while the view is attached. A
 * tap opens either an app-details URI or the theme detail activity.
 */
package com.tencent.qlauncher.theme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.theme.ThemeDetailActivity;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.memory.MemoryEngine;

import qrom.component.log.QRomLog;

/**
 * 主题缩略图视图
 */
public class ThemeThumbnailItemView extends CacheableImageView {

	private final String TAG = "ThemeThumbnailItemView";
	// 圆角弧度
	private int roundRadius;
	// 画笔
	private Paint paint;
	// 使用中的图标
	private Bitmap usedBitmap = null;
	// 按下时的前景
	private Bitmap pressedBitmap = null;
	// 主题类型
	private int themeType;
	// 是否按下
	private boolean pressed;
	// 主题模式
	private int mode;
	// 关联的主题
	ThemeInfo themeItem;
	// 上次的状态
	int lastStatus = -1;
	// 上次是否是高清图标主题
	private boolean lastHasUpgrade = false;
	// 是否正在下载状态
	private boolean downloading = false;
	// 主题下载状态更新广播
	private ThemeThumbnailItemView$ThemeStatusReceiver statusReceiver;

	/**
	 * Intialize internal data
	 */
	public ThemeThumbnailItemView(Context activity, AttributeSet attrs) {
		super(activity, attrs);
		roundRadius = getResources().getDimensionPixelSize(R.dimen.theme_detail_round_radius);
		statusReceiver = null;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 刷新状态显示
	 */
	final void refreshStatus() {
		// Downloading takes priority over any status; with no theme set and no download running,
		// nothing is changed or redrawn.
		if (downloading) {
			showIcon(R.drawable.theme_thumbnail_downloading_icon);
		} else if (null != themeItem) {
			switch (themeItem.status) {
			// Statuses -5 to -1 show the downloaded icon, except for theme type 0, which hides it.
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
				if (this.themeType != 0) {
					showIcon(R.drawable.theme_thumbnail_downloaded_icon);
				} else {
					hideIcon(View.GONE);
				}
				break;
			case 0:
				hideIcon(View.GONE);
				break;
			// For status 1, type 1 shows the downloaded icon; other types show the upgrade icon
			// only when extraFlag is set and isSettingBeautiHdIconVisible returns true.
			case 1: {
				if (this.themeType == 1) {
					showIcon(R.drawable.theme_thumbnail_downloaded_icon);
				} else if (themeItem.extraFlag && ChannelBranchManager.getInstance().isSettingBeautiHdIconVisible()) {
					showIcon(R.drawable.theme_thumbnail_has_upgrade_icon);
				} else {
					hideIcon(View.GONE);
				}
				break;
			}
			case 2:
				showIcon(R.drawable.theme_thumbnail_has_upgrade_icon);
				break;
			default:
				break;
			}
			invalidate(); // 刷新
		}
	}

	/**
	 * 显示图标
	 */
	private void showIcon(int resId) {
		ImageView iconView = getStatusView();
		if (null != iconView) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(resId);
		}
	}

	/**
	 * 隐藏图标
	 */
	private void hideIcon(int visibility) {
		ImageView iconView = getStatusView();
		if (null != iconView) {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取图标显示区域
	 *
	 * @return 状态图标ImageView
	 */
	private ImageView getStatusView() {
		// The adapter tags this view with the cell's status ImageView; without such a tag the show
		// and hide calls do nothing.
		if (getTag() != null && getTag() instanceof ImageView) {
			return (ImageView) getTag();
		}

		return null;
	}

	/**
	 * 设置主题类型
	 */
	public final void setThemeType(int type) {
		this.themeType = type;
	}

	/**
	 * 重画
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// 使用中的主题加一个半透明背景
		if (themeItem.used && themeType == 0) {
			canvas.save();
			Rect rect = new Rect(0, 0, getWidth(), getHeight());
			RectF rectF = new RectF(rect);
			// Black at alpha 0x66 (about 40%), drawn as a rounded rect over the whole view.
			paint.setColor(0x66000000);
			canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);

			// 画使用中的图标
			Bitmap bitmap = getUsedBitmap();
			// Centres the badge: a 200-pixel-wide view and a 60-pixel-wide bitmap give an x offset
			// of 70.
			int cx = getWidth() / 2;
			int cy = getHeight() / 2;
			int offsetX = cx - bitmap.getWidth() / 2;
			int offsetY = cy - bitmap.getHeight() / 2;
			canvas.drawBitmap(bitmap, offsetX, offsetY, null);
			canvas.restore();
		}

		// 被选中的主题画一个前景边框
		if (pressed) {
			Rect bounds = new Rect(0, 0, getWidth(), getHeight());
			Bitmap bitmap = getPressedBitmap();
			// The pressed resource must carry a nine-patch chunk, since that chunk drives how the
			// frame stretches to the view's bounds.
			NinePatch patch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
			patch.draw(canvas, bounds);
		}
	}

	/**
	 * 触摸监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed, so this view receives the whole gesture and acts as its own
		// click handler on ACTION_UP.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			this.invalidate();
			QRomLog.d(TAG, "ACTION_DOWN");
			break;
		case MotionEvent.ACTION_UP:
			QRomLog.d(TAG, "ACTION_UP");
			pressed = false;
			this.invalidate();
			// The tmast app-details URI is used only when a supported downloader is present, mode
			// is 0 and no download is running; otherwise the detail activity opens.
			if (QQDownloaderUpdate.hasSupportedQQDownloader() && mode == 0 && !downloading) {
				StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_648", String.valueOf(this.themeItem.themeId));

				openAppDetails(); // 打开应用宝商店
			} else {
				openThemeDetail(); // 打开主题详细描述页
			}

			StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_518", String.valueOf(this.themeItem.themeId));
			break;
		case MotionEvent.ACTION_CANCEL:
			QRomLog.d(TAG, "ACTION_CANCEL");
			pressed = false;
			this.invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 设置主题模式
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 设置主题
	 */
	public final void setThemeItem(ThemeInfo themeItem) {
		// A null item is ignored and the previous item is kept.
		if (themeItem != null) {
			this.themeItem = themeItem;
			// Reads this theme's current download state for type 1 to set the downloading flag.
			boolean changed = applyDownloadState(ThemeDownloadManager.getInstance().getThemeStateForType(
					this.themeItem.themeId, (byte) 1));
			// Refreshes only when the downloading flag, the status or extraFlag differ from the
			// last refresh, which avoids redundant icon updates.
			if (changed || lastStatus != this.themeItem.status || lastHasUpgrade != this.themeItem.extraFlag) {
				lastStatus = this.themeItem.status;
				lastHasUpgrade = this.themeItem.extraFlag;
				refreshStatus();
			}
		}
	}

	/**
	 * 获取使用中的图标
	 */
	private Bitmap getUsedBitmap() {
		if (usedBitmap == null) {
			usedBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.theme_thumbnail_isused_bg);
		}

		return usedBitmap;
	}

	/**
	 * 获取按下时的前景
	 */
	private Bitmap getPressedBitmap() {
		if (pressedBitmap == null) {
			pressedBitmap = MemoryEngine.getInstance().decodeResource(getResources(),
					R.drawable.theme_thumbnail_pressed_foreground);
		}

		return pressedBitmap;
	}

	/**
	 * 根据下载状态更新是否正在下载, 返回是否有变化
	 */
	boolean applyDownloadState(byte state) {
		boolean orgDowing = downloading;
		// States 0, 1, 2, 4 and 5 count as downloading; any other value, such as the receiver's
		// default -1, does not.
		if (state == 0
				|| state == 1
				|| state == 2
				|| state == 5
				|| state == 4) {
			downloading = true;
		} else {
			downloading = false;
		}

		// Returns true only on a flip: a false flag followed by state 2 becomes true and returns
		// true, and a second state 2 then returns false.
		return orgDowing == downloading ? false : true;
	}

	@Override
	protected void onAttachedToWindow() {
		// The null check keeps a repeated attach from registering twice; detach unregisters and
		// clears the field so a later attach registers again.
		if (null == statusReceiver) {
			statusReceiver = new ThemeThumbnailItemView$ThemeStatusReceiver(this);
			IntentFilter intentFilter = new IntentFilter("theme_status_broadcast");
			LocalBroadcastManager
					.getInstance(LauncherApp.getInstance())
					.registerReceiver(statusReceiver, intentFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (null != statusReceiver) {
			LocalBroadcastManager
					.getInstance(LauncherApp.getInstance())
					.unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
	}

	/**
	 * 打开应用宝＃应用详情页
	 */
	private void openAppDetails() {
		// Does nothing when there is no item or no package name; a failure to start the activity
		// is logged, not thrown.
		if (this.themeItem != null && !TextUtils.isEmpty(this.themeItem.packageName)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("tmast://appdetails?pname=" + this.themeItem.packageName));
			try {
				getContext().startActivity(intent);
			} catch (Exception e) {
				QRomLog.w(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 打开主题详细描述页
	 */
	private void openThemeDetail() {
		// The context must be an Activity; the cast sits outside the try, so another context type
		// throws instead of being logged.
		final Activity activity = (Activity) getContext();
		Intent intent = new Intent(getContext(), ThemeDetailActivity.class);
		intent.putExtra("theme_data_id", this.themeItem.themeId);
		intent.putExtra("theme_data_type", this.themeType);
		try {
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
		} catch (Exception e) {
			QRomLog.w(TAG, e.getMessage());
		}
	}
}
