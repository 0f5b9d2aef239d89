/*
 * Runs on each tick of the SC heartbeat timer and advances the owning ScHeartBeatManager's status.
 * While probing (status 1) it keeps sending until the manager reports no reply, which drops the
 * IP, or an answered attempt, which moves to connected (status 3) and starts both the heartbeat
 * and overtime timers. While connected it counts ticks and, once retryCount reaches initialMode,
 * sets status 7 and lets tryNextIp change heartbeat mode. Each send is tried twice before it
 * counts as failed.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class ScHeartBeatCallback implements TaskCondition {
    final ScHeartBeatManager owner;

    ScHeartBeatCallback(ScHeartBeatManager mgr) {
        this.owner = mgr;
    }

    @Override
    public final boolean check(TaskInfo info) {
        boolean result = false;
        // Ticks from a manager that is no longer the active heartbeat are ignored and return
        // false.
        if (this.owner.manager.currentHeartbeat == this.owner) {
            if (this.owner.status == 3) {
                HeartbeatManager hbManager = this.owner.manager;
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.owner);
                // Example: with initialMode 3, the third connected tick reaches the limit and
                // switches to status 7 instead of sending.
                this.owner.retryCount += 1;
                if (this.owner.retryCount >= this.owner.manager.initialMode) {
                    this.owner.status = 7;
                    HeartbeatManager hbManager1 = this.owner.manager;
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK_2_TRY_LC...");
                    this.owner.tryNextIp(info.key);
                } else {
                    // lastSendTime is zeroed before sending; onResponse sets it again when a reply
                    // arrives.
                    this.owner.lastSendTime = 0L;
                    // Both sends failing sets status 4, where tryNextIp reports the failure and
                    // changes mode; otherwise both timers are rescheduled for another interval.
                    if ((!this.owner.sendHeartBeat(this.owner.currentIp, this.owner.currentPort)) &&
                        (!this.owner.sendHeartBeat(this.owner.currentIp, this.owner.currentPort))) {
                        this.owner.status = 4;
                        HeartbeatManager hbManager2 = this.owner.manager;
                        HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_SEND_FAIL...");
                        this.owner.tryNextIp(info.key);
                    } else {
                        this.owner.heartBeatTimer.start(this.owner.intervalMs, info);
                        this.owner.overtimeTimer.start(this.owner.intervalMs, info);
                    }
                }
            } else if (this.owner.status == 1) {
                if (this.owner.hasNoReply()) {
                    this.owner.tryNextIp(info.key);
                } else if (this.owner.hasAttempted()) {
                    this.owner.status = 3;
                    HeartbeatManager hbManager3 = this.owner.manager;
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.owner);
                    // Entering the connected state cancels the probe timer, sets the alternate
                    // packet flag, restarts the tick count and starts the manager's timer with
                    // 300000 ms (five minutes).
                    this.owner.heartBeatTimer.cancel();
                    this.owner.useAltPacket = true;
                    this.owner.retryCount = 0;
                    this.owner.manager.timer.start(300000L);
                    this.owner.lastSendTime = 0L;
                    if ((!this.owner.sendHeartBeat(this.owner.currentIp, this.owner.currentPort)) &&
                        (!this.owner.sendHeartBeat(this.owner.currentIp, this.owner.currentPort))) {
                        this.owner.status = 4;
                        this.owner.tryNextIp(info.key);
                    } else {
                        HeartbeatManager hbManager4 = this.owner.manager;
                        HeartbeatManager.logMsg(HeartbeatManager.TAG, "mScHbTimer.startTimer() TIMER_INTERVAL=" + this.owner.intervalMs);
                        this.owner.heartBeatTimer.start(this.owner.intervalMs, info);
                        this.owner.overtimeTimer.start(this.owner.intervalMs, info);
                    }
                } else if ((!this.owner.sendHeartBeat(this.owner.currentIp, this.owner.currentPort)) &&
                    (!this.owner.sendHeartBeat(this.owner.currentIp, this.owner.currentPort))) {
                    this.owner.tryNextIp(info.key);
                } else {
                    ScHeartBeatManager tmp6_5 = this.owner;
                    tmp6_5.attemptCount += 1L;
                    result = true;
                }
            }
        }
        return result;
    }
}
