package com.tencent.qlauncher.widget.v2;

/**
 * Told which item of the desktop menu was tapped.
 */
public interface MenuPanel {

    void onMenuItemClick(int id);
}
