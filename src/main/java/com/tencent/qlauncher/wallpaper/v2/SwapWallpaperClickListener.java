/*
 * Handles a click that opens WallpaperActivity from the frame's context and then dismisses the
 * dialog it was built with, whether or not the launch worked.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import qrom.component.log.QRomLog;

final class SwapWallpaperClickListener implements View.OnClickListener {

	final SwapWallpaperFrame frame;

	final QubeAlertDialogV2 dialog;

	SwapWallpaperClickListener(final SwapWallpaperFrame frame, final QubeAlertDialogV2 dialog) {
		super();
		this.frame = frame;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		final Intent wallpaperIntent = new Intent(frame.context,
                WallpaperActivity.class);
		// Two fixed int extras go to the target activity; what they mean is decided by whatever
		// reads these keys.
		wallpaperIntent.putExtra("launcher_setting_flag", 0);
		wallpaperIntent.putExtra("setting_wallPaper_resource", 2);
	    wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // A failure in the launch or in the cast to Activity is only logged, so the dialog below
	    // is still dismissed.
	    try{
	    	frame.context.startActivity(wallpaperIntent);
	        ((Activity) frame.context).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
	    } catch (Exception e) {
	        QRomLog.w("SwapWallpaperFrame", e.getMessage());
	    }
		dialog.dismiss();
	}
}
