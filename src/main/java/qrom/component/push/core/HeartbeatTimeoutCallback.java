/*
 * Picks the owner's heartbeat interval from the time since owner.lastTime: under 75 minutes gives
 * 2, under 175 gives 5, under 300 gives 10. From 300 minutes on it gives 20 and returns false;
 * every other case returns true.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class HeartbeatTimeoutCallback implements TaskCondition
{
  final HeartbeatManager owner;

  HeartbeatTimeoutCallback(HeartbeatManager manager)
  {
    owner = manager;
  }

  @Override
  public final boolean check(TaskInfo event) {
        boolean keepRunning = true;
        long now = System.currentTimeMillis();
        long lastTime = this.owner.lastTime;
        // elapsed time in units of five minutes
        long elapsed = (now - lastTime) / 300000L;

        // Example: 100 minutes elapsed is 20 units, which falls in [15, 35) and gives 5.
        // Truncation puts 74 minutes 59 seconds at 14 units, which gives 2.
        if(elapsed < 15L) {
            this.owner.intervalMinutes = 2;
        } else if(15L <= elapsed && elapsed < 35L) {
            this.owner.intervalMinutes = 5;
        } else if(35L <= elapsed && elapsed < 60L) {
            this.owner.intervalMinutes = 10;
        } else if(60L <= elapsed) {
            this.owner.intervalMinutes = 20;
            keepRunning = false;
        }

        return keepRunning;
    }
}
