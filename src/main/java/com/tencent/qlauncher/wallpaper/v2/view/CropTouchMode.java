package com.tencent.qlauncher.wallpaper.v2.view;

/** What a touch on the crop rectangle does: nothing, move it, or resize it from an edge. */
public enum CropTouchMode {
    None, Move, Grow
}
