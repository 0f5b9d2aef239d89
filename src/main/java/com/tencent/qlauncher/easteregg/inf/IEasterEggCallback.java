package com.tencent.qlauncher.easteregg.inf;

/**
 * Called by an egg plugin when its animation is over.
 */
public interface IEasterEggCallback {
    void onDestroy();
}
