/*
 * Host callbacks a page uses: a front check, finishing, and opening app details.
 */
package com.tencent.qlauncher.appstore.ui;

import com.tencent.qlauncher.appstore.item.AppItem;

public interface PageHost {
    boolean isFront();

    void activityFinish();

    void launchDetailAppActivity(AppItem item);
}
