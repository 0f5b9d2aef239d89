package com.tencent.qlauncher.thirdpartycoop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qlauncher.utils.ContentProviderHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The unread counts a partner app publishes for its pushed shortcuts, read from its launcher
 * provider (rows of push item id and count; id "0" is the count for the app itself).
 */
public final class PushMessage {

    private final Context context;
    private final Uri uri;

    private PushMessage(Context context, String packageName) {
        this.context = context;
        this.uri = Uri.parse("content://" + packageName + ".qlauncher.external.provider/qube_push_message");
    }

    /**
     * Null when the package offers no launcher provider.
     */
    public static PushMessage create(Context context, String packageName) {
        if (context == null || packageName == null
                || context.getPackageManager().resolveContentProvider(packageName + ".qlauncher.external.provider", 0) == null) {
            return null;
        }
        return new PushMessage(context, packageName);
    }

    /**
     * The counts of the given push item ids that the partner knows.
     */
    public Map queryCounts(String[] pushIds) {
        Map counts = new HashMap();
        if (pushIds == null || pushIds.length == 0) {
            return counts;
        }
        StringBuilder selection = new StringBuilder("id IN (");
        for (int i = 0; i < pushIds.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(')');
        Cursor cursor = null;
        try {
            cursor = ContentProviderHelper.queryProvider(context, uri, new String[] { "id", "count" },
                    selection.toString(), pushIds, null);
            while (cursor != null && cursor.moveToNext()) {
                counts.put(cursor.getString(0), Integer.valueOf(cursor.getInt(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return counts;
    }

    /**
     * The count of one push item, 0 when the partner reports none.
     */
    public int getText(String pushId) {
        Integer count = (Integer) queryCounts(new String[] { pushId }).get(pushId);
        return count != null ? count.intValue() : 0;
    }
}
