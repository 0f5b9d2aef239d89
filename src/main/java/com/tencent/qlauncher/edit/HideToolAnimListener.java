/*
 * Switches from the tool panel back to thumbnails: the thumbnail space becomes visible as soon as
 * the animation starts, and the edit space is taken out of layout (GONE) and its animation state
 * cleared only when the animation ends.
 */
package com.tencent.qlauncher.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.qlauncher.compatibility.view.ViewHelper;

final class HideToolAnimListener extends AnimatorListenerAdapter {
    final WorkSpaceEdit editor;


    HideToolAnimListener(WorkSpaceEdit editor) {
        this.editor = editor;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.editor.thumbnailSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.editor.editSpace.setVisibility(View.GONE);
        ViewHelper.removeAnim(this.editor.editSpace);
    }
}
