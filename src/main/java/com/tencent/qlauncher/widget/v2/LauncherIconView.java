/*
 * Binds an app shortcut to a launcher icon and chooses its overlays: subtitle label, install
 * marker, download progress and new-update marker. bindItem sets the tag and title, then runs the
 * label, install/progress, badge and update-marker steps before redrawing. Any exception in those
 * steps is printed and swallowed. drawContent passes the shortcut a flag that is true only for
 * calendar and clock icon types.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

public class LauncherIconView extends LauncherItemView {

	public LauncherIconView(Context context) {
		super(context);
		this.createPressedBitmap();
	}

	public LauncherIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.createPressedBitmap();
	}
	
	public void setHighlighted(boolean highlighted) {
		this.enableFlag = highlighted;
	}
	
	@Override
	protected void drawContent(Canvas canvas, Rect destRect, float alpha) {
		if(this.itemInfo != null) {
			AppType iconType = itemInfo.getIconInfo();
			if (iconType != null && (iconType == AppType.CALENDAR || iconType == AppType.CLOCK)) {
				this.itemInfo.draw(canvas, destRect, alpha, true);
			} else {
				this.itemInfo.draw(canvas, destRect, alpha, false);
			}
		}
	}
	
	private void createPressedBitmap() {
		// Both constructors run this, so every progress value later passed to setProgress is
		// measured against a maximum of 100.
		this.maxProgress = 100;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void bindItem(ItemInfo info) {
		// The cast sits outside the try, so a non-AppShortcut item throws here. On null, an empty
		// shortcut is stored so drawing still has an item, and the tag and title are left as they
		// were.
		itemInfo = (AppShortcut) info;
		if(itemInfo == null) {
			itemInfo = new AppShortcut();
			return;
		}
		this.setTag(info);
		try {
			if(info.title != null) {
				this.setTitle(info.title.toString());
			}
			this.bindLabel();
			this.initTitleStrokePaint();
			this.loadProgressForeground();
			this.initEllipsisStrokePaint();
			this.invalidate();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindLabel() {
		String text = this.itemInfo.getDisplayText();
		if (!TextUtils.isEmpty(text)) {
			// When text is present but its type is null, subtitle visibility is left unchanged.
			IconInfo type = itemInfo.getTextType();
			if (type != null) {
				this.setSubtitle(text);
				this.setSubtitleShown(true);
				this.setSignType(type);
			}
		} else {
			this.setSubtitleShown(false);
		}
	}
	
	private void loadProgressForeground() {
		clearBadge(false);
	}
	
	private void initEllipsisStrokePaint() {
		// The update marker shows only when isNewInstall equals exactly 2.
		this.setNewUpdateShown(itemInfo.isNewInstall == 2);
	}
	
	private void initTitleStrokePaint() {
		if (!itemInfo.isOperating && !itemInfo.unavailable) {
			this.setInstallShown(false);
			this.setProgressShown(false);
		} else {
			// For package com.example.app this looks for com.example.app.apk in the download
			// directory.
			String folder = QubeFileUtil.getDownloadDir().getAbsolutePath();
			String fileName = itemInfo.packageName + ".apk";
			File file = new File(folder, fileName);
			// A downloaded package is waiting to be installed
			if (file.exists()) {
				this.setSubtitleShown(false);
				this.setInstallShown(true);
				this.setProgressShown(false);
			} else {
				// sortIndex 0, 1, 2, 4 and 5 show progress taken from flagBits. Values 3 and 6
				// hide both overlays. Any other value keeps the previous overlay state.
				if (itemInfo.sortIndex == 1
						|| itemInfo.sortIndex == 2
						|| itemInfo.sortIndex == 5
						|| itemInfo.sortIndex == 0
						|| itemInfo.sortIndex == 4) {
					this.setInstallShown(false);
					this.setProgressShown(true);
					this.setProgress(itemInfo.flagBits);
				} else if (itemInfo.sortIndex == 3 || itemInfo.sortIndex == 6) {
					this.setInstallShown(false);
					this.setProgressShown(false);
				}
			}
		}
	}
}
