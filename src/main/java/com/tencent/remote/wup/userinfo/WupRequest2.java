package com.tencent.remote.wup.userinfo;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * A WUP request as the remote service receives it from a client process: the client's model type,
 * the encoded packet with its servant and function names, the operation type and the timeout; or
 * one the remote service builds itself (model 0), with the extra data its reply handler reads.
 */
public final class WupRequest2 {
    public int fromModel;
    public byte[] wupData;
    public long timeout;
    public int reqType;
    public String serviceName;
    public String functionName;
    public QRomWupReqExtraData extraData;
}
