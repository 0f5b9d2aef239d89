package com.tencent.qube.window;

/** Told which entry of an ActionPopup was chosen: the string id of its label. */
public interface ActionPopupListener {
    void onMenuItemSelected(int itemId);
}
