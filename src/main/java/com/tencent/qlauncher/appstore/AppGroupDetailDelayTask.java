/*
 * Deferred loader for the group detail page: when run, it loads the page's data, skipping the load
 * if the fragment has been detached in the meantime.
 */
package com.tencent.qlauncher.appstore;

final class AppGroupDetailDelayTask implements Runnable
{
    final AppGroupDetailFragment fragment;

    AppGroupDetailDelayTask(AppGroupDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        if (fragment.getActivity() != null)
        {
            fragment.detailPage.loadData();
        }
    }
}
