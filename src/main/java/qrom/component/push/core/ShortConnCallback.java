/*
 * Timer condition for ShortConnBase. If it fires while the owner is still awaiting a reply (state
 * 1), it sets state 2 when the network is down or 6 otherwise, and then lets onStateChanged react.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

final class ShortConnCallback
        implements TaskCondition
{
    final ShortConnBase owner;

    ShortConnCallback(ShortConnBase owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean check(TaskInfo taskInfo) {
        if (this.owner.state == 1) {
            if (!(ShortConnBase.isNetworkAvailable())) {
                this.owner.state = 2;
                this.owner.onStateChanged();
            } else {
                this.owner.state = 6;
                this.owner.onStateChanged();
            }
        }

        return false;
    }
}
