/*
 * Mirrors the hide listener: the edit space becomes visible when the animation starts, and at its
 * end the thumbnail screen's child views are discarded, the thumbnail space is hidden but keeps
 * its layout (INVISIBLE) and its animation state is cleared.
 */
package com.tencent.qlauncher.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.qlauncher.compatibility.view.ViewHelper;

final class ShowToolAnimListener extends AnimatorListenerAdapter {
    final WorkSpaceEdit editor;


    ShowToolAnimListener(WorkSpaceEdit editor) {
        this.editor = editor;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.editor.editSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.editor.thumbnailScreen.removeAllViews();
        this.editor.thumbnailSpace.setVisibility(View.INVISIBLE);
        ViewHelper.removeAnim(this.editor.thumbnailSpace);
    }
}
