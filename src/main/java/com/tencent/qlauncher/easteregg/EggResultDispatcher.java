/*
 * Delivers the manager's current result to its result listener when one is set, and otherwise
 * calls the manager's showFallback; both happen on whatever thread runs this task.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.model.IpConfigHolder;

final class EggResultDispatcher implements Runnable
{
	final EasterEggManager manager;

	EggResultDispatcher(final EasterEggManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		if (this.manager.resultListener != null)
		{
			final IpConfigHolder result = manager.getCurrentResult();
			this.manager.resultListener.onResult(result);
		} else
		{
			manager.showFallback();
		}
	}
}
