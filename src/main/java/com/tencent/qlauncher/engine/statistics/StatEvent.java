package com.tencent.qlauncher.engine.statistics;

import com.tencent.qlauncher.db.StatDatabase;

/**
 * One queued operation event (StatManager.enqueueStat): flag 0 stores it as an operation record of
 * its event type, any other flag as a plain value under "eventType:key".
 */
final class StatEvent implements Runnable {
    private final int flag;
    private final int eventType;
    private final String key;
    private final String value;

    StatEvent(int flag, int eventType, String key, String value) {
        this.flag = flag;
        this.eventType = eventType;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (flag == 0) {
            StatDatabase.insertOperaRecord(eventType, key, value);
        } else {
            StatDatabase.insertStatValue(flag, eventType + ":" + key, value);
        }
    }
}
