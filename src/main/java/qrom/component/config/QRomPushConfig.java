package qrom.component.config;

import com.tencent.remote.NotifyManager;

import qrom.component.push.TCMConfigBase;

public class QRomPushConfig extends TCMConfigBase {

	/**
	 * Test mode follows whatever NotifyManager reports as enabled, so toggling it switches the
	 * push config.
	 */
	@Override
	public boolean isSwitchedToTest() {
		return NotifyManager.getInstance().isEnabled();
	}
}
