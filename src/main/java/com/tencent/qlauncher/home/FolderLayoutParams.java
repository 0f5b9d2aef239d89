/*
 * Frame layout params that add a cell position and a locked flag, which starts false.
 */
package com.tencent.qlauncher.home;

import android.widget.FrameLayout;

public final class FolderLayoutParams extends FrameLayout.LayoutParams {
    public FolderLayoutParams(int width, int height) {
      super(width, height);
    }
    public int cellX;
    public int cellY;
    public boolean locked = false;
}
