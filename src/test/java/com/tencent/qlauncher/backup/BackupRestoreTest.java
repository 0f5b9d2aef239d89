package com.tencent.qlauncher.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.ClearDataService;
import com.tencent.qlauncher.LauncherClearDataConfirmActivity;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.StorageDirectories;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Backup to a zip and restore from it (BackupActivity); the clear-data screens and service. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest extends SettingsTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(QubeFileUtil.getSdcardRoot(), 100000, 50000, 50000);
    }

    // The settings page's Backup row (BackupTask -> backupAll) zips launcher.db and settings.db; its Restore row opens
    // BackupActivity (RestoreTask -> restoreAll), which puts the backed-up databases back and restarts the Launcher.
    @Test
    public void backupZipIsRestoredByBackupActivity() throws Exception {
        start();
        assertNotNull(itemOf(MAIL));
        SettingsActivity a = openPage("key_backup_restore");
        tap(row(a, "key_backup"));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.ok)).performClick();
        waitUntil("backed up", () -> app.getString(R.string.backup_restore_backup_success).equals(ShadowToast.getTextOfLatestToast()));
        List<String> names = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(QubeFileUtil.getBackupZipPath())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                names.add(e.getName());
            }
        }
        assertTrue(names.toString(), names.contains("databases/launcher.db"));
        assertTrue(names.toString(), names.contains("databases/settings.db"));

        app.getContentResolver().delete(LauncherProvider.itemUri, "packageName = ?", new String[] {MAIL});
        assertNull(itemOf(MAIL));
        settle(a);
        tap(row(a, "key_backup_restore"));
        settle(a);
        waitUntil("restore row enabled", () -> row(a, "key_restore").isEnabled());
        tap(row(a, "key_restore"));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.ok)).performClick();
        Intent restoreIntent = startedActivity(BackupActivity.class.getName());
        // the running processes as the system lists them: the launcher's, and the restore's own (its manifest's)
        String restoreProcess = pm().getActivityInfo(new ComponentName(app, BackupActivity.class), 0).processName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 4242, null),
                new ActivityManager.RunningAppProcessInfo(restoreProcess, Process.myPid(), null)));
        BackupActivity restore = Robolectric.buildActivity(BackupActivity.class, restoreIntent).setup().get();
        waitUntil("restore finished", restore::isFinishing);
        assertTrue("the launcher's process is ended", ShadowProcess.wasKilled(4242));
        assertFalse("the restore's own is not", ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(app.getString(R.string.backup_restore_restore_success), ShadowToast.getTextOfLatestToast());
        Intent next = startedActivity(Launcher.class.getName());
        assertTrue(next.getBooleanExtra("Launcher.EXTRA_KEY_FROM_BACKUP", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm().getComponentEnabledSetting(new ComponentName(app, TestActivity.class)));
        // The restarted process opens the restored file (the running one keeps its connection to the old one).
        assertEquals(1, rowsInLauncherDbFile(MAIL));
    }

    // A missing zip, a zip from another device model and one from a newer app version are refused, and the
    // current databases stay (put back from their .bak copies).
    @Test
    public void restoreRefusesMissingForeignAndNewerBackups() throws Exception {
        startLauncher();
        BackupRecoveryManager manager = BackupRecoveryManager.getInstance();
        File zip = new File(QubeFileUtil.getBackupZipPath());
        zip.delete();
        assertFalse(manager.restoreAll());
        assertEquals(-103, manager.getErrorType());
        assertEquals(1, rowsInLauncherDbFile(MAIL));

        String model = Build.MODEL.trim().toLowerCase();
        writeZip(zip, "version:" + BuildInfo.getAppVn() + ",model:" + model + "-other");
        assertFalse(manager.restoreAll());
        assertEquals(1, rowsInLauncherDbFile(MAIL));

        writeZip(zip, "version:" + (Integer.parseInt(BuildInfo.getAppVn()) + 1) + ",model:" + model);
        assertFalse(manager.restoreAll());
        assertEquals(-104, manager.getErrorType());
        assertEquals(1, rowsInLauncherDbFile(MAIL));
    }

    /** A process that kills itself ends there (Robolectric's only records it and goes on, to the handler's System.exit). */
    @Implements(Process.class)
    public static class ShadowEndingProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            ShadowProcess.killProcess(pid);
            if (pid == Process.myPid()) {
                throw new Error("process " + pid + " killed");
            }
        }
    }

    // LauncherCrashHandler, installed as the launcher starts: the fifth crash in a row opens the crash screen. Its clear
    // button (CrashClearClickListener -> ClearDataTask) clears the app's data, toasts, goes to the home screen and
    // enables TestActivity again.
    @Test
    @Config(shadows = ShadowEndingProcess.class)
    public void crashScreenClearsDataAndGoesHome() throws Exception {
        startLauncher();
        for (int i = 0; i < 5; i++) {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("com.tencent.qlauncher worker crash");
            });
            worker.start();
            worker.join();
        }
        LauncherClearDataConfirmActivity crash = Robolectric.buildActivity(LauncherClearDataConfirmActivity.class,
                startedActivity(LauncherClearDataConfirmActivity.class.getName())).setup().get();
        crash.findViewById(R.id.crash_btn_clear).performClick();
        waitUntil("cleared", () -> app.getString(R.string.manage_space_clear_finished).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getDatabasePath("launcher.db").exists());
        assertEquals(View.GONE, crash.findViewById(R.id.crash_tips_view).getVisibility());
        assertNotNull(startedActivity(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm().getComponentEnabledSetting(new ComponentName(app, TestActivity.class)));
    }

    // The system's "Manage space" screen (ManageSpaceActivity): its clear button starts ClearDataService, which wipes the
    // app's data (not the browser core's x5lib) and wallpapers while the Launcher is disabled, enables it again, toasts and
    // restarts it.
    @Test
    public void manageSpaceClearRunsClearDataService() throws Exception {
        startLauncher();
        shadowOf(app).clearStartedServices(); // the launcher's own
        File wallpapers = StorageDirectories.getInternalDirectory(app, "wallpaper", true);
        File wallpaper = new File(wallpapers, "w.jpg");
        new FileOutputStream(wallpaper).close();
        // a library file of the browser core, which keeps its files in the app's x5lib directory
        File x5lib = new File(app.getApplicationInfo().dataDir, "x5lib");
        x5lib.mkdirs();
        File coreLib = new File(x5lib, "libx5net.so");
        new FileOutputStream(coreLib).close();

        // what the system's "Manage space" button opens: the manifest's manageSpaceActivity
        Activity manage = Robolectric.buildActivity(Class.forName(app.getApplicationInfo().manageSpaceActivityName)
                .asSubclass(Activity.class)).setup().get();
        assertEquals(app.getString(R.string.manage_space_clear), ((TextView) manage.findViewById(R.id.BtClear)).getText().toString());
        manage.findViewById(R.id.BtClear).performClick();
        assertTrue(manage.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(ClearDataService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildIntentService(ClearDataService.class, service).create().handleIntent();
        assertFalse(wallpaper.exists());
        assertFalse(app.getDatabasePath("launcher.db").exists());
        assertTrue(coreLib.exists());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm().getComponentEnabledSetting(new ComponentName(app, Launcher.class)));
        idle();
        assertEquals(app.getString(R.string.manage_space_clear_finished), ShadowToast.getTextOfLatestToast());
        assertNotNull(startedActivity(Launcher.class.getName()));
    }

    /** The first started activity whose component class, action or category is the given name. */
    private Intent startedActivity(String name) {
        List<Intent> seen = new ArrayList<Intent>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            seen.add(i);
            if ((i.getComponent() != null && name.equals(i.getComponent().getClassName()))
                    || name.equals(i.getAction()) || i.hasCategory(name)) {
                return i;
            }
        }
        throw new AssertionError("no activity " + name + " started, only " + seen);
    }

    /** Rows of the package in the launcher.db file, opened afresh (as a new process would). */
    private int rowsInLauncherDbFile(String pkg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM items WHERE packageName = ?", new String[] {pkg})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** A backup zip holding an empty launcher.db entry, marked with the given comment. */
    private static void writeZip(File zip, String mark) throws Exception {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("databases/launcher.db"));
            out.closeEntry();
            out.setComment(mark);
        }
    }
}
