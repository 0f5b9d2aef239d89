/*
 * Runs one drag-and-drop gesture at a time for the launcher. Touch events enter through
 * onInterceptTouchEvent, which records the down point, and onTouchEvent, which during a drag moves
 * the DragView, hit-tests the registered drop targets, sends enter, over and exit callbacks, and
 * drives edge scrolling through a main-thread Handler and ScrollRunnable. startDrag must follow a
 * down seen by onInterceptTouchEvent, because it measures the touch offset from that point. On
 * release the gesture ends as a fling when a fling target and vector exist, and as a drop
 * otherwise. finishDrag then removes the view and schedules the status bar to return, and cancel
 * and abort report failure through the source's onDrop.
 */
package com.tencent.qlauncher.drag;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.edit.WorkSpaceEdit;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.home.DeleteDropTarget;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.PrivateDropTarget;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.thumbnail.ThumbnailManageView;
import com.tencent.qube.display.DisplayHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DragController {
    Launcher launcher;
    /**
     * True from startDrag until finishDrag; it keeps finishDrag and abortDrag from running twice
     * and gates onTouchEvent.
     */
    private boolean dragging;
    /**
     * Each startDrag creates a fresh one, and it is passed to every target and source callback
     * with the drop coordinates, flags and items; it stays set after the drag ends.
     */
    private DragObject dragObject = null;
    /**
     * Last down point, already clamped to the drag layer; startDrag subtracts the view position
     * from it to get the touch offset.
     */
    private int motionDownX;
    private int motionDownY;
    private Handler handler;
    private VelocityTracker velocityTracker = null;
    /**
     * Window whose soft keyboard startDrag hides; set through setWindowToken.
     */
    private IBinder windowToken = null;
    private InputMethodManager inputMethodManager = null;
    private Rect dropRect = new Rect();
    /**
     * Receives target-local drop coordinates from findDropTargetAt; completeFling reuses the
     * values left by the last move.
     */
    private final int[] tmpLocation = new int[2];
    /**
     * Last clamped move position, read by ScrollRunnable to recheck the scroll zone after each
     * page.
     */
    int[] lastMotion = new int[2];
    /**
     * DropTarget entries in registration order; hit testing walks them from the end, so later ones
     * win where they overlap.
     */
    private ArrayList dropTargets = new ArrayList();
    private ArrayList dragListeners = new ArrayList();
    // 0: no scroll pending, 1: outer zone (slow scroll), 2: inner zone (fast scroll)
    int scrollState = 0;
    private ScrollRunnable scrollRunnable = new ScrollRunnable(this);
    /**
     * Time the current scroll callback was scheduled; switching zones subtracts the elapsed time
     * from the new delay.
     */
    private long scrollStartTime;
    /**
     * Width in pixels of the fast inner zone at each edge; the slow outer band runs from here out
     * to outScrollZone.
     */
    private int scrollZone;
    private int outScrollZone;
    /**
     * When set, a point inside it cancels any pending edge scroll.
     */
    private RectF scrollExcludeRect;
    private DropTarget lastDropTarget;
    /**
     * When null, getFlingVector returns null and every release ends in dropAt.
     */
    private DropTarget flingTarget;
    private View moveTarget;
    /**
     * Fling threshold in pixels per second, the config integer times display density: 250 at
     * density 2 gives 500.
     */
    protected int flingToDeleteMinVelocity;
    private int maxFlingVelocity;
    /**
     * Shared output of clampToDragLayer; callers copy both values before the next call.
     */
    private int[] clampPoint = new int[2];
    private Rect dragLayerRect = new Rect();

    public DragController(Launcher launcher) {
        this.launcher = launcher;
        // Bound to the main looper, so scroll callbacks run on the UI thread alongside touch
        // handling.
        this.handler = new Handler(Looper.getMainLooper());
        this.scrollZone = launcher.getResources().getDimensionPixelSize(R.dimen.scroll_zone);
        this.outScrollZone = launcher.getResources().getDimensionPixelSize(R.dimen.out_scroll_zone);
        Resources resources = launcher.getResources();
        float density = resources.getDisplayMetrics().density;
        this.flingToDeleteMinVelocity = ((int) (resources.getInteger(R.integer.config_flingToDeleteMinVelocity) * density));
        this.maxFlingVelocity = ViewConfiguration.get(this.launcher).getScaledMaximumFlingVelocity();
    }

    /**
     * Begins a drag whose view's top-left sits at (dragLayerX, dragLayerY). isShowSmallIcon hides
     * the status bar, and scheduleClear shows it again later.
     */
    public final void startDrag(Bitmap bitmap, int dragLayerX, int dragLayerY, DragSource source, List items, float scale, int viewOffsetX, int viewOffsetY, boolean isShowSmallIcon) {
        if (isShowSmallIcon) {
            DisplayHelper.getInstance();
            DisplayHelper.hideStatusBar(this.launcher);
        }
        if (this.inputMethodManager == null) {
            this.inputMethodManager = ((InputMethodManager) this.launcher.getSystemService("input_method"));
        }
        // Closes any open soft keyboard on the registered window before the drag begins.
        this.inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0);
        // Listeners are not told about drags from ThumbnailManageView or WorkSpaceEdit; finishDrag
        // skips onDragEnd for the same sources, so starts and ends stay paired.
        if ((!(source instanceof ThumbnailManageView)) && (!(source instanceof WorkSpaceEdit))) {
            Iterator iterator = this.dragListeners.iterator();
            while (iterator.hasNext()) {
                ((DragListener) iterator.next()).onDragStart(source, items);
            }
        }
        // Offset of the touch from the view's top-left: a down at (300, 500) with the view at
        // (260, 450) gives (40, 50), so the view keeps that grip as it follows the finger.
        int touchOffsetX = this.motionDownX - dragLayerX;
        int touchOffsetY = this.motionDownY - dragLayerY;
        this.dragging = true;
        this.dragObject = new DragObject();
        this.dragObject.offsetX = (this.motionDownX - dragLayerX);
        this.dragObject.offsetY = (this.motionDownY - dragLayerY);
        this.dragObject.cancelled = false;
        this.dragObject.dragSource = source;
        this.dragObject.dragItems = items;
        // dragging is already true here, so cancelDrag really aborts, telling the source the drag
        // failed; the status bar is also restored at once.
        if (bitmap == null) {
            cancelDrag();
            DisplayHelper.getInstance();
            DisplayHelper.showStatusBar(this.launcher);
            return;
        }
        this.dragObject.dragView = new DragView(this.launcher, bitmap, touchOffsetX, touchOffsetY, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scale, viewOffsetX, viewOffsetY);
        this.dragObject.dragView.showAt(this.motionDownX, this.motionDownY);
        // Runs one move at once so a drop target under the start point gets onDragEnter before any
        // real move.
        handleMoveEvent(this.motionDownX, this.motionDownY);
    }

    /**
     * Consumes every key event while a drag is in progress.
     */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.dragging;
    }

    public final boolean isDragging() {
        return this.dragging;
    }

    public final void cancelDrag() {
        abortDrag(false);
    }

    /**
     * Ends a drag without a drop. It clears AppShortcut selection, exits the hovered target,
     * reports failure to the source with clearAll passed through, then tears down; it does nothing
     * when no drag is active.
     */
    public final void abortDrag(boolean clearAll) {
        if (!this.dragging) {
            return;
        }
        this.dragObject.cancelled = true;
        if ((this.dragObject.dragItems != null) && (!this.dragObject.dragItems.isEmpty())) {
            Iterator iterator = this.dragObject.dragItems.iterator();
            while (iterator.hasNext()) {
                ItemInfo itemInfo = ((DragItem) iterator.next()).modelItem;
                if ((itemInfo instanceof AppShortcut)) {
                    ((AppShortcut) itemInfo).selected = false;
                }
            }
        }
        if (this.lastDropTarget != null) {
            this.lastDropTarget.onDragExit(this.dragObject);
        }
        // dragEnded is set only on this abort path, before the source's onDrop.
        this.dragObject.dragEnded = true;
        this.dragObject.dragSource.onDrop(null, this.dragObject, false, clearAll);
        if (this.launcher != null) {
            this.launcher.getLauncherUI().onDragFinished();
        }
        finishDrag();
    }

    /**
     * Shared teardown for drop, fling and abort. The dragging check makes a second call a no-op,
     * and ACTION_UP calls it after dropAt or completeFling have run.
     */
    private void finishDrag() {
        if (!this.dragging) {
            return;
        }
        this.dragging = false;
        scheduleClear();
        if ((!(this.dragObject.dragSource instanceof ThumbnailManageView)) && (!(this.dragObject.dragSource instanceof WorkSpaceEdit))) {
            Iterator iterator = this.dragListeners.iterator();
            while (iterator.hasNext()) {
                ((DragListener) iterator.next()).onDragEnd();
            }
        }
        // The view is removed and released here; dragObject itself is kept.
        if (this.dragObject.dragView != null) {
            this.dragObject.dragView.removeFromLayer();
            this.dragObject.dragView = null;
        }
    }

    /**
     * Clamps a point into the drag layer's visible rect in scrolled coordinates, with right and
     * bottom exclusive: for a rect 0..720 and no scroll, x = 800 gives 719 and x = -5 gives 0.
     * Returns the shared clampPoint array.
     */
    private int[] clampToDragLayer(float x, float y) {
        DragLayer dragLayer = this.launcher.getDragLayer();
        dragLayer.getLocalVisibleRect(this.dragLayerRect);
        this.clampPoint[0] = ((int) Math.max(this.dragLayerRect.left - dragLayer.getScrollX(), Math.min(x, this.dragLayerRect.right - dragLayer.getScrollX() - 1)));
        this.clampPoint[1] = ((int) Math.max(this.dragLayerRect.top - dragLayer.getScrollY(), Math.min(y, this.dragLayerRect.bottom - dragLayer.getScrollY() - 1)));
        return this.clampPoint;
    }

    /**
     * Records the down point and forgets the last target; a release during a drag is completed
     * here. Returns whether a drag is active.
     */
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Every event feeds the velocity tracker so a fling can be measured at release.
        trackVelocity(event);
        int[] tmpClampPos = clampToDragLayer(event.getX(), event.getY());
        int x = tmpClampPos[0];
        int y = tmpClampPos[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.motionDownX = x;
                this.motionDownY = y;
                this.lastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                if (this.dragging) {
                    PointF flingVector = getFlingVector(this.dragObject.dragSource);
                    if (flingVector != null) {
                        completeFling(x, y, flingVector);
                    } else {
                        dropAt(x, y);
                    }
                }
                // Runs even when no drag was active; finishDrag returns at once then.
                finishDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return this.dragging;
    }

    /**
     * Shows the status bar 500 ms later through the drag layer, or at once when there is no drag
     * layer; does nothing without a launcher.
     */
    private void scheduleClear() {
        if (this.launcher == null) {
            return;
        }
        if (this.launcher.getDragLayer() != null) {
            this.launcher.getDragLayer().postDelayed(new ClearDragRunnable(this), 500L);
            return;
        }
        DisplayHelper.getInstance();
        DisplayHelper.showStatusBar(this.launcher);
    }

    public final void setMoveTarget(View view) {
        this.moveTarget = view;
    }

    /**
     * Forwards focus moves to the view set by setMoveTarget; returns false when none is set.
     */
    public final boolean dispatchUnhandledMove(View focused, int direction) {
        return (this.moveTarget != null) && (this.moveTarget.dispatchUnhandledMove(focused, direction));
    }

    /**
     * True when leaving a Folder for a PrivateDropTarget or DeleteDropTarget.
     */
    private static boolean isFolderToDeleteTarget(DropTarget oldTarget, DropTarget newTarget) {
        return ((oldTarget instanceof Folder)) && (((newTarget instanceof PrivateDropTarget)) || ((newTarget instanceof DeleteDropTarget)));
    }

    /**
     * Order matters: the hovered target must be updated before checkScrollZone, which scrolls only
     * when lastDropTarget is a ScrollableDropTarget. lastMotion is kept for ScrollRunnable.
     */
    private void handleMoveEvent(int x, int y) {
        this.dragObject.dragView.updatePosition(x, y);
        DropTarget dropTarget = findDropTargetAt(x, y, this.tmpLocation);
        // On a hit these are relative to the target; on a miss tmpLocation keeps the screen
        // position of the last enabled target examined.
        this.dragObject.dropX = this.tmpLocation[0];
        this.dragObject.dropY = this.tmpLocation[1];
        this.lastMotion[0] = x;
        this.lastMotion[1] = y;
        setCurrentDropTarget(dropTarget);
        checkScrollZone(x, y);
    }

    /**
     * On a change of target, the previous one gets onDragExit and the new one onDragEnter. The
     * current target gets onDragOver on every call, and a null target only exits the old one.
     */
    private void setCurrentDropTarget(DropTarget dropTarget) {
        if (dropTarget != null) {
            if (this.lastDropTarget != dropTarget) {
                if (this.lastDropTarget != null) {
                    // folderToDelete is recomputed only on a switch between two non-null targets;
                    // moving to empty space leaves it as it was.
                    this.dragObject.folderToDelete = isFolderToDeleteTarget(this.lastDropTarget, dropTarget);
                    this.lastDropTarget.onDragExit(this.dragObject);
                }
                // A new target gets onDragEnter, then onDragOver on every move while it stays.
                dropTarget.onDragEnter(this.dragObject);
            }
            dropTarget.onDragOver(this.dragObject);
        } else if (this.lastDropTarget != null) {
            this.lastDropTarget.onDragExit(this.dragObject);
        }
        this.lastDropTarget = dropTarget;
    }

    /**
     * Schedules or cancels edge paging, with direction 0 paging left and 1 right. The inner zone
     * waits 500 ms and the outer band 1000 ms. Moving between them reschedules with the remaining
     * time: entering the outer band at t = 0 and the inner zone at t = 300 posts after 500 - 300 =
     * 200 ms, never below 0.
     */
    final void checkScrollZone(int x, int y) {
        boolean inScrollArea = false;
        if (this.scrollExcludeRect != null) {
            inScrollArea = this.scrollExcludeRect.contains(x, y);
        }
        // The exclude check runs first but only matters for a scrollable target; any other target
        // leaves the scroll state as it is.
        if (!(this.lastDropTarget instanceof ScrollableDropTarget)) {
            return;
        }
        ScrollableDropTarget scrollTarget = (ScrollableDropTarget) this.lastDropTarget;
        if (inScrollArea) {
            if (this.scrollState != 0) {
                this.scrollState = 0;
                this.scrollRunnable.setScroll(1, scrollTarget);
                this.handler.removeCallbacks(this.scrollRunnable);
                scrollTarget.cancelPagingForDrag();
            }
            return;
        }
        if (x < this.scrollZone) {
            // scrollState is set before asking the target, so if onEnterScrollArea declines, later
            // moves in the same zone do not ask again until the state is reset.
            if (this.scrollState == 0) {
                this.scrollState = 2;
                if (!scrollTarget.onEnterScrollArea(x, y, 0)) {
                    return;
                }
                this.scrollRunnable.setScroll(0, scrollTarget);
                this.handler.postDelayed(this.scrollRunnable, 500L);
                this.scrollStartTime = System.currentTimeMillis();
            } else if (this.scrollState == 1) {
                // If the target declines here, the return comes before removeCallbacks, so the
                // callback already posted keeps its old delay.
                this.scrollState = 2;
                if (!scrollTarget.onEnterScrollArea(x, y, 0)) {
                    return;
                }
                this.handler.removeCallbacks(this.scrollRunnable);
                this.scrollRunnable.setScroll(0, scrollTarget);
                long delay = 500L - (System.currentTimeMillis() - this.scrollStartTime);
                this.handler.postDelayed(this.scrollRunnable, Math.max(0L, delay));
                this.scrollStartTime = System.currentTimeMillis();
            }
        } else if (x < this.outScrollZone) {
            if (this.scrollState == 0) {
                this.scrollState = 1;
                if (!scrollTarget.onEnterScrollArea(x, y, 0)) {
                    return;
                }
                this.scrollRunnable.setScroll(0, scrollTarget);
                this.handler.postDelayed(this.scrollRunnable, 1000L);
                this.scrollStartTime = System.currentTimeMillis();
            } else if (this.scrollState == 2) {
                this.scrollState = 1;
                if (!scrollTarget.onEnterScrollArea(x, y, 0)) {
                    return;
                }
                this.handler.removeCallbacks(this.scrollRunnable);
                this.scrollRunnable.setScroll(0, scrollTarget);
                long delay = 1000L - (System.currentTimeMillis() - this.scrollStartTime);
                this.handler.postDelayed(this.scrollRunnable, Math.max(0L, delay));
                this.scrollStartTime = System.currentTimeMillis();
            }
        } else if (x > this.containerView.getWidth() - this.scrollZone) {
            if (this.scrollState == 0) {
                this.scrollState = 2;
                if (!scrollTarget.onEnterScrollArea(x, y, 1)) {
                    return;
                }
                this.scrollRunnable.setScroll(1, scrollTarget);
                this.handler.postDelayed(this.scrollRunnable, 500L);
                this.scrollStartTime = System.currentTimeMillis();
            } else if (this.scrollState == 1) {
                this.scrollState = 2;
                if (!scrollTarget.onEnterScrollArea(x, y, 1)) {
                    return;
                }
                this.handler.removeCallbacks(this.scrollRunnable);
                this.scrollRunnable.setScroll(1, scrollTarget);
                long delay = 500L - (System.currentTimeMillis() - this.scrollStartTime);
                this.handler.postDelayed(this.scrollRunnable, Math.max(0L, delay));
                this.scrollStartTime = System.currentTimeMillis();
            }
        } else if (x > this.containerView.getWidth() - this.outScrollZone) {
            if (this.scrollState == 0) {
                this.scrollState = 1;
                if (!scrollTarget.onEnterScrollArea(x, y, 1)) {
                    return;
                }
                this.scrollRunnable.setScroll(1, scrollTarget);
                this.handler.postDelayed(this.scrollRunnable, 1000L);
                this.scrollStartTime = System.currentTimeMillis();
            } else if (this.scrollState == 2) {
                this.scrollState = 1;
                if (!scrollTarget.onEnterScrollArea(x, y, 1)) {
                    return;
                }
                this.handler.removeCallbacks(this.scrollRunnable);
                this.scrollRunnable.setScroll(1, scrollTarget);
                long delay = 1000L - (System.currentTimeMillis() - this.scrollStartTime);
                this.handler.postDelayed(this.scrollRunnable, Math.max(0L, delay));
                this.scrollStartTime = System.currentTimeMillis();
            }
        } else if (this.scrollState != 0) {
            this.scrollState = 0;
            this.scrollRunnable.setScroll(1, scrollTarget);
            this.handler.removeCallbacks(this.scrollRunnable);
            scrollTarget.cancelPagingForDrag();
        }
    }

    /**
     * Handles and consumes every event while a drag is active; returns false otherwise.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.dragging) {
            return false;
        }
        trackVelocity(event);
        int action = event.getAction();
        int[] tmpClampPos = clampToDragLayer(event.getX(), event.getY());
        int x = tmpClampPos[0];
        int y = tmpClampPos[1];
        switch (action) {
            // A down during a drag restarts the scroll state.
            case MotionEvent.ACTION_DOWN:
                this.motionDownX = x;
                this.motionDownY = y;
                this.scrollState = 0;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The final move delivers onDragOver at the release point before the drop, and
                // removing the pending scroll stops any page turn after release.
                handleMoveEvent(x, y);
                this.handler.removeCallbacks(this.scrollRunnable);
                if (this.dragging) {
                    PointF flingVector = getFlingVector(this.dragObject.dragSource);
                    if (flingVector != null) {
                        completeFling(x, y, flingVector);
                    } else {
                        dropAt(x, y);
                    }
                }
                finishDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    /**
     * Returns the velocity when a release counts as a fling: a fling target exists, the y velocity
     * in pixels per second (capped at maxFlingVelocity) is below flingToDeleteMinVelocity, and the
     * angle test passes.
     */
    private PointF getFlingVector(DragSource source) {
        if ((this.flingTarget == null) || (source == null)) {
            return null;
        }
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        if (this.velocityTracker.getYVelocity() < this.flingToDeleteMinVelocity) {
            PointF velocity = new PointF(this.velocityTracker.getXVelocity(), this.velocityTracker.getYVelocity());
            PointF upVector = new PointF(0.0F, -1.0F);
            // dx and dy are absolute differences from the unit up vector, so the angle lies
            // between 0 and 90 degrees and passes when it is at least 35. A velocity of (100,
            // -1000) gives atan(999 / 100), about 84 degrees, and passes; (1000, -100) gives about
            // 6 degrees and fails. When dx and dy are both zero the result is NaN and the test
            // fails.
            double dx = Math.abs(upVector.x - velocity.x);
            double dy = Math.abs(upVector.y - velocity.y);
            float angle = (float) Math.atan(dy / dx);
            if ((angle <= 3.141592653589793D - Math.toRadians(35.0D)) && (angle >= Math.toRadians(35.0D))) {
                return velocity;
            }
            return null;
        }
        return null;
    }

    /**
     * Creates the tracker on the first event and keeps it for the controller's lifetime.
     */
    private void trackVelocity(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
    }

    /**
     * A fling ends the drag at flingTarget whatever is under the finger. It exits the hovered
     * target, runs an enter and exit pair on the fling target, drops there if accepted, and always
     * reports success to the source, with drop coordinates taken from the last move.
     */
    private void completeFling(float x, float y, PointF velocity) {
        this.dragObject.dropX = this.tmpLocation[0];
        this.dragObject.dropY = this.tmpLocation[1];
        if ((this.lastDropTarget != null) && (this.flingTarget != this.lastDropTarget)) {
            this.lastDropTarget.onDragExit(this.dragObject);
        }
        this.flingTarget.onDragEnter(this.dragObject);
        this.dragObject.cancelled = true;
        this.flingTarget.onDragExit(this.dragObject);
        if (this.flingTarget.acceptDrop(this.dragObject)) {
            this.flingTarget.onDrop(this.dragObject);
        }
        // flingTarget must be a View for this cast.
        this.dragObject.dragSource.onDrop((View) this.flingTarget, this.dragObject, true, false);
    }

    /**
     * Hit-tests again at the release point rather than using lastDropTarget.
     */
    private void dropAt(float x, float y) {
        boolean acceptDrop = false;
        DropTarget dropTarget = findDropTargetAt((int) x, (int) y, this.tmpLocation);
        this.dragObject.dropX = this.tmpLocation[0];
        this.dragObject.dropY = this.tmpLocation[1];
        // Dragged AppShortcut entries lose their selected mark whether or not the drop is
        // accepted.
        if ((this.dragObject.dragItems != null) && (!this.dragObject.dragItems.isEmpty())) {
            Iterator iterator = this.dragObject.dragItems.iterator();
            while (iterator.hasNext()) {
                ItemInfo itemInfo = ((DragItem) iterator.next()).modelItem;
                if ((itemInfo instanceof AppShortcut)) {
                    ((AppShortcut) itemInfo).selected = false;
                }
            }
        }
        if (dropTarget != null) {
            // cancelled is set before acceptDrop, onDrop and onDragExit, in that order. Only
            // an accepted drop reports success. With no target, onDrop gets null and false.
            this.dragObject.cancelled = true;
            if (dropTarget.acceptDrop(this.dragObject)) {
                acceptDrop = true;
                dropTarget.onDrop(this.dragObject);
            }
            dropTarget.onDragExit(this.dragObject);
        }
        // The cast requires every registered target to be a View; null passes through when nothing
        // was hit.
        this.dragObject.dragSource.onDrop((View) dropTarget, this.dragObject, acceptDrop, false);
        this.launcher.getLauncherUI().onDragFinished();
    }

    /**
     * Finds the topmost enabled target containing (x, y) in screen coordinates and writes the
     * point relative to it into location. The hit rect starts in parent coordinates and is shifted
     * by the on-screen offset: left 100, top 200 at screen (100, 260) shifts it by (0, 60), and
     * then x = 150, y = 300 gives location (50, 40).
     */
    private DropTarget findDropTargetAt(int x, int y, int[] location) {
        Rect rect = this.dropRect;
        ArrayList targets = this.dropTargets;
        int count = targets.size();
        for (int index = count - 1; index >= 0; index--) {
            DropTarget dropTarget = (DropTarget) targets.get(index);
            if (dropTarget.isDropEnabled()) {
                dropTarget.getHitRect2(rect);
                dropTarget.getLocationOnScreen2(location);
                rect.offset(location[0] - dropTarget.getLeft(), location[1] - dropTarget.getTop());
                // dropX and dropY hold the raw point during the search; callers overwrite them
                // afterwards.
                this.dragObject.dropX = x;
                this.dragObject.dropY = y;
                if ((!rect.contains(x, y)))
                    continue;
                location[0] = (x - location[0]);
                location[1] = (y - location[1]);
                return dropTarget;
            }
        }
        return null;
    }

    public final void setWindowToken(IBinder token) {
        this.windowToken = token;
    }

    /**
     * The list keeps duplicates, so a listener added twice gets each callback twice.
     */
    public final void addDragListener(DragListener listener) {
        this.dragListeners.add(listener);
    }

    public final void removeDragListener(DragListener listener) {
        this.dragListeners.remove(listener);
    }

    public final void addDropTarget(DropTarget target) {
        this.dropTargets.add(target);
    }

    /**
     * Removes only the first copy of a target added more than once.
     */
    public final void removeDropTarget(DropTarget target) {
        this.dropTargets.remove(target);
    }

    /**
     * Gives the width for the right-edge scroll zones in checkScrollZone.
     */
    private View containerView;

    public final void setContainerView(View view) {
        this.containerView = view;
    }
}
