package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class SocketStateChecker implements TaskCondition {
    final GuidIpConfigManager manager;

    SocketStateChecker(GuidIpConfigManager mgr) {
        this.manager = mgr;
    }

    @Override // qrom.component.push.base.timer.TaskCondition
    public final boolean check(TaskInfo p) {
        // Mode 1 acts only while needGuid() holds, and only a state2 of 1 moves, to 4. The method
        // always returns false.
        if (this.manager.mode == 1) {
            if (!GuidIpConfigManager.needGuid()) {
                return false;
            }
            if (this.manager.state2 == 1) {
                this.manager.state2 = 4;
                this.manager.handleState();
            }
        } else if (this.manager.mode == 2 && this.manager.state2 == 1) {
            // In mode 2, a state2 of 1 becomes 3 without a network and 4 with one, then
            // handleState acts on it.
            if (!GuidIpConfigManager.isNetworkAvailable2()) {
                this.manager.state2 = 3;
                this.manager.handleState();
            } else {
                this.manager.state2 = 4;
                this.manager.handleState();
            }
        }
        return false;
    }
}
