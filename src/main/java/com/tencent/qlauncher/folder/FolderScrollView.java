package com.tencent.qlauncher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolls the folder's grid. While an item is dragged near its top or bottom edge it keeps
 * scrolling in that direction until told to stop or the end is reached.
 */
public class FolderScrollView extends ScrollView implements Runnable {
    private static final int STEP = 12;
    private static final long FRAME_DELAY = 16L;

    private Folder folder;
    private int direction;

    public FolderScrollView(Context context) {
        super(context);
    }

    public FolderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setFolder(Folder folder) {
        this.folder = folder;
    }

    /** @param direction -1 scrolls up, 1 down */
    public final void startAutoScroll(int direction) {
        this.direction = direction;
        removeCallbacks(this);
        post(this);
    }

    public final void stopAutoScroll() {
        this.direction = 0;
        removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.direction == 0 || !canScrollVertically(this.direction)) {
            this.direction = 0;
            return;
        }
        scrollBy(0, this.direction * STEP);
        postDelayed(this, FRAME_DELAY);
    }
}
