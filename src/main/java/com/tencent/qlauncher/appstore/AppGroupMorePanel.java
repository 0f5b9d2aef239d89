/*
 * Binds the shared more-panel view's two buttons to the group detail fragment: both hide the
 * panel, and download also opens the download manager.
 */
package com.tencent.qlauncher.appstore;

import android.content.Context;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.ui.AppStoreMorePanelView;

final class AppGroupMorePanel extends AppStoreMorePanelView
{
    final AppGroupDetailFragment fragment;

    AppGroupMorePanel(AppGroupDetailFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadClicked()
    {
        // The panel is hidden before the download manager opens, so it is already gone when the
        // user comes back.
        this.fragment.hideMorePanel();
        AppDownloadController.openDownloadManager(this.fragment.getActivity());
    }

    @Override
    public final void onCloseClicked()
    {
        this.fragment.hideMorePanel();
    }
}
