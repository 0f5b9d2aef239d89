package com.tencent.qlauncher.widget.v2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qlauncher.LauncherApp;

/**
 * Dialog that cancels itself on a touch when the owning QubeAlertDialogV2 has cancelOnTouchOutside
 * set and is cancelable.
 */
final class AlertDialogTouchDialog extends Dialog {
    final QubeAlertDialogV2 alertDialog;

    public AlertDialogTouchDialog(QubeAlertDialogV2 alertDialogV2, Context context, int theme) {
        super(context, theme);
        this.alertDialog = alertDialogV2;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        com.tencent.qlauncher.utils.LauncherUtils.applyDecorView(getWindow().getDecorView());
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.alertDialog.cancelOnTouchOutside) {
            if (isShowing()) {
                // Only ACTION_DOWN is checked, so a gesture cancels at most once. Every condition
                // must hold and isOutside must accept the event; otherwise the touch gets the
                // default handling.
                if (this.alertDialog.isCancelable() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (this.alertDialog.isOutside(LauncherApp.getInstance(), event)) {
                        this.cancel();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
