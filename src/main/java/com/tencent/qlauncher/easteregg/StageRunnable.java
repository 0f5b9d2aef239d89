/*
 * For stage 1 or 3, asks the manager to check eggs for that stage and plays the pending egg if one
 * results; other stages do nothing.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.info.EggRecord;

/**
 * 在阶段 1 或 3 检查彩蛋，有待播放的彩蛋时播放
 */
final class StageRunnable implements Runnable {
    
    final EasterEggManager manager;
    final int stage;
    
    StageRunnable( EasterEggManager manager, int stage ) {
        
        this.manager = manager;
        // 使用传入的阶段
        this.stage = stage;
    }

    @Override
    public final void run ( ) {

        if ( stage == 1 || stage == 3 ) {
            
            manager.dispatchEggCheck( stage );
            // Only a non-null pending egg after the check starts playback.
            EggRecord record = manager.getPendingEgg();
            if ( record != null ) {
                
                manager.playPendingEgg();
            }
        }
    }
}
