package com.tencent.qlauncher.widget.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.db.LauncherFunctionProvider;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The memory-clean icon (LauncherMemoryView.startClean -> MemoryScanTask -> MemoryEngine). */
@RunWith(RobolectricTestRunner.class)
public class MemoryCleanTest extends LauncherTestBase {

    // Tapping the icon kills the background apps that are not on the white list (LauncherFunctionProvider's
    // memory_white_list); apps in the foreground and white-listed apps keep running.
    @Test
    public void tappingTheCleanIconKillsBackgroundAppsButTheWhiteListed() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues keep = new ContentValues();
        keep.put("packagename", MAPS);
        keep.put("iscankill", 0);
        assertNotNull(app.getContentResolver().insert(LauncherFunctionProvider.whiteListUri, keep));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        running.add(process(NOTES, 101, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
        running.add(process(MAPS, 102, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
        running.add(process(MAIL, 103, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        shadowOf(am).setProcesses(running);

        startLauncher();
        LauncherMemoryView clean = (LauncherMemoryView) find(launcher.getWorkspace(), v -> v instanceof LauncherMemoryView);
        assertNotNull("memory-clean icon on the home screen", clean);
        assertTrue(clean.hasOnClickListeners());
        clean.performClick();
        // the last package killed is NOTES: MAPS (white list) and MAIL (foreground), listed after it, are kept
        waitUntil("clean done", () -> NOTES.equals(shadowOf(am).getBackgroundPackage()));
        idle();
        assertEquals(NOTES, shadowOf(am).getBackgroundPackage());
    }

    // A double tap on the icon opens the white list (the clean's toast tells of it until then), listing the apps.
    @Test
    public void doubleTapOnTheCleanIconOpensTheWhiteList() {
        startLauncher();
        View clean = find(launcher.getWorkspace(), v -> v instanceof LauncherMemoryView);
        clean.performClick();
        clean.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("white list dialog", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Maps"));
        assertTrue(SettingsManager.getInstance().launcherModule.getBoolean("key_memory_white_list_double_click_toast"));
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] {pkg});
        info.importance = importance;
        return info;
    }
}
