/*
 * Handles a tap on the tile this listener was built with: if the workspace has fewer than 45
 * screens, it adds a workspace screen, puts a new thumbnail into the tile's cell, and moves the
 * tile one cell forward. The state it changes belongs to ThumbnailManageView: thumbnailList,
 * pagedView and launcher. The new thumbnail is appended to thumbnailList before its index is read
 * back as its progress.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.ProgressShortcutInfo;

final class AddScreenClickListener implements View.OnClickListener
{
    final ThumbnailManageView manageView;
    /**
     * The thumbnail whose cell the new screen's thumbnail takes over; it is moved on or the layout
     * is rebuilt afterwards.
     */
    final Thumbnail thumbnail;

    AddScreenClickListener(final ThumbnailManageView thumbnailManageView, final Thumbnail thumbnail)
    {
        super();
        this.manageView = thumbnailManageView;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onClick(final View view)
    {
        final ThumbnailManageView manageView = this.manageView;
        final Workspace workspace = manageView.getWorkspace();
        // At or above 45 screens, only a toast is shown and nothing else changes.
        if (workspace.getChildCount() >= 45) {
            Toast.makeText(manageView.launcher, manageView.launcher.getString(R.string.screen_manage_screen_full_text), Toast.LENGTH_SHORT).show();
        } else {
            final Thumbnail thumbnail = manageView.createThumbnail();
            thumbnail.setHouse(false);
            workspace.addScreen(manageView.launcher, false);
            manageView.thumbnailList.add(thumbnail);
            final CellLayout currentLayout = manageView.pagedView.getCurrentCellLayout();
            // The params are read before removeView so that the freed cell coordinates stay
            // available for both placements below.
            final CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) this.thumbnail.getLayoutParams();
            currentLayout.removeView(this.thumbnail);
            manageView.placeThumbnail(currentLayout, thumbnail, layoutParams.cellX, layoutParams.cellY, this.thumbnail.getInfo().screen);
            ((ProgressShortcutInfo) thumbnail.getTag()).progress = manageView.indexOfThumbnail(thumbnail);
            // Advances one cell in row-major order over three columns, so (1,0) goes to (2,0) and
            // (2,0) wraps to (0,1); at (2,2) the layout is reset instead of placing the tile.
            if (layoutParams.cellX != 2 || layoutParams.cellY != 2) {
                final int cellX = (layoutParams.cellX + 1) % 3;
                int cellY;
                if ((layoutParams.cellX + 1) % 3 == 0) {
                    cellY = layoutParams.cellY + 1;
                } else {
                    cellY = layoutParams.cellY;
                }
                manageView.placeThumbnail(currentLayout, this.thumbnail, cellX, cellY, this.thumbnail.getInfo().screen);
            } else {
                manageView.resetLayout();
            }
        }
    }
}
