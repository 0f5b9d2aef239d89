/*
 * Hosts a horizontally scrolling strip of browser windows with close-all, add and home buttons,
 * and a dock indicator bar showing which window is current. Callbacks from the scroll view are
 * passed on to a WebMultiListener, and each one is silently ignored when no listener is set. A
 * Handler on the main looper runs queued window additions and the delayed fade-out of the
 * indicator. The indicator's width is the screen width divided by the number of window holders,
 * and its offset is that width times the window index. windowsContainer is assigned only in
 * onFinishInflate, so the methods that use it need that call to have happened.
 */
package com.tencent.qube.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;

public class QubeWebMultiContainer extends RelativeLayout implements Handler.Callback, MultiWindowCallback {

    /**
     * Handler message codes handled in handleMessage.
     */
    private static final int MSG_DISMISS_INDICATOR = 1;
    private static final int MSG_ADD_WINDOW = 2;

    final ImageView dockbarIndicator;

    private final Interpolator interpolator;
    private MultiWindowsHorizontalScrollView windowsContainer;
    private ImageView closeAllButton;
    private ImageView addWindowButton;
    private ImageView windowToHomeButton;

    private ValueAnimator alphaAnimator;
    /**
     * Set when the fade-in starts. While it is true, showIndicator only cancels a pending
     * dismissal instead of starting a new fade-in.
     */
    boolean indicatorAnimating;
    final Handler handler;

    WebMultiListener listener;

    public QubeWebMultiContainer(Context context) {
        this(context, null);
    }

    public QubeWebMultiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.browser_multiwindows_horizontal_container, this);

        dockbarIndicator = (ImageView) findViewById(R.id.mutiwindows_dockbar_indicator);

        interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        // Bound to the main looper, so window additions and indicator fades run on the UI thread
        // whichever thread sends the message.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public final void sendWindowMessage(final WebViewHolder tab) {
        // The window is added later, when the main thread handles MSG_ADD_WINDOW.
        final Message msg = new Message();
        msg.what = MSG_ADD_WINDOW;
        msg.obj = tab;
        handler.sendMessage(msg);
    }

    public final void setListener(final WebMultiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void showIndicator() {
        if (indicatorAnimating) {
            handler.removeMessages(MSG_DISMISS_INDICATOR);
        } else {
            // Needs at least one holder, because zero holders would divide by zero. For example,
            // 720 pixels with 3 windows gives a width of 240, and index 2 gives an offset of 480.
            int windowCount = BrowserEngine.getInstance().getHolderManager().getHolders().size();
            int windowWidth = ConfigManager.getInstance().getScreenWidth() / windowCount;
            dockbarIndicator.getLayoutParams().width = windowWidth;
            int currentIndex = windowsContainer.findVisibleIndex();
            dockbarIndicator.setTranslationX(windowWidth * currentIndex);

            dockbarIndicator.setAlpha(0f);
            dockbarIndicator.setVisibility(VISIBLE);

            indicatorAnimating = true;
            // With a single target value the animator starts from the current alpha, which was
            // just set to 0, and fades in over 150 ms.
            alphaAnimator = ObjectAnimator.ofFloat(dockbarIndicator, "alpha", 1f);
            dockbarIndicator.clearAnimation();
            alphaAnimator.setDuration(150);
            alphaAnimator.start();
        }
    }

    @Override
    public final void updateIndicator(final float translation) {
        int dockbarIndicatorWidth = dockbarIndicator.getWidth();
        int index = windowsContainer.getPressedIndex();
        // translation is a fraction of one window width, and it slides the indicator left from the
        // pressed index, e.g. width 240, index 1 and 0.25 give 240 - 60 = 180.
        float curTranslationX = index * dockbarIndicatorWidth - dockbarIndicatorWidth * translation;
        dockbarIndicator.setTranslationX(curTranslationX);
    }

    @Override
    public final void markWindowRead(final WebViewHolder tab) {
        if (listener != null) {
            listener.sendReadMsg(tab);
        }
    }

    @Override
    public final void updateWindowNumber() {
        if (listener != null) {
            listener.updateMultiWindowNumber();
        }
    }

    public final void refreshWindows() {
        windowsContainer.scrollToLast();
    }

    @Override
    public final void switchToWindow(final int windowId) {
        if (listener != null) {
            WebViewHolder tab = BrowserEngine.getInstance().getHolderManager().getHolderById(windowId);
            if (tab != null) {
                listener.switchViewMode(0, tab);
            }
        }
    }

    @Override
    public final void startAddWindowAnimation() {
        if (listener != null) {
            listener.startAddWindowSecondAnimation();
        }
    }

    @Override
    public final boolean isAnimationLocked() {
        return listener == null ? false : listener.isAnimationLocked();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADD_WINDOW:
                WebViewHolder wt = (WebViewHolder) msg.obj;
                windowsContainer.addWindow(wt);
                break;
            case MSG_DISMISS_INDICATOR:
                alphaAnimator = ObjectAnimator.ofFloat(dockbarIndicator, "alpha", 0f);
                alphaAnimator.setDuration(400);
                alphaAnimator.addListener(new IndicatorFadeListener(this));
                alphaAnimator.start();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        windowsContainer = (MultiWindowsHorizontalScrollView) findViewById(R.id.windows_container);
        windowsContainer.setCallback(this);

        closeAllButton = (ImageView) findViewById(R.id.close_all_windows);
        closeAllButton.setOnClickListener(new CloseAllClickListener(this));

        addWindowButton = (ImageView) findViewById(R.id.add_new_window);
        addWindowButton.setOnClickListener(new AddWindowClickListener(this));

        windowToHomeButton = (ImageView) findViewById(R.id.window_to_home);
        windowToHomeButton.setOnClickListener(new ToHomeClickListener(this));
    }

    public final void showWindowsBar() {
        final View bar = findViewById(R.id.windows_bar_layout);
        bar.setVisibility(View.VISIBLE);

        final ValueAnimator ani = ObjectAnimator.ofFloat(bar, "alpha", 0f, 1f);
        ani.setDuration(300);
        ani.start();
    }

    /**
     * Same fade-in as showWindowsBar, with BarFadeInListener added.
     */
    public final void showWindowsBarAnimated() {
        final View bar = findViewById(R.id.windows_bar_layout);
        bar.setVisibility(View.VISIBLE);

        final ValueAnimator ani = ObjectAnimator.ofFloat(bar, "alpha", 0f, 1f);
        ani.setDuration(300);
        ani.addListener(new BarFadeInListener(this));
        ani.start();
    }

    public final void selectWindowAndHideBar(final int windowId) {
        // Selects the window first, then hides the bar at once without animating.
        windowsContainer.setCurrentWindow(windowId);
        findViewById(R.id.windows_bar_layout).setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Notifies the holder manager on every non-visible value, GONE or INVISIBLE, including
        // repeated calls.
        if (visibility != View.VISIBLE) {
            BrowserEngine.getInstance().getHolderManager().onBarHidden();
        }
    }

    @Override
    public final void onCloseAllWindows() {
        if (listener != null) {
            listener.finishActivity();
        }
    }

    @Override
    public final void resetCurrentWindow(WebViewHolder delWnd) {
        if (listener != null && delWnd != null) {
            listener.resetCurrentController(delWnd);
        }
    }

    public final Rect getWindowsRect() {
        return windowsContainer.getLayoutRect();
    }

    @Override
    public final void animateIndicator(int index, int velocity) {
        // Speed is at least 3150 pixels per second, and the duration is distance divided by speed.
        // For example, width 240 and index 2 give a target of 480; from 300 that is 180 / 3150
        // seconds, about 57 ms.
        int indicatorVelocity = Math.max(3150, Math.abs(velocity));
        int indicatorWidth = dockbarIndicator.getWidth();
        int indicatorCurTranslation = indicatorWidth * index;
        final float indicatorDisX = indicatorCurTranslation - dockbarIndicator.getTranslationX();
        float timeFactor = indicatorDisX / (float) indicatorVelocity;
        int indicatorDuration = Math.round(Math.abs(timeFactor) * 1000);
        // Animates the x property, starting from the current translationX and ending at the target
        // offset.
        final ValueAnimator ani = ObjectAnimator.ofFloat(dockbarIndicator, "x", dockbarIndicator.getTranslationX(), indicatorCurTranslation);
        ani.setDuration(indicatorDuration);
        ani.setInterpolator(interpolator);
        ani.addListener(new WindowAnimEndListener(this));
        ani.start();
    }

}
