/*
 * Callbacks that GestureConfig invokes for the five non-empty gesture actions.
 */
package com.tencent.settings;

public interface GestureActionListener {
    void onEditModeGesture();

    void onHideIconGesture();

    void onNotificationBarGesture();

    void onPrivateFolderGesture();

    void onScreenManagerGesture();
}
