package qrom.component.statistic.basic.engine;

import android.content.Context;

import qrom.component.statistic.rom.qimei.QStatisticUserActionEngine;

/**
 * The QIMEI source of the statistic engines: started with a context, it answers the QIMEI and is
 * told about network changes. getInstance gives the one the process uses (the beacon one).
 */
public abstract class StatisticEngine {
    private static StatisticEngine instance;

    public static synchronized StatisticEngine getInstance() {
        if (instance == null) {
            instance = new QStatisticUserActionEngine();
        }
        return instance;
    }

    public abstract void startUp(Context context);

    public abstract String getQIMEI();

    public abstract void initUserActionNoCheck();

    public abstract void onNetWorkChange();

    public abstract void openBeaconLog();
}
