package qrom.component.push.core;

import android.content.Context;

public interface TcmMessageCallback {
	boolean onMessage(Context context, String dstPackageName, int cmd, int appId, byte[] data,
			boolean needSecret);

}
