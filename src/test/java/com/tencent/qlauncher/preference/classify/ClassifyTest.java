package com.tencent.qlauncher.preference.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsTestBase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Classification chosen in settings lays the apps out in folders; turning it off restores the plain layout. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest extends SettingsTestBase {

    // Classify all: the launcher previews the classified desktop, its OK stores it (apps of one category share a folder,
    // by the stand-in server's categories); classify off (confirmed) puts every app back on the desktop, the folders gone.
    @Test
    public void classifyAllFoldsTheAppsAndOffRestoresThePlainLayout() throws Exception {
        classifyAndAccept("key_classify_all");
        long photos = folderOf("com.example.camera");
        assertEquals(photos, folderOf("com.example.photo"));
        long media = folderOf("com.example.music");
        assertEquals(media, folderOf("com.example.player"));
        assertNotEquals(photos, media);
        assertFalse(launcher.findViewById(R.id.preview_ok).isShown());
        // the accepted layout moves the items it holds: no item (intent or uri) has a second row
        Set<String> stored = new HashSet<String>();
        for (ContentValues row : items("intent IS NOT NULL OR uri IS NOT NULL")) {
            assertTrue("a second row: " + row, stored.add(row.getAsString("intent") + " " + row.getAsString("uri")));
        }

        SettingsActivity off = settingsRow("key_classify_off");
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(R.string.ok));
        ok.performClick();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(off).getResultIntent());
        waitUntil("the apps back on the desktop", () -> containerOf("com.example.camera") == -100);
        for (String pkg : new String[] {"com.example.photo", "com.example.music", "com.example.player"}) {
            assertEquals(pkg, -100, containerOf(pkg));
        }
        assertEquals(0, items("_id = ? OR _id = ?", String.valueOf(photos), String.valueOf(media)).size());
    }

    // No answer from the category server: the launcher's own tag data (assets classify/launcher_default_app_tags, read
    // into launcher.db at its setup) sorts the apps into its tags' folders; here for the custom classification (type 2).
    @Test
    public void withoutTheServerTheBundledTagsClassify() throws Exception {
        stopWupServer();
        try {
            classifyAndAccept("key_classify_newadd");
        } finally {
            startWupServer();
        }
        long photos = folderOf("com.example.camera");
        assertEquals(photos, folderOf("com.example.photo"));
        assertEquals("\u62cd\u7167", items("_id = ?", String.valueOf(photos)).get(0).getAsString("title"));
        assertEquals(folderOf("com.example.music"), folderOf("com.example.player"));
    }

    /** A classification chosen in settings, then the preview's OK, until the apps are stored in folders. */
    private void classifyAndAccept(String row) throws InterruptedException {
        for (String app : new String[] {"Camera", "Photo", "Music", "Player"}) {
            installApp("com.example." + app.toLowerCase(), activityOf("com.example." + app.toLowerCase()), app, false);
        }
        start();
        // outside China the launcher classifies only with a connection
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        settingsRow(row);
        waitUntil("the preview's OK bar", () -> launcher.findViewById(R.id.preview_ok) != null
                && launcher.findViewById(R.id.preview_ok).isShown());
        assertEquals(-100, containerOf("com.example.camera"));   // only a preview so far
        launcher.findViewById(R.id.preview_ok).performClick();
        waitUntil("the classified layout stored", () -> containerOf("com.example.camera") > 0);
    }

    /** Opens the classification page from the launcher's settings and taps a row; a result it gives goes to the launcher. */
    private SettingsActivity settingsRow(String row) throws InterruptedException {
        SettingsActivity a = openPage("key_classify_plugin");
        tap(row(a, row));
        if (shadowOf(a).getResultIntent() != null) {
            shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        }
        return a;
    }

    private static int containerOf(String pkg) {
        ContentValues row = itemOf(pkg);
        return row == null ? 0 : row.getAsInteger("container");
    }

    /** The folder row holding the app. */
    private static long folderOf(String pkg) {
        long container = itemOf(pkg).getAsLong("container");
        ContentValues folder = items("_id = ?", String.valueOf(container)).get(0);
        assertEquals(4, (int) folder.getAsInteger("itemType"));
        return container;
    }
}
