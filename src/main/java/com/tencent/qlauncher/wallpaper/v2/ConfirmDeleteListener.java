/*
 * On click, records a statistics count and asks the shared WallpaperDataManager to delete the
 * wallpapers in the list given at construction. It then shows a short deleting toast, puts the
 * fragment into its progress state and dismisses the dialog.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.util.List;

final class ConfirmDeleteListener implements View.OnClickListener {
    final WallPaperListFragment fragment;
    final List wallpaperList;
    final QubeAlertDialogV2 dialog;

    ConfirmDeleteListener(WallPaperListFragment fragment, List list, QubeAlertDialogV2 v) {
        this.fragment = fragment;
        this.wallpaperList = list;
        this.dialog = v;
    }

    @Override
    public final void onClick(View view) {
        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_17");
        // The list is passed exactly as it was received, with no copy made here.
        WallpaperDataManager.getInstance()
                            .deleteWallpapers(wallpaperList);
        // The literal 0 is Toast.LENGTH_SHORT.
        Toast.makeText(LauncherApp.getInstance(), R.string.setting_wallpaper_deleting, 0)
             .show();
        fragment.showProgress(false, -1);
        dialog.dismiss();
    }
}
