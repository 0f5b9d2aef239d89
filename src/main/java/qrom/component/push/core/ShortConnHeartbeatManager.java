/*
 * Runs the short-connection heartbeat as repeated HTTP posts through pushMgr.netSender, with
 * results arriving through RequestCallback. doHeartbeat posts a probe and arms heartbeatTimer,
 * whose callback (ScHeartbeatTimeoutCallback) and overtimeTimer's callback (ScOvertimeCallback)
 * set status and call tryNextIp. tryNextIp maps the status that caused the exit to a reportResult
 * code and a pushMgr.switchMode target. Responses refresh the timestamps, store the working
 * ip:port, and are forwarded to listener.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

import qrom.component.push.debug.DebugLog;
import qrom.component.push.base.timer.Timer2;
import qrom.component.push.base.timer.TimerEvent;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.request.PushRequestFactory;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.RequestCallback;
import qrom.component.push.stat.PushStat;

public final class ShortConnHeartbeatManager extends HeartbeatTask implements RequestCallback
{
  Timer2 heartbeatTimer; // 计时器
  Timer2 overtimeTimer; // 计时器
  final HeartbeatManager pushMgr; // 总管理器
  /**
   * Values named by the logs: 0 initial, 1 polling, 2 all IPs failed, 3 connected, 4 send failed,
   * 5 overtime, 7 switch to long connection.
   */
  int status = 0; // 状态机状态
  /**
   * Stays null unless assigned from elsewhere; onResponse skips the forward when it is null.
   */
  DataReceiver listener = null;
  /**
   * Counts heartbeat ticks while connected and is compared against pushMgr.intervalMinutes.
   */
  int failCount2 = 0; // 失败计数

  public ShortConnHeartbeatManager(HeartbeatManager paramHeartbeatManager, List<ConnInfo> ips) {
    super(paramHeartbeatManager);
    this.heartbeatTimer = new Timer2(new ScHeartbeatTimeoutCallback(this), true);
    this.overtimeTimer = new Timer2(new ScOvertimeCallback(this), false);
    this.pushMgr = paramHeartbeatManager;
    isRunning = false;
    for(ConnInfo connInfo : ips) {
      ipMap.put(connInfo.ip, connInfo);
    }
  }

  // 下一个ip
  final void tryNextIp(String oldIp) {
    switch (this.status) {
      // Polling failure: the IP is removed and the next one polled; when none remain, status
      // becomes 2 and mode 4 is selected.
      case 1:
      {
        reportResult(4);
        synchronized (this.ipMap) {
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr tryNextIp...oldIP=" + oldIp);
          if (!this.ipMap.containsKey(oldIp)) {
            return;
          }
          this.heartbeatTimer.stop();
          this.ipMap.remove(oldIp);
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mIpMap.remove=" + this.currentIp + " mIpMap.size()=" + this.ipMap.size());
        }
        if (this.ipMap.size() > 0 && this.pollIpList()) {
          return;
        }
        this.status = 2;
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mLCHBStatus=SCHB_STATUS_ALL_IP_NOK...");
        this.pushMgr.switchMode(4);
        break;
      }
      case 4:
        reportResult(3);
        this.pushMgr.switchMode(4);
        break;
      case 5:
        reportResult(4);
        this.pushMgr.switchMode(4);
        break;
      case 6:
        this.pushMgr.switchMode(4);
        break;
      // Status 7 is set by the timeout callback after enough connected ticks and is the only case
      // that selects mode 3.
      case 7:
        this.pushMgr.switchMode(3);
        break;
      default:
        break;
    }
  }

  @Override
  protected final void onPollStep() {
      this.status = 1;
  }

  @Override
  protected final boolean doHeartbeat(String ip, int port) {
    boolean isDone = false;
    // Cleared before posting so that the first response counts a wifi action.
    lastSendTime = 0L;
    if (this.sendHttpPost(ip, port)) {
      isDone = true;
      this.currentIp = ip;
      // failCount stores the port; sendData and the timeout callback build URLs from currentIp and
      // this value.
      this.failCount = port;
      isDone = true;
      this.successCount = 0L;
      this.successCount += 1;
      this.heartbeatTimer.start(20000L, new TimerEvent(this.currentIp));
    }
    return isDone;
  }

  // 是否发送成功
  final boolean sendHttpPost(String ip, int port) {
    boolean isDone = false;
    String url = "http://" + ip + ":" + port;
    reportConnect(this.currentIp, failCount);
    byte[] reg =  PushRequestFactory.buildRequest((ArrayList) null);
    PushStat.getInstance().setRespTime(3);
    // True only if a body was built and doPostReq returned 0.
    if (reg != null && pushMgr.netSender.doPostReq(url,reg,reg.length, this) == 0) {
      isDone = true;
    }
    return isDone;
  }

  @Override
  public final void onException() {
    HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SC.onScException");

    boolean networkAvailable = HeartbeatManager.isNetworkAvailable();
    if (networkAvailable){
      reportResult(1);
    }
    else {
      reportResult(2);
    }
  }


  @Override
  public final void onResponse(byte[] paramArrayOfByte, int paramInt) {
    DebugLog.debug("http recive " + paramArrayOfByte.length + " bytes");
    HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SC.onScResponse:");
    LogUtil.printHexString("Sc recvData=", paramArrayOfByte);

    if (lastSendTime == 0L) {
      PushStat.getInstance().reportWifiActionCount();
    }
    //已重置发送心跳的标记
    this.lastSendTime = System.currentTimeMillis();
    this.startTime = System.currentTimeMillis();

    String ipPortInfo = this.currentIp + ":" + this.failCount;
    try {
      NetSceneIpInfo.getInstance().saveIpPort(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC, ipPortInfo);
    } catch (Exception e) {
      LogUtil.LogE(HeartbeatManager.TAG, e);
    }

    if (this.listener != null) {
      this.listener.onRecvData(paramArrayOfByte, paramInt);
    }

    // Unlike the long connection, every response reports result 0, not only the first.
    reportResult(0);
  }

  @Override
  public final void onTimeout() {
    HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SC.onScTimeout");
  }


  @Override
  public final void onClose() {
    HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SC.onScClose");
  }


  @Override
  protected final boolean sendData(byte[] data) {
    boolean isSend = false;
    if (data != null) {
      String url = "http://" + currentIp + ":" + failCount;
      // Same success rule as sendHttpPost, but the caller's data goes to the stored endpoint.
      if (pushMgr.netSender.doPostReq(url, data,data.length, this) == 0){
        isSend = true;
      }
    }
    return isSend;
  }
}
