/*
 * An abstract layout for a bottom desktop menu, driven by a progress value clamped to 0..1. It
 * dims the screen with a black scrim and slides its children up as progress grows. Subclasses
 * react through onProgressChanged. Down and move events go to a gesture detector; up or cancel
 * asks the launcher UI to show or hide the menu. onFinishInflate must run before any touch, since
 * it creates the detector and the launcher reference.
 */
package com.tencent.qlauncher.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.v2.MenuPanel;

public abstract class BaseDesktopMenu extends RelativeLayout {
    protected float dragOffset = 0;
    protected float touchDownY;
    protected float progress;

    protected GestureDetector gestureDetector;
    protected MenuPanel callback;
    protected Paint scrimPaint = new Paint();

    protected Launcher launcher;

    public BaseDesktopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrimPaint.setColor(0xff000000);
    }

    public final float getProgress() {
        return progress;
    }

    public final void setProgress(float p) {
        if (p > 1) {
            p = 1;
        } else if (p < 0) {
            p = 0;
        }
        // The subclass hook runs before the field is stored, so getProgress inside it still
        // returns the previous value.
        onProgressChanged(p);
        progress = p;
        invalidate();
    }

    public abstract void onProgressChanged(float p);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnLongClickListener(null);
        // The view's context must be a Launcher, or this cast throws ClassCastException.
        launcher = ((Launcher) getContext());
        gestureDetector = new GestureDetector(getContext(), new MenuGestureListener(this));
    }

    protected static int cachedHeight = 0;

    public static int getMenuHeight() {
        if (cachedHeight == 0) {
            // Twice the menu item height plus twice the quick switch height, computed once and
            // shared by all instances. If the result is 0, it is recomputed on every call.
            cachedHeight = LauncherApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.launcher_menu_item_hight) * 2 + LauncherApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.quick_switch_height) * 2;
        }
        return cachedHeight;
    }

    public final void setCallback(MenuPanel cb) {
        callback = cb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    protected final void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                gestureDetector.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Short or upward drags keep the menu, longer drags dismiss it
                if (dragOffset == 0 || dragOffset < -1 || touchDownY < BaseDesktopMenu.getMenuHeight() * 0.2f) {
                    // With a menu height of 400 px, a touch that went down above y = 80 always
                    // keeps the menu open.
                    launcher.getLauncherUI().showDesktopMenu(0);
                } else {
                    launcher.getLauncherUI().hideDesktopMenu();
                }
                // Cleared so the next gesture does not inherit this drag distance.
                dragOffset = 0;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At zero progress neither the scrim nor the children are drawn.
        if (progress > 0) {
            // Alpha tops out at 128 for full progress, so progress 0.5 gives 64.
            scrimPaint.setAlpha((int) (progress * 128));
            canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
            canvas.save();
            // Slide the menu content up from the bottom as progress grows
            canvas.translate(0, (1 - progress) * BaseDesktopMenu.getMenuHeight());
            // With progress 0.25 and a 400 px menu height, children are drawn 300 px lower; the
            // restore undoes the shift.
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }
}
