/*
 * Wraps a TimeoutHandler so that only one delayed run is pending at a time, using the static
 * HeartbeatManager.isBusy flag as the guard.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TimeoutHandler;

/**
 * 限流计时器
 */
public final class ThrottledTimer extends TimeoutHandler
{
  final HeartbeatManager pushMgr;

  public ThrottledTimer(HeartbeatManager pushMgr, TaskCondition listener)
  {
    super(listener, true);
    this.pushMgr = pushMgr;
  }

  public final void stop()
  {
    super.cancel();
    HeartbeatManager.isBusy = false;
  }


  public final void start(long delayMillis)
  {
    // While busy, further starts are ignored, so the first delay stands until stop clears the
    // flag.
    if (!HeartbeatManager.isBusy) {
      HeartbeatManager.isBusy = true;
      // Resets the tick threshold that ScHeartbeatTimeoutCallback compares failCount2 against.
      this.pushMgr.intervalMinutes = 2;
      this.pushMgr.lastTime = System.currentTimeMillis();
      super.startDelayed(delayMillis);
    }
  }
}
