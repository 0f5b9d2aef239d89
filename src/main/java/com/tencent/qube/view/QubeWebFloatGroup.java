/*
 * Switches a full-screen overlay between a small floating button and a web panel that fills the
 * group, and each show method hides the other one. showFloatButton ends the panel's edit mode,
 * hides the panel and creates the button on first use. showWebPanel hides the button and creates
 * the panel on first use. While the panel is visible, touches go straight to it and a first Back
 * or Menu press returns to the button. Page load progress drives the expanded flag, and the
 * button's position is saved relative to the space it can move in.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.engine.webview.WebViewHolder;

public class QubeWebFloatGroup extends FrameLayout {
    int buttonSize;
    EditListener listener;
    WebFloatPanel webPanel;
    FloatButton floatButton;
    /**
     * Starts true; within this class only setPageState and setExpanded change it.
     */
    boolean expanded = true;
    WebViewHolder pageState;

    public QubeWebFloatGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(EditListener listener) {
        this.listener = listener;
    }

    public final void setPageState(WebViewHolder webViewHolder) {
        // Progress from 20 up to but not including 100 collapses, and 100 or more expands. Below
        // 20 the current state is kept, so a page at 10 changes nothing and one at 50 collapses. A
        // null holder is stored but leaves the state alone.
        this.pageState = webViewHolder;
        if (this.pageState != null) {
            if (this.pageState.progress >= 20.0f && this.pageState.progress < 100.0f) {
                setExpanded(false);
            } else if (this.pageState.progress >= 100.0f) {
                setExpanded(true);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Making the group visible always brings up the floating button, which also hides the
        // panel; showWebPanel redoes its own steps after this call.
        if (visibility == VISIBLE) {
            showFloatButton();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ConfigChangeTask runs on the UI thread 400 ms after the change rather than at once.
        postDelayed(new ConfigChangeTask(this), 400);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a press counts, so repeats and the up event fall through to
        // normal dispatch. Consuming Back or Menu here closes the panel without the key reaching
        // anything else.
        if ((isWebPanelShowing()) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                showFloatButton();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the panel is visible, touches skip normal child dispatch and go straight to the
        // panel.
        return isWebPanelShowing() ? this.webPanel.dispatchTouchEvent(ev)
                : super.dispatchTouchEvent(ev);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A hidden or not yet created panel is not told here; only the flag is stored.
        if (isWebPanelShowing()) {
            this.webPanel.applyExpandedState();
        }
    }

    public final void showFloatButton() {
        if (this.webPanel != null) {
            // Edit mode is finished before the panel is hidden.
            this.webPanel.finishEditMode(null);
            this.webPanel.setVisibility(View.GONE);
        }
        if (this.floatButton == null) {
            // The button is built once, sized from floatbtn_size and pinned top-left; animateIn
            // runs only on this first creation.
            this.floatButton = new FloatButton(this, getContext());
            int skinIndex = BrowserEngine.getThemeIndex();
            // The theme index picks the background from ThemeResources.skinBackgrounds;
            // refreshSkin repeats this when the theme changes.
            this.floatButton.setBackgroundResource(ThemeResources.skinBackgrounds[skinIndex]);
            this.buttonSize = getResources().getDimensionPixelSize(R.dimen.floatbtn_size);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buttonSize,
                    buttonSize);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            addView(this.floatButton, layoutParams);
            this.floatButton.animateIn();
        }
        this.floatButton.setVisibility(View.VISIBLE);
    }

    public final void showWebPanel() {
        // This runs showFloatButton, which hides the panel and may create the button, so the steps
        // after it hide the button again and show the panel; the button therefore exists after the
        // first call.
        setVisibility(View.VISIBLE);
        if (this.floatButton != null) {
            this.floatButton.setVisibility(View.GONE);
        }
        if (this.webPanel == null) {
            this.webPanel = new WebFloatPanel(this, getContext());
            addView(this.webPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        this.webPanel.show();
    }

    final boolean isWebPanelShowing() {
        return this.webPanel != null && this.webPanel.getVisibility() == View.VISIBLE;
    }

    public final void reportButtonPosition() {
        // Each coordinate is divided by the screen size minus buttonSize, the range the button's
        // top-left corner can travel, so the saved point is relative rather than in pixels.
        // Nothing is saved before the button exists.
        if (this.floatButton != null) {
            float positionX = this.floatButton.getPositionX()
                    / (this.screenWidth - this.buttonSize);
            float positionY = this.floatButton.getPositionY()
                    / (this.screenHeight - this.buttonSize);

            FloatButtonPrefs.savePosition(getContext(), new PointF(positionX, positionY));
        }
    }

    public final void refreshSkin() {
        int skinIndex = BrowserEngine.getThemeIndex();
        if (floatButton != null) {
            floatButton.setBackgroundResource(ThemeResources.skinBackgrounds[skinIndex]);
        }
        if (webPanel != null) {
            webPanel.applySkin();
        }
    }

    int screenWidth;
    int screenHeight;
    /**
     * Each of these four arrays is a permutation of the indices 0 to 4.
     */
    static final int[] SEQUENCE_ASC = {
        0, 1, 2, 3, 4
    };
    static final int[] SEQUENCE_DESC = {
        4, 3, 2, 1, 0
    };
    static final int[] SEQUENCE_SHIFT_A = {
        2, 1, 0, 4, 3
    };
    static final int[] SEQUENCE_SHIFT_B = {
        3, 4, 0, 1, 2
    };
}
