package com.tencent.qlauncher.home;

import android.widget.FrameLayout;

/**
 * cellX and cellY hold the grid position; locked starts false.
 */
public final class FolderLayoutParams extends FrameLayout.LayoutParams {
    public FolderLayoutParams(int paramInt1, int paramInt2) {
      super(paramInt1, paramInt2);
    }
    public int cellX;
    public int cellY;
    public boolean locked = false;
}
