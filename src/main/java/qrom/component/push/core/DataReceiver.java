package qrom.component.push.core;

/**
 * 接收数据回调接口
 */
public abstract interface DataReceiver
{
  /**
   * ShortConnHeartbeatManager calls this with each HTTP response body. length is passed through
   * unchanged.
   */
  public abstract void onRecvData(byte[] data, int length);
}
