package com.tencent.qlauncher.edit;

/**
 * Told by the page-thumbnail strip which part of it is shown, so the panel can show its arrows.
 */
interface EditWorkspaceCallback {
    /**
     * @param position index of the first shown thumbnail
     * @param maxPosition the largest such index (thumbnails beyond the shown ones exist while
     *        position is below it)
     */
    void onPositionChanged(int position, int maxPosition);
}
