/*
 * Sets up a RomStatEngine with its own log tag and a database file under the shared storage base
 * path, then leaves initialization to the parent.
 */
package qrom.component.statistic.romSys;

import android.content.Context;

import qrom.component.statistic.basic.StatisticProviderImpl;
import qrom.component.statistic.basic.store.StoragePaths;
import qrom.component.statistic.rom.RomStatEngine;

/**
 * romSys统计引擎
 *
 */
public final class RomSysStatEngine extends RomStatEngine {
	
	/**
	 * Built once when the class loads, so later changes to the base path are not picked up.
	 */
	private static final String DB_NAME = StoragePaths.getBasePath() + "qstatistic_database.db";

	public RomSysStatEngine() {
		this.tag = "QStatRomSrcEngine";
		this.dbName = DB_NAME;
	}

	@Override
	public final void init(Context context, StatisticProviderImpl provider) {
		super.init(context, provider);
	}
}
