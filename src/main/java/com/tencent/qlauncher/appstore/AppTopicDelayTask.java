/*
 * Deferred loader for the topic detail page: when run, it loads the page's data, skipping the load
 * if the fragment has been detached in the meantime.
 */
package com.tencent.qlauncher.appstore;

final class AppTopicDelayTask implements Runnable
{
    final AppTopicDetailFragment fragment;

    AppTopicDelayTask(AppTopicDetailFragment fragment)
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
