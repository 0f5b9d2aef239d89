/*
 * Background task that runs the HeartbeatManager's task field on the CompatAsyncTask worker and
 * returns null.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class RunTask extends CompatAsyncTask
{
	final HeartbeatManager runnable;

	RunTask(HeartbeatManager runnable)
	{
		this.runnable = runnable;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		return runTask((Void[]) paramArrayOfParams);
	}

	private Void runTask(Void... voids)
	{
		runnable.task.run();
		return null;
	}
}
