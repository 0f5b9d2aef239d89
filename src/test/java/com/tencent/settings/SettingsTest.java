package com.tencent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.stubserver.WupStubServer;

/** Issue 4: the settings opened from the running launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private WupStubServer server;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void startLauncher() throws Exception {
        server = LauncherTestBase.startWupStandIn(120);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        controller = Robolectric.buildActivity(Launcher.class, home).setup();
        launcher = controller.get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @After
    public void closeLauncher() {
        controller.pause().stop().destroy(); // Launcher keeps one instance: the next test starts its own
        server.stop();
    }

    /** Job 1: the launcher opens settings on the main page; back goes back a page, then home. */
    @Test
    public void opensOnMainPageAndBackReturnsHome() {
        ShadowActivity.IntentForResult request = openSettings();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        settle(a);
        SettingPagedView pages = (SettingPagedView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(pages.findViewWithTag("key_lock_layout"));
        int mainPage = pages.getPageCount();
        pages.findViewWithTag("key_lock_layout").performClick();
        settle(a);
        assertEquals(mainPage + 1, pages.getPageCount());
        assertNotNull(pages.findViewWithTag("key_lock_desktop"));
        a.onBackPressed();
        settle(a);
        assertEquals(mainPage, pages.getPageCount());
        a.onBackPressed();
        settle(a);
        assertTrue(a.isFinishing());
    }

    /** Job 2: a locked desktop refuses a new grid; unlocked, the grid chosen re-lays out the launcher's workspace. */
    @Test
    public void lockDesktopAndGridChange() throws Exception {
        ShadowActivity.IntentForResult request = openSettings();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        settle(a);
        a.getWindow().getDecorView().findViewWithTag("key_lock_layout").performClick();
        settle(a);
        String grid = LauncherManagerRefined.getWorkspaceYCount() == 5 ? "key_desktop_layout_4x4" : "key_desktop_layout_4x5";
        int rows = grid.endsWith("4x5") ? 5 : 4;
        View lock = a.getWindow().getDecorView().findViewWithTag("key_lock_desktop");
        View gridRow = a.getWindow().getDecorView().findViewWithTag(grid);
        assertFalse(SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop"));
        tap(lock);
        assertTrue(SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop"));
        assertFalse(gridRow.isEnabled()); // a locked desktop takes no new grid
        tap(lock);
        assertFalse(SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop"));
        assertTrue(gridRow.isEnabled());

        tap(gridRow);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(4, result.getIntExtra("setting_item_key", -1));
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, result);
        for (int i = 0; i < 50 && LauncherManagerRefined.getWorkspaceYCount() != rows; i++) { // saved on the worker thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(4, LauncherManagerRefined.getWorkspaceXCount());
        assertEquals(rows, LauncherManagerRefined.getWorkspaceYCount());
    }

    /** Launcher.openSetting for the main page (what its menu calls): the settings activity asked for a result. */
    private ShadowActivity.IntentForResult openSettings() {
        launcher.openSetting("key_setting_main");
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(Launcher.REQUEST_SHOW_SETTING, request.requestCode);
        return request;
    }

    /** A click after the page's rapid-click guard (500 ms) has passed. */
    private static void tap(View v) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
        v.performClick();
    }

    /** Lets the page animation run: SettingPagedView advances it in computeScroll, i.e. when drawn. */
    private static void settle(Activity a) {
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(new Canvas(b));
        }
    }
}
