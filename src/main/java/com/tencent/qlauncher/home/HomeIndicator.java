/*
 * Draws the home page indicator and also acts as a drag target. Outside a drag it draws a row of
 * page dots with the current page lit, optionally led by the yiya bitmap. During a drag, when the
 * launcher is not hidden, it draws one centred drag bar, which switches to its light form on drag
 * enter and back on exit. Entering posts hideRunnable after 500 ms and exiting cancels it, and
 * drops are never accepted. slideOut and slideIn move the view vertically by slideDistance, and
 * the drag bitmaps are decoded on first use and cached.
 */
package com.tencent.qlauncher.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BaseView;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;

import java.util.List;

/**
 * 首页指示器
 */
public class HomeIndicator extends BaseView implements DragListener, DropTarget {
    /*
     * 壹呀indicator
     */
    private Bitmap yiyaBitmap;
    /*
     * 普通未命中indicator
     */
    private Bitmap darkBitmap;
    /*
     * 命中indicator
     */
    private Bitmap lightBitmap;
    /*
     * 指示器条Bitmap，拖拽模式
     */
    private Bitmap dragNormalBitmap;
    /*
     * 命中指示器条Bitmap，拖拽模式
     */
    private Bitmap dragLightBitmap;
    /*
     * 指示器向上滑动的距离
     */
    private int slideDistance;
    /*
     * 拖拽模式下的指示器的padding
     */
    private int dragPadding;
    /*
     * 当前的Bitmap
     */
    private Bitmap currentDragBitmap;
    /*
     * 是否正在拖拽
     */
    private boolean isDragging;
    /**
     * Runs on the main looper, so hideRunnable executes on the UI thread.
     */
    private Handler handler;
    Launcher launcher;
    private IndicatorDragToastTask hideRunnable = new IndicatorDragToastTask(this);
    private Rect drawRect = new Rect();
    /**
     * Package-private and set outside this class. While true, it suppresses both the drag bar and
     * the yiya bitmap.
     */
    boolean isLauncherHidden;

    public HomeIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /*
     * 初始化
     */
    public final void init(final Context context) {
        // Theme bitmaps are loaded once at construction, falling back to the built-in drawables.
        handler = new Handler(Looper.getMainLooper());
        final ThemeResources tr = ThemeLoader.getInstance().getThemeResources(context);
        yiyaBitmap = tr.loadBitmapWithDefault("launcher_theme_indicator_item_yiya", R.drawable.launcher_indicator_item_yiya, true);
        darkBitmap = tr.loadBitmapWithDefault("launcher_theme_indicator_item_dark", R.drawable.launcher_indicator_item_dark, true);
        lightBitmap = tr.loadBitmapWithDefault("launcher_theme_indicator_item_light", R.drawable.launcher_indicator_item_light, true);
        // The slide distance is the edit bar height minus the hotseat height. Example: 120 - 80
        // moves the bar 40 px up.
        slideDistance = getResources().getDimensionPixelSize(R.dimen.workspace_edit_height)
                - getResources().getDimensionPixelSize(R.dimen.hotseat_bar_height);
        dragPadding = getResources().getDimensionPixelSize(R.dimen.drop_target_drag_padding);
    }

    public final void setLauncher(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void drawIndicator(final Canvas canvas) {
        final int left;
        // Centres the drag bar in the view. Example: a 720-wide view and a 600-wide bar give left
        // 60 and right 660.
        if (isDragging && !isLauncherHidden && currentDragBitmap != null) {//绘制正在拖动的指示器
            drawRect.set(
                    (getWidth() - currentDragBitmap.getWidth()) / 2,
                    (getHeight() - currentDragBitmap.getHeight()) / 2,
                    (getWidth() - currentDragBitmap.getWidth()) / 2 + currentDragBitmap.getWidth(),
                    (getHeight() - currentDragBitmap.getHeight()) / 2 + currentDragBitmap.getHeight());
            canvas.drawBitmap(currentDragBitmap, null, drawRect, paint);
        } else {//不在拖动指示器
            // setLauncher must have been called before the first draw outside a drag, because
            // launcher is dereferenced here.
            final boolean isYiya = !isLauncherHidden && launcher.getLauncherUI().isYiyaEnabled();
            // With yiya, pageCount gaps are counted instead of pageCount - 1, which adds the gap
            // after the yiya bitmap. Example: 3 dots 10 px wide with spacing 8 give 46 without
            // yiya and 54 with it.
            final int space = isYiya ? (pageCount * darkBitmap.getWidth() + (pageCount) * itemSpacing)
                    : (pageCount * darkBitmap.getWidth() + (pageCount - 1) * itemSpacing);
            // Centres the whole group, including the yiya width. Example: a 720-wide view with
            // space 46 and no yiya gives x = 337.
            final int x = (getWidth() - (isYiya ? yiyaBitmap.getWidth() : 0) - space) / 2;
            final int y = (getHeight() - darkBitmap.getHeight()) / 2;

            if (isYiya) {//画壹呀
                left = yiyaBitmap.getWidth() + itemSpacing;
                final int yiyaY = (getHeight() - yiyaBitmap.getHeight()) / 2;
                canvas.drawBitmap(yiyaBitmap, x, yiyaY, paint);
            } else {
                left = 0;
            }

            // Dot i sits at x + left + i * (itemSpacing + dot width). Example: i = 2 lands at 337
            // + 36 = 373. The light bitmap reuses the dark one's position, so the two are expected
            // to be the same size.
            for (int i = 0; i < pageCount; i++) {//画指示器
                if (i == currentIndex) {
                    canvas.drawBitmap(lightBitmap, x + left + i * (itemSpacing + darkBitmap.getWidth()), y, paint);
                } else {
                    canvas.drawBitmap(darkBitmap, x + left + i * (itemSpacing + darkBitmap.getWidth()), y, paint);
                }
            }
        }
    }

    /**
     * Intentionally empty; drag setup happens in the two-argument onDragStart.
     */
    @Override
    public final void onDragStart() {

    }

    /**
     * 滑出指示器条，显示出工作区编辑条
     */
    public final void slideOut(final boolean animate) {
        // Only an end value is given, so the animation runs from the current translation to
        // -slideDistance. A duration of 0 still goes through the animator, so the listener runs
        // either way.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", new float[]{-slideDistance});
        anim.setDuration(animate ? 300 : 0);
        anim.addListener(new SlideOutListener(this));
        anim.start();
    }

    /**
     * 滑入指示器条条，隐藏工作区编辑条
     */
    public final void slideIn(final boolean animate) {
        // Starts explicitly at -slideDistance, so the bar jumps there first even if it was not
        // already slid out.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", new float[]{-slideDistance, 0});
        anim.setDuration(animate ? 300 : 0);
        anim.addListener(new ConnCallbackImpl(this));
        anim.start();
    }

    @Override
    public final boolean isDropEnabled() {
        // Drop is enabled so enter and exit events arrive, but acceptDrop returns false, which
        // leaves onDrop empty.
        return true;
    }

    @Override
    public final void onDrop(final DragObject item) {
    }

    @Override
    public final void onDragEnter(final DragObject item) {
        currentDragBitmap = getDragLightBitmap();
        invalidate();
        // Removing the callback before posting keeps exactly one pending hideRunnable, even after
        // repeated enters.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 500);
    }

    @Override
    public final void onDragOver(final DragObject item) {
    }

    @Override
    public final void onDragExit(final DragObject item) {
        currentDragBitmap = getDragNormalBitmap();
        invalidate();
        // Leaving within 500 ms cancels hideRunnable before it runs.
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public final boolean acceptDrop(final DragObject item) {
        return false;
    }

    @Override
    public final void getLocationOnScreen2(final int[] loc) {
        // Reports the position in drag-layer coordinates, as the drag system compares it against
        // them.
        final DragLayer dTemp = launcher.getDragLayer();
        dTemp.getLocationInDragLayer(this, loc);
    }

    @Override
    public final void onDragStart(final DragSource source, final List items) {
        isDragging = true;
        currentDragBitmap = getDragNormalBitmap();
        invalidate();

        //提示用户可以拖动指示器
        final int toastTimes = SettingsManager.getInstance().launcherModule.getIntWithDefault("key_indicator_drag_toast_times", 0);
        // The tip is shown only while the stored count is 0 or less, and the count is then
        // incremented, so it appears once.
        if (toastTimes <= 0) {
            final Toast toast = Toast.makeText(getContext(), R.string.indicator_drag_tips, Toast.LENGTH_SHORT);
            toast.show();
            SettingsManager.getInstance().launcherModule.setInt("key_indicator_drag_toast_times", toastTimes + 1);
        }
    }

    @Override
    public final void onDragEnd() {
        isDragging = false;
        // Clearing the bitmap switches drawIndicator back to the dots and getHitRect2 back to the
        // plain rect.
        currentDragBitmap = null;
        invalidate();
    }

    @Override
    public final void getHitRect2(final Rect rect) {
        super.getHitRect(rect);
        // During a drag, the rect is narrowed to the bar's width and grown by dragPadding above
        // and below. Example: a 720-wide view with a 600-wide bar gives left + 60 and right - 60.
        if (currentDragBitmap != null) {
            rect.left += ((getWidth() - currentDragBitmap.getWidth()) / 2);
            rect.right -= ((getWidth() - currentDragBitmap.getWidth()) / 2);
            rect.top -= dragPadding;
            rect.bottom += dragPadding;
        }
    }

    /*
     * 获得拖拽模式下指示器条普通情况的Bitmap
     */
    private Bitmap getDragNormalBitmap() {
        // Decoded on first use and then reused for every later drag.
        if (dragNormalBitmap == null) {
            dragNormalBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_indicator_drag_normal);
        }
        return dragNormalBitmap;
    }

    /*
     * 获得拖拽模式下指示器条命中的Bitmap
     */
    private Bitmap getDragLightBitmap() {
        if (dragLightBitmap == null) {
            dragLightBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_indicator_drag_light);
        }
        return dragLightBitmap;
    }
}
