package qrom.component.push.common.storage;

import java.io.Serializable;

/**
 * A push message already handed on, kept by PushMsgCache to drop repeats.
 */
public final class PushMsgItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mAppId;
	public int mMsgId;
	public long mTimeStamp;
}
