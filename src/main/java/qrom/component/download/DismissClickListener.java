/*
 * Click handler that only dismisses the alert dialog it was built with, whichever view was
 * clicked.
 */
package qrom.component.download;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DismissClickListener implements View.OnClickListener {
    final QubeAlertDialogV2 dialog;
    
    DismissClickListener(QubeAlertDialogV2 dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
