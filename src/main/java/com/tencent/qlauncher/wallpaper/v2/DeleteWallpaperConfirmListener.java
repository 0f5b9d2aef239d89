/*
 * On click, records the same statistics key as the list-screen delete and has the detail activity
 * delete its wallpaper. It then shows a success toast and closes the dialog.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DeleteWallpaperConfirmListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;
    final QubeAlertDialogV2 dialog;

    DeleteWallpaperConfirmListener(WallpaperDetailActivity activity, QubeAlertDialogV2 v) {
        this.activity = activity;
        this.dialog = v;
    }

    @Override
    public final void onClick(View view) {
        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_17");
        activity.deleteWallpaper();
        // The success toast follows directly once deleteWallpaper returns, and nothing from that
        // call is checked first.
        Toast.makeText(activity.getApplicationContext(), R.string.setting_wallpaper_delete_succ, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
