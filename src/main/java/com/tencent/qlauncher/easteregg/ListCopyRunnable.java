/*
 * Takes shallow copies of the egg and stage lists, turning a null source into an empty list. Then,
 * only when eggs are enabled, it has the manager delete the stage eggs, save the new eggs and
 * clean up egg files, in that order.
 */
package com.tencent.qlauncher.easteregg;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩蛋返回结果后需要复制出对象用来本地存储
 */
final class ListCopyRunnable implements Runnable {
    
    final EasterEggManager manager;
    final List sourceEggs;
    final List sourceStages;
    
    private ArrayList eggList;
    private ArrayList stageList;
    
    ListCopyRunnable( EasterEggManager manager, List sourceEggs, List sourceStages ) {
        
        this.manager = manager;
        this.sourceEggs = sourceEggs;
        this.sourceStages = sourceStages;
    }

    @Override
    public final void run ( ) {

        if ( sourceEggs != null ) {
            
            eggList = new ArrayList( sourceEggs );
        } else {
            
            eggList = new ArrayList( 0 );
        }
        
        if ( sourceStages != null ) {
            
            stageList = new ArrayList( sourceStages );
        } else {
            
            stageList = new ArrayList( 0 );
        }
        
        // When eggs are disabled the copies are built but nothing is stored or deleted.
        if ( manager.isEggEnabled() ) {
            
            manager.deleteEggs( stageList );
            manager.saveEggs( eggList );
            manager.cleanupEggFiles();
        }
    }
}
