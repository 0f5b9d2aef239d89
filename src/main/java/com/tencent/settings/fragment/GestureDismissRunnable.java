/*
 * Closes the dialog held by a GestureItemClickListener; it is posted so that it runs after the
 * click has been handled.
 */
package com.tencent.settings.fragment;

final class GestureDismissRunnable implements Runnable {

    final GestureItemClickListener listener;

    GestureDismissRunnable(GestureItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.dialog.dismiss();
    }
}
