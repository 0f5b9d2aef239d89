/*
 * Moves the manager to stage 2, then, if a current result exists, records the result's ip as a
 * statistic and passes the result to the manager's handleResult. With no result, only the stage
 * changes.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.model.IpConfigHolder;
import com.tencent.qlauncher.engine.stat.StatManager;

final class ShowReportTask implements Runnable
{
	final EasterEggManager manager;

	ShowReportTask(final EasterEggManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		EasterEggManager.updateStage(2);
		final IpConfigHolder result = this.manager.getCurrentResult();
		if (result != null)
		{
			StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_545",
					String.valueOf(result.ip));
			EasterEggManager.handleResult(this.manager, result);
		}
	}
}
