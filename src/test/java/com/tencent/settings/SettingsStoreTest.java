/*
 * Checks the settings store in two ways: a launcher start that moves an old install's preference
 * files into the launcher, update and yiya modules under new keys, and a write queued through
 * SettingsManager.putValue that a SettingsService start applies to one module. The migration test
 * waits for the is_settings_transferred flag after the first start; the second start then leaves
 * an old value changed in between uncopied. The write test runs the recorded service start itself,
 * because Robolectric records started services without running them.
 */
package com.tencent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qube.asset.StringUtils;

/** The settings store, per module, and the move of an old install's preference files into it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest extends LauncherTestBase {
    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric set
     * up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** An old install's preference files are moved into the modules at its first start, and only then. */
    @Test
    public void oldPreferencesMigratedOnce() {
        SharedPreferences old = app.getSharedPreferences("launcher_pref", 0);
        // commit rather than apply, so the values are written before the launcher starts and reads
        // the files.
        old.edit().putBoolean("launcher_first_show", false).putBoolean("key_set_locked_desktop", true)
                .putString("key_private_password", "1234").putString("key_download_url", "http://127.0.0.1/a.apk").commit();
        app.getSharedPreferences("yiya", 0).edit().putInt("yiya_ttsstate", 0).putBoolean("yiya_music_local_first", true).commit();
        startLauncher();
        SettingsManager settings = SettingsManager.getInstance();
        waitUntil("migrated", () -> settings.launcherModule.getBoolean("is_settings_transferred"));
        assertTrue(settings.launcherModule.getBoolean("lock_desktop"));
        // The password is not copied as text: the module holds its StringUtils.hashText value.
        assertEquals(StringUtils.hashText("1234"), settings.launcherModule.getString("private_folder_password"));
        assertEquals("http://127.0.0.1/a.apk", settings.updateModule.getString("key_rls_download_url"));
        assertEquals(0, settings.yiyaModule.getInt("tts_switch"));
        assertTrue(settings.yiyaModule.getBoolean("music_local_priority"));

        // A changed old value: were the migration to run again, lock_desktop would turn false and
        // the last assert would fail.
        old.edit().putBoolean("key_set_locked_desktop", false).commit();
        controller.pause().stop().destroy();
        startLauncher();
        assertTrue(settings.launcherModule.getBoolean("lock_desktop")); // not moved a second time
    }

    /** A write handed to SettingsService lands in its own module; the same name in another module keeps its value. */
    @Test
    public void serviceWritesIntoItsModule() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.yiyaModule.putString("city", "Beijing");
        settings.putValue("launcher", "city", "Shanghai", false, true);
        // putValue's write is taken here as a recorded SettingsService start, which the test then
        // runs itself.
        Intent write = shadowOf(app).getNextStartedService();
        assertEquals(SettingsService.class.getName(), write.getComponent().getClassName());
        Robolectric.buildService(SettingsService.class, write).create().startCommand(0, 1);
        waitUntil("written", () -> "Shanghai".equals(settings.launcherModule.getString("city")));
        // Set directly on the yiya module before the service write; still Beijing shows the same
        // key is kept per module.
        assertEquals("Beijing", settings.yiyaModule.getString("city"));
        assertFalse(settings.updateModule.hasKey("city"));
    }
}
