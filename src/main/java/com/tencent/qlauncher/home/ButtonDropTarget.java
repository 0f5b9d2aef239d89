/*
 * A text view that serves as a drop target during drags and by default accepts nothing: acceptDrop
 * returns false and onDrop is empty, so subclasses supply the real behaviour. Whether drops are
 * enabled follows the active flag set through setActive. On drag enter the target gives its own
 * paint to the drag view. Its hit area is its normal hit rect stretched down by dragPadding, and
 * its location is taken in drag layer coordinates, so setLauncher must be called before any drag
 * reaches it.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;


import com.tencent.qlauncher.R;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DropTarget;

/**
 * Implements a DropTarget.
 */
public class ButtonDropTarget extends TextView implements DropTarget {
    protected Launcher launcher;
    protected DragController dragController;

    protected final Paint paint = new Paint();
    protected boolean active;
    protected int dragPadding;
    /** Holds the target's hover tint (its colour filter), which the drag view takes over the target. */
    protected final ImageView iconView = new ImageView(getContext());

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Extra pixels added below the hit rect in getHitRect2.
        dragPadding = getResources().getDimensionPixelSize(R.dimen.drop_target_drag_padding);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The header bar that holds this target (it can be asked to stay open after a drop). */
    protected DropTargetCallback dropTargetCallback;

    public final void setDropTargetCallback(DropTargetCallback callback) {
        this.dropTargetCallback = callback;
    }

    public final void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public void onDrop(DragObject d) {
    }

    @Override
    public void onDragEnter(DragObject d) {
        // The drag view gets this same Paint object, not a copy made here, so later changes to
        // paint show on the drag view.
        d.dragView.setPaint(paint);
    }

    @Override
    public final void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public final boolean isDropEnabled() {
        // Active starts false, so a new target is disabled until setActive(true).
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Rejects every drop unless a subclass overrides this.
        return false;
    }

    @Override
    public void getHitRect2(Rect rect) {
        super.getHitRect(rect);
        // For a hit rect with bottom 100 and a padding of 12, the bottom becomes 112, widening
        // only the lower edge.
        rect.bottom += dragPadding;
    }

    @Override
    public void getLocationOnScreen2(int[] loc) {
        // Throws NullPointerException if setLauncher has not been called yet.
        this.launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

}
