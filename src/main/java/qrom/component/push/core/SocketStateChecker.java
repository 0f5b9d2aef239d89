package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class SocketStateChecker implements TaskCondition {
    final GuidIpConfigManager manager;

    SocketStateChecker(GuidIpConfigManager mgr) {
        this.manager = mgr;
    }

    @Override // qrom.component.push.base.timer.TaskCondition
    public final boolean check(TaskInfo taskInfo) {
        // Mode 1 acts only while needGuid() holds, and only a configState of 1 moves, to 4. The method
        // always returns false.
        if (this.manager.mode == 1) {
            if (!GuidIpConfigManager.needGuid()) {
                return false;
            }
            if (this.manager.configState == 1) {
                this.manager.configState = 4;
                this.manager.handleState();
            }
        } else if (this.manager.mode == 2 && this.manager.configState == 1) {
            // In mode 2, a configState of 1 becomes 3 without a network and 4 with one, then
            // handleState acts on it.
            if (!GuidIpConfigManager.isNetworkAvailable2()) {
                this.manager.configState = 3;
                this.manager.handleState();
            } else {
                this.manager.configState = 4;
                this.manager.handleState();
            }
        }
        return false;
    }
}
