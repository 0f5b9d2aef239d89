package com.tencent.remote;

import java.io.File;

import com.tencent.qube.util.AssetReader;

import qrom.component.log.QRomLog;

public final class ChannelFileSyncer {

    public final void sync() {
        syncChannelFiles();
    }

    private synchronized void syncChannelFiles() {
        File channelFileData = AssetReader.getDataFile();
        File channelFileSdcard = AssetReader.getSdcardFile();
        try {
            if (channelFileData.exists()) {
                if (!channelFileSdcard.exists()) {
                    QRomLog.d("QubeChannelManager", "data exists but sdcard not exists");
                    AssetReader.copyFile(channelFileData.getAbsolutePath(), channelFileSdcard.getAbsolutePath());
                }
            } else if (channelFileSdcard.exists()) {
                QRomLog.d("QubeChannelManager", "data not exists but sdcard exists");
                AssetReader.copyFile(channelFileSdcard.getAbsolutePath(), channelFileData.getAbsolutePath());
            } else {
                QRomLog.d("QubeChannelManager", "data not exists and sdcard not exists");
                AssetReader.writeAsset(AssetReader.openAsset("channel.ini"), channelFileData.getAbsolutePath());
                AssetReader.writeAsset(AssetReader.openAsset("channel.ini"), channelFileSdcard.getAbsolutePath());
            }
        } catch (Throwable e) {
            QRomLog.e("QubeChannelManager", e);
        }
    }
}
