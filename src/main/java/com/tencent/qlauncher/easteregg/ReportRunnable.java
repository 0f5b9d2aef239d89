/*
 * Records the outcome of a report request in the report database. When eggs are disabled the entry
 * is marked failed; otherwise eggs are requested from the manager and the entry is marked
 * successful. A null intent does nothing.
 */
package com.tencent.qlauncher.easteregg;

import android.content.Intent;

import com.tencent.remote.db.ReportDbHelper;

/**
 * 根据彩蛋是否开启更新上报数据的状态
 */
final class ReportRunnable implements Runnable {
    
    final EasterEggManager manager;
    final Intent intent;
    
    ReportRunnable( EasterEggManager manager, Intent intent ) {
        
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public final void run ( ) {

        if ( intent != null ) {
            
            String wupData = intent.getStringExtra( "wupdata" );
            // -1 is used when the intent has no extra value.
            int classId = intent.getIntExtra( "extra", -1 );
            
            if ( manager.isEggEnabled() == false ) {
                
                ReportDbHelper.updateReportData( manager.context, wupData, ReportDbHelper.STATE_FAILED, classId );
            } else {
                
                manager.requestEggs();
                ReportDbHelper.updateReportData( manager.context, wupData, ReportDbHelper.STATE_SUCCESS, classId );
            }
        }
    }
}
