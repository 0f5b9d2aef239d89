package com.tencent.settings.fragment;

final class GestureDismissRunnable implements Runnable {

    final GestureItemClickListener listener;

    GestureDismissRunnable(GestureItemClickListener gestureitemclicklistener) {
        listener = gestureitemclicklistener;
    }

    @Override
    public final void run() {
        // Posted from the item click, so the dialog closes afterwards.
        listener.dialog.dismiss();
    }
}
