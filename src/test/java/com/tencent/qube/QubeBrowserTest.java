/*
 * Runs the built-in browser under Robolectric against an HttpServer on a free local port. The
 * server serves a small HTML page titled after the request path, or a 5000-byte body for .zip and
 * .mp4 paths. Before each test, the BrowserEngine and QubeDownloadManager singletons are cleared
 * by reflection, so every test builds its own. Each test opens a URL with open(), then acts
 * through type, click and download, which all end in idle(). That way, page loads, downloads and
 * list reads on worker threads can post their results to the main looper before the asserts run.
 */
package com.tencent.qube;

import static com.tencent.qlauncher.LauncherTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.webhub.HubUtils;
import com.tencent.qlauncher.webhub.ThumbnailItem;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.db.QubeBrowserProvider;
import com.tencent.qube.db.QubeHistoryBookmarkProvider;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.download.QubeDownloadManager;
import com.tencent.qube.engine.download.QubeDownloadManagerActivity;
import com.tencent.qube.engine.historybookmark.QubeHistoryBookmarkActivity;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.window.QubeSettingWindow;
import com.tencent.smtt.export.adapter.ShadowPageWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The built-in browser, on pages from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowPageWebView.class)
public class QubeBrowserTest {
    HttpServer server;
    String base;
    /**
     * Written by the server's handler thread on every request, so it holds the User-Agent of the
     * latest request; the settings test reads it after loading a page.
     */
    String userAgent;
    /**
     * Counts requests for paths containing "broken"; the handler reads and bumps it, and nothing
     * resets it within a test.
     */
    int brokenRequests;
    ActivityController<QubeBrowserActivity> controller;
    QubeBrowserActivity browser;

    @Before
    public void startServer() throws Exception {
        // the engine is one per process: each test starts from a new one
        Field engine = BrowserEngine.class.getDeclaredField("sInstance");
        // The field is private, so access checks must be lifted; set gets a null target because
        // the field is static.
        engine.setAccessible(true);
        engine.set(null, null);
        newDownloadManager();
        // Port 0 lets the OS pick a free port, read back into base below; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" receives every path, so the handler chooses the response from
        // the path alone.
        server.createContext("/", ex -> {
            userAgent = ex.getRequestHeaders().getFirst("User-Agent");
            // String.matches needs the whole path to match, so only paths ending in .zip or .mp4
            // take this branch.
            if (ex.getRequestURI().getPath().matches(".*\\.(zip|mp4)")) {
                byte[] file = new byte[5000];
                // broken.zip: the download's first attempt (the page's own fetch comes before it) fails
                boolean fail = ex.getRequestURI().getPath().contains("broken") && brokenRequests++ == 1;
                ex.getResponseHeaders().add("Content-Type", ex.getRequestURI().getPath().endsWith("mp4") ? "video/mp4" : "application/zip");
                // Even the 503 reply declares and writes the full 5000-byte body.
                ex.sendResponseHeaders(fail ? 503 : 200, file.length);
                ex.getResponseBody().write(file);
                ex.close();
                return;
            }
            // Removes non-word characters and "html", then upper-cases: "/late.html" becomes
            // "LATE", and "/a.html" becomes "A", giving title "Page A".
            String name = ex.getRequestURI().getPath().replaceAll("\\W|html", "").toUpperCase();
            // Only the late page has a script, and it replaces the title after the document has
            // loaded.
            String script = name.equals("LATE") ? "<script>document.title='Late page'</script>" : "";
            byte[] page = ("<html><head><title>Page " + name + "</title></head><body>" + name + script + "</body></html>").getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        // Read after start(), because only then is the OS-chosen port known.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // Null when a test failed before open() ran.
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle in order, so it is destroyed
            // before the next test clears the engine.
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    @Test
    public void urlFromLauncherOpensAndLoads() {
        open(base + "a.html");
        assertEquals(base + "a.html", address().getText().toString());
        assertEquals("Page A", current().getTitle());
    }

    /** A link another app sends while the browser is open opens in its window. */
    @Test
    public void linkSentWhileOpenOpensInTheWindow() {
        open(base + "a.html");
        // Goes to the running activity instead of starting another one; setClass aims the VIEW
        // intent at the browser.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "b.html")).setClass(browser, QubeBrowserActivity.class));
        idle();
        // Still one holder: the sent link reused the window instead of adding a second one.
        assertEquals(1, windows().getHolders().size());
        assertEquals("Page B", current().getTitle());
        assertEquals(base + "b.html", address().getText().toString());
    }

    /** A title the page's script sets after the load is the one its window is listed under. */
    @Test
    public void titleSetAfterTheLoadNamesTheWindow() {
        open(base + "late.html");
        String listed = null;
        for (ThumbnailItem item : HubUtils.getItems(browser)) {
            // Keeps the title of the last item whose id matches the current holder; if none
            // matches, listed stays null and the assert fails.
            listed = item.getId() == current().getId() ? item.getTitle() : listed;
        }
        assertEquals("Late page", listed);
    }

    /** A page's video asking for full screen covers the browser until the page leaves full screen. */
    @Test
    public void pageVideoGoesFullScreenAndBack() {
        open(base + "a.html");
        // Takes the chrome client the browser installed on the current window's WebView, so the
        // test can call it as the page would.
        WebChromeClient page = shadowOf((WebView) current().webView.getWebViewInstance()).getWebChromeClient();
        VideoView video = new VideoView(browser);
        // The callback does nothing; this test checks only the view tree.
        page.onShowCustomView(video, () -> { });
        idle();
        View container = browser.findViewById(R.id.qube_web_view_container);
        // Equal width and height to the web view container is what shows the video covers it.
        assertEquals(container.getWidth(), video.getWidth());
        assertEquals(container.getHeight(), video.getHeight());
        page.onHideCustomView();
        idle();
        assertEquals(null, video.getParent());
    }

    /** BACK while a page's video is full screen leaves full screen; the page underneath stays. */
    @Test
    public void backLeavesFullScreenVideo() {
        open(base + "a.html");
        type(base + "b.html");
        WebChromeClient page = shadowOf((WebView) current().webView.getWebViewInstance()).getWebChromeClient();
        VideoView video = new VideoView(browser);
        // An array, so the lambda can set the flag while the captured variable stays effectively
        // final.
        boolean[] told = {false};
        page.onShowCustomView(video, () -> told[0] = true);
        idle();
        // A full press: both down and up are sent.
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(told[0]);
        assertEquals(null, video.getParent());
        // The page stays Page B, so this BACK only left full screen and did not go back in
        // history.
        assertEquals("Page B", current().getTitle());
    }

    /** An address typed without its scheme loads as a web address, which the window keeps. */
    @Test
    public void addressTypedWithoutScheme() {
        open(base + "a.html");
        type(base.substring("http://".length()) + "b.html");
        assertEquals("Page B", current().getTitle());
        assertEquals(base + "b.html", current().getUrl());
    }

    @Test
    public void typedAddressThenBackAndForward() {
        open(base + "a.html");
        type(base + "b.html");
        assertEquals("Page B", current().getTitle());
        click(R.id.browser_footer_back_button);
        assertEquals("Page A", current().getTitle());
        assertEquals(base + "a.html", address().getText().toString());
        // After going back from B to A, forward has to be enabled before it is clicked.
        assertTrue(browser.findViewById(R.id.browser_footer_forward_button).isEnabled());
        click(R.id.browser_footer_forward_button);
        assertEquals("Page B", current().getTitle());
        assertEquals(base + "b.html", address().getText().toString());
    }

    @Test
    public void bookmarkAndHistoryThenDeleteOne() {
        open(base + "a.html");
        type(base + "b.html");
        click(R.id.browser_footer_more_button);
        click(R.id.add_bookmark);
        click(R.id.browser_footer_more_button);
        ListView panel = browser.findViewById(R.id.extended_panel_root);
        // Row 3 of the extended panel is the entry whose started intent opens the history and
        // bookmark manager.
        panel.performItemClick(panel.getChildAt(3), 3, panel.getItemIdAtPosition(3));
        // Takes the intent the panel started, which builds the manager as its own activity.
        Intent intent = shadowOf(browser).getNextStartedActivity();
        QubeHistoryBookmarkActivity manager = Robolectric.buildActivity(QubeHistoryBookmarkActivity.class, intent).setup().get();
        ListView bookmarks = manager.findViewById(R.id.bookmark_listview);
        ExpandableListView history = manager.findViewById(R.id.history_listview);
        // the screen reads both lists on another thread
        waitUntil("the lists read", () -> bookmarks.getChildCount() > 0 && history.getChildCount() > 0);
        assertEquals(1, bookmarks.getChildCount());
        assertEquals("Page B", text(bookmarks.getChildAt(0), R.id.bookmarkTitle));
        // In the history list, child 0 is not a page row; B at 1 before A at 2 shows the latest
        // visit listed first.
        assertEquals("Page B", text(history.getChildAt(1), R.id.historyTitle));
        assertEquals("Page A", text(history.getChildAt(2), R.id.historyTitle));
        // long press the bookmark, then "delete" in its menu
        bookmarks.getOnItemLongClickListener().onItemLongClick(bookmarks, bookmarks.getChildAt(0), 0, 0);
        // The delete entry is found by tag, and the tag is the menu's string resource id.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewWithTag(R.string.bookmark_longclickmenu_delete).performClick();
        waitUntil("the lists read again", () -> bookmarks.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.bookmark_empty).getVisibility());
        // Deleting the bookmark leaves the history untouched: it still has the same three
        // children.
        assertEquals(3, history.getChildCount());
    }

    @Test
    public void downloadShownOpenedDeletedAndFailedOneRestarted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sdcard root reports 100000 blocks total, free and available, so the free-space check
        // for a 5000-byte download passes.
        ShadowStatFs.registerStats(QubeFileUtil.getSdcardRoot(), 100000, 100000, 100000);
        open(base + "a.html");
        download(base + "broken.zip");
        download(base + "file.zip");
        // the downloads run on other threads: the first fails, the second finishes
        waitUntil("the downloads ended", () -> !QubeDownloadManager.getDownloadManager().hasTaskRunning());
        File file = new File(QubeFileUtil.getDownloadDir(), "file.zip");
        // 5000 bytes, the body length the server sends for every .zip path.
        assertEquals(5000, file.length());
        // the finished download's notification, tapped, opens the download list on the finished ones
        QubeDownloadManagerActivity manager = tapDownloadNotification("file.zip");
        ExpandableListView tasks = manager.findViewById(R.id.download_listview);
        // Group 1 comes from the notification, and it is already expanded.
        assertTrue(tasks.isGroupExpanded(1));
        tasks.expandGroup(0);
        idle();
        // Rows after expanding group 0: 0 is the first group's header with count 1 (the failed
        // task), 1 is its task, 2 is the finished group's header, and 3 is file.zip.
        assertEquals("正在下载 (1)", ((TextView) tasks.getChildAt(0)).getText().toString());
        assertEquals("已完成 (1)", ((TextView) tasks.getChildAt(2)).getText().toString());
        // the finished one opens in a viewer
        tasks.performItemClick(tasks.getChildAt(3), 3, 0);
        assertEquals(Uri.fromFile(file), shadowOf(manager).getNextStartedActivity().getData());
        // the failed one goes again when tapped, and finishes
        tasks.performItemClick(tasks.getChildAt(1), 1, 0);
        waitUntil("the download again", () -> QubeDownloadManager.getDownloadManager().getCompletedTaskDataList().size() == 2);
        assertEquals(5000, new File(QubeFileUtil.getDownloadDir(), "broken.zip").length());
        // With the retry done, the first group's header sits at 0 with no rows under it, so the
        // finished header moves up to child 1 and counts 2.
        assertEquals("已完成 (2)", ((TextView) tasks.getChildAt(1)).getText().toString());
        // long press, "with file", OK: the task and its file are gone
        tasks.getOnItemLongClickListener().onItemLongClick(tasks, tasks.getChildAt(2), 2, 0);
        Dialog delete = ShadowDialog.getLatestDialog();
        ((CheckBox) button(delete, manager.getString(R.string.download_delete_with_file))).setChecked(true);
        button(delete, "OK").performClick();
        idle();
        assertEquals("已完成 (1)", ((TextView) tasks.getChildAt(1)).getText().toString());
        // Deleting with the file removed one of the two downloaded files from the directory.
        assertEquals(1, QubeFileUtil.getDownloadDir().list().length);
    }

    /** A finished download is still listed after the app's process starts again. */
    @Test
    public void finishedDownloadListedAfterRestart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(QubeFileUtil.getSdcardRoot(), 100000, 100000, 100000);
        open(base + "a.html");
        download(base + "file.zip");
        waitUntil("the download ended", () -> !QubeDownloadManager.getDownloadManager().hasTaskRunning());
        // a new process: the provider starts again on the same database, the download engine anew
        Robolectric.setupContentProvider(QubeBrowserProvider.class, "com.tencent.qube.db.QubeBrowserProvider");
        newDownloadManager();
        QubeDownloadManagerActivity manager = tapDownloadNotification("file.zip");
        ExpandableListView tasks = manager.findViewById(R.id.download_listview);
        // Only the finished group's header at child 1 is checked, so the finished row came back
        // from the database, not from memory.
        assertEquals("已完成 (1)", ((TextView) tasks.getChildAt(1)).getText().toString());
    }

    /** A download paused part way in an earlier run goes on when tapped; a server sending the whole file gives it once. */
    @Test
    public void pausedDownloadGoesOnWhenServerSendsWholeFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(QubeFileUtil.getSdcardRoot(), 100000, 100000, 100000);
        open(base + "a.html");
        File file = new File(QubeFileUtil.getDownloadDir(), "file.zip");
        // 2000 bytes on disk, matching the downloadsize of the row below.
        java.nio.file.Files.write(file.toPath(), new byte[2000]);
        ContentValues paused = new ContentValues();
        paused.put("url", base + "file.zip");
        paused.put("filename", "file.zip");
        paused.put("filefolderpath", file.getParent());
        paused.put("totalsize", 5000);
        paused.put("downloadsize", 2000);
        paused.put("status", 5);
        paused.put("tasktype", 0);
        // The row is written straight into the provider's downloads table before any download
        // manager exists to read it.
        browser.getContentResolver().insert(Uri.parse("content://com.tencent.qube.db.QubeBrowserProvider/downloads"), paused);
        // The new manager has to read the paused task from the database.
        newDownloadManager();
        QubeDownloadManagerActivity manager = Robolectric.buildActivity(QubeDownloadManagerActivity.class,
                new Intent(browser, QubeDownloadManagerActivity.class)).setup().get();
        ExpandableListView tasks = manager.findViewById(R.id.download_listview);
        tasks.expandGroup(0);
        idle();
        // After group 0 is expanded, child 1 is the paused task's row.
        tasks.performItemClick(tasks.getChildAt(1), 1, 0);
        waitUntil("the download again", () -> QubeDownloadManager.getDownloadManager().getCompletedTaskDataList().size() == 1);
        // The file is 5000 bytes, not 7000: the server's whole body replaced the 2000 bytes
        // already there instead of being appended to them.
        assertEquals(5000, file.length());
    }

    /** The download engine is one per process: a new one, as after the process starts again. */
    static void newDownloadManager() throws Exception {
        // Same pattern as the engine reset: a private static field, set to null on a null target.
        Field manager = QubeDownloadManager.class.getDeclaredField("mDownloadManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Taps the notification of the download of that name and opens the download list it starts. */
    QubeDownloadManagerActivity tapDownloadNotification(String name) throws Exception {
        for (Notification n : shadowOf((NotificationManager) browser.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a null tickerText into "null", so notifications without a
            // ticker are skipped instead of throwing; every notification that matches is sent.
            if (String.valueOf(n.tickerText).startsWith(name)) {
                n.contentIntent.send();
            }
        }
        idle();
        // The PendingIntent starts its activity through the application, so the intent is read
        // from the application's record, not the browser's.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(QubeDownloadManagerActivity.class, list).setup().get();
    }

    void download(String url) {
        type(url);
        // Typing a .zip address brings up a dialog; its OK button starts the download.
        button(ShadowDialog.getLatestDialog(), "OK").performClick();
        idle();
    }

    @Test
    public void settingsChangeUserAgentAndClearHistory() {
        open(base + "a.html");
        QubeSettingWindow settings = new QubeSettingWindow(browser);
        settings.show();
        // The setting rows are found by tag inside the root layout, not by id.
        settings.findViewById(R.id.LiRoot).findViewWithTag("ua_state").performClick();
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 2, 0); // Desktop
        type(base + "b.html");
        // On failure the message shows the header the server actually got.
        assertTrue(userAgent, userAgent.contains("Windows NT"));
        // clear private info, all kinds ticked: the visited pages are gone
        assertEquals(2, historyCount());
        settings.findViewById(R.id.LiRoot).findViewWithTag("clear_private_info").performClick();
        // Confirms the clear dialog with its default choices.
        button(ShadowDialog.getLatestDialog(), "OK").performClick();
        idle();
        assertEquals(0, historyCount());
    }

    @Test
    public void pageVideoPlaysInVideoActivity() {
        open(base + "a.html");
        type(base + "clip.mp4");
        // The first entry of the dialog the .mp4 address brings up.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0); // play online
        Intent play = shadowOf(browser).getNextStartedActivity();
        assertEquals(Html5VideoActivity.class.getName(), play.getComponent().getClassName());
        Html5VideoActivity video = Robolectric.buildActivity(Html5VideoActivity.class, play).setup().get();
        // The player is given the clip's address as the page had it.
        assertEquals(base + "clip.mp4", shadowOf(find(video.getWindow().getDecorView(), VideoView.class)).getVideoURIString());
    }

    int historyCount() {
        Cursor c = browser.getContentResolver().query(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, null, null, null, null);
        try {
            // The finally block closes the cursor even if getCount throws.
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** The first view of that class in the tree (depth first). */
    static <T extends View> T find(View view, Class<T> type) {
        // The root itself counts, so a root of the wanted class is returned without searching
        // below it.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The ViewGroup check in the loop condition ends the loop at once for leaf views; a null
        // result means no match anywhere below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void type(String url) {
        EditText input = address();
        // The address field gets focus first, then text, then a full ENTER press, as a user would
        // do.
        input.requestFocus();
        input.setText(url);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    void open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        BrowserLauncher.launch(app, 0, 1, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only the first call builds the activity; later calls reuse it, so each test has a single
        // browser activity.
        if (controller == null) {
            controller = Robolectric.buildActivity(QubeBrowserActivity.class, intent).setup();
            browser = controller.get();
        } else {
            controller.newIntent(intent);
        }
        idle();
    }

    void click(int id) {
        browser.findViewById(id).performClick();
        idle();
    }

    /** The dialog's view (button, check box) showing text. */
    static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // exact match below picks the one with exactly that text.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Every view that matched by text is cast to TextView, which holds for buttons and
            // check boxes; null is returned if none has exactly this text.
            if (text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    EditText address() {
        return browser.findViewById(R.id.qube_browser_header_url_input);
    }

    static HolderManager windows() {
        return BrowserEngine.getInstance().getHolderManager();
    }

    static WebViewHolder current() {
        return windows().getCurrentHolder();
    }

    /** Lets the main looper run 2 s of its time while background work (loads, downloads) goes on. */
    static void idle() {
        // Ten rounds of 200 ms looper time make 2 s of main-thread time, with 300 ms of real sleep
        // in between for worker threads.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt fails the test at once instead of letting it go on with work still
                // pending.
                throw new AssertionError(e);
            }
        }
    }
}
