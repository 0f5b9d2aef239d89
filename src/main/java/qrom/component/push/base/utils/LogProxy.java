package qrom.component.push.base.utils;

/**
 * Receives the push component's log lines besides QRomLog (see LogUtil.setLogProxy).
 */
public interface LogProxy {
	void LogD(String tag, String msg);

	void LogV(String tag, String msg);

	void LogE(String tag, String msg);

	void LogE(String tag, Throwable t);

	void LogI(String tag, String msg);
}
