/*
 * Keeps two copies of the channel file in step: the one from getChannelIniFile and the one from
 * getChannelCacheFile. When only one copy exists, it is copied over the missing one. When neither
 * exists, both are written from the bundled "channel.ini" asset. An existing copy is never
 * overwritten, and any Throwable is logged rather than rethrown.
 */
package com.tencent.remote;

import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

import qrom.component.log.QRomLog;

/**
 * 渠道文件同步：data 与 sdcard 中的渠道文件缺一时互相恢复，都缺失时由 channel.ini 重新生成
 */
public final class ChannelSyncManager {
    
    public final void syncChannelFiles() {
        doSyncChannelFiles();
    }
    
    /**
     * Synchronized on this instance, so two callers sharing a manager cannot both see a missing
     * file and write it at the same time.
     */
    private synchronized void doSyncChannelFiles() {
        final File iniFile = QubeFileUtil.getChannelIniFile();
        final File cacheFile = QubeFileUtil.getChannelCacheFile();
        
        try {
	        if (iniFile.exists()) {
	            if (!cacheFile.exists()) {
	                QRomLog.d("QubeChannelManager", "data exists but sdcard not exists");
	                QubeFileUtil.copyFile(iniFile.getAbsolutePath(), cacheFile.getAbsolutePath());
	            }
	        } else {
	            if (cacheFile.exists()) {
	                QRomLog.d("QubeChannelManager", "data not exists but sdcard exists");
	                QubeFileUtil.copyFile(cacheFile.getAbsolutePath(), iniFile.getAbsolutePath());
	                
	            } else {
	                QRomLog.d("QubeChannelManager", "data not exists and sdcard not exists");
	                
	                // Each target gets its own asset stream, because a stream can only be read
	                // through once.
	                QubeFileUtil.writeStreamToFile(QubeFileUtil.openAsset("channel.ini"), iniFile.getAbsolutePath());
	                QubeFileUtil.writeStreamToFile(QubeFileUtil.openAsset("channel.ini"), cacheFile.getAbsolutePath());
	            }
	        }
        } catch (Throwable t) {
            // If the first write in a branch throws, the second write is skipped. Nothing reaches
            // the caller beyond the log entry.
            QRomLog.e("QubeChannelManager", t);
        }
    }
}
