/*
 * Pulls the thumbnail at cell (0,0) of each later page back onto the page before it, starting from
 * the current cell layout. When the loop ends, it notifies the manage view through
 * onShiftFinished. Each moved thumbnail's screen number drops by one. A visible thumbnail is
 * started from the right edge and animated toward cell (2,2). If a source page is left empty, the
 * pages are rebuilt and the shifting stops.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;

final class ShiftPagesRunnable implements Runnable
{
    final Thumbnail thumbnail;
    final ThumbnailManageView manageView;

    ShiftPagesRunnable(final ThumbnailManageView manageView, final Thumbnail thumbnail)
    {
        super();
        this.manageView = manageView;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void run()
    {
        // Move the first thumbnail of each following page back onto the page before it.
        CellLayout layoutTo = manageView.pagedView.getCurrentCellLayout();
        for (int pageNext = manageView.pagedView.getTargetPage(); pageNext < manageView.pagedView.getChildCount(); ++pageNext)
        {
            // The source is the page after pageNext; getChildAt returns null past the last page,
            // so the final pass does nothing.
            final CellLayout layoutFrom = (CellLayout) manageView.pagedView.getChildAt(pageNext + 1);
            if (layoutFrom != null)
            {
                // A page with no thumbnail at (0,0) is skipped without changing layoutTo, so the
                // next page's thumbnail goes to the same target.
                final Thumbnail thumbnail = (Thumbnail) layoutFrom.getChildAtCell(0, 0);
                if (thumbnail != null)
                {
                    layoutFrom.removeView(thumbnail);
                    // The pre-decrement lowers the stored screen before it is passed, so a
                    // thumbnail on screen 4 is placed with screen 3.
                    manageView.placeThumbnail(layoutTo, thumbnail, 2, 0, --thumbnail.getInfo().screen);
                    // Only a visible thumbnail gets its x set to the view width minus the
                    // screenManageRightEdge dimension and is then animated; a hidden one is only
                    // placed.
                    if (thumbnail.getVisibility() == View.VISIBLE)
                    {
                        ((CellLayout.LayoutParams) thumbnail.getLayoutParams()).setX(manageView.getWidth() - manageView.launcher.getResources().getDimensionPixelSize(R.dimen.screenManageRightEdge));
                        layoutTo.animateChildToPosition(thumbnail, 2, 2, 230, 0, true, true);
                    }
                    // If the source page is empty after the removal, pages are rebuilt and
                    // shifting stops. Otherwise both pages animate and the source becomes the next
                    // target.
                    if (layoutFrom.getChildCount() == 0)
                    {
                        manageView.updatePages();
                        break;
                    }
                    manageView.runLayoutAnimation(manageView.createAnimator(false, layoutFrom), layoutFrom);
                    manageView.runLayoutAnimation(manageView.createAnimator(false, layoutTo), layoutTo);
                    layoutTo = layoutFrom;
                }
            }
        }
        // Runs whether the loop ran out or broke early, and passes the thumbnail given at
        // construction.
        manageView.onShiftFinished(thumbnail);
    }
}
