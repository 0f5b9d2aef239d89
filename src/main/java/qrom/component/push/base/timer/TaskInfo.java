/*
 * Mutable per-task state handed to TaskCondition.check: a key, a counter starting at zero and an
 * optional payload.
 */
package qrom.component.push.base.timer;

/**
 * 用来存储用于控制时间周期的临时信息
 */
public final class TaskInfo {
	public String key = null;
	public int count = 0;
	public Object payload = null;
	
	public TaskInfo(String key){
		this.key = key;
		this.count = 0;
		this.payload = null;
	}
}
