/*
 * Sets the animation state to 2 and, if an egg is pending, reports its id to statistics and marks
 * it played.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.info.EggRecord;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;

/**
 * 上报待播放彩蛋的结果并标记为已播放
 */
final class ResultReportRunnable implements Runnable {
    
    final EasterEggManager manager;
    
    ResultReportRunnable( EasterEggManager manager ) {
        
        this.manager = manager;
    }

    @Override
    public final void run ( ) {

        // The state is set before the lookup, so it changes even when no egg is pending.
        EasterEggManager.animationState = 2;
        EggRecord record = manager.getPendingEgg();
        if ( record != null ) {
            
            StatisticsReporter.report( "QLAUNCHER_WIFI_RECORD_545", String.valueOf( record.eggId ) );
            manager.markEggPlayed( record );
        }
    }
}
