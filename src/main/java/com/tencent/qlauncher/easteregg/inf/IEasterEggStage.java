package com.tencent.qlauncher.easteregg.inf;

import android.widget.FrameLayout;

/**
 * The frame an egg plugin draws its animation in.
 */
public interface IEasterEggStage {
    FrameLayout getStage();
}
