package com.tencent.qlauncher.engine.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.stubserver.StatFunctions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Launcher actions counted by the statistics SDK and reported to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsReportTest extends LauncherTestBase {
    private static final String HOME_TIME = "QLAUNCHER_WIFI_COUNT_189";
    private static final String OLD = "QLAUNCHER_WIFI_COUNT_1";

    /**
     * Each time the user leaves home its time in front is counted; past 20 held items they go to
     * the store. The SDK's report (20 s after its start) needs a network: offline it sends nothing
     * and keeps them, and the network's return sends them. Sent items leave the store, and items
     * older than five days are dropped unsent. (One test: the SDK's state lives for the process.)
     */
    @Test
    public void launcherCountsAreReportedOnceOnlineAndTheStorePruned() {
        setNetwork(-1);
        startLauncher();
        leaveAndReturnHome(25);
        for (int i = 0; i < 30; i++) {
            idle(); // past the report time
        }
        assertTrue(StatFunctions.reported().isEmpty());
        int stored = count(storedKeys(), HOME_TIME);
        assertTrue(stored > 0);
        storeOldItem();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("report", () -> reportedValue(HOME_TIME) != null);
        assertEquals(stored, reportedValue(HOME_TIME).split(";").length);
        assertEquals(null, reportedValue(OLD));
        waitUntil("store emptied", () -> count(storedKeys(), HOME_TIME) == 0);
        assertFalse(storedKeys().contains(OLD));
    }

    private void leaveAndReturnHome(int times) {
        for (int i = 0; i < times; i++) {
            controller.pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(5);
            controller.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(5);
        }
        idle();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The active network: a connected one of the type, none for -1. */
    private static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The value the stand-in got for the key, null when it got none. */
    private static String reportedValue(String key) {
        for (String item : StatFunctions.reported()) {
            if (item.startsWith(key + "=")) {
                return item.substring(key.length() + 1);
            }
        }
        return null;
    }

    private static int count(List<String> keys, String key) {
        int n = 0;
        for (String k : keys) {
            n += key.equals(k) ? 1 : 0;
        }
        return n;
    }

    private static SQLiteDatabase store() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("qstatistic_database.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Keys of the SDK's stored items (statis_common). */
    private static List<String> storedKeys() {
        List<String> keys = new ArrayList<String>();
        SQLiteDatabase db = store();
        try (Cursor c = db.rawQuery("SELECT key FROM statis_common", null)) {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        return keys;
    }

    /** A count from six days ago, stored like the others (statis_time in seconds). */
    private static void storeOldItem() {
        SQLiteDatabase db = store();
        try (Cursor c = db.rawQuery("SELECT type, report_type, app_package, app_version FROM statis_common"
                + " WHERE key = ?", new String[] {HOME_TIME})) {
            c.moveToFirst();
            ContentValues row = new ContentValues();
            row.put("key", OLD);
            row.put("data", "1");
            row.put("type", c.getInt(0));
            row.put("report_type", c.getInt(1));
            row.put("app_package", c.getString(2));
            row.put("app_version", c.getString(3));
            row.put("base_type", 0);
            row.put("statis_time", System.currentTimeMillis() / 1000 - 6 * 24 * 3600);
            db.insert("statis_common", null, row);
        } finally {
            db.close();
        }
    }
}
