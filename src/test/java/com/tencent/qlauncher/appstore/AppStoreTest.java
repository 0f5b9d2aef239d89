/*
 * Robolectric tests that drive the app store screens through their views: they find views by text
 * or id, click them, and use waitUntil conditions because catalogue replies and downloads arrive
 * asynchronously. Every activity a test opens is recorded in screens, so leaveScreens can tear it
 * down before the next test. Download tests route package requests through SlowProxy, which
 * throttles the local server's answer. That keeps progress, pause and time-left states visible
 * before the file completes. Dialogs are driven through the latest dialog's decor view, and list
 * rows are tapped through their ListView's item click so the list's own listener runs.
 */
package com.tencent.qlauncher.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.db.AppUpdateDao;
import com.tencent.qlauncher.engine.download.QubeDownloadManagerActivity;
import com.tencent.remote.QubeRemoteService;


import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import qrom.component.download.QRomDownloadManager;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** The app store on the stand-in catalogue (lists, detail, search), its downloads and updates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLongConnMgr.class, ShadowLongConnObserver.class, ShadowShortConnMgr.class,
        ShadowShortConnObserver.class})
public class AppStoreTest extends LauncherTestBase {
    // Holds each controller built by open or added by hand, in opening order; leaveScreens walks
    // it after every test.
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /** What Android does for the store's bindService: the remote service's binder handed to its connection. */
    @Before
    public void bindRemoteService() {
        // The intent names the service class explicitly, so the registered binding is keyed to
        // that component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QubeRemoteService.class);
        // create() runs the service's onCreate before onBind, so the handed-out binder comes from
        // a started service.
        QubeRemoteService service = Robolectric.buildService(QubeRemoteService.class, intent).create().get();
        // Without this registration a bindService for an equal intent would never reach
        // onServiceConnected under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
    }

    /** The columns and the featured apps; a row opens the app's detail page; search suggests apps. */
    @Test
    public void storeListsDetailAndSearch() {
        // openStore returns only once this app's name is listed, so the column titles below are
        // checked on a loaded page.
        Activity store = openStore("Weather Now");
        View root = store.getWindow().getDecorView();
        assertNotNull(findText(root, "Featured"));
        assertNotNull(findText(root, "Categories"));

        tapRow(findText(root, "Weather Now"));
        // The shadow records started activities instead of launching them; each call removes one
        // intent from its queue, so it is read once and reused.
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(AppStoreDetailActivity.class.getName(), open.getComponent().getClassName());
        // Replaying the recorded intent gives the detail page the same extras the store put in.
        Activity detail = open(AppStoreDetailActivity.class, open);
        View page = detail.getWindow().getDecorView();
        waitUntil("detail", () -> "Weather Now".equals(text(page, R.id.app_name)));
        // The version line is the resource prefix followed directly by the catalogue's "3.0", with
        // no separator.
        assertEquals(detail.getString(R.string.appstore_app_version) + "3.0", text(page, R.id.app_version));
        assertEquals("Weather Now for your phone.", text(page, R.id.app_introduction));

        Activity search = open(AppStoreSearchActivity.class, null);
        View box = search.getWindow().getDecorView();
        ((EditText) find(box, v -> v instanceof EditText)).setText("mu");
        waitUntil("suggestions", () -> shown(box, "Music Box") != null);
        assertNull(shown(box, "Chess"));
    }

    /** An app's detail page, opened from its row, stays open and shows the app again when the screen is rebuilt (the phone turned). */
    @Test
    public void detailPageSurvivesRecreation() {
        Activity store = openStore("Weather Now");
        View root = store.getWindow().getDecorView();
        tapRow(findText(root, "Weather Now"));
        // Built here rather than through open, so the controller itself stays at hand for
        // recreate; it is still added to screens for teardown.
        ActivityController<AppStoreDetailActivity> detail = Robolectric.buildActivity(AppStoreDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup();
        screens.add(detail);
        waitUntil("detail", () -> "Weather Now".equals(text(detail.get().getWindow().getDecorView(), R.id.app_name)));
        // After recreate, get() returns a new activity instance, which is why every check below
        // reads the decor view again instead of reusing an earlier one.
        detail.recreate();
        idle();
        // A count of 1 means the page came back from saved state once; a second entry would mean
        // it was added again on top.
        assertEquals(1, detail.get().getFragmentManager().getBackStackEntryCount());
        assertNotNull(detail.get().getWindow().getDecorView().findViewById(R.id.appstore_detail_root_view));
        waitUntil("detail again", () -> "Weather Now".equals(text(detail.get().getWindow().getDecorView(), R.id.app_name)));
    }

    /**
     * The Categories tab's Topics sub-column, opened after its groups, lists the topic; back, the groups. A group's
     * page lists its apps again when the screen is rebuilt.
     */
    @Test
    public void categoriesTopicsAfterGroups() {
        Activity store = openStore("Weather Now");
        View root = store.getWindow().getDecorView();
        findText(root, "Categories").performClick();
        // The groups arrive asynchronously after the tab click, so the test waits for a visible
        // group name.
        waitUntil("the groups", () -> shown(root, "Tools") != null);
        shown(root, "Topics").performClick();
        waitUntil("the topics", () -> shown(root, "New this month") != null);
        // "Categories" is both the main tab and a sub-column switch; requiring an
        // AppStoreSecondClassifyView parent picks the switch.
        find(root, v -> v.getParent() instanceof com.tencent.qlauncher.appstore.ui.AppStoreSecondClassifyView
                && "Categories".equals(String.valueOf(((TextView) v).getText()))).performClick();
        // Both conditions together show the switch really happened, not just that the groups were
        // still on screen.
        waitUntil("the groups again", () -> shown(root, "Tools") != null && shown(root, "New this month") == null);

        tapRow(shown(root, "Tools"));
        ActivityController<AppStoreDetailActivity> group = Robolectric.buildActivity(AppStoreDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup();
        screens.add(group);
        waitUntil("the group's apps", () -> shown(group.get().getWindow().getDecorView(), "Notes") != null);
        // The rebuilt group page must load its list again by itself for "Notes" to reappear.
        group.recreate();
        waitUntil("the group's apps again", () -> shown(group.get().getWindow().getDecorView(), "Notes") != null);
    }

    /**
     * The Weather Now download over Wi-Fi: progress on the row's button and in the
     * download manager; paused and restarted there; finished, the button installs; deleted there, the task goes and its file stays.
     */
    @Test
    public void downloadProgressPauseRestartInstallDelete() throws Exception {
        // Wi-Fi, so the start is not held back by the confirmation the mobile-network test
        // expects.
        network(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the manager restarts only with the card in
        // try-with-resources restores the JVM ProxySelector and closes the socket even when an
        // assertion fails, so later tests download unthrottled.
        try (SlowProxy proxy = new SlowProxy()) {
            Activity store = openStore("Weather Now");
            View root = store.getWindow().getDecorView();
            TextView button = buttonOf(root, "Weather Now");
            button.performClick();
            // A value of 1 means the bar covers only the left edge, i.e. the download is under way
            // but unfinished; 64 KB at 4 KB per 250 ms takes about 4 s.
            waitUntil("progress on the button", () -> shows(button, R.string.appstore_downloading_text) && drawnPart(button) == 1);

            root.findViewById(R.id.appstore_ic_more).performClick();
            // idle lets the overflow menu finish showing before its entry is looked up.
            idle();
            findText(root, store.getString(R.string.setting_download_manage)).performClick();
            Intent open = shadowOf(store).getNextStartedActivity();
            Activity manager = open(QubeDownloadManagerActivity.class, open);
            ListView downloading = (ListView) manager.findViewById(R.id.downloading_listview);
            waitUntil("the task in the manager", () -> downloading.getChildCount() == 1
                    && shows(downloading.getChildAt(0).findViewById(R.id.extra_status_info), R.string.download_ongoing));
            assertEquals("Weather Now", text(downloading.getChildAt(0), R.id.file_name));

            // The store row's button follows the manager to the resume text, which shows both
            // screens track the same task state.
            downloading.performItemClick(downloading.getChildAt(0), 0, 0); // pause
            waitUntil("paused", () -> shows(downloading.getChildAt(0).findViewById(R.id.extra_status_info), R.string.download_pause)
                    && shows(button, R.string.appstore_resume_text));

            // The long-press listener is called directly; it opens the task's options as a dialog.
            downloading.getOnItemLongClickListener().onItemLongClick(downloading, downloading.getChildAt(0), 0, 0);
            clickDialogItem(manager.getString(R.string.restart));
            clickDialogText(manager.getString(android.R.string.ok)); // the partial file goes
            waitUntil("finished", () -> shows(button, R.string.appstore_install_text));
            // Now both sample points are opaque: the bar spans the full width.
            assertEquals(2, drawnPart(button));
            File apk = new File(QRomDownloadManager.getInstance(store).getDownloadDir(), "com.example.weather.apk");
            // 64 * 1024 = 65536 bytes, the whole answer, so the restarted download wrote the
            // complete package rather than continuing the removed partial file.
            assertEquals(64 * 1024, apk.length());

            button.performClick();
            // The install intent is started on the application context, so it is read from the
            // application's shadow, not the store's.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(Uri.fromFile(apk), install.getData());

            ListView downloaded = (ListView) manager.findViewById(R.id.downloaded_listview);
            ((com.tencent.qube.view.ViewPager) manager.findViewById(R.id.download_manage_viewPager)).setCurrentPage(1, false);
            waitUntil("the downloaded row", () -> downloaded.getChildCount() == 1);
            downloaded.getOnItemLongClickListener().onItemLongClick(downloaded, downloaded.getChildAt(0), 0, 0);
            clickDialogItem(manager.getString(R.string.delete));
            clickDialogText(manager.getString(android.R.string.ok));
            waitUntil("deleted", () -> downloaded.getChildCount() == 0);
            // The task record is looked up by its download URL, the same one the proxy relays.
            assertNull(QRomDownloadManager.getInstance(store).getTaskDataByUrl("http://127.0.0.1:18000/apk/com.example.weather.apk"));
            assertTrue("the file stays unless the dialog's box is ticked", apk.exists());
        }
    }

    /** A download coming in at 4 KB a second: its row gives as time left what the rest takes at that speed. */
    @Test
    public void downloadRowShowsTimeLeftAtItsSpeed() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A pause of 1000 ms makes the rate 4 KB a second, slow enough for the estimate to be read
        // mid-download.
        try (SlowProxy proxy = new SlowProxy(1000)) {
            Activity store = openStore("Weather Now");
            View root = store.getWindow().getDecorView();
            buttonOf(root, "Weather Now").performClick();
            root.findViewById(R.id.appstore_ic_more).performClick();
            idle();
            findText(root, store.getString(R.string.setting_download_manage)).performClick();
            Activity manager = open(QubeDownloadManagerActivity.class, shadowOf(store).getNextStartedActivity());
            ListView downloading = (ListView) manager.findViewById(R.id.downloading_listview);
            // The pattern accepts 16.x to 39.x KB received: enough samples for a steady speed,
            // with at least 24 KB still to come.
            waitUntil("16 KB in", () -> downloading.getChildCount() == 1
                    && text(downloading.getChildAt(0), R.id.extra_speed_info).matches("(1[6-9]|[2-3]\\d)\\..KB"));
            View row = downloading.getChildAt(0);
            // For example "20.0KB" received leaves 64 - 20 = 44 KB.
            float left = 64 - Float.parseFloat(text(row, R.id.extra_speed_info).replace("KB", ""));
            // Every non-digit is dropped, so a label such as "11s" reads as 11; with at most 48 KB
            // left the value stays within a few seconds.
            int seconds = Integer.parseInt(text(row, R.id.extra_time_info).replaceAll("\\D", ""));
            // For 44 KB left at 4 KB/s the expected value is 11 s; up to 2 s of drift between
            // samples is allowed.
            assertTrue(text(row, R.id.extra_time_info) + " for " + left + " KB", Math.abs(seconds - left / 4) <= 2);

            // The running task is deleted so it does not keep downloading into the next test.
            downloading.getOnItemLongClickListener().onItemLongClick(downloading, row, 0, 0);
            clickDialogItem(manager.getString(R.string.delete));
            clickDialogText(manager.getString(android.R.string.ok));
            waitUntil("deleted", () -> downloading.getChildCount() == 0);
        }
    }

    /**
     * Download rules: on a mobile network the download is asked for first (cancel starts none); a finished download
     * whose file is gone is not installed: the button says so and offers the download again.
     */
    @Test
    public void mobileNetworkAsksFirstAndMissingFileIsNotInstalled() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // The telephony network type is set too, so code that reads the telephony manager also
        // sees a cellular link.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        try (SlowProxy proxy = new SlowProxy()) { // a download that takes a while, as on a phone
            Activity store = openStore("Music Box");
            TextView button = buttonOf(store.getWindow().getDecorView(), "Music Box");
            String url = "http://127.0.0.1:18000/apk/com.example.music.apk";

            button.performClick();
            clickDialogText(store.getString(android.R.string.cancel));
            // Cancel must leave no task record for the URL at all, not a paused one.
            assertNull(QRomDownloadManager.getInstance(store).getTaskDataByUrl(url));
            button.performClick();
            clickDialogText(store.getString(android.R.string.ok));
            waitUntil("finished", () -> shows(button, R.string.appstore_install_text));

            File apk = new File(QRomDownloadManager.getInstance(store).getDownloadDir(), "com.example.music.apk");
            // delete() returns true only if the file existed, so this also confirms the finished
            // download wrote it.
            assertTrue(apk.delete());
            button.performClick();
            assertEquals(store.getString(R.string.appstore_apk_file_not_exist), ShadowToast.getTextOfLatestToast());
            assertTrue(shows(button, R.string.appstore_download_text));
            // An empty queue shows the installer was never started for the missing file.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /**
     * The update check sends the installed apps; Notes (installed at version 0, 12 in the catalogue) is listed
     * on the update tab with its badge, Chess (installed at the catalogue's version 5) is not.
     */
    @Test
    public void updateTabListsInstalledAppsWithNewerVersions() {
        Activity store = openStore("Notes");
        View root = store.getWindow().getDecorView();
        // Chess is registered at versionCode 5, equal to the catalogue's, so it must not count as
        // an update.
        PackageInfo chess = new PackageInfo();
        chess.packageName = "com.example.chess";
        chess.versionCode = 5;
        chess.applicationInfo = new ApplicationInfo();
        chess.applicationInfo.packageName = chess.packageName;
        shadowOf(pm()).installPackage(chess);
        // The broadcast tells the store a package was added, which leads it to start the update
        // check.
        store.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        idle();

        // Started services are queued in order; the loop discards the others until the update
        // service's intent appears.
        Intent check = shadowOf(store).getNextStartedService();
        while (check.getComponent() == null || !AppUpdateService.class.getName().equals(check.getComponent().getClassName())) {
            check = shadowOf(store).getNextStartedService(); // the push and statistics services start first
        }
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1 on a service built
        // from the captured intent, performing the check here.
        Robolectric.buildService(AppUpdateService.class, check).create().startCommand(0, 1);
        View tab = find(root, v -> v instanceof AppStoreUpdateTab);
        // The badge reads "1": only Notes has a newer catalogue version.
        waitUntil("the update badge", () -> findText(tab, "1") != null && findText(tab, "1").isShown());
        tab.performClick();
        waitUntil("the update list", () -> shown(root, "Notes") != null);
        assertNull(shown(root, "Chess"));
        // The update table holds exactly one row, for Notes alone.
        assertEquals(1, AppUpdateDao.queryAll(store).size());
    }

    /**
     * Leaves the screens a test opened: the store's singletons outlive a test, and a page left open would take
     * the next test's replies for the same list as its own.
     */
    @After
    public void leaveScreens() {
        // pause, stop, destroy follow the lifecycle order, so each screen unregisters what it set
        // up on the way in.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // idle runs work the destroyed screens posted, before the next test starts.
        idle();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked at once.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The store started, once its first column lists the app. */
    private Activity openStore(String app) {
        Activity store = open(AppStoreActivity.class, null);
        waitUntil("the featured apps", () -> findText(store.getWindow().getDecorView(), app) != null);
        return store;
    }

    private static TextView buttonOf(View root, String app) {
        // The cast assumes the row's app_download view is a TextView, as the download button is.
        return (TextView) rowOf(findText(root, app)).findViewById(R.id.app_download);
    }

    private static boolean shows(View v, int text) {
        // String.valueOf turns null text into "null", so an empty view simply fails to match.
        return v.getContext().getString(text).equals(String.valueOf(((TextView) v).getText()));
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected and available, with subtype 0, for the given
        // type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** 0 when the button draws no bar, 1 when the bar fills its left part only, 2 when it fills the whole width. */
    private static int drawnPart(View button) {
        // The button is drawn into an off-screen bitmap, so it must already be laid out with a
        // nonzero size.
        Bitmap b = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(b));
        // One pixel sampled 2 px in from each side at mid-height; an alpha of 255 means the bar's
        // paint is there. Opaque on the right only still returns 0.
        boolean left = Color.alpha(b.getPixel(2, b.getHeight() / 2)) == 255;
        boolean right = Color.alpha(b.getPixel(b.getWidth() - 3, b.getHeight() / 2)) == 255;
        return left ? (right ? 2 : 1) : 0;
    }

    private static void clickDialogText(String text) {
        // The idle first lets a dialog opened by the previous click appear before getLatestDialog
        // is read.
        idle();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(decor, text).performClick();
        idle();
    }

    private static void clickDialogItem(String text) {
        idle();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Dialog options sit in a list, so they are tapped as rows, not clicked as views.
        tapRow(findText(decor, text));
        idle();
    }

    /** Taps the list row holding a view. */
    private static void tapRow(View item) {
        ListView list = (ListView) rowOf(item).getParent();
        // The adapter position is turned into a child index; e.g. position 5 with first visible 3
        // gives child 2. The id passed is the position too.
        int pos = list.getPositionForView(item);
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
    }

    /** The list row holding a view. */
    private static View rowOf(View v) {
        // Climbs parents until the view is a direct child of a ListView, i.e. the row itself.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * An HTTP proxy for the package downloads (the JVM's ProxySelector while open): it passes the stand-in's
     * answer on in 4 KB steps 250 ms (or the given pause) apart, so a download takes a while, as on a phone.
     */
    private static final class SlowProxy implements AutoCloseable {
        /**
         * Port 0 lets the system pick a free port, bound to loopback only, with a backlog of 50.
         */
        private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Captured at construction, so close() can put back whatever selector was there before.
         */
        private final ProxySelector previous = ProxySelector.getDefault();

        SlowProxy() throws IOException {
            this(250);
        }

        /** Passing 4 KB every pause (ms). */
        SlowProxy(long pause) throws IOException {
            final Proxy proxy = new Proxy(Proxy.Type.HTTP, socket.getLocalSocketAddress());
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Only paths starting with /apk/ go through the proxy; catalogue requests
                    // connect directly, so lists still load at full speed.
                    return Collections.singletonList(uri.getPath().startsWith("/apk/") ? proxy : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            // The accept loop runs until close() closes the server socket, which makes accept
            // throw; each client gets its own relay thread.
            new Thread(() -> {
                try {
                    while (true) {
                        Socket client = socket.accept();
                        new Thread(() -> relay(client, pause)).start();
                    }
                } catch (IOException e) {
                    // closed
                }
            }).start();
        }

        /** Forwards one request (as a plain, closing one) to the stand-in and trickles the answer back. */
        private static void relay(Socket client, long pause) {
            // Both sockets are closed when the relay ends, however it ends.
            try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), 18000)) {
                // ISO-8859-1 maps each byte to one char and back, so header bytes go out
                // unchanged.
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "ISO-8859-1"));
                StringBuilder head = new StringBuilder(in.readLine().replace("http://127.0.0.1:18000", "")).append("\r\n");
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // Drops Connection and Proxy-Connection headers, so the added "Connection:
                    // close" is the only one and the server ends its stream after the answer.
                    if (!line.toLowerCase().contains("connection")) {
                        head.append(line).append("\r\n");
                    }
                }
                server.getOutputStream().write((head + "Connection: close\r\n\r\n").getBytes("ISO-8859-1"));
                InputStream answer = server.getInputStream();
                // Each read returns at most 4096 bytes before the pause, capping the rate at 4 KB
                // per pause; 64 KB at 250 ms takes about 4 s.
                byte[] buf = new byte[4096];
                // Stops at -1, when the server closes after its answer.
                for (int n = answer.read(buf); n > 0; n = answer.read(buf)) {
                    c.getOutputStream().write(buf, 0, n);
                    c.getOutputStream().flush();
                    Thread.sleep(pause);
                }
            } catch (IOException | InterruptedException e) {
                // the app stopped reading (pause)
            }
        }

        @Override
        public void close() throws IOException {
            // The selector is restored before the socket closes, so no new request is routed to a
            // closed proxy.
            ProxySelector.setDefault(previous);
            socket.close();
        }
    }

    /** A shown text view of this text (the hidden hot-word list holds every app's name). */
    private static View shown(View root, String text) {
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText())));
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null, not an exception, when the id is absent, so waitUntil conditions just stay
        // false until the view exists.
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }
}
