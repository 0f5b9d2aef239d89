package com.tencent.qlauncher.home;

/** The header bar as its drop targets see it: it can skip its next hide. */
interface DropTargetCallback {
    void keepOpen();
}
