package com.tencent.qube.engine.historybookmark;

/** Reloads the history screen's lists when the data or the open folder changed. */
class BookmarkObserver implements DataObserver {
    private final QubeHistoryBookmarkActivity activity;

    BookmarkObserver(QubeHistoryBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        new LoadBookmarksTask(activity).execute();
    }
}
