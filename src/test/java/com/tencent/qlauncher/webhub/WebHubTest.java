package com.tencent.qlauncher.webhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qube.QubeBrowserActivity;
import com.tencent.qube.QubeBrowserService;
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

/** Issue 7 job 7: the web hub shows the browser's open windows; opening one, closing one, closing all. */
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
            BrowserLauncher.launch(app, 0, 1, base + "a.html");
            ActivityController<QubeBrowserActivity> browser =
                    Robolectric.buildActivity(QubeBrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            idle();
            BrowserLauncher.launch(app, 0, 1, base + "b.html");
            browser.newIntent(shadowOf(app).getNextStartedActivity());
            idle();
            // the hub reaches the browser's windows through its service
            QubeBrowserService service = Robolectric.buildService(QubeBrowserService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QubeBrowserService.class),
                    service.onBind(null));
            WebHubLayout hub = (WebHubLayout) LayoutInflater.from(launcher).inflate(R.layout.launcher_web_hub, null);
            launcher.addContentView(hub, new ViewGroup.LayoutParams(-1, -1));
            hub.markNeedsReload();
            hub.onHubShow(launcher);
            idle();
            CellLayout grid = hub.findViewById(R.id.hub_celllayout);
            ArrayList<String> titles = new ArrayList<String>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
            assertEquals(3, titles.size()); // the help page first, then the windows in their order
            assertEquals("Page A", titles.get(1));
            assertEquals("Page B", titles.get(2));
            // a window opened while the hub is shown comes in at once
            BrowserLauncher.launch(app, 0, 1, base + "c.html");
            browser.newIntent(shadowOf(app).getNextStartedActivity());
            idle();
            assertEquals(4, grid.getChildCount());
            assertEquals("Page C", ((TextView) grid.getChildAt(3).findViewById(R.id.title)).getText().toString());
            HolderManager windows = BrowserEngine.getInstance().getHolderManager();
            int first = windows.getHolders().get(0).getId();
            int second = windows.getHolders().get(1).getId();
            // a tap opens that window in the browser
            grid.getChildAt(1).performClick();
            idle();
            Intent open = shadowOf(app).getNextStartedActivity();
            browser.newIntent(open);
            idle();
            assertEquals(first, windows.getCurrentHolder().getId());
            // a thumbnail dropped on the delete target closes its window
            hub.onThumbnailRemoved(second);
            idle();
            assertEquals(2, windows.getHolders().size());
            assertEquals(3, grid.getChildCount());
            // the browser closes its current window (long press on its footer): the hub drops it
            browser.get().findViewById(R.id.browser_footer_back_button).performLongClick();
            idle();
            assertEquals(1, windows.getHolders().size());
            assertEquals(2, grid.getChildCount());
            // close all, confirmed
            hub.findViewById(R.id.web_close_all_icon_tv).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
            idle();
            assertEquals(0, grid.getChildCount());
            assertEquals(0, windows.getHolders().size());
            assertTrue(browser.get().isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
