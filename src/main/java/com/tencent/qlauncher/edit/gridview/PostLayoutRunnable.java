/*
 * Runs a grid layout pass on the looper of the thread that built this handler, reposting itself to
 * the same queue for as long as the view reports its data as still changing, and calling
 * TwoWayAdapterView.layoutChildren once it has settled.
 */
package com.tencent.qlauncher.edit.gridview;

import android.os.Handler;

final class PostLayoutRunnable extends Handler implements Runnable {
    final TwoWayAdapterView view;

    PostLayoutRunnable(TwoWayAdapterView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // retry later while the data is still changing
        if (this.view.dataChanged) {
            this.post(this);
        } else {
            TwoWayAdapterView.layoutChildren(view);
        }
    }
}
