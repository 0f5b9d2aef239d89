package com.tencent.qlauncher.home;

import android.widget.FrameLayout;

/**
 * Layout params of a DragLayer child: with customPosition set, the child is laid out at x, y
 * with width and height instead of by the frame's gravity.
 */
public class ConnStateCallback extends FrameLayout.LayoutParams {
    public int x;
    public int y;
    public boolean customPosition = false;

    public ConnStateCallback(int width, int height) {
        super(width, height);
    }
}
