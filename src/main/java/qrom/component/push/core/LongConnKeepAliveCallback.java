/*
 * Runs when keepAliveTimer fires. It acts only while its heartbeat is still the manager's current
 * one, is connected at status 8, and has had no reply since the cycle reset. In that case it moves
 * the heartbeat to 16 and sends another heartbeat, leaving LongConnOvertimeCallback to judge
 * whether a reply comes. Both paths return false.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class LongConnKeepAliveCallback implements TaskCondition {
    final LongConnHeartbeat heartbeat;

    LongConnKeepAliveCallback(LongConnHeartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override // qrom.component.push.base.timer.TaskCondition
    public final boolean check(TaskInfo p) {
        if (this.heartbeat.manager.currentHeartbeat != this.heartbeat || this.heartbeat.lcStatus != 8 || !this.heartbeat.hasNotSent()) {
            return false;
        }
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_NCK... mHBMgr=" + this.heartbeat);
        this.heartbeat.lcStatus = 16;
        this.heartbeat.sendHeartbeat();
        return false;
    }
}
