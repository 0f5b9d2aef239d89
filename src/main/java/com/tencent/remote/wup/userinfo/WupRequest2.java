package com.tencent.remote.wup.userinfo;

/**
 * A WUP request as the remote service receives it from a client process: the client's model type,
 * the encoded packet with its servant and function names, the operation type and the timeout.
 */
public final class WupRequest2 {
    public int fromModel;
    public byte[] wupData;
    public long timeout;
    public int reqType;
    public String serviceName;
    public String functionName;
}
