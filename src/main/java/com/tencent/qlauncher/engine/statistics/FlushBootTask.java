package com.tencent.qlauncher.engine.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.StatDatabase;

import java.util.Map;

/**
 * Moves the per-day boot counts of StatManager.countBoot ("stat_boot_prefs", keyed by day) into
 * stored values "boot:day" and clears them.
 */
final class FlushBootTask implements Runnable {
    private final StatManager manager;

    FlushBootTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SharedPreferences prefs = LauncherApp.getInstance().getSharedPreferences("stat_boot_prefs", Context.MODE_PRIVATE);
        Map<String, ?> counts = prefs.getAll();
        for (Map.Entry<String, ?> entry : counts.entrySet()) {
            StatDatabase.insertStatValue(0, "boot:" + entry.getKey(), String.valueOf(entry.getValue()));
        }
        prefs.edit().clear().commit();
    }
}
