/*
 * Starts a fresh detail request for the fragment's current package, as a Runnable that can be
 * posted later; it does nothing while detached or while page args or the download listener are
 * unset.
 */
package com.tencent.qlauncher.appstore;

import com.tencent.qlauncher.appstore.download.LocalEventCenter;

import qrom.component.log.QRomLog;

final class AppDetailRefresher implements Runnable
{
    final AppDetailFragment fragment;

    AppDetailRefresher(AppDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        if (fragment.getActivity() != null && fragment.pageArgs != null && fragment.downloadListener != null)
        {
            // The package is set on the event center first because requestAppDetail takes no
            // package argument, so this order must be kept.
            LocalEventCenter.getInstance().setPackageName(fragment.pageArgs.packageName);

            QRomLog.d("AppDetailFragment", "getAppDetails mPackageName=" + fragment.pageArgs.packageName);
            LocalEventCenter.getInstance().requestAppDetail(fragment.downloadListener);
            fragment.showLoading();
        }
    }
}
