package com.tencent.qube.engine.navigation;

import android.graphics.drawable.Drawable;

/** The start page, as its folders call it: a folder was opened or closed, and folder title icons. */
public interface PageCallback {
    void scrollToFolder(int position, boolean needExpand);

    Drawable getTitleIcon(String iconId);
}
