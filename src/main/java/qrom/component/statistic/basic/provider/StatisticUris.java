package qrom.component.statistic.basic.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.logging.StatLogger;

/**
 * The URIs of the statistic provider: this app's own one (the no-argument getters) and the one of
 * the TCM host that collects the data of the other apps (the getters taking a context). The
 * authority is the package name followed by AUTHORITY_SUFFIX.
 */
public final class StatisticUris {
    public static final String AUTHORITY_SUFFIX = ".qrom.statistic.provider";
    public static final String PATH_STAT = "stat";
    public static final String PATH_SAVE_CACHE = "save_cache";
    public static final String PATH_INIT = "init";
    public static final String PATH_DESTROY = "destroy";
    public static final String PATH_INIT_BEACON = "init_beacon";
    public static final String PATH_CRASH = "crash";
    public static final String PATH_QIMEI = "qimei";
    public static final String PATH_TMS_VERSION = "tms_version";
    public static final String PATH_TRANSLATE_STAT = "translate_stat";
    public static final String PATH_TRANSLATE_CRASH = "translate_crash";
    public static final String PATH_DELETE_INVALID = "delete_invalid";
    public static final String PATH_REPORT = "report";

    private static StatisticUris instance;

    private StatisticUris() {
    }

    public static synchronized StatisticUris getInstance() {
        if (instance == null) {
            instance = new StatisticUris();
        }
        return instance;
    }

    private static Uri build(String pkg, String path) {
        return Uri.parse("content://" + pkg + AUTHORITY_SUFFIX + "/" + path);
    }

    private static Uri local(String path) {
        return build(AppInfo.getPackageName(), path);
    }

    public static Uri getStatDataUri() {
        return local(PATH_STAT);
    }

    public static Uri getSaveCacheUri() {
        return local(PATH_SAVE_CACHE);
    }

    public static Uri getInitUri() {
        return local(PATH_INIT);
    }

    public static Uri getDestroyUri() {
        return local(PATH_DESTROY);
    }

    public static Uri getInitBeaconUri() {
        return local(PATH_INIT_BEACON);
    }

    public static Uri getCrashDataUri() {
        return local(PATH_CRASH);
    }

    public static Uri getQimeiUri() {
        return local(PATH_QIMEI);
    }

    /** The TCM host's URI taking the statistic items of an app (update, "translateStatDatas"). */
    public static Uri getStatUri(Context context) {
        return build(AppInfo.getTcmPackage(), PATH_TRANSLATE_STAT);
    }

    public static Uri getCrashUri(Context context) {
        return build(AppInfo.getTcmPackage(), PATH_TRANSLATE_CRASH);
    }

    /** The TCM host's URI dropping the data of other versions (delete, args package, version, TMS version). */
    public static Uri getDeleteUri(Context context) {
        return build(AppInfo.getTcmPackage(), PATH_DELETE_INVALID);
    }

    public static Uri getReportUri(Context context) {
        return build(AppInfo.getTcmPackage(), PATH_REPORT);
    }

    /** The TMS version the local provider answers, null when it gives none. */
    public static String queryTmsVersion(Context context) {
        return queryFirst(context, local(PATH_TMS_VERSION));
    }

    static String queryFirst(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            StatLogger.warn("StatisticUris", "query " + uri + " fail: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
