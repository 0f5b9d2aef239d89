package com.tencent.remote.wup.userinfo;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Receives the outcome of a WUP request: the reply data, or the error, with the operation type and
 * the extra data the request was sent with.
 */
public interface WupCallback {
    boolean dispatchWupData(int reqId, byte[] data, int operType, QRomWupReqExtraData extraData);

    boolean dispatchWupError(int reqId, int operType, int errId, String description, QRomWupReqExtraData extraData);
}
