package com.tencent.yiya;

import android.view.View;

/**
 * What a dialog button without its own listener does: it closes the dialog.
 */
final class ButtonClickListener implements View.OnClickListener {
    final CustomDialog2 dialog;

    ButtonClickListener(CustomDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
