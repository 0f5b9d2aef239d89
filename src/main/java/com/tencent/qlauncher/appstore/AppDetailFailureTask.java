/*
 * Runs after a failed detail request and shows the fragment's bad-network state, but only when the
 * failed id still matches the page's package name.
 */
package com.tencent.qlauncher.appstore;

import android.app.Activity;

import qrom.component.log.QRomLog;

final class AppDetailFailureTask implements Runnable
{
    final AppDetailCallback callback;
    final String packageName;

    AppDetailFailureTask(AppDetailCallback callback, String packageName)
    {
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public final void run()
    {
        // A reply for a package the page no longer shows is dropped, and a null id is ignored.
        if (packageName != null && packageName.equals(callback.fragment.pageArgs.packageName))
        {
            QRomLog.e("AppDetailFragment", "onAppDetailsFailed pkgName=" + packageName);
            Activity activity = callback.fragment.getActivity();
            // getActivity() is null once the fragment is detached, so no UI change is made then.
            if (activity != null)
            {
                callback.fragment.showBadNetwork();
            }
        }
    }
}
