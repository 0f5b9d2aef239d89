/*
 * Removes a PushManager from UpdateManager's listeners; onItemsLoaded posts it to the UI handler
 * once no upgrade bit is pending.
 */
package com.tencent.qlauncher.engine.push;

import com.tencent.qlauncher.preference.UpdateManager;

final class UnregisterTask implements Runnable {

	final PushManager pushManager;
	
	public UnregisterTask(final PushManager pushManager) {
		this.pushManager = pushManager;
	}	
	
	@Override
	public final void run() {
		final UpdateManager updateManager = UpdateManager.getInstance();
		updateManager.removeListener(pushManager);		
	}
}
