package com.tencent.qlauncher.edit.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter-backed view group whose items scroll on either axis. It keeps the item count, the first
 * shown position and the selection, and hands taps and long presses to its listeners.
 */
public abstract class TwoWayAdapterView extends ViewGroup {
    /** Adapter position of the first child. */
    int firstPosition = 0;
    int itemCount;
    int oldItemCount;
    /** Set when the adapter data changed and the next layout must rebuild the children. */
    boolean dataChanged;
    boolean inLayout = false;
    /** While set, requestLayout is ignored (the view is laying out or rebuilding itself). */
    boolean blockLayoutRequests = false;

    int selectedPosition = -1;
    long selectedRowId = Long.MIN_VALUE;
    int nextSelectedPosition = -1;
    long nextSelectedRowId = Long.MIN_VALUE;
    int oldSelectedPosition = -1;
    long oldSelectedRowId = Long.MIN_VALUE;

    private GridItemClickListener itemClickListener;
    private GridSelectionListener selectionListener;
    private PostLayoutRunnable postLayout;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Adapter getAdapter();

    /** Returns position when it can be selected, else -1. */
    abstract int lookForSelectablePosition(int position, boolean lookDown);

    /** Lays out the children; the base has none to place. */
    protected void layoutItems() {
    }

    public void setOnItemClickListener(GridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSelectionListener(GridSelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Tells the selection listener that the item at position was picked. */
    public boolean performItemClick(View view, int position, long id) {
        if (selectionListener != null) {
            playSoundEffect(0);
            selectionListener.onItemSelected(this, view, position, id);
            return true;
        }
        return false;
    }

    boolean performItemLongClick(View view, int position, long id) {
        boolean handled = false;
        if (itemClickListener != null) {
            handled = itemClickListener.onItemLongClick(this, view, position, id);
        }
        if (handled) {
            performHapticFeedback(0);
        }
        return handled;
    }

    public long getItemIdAtPosition(int position) {
        Adapter adapter = getAdapter();
        return (adapter == null || position < 0 || position >= adapter.getCount()) ? Long.MIN_VALUE
                : adapter.getItemId(position);
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getSelectedItemPosition() {
        return nextSelectedPosition;
    }

    @Override
    public void requestLayout() {
        if (!blockLayoutRequests && !inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        if (changed) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).forceLayout();
            }
        }
        layoutItems();
        inLayout = false;
    }

    final void setSelectedPositionInt(int position) {
        selectedPosition = position;
        selectedRowId = getItemIdAtPosition(position);
    }

    final void setNextSelectedPositionInt(int position) {
        nextSelectedPosition = position;
        nextSelectedRowId = getItemIdAtPosition(position);
    }

    /** The view takes focus only while it has items. */
    final void checkFocus() {
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getCount() == 0;
        setFocusable(!empty);
        setFocusableInTouchMode(!empty);
    }

    /**
     * When the selection moved, remembers it and shows it: at once, or once the current layout
     * and data change are over.
     */
    final void checkSelectionChanged() {
        if (selectedPosition != oldSelectedPosition || selectedRowId != oldSelectedRowId) {
            oldSelectedPosition = selectedPosition;
            oldSelectedRowId = selectedRowId;
            if (inLayout || blockLayoutRequests || dataChanged) {
                if (postLayout == null) {
                    postLayout = new PostLayoutRunnable(this);
                }
                postLayout.post(postLayout);
            } else {
                layoutChildren(this);
            }
        }
    }

    /** Marks the selected child and lays the children out again. */
    static void layoutChildren(TwoWayAdapterView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(view.firstPosition + i == view.selectedPosition);
        }
        view.requestLayout();
    }
}
