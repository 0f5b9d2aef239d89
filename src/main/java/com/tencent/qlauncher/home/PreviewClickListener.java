/*
 * Handles the two buttons of the classification preview: cancel restores the home view and
 * refreshes apps with the pending-reload value, while OK moves to page 0, confirms the preview,
 * applies any screen count and default screen and then accepts. Other view ids are ignored.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.R;

final class PreviewClickListener implements View.OnClickListener {
    final HomeScreenController host;

    PreviewClickListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_cancel:
                this.host.restoreHomeView();
                // consumePendingReload is evaluated as the argument, after the home view is
                // restored.
                this.host.launcherManager.tryRefreshApps(this.host.launcherManager.consumePendingReload());
                return;
            case R.id.preview_ok:
                // Page 0 is set before onPreviewConfirmed; a non-null page range later snaps the
                // workspace to its default screen instead.
                this.host.setCurrentPage(0);
                this.host.onPreviewConfirmed();
                // screens holds the screen count, then the default screen. For {5, 2}, five
                // screens are set and the workspace jumps to screen 2. When null, the layout is
                // kept.
                int[] screens = this.host.launcher.getClassificPreviewManager().getPageRange();
                if (screens != null) {
                    int defaultScreen = screens[1];
                    int screenCount = screens[0];
                    LauncherManagerRefined.setScreenCount(this.host.launcher, screenCount);
                    LauncherManagerRefined.setDefaultScreen(defaultScreen);
                    this.host.workspace.snapToPage(defaultScreen);
                }
                // onAccept runs whether or not a page range was given.
                this.host.launcher.getClassificPreviewManager().onAccept();
                return;
            default:
                return;
        }
    }
}
