package com.tencent.qube.engine.navigation;

import android.content.Context;

/** The view holding a start page folder's lines: its context and whether the folder is open. */
public interface FolderHost {
    Context getHostContext();

    boolean isExpanded(int index);
}
