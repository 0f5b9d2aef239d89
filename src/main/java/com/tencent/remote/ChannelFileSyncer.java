/*
 * Keeps the channel configuration file present in both a data location and a cache location. If
 * only one copy exists, it is copied to the other. If neither exists, the bundled channel.ini
 * asset is written to both.
 */
package com.tencent.remote;

import java.io.File;

import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.log.QRomLog;

public final class ChannelFileSyncer {

    public final void sync() {
        syncChannelFiles();
    }

    /**
     * Synchronized so that two concurrent sync() calls can't both copy or write the same files at
     * once.
     */
    private synchronized void syncChannelFiles() {
        File channelFileData = QubeFileUtil.getChannelIniFile();
        File channelFileSdcard = QubeFileUtil.getChannelCacheFile();
        try {
            // When both files already exist, nothing is copied, so copies with different contents
            // are left as they are.
            if (channelFileData.exists()) {
                if (!channelFileSdcard.exists()) {
                    QRomLog.d("QubeChannelManager", "data exists but sdcard not exists");
                    QubeFileUtil.copyFile(channelFileData.getAbsolutePath(), channelFileSdcard.getAbsolutePath());
                }
            } else if (channelFileSdcard.exists()) {
                QRomLog.d("QubeChannelManager", "data not exists but sdcard exists");
                QubeFileUtil.copyFile(channelFileSdcard.getAbsolutePath(), channelFileData.getAbsolutePath());
            } else {
                QRomLog.d("QubeChannelManager", "data not exists and sdcard not exists");
                // A fresh asset stream is opened for each target, because a stream read to its end
                // by the first write can't be read again for the second.
                QubeFileUtil.writeStreamToFile(QubeFileUtil.openAsset("channel.ini"), channelFileData.getAbsolutePath());
                QubeFileUtil.writeStreamToFile(QubeFileUtil.openAsset("channel.ini"), channelFileSdcard.getAbsolutePath());
            }
        } catch (Throwable e) {
            QRomLog.e("QubeChannelManager", e);
        }
    }
}
