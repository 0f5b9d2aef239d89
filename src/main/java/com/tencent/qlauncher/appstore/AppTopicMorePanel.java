/*
 * Binds the shared more-panel view's two buttons to the topic detail fragment: both remove the
 * panel, and download also opens the download manager.
 */
package com.tencent.qlauncher.appstore;

import android.content.Context;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.ui.AppStoreMorePanelView;

final class AppTopicMorePanel extends AppStoreMorePanelView
{
    final AppTopicDetailFragment fragment;

    AppTopicMorePanel(AppTopicDetailFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadClicked()
    {
        // The panel is removed before the download manager opens, which also clears the fragment's
        // toggle state.
        this.fragment.removeMorePanel();
        AppDownloadController.openDownloadManager(this.fragment.getActivity());
    }

    @Override
    public final void onCloseClicked()
    {
        this.fragment.removeMorePanel();
    }
}
