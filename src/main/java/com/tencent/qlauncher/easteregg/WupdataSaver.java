/*
 * Reads the "wupdata" string and the "extra" int from an intent and updates the stored report
 * data. When the manager is inactive the report is marked done; when it is active, the current
 * result is cleared first and the report is marked pending. A missing "extra" defaults to -1, and
 * a null intent does nothing.
 */
package com.tencent.qlauncher.easteregg;

import android.content.Intent;

import com.tencent.remote.db.ReportData;

final class WupdataSaver implements Runnable
{
	final EasterEggManager manager;
	final Intent intent;

	WupdataSaver(final EasterEggManager manager, final Intent intent)
	{
		this.manager = manager;
		this.intent = intent;
	}

	@Override
	public final void run()
	{
		if (this.intent != null)
		{
			final String jceData = this.intent.getStringExtra("wupdata");
			final int updateType = this.intent.getIntExtra("extra", -1);
			if (!this.manager.isActive())
			{
				ReportData.updateReportData(this.manager.context, jceData,
						ReportData.RESULT_DONE, updateType);
			} else
			{
				this.manager.clearResult();
				ReportData.updateReportData(this.manager.context, jceData,
						ReportData.RESULT_PENDING, updateType);
			}
		}
	}
}
