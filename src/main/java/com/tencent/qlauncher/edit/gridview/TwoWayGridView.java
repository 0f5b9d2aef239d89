/*
 * Grid adapter view whose items scroll either vertically or horizontally, depending on the
 * inherited scrollVertically flag. Measuring, layout, gap filling, selection and arrow-key
 * movement go to a GridLayoutHelper made for that orientation, and onMeasure replaces it whenever
 * the flag no longer matches. Styled attributes seed spacing, lanes, column width, row height,
 * column and row counts and stretch mode through setters that request layout only on a real
 * change. Key events become selection moves, and the scrollbar overrides report positions in units
 * of 100 per grid line, based on columnsCount or rowsCount.
 */
package com.tencent.qlauncher.edit.gridview;

import com.tencent.qlauncher.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Adapter;
import android.widget.ListAdapter;


public class TwoWayGridView extends TwoWayAbsListView {

    // lays out the grid for the current scroll orientation
    protected GridLayoutHelper layoutHelper;

    /**
     * Per-line item counts used by motion lookup, layout animation and the scrollbar math; they
     * start at -1 and must be positive before any of those run, since they serve as divisors and
     * loop steps.
     */
    int columnsCount = -1;
    int rowsCount = -1;

    int measuredHorizontalSpacing = 0;
    int measuredVerticalSpacing = 0;

    int horizontalSpacing;
    int verticalSpacing;

    int columnWidth;
    int measuredColumnWidth;
    int rowHeight;
    int measuredRowHeight;

    int numColumns;
    int numRows;

    /**
     * Default lane count; the constructor's lanes attribute also falls back to 2.
     */
    int lanes = 2;

    View emptyView = null;
    View headerView = null;
    int stretchMode = 3;

    /**
     * Scratch rectangle reused by onFocusChanged for each child's bounds, so no Rect is allocated
     * per child.
     */
    private final Rect tempRect = new Rect();

    @Override
    public final Adapter getAdapter() {
        // Returns the ListAdapter given to setAdapter, or null before one is set.
        return getListAdapter();
    }

    public TwoWayGridView(Context context) {
        super(context);
        // The helper is cleared and then built for whatever orientation scrollVertically holds at
        // this point; onMeasure rebuilds it if that changes.
        layoutHelper = null;
        initLayoutHelper();
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutHelper = null;

        // Indices are positions in R.styleable.TwoWayGridView as the setters show them: 1 and 2
        // the spacings, 3 lanes, 4 column width, 5 row height, 6 and 7 the column and row counts,
        // 0 the stretch mode.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TwoWayGridView, defStyle, 0);
        setHorizontalSpacing(attributes.getDimensionPixelOffset(1, 0));
        setVerticalSpacing(attributes.getDimensionPixelOffset(2, 0));

        int lanes = attributes.getInt(3, 2);
        // Fallback values keep unset attributes from overriding the fields: negative lanes or
        // stretch mode and non-positive sizes are skipped, while the counts are always applied
        // with a fallback of 1.
        if (lanes >= 0) {
            setLanes(lanes);
        }

        int columnWidth = attributes.getDimensionPixelOffset(4, -1);
        if (columnWidth > 0) {
            setColumnWidth(columnWidth);
        }

        int rowHeight = attributes.getDimensionPixelOffset(5, -1);
        if (rowHeight > 0) {
            setRowHeight(rowHeight);
        }

        setNumColumns(attributes.getInt(6, 1));
        setNumRows(attributes.getInt(7, 1));

        int stretchMode = attributes.getInt(0, -1);
        if (stretchMode >= 0) {
            setStretchMode(stretchMode);
        }

        attributes.recycle();

        initLayoutHelper();
    }

    private void initLayoutHelper() {
        // Every later measure, layout, gap-fill and selection call goes through whichever helper
        // this leaves in place.
        if (scrollVertically) {
            layoutHelper = new VerticalGridLayoutHelper(this);
        } else {
            layoutHelper = new HorizontalGridLayoutHelper(this);
        }
    }

    private ListAdapter getListAdapter() {
        return listAdapter;
    }

    public final void setAdapter(ListAdapter adapter) {
        // The old adapter must stop notifying this view before it is replaced, or its data changes
        // would keep triggering layouts.
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(dataSetObserver);
        }

        // Clears the current children and the recycled views, which belong to the previous
        // adapter's item types.
        resetList();
        recycleBin.clear();

        listAdapter = adapter;

        // The previous selection is forgotten so no stale row id is matched against the new data.
        oldSelectedPosition = -1;
        oldSelectedRowId = Long.MIN_VALUE;

        if (listAdapter != null) {
            oldItemCount = itemCount;
            itemCount = listAdapter.getCount();
            // dataChanged makes the next layout, and any key handling before it, treat item
            // positions as new.
            dataChanged = true;
            checkFocus();

            dataSetObserver = new AdapterDataSetObserver(this);
            listAdapter.registerDataSetObserver(dataSetObserver);
            // The recycle bin is sized to the new adapter's view types before any view is built
            // from it.
            recycleBin.setViewTypeCount(listAdapter.getViewTypeCount());

            int newPos;
            // The first selection is the last item when stacking from the bottom and the first
            // item otherwise; in touch mode both resolve to -1, so nothing is selected.
            if (stackFromBottom) {
                newPos = lookForSelectablePosition(itemCount - 1, false);
            } else {
                newPos = lookForSelectablePosition(0, true);
            }
            setSelectedPositionInt(newPos);
            setNextSelectedPositionInt(newPos);
            checkSelectionChanged();
        } else {
            checkFocus();
            checkSelectionChanged();
        }

        // Layout is requested in both branches so the children reflect the new adapter, or the
        // lack of one.
        requestLayout();
    }

    @Override
    final int lookForSelectablePosition(int position, boolean searchDirection) {
        // searchDirection is not used: the position comes back unchanged if it lies in 0 to
        // itemCount - 1 and as -1 otherwise, e.g. position 5 with 5 items gives -1.
        if (listAdapter == null || isInTouchMode()) {
            return -1;
        }
        return position < 0 || position >= itemCount ? -1 : position;
    }

    @Override
    final void fillGap(boolean focusLayoutRestoreView) {
        // Filling space opened up by a scroll depends on orientation, so it is left to the helper.
        layoutHelper.fillGridGap(focusLayoutRestoreView);
    }

    @Override
    final int findMotionRow(int y) {
        // Tests only the first child of each line by stepping columnsCount children at a time.
        // From the top it returns the first line whose bottom is at or below y, and from the
        // bottom the first line, going upward, whose top is at or above y. E.g. with 3 columns and
        // 7 children it checks children 0, 3 and 6, and a hit on child 3 returns firstPosition +
        // 3; -1 means there are no children or no line matched.
        int columnCount = getChildCount();
        if (columnCount > 0) {
            int columns = columnsCount;
            if (!stackFromBottom) {
                for (int line = 0; line < columnCount; line += columns) {
                    if (y <= getChildAt(line).getBottom()) {
                        return firstPosition + line;
                    }
                }
            } else {
                for (int line = columnCount - 1; line >= 0; line -= columns) {
                    if (y >= getChildAt(line).getTop()) {
                        return firstPosition + line;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    final int findMotionColumn(int x) {
        // Horizontal counterpart of findMotionRow: it steps by rowsCount and compares x with each
        // line's right edge, or its left edge when stacking from the bottom.
        int rowCount = getChildCount();
        if (rowCount > 0) {
            int rows = rowsCount;
            if (!stackFromBottom) {
                for (int line = 0; line < rowCount; line += rows) {
                    if (x <= getChildAt(line).getRight()) {
                        return firstPosition + line;
                    }
                }
            } else {
                for (int line = rowCount - 1; line >= 0; line -= rows) {
                    if (x >= getChildAt(line).getLeft()) {
                        return firstPosition + line;
                    }
                }
            }
        }
        return -1;
    }

    @Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// The base class measures first; the helper is then checked against the current
		// orientation and rebuilt if needed, because measureGrid and every later layout call
		// depend on it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// the scroll orientation may have changed since the helper was created
		if ((scrollVertically && !(layoutHelper instanceof VerticalGridLayoutHelper))
	        || !scrollVertically && !(layoutHelper instanceof HorizontalGridLayoutHelper)) {
            initLayoutHelper();
		}

		layoutHelper.measureGrid(widthMeasureSpec, heightMeasureSpec);
	}

    @Override
    protected void attachLayoutAnimationParameters(final View child,
            final ViewGroup.LayoutParams params, final int index,
            final int count) {
        // Fills grid animation parameters so a GridLayoutAnimationController can stagger children
        // by row and column; the object is created once per child's layout params and reused after
        // that.
        GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

        if (animationParams == null) {
            animationParams = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animationParams;
        }

        animationParams.count = count;
        animationParams.index = index;
        animationParams.columnsCount = columnsCount;
        // rowsCount here uses integer division, e.g. 7 children in 3 columns give 2, so a partial
        // last line is not counted.
        animationParams.rowsCount = count / columnsCount;

        if (!stackFromBottom) {
            animationParams.column = index % columnsCount;
            animationParams.row = index / columnsCount;
        } else {
            // From the bottom, children are counted back from the last one: with 7 children, 3
            // columns and 2 rows, index 6 has invertedIndex 0 and lands in column 2, row 1,
            // whereas from the top it would be column 0, row 2.
            final int invertedIndex = count - 1 - index;

            animationParams.column = columnsCount - 1 - (invertedIndex % columnsCount);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columnsCount;
        }
    }

    @Override
	protected final void layoutItems() {
		// only release the block if this call set it
		final boolean wasBlocked = blockLayoutRequests;
		if (!wasBlocked) {
			blockLayoutRequests = true;
		}
		// The finally block restores the flag even if layout throws, so later layout requests are
		// not left blocked.
		try {
			super.layoutItems();

			invalidate();

			// Without an adapter the children are cleared and scroll listeners are notified, and
			// the helper's grid layout is skipped.
			if (listAdapter == null) {
				resetList();
				invokeOnItemScrollListener();
				return;
			}

			layoutHelper.layoutGrid();
		} finally {
			if (!wasBlocked) {
				blockLayoutRequests = false;
			}
		}
	}

	/**
	 * Outside touch mode the position becomes the next selection, while in touch mode it is kept
	 * in resurrectToPosition instead; layoutMode is set to 2, as fullScroll does, before layout is
	 * requested so the next pass applies it.
	 */
	private void setSelectionPosition(final int position) {
        if (!isInTouchMode()) {
            setNextSelectedPositionInt(position);
        } else {
            resurrectToPosition = position;
        }

        layoutMode = 2;
        requestLayout();
    }

    @Override
    final void setSelectionInt(final int position) {
        // Placing the selection depends on orientation, so the helper carries it out.
        layoutHelper.selectPosition(position);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Key down, multiple and up all share handleKeyEvent; single events pass a repeat count of
        // 1.
        return handleKeyEvent(keyCode, 1, event);
    }

    @Override
    public boolean onKeyMultiple(final int keyCode, final int count,
            final KeyEvent event) {
        return handleKeyEvent(keyCode, count, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return handleKeyEvent(keyCode, 1, event);
    }

    private boolean handleKeyEvent(final int keyCode, final int repeatCount,
            final KeyEvent event) {
        // With no adapter there is nothing to navigate, so the key is left unhandled for the
        // caller.
        if (listAdapter == null) {
            return false;
        }

        // Pending data changes are laid out first so selection moves use current positions and
        // child counts.
        if (dataChanged) {
            layoutItems();
        }

        boolean keyDown = false;
        boolean handled = false;

        final int action = event.getAction();
        // Only down and multiple actions move the selection; an up action goes straight to the
        // base-class handling below.
        if (action != KeyEvent.ACTION_UP) {
        	// With no selection, the first navigation or confirm key only restores a selection and
        	// is consumed without moving.
        	if (selectedPosition < 0) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_SPACE:
                    case KeyEvent.KEYCODE_ENTER:
                        resurrectSelection();
                        return true;
                }
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Alt with left or up jumps to the first item, and Alt with right or down to
                    // the last; without Alt the helper moves one cell.
                    if (!event.isAltPressed()) {
                        keyDown = layoutHelper.arrowScroll(FOCUS_LEFT);
                    } else {
                        keyDown = fullScroll(FOCUS_UP);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!event.isAltPressed()) {
                        keyDown = layoutHelper.arrowScroll(FOCUS_RIGHT);
                    } else {
                        keyDown = fullScroll(FOCUS_DOWN);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!event.isAltPressed()) {
                        keyDown = layoutHelper.arrowScroll(FOCUS_UP);
                    } else {
                        keyDown = fullScroll(FOCUS_UP);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!event.isAltPressed()) {
                        keyDown = layoutHelper.arrowScroll(FOCUS_DOWN);
                    } else {
                        keyDown = fullScroll(FOCUS_DOWN);
                    }
                    break;
                case KeyEvent.KEYCODE_SPACE:
                    // Space pages forward and Shift+Space pages backward.
                    if (event.isShiftPressed()) {
                        keyDown = pageScroll(FOCUS_UP);
                    } else {
                        keyDown = pageScroll(FOCUS_DOWN);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Confirm acts only on the first event of a press and only when children
                    // exist, yet the key is consumed in every case.
                    if (getChildCount() > 0 && event.getRepeatCount() == 0) {
                        keyPressed();
                    }
                    return true;
            }
        }

        // Keys that moved the selection count as handled here; all others, including moves that
        // did nothing, go to the base class for the matching action.
        if (keyDown) {
            handled = true;
        } else {
            switch (action) {
                case KeyEvent.ACTION_DOWN:
                    handled = super.onKeyDown(keyCode, event);
                    break;
                case KeyEvent.ACTION_UP:
                    handled = super.onKeyUp(keyCode, event);
                    break;
                case KeyEvent.ACTION_MULTIPLE:
                    handled = super.onKeyMultiple(keyCode, repeatCount, event);
                    break;
            }
        }

        return handled;
    }

    private boolean pageScroll(final int direction) {
        boolean handled = false;

        int nextPage = -1;
        // Pages by the number of visible children, clamped to the item range: from selection 20
        // with 9 children, up gives max(0, 20 - 9 - 1) = 10, and down gives min(itemCount - 1,
        // 28), which is 24 when there are 25 items.
        if (direction == FOCUS_UP) {
            nextPage = Math.max(0, selectedPosition - getChildCount() - 1);
        } else if (direction == FOCUS_DOWN) {
            nextPage = Math.min(itemCount - 1, selectedPosition + getChildCount() - 1);
        }

        // Only an empty adapter makes nextPage negative, since down then gives min(-1, ...), and
        // in that case the key is reported as unhandled.
        if (nextPage >= 0) {
            setSelectionInt(nextPage);
            invokeOnItemScrollListener();
            handled = true;
        }

        return handled;
    }

    private boolean fullScroll(final int direction) {
        boolean handled = false;
        // Jumps to item 0 or to itemCount - 1 and reports the key as handled for these two
        // directions; any other direction returns false.
        if (direction == FOCUS_UP) {
        	layoutMode = 2;
            setSelectionInt(0);
            invokeOnItemScrollListener();
            handled = true;
        } else if (direction == FOCUS_DOWN) {
        	layoutMode = 2;
            setSelectionInt(itemCount - 1);
            invokeOnItemScrollListener();
            handled = true;
        }

        return handled;
    }

    @Override
	protected void onFocusChanged(final boolean gainFocus, final int direction,
			final Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		int closestChildIndex = -1;
		if (gainFocus && previouslyFocusedRect != null) {
			// Shifts the previous focus rectangle into this view's scrolled coordinates so it can
			// be compared with child bounds.
			previouslyFocusedRect.offset(getScrollX(), getScrollY());

			int minDistance = Integer.MAX_VALUE;

			// pick the candidate child nearest to the previously focused rect
			final Rect other = tempRect;
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				// Only children the helper accepts as entry points for the focus direction are
				// compared; the one with the smallest getDistance wins, and the earlier child wins
				// a tie.
				if (layoutHelper.isCandidateSelection(i, direction)) {
					final View otherView = getChildAt(i);
					otherView.getDrawingRect(other);
					offsetDescendantRectToMyCoords(otherView, other);

					final int distance = getDistance(
							previouslyFocusedRect, other, direction);

					if (distance < minDistance) {
						minDistance = distance;
						closestChildIndex = i;
					}
				}
			}
		}

		// A chosen child becomes the selection through setSelectionPosition; when none is found,
		// or focus was lost, only a new layout is requested.
		if (closestChildIndex >= 0) {
			setSelectionPosition(firstPosition + closestChildIndex);
		} else {
			requestLayout();
		}
	}

    /**
     * This and each setter below update their field and request layout only when the value
     * actually changes, so repeating the same value does nothing.
     */
    private void setStretchMode(final int stretchMode) {
        if (this.stretchMode != stretchMode) {
            this.stretchMode = stretchMode;
            requestLayoutIfNecessary();
        }
    }

    private void setHorizontalSpacing(final int horizontalSpacing) {
        if (horizontalSpacing != this.horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayoutIfNecessary();
        }
    }

    private void setVerticalSpacing(final int verticalSpacing) {
        if (verticalSpacing != this.verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayoutIfNecessary();
        }
    }

    private void setLanes(final int lanes) {
        if (lanes != this.lanes) {
            this.lanes = lanes;
            requestLayoutIfNecessary();
        }
    }

    public final void setColumnWidth(final int columnWidth) {
        if (columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            requestLayoutIfNecessary();
        }
    }

    public final void setRowHeight(final int rowHeight) {
        if (rowHeight != this.rowHeight) {
            this.rowHeight = rowHeight;
            requestLayoutIfNecessary();
        }
    }

    private void setNumColumns(final int numColumns) {
        if (numColumns != this.numColumns) {
            this.numColumns = numColumns;
            requestLayoutIfNecessary();
        }
    }

    private void setNumRows(final int numRows) {
        if (numRows != this.numRows) {
            this.numRows = numRows;
            requestLayoutIfNecessary();
        }
    }
    
    @Override
    protected int computeVerticalScrollExtent() {
        // Extent is the number of visible rows times 100, less the parts of the first and last
        // rows that lie outside the view; 0 when scrolling horizontally. E.g. 7 children in 3
        // columns give 3 rows, so 300; a first child at top -20 with height 100 takes off 20, and
        // a last child ending at 330 in a 300-high view with height 100 takes off 30, giving 250.
        final int count = getChildCount();
        int extent = 0;
        if (count > 0) {
            if (scrollVertically) {
                int columns = columnsCount;
                extent = (count + columns - 1) / columns * 100;

                View child = getChildAt(0);
                final int top = child.getTop();
                final int height = child.getHeight();
                if (height > 0) {
                    extent += (top * 100) / height;
                }

                child = getChildAt(count - 1);
                final int bottom = child.getBottom();
                final int lastHeight = child.getHeight();
                if (lastHeight > 0) {
                    extent -= (bottom - getHeight()) * 100 / lastHeight;
                }
            }
        }
        return extent;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // Offset is the rows scrolled past times 100, plus the hidden part of the first row, plus
        // a getScrollY term scaled by the total row count; negative sums are clamped to 0. E.g.
        // firstPosition 6 with 3 columns, a first child at top -20 with height 100 and no scroll
        // give 200 + 20 = 220.
        if (firstPosition >= 0 && getChildCount() > 0) {
            if (scrollVertically) {
                final View child = getChildAt(0);
                final int top = child.getTop();
                final int height = child.getHeight();
                if (height > 0) {
                    final int rows = firstPosition / columnsCount;
                    final int columns = (itemCount + columnsCount - 1) / columnsCount;
                    return Math.max(rows * 100 - (top * 100) / height +
                            	(int) ((float)getScrollY() / getHeight() * columns * 100), 0);//getScrollY()  adjust when drag or scroll
                }
            }
        }
        return 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
    	 int result = 0;
         // Range is the total row count times 100, with a partial last row rounded up: 25 items in
         // 3 columns give 9 rows, so 900; it is 0 when scrolling horizontally.
         if (scrollVertically) {
             int columns = columnsCount;
             result = Math.max((itemCount + columns - 1) / columns * 100, 0);
         }
         return result;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        // Horizontal mirror of the vertical extent: it counts columns of rowsCount children and
        // trims by the first child's left edge and by how far the last child's right edge passes
        // the view width.
        final int count = getChildCount();
        int extent = 0;
        if (count > 0) {
            if (!scrollVertically) {
                int rows = rowsCount;
                extent = (count + rows - 1) / rows * 100;

                View child = getChildAt(0);
                final int left = child.getLeft();
                final int width = child.getWidth();
                if (width > 0) {
                    extent += (left * 100) / width;
                }

                child = getChildAt(count - 1);
                final int right = child.getRight();
                final int lastWidth = child.getWidth();
                if (lastWidth > 0) {
                    extent -= (right - getWidth()) * 100 / lastWidth;
                }
            }
        }
        return extent;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        // Uses the first child's left edge and width, held in locals named top and height, with
        // firstPosition / rowsCount columns scrolled past, plus a getScrollX term scaled by the
        // total column count.
        if (firstPosition >= 0 && getChildCount() > 0) {
            if (!scrollVertically) {
                final View child = getChildAt(0);
                final int top = child.getLeft();
                final int height = child.getWidth();
                if (height > 0) {
                    final int columns = firstPosition / rowsCount;
                    final int rows = (itemCount + rowsCount - 1) / rowsCount;
                    return Math.max(columns * 100 - (top * 100) / height +
                            	(int) ((float) getScrollX() / getWidth() * rows * 100), 0);//getScrollX()  adjust when drag or scroll
                }
            }
        }
        return 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
    	 int result = 0;
         // Total columns times 100, with a partial last column rounded up, e.g. 10 items in 2 rows
         // give 500.
         if (!scrollVertically) {
             int rows = rowsCount;
             result = Math.max((itemCount + rows - 1) / rows * 100, 0);
         }
         return result;
    }
}
