/*
 * Runnable that stores one key/value operation in StatDatabase. It files the operation under the
 * type the manager reports when the task runs.
 */
package com.tencent.qlauncher.engine.statistics;

import com.tencent.qlauncher.db.StatDatabase;

/** Stores one key/value operation of the manager's source type. */
final class OperaTask implements Runnable {
    private final StatManager manager;
    private final String key;
    private final String value;

    OperaTask(StatManager manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        StatDatabase.insertOperaRecord(manager.getType(), key, value);
    }
}
