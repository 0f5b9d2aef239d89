/*
 * Content provider through which other apps push shortcut items into the launcher; only insert and
 * bulkInsert on the push_item path do anything, and every other operation returns null or 0.
 * insert turns the ContentValues into an AppShortcut with fromContentValues, passes it to the
 * launcher manager and returns a URI extended with the item's package name and id. bulkInsert
 * passes the raw values array to the manager's bulkUpdate. Both depend on the launcher manager
 * existing; without it, nothing is stored.
 */
package com.tencent.qlauncher.thirdpartycoop;

import com.tencent.qube.memory.MemoryEngine;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;

import java.net.URISyntaxException;

public class ThirdPartyCoopProvider extends ContentProvider {

    public static final Uri providerUri = Uri.parse("content://com.tencent.qlauncher.provider.third_party_coop_provider");
    public static final Uri pushItemUri = Uri.parse("content://com.tencent.qlauncher.provider.third_party_coop_provider/push_item");

    private static final int TYPE_ITEMS = 1;
    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Matches only the exact authority/push_item path to TYPE_ITEMS; any other path, deeper
        // ones included, gives NO_MATCH and is ignored.
        uriMatcher.addURI("com.tencent.qlauncher.provider.third_party_coop_provider", "push_item", TYPE_ITEMS);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        LauncherManagerRefined launcherManager = LauncherApp.getInstance().getLauncherManager();
        // If the launcher manager is not available yet, the insert returns null and the caller
        // sees it as failed.
        if (launcherManager == null) return null;

        switch (uriMatcher.match(uri)) {
            case TYPE_ITEMS :
                AppShortcut push = fromContentValues(initialValues);
                if (push != null) {
                    launcherManager.addPushItem(push);
                    // For example, source_key "pkg" and unique_id "42" return
                    // .../push_item/pkg/42; appendEncodedPath does not escape, so a value
                    // containing "/" adds extra segments.
                    uri = uri.buildUpon().appendEncodedPath(push.packageName).appendEncodedPath(push.pushItemId).build();
                    return uri;
                } else {
                    return null;
                }
            default :
                return null;
        }
    }

    /**
     * Builds a push shortcut, or returns null unless source_key, unique_id, owner_id and name are
     * non-empty and the intent string parses with Intent.parseUri. message, item_type (0 when
     * absent), icon bytes and icon_path are optional.
     */
    public static AppShortcut fromContentValues(ContentValues initialValues) {
        String source_key = initialValues.getAsString("source_key");
        String unique_id = initialValues.getAsString("unique_id");
        String owner_id = initialValues.getAsString("owner_id");
        initialValues.getAsInteger("container");
        String intentData = initialValues.getAsString("intent");
        String name = initialValues.getAsString("name");
        String message = initialValues.getAsString("message");
        Integer item_type = initialValues.getAsInteger("item_type");
        byte[] icon = initialValues.getAsByteArray("icon");
        String iconPath = initialValues.getAsString("icon_path");

        Intent intent = null;
        try {
            // A malformed intent string leaves intent null, and the check below then turns that
            // into a null result.
            intent = Intent.parseUri(intentData, 0);
        } catch (URISyntaxException e) {
                // do nothing
        }
        if (TextUtils.isEmpty(source_key) || TextUtils.isEmpty(unique_id) || TextUtils.isEmpty(owner_id)
                || TextUtils.isEmpty(name) || TextUtils.isEmpty(source_key) || intent == null) {
            return null;
        }

        AppShortcut item = new AppShortcut();
        item.title = name;
        item.pushItemSource = source_key;
        // itemType is always set to 1; the caller's item_type goes to pushItemType instead.
        item.itemType = 1;
        item.intent = intent;
        item.uri = intent.getDataString();
        item.pushItemId = unique_id;
        item.pushItemOwnerId = owner_id;
        // The source key also acts as the package name, and insert uses it as the first segment of
        // the returned URI.
        item.packageName = source_key;
        item.customText = message;
        item.pushItemType = item_type != null ? item_type : 0;

        // Icon bytes take priority over icon_path; if neither is given, no icon is set.
        if (icon != null) {
            item.setIcon(MemoryEngine.getInstance().decodeByteArray(icon));
        } else if (!TextUtils.isEmpty(iconPath)) {
            if ("com.tencent.mm".equals(source_key)) {
                item.setIcon(MemoryEngine.getInstance().decodeFile(iconPath));
            } else {
                item.setIcon(MemoryEngine.getInstance().decodeFile(iconPath));
            }

        }

        return item;

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        // No setup happens here; each call looks up the launcher manager when it runs.
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The returned count is always the number supplied, even when the manager is missing or
        // the URI does not match, so it does not show how many items were stored.
        int numValues = values.length;
        LauncherManagerRefined launcherManager = LauncherApp.getInstance().getLauncherManager();
        if (launcherManager == null) return numValues;
        switch (uriMatcher.match(uri)) {
            case TYPE_ITEMS :
                // These values go straight to bulkUpdate without going through fromContentValues
                // or its required-field checks.
                launcherManager.bulkUpdate(values);
                break;
            default :
                break;
        }
        return numValues;
    }

}
