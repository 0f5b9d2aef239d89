package qrom.component.push.core;

/**
 * 请求回调接口
 */
public abstract interface ResponseCallback
{
  /**
   * @param isLongConn 是否长连接
   */
  public abstract void onResult(String ip, int port, int resultCode, byte[] returnData,  boolean isLongConn);
}
