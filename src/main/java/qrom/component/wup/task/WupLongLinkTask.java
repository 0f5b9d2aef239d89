/*
 * Sends requests over a long-lived socket link by queuing each TaskData in cacheList and sending
 * the queue in order through a SocketLongRequester. startSend creates two HandlerThreads. The send
 * thread handles message 2, which drains the queue and issues each request. The callback thread
 * handles message 3, which reads the reply 150 ms after a successful send and delivers it. The
 * first TaskData becomes baseData, and its routing, cache, url and reqId fields are copied onto
 * every queued request before it is sent.
 */
package qrom.component.wup.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.socket.SocketLongRequester;
import qrom.component.wup.socket.WupResponse;
import qrom.component.wup.util.StringUtil;
import qrom.component.wup.util.WupLog;

public final class WupLongLinkTask extends TaskBase implements Handler.Callback
{
  private static final String TAG = "QROM-QubeWupLongLinkTask";
  private TaskData baseData;
  private List cacheList = new ArrayList();
  private Handler callbackHandler = null;
  private HandlerThread callbackThread = null;
  private Handler sendHandler = null;
  private HandlerThread sendThread = null;

  /**
   * Uses the given url only when the task data has none. The same object becomes baseData and the
   * first queue entry, and beginTask then calls listener.onStart straight away.
   */
  public WupLongLinkTask(TaskData paramTaskData, TaskListener paramTaskListener, String paramString)
  {
    this.taskData = paramTaskData;
    if (StringUtil.isEmpty(this.taskData.url))
      this.taskData.url = paramString;
    this.listener = paramTaskListener;
    this.baseData = paramTaskData;
    this.cacheList.add(paramTaskData);
    this.longLink = true;
    beginTask();
  }

  /**
   * Before calling listener.onStart, copies modelType and operType from baseData when the
   * request's modelType is zero or negative, and sets timeoutMs to 600000 ms when it is zero or
   * negative.
   */
  private void startTimeout(TaskData paramTaskData)
  {
    if (paramTaskData == null)
    {
      QRomLog.w("QROM-QubeWupLongLinkTask", "startTimeout taskData is null");
      return;
    }
    if ((this.baseData != null) && (paramTaskData.modelType <= 0))
    {
      paramTaskData.modelType = this.baseData.modelType;
      paramTaskData.operType = this.baseData.operType;
    }
    if (paramTaskData.timeoutMs <= 0L)
      paramTaskData.timeoutMs = 600000L;
    if(this.listener!= null){
      this.listener.onStart(paramTaskData);
    }
  }

  /**
   * Unlike startTimeout, overwrites modelType, operType, useCache, cacheKey, url and reqId from
   * baseData unconditionally, so each queued request is routed like the first. Does nothing if
   * either object is null.
   */
  private void copyConfig(TaskData paramTaskData)
  {
    if ((this.baseData != null) && (paramTaskData != null))
    {
      paramTaskData.modelType = this.baseData.modelType;
      paramTaskData.operType = this.baseData.operType;
      paramTaskData.useCache = this.baseData.useCache;
      paramTaskData.cacheKey = this.baseData.cacheKey;
      paramTaskData.url = this.baseData.url;
      paramTaskData.reqId = this.baseData.reqId;
      if (paramTaskData.timeoutMs <= 0L)
        paramTaskData.timeoutMs = 600000L;
    }
  }

  //无响应且结果码为 -5 时按 cacheCount 次数重试
  private void fetchResponse(TaskData paramTaskData)
  {
    // The cast depends on initSender having created a SocketLongRequester.
    SocketLongRequester localSocketLongRequester = (SocketLongRequester)this.requester;
    WupResponse localWupResponse = localSocketLongRequester.receiveResponse();
    // With cacheCount 3, retry indices 0, 1 and 2 are tried, stopping at the first non-null
    // response. If all retries fail, null is still passed to deliverResponse.
    if ((localWupResponse == null) && (-5 == localSocketLongRequester.resultCode) && (paramTaskData.cacheCount > 0))
      for (int i = 0; i < paramTaskData.cacheCount; i++)
      {
        localWupResponse = localSocketLongRequester.retryRequest(i, paramTaskData);
        if (localWupResponse != null)
          break;
      }
    deliverResponse(localWupResponse, paramTaskData);
  }

  @Override
  protected final void beginTask()
  {
    startTimeout(this.taskData);
  }

  @Override
  protected final void initSender()
  {
    if (this.requester == null)
      this.requester = new SocketLongRequester();
  }

  @Override
  public final void run()
  {
    QRomLog.i("QROM-QubeWupLongLinkTask", "run");
    // Takes only the head of the queue and runs it through the base task logic. Does nothing when
    // the queue is empty.
    if ((this.cacheList != null) && (!this.cacheList.isEmpty()))
    {
      this.taskData = ((TaskData)this.cacheList.remove(0));
      copyConfig(this.taskData);
      super.run();
    }
  }

  @Override
  public final void release()
  {
    // Drops pending queue, send and read messages, quits both loopers, and nulls the fields so
    // that a later initThreads builds fresh ones.
    if (this.sendHandler != null)
    {
      this.sendHandler.removeMessages(1);
      this.sendHandler.removeMessages(2);
      this.sendHandler = null;
    }
    if (this.sendThread != null)
    {
      this.sendThread.quit();
      this.sendThread = null;
    }
    if (this.callbackHandler != null)
    {
      this.callbackHandler.removeMessages(3);
      this.callbackHandler = null;
    }
    if (this.callbackThread != null)
    {
      this.callbackThread.quit();
      this.callbackThread = null;
    }
    super.release();
  }

  @Override
  public final void handleResponse(byte[] paramArrayOfByte, TaskData paramTaskData)
  {
    // Applies defaults and fires listener.onStart for this task data before the base class
    // processes the bytes.
    startTimeout(paramTaskData);
    super.handleResponse(paramArrayOfByte, paramTaskData);
  }

  @Override
  protected final void onCancel()
  {
  }

  /**
   * The threads must exist first, because message 2 goes to sendHandler. The send itself then runs
   * on the send thread.
   */
  public final void startSend()
  {
    initThreads();
    this.sendHandler.sendEmptyMessage(2);
  }

  private void initThreads()
  {
    if (this.sendThread == null)
    {
      this.sendThread = new HandlerThread("QubeWupLongLinkTask : " + getTaskId(), -1);
      this.sendThread.start();
    }
    // getLooper waits until the started thread has a looper, and returns null if the thread is not
    // alive, in which case no handler is made.
    if ((this.sendThread.getLooper() != null) && (this.sendHandler == null))
      this.sendHandler = new Handler(this.sendThread.getLooper(), this);
    if (this.callbackThread == null)
    {
      this.callbackThread = new HandlerThread("QubeWupLongLinkTask : " + getTaskId(), -1);
      this.callbackThread.start();
    }
    if ((this.callbackThread.getLooper() != null) && (this.callbackHandler == null))
      this.callbackHandler = new Handler(this.callbackThread.getLooper(), this);
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    switch(paramMessage.what)
    {
      // A queued entry is sent by the next message 2.
      case 1:
        TaskData localTaskData3 = (TaskData)paramMessage.obj;
        this.cacheList.add(localTaskData3);
        break;
      case 2:
        // Rebuilds the threads when callbackHandler is missing, because successful sends below
        // post their reads to it.
        if ((this.callbackHandler == null) && ((this.sendThread == null) || (this.callbackHandler == null)))
          initThreads();
        QRomLog.i("QROM-QubeWupLongLinkTask", "run");
        WupLog.log(TAG, "发送请求     ModelType = " + this.taskData.modelType + " mOperType = " + this.taskData.operType
            + "  mreqId = " + this.taskData.reqId + "  url: " + this.taskData.url);
        initSender();
        // The size is taken first because every iteration removes the head.
        int j = this.cacheList.size();
        for (int k = 0; k < j; k++)
        {
          QRomLog.i("QROM-QubeWupLongLinkTask", "onSendService -> mCacheData size = " + j + "  index = " + k);
          TaskData localTaskData2 = (TaskData)this.cacheList.remove(0);
          copyConfig(localTaskData2);
          // A failed send delivers a null response at once on the send thread.
          if (((SocketLongRequester)this.requester).doRequest(localTaskData2))
          {
            Message localMessage1 = this.callbackHandler.obtainMessage(3, localTaskData2);
            this.callbackHandler.sendMessageDelayed(localMessage1, 150L);
          }
          else
          {
            deliverResponse((WupResponse)null, localTaskData2);
          }
        }
        break;
      case 3:
        fetchResponse((TaskData)paramMessage.obj);
        break;
      default:
        break;
    }
    // Returning false lets the Handler's own handleMessage run as well; for a plain Handler that
    // method does nothing.
    return false;
  }
}
