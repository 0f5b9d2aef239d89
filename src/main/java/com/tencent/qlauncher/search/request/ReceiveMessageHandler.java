package com.tencent.qlauncher.search.request;

import android.os.Handler;
import android.os.Message;

import qrom.component.log.QRomLog;

/**
 * Callback of the receive thread: message 1 (posted once the socket is connected) runs the read
 * loop, which keeps reading reply packets until the socket is closed.
 */
final class ReceiveMessageHandler implements Handler.Callback {
    final SearchConnectionManager manager;

    ReceiveMessageHandler(SearchConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            QRomLog.d("SearchConnectionManager", "mSocketReceiveCallback handleMessage -- msg.what: SOCKET_RECEIVE");
            manager.readLoop();
        }
        return true;
    }
}
