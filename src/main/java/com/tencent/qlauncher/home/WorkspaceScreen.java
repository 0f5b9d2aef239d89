/*
 * One workspace page: a RelativeLayout around the CellLayout that holds items, with buttons added
 * on demand. setEditMode adds a centered add button. setDeleteButtonVisible adds a right-aligned
 * button showing a home image on the current screen and a delete image elsewhere. onClick turns
 * these buttons into screen removal or addition. Touches are checked for a triple tap, and onDraw
 * paints an edit background whose opacity setBackgroundAlpha controls.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;

public class WorkspaceScreen extends RelativeLayout implements View.OnClickListener {

    private final Paint paint = new Paint();
    private boolean editMode = false;

    private Launcher launcher;

    /**
     * Triple-tap state: clickCount counts single-pointer ACTION_UP events in the current run, and
     * lastClickTime holds the time of the previous one in milliseconds, or 0 after a reset.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;

    private CellLayout cellLayout;
    private ImageView addButton;
    private ImageView deleteButton;

    private Drawable background;

    /**
     * Expected from 0 to 1; at 0, onDraw skips the background entirely.
     */
    private float backgroundAlpha;

    public WorkspaceScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Required for onDraw to run, since a ViewGroup skips drawing itself by default.
        setWillNotDraw(false);
        // The context must be the Launcher activity, or this cast throws.
        launcher = (Launcher) context;
        background = getResources().getDrawable(R.drawable.launcher_edit_celllayout_bg);
    }

    public WorkspaceScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cellLayout = (CellLayout) findViewById(R.id.cell_layout);
    }

    public final CellLayout getCellLayout() {
        return cellLayout;
    }

    public final void enableHardwareLayer() {
        cellLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public final void disableHardwareLayer() {
        cellLayout.setLayerType(View.LAYER_TYPE_NONE, paint);
    }

    public final void buildCellLayer() {
        cellLayout.buildLayer();
    }

    public final void setEditMode(boolean editMode) {
        // Acts only on a real change, so repeated calls neither add a second add button nor remove
        // one twice.
        if (this.editMode != editMode) {
            this.editMode = editMode;

            if (this.editMode) {
                if (addButton == null) {
                    addButton = new ImageView(getContext(), null);
                    addButton.setImageDrawable(getResources().getDrawable(R.drawable.launcher_screen_add_button));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    addButton.setScaleType(ImageView.ScaleType.CENTER);
                    addView(addButton, lp);
                    addButton.setOnClickListener(this);
                }
            } else if (addButton != null) {
                removeView(addButton);
                addButton = null;
            }
        }
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    public final void setDeleteButtonVisible(boolean visible) {
        if (visible) {
            // The image is chosen only when the button is created, based on whether this page is
            // the current screen at that moment; it is not updated if the current screen changes
            // while the button exists.
            if (deleteButton == null) {
                deleteButton = new ImageView(getContext(), null);
                LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteButton.setScaleType(ImageView.ScaleType.CENTER);
                int p = getResources().getDimensionPixelOffset(R.dimen.screen_deletebtn_padding);
                deleteButton.setPadding(p, p, p, p);
                addView(deleteButton, lp);
                deleteButton.setOnClickListener(this);
                Workspace workspace = launcher.getWorkspace();

                if (workspace.getCurrentScreen() == workspace.indexOfChild(this)) {
                    deleteButton.setImageResource(R.drawable.launcher_screen_home_button);
                } else {
                    deleteButton.setImageResource(R.drawable.launcher_screen_delete_button);
                }
            }
        } else {
            if (deleteButton != null) {
                removeView(deleteButton);
                deleteButton = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Workspace workspace = launcher.getLauncherUI().getWorkspace();
        if (v == deleteButton) {
            // The page index comes from launcher.getWorkspace(), while removal and collecting go
            // through the launcher UI's workspace.
            Workspace underlyingWorkspace = launcher.getWorkspace();
            int whichScreen = underlyingWorkspace.indexOfChild(this);
            // The current screen is never removed; a click on its button does nothing.
            if (underlyingWorkspace.getCurrentScreen() != whichScreen) {
                workspace.removeScreen(whichScreen);
                workspace.collectShortcutsFrom(whichScreen);
            }
        } else if (v == addButton) {
            // Leaving edit mode removes this add button first; then the delete button appears and
            // a new screen is added.
            if (editMode) {
                setEditMode(false);
                setDeleteButtonVisible(true);
                workspace.addScreen(getContext(), true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // A completed triple tap consumes the event without passing it to RelativeLayout.
        if (detectTripleTap(event)) {
            launcher.getLauncherUI().recordTripleClick();
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * Returns true on the third ACTION_UP when each up comes less than 500 ms after the previous
     * one. Ups at 0, 300 and 600 ms give counts 1, 2 and 3 and return true on the last, while a
     * 700 ms gap resets the count to 1. Any event with more than one pointer clears the state.
     */
    private boolean detectTripleTap(MotionEvent event) {
        int ptrCount = event.getPointerCount();
        if (ptrCount > 1) {
            this.clickCount = 0;
            this.lastClickTime = 0;
        } else {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                this.clickCount++;

                if (System.currentTimeMillis() - lastClickTime < 500) {
                    if (this.clickCount == 3) {
                        this.clickCount = 0;
                        this.lastClickTime = 0;
                        return true;
                    }
                } else {
                    this.clickCount = 1;
                }

                // Stored on every single-pointer up, including the one that restarted the count.
                this.lastClickTime = System.currentTimeMillis();
            }
        }

        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // Cancel long press for all children
        final int count = getChildCount();
        // Forwarded to every direct child, including any add or delete button.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.cancelLongPress();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundAlpha != 0.0f && background != null) {
            // An alpha of 0.5 becomes 127 after the int cast.
            background.setAlpha((int) (backgroundAlpha * 255));
            // The bottom 10 pixels of the page are left uncovered by the background.
            background.setBounds(0, 0, getWidth(), getHeight() - 10);
            background.draw(canvas);
        }
    }

    public final void setBackgroundAlpha(float alpha) {
        // Redraws only when the value actually changes.
        if (backgroundAlpha != alpha) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

}
