/*
 * Scroll container for the start page that can hide or show it, report each scroll change to an
 * EditListener and triple the fling speed. Scroll requests made through setPendingScrollY wait for
 * the next layout pass. captureBitmap renders the page into an RGB_565 bitmap, which cacheSnapshot
 * keeps until recycleCache frees it.
 */
package com.tencent.qube.view.navigation;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.view.EditListener;

/** 启动页容器 */
public class StartPageContainer extends ScrollView {

    private EditListener listener;
    /**
     * -1 means no scroll is pending; any other value is used once by onLayout.
     */
    private int          pendingScrollY = -1;
    private Bitmap       cachedBitmap;           //启动页的截屏bmp

    public StartPageContainer(Context context) {
        super(context);
        init();
    }

    public StartPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSmoothScrollingEnabled(true);
        setWillNotDraw(true);
    }

    public final void hideStartPage() {
        QubeLog.info("StartPageContainer", "hideStartPageContaner");
        setVisibility(View.GONE);
    }

    public final void showStartPage() {
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scrolling after super.onLayout works on the freshly laid-out content, and resetting the
        // value to -1 stops later layouts from jumping back.
        if (pendingScrollY != -1) {
            scrollTo(0, pendingScrollY);
            pendingScrollY = -1;
        }
    }

    //scrollview快速滑动处理
    @Override
    public void fling(int velocityY) {
        // A fling of 1000 px/s is passed on as 3000 px/s.
        super.fling(velocityY * 3);
    }

    public final Bitmap captureBitmap() {
        // Uses the view's current size; the method returns null when no bitmap could be created.
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            if (getBackground() != null) {
                getBackground().draw(canvas);
            }
            draw(canvas);
        }
        return bitmap;
    }

    public final void cacheSnapshot() {
        // An existing snapshot is reused, so it shows the page as it was when captured until
        // recycleCache clears it.
        if (this.cachedBitmap == null || cachedBitmap.isRecycled()) {
            this.cachedBitmap = captureBitmap();
        }
    }

    public final Bitmap getCachedBitmap() {
        return this.cachedBitmap;
    }

    public final void recycleCache() {
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            // Clearing the field lets the next cacheSnapshot capture again.
            this.cachedBitmap = null;
        }
    }

    public final void setPendingScrollY(int scrollY) {
        this.pendingScrollY = scrollY;
    }

    public final void updateBackground() {
        int themeIndex = BrowserEngine.getThemeIndex();
        setBackgroundResource(ThemeResources.START_PAGE_BACKGROUNDS[themeIndex]);
    }


    public final void setListener(EditListener editListener) {
        listener = editListener;
    }
}
