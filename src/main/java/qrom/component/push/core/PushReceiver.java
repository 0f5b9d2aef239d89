package qrom.component.push.core;

/**
 * Receives each new push message PushManager decodes.
 */
public interface PushReceiver {
	void onPushData(String appId, int msgId, int msgType, byte[] message, boolean needExecResult);
}
