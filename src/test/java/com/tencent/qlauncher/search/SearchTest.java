package com.tencent.qlauncher.search;

import static com.tencent.qlauncher.LauncherTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.ShadowLibraryLoader;
import com.tencent.qlauncher.search.model.SearchItem;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qrcode.CaptureActivity;
import com.tencent.remote.QubeRemoteService;
import com.tencent.stubserver.WupStubServer;

import qrom.component.push.net.cnet.ShadowLongConnMgr;
import qrom.component.push.net.cnet.ShadowLongConnObserver;
import qrom.component.push.net.cnet.ShadowShortConnMgr;
import qrom.component.push.net.cnet.ShadowShortConnObserver;

/** The search screen (apps, contacts, hot words, engines, smartbox) and QR scan of a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSearchMatchManager.class, ShadowLibraryLoader.class, ShadowLongConnMgr.class,
        ShadowLongConnObserver.class, ShadowShortConnMgr.class, ShadowShortConnObserver.class})
public class SearchTest {
    private WupStubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Apps match by pinyin initials and by name; tapping one starts it. */
    @Test
    public void findsAppsByInitialsAndNameAndStartsThem() {
        installApp("com.example.wx", "\u5fae\u4fe1");
        installApp("com.example.maps", "Google Maps");
        Activity a = open();
        type(a, "wx");
        waitUntil("the app by its initials", () -> position(a, "\u5fae\u4fe1") >= 0); // matched on the search thread
        assertEquals(-1, position(a, "Google Maps"));
        type(a, "Maps");
        waitUntil("the app by its name", () -> position(a, "Google Maps") >= 0);
        int pos = position(a, "Google Maps");
        ListView list = (ListView) a.findViewById(R.id.search_suggestions_listview);
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), started.getComponent());
    }

    /** Contacts match by initials and number; the row's buttons dial and text the number. */
    @Test
    public void contactsMatchWithCallAndSmsButtons() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Activity a = open();
        type(a, "zs");
        waitUntil("the contact by its initials", () -> position(a, "\u5f20\u4e09") >= 0);
        type(a, "1390013");
        waitUntil("the contact by its number", () -> position(a, "Li Si") >= 0);
        int pos = position(a, "Li Si");
        ListView list = (ListView) a.findViewById(R.id.search_suggestions_listview);
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        row.findViewById(0).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:13900139000", call.getDataString());
        Thread.sleep(550); // the frame ignores a second tap within 500 ms (wall clock)
        row.findViewById(1).performClick();
        assertEquals("smsto:13900139000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // the contact is in the history (once); its row opens the contact again
        Activity b = open();
        assertEquals(2, history(b).size()); // Li Si and the clear row
        historyColumn(b).getChildAt(0).performClick();
        assertEquals("content://com.android.contacts/contacts/8",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** A contact saved with a number only leaves the contacts read after it searchable. */
    @Test
    public void contactsAfterOneWithoutANameStillMatch() {
        Robolectric.setupContentProvider(NamelessContactProvider.class, "com.android.contacts");
        Activity a = open();
        type(a, "zs");
        waitUntil("the contact after the nameless one", () -> position(a, "\u5f20\u4e09") >= 0);
    }

    /** Rule: turning the phone while searching still shows one search screen. */
    @Test
    public void turningThePhoneShowsOneSearchScreen() {
        ActivityController<SearchMainActivity> c = Robolectric.buildActivity(SearchMainActivity.class).setup();
        idle(1500);
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        idle(500);
        assertEquals(1, ((ViewGroup) c.get().findViewById(android.R.id.content + 1)).getChildCount());
    }

    /**
     * Searched queries show on the next opening (and on coming back), newest first, 15 at most, a
     * repeated one once; a row searches again; clearing empties the list; with the privacy switch on
     * nothing is recorded.
     */
    @Test
    public void historyKeepsFifteenClearsAndPrivacyStopsIt() throws Exception {
        Activity a = open();
        for (int i = 1; i <= 16; i++) {
            search(a, "query " + i);
        }
        search(a, "query 9");
        List<String> rows = history(open());
        assertEquals(16, rows.size()); // 15 queries and the clear row
        assertEquals("query 9", rows.get(0));
        assertEquals("query 16", rows.get(1));
        assertEquals("query 2", rows.get(14));
        assertEquals(1, java.util.Collections.frequency(rows, "query 9"));

        ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        idle(1500);
        Activity b = controller.get();
        ViewGroup column = historyColumn(b);
        column.getChildAt(2).performClick(); // the second row: "query 16"
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(again.getStringExtra("webview_open_url"), again.getStringExtra("webview_open_url").endsWith("query+16"));
        column.getChildAt(column.getChildCount() - 2).performClick(); // the clear row asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_cancelbtn).performClick();
        assertEquals(16, history(b).size());
        column.getChildAt(column.getChildCount() - 2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.customdialog_okbtn).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(history(b).isEmpty());

        search(b, "kept");
        b.findViewById(R.id.search_no_history).performClick(); // the toolbar's privacy switch
        search(b, "secret");
        controller.pause().resume(); // back from the web page
        rows = history(b);
        assertEquals(2, rows.size());
        assertEquals("kept", rows.get(0));
    }

    /** The stand-in's hot words on the wait screen; the engine picked is stored and searched with, the query encoded. */
    @Test
    public void hotWordsEngineChoiceAndWebSearch() throws Exception {
        startServer();
        bindRemoteService();
        Activity a = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // one of the stand-in's lists of the day, not the built-in words; the reply's templates, which the tap below
        // opens, are stored on the reply's thread after the words show
        waitUntil("the stand-in's hot words and templates", () -> {
            shown.clear();
            shownTexts(a.findViewById(R.id.search_wait_screen_view), shown);
            Map<?, ?> templates = SearchMoreManager.getInstance().mTemplateMap;
            return (shown.contains("\u897f\u6e38\u8bb0") || shown.contains("\u5929\u6c14\u9884\u62a5")
                    || shown.contains("\u8ba1\u7b97\u5668")) && templates != null && !templates.isEmpty();
        });
        // a word tapped, on this first search ever, opens in its list's "more" template (sent with these words)
        String words = "\u897f\u6e38\u8bb0\u5929\u6c14\u9884\u62a5\u8ba1\u7b97\u5668"; // a shown hot word, one of these
        LauncherTestBase.find(a.findViewById(R.id.search_wait_screen_view), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).length() > 0 && words.contains(((TextView) v).getText())).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals(SearchWebviewActivity.class.getName(), opened.getComponent().getClassName());
        a.finish();

        // the picker reads the engine table when the header is built: the next opening
        Activity b = open();
        b.findViewById(R.id.search_input_engine).performClick();
        ListView engines = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.search_engine_select_listview);
        idle(100);
        engines.performItemClick(engines.getChildAt(1), 1, 1);
        idle(200);
        assertEquals(1, SearchPrefs.getInt(b, "KEY_SEARCH_ENGINE_ID", -1));
        ((EditText) b.findViewById(R.id.search_src_text)).setText("abc");
        idle(700);
        b.findViewById(R.id.search_search_button).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18000/search/engine1?q=abc", web.getStringExtra("webview_open_url"));
        search(b, "c++"); // the query's own signs are sent as they are, not as a space and a new parameter
        web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18000/search/engine1?q=c%2B%2B", web.getStringExtra("webview_open_url"));
    }

    /** With the smartbox server unreachable the local apps still show; reachable, its rows come grouped. */
    @Test
    public void smartboxGroupsAndLocalResultsWithoutServer() throws Exception {
        installApp("com.example.game", "\u6d4f\u89c8\u5668\u6e38\u620f");
        Activity a = open();
        type(a, "llq");
        idle(2500);
        waitUntil("the local app", () -> rows(a).contains("1:\u6d4f\u89c8\u5668\u6e38\u620f"));
        List<String> rows = rows(a);
        for (String row : rows) {
            assertFalse(rows.toString(), row.startsWith("4:"));
        }

        startServer();
        type(a, "\u897f\u6e38\u8bb0");
        // web suggestions (kind 0), novel (1), video (4) from the stand-in's catalogue
        waitUntil("the smartbox rows", () -> rows(a).containsAll(List.of("4:0:\u897f\u6e38\u8bb0\u662f\u4ec0\u4e48",
                "4:1:\u897f\u6e38\u8bb0\u539f\u8457", "4:4:\u897f\u6e38\u8bb0 \u7535\u89c6\u5267")));
    }

    /** A saved "more" template that asks for an encoded query gets the typed words URL-encoded in its link. */
    @Test
    public void moreRowEncodesTheQueryWhenItsTemplateAsks() throws Exception {
        Intent web = tapVideoMoreRow("<item itype=\"0\" spkgname=\"\" minver=\"\" uri=\"http://127.0.0.1:18000/search/kind4?q=@Key@\" encode=\"1\" />");
        assertEquals("http://127.0.0.1:18000/search/kind4?q=%E8%A5%BF%E6%B8%B8%E8%AE%B0+%E7%94%B5%E8%A7%86%E5%89%A7",
                web.getStringExtra("webview_open_url"));
    }

    /** A "more" template for an app whose version has no minor part is passed over for the next one. */
    @Test
    public void moreRowPassesOverAnAppWithADotlessVersion() throws Exception {
        PackageInfo player = new PackageInfo();
        player.packageName = "com.example.player";
        player.versionName = "5";
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = player.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
        Intent web = tapVideoMoreRow("<item itype=\"1\" spkgname=\"com.example.player\" minver=\"4.0\" uri=\"player://search?q=@Key@\" encode=\"0\" />"
                + "<item itype=\"0\" spkgname=\"\" minver=\"\" uri=\"http://127.0.0.1:18000/search/kind4?q=@Key@\" encode=\"1\" />");
        assertEquals(SearchWebviewActivity.class.getName(), web.getComponent().getClassName());
    }

    /**
     * With the video templates (items) kept from an earlier reply, at the version the stand-in hands
     * out so that it sends none, searches a video and taps the video list's "more" row; what opened.
     */
    private Intent tapVideoMoreRow(String items) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "template_file.xml"))) {
            out.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><ver number=\"1\" /><type name=\"4\">"
                    + items + "</type>").getBytes("UTF-8"));
        }
        startServer();
        try {
            Activity a = open();
            type(a, "\u897f\u6e38\u8bb0 \u7535\u89c6\u5267");
            waitUntil("the video rows and their more row", () -> rows(a).stream().anyMatch(r -> r.startsWith("106:")));
            ListView list = (ListView) a.findViewById(R.id.search_suggestions_listview);
            int pos = -1;
            for (int i = 0; i < list.getAdapter().getCount() && pos < 0; i++) {
                SearchItem it = (SearchItem) list.getAdapter().getItem(i);
                pos = it != null && it.type == 106 ? i : -1;
            }
            list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing opened", opened);
            return opened;
        } finally {
            // the next test starts as a new process would, holding no template version
            ReflectionHelpers.setStaticField(SearchMoreManager.class, "sInstance", null);
        }
    }

    /** A QR code in a picture: a URL opens in the web view, text is searched. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrPictureUrlOpensTextIsSearched() throws Exception {
        Intent url = scanPicture("http://127.0.0.1:18000/qr-page");
        assertEquals(SearchWebviewActivity.class.getName(), url.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18000/qr-page", url.getStringExtra("webview_open_url"));
        Intent text = scanPicture("hello qr");
        assertTrue(text.getStringExtra("webview_open_url"), text.getStringExtra("webview_open_url").endsWith("word=hello+qr"));
    }

    private static Intent scanPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffffffff);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (m.get(x, y)) {
                    b.setPixel(x + 50, y + 50, 0xff000000);
                }
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + text.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).create().start().get();
        // the album button (last in the scanner's layout) asks for a picture; the picker answers with ours
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            idle(100);
        }
        assertTrue("the scanner closes on a found code", a.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The system contacts as ContactsSearchableModel reads them (Phone rows: contact id, name, number). */
    public static class ContactsProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[] {"7", "\u5f20\u4e09", "13800138000"});
            c.addRow(new Object[] {"8", "Li Si", "13900139000"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The system contacts with one saved under its number only (no display name) before a named one. */
    public static class NamelessContactProvider extends ContactsProvider {
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[] {"6", null, "13700137000"});
            c.addRow(new Object[] {"7", "\u5f20\u4e09", "13800138000"});
            return c;
        }
    }

    private void startServer() throws Exception {
        server = LauncherTestBase.startWupStandIn(120);
    }

    /** What Android does for the app's bindService: the remote service's binder handed to the launcher's connecter. */
    private static void bindRemoteService() {
        LauncherApp app = LauncherApp.getInstance();
        app.connectRemoteProcessForLauncher();
        Intent intent = new Intent(app, QubeRemoteService.class);
        QubeRemoteService service = Robolectric.buildService(QubeRemoteService.class, intent).create().get();
        app.getLauncherRemoteConnecter().onServiceConnected(intent.getComponent(), service.onBind(intent));
        idle(500);
    }

    private static void installApp(String pkg, String label) {
        LauncherTestBase.installApp(pkg, pkg + ".MainActivity", label, false);
    }

    /** Runs the main looper ms of clock time in steps, with real time between for worker threads. */
    private static void idle(int ms) {
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static Activity open() {
        Activity a = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        idle(1500);
        // the screen indexes the apps and contacts on other threads; a query typed before finds none of them
        SearchMatchManager index = LauncherApp.getInstance().getLauncherSearchManager().getMatchManager();
        waitUntil("the search indexes", () -> index.findApps(a, "") != null && index.findContacts(a, "") != null);
        return a;
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.search_src_text)).setText(text);
        idle(1500);
    }

    /** Types a query and presses the header's search button. */
    private static void search(Activity a, String query) throws InterruptedException {
        ((EditText) a.findViewById(R.id.search_src_text)).setText(query);
        a.findViewById(R.id.search_search_button).performClick();
        Thread.sleep(3); // history is ordered by the time of saving, in milliseconds
    }

    /** The default screen's column: a row, a divider, ..., the clear row, a divider. */
    private static ViewGroup historyColumn(Activity a) {
        ViewGroup scroller = (ViewGroup) ((ViewGroup) a.findViewById(R.id.search_default_screen)).getChildAt(0);
        return (ViewGroup) scroller.getChildAt(0);
    }

    private static List<String> history(Activity a) {
        idle(200);
        List<String> rows = new ArrayList<>();
        shownTexts(a.findViewById(R.id.search_default_screen), rows);
        return rows;
    }

    /** The suggestion rows as "type:title", and "4:kind:title" for server rows. */
    private static List<String> rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.search_suggestions_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SearchItem it = (SearchItem) list.getAdapter().getItem(i);
            if (it != null) {
                out.add(it.type + ":" + (it.type == 4 ? it.kind + ":" : "") + it.title);
            }
        }
        return out;
    }

    private static int position(Activity a, String title) {
        ListView list = (ListView) a.findViewById(R.id.search_suggestions_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SearchItem it = (SearchItem) list.getAdapter().getItem(i);
            if (it != null && title.equals(it.title)) {
                return i;
            }
        }
        return -1;
    }

    private static void shownTexts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shownTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
