package com.tencent.qlauncher.webhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qube.QubeBrowserActivity;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.smtt.export.adapter.ShadowPageWebView;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The web hub shows the browser's open windows; opening one, closing one, closing all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowPageWebView.class)
public class WebHubTest extends LauncherTestBase {

    @Test
    public void hubShowsWindowsOpensClosesOneAndAll() throws Exception {
        Field engine = BrowserEngine.class.getDeclaredField("sInstance");
        engine.setAccessible(true);
        engine.set(null, null);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] page = ("<title>Page " + ex.getRequestURI().getPath().substring(1, 2).toUpperCase() + "</title>").getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            startLauncher();
            Application app = RuntimeEnvironment.getApplication();
            // two browser windows
            ActivityController<QubeBrowserActivity> browser = openBrowser(base + "a.html");
            BrowserLauncher.launch(app, 0, 1, base + "b.html");
            browser.newIntent(shadowOf(app).getNextStartedActivity());
            idle();
            // the browser's multi-window button: its screen closes and the home screen shows the hub with its windows
            WebHubLayout hub = hubFromBrowser(browser.get());
            browser.pause().stop().destroy();
            idle();
            assertEquals(View.VISIBLE, hub.getVisibility());
            assertEquals(View.INVISIBLE, launcher.getWorkspace().getVisibility());
            CellLayout grid = hub.findViewById(R.id.hub_celllayout);
            ArrayList<String> titles = new ArrayList<String>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
            assertEquals(3, titles.size()); // the help page first, then the windows in their order
            assertEquals("Page A", titles.get(1));
            assertEquals("Page B", titles.get(2));
            HolderManager windows = BrowserEngine.getInstance().getHolderManager();
            int first = windows.getHolders().get(0).getId();
            int second = windows.getHolders().get(1).getId();
            // the browser asks the launcher where the hub shows a window, for its animation to it
            Rect bounds = new Rect();
            assertTrue(BrowserEngine.getInstance().getRemoteService().getHubBounds(bounds, second));
            int[] at = new int[2];
            int[] root = new int[2];
            grid.getChildAt(2).findViewById(R.id.preview).getLocationInWindow(at);
            hub.getLocationInWindow(root);
            assertEquals(new Point(at[0] - root[0], at[1] - root[1]), new Point(bounds.left, bounds.top));
            // a tap opens that window in a new browser screen, its page loaded again
            grid.getChildAt(1).performClick();
            idle();
            browser = Robolectric.buildActivity(QubeBrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            idle();
            assertEquals(first, windows.getCurrentHolder().getId());
            assertEquals("Page A", windows.getCurrentHolder().getTitle());
            // a window opened meanwhile comes into the hub at once
            BrowserLauncher.launch(app, 0, 1, base + "c.html");
            browser.newIntent(shadowOf(app).getNextStartedActivity());
            idle();
            assertEquals(4, grid.getChildCount());
            assertEquals("Page C", ((TextView) grid.getChildAt(3).findViewById(R.id.title)).getText().toString());
            // the browser closes its current window (long press on its footer): the hub drops it
            browser.get().findViewById(R.id.browser_footer_back_button).performLongClick();
            idle();
            assertEquals(2, windows.getHolders().size());
            assertEquals(3, grid.getChildCount());
            // a thumbnail let go elsewhere in the hub goes back to its place, its window left open
            View thumbnail = grid.getChildAt(2);
            drag(thumbnail, 4, () -> frames(100), () -> centerOf(hub));
            assertEquals(2, windows.getHolders().size());
            assertEquals(3, grid.getChildCount());
            assertEquals(thumbnail, grid.getChildAt(2));
            assertEquals(View.VISIBLE, thumbnail.getVisibility());
            // a thumbnail dragged onto the delete target closes its window
            View delete = launcher.getDragLayer().findViewById(R.id.delete_target);
            drag(grid.getChildAt(2), 4, () -> frames(100), () -> centerOf(delete));
            assertEquals(first, windows.getHolders().get(0).getId());
            assertEquals(1, windows.getHolders().size());
            assertEquals(2, grid.getChildCount());
            // close all, confirmed
            hub.findViewById(R.id.web_close_all_icon_tv).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
            idle();
            assertEquals(0, grid.getChildCount());
            assertEquals(0, windows.getHolders().size());
            // back leaves the hub for the pages
            pressKey(KeyEvent.KEYCODE_BACK);
            assertEquals(View.GONE, hub.getVisibility());
            assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
