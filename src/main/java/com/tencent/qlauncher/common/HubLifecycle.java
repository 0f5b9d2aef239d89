package com.tencent.qlauncher.common;

import android.content.Context;

/**
 * A page beside the desktop (the web hub) told when it is slid in, while it slides, and when it
 * is slid away; the launcher asks it whether it is busy or has its search open before moving it.
 */
public interface HubLifecycle {

    void onHubShow(Context context);

    /** offset: how far the page is in, in pixels. */
    void onHubSlide(int offset);

    boolean isBusy();

    void onHubHide(Context context);

    boolean isSearchExpanded();
}
