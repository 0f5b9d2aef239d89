/*
 * Watches one egg download and, once it finishes, checks the stored file against its URL. A valid
 * file is reported to statistics with the egg id, while an invalid or failed download has its file
 * deleted. Each instance carries the URL, file name and egg id of a single task.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

import qrom.component.download.DownloadTask;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;

/**
 * 下载后监听状态
 */
final class DownloadStateListener implements TaskStateListener {
    
    final EasterEggManager manager;
    final String url;
    final String fileName;
    final int eggId;
    
    DownloadStateListener( EasterEggManager manager, String url, String fileName, int eggId ) {
        
        this.manager = manager;
        this.url = url;
        this.fileName = fileName;
        this.eggId = eggId;
    }

    @Override
    public final void onTaskStateChanged ( DownloadTask info ) {

        // A null task and any status other than 3, 4 or 5 are ignored, so intermediate progress
        // updates cause no work.
        if ( info != null ) {
            
            // 状态 3 为下载完成，检测是否下载正确；4、5 为下载失败
            if ( info.getStatus() == 3 ) {
                
                QRomLog.d( "EasterEggManager", "download success, start to validate apk" );
                boolean valid = manager.isEggFileValid( url, fileName );
                if ( valid ) {
                    
                    StatisticsReporter.report( "QLAUNCHER_WIFI_RECORD_543", String.valueOf( eggId ) );
                    
                    QRomLog.d( "EasterEggManager", "downloaded apk is correct, url: " + url + " file: " + manager.getEggFilePath( url ) );
                } else {
                    
                    QRomLog.d( "EasterEggManager", "downloaded apk is error" );
                    // The file is removed so the invalid download is not left on disk.
                    manager.deleteEggFile( url );
                }
            } else if ( info.getStatus() == 4 || info.getStatus() == 5 ) {
                
                QRomLog.d( "EasterEggManager", "download failure" );
                manager.deleteEggFile( url );
            }
        }
    }
}
