/*
 * Runs the long-connection heartbeat as a HeartbeatTask whose connection callbacks arrive through
 * ConnCallback. doHeartbeat connects through pushMgr.lcProxy and arms heartbeatTimer; its expiries
 * (LcHeartbeatTimeoutCallback) and overtimeTimer's expiries (LcNckTimeoutCallback) move the shared
 * status field through states 2, 8, 16 and 32. tryNextIp is the single exit: it drops a failed IP,
 * reconnects, or hands control back to HeartbeatManager through switchMode. onResponse and onClose
 * feed server results back into the same fields, so every writer runs against one owner instance.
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
import qrom.component.push.net.ConnCallback;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.LongConnProxy.DO_LC_CONNECT_ST;
import qrom.component.push.stat.PushStat;

public final class LongConnHeartbeatManager extends HeartbeatTask implements ConnCallback
{
  Timer2 heartbeatTimer; // 计时器
  Timer2 overtimeTimer; // 计时器
  final HeartbeatManager pushMgr; // 总管理器
  /**
   * Values named by the logs: 1 initial, 2 polling, 4 all IPs failed, 8 connected, 16 nack, 32
   * overtime, 64 closed, 128 reconnecting.
   */
  int status = 1;//状态机状态
  /**
   * Guards only the 32/64 to 128 transition, so that one caller performs the reconnect.
   */
  private Object lock = new Object();

  public LongConnHeartbeatManager(HeartbeatManager paramHeartbeatManager, List<ConnInfo> ips) {
    super(paramHeartbeatManager);
    this.heartbeatTimer = new Timer2(new LcHeartbeatTimeoutCallback(this), true);
    this.overtimeTimer = new Timer2(new LcNckTimeoutCallback(this), false);
    this.pushMgr = paramHeartbeatManager;
    isRunning = false;
    // Key is the IP, so a duplicate IP in the list keeps only the last ConnInfo.
    for(ConnInfo connInfo : ips) {
      ipMap.put(connInfo.ip, connInfo);
    }
  }

  // 下一个ip
  public final void tryNextIp(String paramString) {
      switch(this.status) {
      // Falls through on purpose: 32 reports result 4, then shares the reconnect path with 64,
      // which then falls into default and returns.
      case 32:
        reportResult(4);
      case 64:
        synchronized (this.lock) {
          // Re-checked under the lock because a concurrent caller may already have moved status to
          // 128; the loser returns without reconnecting.
          if ((this.status != 32) && (this.status != 64))
          {
            return;
          }
          this.status = 128;
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr start doReConnect..");
        }
        this.heartbeatTimer.stop();
        this.pushMgr.switchMode(1);
      default:
        return;
      // Polling failure: the IP is removed and the next one polled; an IP already removed returns
      // early, so duplicate callbacks for the same IP have no effect.
      case 2:
      {
        reportResult(4);
        synchronized(this.ipMap) {
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr tryNextIp...oldIP=" + paramString);
          if (!this.ipMap.containsKey(paramString)) {
            return;
          }
          this.heartbeatTimer.stop();
          this.ipMap.remove(paramString);
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mIpMap.remove=" + this.currentIp + " mIpMap.size()=" + this.ipMap.size());
        }
        // pollIpList is attempted only while IPs remain; if it returns false, the list is treated
        // as exhausted just as an empty map is.
        if (ipMap.size() > 0 && this.pollIpList()) {
          return;
        }
        this.status = 4;
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_ALL_IP_NOK...");
        // When all IPs fail, mode 4 falls back to mode 0 with a scheduled retry; any other current
        // mode switches to mode 2.
        if (this.pushMgr.hbMode == 4)
        {
          this.pushMgr.switchMode(0);
          this.pushMgr.modeScheduler.scheduleRetry();
        }else {
          this.pushMgr.switchMode(2);
        }
        return;
      }
    }
  }

  @Override
  protected final void onPollStep()
  {
      this.status = 2;
  }

  @Override
  protected final boolean doHeartbeat(String paramString, int paramInt) {
      boolean isConnect = false;
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "java doLcConnect...");
      DO_LC_CONNECT_ST st = this.pushMgr.lcProxy.doLcConnect(paramString, paramInt);
      // Only IP_OK and ELSE_IP_OK count as connected; IP_NOK and any other result leave isConnect
      // false.
      if ((st == DO_LC_CONNECT_ST.IP_OK) || (st == DO_LC_CONNECT_ST.ELSE_IP_OK)) {
        isConnect = true;
      } else if (st == DO_LC_CONNECT_ST.IP_NOK) {
        isConnect = false;
      }
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr tryDoHeartBeat ip=" + paramString);
      if (isConnect) {
        this.currentIp = paramString;
        // failCount holds the connected port here; onResponse and sendData reuse it as the port.
        failCount = paramInt;
        // A lastSendTime of 0 lets onResponse recognise the first reply after connecting;
        // successCount ends at 1.
        lastSendTime = 0;
        successCount = 0L;
        successCount += 1;
        this.sendHeartBeat();
        // Probe window is 20000 ms; the event carries currentIp so the timeout callback knows
        // which IP to drop.
        this.heartbeatTimer.start(20000L, new TimerEvent(this.currentIp));
      } else {
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr tryDoHeartBeat doLcConnect return false...");
      }
      return isConnect;
  }

  /**
   * 发送心跳包
   */
  final void sendHeartBeat() {
      // Nothing is sent unless the proxy reports the socket connected.
      boolean isLong = this.pushMgr.lcProxy.getConnInfo().connected;
      if (isLong) {
        reportConnect(this.currentIp, failCount);
        byte[] sendDate;
        if (this.isRunning) {
          sendDate = PushRequestFactory.buildHeartbeat();
          PushStat.getInstance().setRespTime(2);
        } else {
          // Before isRunning is set, a full request is sent instead of a heartbeat; it is rebuilt
          // once if the first build returns null, and skipped if both builds return null.
          sendDate = PushRequestFactory.buildRequest((ArrayList) null);
          if (sendDate == null) {
            sendDate = PushRequestFactory.buildRequest((ArrayList) null);
          }
          PushStat.getInstance().setRespTime(1);
        }
        if (sendDate != null)
          this.pushMgr.lcProxy.doLcSend(sendDate);
      }
  }

  @Override
  public final void onException(String paramString) {
      boolean networkAvailable = HeartbeatManager.isNetworkAvailable();
      if (networkAvailable){
        reportResult(1);
      }
      else{
        reportResult(2);
      }
  }

  @Override
  public final void onResponse(byte[] paramArrayOfByte, int paramInt) {
      // Only the first response after doHeartbeat reports result 0 and counts a wifi action; later
      // responses only refresh timestamps.
      if (lastSendTime == 0L)
      {
        reportResult(0);
        PushStat.getInstance().reportWifiActionCount();
      }
      //已重置发送心跳的标记
      lastSendTime = System.currentTimeMillis();
      startTime = System.currentTimeMillis();
      String ipPortInfo = this.currentIp + ":" + failCount;
      // The ip:port pair is stored after each response; storage errors are logged and do not stop
      // the callback.
      try {
        NetSceneIpInfo.getInstance().saveIpPort(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC, ipPortInfo);
      } catch (Exception e) {
        LogUtil.LogE(HeartbeatManager.TAG, e);
      }
  }

  @Override
  public final void onTimeout() { }

  @Override
  public final void onClose() {
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=" + status + " Close...");
      // A close while connected (8 or 16) becomes 64 so that tryNextIp reconnects; in state 2 the
      // same call drops currentIp instead.
      if ((this.status == 8) || (this.status == 16)) {
        this.status = 64;
        DebugLog.debug("LCHBMgr LCHB_STATUS_CONNECTED_CLOSE...");
      }
      this.tryNextIp(this.currentIp);
  }

  @Override
  protected final boolean sendData(byte[] data) {
      boolean isDone = false;
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "entry LC doSendMsg2Svr...");
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LC doSendMsg2Svr... start");
      // Success means doLcSend returned 0; any other value is a failure.
      if (this.pushMgr.lcProxy.doLcSend(data) == 0) {
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LC doSendMsg2Svr... ok");
        isDone = true;
      } else {
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LC doSendMsg2Svr... fail");
      }
      return isDone;
  }
}
