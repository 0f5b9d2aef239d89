package com.tencent.qlauncher.search.request;

import qrom.component.log.QRomLog;

/**
 * A failure on the receive thread is logged and the socket closed, so the next request connects
 * again.
 */
final class ReceiveThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    final SearchConnectionManager manager;

    ReceiveThreadExceptionHandler(SearchConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        QRomLog.e("SearchConnectionManager", "receive thread died: " + ex);
        manager.closeSocket();
    }
}
