/*
 * Serves each LAN request of the cloud desktop. onHttpRequest parses the raw bytes with
 * HttpRequest, asks the running CloudHttpAdapter for the full URL, splits off the path and the
 * URL-decoded query, and picks a route. The contact and call log routes read through
 * CloudContactsProcesser and CloudCallsProcesser and map their entries to JSON. The picture and
 * file routes walk or stream files under the shared storage, and desk lists launchable activities.
 * Replies go back through the adapter under the connection key, and the finally block releases the
 * request and closes that connection after success and failure alike.
 */
package com.tencent.dcloud.localControl.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.tencent.dcloud.CloudApp;
import com.tencent.dcloud.phoneManage.CloudCallsProcesser;
import com.tencent.dcloud.phoneManage.CloudContactsProcesser;
import com.tencent.dcloud.phoneManage.model.CallLogEntry;
import com.tencent.dcloud.phoneManage.model.ContactEntry;
import com.tencent.dcloud.phoneManage.model.ContactPhone;
import com.tencent.qlauncher.httpserver.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * Answers the browser side of the cloud desktop. Routes (path, query): contacts (start, end),
 * calllog (type 0 all / 1 in / 2 out / 3 missed, offset, count), pictures (the image files under
 * DCIM and Pictures), picture (path of one of them), files (path of a folder on the shared
 * storage), file (path of a file there), desk (the apps of the desktop: launchable activities).
 * Lists go back as JSON; every answer closes its connection.
 */
public final class CloudRequestHandler {
    private static final String TAG = "CloudRequestHandler";
    /**
     * Buffer size for each read in sendContent; every read becomes one sendFile call.
     */
    private static final int CHUNK = 64 * 1024;
    private final Context context;

    public CloudRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * key names the connection; every send and the final closeConnection use it, so the reply and
     * the close reach the same client.
     */
    public void onHttpRequest(byte[] bytes, String key) {
        CloudHttpAdapter adapter = CloudApp.getInstance().getAdapter();
        // When the desktop has been closed, nothing is sent and the connection is not closed here.
        if (adapter == null) {
            return;
        }
        HttpRequest request = new HttpRequest(bytes);
        try {
            String url = adapter.buildFullUrl(request);
            String path = CloudHttpAdapter.getUrlPath(url);
            // Values are URL-decoded as UTF-8, e.g. path=%2Fsdcard%2FDCIM arrives as /sdcard/DCIM.
            Map params = decode(CloudHttpAdapter.parseQuery(url));
            QRomLog.d(TAG, "request " + path + " " + params);
            if ("contacts".equals(path)) {
                adapter.SendHttpResponse(contacts(params).toString().getBytes("UTF-8"), key);
            } else if ("calllog".equals(path)) {
                adapter.SendHttpResponse(callLog(params).toString().getBytes("UTF-8"), key);
            } else if ("pictures".equals(path)) {
                JSONArray list = new JSONArray();
                // DCIM entries come first and Pictures entries follow; a missing folder adds
                // nothing.
                listPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), list);
                listPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), list);
                adapter.SendHttpResponse(list.toString().getBytes("UTF-8"), key);
            } else if ("picture".equals(path) && isPicture(file(params))) {
                File f = file(params);
                adapter.sendImageHeader(f.getName(), f.length(), key);
                sendContent(adapter, f, key);
            } else if ("files".equals(path) && file(params) != null && file(params).isDirectory()) {
                adapter.SendHttpResponse(files(file(params)).toString().getBytes("UTF-8"), key);
            } else if ("file".equals(path) && file(params) != null && file(params).isFile()) {
                File f = file(params);
                adapter.sendFileHeader(f.getName(), f.length(), key);
                sendContent(adapter, f, key);
            } else if ("desk".equals(path)) {
                adapter.SendHttpResponse(desk().toString().getBytes("UTF-8"), key);
            } else {
                // An unmatched path gets {"error":"unknown request <path>"} as the whole body.
                adapter.SendHttpResponse(error("unknown request " + path), key);
            }
        } catch (Exception e) {
            QRomLog.w(TAG, "request failed: " + e);
            // Any exception becomes an error body carrying the exception's text, before finally
            // closes the connection.
            adapter.SendHttpResponse(error(String.valueOf(e)), key);
        } finally {
            // Runs after every route and after the catch, so each handled request ends with a
            // closed connection.
            request.Destroy();
            adapter.closeConnection(key);
        }
    }

    public void onClose(String key) {
        QRomLog.d(TAG, "connection closed " + key);
    }

    /**
     * Falls back to an empty body when the JSON cannot be built.
     */
    private static byte[] error(String message) {
        try {
            return new JSONObject().put("error", message).toString().getBytes("UTF-8");
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Every raw value must be a String, or the cast throws; keys are kept as they are.
     */
    private static Map decode(Map raw) throws UnsupportedEncodingException {
        Map params = new HashMap();
        for (Object o : raw.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            params.put(e.getKey(), URLDecoder.decode((String) e.getValue(), "UTF-8"));
        }
        return params;
    }

    /**
     * A missing or non-numeric value gives def, e.g. count=abc with def 0 yields 0.
     */
    private static int intParam(Map params, String name, int def) {
        try {
            return params.containsKey(name) ? Integer.parseInt((String) params.get(name)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private JSONObject contacts(Map params) throws JSONException {
        CloudContactsProcesser processer = new CloudContactsProcesser(context);
        int total = processer.getContactCount();
        // With 120 contacts and no query, start is 0 and end is 119; Math.max keeps end at 0 when
        // there are no contacts.
        HashMap found = processer.queryContactsRange(intParam(params, "start", 0), intParam(params, "end", Math.max(0, total - 1)));
        JSONArray list = new JSONArray();
        if (found != null) {
            for (Object o : found.values()) {
                ContactEntry c = (ContactEntry) o;
                JSONArray phones = new JSONArray();
                // A null label is sent as "" so every phone object has the same keys.
                for (ContactPhone p : c.getPhones()) {
                    phones.put(new JSONObject().put("number", p.number).put("type", p.type).put("label", p.label == null ? "" : p.label));
                }
                list.put(new JSONObject().put("id", c.getId()).put("name", c.getName()).put("phones", phones)
                        .put("timesContacted", c.getTimesContacted()).put("lastTimeContacted", c.getLastTimeContacted()));
            }
        }
        // total is the full contact count from the processer, independent of how many entries the
        // range returned.
        return new JSONObject().put("total", total).put("contacts", list);
    }

    private JSONObject callLog(Map params) throws JSONException {
        // Missing type, offset and count all default to 0; the last two arguments are passed as
        // null.
        HashMap calls = new CloudCallsProcesser(context).queryCallLogs(intParam(params, "type", 0),
                intParam(params, "offset", 0), intParam(params, "count", 0), null, null);
        JSONArray list = new JSONArray();
        if (calls != null) {
            for (Object o : calls.values()) {
                CallLogEntry c = (CallLogEntry) o;
                list.put(new JSONObject().put("id", c.getId()).put("number", c.getNumber()).put("name", c.getName() == null ? "" : c.getName())
                        .put("date", c.getDate()).put("duration", c.getDuration()).put("type", c.getType()));
            }
        }
        return new JSONObject().put("calls", list);
    }

    private static void listPictures(File dir, JSONArray out) {
        // listFiles gives null for a missing or unreadable folder, which ends this branch quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                // Recursion reaches image files at any depth below the starting folder.
                listPictures(f, out);
            } else if (isPicture(f)) {
                try {
                    out.put(new JSONObject().put("name", f.getName()).put("path", f.getAbsolutePath())
                            .put("size", f.length()).put("modified", f.lastModified()));
                } catch (JSONException e) {
                    // names and numbers only: cannot happen
                }
            }
        }
    }

    private static boolean isPicture(File f) {
        if (f == null || !f.isFile()) {
            return false;
        }
        // Locale.US keeps the lower-casing of extensions independent of the device language.
        String name = f.getName().toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif");
    }

    /** The file of the "path" parameter when it lies on the shared storage, else null. */
    private static File file(Map params) throws IOException {
        String path = (String) params.get("path");
        if (path == null) {
            return null;
        }
        // The canonical form resolves ".." and symbolic links before the root check.
        File f = new File(path).getCanonicalFile();
        String root = Environment.getExternalStorageDirectory().getCanonicalPath();
        // Example with root /storage/emulated/0: ../1/x under it canonicalizes to
        // /storage/emulated/1/x and yields null; the separator stops /storage/emulated/0x from
        // matching.
        return f.getPath().equals(root) || f.getPath().startsWith(root + File.separator) ? f : null;
    }

    private static JSONArray files(File dir) throws JSONException {
        JSONArray list = new JSONArray();
        // A folder that cannot be listed gives an empty array, not an error.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                list.put(new JSONObject().put("name", f.getName()).put("path", f.getAbsolutePath())
                        .put("dir", f.isDirectory()).put("size", f.length()).put("modified", f.lastModified()));
            }
        }
        return list;
    }

    private JSONArray desk() throws JSONException {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // One row per launcher activity, so a package with two launchable activities appears
        // twice.
        List apps = pm.queryIntentActivities(launcher, 0);
        JSONArray list = new JSONArray();
        for (Iterator it = apps.iterator(); it.hasNext();) {
            ResolveInfo info = (ResolveInfo) it.next();
            list.put(new JSONObject().put("title", String.valueOf(info.loadLabel(pm)))
                    .put("packageName", info.activityInfo.packageName).put("className", info.activityInfo.name));
        }
        return list;
    }

    private static void sendContent(CloudHttpAdapter adapter, File f, String key) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = in.read(buf)) > 0) {
                // An exact-size copy is made because sendFile takes whole arrays; a short last
                // read would otherwise carry stale bytes.
                byte[] chunk = new byte[n];
                System.arraycopy(buf, 0, chunk, 0, n);
                adapter.sendFile(chunk, key);
            }
        } finally {
            // Closed in finally, so a failed send does not leave the file open.
            in.close();
        }
    }
}
