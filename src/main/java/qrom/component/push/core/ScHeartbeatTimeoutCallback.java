/*
 * Handles expiry of the short-connection heartbeat timer and drives ShortConnHeartbeatManager's
 * state machine over HTTP posts. In polling state 1 it drops the IP, promotes it to connected (3),
 * or probes it again. In connected state 3 it counts ticks in failCount2 and, once
 * pushMgr.intervalMinutes ticks are reached, moves to 7 so that tryNextIp switches to mode 3.
 * Every send is attempted at most twice, and a double failure routes through owner.tryNextIp with
 * a failure status.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerEvent;
import qrom.component.push.base.timer.TimerListener;

final class ScHeartbeatTimeoutCallback implements TimerListener
{
  final ShortConnHeartbeatManager owner;

  ScHeartbeatTimeoutCallback(ShortConnHeartbeatManager paramShortConnHeartbeatManager) {
    this.owner = paramShortConnHeartbeatManager;
  }

  // handler heartbeat timeout
  @Override
  public final boolean onTimerExpired(TimerEvent paramTimerEvent)
  {
    boolean join = false;
    // Expiries for a task that is no longer pushMgr.hbTask are ignored.
    if (owner.pushMgr.hbTask == this.owner)
      if (owner.status == 3)
      {
        HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.owner);
        this.owner.failCount2 += 1;
        // Counts ticks, not minutes: ThrottledTimer.start sets intervalMinutes to 2, so the second
        // connected tick reaches the threshold and moves to 7.
        if (this.owner.failCount2 >= this.owner.pushMgr.intervalMinutes) {
          this.owner.status = 7;
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK_2_TRY_LC...");
          owner.tryNextIp(paramTimerEvent.arg0);
        } else {
          owner.startTime = 0L;
          boolean isConnected = this.owner.sendHttpPost(this.owner.currentIp, this.owner.failCount);
          // The post is retried once; status 4 makes tryNextIp report result 3 and switch to mode
          // 4.
          if((!isConnected) && (!this.owner.sendHttpPost(this.owner.currentIp, this.owner.failCount))) {
            this.owner.status = 4;
            HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_SEND_FAIL...");
            this.owner.tryNextIp(paramTimerEvent.arg0);
          }else{
            // restart heartbeat timer
            this.owner.heartbeatTimer.start(this.owner.timeoutMs, paramTimerEvent);
            this.owner.overtimeTimer.start(this.owner.timeoutMs, paramTimerEvent);
          }
        }
      } else if (this.owner.status == 1) {
        // The first tick while polling drops the IP in arg0, as in the long-connection callback.
        if (this.owner.isFirstRun()) {
          this.owner.tryNextIp(paramTimerEvent.arg0);
        } else {
          if (this.owner.hasSucceeded()) {
            this.owner.status = 3;
            HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.owner);
            this.owner.heartbeatTimer.stop();
            this.owner.isRunning = true;
            this.owner.failCount2 = 0;
            // The retry timer is armed for 300000 ms (5 minutes) when the connection is promoted.
            this.owner.pushMgr.retryTimer.start(300000L);
            this.owner.startTime = 0L;
            if((this.owner.sendHttpPost(this.owner.currentIp, this.owner.failCount)) || (this.owner.sendHttpPost(this.owner.currentIp, this.owner.failCount)))
            {
              HeartbeatManager.logAndSave(HeartbeatManager.TAG, "mScHbTimer.startTimer() TIMER_INTERVAL=" + this.owner.timeoutMs);
              // start heartbeat timer
              this.owner.heartbeatTimer.start(this.owner.timeoutMs, paramTimerEvent);
              // start overtime timer
              this.owner.overtimeTimer.start(this.owner.timeoutMs, paramTimerEvent);
            }
            else {
              this.owner.status = 4;
              this.owner.tryNextIp(paramTimerEvent.arg0);
            }
          }else if ((!this.owner.sendHttpPost(this.owner.currentIp, this.owner.failCount)) && (!this.owner.sendHttpPost(this.owner.currentIp, this.owner.failCount))) {
            this.owner.tryNextIp(paramTimerEvent.arg0);
          }else {
            this.owner.successCount += 1;
            // True only when a re-probe was sent and successCount incremented; all other paths
            // return false.
            join = true;
          }
        }
      }

    return join;
  }
}
