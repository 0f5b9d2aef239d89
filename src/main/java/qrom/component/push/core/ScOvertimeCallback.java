/*
 * Overtime-timer callback for the short connection that abandons a connected (3) task whose
 * heartbeat got no answer.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerEvent;
import qrom.component.push.base.timer.TimerListener;

final class ScOvertimeCallback implements TimerListener
{
  final ShortConnHeartbeatManager owner;

  ScOvertimeCallback(ShortConnHeartbeatManager paramShortConnHeartbeatManager)
  {
    this.owner = paramShortConnHeartbeatManager;
  }


  @Override
  public final boolean onTimerExpired(TimerEvent paramTimerEvent) {
    if (this.owner.pushMgr.hbTask == this.owner) {
      if (owner.status == 3) {
        // With status 5, tryNextIp reports result 4 and switches to mode 4; the retry timer is
        // stopped first so it cannot fire afterwards.
        if (this.owner.hasNeverStarted()) {
          HeartbeatManager.logAndSave(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OVERTIME... mHBMgr=" + this.owner);
          this.owner.status = 5;
          this.owner.pushMgr.retryTimer.stop();
          owner.tryNextIp(owner.currentIp);
        }
      }
    }
    return false;
  }
}
