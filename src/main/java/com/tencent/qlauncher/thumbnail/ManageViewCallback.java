/*
 * Action callback that moves an item from the manage view's fromIndex to its toIndex; both fields
 * are read when the action fires, so they must be set beforehand.
 */
package com.tencent.qlauncher.thumbnail;

import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;

final class ManageViewCallback implements ActionListener
{
    final ThumbnailManageView manageView;

    ManageViewCallback(final ThumbnailManageView thumbnailManageView)
    {
        this.manageView = thumbnailManageView;
    }

    @Override
    public final void onAction(final ActionEvent actionEvent)
    {
        this.manageView.moveItem(this.manageView.fromIndex, this.manageView.toIndex);
    }
}
