/*
 * Overtime-timer callback for the long connection: marks an unanswered connected heartbeat as
 * nacked (16) and resends it.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerEvent;
import qrom.component.push.base.timer.TimerListener;

final class LcNckTimeoutCallback implements TimerListener
{
  final LongConnHeartbeatManager owner;

  LcNckTimeoutCallback(LongConnHeartbeatManager paramLongConnHeartbeatManager) {
    this.owner = paramLongConnHeartbeatManager;
  }

  @Override
  public final boolean onTimerExpired(TimerEvent paramTimerEvent)
  {
    // All three conditions are required: the owner must be the active task, must be connected (8),
    // and must satisfy hasNeverStarted(). A later heartbeat expiry in 16 then escalates to 32.
    if ((this.owner.pushMgr.hbTask == this.owner) && (this.owner.status == 8) && (this.owner.hasNeverStarted())) {
      HeartbeatManager.logAndSave(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_NCK... mHBMgr=" + this.owner);
      this.owner.status = 16;
      this.owner.sendHeartBeat();
    }
    return false;
  }
}
