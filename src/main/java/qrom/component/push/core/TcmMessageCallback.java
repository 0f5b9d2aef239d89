/*
 * Callback that receives a pushed message with its package, id, type, payload and whether an
 * execution result is wanted.
 */
package qrom.component.push.core;

import android.content.Context;

public interface TcmMessageCallback {
	boolean onMessage(Context context, String packageName, int msgId, int msgType, byte[] data,
			boolean needExecResult);

}
