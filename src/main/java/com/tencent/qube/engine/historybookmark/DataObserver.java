package com.tencent.qube.engine.historybookmark;

/** Told by the BookmarkManager whenever bookmarks or history changed. */
public interface DataObserver {
    void onDataChanged();
}
