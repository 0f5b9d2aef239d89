package com.tencent.qlauncher.engine.stat;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

/**
 * Background part of initialization: forwards the QIMEI through sendQimeiToRemote and returns null.
 */
final class InitTask extends CompatAsyncTask
{
	final UserActionManager manager;

	InitTask(UserActionManager manager)
	{
		this.manager = manager;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return runInit((Void[]) params);
	}

	private Void runInit(Void[] params)
	{
		UserActionManager.sendQimeiToRemote();
		return null;
	}
}
