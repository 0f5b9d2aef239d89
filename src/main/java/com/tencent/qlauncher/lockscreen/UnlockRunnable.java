package com.tencent.qlauncher.lockscreen;

import android.content.Intent;

import com.tencent.qlauncher.model.AppShortcut;

/**
 * Opens the app the ring was dragged to (the phone on the left, the camera on the right). Without
 * one it does nothing: the panel is unlocked all the same.
 */
final class UnlockRunnable implements Runnable {

    final LockScreenLayout layout;

    final AppShortcut item;

    UnlockRunnable(LockScreenLayout layout, AppShortcut item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null && item.intent != null) {
            Intent intent = new Intent(item.intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                layout.getContext().startActivity(intent);
            } catch (Exception e) {
                // the app went away meanwhile
            }
        }
    }
}
