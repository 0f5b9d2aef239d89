/*
 * Hands the manager's pending egg to its listener, or clears the pending egg when no listener is
 * registered.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.info.EggRecord;

/**
 * 把待播放的彩蛋交给监听者，没有监听者时清除
 */
final class ManagerResultRunnable implements Runnable {
    
    final EasterEggManager manager;
    
    ManagerResultRunnable( EasterEggManager manager ) {
        
        this.manager = manager;
    }

    @Override
    public final void run ( ) {

        if ( manager.listener != null ) {
            
            // The pending egg may be null; it is passed on unchecked.
            EggRecord egg = manager.getPendingEgg();
            manager.listener.onPendingEgg( egg );
        } else {
            
            manager.clearPendingEgg();
        }
    }
}
