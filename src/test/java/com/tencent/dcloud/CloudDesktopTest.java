package com.tencent.dcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.tencent.qlauncher.cloud.CloudManager;
import com.tencent.qlauncher.httpserver.ShadowHttpAdapter;
import com.tencent.qlauncher.httpserver.ShadowHttpRequest;
import com.tencent.qlauncher.httpserver.ShadowHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The cloud desktop's LAN server answers the browser side from the phone's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHttpAdapter.class, ShadowHttpRequest.class, ShadowHttpResponse.class})
public class CloudDesktopTest {

    /** Opened: contacts, calls and a picture come over HTTP from the Wi-Fi address, no file off the shared storage; closed: the server is gone. */
    @Test
    public void openServesContactsCallsAndPictureCloseStops() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress",
                ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getByName("127.0.0.1")));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Robolectric.setupContentProvider(PhoneData.class, "com.android.contacts");
        Robolectric.setupContentProvider(PhoneData.class, "call_log");
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath()); // DCIM on the shared storage, as on a phone
        File picture = new File(dcim, "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }

        CloudManager.getInstance().reconnect(); // opens the desktop: CloudService with ACTION_OPEN
        ServiceController<CloudService> service = Robolectric.buildService(CloudService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

        JSONObject contacts = new JSONObject(get("/contacts"));
        assertEquals(2, contacts.getInt("total"));
        JSONObject li = contacts.getJSONArray("contacts").getJSONObject(0);
        assertEquals("Li Si", li.getString("name"));
        assertEquals("13900139000", li.getJSONArray("phones").getJSONObject(0).getString("number"));
        JSONArray calls = new JSONObject(get("/calllog?type=3")).getJSONArray("calls");
        assertEquals(1, calls.length());
        assertEquals("10086", calls.getJSONObject(0).getString("number"));
        JSONArray pictures = new JSONArray(get("/pictures"));
        assertEquals("beach.jpg", pictures.getJSONObject(0).getString("name"));
        String image = get("/picture?path=" + URLEncoder.encode(picture.getAbsolutePath(), "UTF-8"));
        assertEquals(7, image.length());
        File secret = new File(app.getFilesDir(), "secret.txt"); // the app's own files are not on the shared storage
        new FileOutputStream(secret).close();
        assertTrue(get("/file?path=" + URLEncoder.encode(secret.getAbsolutePath(), "UTF-8")).startsWith("{\"error\""));

        CloudManager.getInstance().disconnect(false);
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        try {
            get("/contacts");
            fail("the server still answers");
        } catch (IOException expected) {
            // connection refused
        }
    }

    /** With no Wi-Fi address the desktop does not open: no server is started, and nothing answers. */
    @Test
    public void noWifiAddressStartsNoServer() {
        CloudManager.getInstance().reconnect();
        Robolectric.buildService(CloudService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        assertFalse(CloudApp.getInstance().isDesktopOpen());
        try {
            get("/desk");
            fail("a server answers");
        } catch (IOException expected) {
            // connection refused
        }
    }

    /** A GET on the LAN server (its first port), as the desktop's browser page sends it. */
    private static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(5000);
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n = in.read(b); n > 0; n = in.read(b)) {
                buf.write(b, 0, n);
            }
            return buf.toString("ISO-8859-1");
        }
    }

    /** The phone's contacts (two, with numbers) and call log (two calls, one missed) in tables of their providers' columns. */
    public static class PhoneData extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER, display_name TEXT, photo_id INTEGER, times_contacted INTEGER,"
                    + " last_time_contacted INTEGER, sort_key_alt TEXT)");
            db.execSQL("INSERT INTO contacts VALUES (7, 'Zhang San', 0, 3, 0, 'zhang'), (8, 'Li Si', 0, 1, 0, 'li')");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT, data2 INTEGER, data3 TEXT)");
            db.execSQL("INSERT INTO phones VALUES (7, '13800138000', 2, NULL), (8, '13900139000', 2, NULL)");
            db.execSQL("CREATE TABLE calls (_id INTEGER, number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT)");
            db.execSQL("INSERT INTO calls VALUES (1, '13800138000', 1000, 60, 1, 'Zhang San'), (2, '10086', 2000, 0, 3, NULL)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.getPath().endsWith("/phones") ? "phones" : uri.getPath().startsWith("/calls") ? "calls" : "contacts";
            return db.query(table, projection, selection, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
