/*
 * An Android Handler that runs a TaskCondition after a delay and, when repeat is set, reruns it at
 * the same interval for as long as the condition returns true. Each instance posts only empty
 * messages whose what is its own id, so start, cancel and handleMessage touch only this handler's
 * pending timeout.
 */
package qrom.component.push.base.timer;

import android.os.Handler;
import android.os.Message;

/**
 * 用于控制时间周期的工具类
 */
public class TimeoutHandler extends Handler {
	private final static String TAG = TimeoutHandler.class.getSimpleName();
	
	private static int idCounter = 0;
	
	private final int id;
	private final boolean repeat;
	private final TaskCondition condition;
	private TaskInfo taskInfo;
	private long delayMs = 0;

	public TimeoutHandler(TaskCondition condition, boolean repeat) {
		// Ids run from 1 to 10000 and then wrap: with idCounter at 10000 it resets to 0, and the
		// next id is 1.
		if (idCounter >= 10000) {
			idCounter = 0;
		}
		
		this.id = (++idCounter);
		this.condition = condition;
		this.repeat = repeat;
	}

	@Override
	protected void finalize() throws Throwable {
		this.cancel();
		super.finalize();
	}

	@Override
	public void handleMessage(Message msg) {
		if( msg.what == this.id){
			if( this.condition != null ){
				boolean proceed = condition.check(this.taskInfo);
				if( proceed ){
					if( this.repeat ){	
						sendEmptyMessageDelayed(this.id, this.delayMs );
					}
				}
			}
		}
	}
	
	public void startDelayed(long delayMillis) {
		this.start(delayMillis, null);
	}
	
	public final void start(long delayMillis, TaskInfo info){
		this.delayMs = delayMillis;
		this.taskInfo = info;
		
		// Cancelling first drops any pending timeout, so a restart never leaves two scheduled
		// runs.
		this.cancel();

		sendEmptyMessageDelayed(this.id, delayMillis );
	}
	
	public void cancel(){
		removeMessages(this.id);
	}
}
