/*
 * When the exit-edit animation ends, sets the editor's currentMode to -1 and only then tells the
 * launcher UI that editing is over.
 */
package com.tencent.qlauncher.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExitEditAnimListener extends AnimatorListenerAdapter {
    final WorkSpaceEdit editor;


    ExitEditAnimListener(WorkSpaceEdit editor) {
        this.editor = editor;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.editor.currentMode = -1;
        this.editor.launcher.getLauncherUI().onExitEdit();
    }
}
