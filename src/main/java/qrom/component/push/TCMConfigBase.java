package qrom.component.push;

/**
 * Push configuration a host provides as qrom.component.config.QRomPushConfig, read by PushManager
 * when no WUP config class is found.
 */
public abstract class TCMConfigBase {
	/** True to run against the test servers. */
	public abstract boolean isSwitchedToTest();
}
