/*
 * Handles socket command messages for a SearchConnectionManager, with the command chosen by
 * msg.what. Code 1 connects when not connected, 2 enqueues the manager's current request when
 * connected, 3 writes the byte array in msg.obj, and 4 drops pending messages and closes. All
 * state is read and changed through the manager reference given at construction.
 */
package com.tencent.qlauncher.search.request;

import TIRI.DynamicSearchReq;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlauncher.search.util.SearchUtils;

import qrom.component.log.QRomLog;

final class SocketMessageHandler implements Handler.Callback {
    
    SocketMessageHandler(SearchConnectionManager searchSocket) {
        this.manager = searchSocket;
    }
    
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // SOCKET_CONNECT
                QRomLog.d("SearchConnectionManager", "mSocketSendCallback handleMessage -- msg.what: SOCKET_CONNECT");
                if (!manager.isSocketConnected()) {
                    QRomLog.w("SearchConnectionManager", "Socket not connected, initSocket() if network is OK.");
                    // Connecting also requires SearchUtils.isQubeEnabled; otherwise the message
                    // does nothing.
                    if (SearchUtils.isQubeEnabled()) {
                        manager.connectSocket();
                    }
                }
                break;
            case 2: // SOCKET_QUERY
                QRomLog.d("SearchConnectionManager", "mSocketSendCallback handleMessage -- msg.what: SOCKET_QUERY");
                // When not connected, the request is dropped and not kept for later.
                if (manager.isSocketConnected()) {
                    DynamicSearchReq dynamicSearchReq = manager.request;
                    try {
                        manager.enqueueRequest(dynamicSearchReq);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3: // write the assembled request bytes
                byte[] assembledRequest = (byte[]) msg.obj;
                manager.writeToSocket(assembledRequest);
                break;
            case 4: // SOCKET_CLOSE
                QRomLog.d("SearchConnectionManager", "mSocketSendCallback handleMessage -- msg.what: SOCKET_CLOSE");
                // Clearing sendHandler's queue before closing drops queued work instead of letting
                // it run after the close.
                manager.sendHandler.removeCallbacksAndMessages(null);
                manager.closeSocket();
                break;
        }
        // Returning true for every code, including unknown ones, stops the Handler from also
        // calling its own handleMessage.
        return true;
    }
    
    final SearchConnectionManager manager;
}
