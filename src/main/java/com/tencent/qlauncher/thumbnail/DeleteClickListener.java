package com.tencent.qlauncher.thumbnail;

import android.view.View;

/**
 * The delete mark of a thumbnail: removes its (empty) page through the manager holding it.
 */
final class DeleteClickListener implements View.OnClickListener {
    final Thumbnail thumbnail;

    DeleteClickListener(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onClick(View view) {
        ThumbnailManageView manageView = this.thumbnail.getManageView();
        if (manageView != null && !manageView.animating) {
            manageView.deleteThumbnail(this.thumbnail);
        }
    }
}
