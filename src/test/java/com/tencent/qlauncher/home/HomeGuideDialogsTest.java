package com.tencent.qlauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The set-as-default-home guide (Launcher.startSetDefaultHome from the settings' result) and the classification preview dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideDialogsTest extends LauncherTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Free space on the data partition: with none (Robolectric's default) the start shows the no-space dialog. */
    @Before
    public void giveStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
    }

    // Settings' "set as default" result (setting_item_key 10) -> Launcher.startSetDefaultHome: with no default
    // home chosen, the HOME intent is started for the system to ask.
    @Test
    public void setDefaultFromSettingsStartsTheHomeChooser() {
        startLauncher();
        launcher.openSetting("key_setting_main");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("setting_item_key", 10));
        idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    // A start after the first flags the classification dialog (HomeScreenController.showFirstLaunchGuide); the end of
    // the first page scroll shows it (Workspace.onPageEndMoving), and only that once.
    @Test
    public void classifyDialogShowsAfterTheFirstPageScrollOfALaterStartOnce() {
        startLauncher();
        controller.pause().stop().destroy();
        idle();
        startLauncher();
        assertEquals(0, classifyDialogs());
        showPage(1);
        assertEquals(1, classifyDialogs());
        ShadowDialog.getLatestDialog().dismiss();
        showPage(0);
        assertEquals(1, classifyDialogs());
    }

    private int classifyDialogs() {
        String title = app.getString(R.string.setting_classify_all);
        return (int) ShadowDialog.getShownDialogs().stream()
                .filter(d -> findText(d.getWindow().getDecorView(), title) != null).count();
    }
}
