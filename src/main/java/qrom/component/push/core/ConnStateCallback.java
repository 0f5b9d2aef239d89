package qrom.component.push.core;

import qrom.component.push.base.timer.TaskCondition;
import qrom.component.push.base.timer.TaskInfo;

/**
 * Retry after the push servers failed (PushManager.scheduleRetry): configure and connect again.
 */
final class ConnStateCallback implements TaskCondition {
	final PushManager owner;

	ConnStateCallback(PushManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean check(TaskInfo info) {
		this.owner.setPushMode(1);
		return false;
	}
}
