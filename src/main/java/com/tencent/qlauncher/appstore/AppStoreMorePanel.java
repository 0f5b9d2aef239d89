/*
 * Binds the shared more-panel view's two buttons to the store activity: both hide the panel, and
 * download also opens the download manager.
 */
package com.tencent.qlauncher.appstore;

import android.content.Context;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.ui.AppStoreMorePanelView;

final class AppStoreMorePanel extends AppStoreMorePanelView
{
    final AppStoreActivity activity;

    AppStoreMorePanel(AppStoreActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onDownloadClicked()
    {
        // The panel is hidden before the download manager opens, so it is already gone on return.
        this.activity.hideMorePanel();
        AppDownloadController.openDownloadManager(activity);
    }

    @Override
    public final void onCloseClicked()
    {
        this.activity.hideMorePanel();
    }
}
