package qrom.component.push;

import android.content.Context;
import android.os.IBinder;

/**
 * The host's hooks into the TCM service (see TCMManager.registerTCMServiceObserver): the binder
 * the service returns on bind, the push messages offered to the host first, and the service start.
 */
public abstract class TCMServiceObserver {
	public abstract IBinder getStatisticBinder();

	/** True when the host consumed the message, so it is not broadcast to its app. */
	public abstract boolean onMessage(Context context, String packageName, int msgId, int msgType,
			byte[] data, boolean needExecResult);

	public abstract void onCreate();
}
