/*
 * Touch listener for result rows. It drives the pressed state and the click of a text view, which
 * is either the touched view itself or the first child of a touched frame layout.
 */
package com.tencent.qlauncher.search.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class ItemTouchListener implements View.OnTouchListener
{
    final SearchResultsItemView itemView;
    
    ItemTouchListener(final SearchResultsItemView itemView) {
        this.itemView = itemView;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        TextView view;
        if (v instanceof TextView) {
            view = (TextView)v;
        }
        else if (v instanceof FrameLayout) {
            // The frame layout's first child must be a TextView; any other child type makes this
            // cast throw ClassCastException.
            view = (TextView)((FrameLayout)v).getChildAt(0);
        }
        else {
            view = null;
        }
        // For any other view type the event is not consumed, so the view's own touch handling
        // runs.
        if (view == null) {
            return false;
        }
        // Moves and cancels reach the default branch and clear the press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.performClick();
                // falls through to clear the pressed state
            }
            default: {
                view.setPressed(false);
                break;
            }
        }
        return true;
    }
}
