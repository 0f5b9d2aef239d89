package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.info.EggRecord;

/**
 * Gets the egg that is loaded and ready to play (on the main thread).
 */
public interface EasterEggListener {
    void onPendingEgg(EggRecord egg);
}
