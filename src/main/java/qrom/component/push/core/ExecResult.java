package qrom.component.push.core;

/**
 * Result of a pushed message or command, sent back to the push server as feedback.
 */
public final class ExecResult {
	public final String appId;
	public final int msgId;
	public final int ret;
	public final String param;

	public ExecResult(String appId, int msgId, int ret, String param) {
		this.appId = appId;
		this.msgId = msgId;
		this.ret = ret;
		this.param = param;
	}
}
