/*
 * Handles expiry of the long-connection heartbeat timer and drives LongConnHeartbeatManager's
 * state machine from it. While polling, it decides whether the probed IP is dropped, promoted to
 * connected, or probed again. While connected, it either escalates an unanswered nack-state
 * heartbeat to overtime or sends the next heartbeat and re-arms both timers. Every transition
 * writes the owner's fields directly and can call back into owner.tryNextIp.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerEvent;
import qrom.component.push.base.timer.TimerListener;

final class LcHeartbeatTimeoutCallback implements TimerListener
{
  final LongConnHeartbeatManager owner;

  LcHeartbeatTimeoutCallback(LongConnHeartbeatManager paramLongConnHeartbeatManager) {
    this.owner = paramLongConnHeartbeatManager;
  }

  @Override
  public final boolean onTimerExpired(TimerEvent paramTimerEvent)
  {
    boolean isExpried = false;
    // Stale expiries are ignored: once HeartbeatManager has switched hbTask to another task, this
    // owner must no longer change state.
    if (this.owner.pushMgr.hbTask == this.owner) {
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "entry LCHBMgr onTimerExpired...p.arg0=" + paramTimerEvent.arg0);
      if ((this.owner.status == 8) || (this.owner.status == 16))
      {
        // 16 is only entered from LcNckTimeoutCallback; if hasNeverStarted() still holds on the
        // next tick, the connection counts as overtime (32) and tryNextIp tears it down and
        // reconnects.
        if (this.owner.status == 16 && this.owner.hasNeverStarted()) {
          this.owner.status = 32;
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
          this.owner.tryNextIp(paramTimerEvent.arg0);
        }else {
        this.owner.status = 8;
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.owner);
        // startTime is cleared before each send, and onResponse sets it again, so the overtime
        // check that follows looks only at this heartbeat.
        this.owner.startTime = 0L;
        this.owner.sendHeartBeat();
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "mHbTimer.startTimer() TIMER_INTERVAL=" + this.owner.timeoutMs);
        this.owner.heartbeatTimer.start(this.owner.timeoutMs ,paramTimerEvent);
        // The nack check runs on its own fixed 120000 ms (2 minute) timer, independent of
        // timeoutMs.
        this.owner.overtimeTimer.start(120000L, paramTimerEvent);
        }
      }else if (this.owner.status == 2) {
          // Status 2 is the polling state set by onPollStep; arg0 carries the IP that doHeartbeat
          // put in the TimerEvent, so tryNextIp drops exactly that IP.
          if (this.owner.isFirstRun()) {
            HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP overtime...");
            this.owner.tryNextIp(paramTimerEvent.arg0);
          }else {
            if (this.owner.hasSucceeded()) {
              this.owner.status = 8;
              HeartbeatManager.onLcConnected(this.owner.pushMgr);
              HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.owner);
              HeartbeatManager.logAndSave(HeartbeatManager.TAG, "mHbTimer.startTimer() TIMER_INTERVAL=" + this.owner.timeoutMs);
              // Setting isRunning makes sendHeartBeat switch from full requests to heartbeat
              // packets from now on.
              this.owner.isRunning = true;
              this.owner.pushMgr.retryTimer.stop();
              this.owner.startTime = 0L;
              this.owner.sendHeartBeat();
              this.owner.heartbeatTimer.start(this.owner.timeoutMs ,paramTimerEvent);
              this.owner.overtimeTimer.start(120000L, paramTimerEvent);
            }else {
              this.owner.successCount += 1;
              // 重新发送包
              this.owner.sendHeartBeat();
              // Returns true only on this branch, where the same IP is probed again; every other
              // path returns false.
              isExpried = true;
            }
          }
        }
       }
    return isExpried;
  }
}
