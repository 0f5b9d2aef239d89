package com.tencent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.remote.QubeRemoteService;

/** The launcher with its remote (WUP) service, and settings opened from it as its menu does. */
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class, ShadowShortConnObserver.class})
public abstract class SettingsTestBase extends LauncherTestBase {
    /** The launcher's request that started the settings activity. */
    protected static ShadowActivity.IntentForResult request;

    /** Starts the launcher with the remote (WUP) service bound. */
    protected void start() {
        // a new process each test, as on a device: the settings manager listens for changes on this test's application
        ReflectionHelpers.setStaticField(SettingsManager.class, "sInstance", null);
        // what Android does for the app's bindService: the remote (WUP) service's binder is handed over
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, QubeRemoteService.class);
        QubeRemoteService remote = Robolectric.buildService(QubeRemoteService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, QubeRemoteService.class),
                remote.onBind(intent));
        startLauncher();
    }

    /** Launcher.openSetting for the main page (what its menu calls): the settings activity, asked for a result. */
    protected static SettingsActivity openSettings(Launcher launcher) {
        launcher.openSetting("key_setting_main");
        request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(Launcher.REQUEST_SHOW_SETTING, request.requestCode);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        settle(a);
        return a;
    }

    /** Settings opened from the launcher, then the page behind a row of the main page. */
    protected SettingsActivity openPage(String mainRow) throws InterruptedException {
        SettingsActivity a = openSettings(launcher);
        tap(row(a, mainRow));
        settle(a);
        return a;
    }

    /** Settings opened from the launcher, then their assistant row: the launcher shows the assistant's settings. */
    public static void openAssistantSettings(Launcher launcher) throws InterruptedException {
        SettingsActivity a = openSettings(launcher);
        tap(row(a, "key_yiya_plugin"));
        backToLauncher(launcher, a, SettingsActivity.SETTING_ITEM_KEY_YIYA_SETTING);
    }

    /** Settings finished with the result itemKey for the launcher, which the launcher then receives. */
    protected static void backToLauncher(Launcher launcher, SettingsActivity a, int itemKey) {
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(itemKey, result.getIntExtra("setting_item_key", -1));
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }

    protected static View row(Activity a, Object tag) {
        View v = a.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("no row " + tag, v);
        return v;
    }

    /** A click after the page's rapid-click guard (500 ms) has passed. */
    protected static void tap(View v) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
        v.performClick();
    }

    /** Lets the page animation run: SettingPagedView advances it in computeScroll, i.e. when drawn. */
    protected static void settle(Activity a) {
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(new Canvas(b));
        }
    }
}
