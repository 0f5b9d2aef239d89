/*
 * Holds the mutable state of one request as it passes through a task: request bytes or a
 * wupRequest object, response bytes, result code, cache settings, timeout, and routing fields such
 * as url, modelType and operType.
 */
package qrom.component.wup.task;

import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public final class TaskData
{
  public String cacheKey = null;
  public int cacheCount = 0;
  public byte[] rawBody = null;
  public int reqId = -1;
  public byte[] requestBody = null;
  public byte[] responseBody = null;
  public int resultCode = -1;
  public QRomWupReqExtraData reqExtra = null;
  public QRomWupRspExtraData rspExtra = null;
  public String remark = "";
  public int sendCount = 0;
  public long timeoutMs = -1L;
  public String extraTag = null;
  public String extraInfo = null;
  public String tag = "";
  public int modelType = 0;
  public boolean useCache = false;
  public com.qq.a.a.e wupRequest = null;
  public int operType = -1;
  public String url = null;

  /**
   * Counts as empty only when there are no request bytes (null or zero length) and no wupRequest;
   * either one alone counts as a body.
   */
  public final boolean isBodyEmpty()
  {
    return ((this.requestBody == null) || (this.requestBody.length == 0)) && (this.wupRequest == null);
  }
}
