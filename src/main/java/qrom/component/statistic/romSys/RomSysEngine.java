/*
 * Rom-system statistics engine that sets the inherited tag and dataKey fields before base
 * initialisation. dataKey is the database file path under ConfigPathResolver's base path.
 */
package qrom.component.statistic.romSys;

import android.content.Context;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.prefs.ConfigPathResolver;
import qrom.component.statistic.rom.RomEngine;

public final class RomSysEngine extends RomEngine {

    /**
     * Built once when the class loads, so it uses the base path in effect at that moment.
     */
    private static final String databaseName = ConfigPathResolver.getBasePath() + "qstatistic_database.db";

    public RomSysEngine(){
        tag = "QStatRomSrcEngine";
        dataKey = databaseName;
    }

    @Override
    public final void initEngine(Context context,StatProviderImpl statProvider) {
        super.initEngine(context,statProvider);
    }
}
