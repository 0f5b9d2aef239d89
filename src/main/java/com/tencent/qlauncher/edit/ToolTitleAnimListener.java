/*
 * Selects the tool tab in the editor as soon as the attached animation starts, so the tab
 * highlight changes along with the animation rather than after it.
 */
package com.tencent.qlauncher.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qlauncher.R;

final class ToolTitleAnimListener extends AnimatorListenerAdapter {
    final WorkSpaceEdit editor;


    ToolTitleAnimListener(WorkSpaceEdit editor) {
        this.editor = editor;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.editor.selectTab(R.id.title_tool);
    }
}
