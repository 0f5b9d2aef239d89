/*
 * Runs when the SC overtime timer fires: if this manager is still the active heartbeat, is
 * connected, and its hasNotSent check holds, it sets status 5, stops the manager's timer and lets
 * tryNextIp report the timeout and switch heartbeat mode. It always returns false.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class ScHeartBeatOvertimeCallback implements TaskCondition {
    final ScHeartBeatManager owner;

    ScHeartBeatOvertimeCallback(ScHeartBeatManager mgr) {
        this.owner = mgr;
    }

    @Override
    public final boolean check(TaskInfo info) {
        if (this.owner.manager.currentHeartbeat == this.owner) {
            if (this.owner.status == 3) {
                if (this.owner.hasNotSent()) {
                    HeartbeatManager hbManager = this.owner.manager;
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OVERTIME... mHBMgr=" + this.owner);
                    this.owner.status = 5;
                    this.owner.manager.timer.stop();
                    this.owner.tryNextIp(this.owner.currentIp);
                }
            }
        }
        return false;
    }
}
