/*
 * Header bar holding a DeleteDropTarget that appears while a drag is in progress. attachToLauncher
 * registers the bar as a drag listener and the delete target as a drag source and current source;
 * detachFromLauncher undoes each step and hides the bar. Entering a drag fades and slides the bar
 * in, and exiting reverses it, unless markSuppressHide skipped that one hide. The animators and
 * child references are created in onFinishInflate, so attaching and drag callbacks require
 * inflation to have finished.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qlauncher.home.DeleteDropTarget;
import com.tencent.qlauncher.home.DragHost;
import com.tencent.qlauncher.home.Launcher;

import java.util.List;

public class WebhubHeaderBar extends LinearLayout implements DragListener, DragHost {
    private DeleteDropTarget deleteTarget;
    private FrameLayout deleteTargetContainer;

    /**
     * One-shot flag: set by markSuppressHide and consumed by the next onDragExit.
     */
    private boolean suppressHide = false;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Bar height in pixels, used as the distance the bar slides above its resting position.
     */
    private int barHeight;
    private ImageView dividerView;

    public WebhubHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final void attachToLauncher(Launcher launcher, DragController dragController) {
        dragController.addDragListener((DragListener) this);
        dragController.addDragSource((DragSource) deleteTarget);
        deleteTarget.setLauncher(launcher);
        deleteTarget.setDragHost(this);
        dragController.setCurrentDragSource((DragSource) deleteTarget);
    }

    public final void detachFromLauncher(Launcher launcher, DragController dragController) {
        dragController.removeDragListener((DragListener) this);
        dragController.removeDragSource(deleteTarget);
        deleteTarget.setLauncher((Launcher) null);
        deleteTarget.setDragHost((DragHost) null);
        dragController.setCurrentDragSource((DragSource) null);
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deleteTargetContainer = (FrameLayout) findViewById(R.id.delete_target_container);
        deleteTarget = (DeleteDropTarget) findViewById(R.id.delete_target);
        dividerView = (ImageView) findViewById(R.id.drop_target_divier);
        barHeight = getResources().getDimensionPixelSize(R.dimen.drop_target_bar_height);
        
        // Show animation: alpha goes from 0 to 1 with deceleration while translationY goes from
        // -barHeight to 0, both together over 300 ms.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0f, 1f });
        fadeInAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator = new AnimatorSet();
        showAnimator.play(fadeInAnimator)
                    .with(ObjectAnimator.ofFloat(this, "translationY", new float[] { -barHeight, 0 }));
        showAnimator.setDuration(300L);
        showAnimator.addListener(new ShowAnimatorListener(this));
        
        // The hide animators give only an end value, so they start from the current alpha and
        // offset, and a hide that interrupts a half-finished show continues from where it stopped.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0f });
        fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator = new AnimatorSet();
        hideAnimator.play(fadeOutAnimator)
                    .with(ObjectAnimator.ofFloat(this, "translationY", new float[] { -barHeight }));
        hideAnimator.setDuration(300L);
        hideAnimator.addListener(new HideAnimatorListener(this));
    }

    @Override
    public final void onDragEnter(DragObject dragObj, List path) {
        deleteTarget.setDragActive(true);
        deleteTargetContainer.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.GONE);
        deleteTarget.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_close_hub_icon, 0, 0, 0);
        deleteTarget.setText(getResources().getText(R.string.header_bar_drop_target_close));
        
        // The running hide is cancelled before the show starts, so the two animators do not fight
        // over alpha and translationY.
        hideAnimator.cancel();
        showAnimator.start();
    }

    @Override
    public final void onDragExit() {
        // The target always leaves drag-active state, even when the hide is suppressed.
        deleteTarget.setDragActive(false);
        if (!suppressHide) {
            showAnimator.cancel();
            hideAnimator.start();
        } else {
            // A suppressed exit leaves the bar shown and clears the flag, so the following exit
            // hides it normally.
            suppressHide = false;
        }
    }

    @Override
    public final void markSuppressHide() {
        suppressHide = true;
    }
}
