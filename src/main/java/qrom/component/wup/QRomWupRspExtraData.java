package qrom.component.wup;

/**
 * Timings of one WUP exchange in milliseconds: connecting, sending the request and reading the
 * response.
 */
public class QRomWupRspExtraData {
    public long mConnectTime;
    public long mSendTime;
    public long mGetDataTime;
}
