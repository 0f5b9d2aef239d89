/*
 * Hides the soft keyboard via SearchUtils, passing the static launcher instance together with this
 * launcher's decor view.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.search.util.SearchUtils;

final class ShowSearchHintRunnable implements Runnable
{
    Launcher launcher;

    ShowSearchHintRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        SearchUtils.hideKeyboard(Launcher.sInstance, launcher.getWindow().getDecorView());
    }
}
