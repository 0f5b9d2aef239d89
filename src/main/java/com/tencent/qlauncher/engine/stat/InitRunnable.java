/*
 * Deferred first step of user-action setup: it records the GUID and start time on the manager,
 * marks it initialized, then starts the thread-pool task.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.remote.wup.userinfo.LauncherWupManager;

final class InitRunnable implements Runnable
{
	final UserActionManager manager;

	InitRunnable(UserActionManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.guid = LauncherWupManager.getInstance().getGuid();
		UserActionManager.log("initUserAction(), guid = " + manager.guid);
		manager.startTime = System.currentTimeMillis();
		manager.initialized = true;
		manager.initOnThreadPool();
	}
}
