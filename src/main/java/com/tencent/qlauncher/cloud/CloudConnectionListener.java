package com.tencent.qlauncher.cloud;

import com.tencent.dcloud.filetrans.w2phone.CloudW2PhoneFileData;

/**
 * The cloud desktop's status display (CloudTipsView): the link state, reconnect attempts and the
 * progress of a file sent from the desktop to the phone.
 */
public interface CloudConnectionListener {
    void showConnectState(boolean normal, int errorCode);

    void showReconnecting(int count);

    void showFileProgress(int error, CloudW2PhoneFileData data, float process);
}
