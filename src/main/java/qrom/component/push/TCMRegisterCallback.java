package qrom.component.push;

/**
 * Result of TCMManager.register: the token the push server gave, or an error code (103 no
 * network, 106 framework not ready, 102 unknown mode, 105 no guid, ...).
 */
public interface TCMRegisterCallback {
	void onSuccess(String token);

	void onFailed(int errCode);
}
