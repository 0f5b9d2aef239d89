/*
 * Draws the page-load progress bar for one WebViewHolder, reading and writing its progress and
 * targetProgress fields. setState, startLoadingIfNeeded and setProgressValue set a target, and
 * AnimationTask moves the shown progress toward it frame by frame. Each frame calls invalidate, so
 * onDraw paints a drawable as wide as that share of the screen. Every visibility change goes
 * through setVisibility, which also informs the EditListener, and the bar hides itself once a
 * finished load reaches full.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qube.ThemeResources;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.remote.wup.net.NetworkUtil;

/**
 * 浏览器进度条实现
 */

public class QubeBrowserProgress extends View {

    public QubeBrowserProgress(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // The background is transparent so that only the drawable shows, and the drawable is
        // loaded for the theme current at construction.
        this.setBackgroundColor(Color.TRANSPARENT);
        loadDrawable();
    }

    public final void setListener(EditListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前进度当前进度
     */
    public final void setState(WebViewHolder pagestate) {
        progressState = pagestate;
        if (progressState != null) {
            // Progress from 20 up to below 100 starts the animation, 100 or more hides the bar,
            // and below 20 leaves it as it is.
            if (progressState.progress >= 20 && progressState.progress < 100) {
                startAnimation();
            } else if (progressState.progress >= 100) {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改进度条背景
     */
    public final void loadDrawable() {
        // Runs once from the constructor, so a later theme change needs another call to swap the
        // drawable.
        int themeIndex = BrowserEngine.getThemeIndex();
        int barIndex = ThemeResources.progressBarIds[themeIndex];
        barDrawable = getResources().getDrawable(barIndex);
    }

    /**
     * 按当前进度绘制进度条
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barDrawable != null && progressState != null) {
            // The width scales the configured screen width, not the view's own width: 720 px at
            // progress 45 gives 324.
            int width = (int) (ConfigManager.getInstance().
                    getScreenWidth() * progressState.progress / 100);
            int height = getHeight();
            barDrawable.setBounds(0, 0, width, height);
            barDrawable.draw(canvas);
        }
    }
    
    /**
     * 统一通过这个方法来修改进度条显示、隐藏。
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // visible mirrors the value that was set, while the listener gets the inverse, which is
        // true when the bar is not visible.
        this.visible = visibility == View.VISIBLE;
        if (this.listener != null) {
            listener.onVisibilityChanged(!this.visible);
        }
    }

    /**
     * 开始进度条动画显示
     */
    private void startAnimation() {
        if (progressState != null) {
            setVisibility(View.VISIBLE);
            // finished records whether the target already reaches 100, so the task knows to hide
            // the bar at the end.
            if (progressState.targetProgress >= 100) {
                finished = true;
            } else {
                finished = false;
            }
            // Step rate per millisecond: 0.004 when getNetworkCount equals TYPE_WIFI and 0.016
            // otherwise, so a 16 ms frame closes 6.4% or 25.6% of the gap.
            if (NetworkUtil.getNetworkCount(this.getContext()) == NetworkUtil.TYPE_WIFI)
            {
                progress = 4.0f / 1000;
            } else {
                progress = 16.0f / 1000;
            }
            // startTime is reset so the first frame counts elapsed time from now, and removing
            // before posting keeps a single task queued.
            startTime = System.currentTimeMillis();
            removeCallbacks(animationTask);
            post(animationTask);
        }
    }

    /**
     * 检测进度条是否需要是否启动刷新逻辑
     */
    public final void startLoadingIfNeeded(int i, String url) {
        if (progressState == null) {
            return;
        }
        // Restarts only for a URL other than the home URL, for i other than 1, 2 and 3, and while
        // the bar is hidden or a load is finished; the bar then jumps to 20 with a target of 90.
        if (!BitmapFileUtils.getHomeUrl().equals(url) && (i != 1 && i != 2 && i != 3)
                && (!visible || finished)) {
            progressState.progress = 20;
            progressState.targetProgress = 90F;
            startAnimation();
        }
    }

    /**
     * 更新进度条的进度信息
     */
    public final void setProgressValue(int i) {
        if (progressState != null) {
            // targetProgress only grows, and equal or lower values are dropped. A repeated 100
            // after it has already reached 100 hides the bar.
            if (i > progressState.targetProgress) {
                progressState.targetProgress = i;
                if (i >= 100) {
                    finished = true;
                }
                // Reposting restarts a task that stopped after catching up. startTime is not reset
                // here, so after a pause the first frame's elapsed time is long and share caps at
                // 1, jumping straight to the target.
                removeCallbacks(animationTask);
                post(animationTask);
            } else if (i == 100 && progressState.targetProgress == 100) {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared with AnimationTask, which reads and advances it.
     */
    WebViewHolder progressState;
    // 判断是否需要停止进度调，即使没加载完成
    boolean finished;

    // 计算进度条刷新的速度
    float progress;

    // 进度加载到最新值时的时间戳
    long startTime;

    // 判断当前是否在显示进度
    private boolean visible;

    /**
     * A single instance lets removeCallbacks cancel a pending frame before a new one is posted.
     */
    final Runnable animationTask = new AnimationTask(this);

    // 进度条图片资源
    private Drawable barDrawable;

    private EditListener listener;

    /**
     * One frame of the bar: the shown progress closes on the target by the step rate per ms of the
     * time since the last frame; a finished bar hides once it is full.
     */
    static final class AnimationTask implements Runnable {
        private final QubeBrowserProgress bar;

        AnimationTask(QubeBrowserProgress bar) {
            this.bar = bar;
        }

        @Override
        public void run() {
            WebViewHolder state = bar.progressState;
            if (state == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // share is the step rate times the elapsed milliseconds, capped at 1; with 0.016 and
            // 20 ms it is 0.32, moving progress from 40 to 40 + (90 − 40) × 0.32 = 56.
            float share = Math.min(1f, bar.progress * (now - bar.startTime));
            bar.startTime = now;
            state.progress += (state.targetProgress - state.progress) * share;
            // Only a finished load snaps to 100 and hides. The 99.5 threshold is needed because
            // each frame closes only a fraction of the gap, so progress never reaches the target
            // exactly.
            if (bar.finished && state.progress >= 99.5f) {
                state.progress = 100;
                bar.invalidate();
                bar.setVisibility(View.GONE);
                return;
            }
            bar.invalidate();
            // A bar that has caught up with its target waits for the next progress value.
            if (Math.abs(state.targetProgress - state.progress) >= 0.5f) {
                bar.postDelayed(this, 16);
            }
        }
    }
}
