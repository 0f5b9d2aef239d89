/*
 * Runs when overtimeTimer fires, and ignores heartbeats the manager no longer uses. While
 * connected, it restarts the heartbeat cycle, or moves to 32 and gives up the address when a
 * keep-alive went unanswered. While polling, it abandons an address that has never replied. Once
 * replies have come, it confirms the connection, switches to the alternate packet and arms both
 * timers. Only the path that sends another attempt returns true.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class LongConnOvertimeCallback implements TaskCondition {
    final LongConnHeartbeat heartbeat;

    LongConnOvertimeCallback(LongConnHeartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override // qrom.component.push.base.timer.TaskCondition
    public final boolean check(TaskInfo p) {
        if (this.heartbeat.manager.currentHeartbeat != this.heartbeat) {
            return false;
        }
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "entry LCHBMgr onTimerExpired...p.arg0=" + p.key);
        if (this.heartbeat.lcStatus == 8 || this.heartbeat.lcStatus == 16) {
            // Status 8 always starts a new cycle; status 16 does so only if a reply arrived after
            // the keep-alive.
            if (this.heartbeat.lcStatus != 16 || !this.heartbeat.hasNotSent()) {
                this.heartbeat.lcStatus = 8;
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.heartbeat);
                // Reset so the next keep-alive and overtime checks can tell whether this heartbeat
                // is answered.
                this.heartbeat.lastSendTime = 0;
                this.heartbeat.sendHeartbeat();
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "mHbTimer.startTimer() TIMER_INTERVAL=" + this.heartbeat.intervalMs);
                // After the first confirmation the cycle repeats every intervalMs, 180000 ms by
                // default.
                this.heartbeat.overtimeTimer.start(this.heartbeat.intervalMs, p);
                this.heartbeat.keepAliveTimer.start(120000, p);
                return false;
            }
            this.heartbeat.lcStatus = 32;
            HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
            this.heartbeat.tryNextIp(p.key);
            return false;
        } else if (this.heartbeat.lcStatus == 2) {
            if (this.heartbeat.hasNoReply()) {
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP overtime...");
                this.heartbeat.tryNextIp(p.key);
                return false;
            } else if (this.heartbeat.hasAttempted()) {
                this.heartbeat.lcStatus = 8;
                // Sets the mode directly, so modes 3 and 4 read as 1 once a long connection is
                // confirmed.
                this.heartbeat.manager.currentMode = 1;
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.heartbeat);
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "mHbTimer.startTimer() TIMER_INTERVAL=" + this.heartbeat.intervalMs);
                this.heartbeat.useAltPacket = true;
                this.heartbeat.manager.timer.start(120000L);
                this.heartbeat.lastSendTime = 0;
                this.heartbeat.sendHeartbeat();
                this.heartbeat.overtimeTimer.start(this.heartbeat.intervalMs, p);
                this.heartbeat.keepAliveTimer.start(120000, p);
                return false;
            } else {
                // Counts another attempt and resends within the same polling window.
                this.heartbeat.attemptCount++;
                this.heartbeat.sendHeartbeat();
                return true;
            }
        } else {
            return false;
        }
    }
}
