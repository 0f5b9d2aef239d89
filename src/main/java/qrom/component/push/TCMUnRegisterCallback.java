package qrom.component.push;

/**
 * Result of TCMManager.unRegister.
 */
public interface TCMUnRegisterCallback {
	void onSuccess();

	void onFailed(int errCode);
}
