package qrom.component.push.sys;

import android.content.Context;

import java.util.Map;

/**
 * The system (framework) host's hooks into TCMSysSvrMgr.
 */
public abstract class TCMSysSvrObserver {
	/** True when the host consumed the push message. */
	public abstract boolean onMessage(Context context, String packageName, int msgId, int msgType,
			byte[] data, boolean needExecResult);

	public abstract void triggerPushData(Context context, Map pushData);

	public abstract void reportAllData(Context context);

	public abstract String getQIMEI(Context context);
}
