package com.tencent.remote.wup.userinfo;

import android.os.Bundle;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * A request RemoteWupManager has handed to the remote service, or holds until it can: its request
 * id, operation type, caller data and the bundle that is sent.
 */
final class WupRequest {
    int reqId;
    final int operType;
    final QRomWupReqExtraData extraData;
    Bundle bundle;

    WupRequest(int reqId, int operType, QRomWupReqExtraData extraData) {
        this.reqId = reqId;
        this.operType = operType;
        this.extraData = extraData;
    }
}
