/*
 * Inserts a partner app's item through ThirdPartyCoopProvider and checks what the launcher does
 * with it: the returned URI, the home-screen icon, the stored row, a repeated insert, one refused
 * for an empty name, and the launch on tap.
 */
package com.tencent.qlauncher.thirdpartycoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.LauncherTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A partner app's item inserted through ThirdPartyCoopProvider. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyCoopTest extends LauncherTestBase {

    /** The item shows on the home screen and is stored; the same item again adds nothing; one without a name is refused. */
    @Test
    public void partnerItemLandsOnHomeScreenOnce() {
        startLauncher();
        Uri added = launcher.getContentResolver().insert(ThirdPartyCoopProvider.pushItemUri, item("chat-7", "Team chat"));
        // The returned URI appends the source key and unique id, e.g. pushItemUri + "/" + MAIL +
        // "/chat-7".
        assertEquals(ThirdPartyCoopProvider.pushItemUri + "/" + MAIL + "/chat-7", String.valueOf(added));
        waitUntil("the item on the home screen", () -> viewTitled("Team chat") != null);
        View icon = viewTitled("Team chat");
        assertEquals(1, items("title = ?", "Team chat").size());

        // Same source key and unique id again; after idle() lets queued work run, still one stored
        // row.
        launcher.getContentResolver().insert(ThirdPartyCoopProvider.pushItemUri, item("chat-7", "Team chat"));
        idle();
        assertEquals(1, items("title = ?", "Team chat").size());

        // An empty name makes insert return null rather than a URI.
        assertNull(launcher.getContentResolver().insert(ThirdPartyCoopProvider.pushItemUri, item("chat-8", "")));

        icon.performClick();
        Intent started = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        // The tap starts the intent stored in the "intent" value, so its data is the partner URI.
        assertEquals("partner://chat/7", started.getDataString());
    }

    private static ContentValues item(String id, String name) {
        ContentValues v = new ContentValues();
        v.put("source_key", MAIL);
        v.put("unique_id", id);
        v.put("owner_id", "user-1");
        v.put("name", name);
        // Stored as a string via toUri(0), carrying the package set here.
        v.put("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("partner://chat/7")).setPackage(MAIL).toUri(0));
        v.put("item_type", 0);
        return v;
    }
}
