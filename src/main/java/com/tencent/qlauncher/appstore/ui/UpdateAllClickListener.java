/*
 * Handles the update-all button: with an empty update list it shows a short toast, otherwise it
 * opens the page's update-all dialog.
 */
package com.tencent.qlauncher.appstore.ui;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.R;

final class UpdateAllClickListener implements View.OnClickListener {
    final AppStoreBasePage page;

    UpdateAllClickListener(AppStoreBasePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        if (this.page.isUpdateListEmpty()) {
            Toast.makeText(this.page.getContext(), R.string.appstore_update_all_none_toast, Toast.LENGTH_SHORT).show();
        } else {
            this.page.showUpdateAllDialog();
        }
    }
}
