/*
 * Relays app-detail results from the request callback to the fragment by posting a success or
 * failure task on rootView, so each task touches the fragment on the thread that owns its views.
 */
package com.tencent.qlauncher.appstore;

import OPT.GetAppDetailRsp;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;

final class AppDetailCallback extends AppStoreCallback
{
    final AppDetailFragment fragment;

    AppDetailCallback(AppDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String requestId, GetAppDetailRsp response)
    {
        // The request id is passed on as the package name that the task compares with the page's
        // package.
        this.fragment.rootView.post(new AppDetailSuccessTask(this, requestId, response));
    }

    @Override
    public final void onFailure(String requestId)
    {
        this.fragment.rootView.post(new AppDetailFailureTask(this, requestId));
    }
}
