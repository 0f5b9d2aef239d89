/*
 * Applies a detail response when the reply is for the package the page still shows and the
 * fragment is attached: it clears the loading and bad-network views, looks up this package's
 * AppDetail in the response map, stores it on the fragment, then rebuilds item state and rebinds
 * the root view.
 */
package com.tencent.qlauncher.appstore;

import OPT.AppDetail;
import OPT.GetAppDetailRsp;

import android.app.Activity;

import qrom.component.log.QRomLog;

final class AppDetailSuccessTask implements Runnable
{
    final AppDetailCallback callback;
    final String packageName;
    final GetAppDetailRsp detailRsp;

    AppDetailSuccessTask(AppDetailCallback callback, String packageName, GetAppDetailRsp detailRsp)
    {
        this.callback = callback;
        this.packageName = packageName;
        this.detailRsp = detailRsp;
    }

    @Override
    public final void run()
    {
        if (packageName != null && packageName.equals(callback.fragment.pageArgs.packageName))
        {
            QRomLog.d("AppDetailFragment", "onAppDetailsSucceeded pkgName=" + packageName);
            Activity activity = callback.fragment.getActivity();
            if (activity != null)
            {
                callback.fragment.hideLoading();
                callback.fragment.hideBadNetwork();
                AppDetail detail = null;
                // With a null response or map the loading and error views are still cleared, but
                // no detail is stored and nothing is bound.
                if (detailRsp != null && detailRsp.mAppDetail != null)
                {
                    // The lookup key is the page's package name, not the id from the reply, though
                    // the check above makes them equal.
                    detail = (AppDetail) detailRsp.mAppDetail.get(callback.fragment.pageArgs.packageName);
                    callback.fragment.detail = detail;
                    // Item state is rebuilt from the new detail before the views are bound to it.
                    callback.fragment.initItemState();
                    callback.fragment.bindDetail(callback.fragment.rootView);
                }
            }
        }
    }
}
