package qrom.component.push.core;

import qrom.component.push.base.timer.Timer2;
import qrom.component.push.base.timer.TimerListener;

/**
 * 限流计时器
 */
public final class ThrottledTimer extends Timer2
{
  final HeartbeatManager pushMgr;

  public ThrottledTimer(HeartbeatManager paramHeartbeatManager, TimerListener paramTimerListener)
  {
    super(paramTimerListener, true);
    this.pushMgr = paramHeartbeatManager;
  }

  @Override
  public final void stop()
  {
    super.stop();
    // Only stop clears the shared static busy flag.
    HeartbeatManager.isBusy = false;
  }


  @Override
  public final void start(long paramLong)
  {
    // A start while busy is ignored. A real start resets intervalMinutes to 2 and records
    // lastTime.
    if (!HeartbeatManager.isBusy) {
      HeartbeatManager.isBusy = true;
      this.pushMgr.intervalMinutes = 2;
      this.pushMgr.lastTime = System.currentTimeMillis();
      super.start(paramLong);
    }
  }
}
