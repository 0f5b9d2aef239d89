package com.tencent.qlauncher.preference;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tracks a drag on the desktop menu: where the touch went down and how far it has moved down
 * since (negative when moved up). A downward drag slides the menu with the finger; handleTouch
 * decides on release whether the menu stays or hides.
 */
final class MenuGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BaseDesktopMenu menu;

    MenuGestureListener(BaseDesktopMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        menu.touchDownY = e.getY();
        menu.dragOffset = 0;
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            return false;
        }
        menu.dragOffset = e2.getY() - e1.getY();
        if (menu.dragOffset > 0) {
            menu.setProgress(1 - menu.dragOffset / BaseDesktopMenu.getMenuHeight());
        }
        return true;
    }
}
