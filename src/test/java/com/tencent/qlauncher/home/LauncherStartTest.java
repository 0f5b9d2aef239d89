/*
 * Starts the launcher under Robolectric and checks two things side by side: the rows stored by the
 * launcher's provider (read through itemOf and items) and the views bound from them (found with
 * iconOf and find). Every test begins with startLauncher, so each case sees a fresh first start.
 * Broadcasts go through the application, and their handling is finished before the checks by
 * waitUntil, or by idle where nothing should change. In the stored rows, container -100 is the
 * home screen and -101 is the dock, as the assertions below read them.
 */
package com.tencent.qlauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first start, tapping icons, package and SD-card events, INSTALL_SHORTCUT. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest extends LauncherTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    // InitLayoutTask stores DefaultWorkspaceConfig's layout and the installed apps; they are bound as icons.
    @Test
    public void firstStartStoresDefaultLayoutAndShowsInstalledApps() {
        startLauncher();
        for (String pkg : new String[] {MAIL, NOTES, MAPS}) {
            ContentValues row = itemOf(pkg);
            assertNotNull(pkg + " stored", row);
            assertEquals(-100L, (long) row.getAsLong("container"));
            assertNotNull(pkg + " shown", iconOf(pkg));
        }
        // Dialer is the one default entry expected in the dock, so its row and its view are
        // checked apart from the home screen apps.
        assertEquals(-101L, (long) itemOf(DIALER).getAsLong("container"));
        View dialer = iconOf(DIALER);
        assertNotNull("dock icon", find(launcher.getHotseat(), v -> v == dialer));
        assertEquals(View.VISIBLE, launcher.getDragLayer().findViewById(R.id.home_indicator).getVisibility());
        assertTrue(launcher.getWorkspace().getChildCount() >= 1);
        // the default layout's own entries are stored too; the launcher itself is not an app icon
        assertFalse(items("uri = ?", "qlauncher://launcher_widget_analog_clock").isEmpty());
        // itemType 0 is the app kind checked here, so no row of that type may carry the launcher's
        // own package name.
        assertTrue(items("packageName = ? AND itemType = 0", app.getPackageName()).isEmpty());
    }

    // A tap on the icon -> HomeScreenController.onItemClick -> Launcher.startActivitySafely.
    @Test
    public void tappingAnIconStartsItsApp() {
        startLauncher();
        iconOf(MAIL).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(MAIL, activityOf(MAIL)), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // The launcher's own settings shortcut (in the default layout's tools folder) opens its main settings page.
    @Test
    public void tappingTheSettingsShortcutInItsFolderOpensSettings() {
        startLauncher();
        String uri = "qlauncher://launcher_app_setting";
        // The tools folder's id is read from the container column of the settings shortcut's row;
        // get(0) throws if the default layout did not store that row.
        long folderId = items("uri = ?", uri).get(0).getAsLong("container");
        // The search runs over the whole drag layer rather than only the workspace, so the folder
        // is found wherever the layout placed it.
        find(launcher.getDragLayer(), v -> v.getTag() instanceof FolderInfo && ((FolderInfo) v.getTag()).itemId == folderId).performClick();
        // Without idle the open would not have run yet, and getOpenFolder would give nothing to
        // search.
        idle();
        find(launcher.getWorkspace().getOpenFolder(), v -> v.getTag() instanceof AppShortcut
                && uri.equals(((AppShortcut) v.getTag()).uri)).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("key_setting_main", started.getStringExtra("key_setting_page_id"));
    }

    // Error path of startActivitySafely: an app gone without a broadcast gives the "not found" toast.
    @Test
    public void tappingAnIconOfAVanishedAppToastsNotFound() {
        startLauncher();
        // deletePackage sends no broadcast, so the icon stays on screen although its app is gone.
        shadowOf(pm()).deletePackage(NOTES);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that resolves to nothing; that sends the click down the error path.
        shadowOf(app).checkActivities(true);
        iconOf(NOTES).performClick();
        idle();
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    // LauncherManagerRefined.onReceive -> PackageUpdateTask (install, update, remove).
    @Test
    public void packageEventsAddRefreshAndRemoveIcons() {
        startLauncher();
        String music = "com.example.music";
        installApp(music, activityOf(music), "Music", false);
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, music));
        // Both the bound icon and the stored row are awaited, since either could lag behind the
        // other.
        waitUntil("music icon", () -> iconOf(music) != null && itemOf(music) != null);

        installApp(music, activityOf(music), "Music HD", false);
        // EXTRA_REPLACING makes this second ADDED an update; only the label changes, from Music to
        // Music HD, and it is checked in the row and on the icon's AppShortcut tag.
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, music).putExtra(Intent.EXTRA_REPLACING, true));
        waitUntil("title refreshed", () -> "Music HD".equals(itemOf(music).getAsString("title"))
                && "Music HD".equals(String.valueOf(((AppShortcut) iconOf(music).getTag()).title)));

        // The package is deleted before the broadcast, so the removal handler no longer finds it
        // installed.
        shadowOf(pm()).deletePackage(music);
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REMOVED, music));
        waitUntil("music removed", () -> iconOf(music) == null && itemOf(music) == null);
    }

    // A removal that is part of an update (REPLACING) and PACKAGE_CHANGED leave the icon.
    @Test
    public void removalDuringUpdateAndChangeKeepTheIcon() {
        startLauncher();
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REMOVED, MAPS).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_CHANGED, MAPS));
        // The expected result is no change, so there is nothing to wait for; idle just drains the
        // queued handling before the checks.
        idle();
        assertNotNull(itemOf(MAPS));
        assertNotNull(iconOf(MAPS));
    }

    // PACKAGE_CHANGED after an app turned its launcher activity off takes its icon away.
    @Test
    public void changeThatDisablesTheLauncherActivityRemovesTheIcon() {
        startLauncher();
        // DONT_KILL_APP leaves the package installed; only its launcher activity goes, and
        // PACKAGE_CHANGED alone must notice it.
        pm().setComponentEnabledSetting(new ComponentName(MAPS, activityOf(MAPS)),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_CHANGED, MAPS));
        waitUntil("maps removed", () -> iconOf(MAPS) == null && itemOf(MAPS) == null);
    }

    // EXTERNAL_APPLICATIONS_UNAVAILABLE keeps the icon but not launchable; AVAILABLE restores it.
    @Test
    public void sdCardUnmountAndMountDisableAndRestoreIcons() {
        startLauncher();
        app.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)
                .putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] {MAPS}));
        waitUntil("maps disabled", () -> !((AppShortcut) iconOf(MAPS).getTag()).launchable);
        // The row outlives the unmount; only the launchable flag on the tag changes.
        assertNotNull(itemOf(MAPS));

        app.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE)
                .putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] {MAPS}));
        waitUntil("maps enabled", () -> iconOf(MAPS) != null && ((AppShortcut) iconOf(MAPS).getTag()).launchable);
    }

    // INSTALL_SHORTCUT -> LauncherManagerRefined.handleInstallShortcut; the same shortcut again is refused.
    @Test
    public void installShortcutBroadcastPutsItOnTheHomeScreenOnce() {
        startLauncher();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news"));
        app.sendBroadcast(shortcutIntent(target, "News"));
        waitUntil("shortcut shown", () -> items("title = ?", "News").size() == 1
                && viewTitled("News") != null);
        app.sendBroadcast(shortcutIntent(target, "News"));
        // The refused duplicate changes nothing, so idle is used here; exactly one row titled News
        // must remain.
        idle();
        assertEquals(1, items("title = ?", "News").size());
    }

    // A start after an update from stored version 20 (LoadPackageTask.upgradeDatabase) adds the missing search icon once.
    @Test
    public void upgradeFromAnOlderVersionAddsTheSearchIconOnce() {
        String uri = "qlauncher://launcher_app_searchicon";
        startLauncher();
        controller.pause().stop().destroy();
        idle();
        // The row is deleted while the launcher is destroyed, so the next start finds it missing.
        app.getContentResolver().delete(LauncherProvider.itemUri, "uri = ?", new String[] {uri});
        // A stored version of 20 makes the next start run the upgrade path.
        SettingsManager.getInstance().updateModule.putInt("launcher_manager_version", 20);
        startLauncher();
        assertEquals(1, items("uri = ?", uri).size());
        int[] shown = new int[1];
        // The predicate never matches: each hit first compares shown[0] with zero, which is false
        // since the count only grows, and then adds one. So find visits every view and shown[0]
        // ends as the number of search icons, 1 here.
        find(launcher.getDragLayer(), v -> v.getTag() instanceof AppShortcut
                && uri.equals(((AppShortcut) v.getTag()).uri) && shown[0]++ < 0);
        assertEquals(1, shown[0]);
    }

    private static Intent packageIntent(String action, String pkg) {
        // Package broadcasts carry a uri of the form package:<name>, and the receiver reads the
        // package name from it.
        return new Intent(action, Uri.fromParts("package", pkg, null));
    }

    private static Intent shortcutIntent(Intent target, String name) {
        // duplicate false asks the launcher to refuse a shortcut it already holds, which the
        // second send in the test relies on.
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra("duplicate", false);
    }
}
