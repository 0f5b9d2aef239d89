/*
 * Robolectric tests for the web hub's own search box on a 360x640dp xhdpi screen, with search
 * matching and library loading replaced by shadows. Each test starts the launcher, opens a browser
 * on a loopback address and takes the hub from that browser screen. The first test drives the
 * search header from show to hide, polling the hub's suggestion list, then checking the intent for
 * the web search screen. The second sends one synthesized touch gesture through the drag layer and
 * reads the search field's alpha after each move.
 */
package com.tencent.qlauncher.webhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.ShadowLibraryLoader;
import com.tencent.qlauncher.search.SearchWebviewActivity;
import com.tencent.qlauncher.search.ShadowSearchMatchManager;
import com.tencent.qlauncher.search.model.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web hub's own search box, on the search screen's header and suggestions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowSearchMatchManager.class, ShadowLibraryLoader.class})
public class HubSearchTest extends LauncherTestBase {

    /** Focusing the box starts a search; text shows suggestions in the hub's panel; search opens the engine's URL; hiding closes it. */
    @Test
    public void hubSearchBoxSuggestsSearchesAndCloses() {
        startLauncher();
        WebHubLayout hub = hubFromBrowser(openBrowser("http://127.0.0.1/").get());
        // The header is shown before the box gets focus and text, and hidden at the end, where the
        // last assertions check that hiding also clears the typed text.
        hub.onHeaderShow();
        EditText input = hub.findViewById(R.id.search_src_text);
        input.requestFocus();
        input.setText("Maps");
        // Suggestions arrive after the text change rather than at once, so the list is polled; a
        // list not yet found counts as not ready instead of failing.
        waitUntil("the app among the panel's suggestions", () -> {
            ListView list = hub.findViewById(R.id.search_suggestions_listview);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // Null entries are skipped; a match needs a title exactly equal to "Maps", case
                // included.
                if (item != null && "Maps".equals(((SearchItem) item).title)) {
                    return true;
                }
            }
            return false;
        });
        View panel = hub.findViewById(R.id.webhub_search_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        hub.findViewById(R.id.search_search_button).performClick();
        // Takes the first activity intent recorded since the application started, which here is
        // the one the search button fired.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The URL doubles as the failure message; the suffix check needs the query to be the URL's
        // last value, so "...q=Maps" passes and "...q=Maps&x=1" fails.
        assertTrue(web.getStringExtra("webview_open_url"), web.getStringExtra("webview_open_url").endsWith("=Maps"));
        hub.onHeaderHide();
        // Lets the work queued by hiding run before visibility and text are read.
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("", input.getText().toString());
    }

    /** Pulled down from rest, the hub's search field fades in; pushed up past the hub's end it stays clear (never below 0). */
    @Test
    public void hubSearchFieldFadesWithScroll() {
        startLauncher();
        WebHubLayout hub = hubFromBrowser(openBrowser("http://127.0.0.1/").get());
        View field = hub.findViewById(R.id.webhub_search);
        View layer = launcher.getDragLayer();
        int[] at = centerOf(hub.findViewById(R.id.hub_scroll));
        // Every event of the gesture reuses this one down time; only the coordinates change.
        long t = SystemClock.uptimeMillis();
        touch(layer, t, MotionEvent.ACTION_DOWN, at[0], at[1]);
        idle();
        // The first 30 px only carry the gesture past the slop; from then on the content tracks
        // the finger, so the move to +50 pulls it 20 px.
        touch(layer, t, MotionEvent.ACTION_MOVE, at[0], at[1] + 30); // past the touch slop
        idle();
        touch(layer, t, MotionEvent.ACTION_MOVE, at[0], at[1] + 50); // the hub's content follows 20 px down
        idle();
        // 20 px of pull gives a partial fade, so alpha must lie strictly between 0 and 0.8.
        assertTrue("alpha " + field.getAlpha(), field.getAlpha() > 0f && field.getAlpha() < 0.8f);
        // From +50 to -100 is a 150 px push upward, past the hub's end, where alpha must sit at
        // exactly 0.
        touch(layer, t, MotionEvent.ACTION_MOVE, at[0], at[1] - 100); // up past the hub's end
        idle();
        assertEquals(0f, field.getAlpha(), 0f);
        touch(layer, t, MotionEvent.ACTION_UP, at[0], at[1] - 100);
        idle();
    }
}
