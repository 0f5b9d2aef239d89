package com.tencent.qlauncher.search.request;

import qrom.component.log.QRomLog;

/**
 * A failure on the send thread is logged and the socket closed, so the next request connects
 * again.
 */
final class SendThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    final SearchConnectionManager manager;

    SendThreadExceptionHandler(SearchConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        QRomLog.e("SearchConnectionManager", "send thread died: " + ex);
        manager.closeSocket();
    }
}
