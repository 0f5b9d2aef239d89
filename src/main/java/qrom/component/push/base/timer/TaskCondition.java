/*
 * Callback a TimeoutHandler runs on each timeout; returning true lets a repeating handler
 * reschedule.
 */
package qrom.component.push.base.timer;

public interface TaskCondition{
	public boolean check(TaskInfo info);
}
