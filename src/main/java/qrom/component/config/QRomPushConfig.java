package qrom.component.config;

import com.tencent.remote.QubeNotifyManager;

import qrom.component.push.TCMConfigBase;

public class QRomPushConfig extends TCMConfigBase {

	/**
	 * Test mode follows whatever QubeNotifyManager reports as enabled, so toggling it switches the
	 * push config.
	 */
	@Override
	public boolean isSwitchedToTest() {
		return QubeNotifyManager.getInstance().isServiceEnabled();
	}
}
